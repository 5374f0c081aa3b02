/*
 * Binds delivery order records from mList to rows of the shared order item layout. For each
 * position, getView reuses the passed row or inflates a new one, then looks up its text views
 * through ViewHolder.get. It fills in the order number, shop name and time. It then picks the
 * status label and its colors from the numeric status, where 0 is pending review and 1 is
 * reviewed. The comment strip is shown only when the record carries a comment.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.http.net.DeliveryListResponse;
import com.bj.ruiqi.icpos.utils.ViewHolder;

/**
 * 配送订单列表适配器
 */
public class FunDeliveryOrderListveiwAdapter extends BaseAdapter<DeliveryListResponse.DeliveryListResultInfo> {

    public FunDeliveryOrderListveiwAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a recycled row that still holds an earlier record's text and
        // visibility, so every view used below is set again on each call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_gas_order_listview, null, false);
        }
        final TextView topText_left = ViewHolder.get(convertView, R.id.item_gas_order_lv_username);
        final TextView topText_right = ViewHolder.get(convertView, R.id.item_gas_order_lv_statusOrBotton);
        final TextView bottom_left_status = ViewHolder.get(convertView, R.id.item_gas_order_lv_status);
        final TextView bottom_right_text1 = ViewHolder.get(convertView, R.id.item_gas_order_lv_text1);
        final TextView bottom_right_text2 = ViewHolder.get(convertView, R.id.item_gas_order_lv_text2);
        final TextView bottom_right_text3 = ViewHolder.get(convertView, R.id.item_gas_order_lv_text3);
        LinearLayout comment_layout = (LinearLayout) ViewHolder.get(convertView, R.id.item_gas_order_lv_comment_layout);
        TextView comment = (TextView) ViewHolder.get(convertView, R.id.item_gas_order_lv_comment);

        // TextUtils.isEmpty is true for both null and a zero-length string. Either one hides the
        // strip with GONE, which also removes its space from the row.
        if (!TextUtils.isEmpty(mList.get(position).getComment())) {
            comment_layout.setVisibility(View.VISIBLE);
        } else {
            comment_layout.setVisibility(View.GONE);
        }
        // The text is set even when the strip is hidden, so a hidden row can still hold comment
        // text.
        comment.setText("备注:" + mList.get(position).getComment());

        // The status is turned into its string form and then parsed, so a value whose text is not
        // an integer makes parseInt throw NumberFormatException.
        int stutes = Integer.parseInt(mList.get(position).getStatus() + "");
        topText_left.setText("单号:" + mList.get(position).getFilling_no());

        bottom_right_text1.setText("门店名称:" + mList.get(position).getShop_name());
        bottom_right_text3.setText("时间:" + mList.get(position).getPs_time());
        // The middle info line is cleared on every bind because this list has nothing to put
        // there.
        bottom_right_text2.setText("");

        // Status 0 gets the gray badge, and the top-right cell is emptied and kept white.
        if (stutes == 0) {//待审核
            topText_right.setText("");
            topText_right.setBackgroundResource(R.color.white);
            bottom_left_status.setText("待审核");
            bottom_left_status.setBackgroundResource(R.drawable.bg_item_left_gray);
            bottom_left_status.setTextColor(Color.parseColor("#378cff"));
        } else if (stutes == 1) {//已审核
            topText_right.setText("");
            topText_right.setBackgroundResource(R.color.white);
            bottom_left_status.setText("已审核");
            bottom_left_status.setBackgroundResource(R.drawable.bg_item_left_green);
            bottom_left_status.setTextColor(Color.parseColor("#01bc9f"));
        }
        return convertView;
    }
}

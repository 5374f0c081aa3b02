/*
 * Binds return orders to a compact two-line list row. For each position, getView parses the
 * order's status and ktype strings as integers and builds the user line with a bracketed
 * customer-type tag. The status then picks the right-hand text, the status badge and which time
 * label is shown. Completed orders are tagged as bottle return, account closing or exchange, and
 * the first two also show the money. The right-hand text acts as a dispatch button only for status
 * 0.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.http.net.ReturnOrderListResponse;
import com.bj.ruiqi.icpos.utils.ViewHolder;
import com.bj.ruiqi.icpos.view.SelectPopupWindow;

public class ReturnOrderListveiwAdapter extends BaseAdapter<ReturnOrderListResponse.ReturnOrderListResultInfo> {

    public ReturnOrderListveiwAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_gas_order_listview, null, false);
        }
        TextView topText_left = ViewHolder.get(convertView, R.id.item_gas_order_lv_username);
        TextView topText_right = ViewHolder.get(convertView, R.id.item_gas_order_lv_statusOrBotton);
        TextView bottom_left_status = ViewHolder.get(convertView, R.id.item_gas_order_lv_status);
        TextView bottom_right_text1 = ViewHolder.get(convertView, R.id.item_gas_order_lv_text1);
        TextView bottom_right_text2 = ViewHolder.get(convertView, R.id.item_gas_order_lv_text2);
        TextView bottom_right_text3 = ViewHolder.get(convertView, R.id.item_gas_order_lv_text3);
        LinearLayout comment_layout = ViewHolder.get(convertView, R.id.item_gas_order_lv_comment_layout);
        TextView comment = ViewHolder.get(convertView, R.id.item_gas_order_lv_comment);

        // The comment box is shown only when the comment is non-empty, but its text is set either
        // way.
        if(!TextUtils.isEmpty(mList.get(position).getComment())){
            comment_layout.setVisibility(View.VISIBLE);
        }else{
            comment_layout.setVisibility(View.GONE);
        }
        comment.setText("备注:"+mList.get(position).getComment());
        // The "" prefix turns a null status into "null", which parseInt rejects with
        // NumberFormatException, so status must be a numeric string; it is final so the click
        // listener can capture it.
        final int stutes = Integer.parseInt("" + mList.get(position).getStatus());
        // 退货送气工单管理列表 状态
        // 0代表 未派发
        // 1代表 配送中
        // 2代表 已完成
        String userType = "";
        // ktype must parse as an integer; any value other than 1, 2 or 3 leaves the tag empty, so
        // ktype 4 shows only the user name.
        int ktype = Integer.parseInt(mList.get(position).getKtype());
        if (ktype == 1) {
            userType = "[居民]";
        } else if (ktype == 2) {
            userType = "[商业]";
        } else if (ktype == 3) {
            userType = "[工业]";
        }
        topText_left.setText("用户:" + mList.get(position).getUsername() + userType);
        bottom_right_text3.setText("地址:" + mList.get(position).getAddress());
        // No branch below writes text into this field; only the completed branch changes its
        // colour.
        bottom_right_text2.setText("");
        // A status outside 0 to 2 skips every branch, so the right-hand text, badge and first line
        // keep what the recycled row held.
        if (stutes == 0) {// 派发 未派发
            topText_right.setText("派发");
            topText_right.setBackgroundResource(R.drawable.bg_status_btn);
            bottom_left_status.setText("未派发");
            bottom_left_status.setBackgroundResource(R.drawable.bg_item_left_gray);
            bottom_left_status.setTextColor(Color.parseColor("#378cff"));
            bottom_right_text1.setText("下单时间:" + mList.get(position).getTime());
        } else if (stutes == 1) {//配送中
            topText_right.setText("");
            topText_right.setBackgroundResource(R.color.white);
            bottom_left_status.setText("配送中");
            bottom_left_status.setBackgroundResource(R.drawable.bg_item_left_green);
            bottom_left_status.setTextColor(Color.parseColor("#01bc9f"));
            bottom_right_text1.setText("下单时间:" + mList.get(position).getTime());
        } else if (stutes == 2) {//已完成 type 1 退瓶(order_type 1 为退户), 其他 置换
            String type ;
            // getType and getOrder_type are compared as strings and must not be null on completed
            // orders. Example: type "1", order_type "1" and money 50 give [退户]￥50; type "1" with
            // another order_type gives [退瓶]￥50; any other type gives [置换] with no money.
            if(mList.get(position).getType().equals("1")){
                type ="退瓶";
                if(mList.get(position).getOrder_type().equals("1")){
                    type ="退户";
                }
                topText_right.setText("["+type+"]￥"+mList.get(position).getMoney());
            }else{
                type = "置换";
                topText_right.setText("["+type+"]");
            }
            topText_right.setBackgroundResource(R.color.white);
            bottom_right_text2.setText("");
            bottom_right_text2.setTextColor(Color.parseColor("#ff872f"));
            bottom_left_status.setText("已完成");
            bottom_left_status.setBackgroundResource(R.drawable.bg_item_left_gray);
            bottom_left_status.setTextColor(Color.parseColor("#378cff"));
            // Completed rows label getTime as the finish time, while statuses 0 and 1 label the
            // same field as the order time.
            bottom_right_text1.setText("完成时间:" + mList.get(position).getTime());
        }
        // The status is the one captured at bind time. Dispatch passes OrderStetus 2.
        topText_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (stutes == 0) {//未派发
                    //打开派发选择窗口
                    Intent intent = new Intent(mContext.getApplicationContext(), SelectPopupWindow.class);
                    intent.putExtra("OrderInfo", mList.get(position).getDepositsn());
                    intent.putExtra("OrderStetus", 2);
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }

}

/*
 * Lists cylinder loans between shops, with one row per loan record. Each row shows the
 * confirmation number, the lending and borrowing shop names, the request time and a status tag.
 * The type flag, set by the caller through setType, decides which of the record's two shop names
 * is labelled as the lender. The flag is read on every getView call, so rows already drawn keep
 * their old labels until they are bound again.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.BottleSecondListResultInfo;
import com.bj.ruiqi.icpos.utils.ViewHolder;

/**
 * 借出 借入  门店 --》门店adapter
 */
public class FunBtoBListveiwAdapter extends BaseAdapter<BottleSecondListResultInfo> {

    //为1时借出、借入门店对调显示
    private int type = 0;

    /**
     * Any value other than 1, including the default 0, labels shop_name as the lender and
     * to_shop_name as the borrower.
     */
    public void setType(int type) {
        this.type = type;
    }

    public FunBtoBListveiwAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = mInflater.inflate(R.layout.item_b_to_b_listview, null, false);
        }

        TextView topText_left = (TextView) ViewHolder.get(view, R.id.item_gas_order_lv_username);
        TextView topText_right = (TextView) ViewHolder.get(view, R.id.item_gas_order_lv_statusOrBotton);

        TextView bottom_left_status = (TextView) ViewHolder.get(view, R.id.item_gas_order_lv_status);
        TextView bottom_right_text1 = (TextView) ViewHolder.get(view, R.id.item_gas_order_lv_text1);
        TextView bottom_right_text2 = (TextView) ViewHolder.get(view, R.id.item_gas_order_lv_text2);
        TextView bottom_right_text3 = (TextView) ViewHolder.get(view, R.id.item_gas_order_lv_text3);
        /**备注*/
        LinearLayout comment_layout = (LinearLayout) ViewHolder.get(view, R.id.item_gas_order_lv_comment_layout);
        TextView commentText = (TextView) ViewHolder.get(view, R.id.item_gas_order_lv_comment);
        comment_layout.setVisibility(View.GONE);

        // The status is concatenated into a string and parsed, so a null status becomes "null" and
        // throws NumberFormatException.
        int stutes = Integer.parseInt("" + mList.get(i).getStatus());
        topText_left.setText("订单号:" + mList.get(i).getConfirme_no());

        // For a record with shop_name A and to_shop_name B, type 0 shows 借出门店:A and 借入门店:B, while
        // type 1 shows 借出门店:B and 借入门店:A.
        if (type == 1) {
            bottom_right_text1.setText("借出门店:" + mList.get(i).getTo_shop_name());
            bottom_right_text2.setText("借入门店:" + mList.get(i).getShop_name());
        } else {
            bottom_right_text1.setText("借出门店:" + mList.get(i).getShop_name());
            bottom_right_text2.setText("借入门店:" + mList.get(i).getTo_shop_name());
        }

        bottom_right_text3.setText("申请时间:" + mList.get(i).getTime());

        /**
         * 0 未确认  ，  1 已确认
         * */
        if (stutes == 0) {
            topText_right.setText("");
            topText_right.setBackgroundResource(R.color.white);
            bottom_left_status.setText("未确认");
            bottom_left_status.setBackgroundResource(R.drawable.bg_item_left_gray);
            bottom_left_status.setTextColor(Color.parseColor("#378cff"));

        } else if (stutes == 1) {
            topText_right.setText("");
            topText_right.setBackgroundResource(R.color.white);
            bottom_left_status.setText("已确认");
            bottom_left_status.setBackgroundResource(R.drawable.bg_item_left_green);
            bottom_left_status.setTextColor(Color.parseColor("#01bc9f"));
        } else {
            topText_right.setText("");
            topText_right.setBackgroundResource(R.color.white);
            bottom_left_status.setText("已确认");
            bottom_left_status.setBackgroundResource(R.drawable.bg_item_left_gray);
            bottom_left_status.setTextColor(Color.parseColor("#378cff"));
        }

        return view;
    }
}

/*
 * Binds balance records into the gas-order row layout, reusing its slots for balance fields. The
 * top line shows the name with the type name, the amount without a badge background, and the pay
 * type label. A side tag marks type 1 as a top-up and every other type as spending, followed by
 * the balance number and the time.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.MoneyUserBalanceBean;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class MoneyUserBalanceAdapter extends BaseAdapter<MoneyUserBalanceBean> {
    public MoneyUserBalanceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_gas_order_listview, null, false);
        }

        // The view names describe slots in the reused layout, not the balance fields they now
        // carry.
        TextView topText_left = ViewHolder.get(convertView, R.id.item_gas_order_lv_username);
        TextView topText_right = ViewHolder.get(convertView, R.id.item_gas_order_lv_statusOrBotton);
        TextView topText_right_status = ViewHolder.get(convertView, R.id.item_gas_order_lv_statusOrBotton_left);
        TextView bottom_left_status = ViewHolder.get(convertView, R.id.item_gas_order_lv_status);
        TextView bottom_right_text1 = ViewHolder.get(convertView, R.id.item_gas_order_lv_text1);
        TextView bottom_right_text2 = ViewHolder.get(convertView, R.id.item_gas_order_lv_text2);
        TextView bottom_right_text3 = ViewHolder.get(convertView, R.id.item_gas_order_lv_text3);


        //右上角的状态
        topText_right_status.setVisibility(View.VISIBLE);
        //第一行数据
        topText_left.setText("姓名:" + mList.get(position).getUser_name() + "[" + mList.get(position).getType_name() + "]");
        topText_right.setText("￥" + mList.get(position).getMoney());
        // A transparent background lets the amount show as plain text rather than as a status
        // badge.
        topText_right.setBackgroundResource(R.color.transparent);
        topText_right_status.setText(""+mList.get(position).getPay_typename());

        //底部侧边显示类型
        if(Integer.parseInt(""+mList.get(position).getType())==1){
            bottom_left_status.setText("充值");
            bottom_left_status.setBackgroundResource(R.drawable.bg_item_left_gray);
            bottom_left_status.setTextColor(Color.parseColor("#378cff"));
        }else{
            bottom_left_status.setText("消费");
            bottom_left_status.setBackgroundResource(R.drawable.bg_item_left_green);
            bottom_left_status.setTextColor(Color.parseColor("#01bc9f"));

        }

        bottom_right_text1.setText("单号:" + mList.get(position).getBalance_sn());
        // The middle slot has no balance field to show, so it is set to an empty string on every
        // bind.
        bottom_right_text2.setText("");
        bottom_right_text3.setText("订单时间:" + mList.get(position).getTime());


        return convertView;
    }


}

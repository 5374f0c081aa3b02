/*
 * Fills one row of a top-up order list from the AddMoneyResultInfo item at that position, using
 * the generic four-slot item_list_all layout. The slots are not filled in layout order: text2 gets
 * the amount and text3 the customer. Number and customer get fixed labels, the amount gets a ￥
 * prefix, and the time is shown unchanged.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.http.net.AddMoneyOrderResponse;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class OmFgAddMoneyOrderAdapter extends BaseAdapter<AddMoneyOrderResponse.AddMoneyResultInfo> {

    public OmFgAddMoneyOrderAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_all, null, false);
        }
        TextView tv_number = ViewHolder.get(convertView, R.id.item_list_all_text1);
        TextView tv_money = ViewHolder.get(convertView, R.id.item_list_all_text2);
        TextView tv_username = ViewHolder.get(convertView, R.id.item_list_all_text3);
        TextView tv_time = ViewHolder.get(convertView, R.id.item_list_all_text4);
        tv_number.setText("单号:" + mList.get(position).getBalance_sn());
        tv_username.setText("客户:" + mList.get(position).getUser_name());
        tv_money.setText("￥" + mList.get(position).getMoney());
        tv_time.setText(mList.get(position).getTime());
        return convertView;
    }
}

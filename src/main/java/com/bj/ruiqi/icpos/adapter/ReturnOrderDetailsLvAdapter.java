/*
 * Builds a four-column table of bottle number, size, deposit and weight/cash, with a fixed header
 * row at position 0 followed by one row per list item. getCount adds one for the header, and
 * getView reads item position-1 for every later row.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.http.net.ReturnOrderListResponse;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class ReturnOrderDetailsLvAdapter extends BaseAdapter<ReturnOrderListResponse.ReturnOrderData> {

    public ReturnOrderDetailsLvAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // The extra row is the header, so an empty list still shows one row of column titles.
        return mList.size() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_gas_order_details_lv, null, false);
        }

        TextView textView1 = ViewHolder.get(convertView, R.id.item_gas_order_details_textview1);
        TextView textView2 = ViewHolder.get(convertView, R.id.item_gas_order_details_textview2);
        TextView textView3 = ViewHolder.get(convertView, R.id.item_gas_order_details_textview3);
        TextView textView4 = ViewHolder.get(convertView, R.id.item_gas_order_details_textview4);


        // The header and data branches each set all four texts and all backgrounds, since a
        // recycled row can switch between the two roles.
        if (position == 0) {
            textView1.setText("钢瓶号");
            textView2.setText("规格");
            textView3.setText("押金");
            textView4.setText("重量/折现");

            textView1.setBackgroundResource(R.color.bg_table_edf4ff);
            textView2.setBackgroundResource(R.color.bg_table_edf4ff);
            textView3.setBackgroundResource(R.color.bg_table_edf4ff);
            textView4.setBackgroundResource(R.color.bg_table_edf4ff);
            convertView.setBackgroundResource(R.color.bg_table_edf4ff);
        } else {
            textView1.setText(mList.get(position - 1).getNumber());
            textView2.setText(mList.get(position - 1).getGood_name());
            textView3.setText(mList.get(position - 1).getDeposit());
            // Weight and price are joined with a slash, so weight 15 and price 80 give "15/80".
            textView4.setText(mList.get(position - 1).getWeight() + "/" + mList.get(position - 1).getPrice());

            textView1.setBackgroundResource(R.color.white);
            textView2.setBackgroundResource(R.color.white);
            textView3.setBackgroundResource(R.color.white);
            textView4.setBackgroundResource(R.color.white);
            convertView.setBackgroundResource(R.color.white);
        }

        return convertView;
    }

}

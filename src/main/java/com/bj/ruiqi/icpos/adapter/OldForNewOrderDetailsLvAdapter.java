/*
 * Shows the goods of an old-for-new order as a table. Position 0 is a header with the spec,
 * quantity, amount and year titles, and each later position shows list item position - 1. Both
 * branches set all four texts and every background, so a recycled row switches cleanly between the
 * header style and the item style.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.http.net.OldForNewOrderResponse;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class OldForNewOrderDetailsLvAdapter extends BaseAdapter<OldForNewOrderResponse.OldForNewData> {
    public OldForNewOrderDetailsLvAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // One extra slot is added for the header, so an order with no goods still shows the header
        // alone; for example two goods give three rows, with the header at 0 and the goods at 1
        // and 2.
        return mList.size() + 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_gas_order_details_lv, null, false);
        }

        TextView item_gas_order_details_textview1 = ViewHolder.get(convertView, R.id.item_gas_order_details_textview1);
        TextView item_gas_order_details_textview2 = ViewHolder.get(convertView, R.id.item_gas_order_details_textview2);
        TextView item_gas_order_details_textview3 = ViewHolder.get(convertView, R.id.item_gas_order_details_textview3);
        TextView item_gas_order_details_textview4 = ViewHolder.get(convertView, R.id.item_gas_order_details_textview4);

        // The header is chosen by position alone, so it always stays at the top whatever the list
        // holds.
        if (position == 0) {

            item_gas_order_details_textview1.setText("规格");
            item_gas_order_details_textview2.setText("数量");
            item_gas_order_details_textview3.setText("金额");
            item_gas_order_details_textview4.setText("年份");


            item_gas_order_details_textview1.setBackgroundResource(R.color.bg_table_edf4ff);
            item_gas_order_details_textview2.setBackgroundResource(R.color.bg_table_edf4ff);
            item_gas_order_details_textview3.setBackgroundResource(R.color.bg_table_edf4ff);
            item_gas_order_details_textview4.setBackgroundResource(R.color.bg_table_edf4ff);
            convertView.setBackgroundResource(R.color.bg_table_edf4ff);
        } else {

            // Each value is shown as returned, without a label prefix, because the header row
            // supplies the column titles.
            item_gas_order_details_textview1.setText(mList.get(position - 1).getGood_name());
            item_gas_order_details_textview2.setText(mList.get(position - 1).getGood_num());
            item_gas_order_details_textview3.setText(mList.get(position - 1).getMoney());
            item_gas_order_details_textview4.setText(mList.get(position - 1).getYear_name());

            // The white backgrounds undo the header tint that a recycled header row may still
            // carry.
            item_gas_order_details_textview1.setBackgroundResource(R.color.white);
            item_gas_order_details_textview2.setBackgroundResource(R.color.white);
            item_gas_order_details_textview3.setBackgroundResource(R.color.white);
            item_gas_order_details_textview4.setBackgroundResource(R.color.white);
            convertView.setBackgroundResource(R.color.white);
        }
        return convertView;
    }
}

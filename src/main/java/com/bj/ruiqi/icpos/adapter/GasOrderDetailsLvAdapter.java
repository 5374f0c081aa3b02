/*
 * Shows an order's goods as a four-column table: a header row at position 0 naming goods name,
 * specification, quantity and unit price, then one row per OrderListType from the order list
 * response.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.http.net.GasOrderListResponse;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class GasOrderDetailsLvAdapter extends BaseAdapter<GasOrderListResponse.OrderListType> {

    public GasOrderDetailsLvAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getCount() {
        // The count includes the header row, so an empty list still shows the header alone, and
        // each data row reads mList at position - 1. Example: two goods give a count of 3, and
        // position 2 shows the second item.
        return mList.size() + 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_gas_order_details_lv, null, false);
        }
        final TextView textViewOne = ViewHolder.get(convertView, R.id.item_gas_order_details_textview1);
        final TextView textViewTwo = ViewHolder.get(convertView, R.id.item_gas_order_details_textview2);
        final TextView textViewThree = ViewHolder.get(convertView, R.id.item_gas_order_details_textview3);
        final TextView textViewFour = ViewHolder.get(convertView, R.id.item_gas_order_details_textview4);
        if (position == 0) {
            textViewOne.setText("商品名称");
            textViewTwo.setText("规格");
            textViewThree.setText("数量");
            textViewFour.setText("单价");
            textViewOne.setBackgroundResource(R.color.bg_table_edf4ff);
            textViewTwo.setBackgroundResource(R.color.bg_table_edf4ff);
            textViewThree.setBackgroundResource(R.color.bg_table_edf4ff);
            textViewFour.setBackgroundResource(R.color.bg_table_edf4ff);
            convertView.setBackgroundResource(R.color.bg_table_edf4ff);

        } else {
            // Each cell shows the getter's value as returned, with no sequence-number column,
            // unlike the bottle table.
            textViewOne.setText(mList.get(position - 1).getTitle());
            textViewTwo.setText(mList.get(position - 1).getGoods_kind());
            textViewThree.setText(mList.get(position - 1).getNum());
            textViewFour.setText(mList.get(position - 1).getGoods_price());
            // Every cell and the row background are reset to white because a recycled view may
            // arrive still tinted from the header branch.
            textViewOne.setBackgroundResource(R.color.white);
            textViewTwo.setBackgroundResource(R.color.white);
            textViewThree.setBackgroundResource(R.color.white);
            textViewFour.setBackgroundResource(R.color.white);
            convertView.setBackgroundResource(R.color.white);
        }
        return convertView;
    }
}

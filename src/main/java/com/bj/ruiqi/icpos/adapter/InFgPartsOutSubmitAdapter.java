/*
 * Lists the parts chosen for stock-out as a two-column table under a fixed header row, reusing the
 * three-column row layout with its third cell hidden. getCount adds one position for the header,
 * and getView reads item position-1 for each data row.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.AddDeliveryData;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class InFgPartsOutSubmitAdapter extends BaseAdapter<AddDeliveryData> {

    public InFgPartsOutSubmitAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return mList.size()+1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_tab_three, null);
        }
        TextView tv1 = ViewHolder.get(convertView, R.id.item_table_three_text1);
        TextView tv2 = ViewHolder.get(convertView, R.id.item_table_three_text2);
        TextView tv3 = ViewHolder.get(convertView, R.id.item_table_three_text3);
        // Hidden on every call, so a reused view never shows the third cell, whatever state it was
        // left in.
        tv3.setVisibility(View.GONE);
        // first row is the table header
        if(position==0){
            tv1.setText("配件名称");
            tv2.setText("出库数量");
            tv1.setBackgroundResource(R.color.bg_table_edf4ff);
            tv2.setBackgroundResource(R.color.bg_table_edf4ff);
            tv3.setBackgroundResource(R.color.bg_table_edf4ff);
            convertView.setBackgroundResource(R.color.bg_table_edf4ff);
        }else {
            // The empty-string prefix turns each value into text, so a null value prints as
            // "null"; if getNum returns an int, passing it bare would pick setText(int), which
            // Android reads as a string resource id.
            tv1.setText(""+mList.get(position-1).getType_name());
            tv2.setText(""+mList.get(position-1).getNum());
            // Backgrounds are reset here because a reused view may last have been the header row.
            tv1.setBackgroundResource(R.color.white);
            tv2.setBackgroundResource(R.color.white);
            tv3.setBackgroundResource(R.color.white);
            convertView.setBackgroundResource(R.color.white);
        }

        return convertView;
    }
}

/*
 * Fills a three-column table of 序号, 钢印号 and 规格, with a header row first and then one numbered row
 * per item. Row positions are shifted by one, so position n shows item n-1 with serial number n.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.ReturnOrderInfoData;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class ReturnOrderBottleInfoAdapter extends BaseAdapter<ReturnOrderInfoData> {

    public ReturnOrderBottleInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // Adds one row for the header at position 0, so an empty list still shows the header.
        return mList.size() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (null == convertView) {
            convertView = mInflater.inflate(R.layout.item_tab_three, null);
        }

        TextView textView1 = ViewHolder.get(convertView, R.id.item_table_three_text1);
        TextView textView2 = ViewHolder.get(convertView, R.id.item_table_three_text2);
        TextView textView3 = ViewHolder.get(convertView, R.id.item_table_three_text3);

        // Both branches set every background, because a recycled row may come from the header or
        // from a data row.
        if(position == 0){
            textView1.setText("序号");
            textView2.setText("钢印号");
            textView3.setText("规格");

            textView1.setBackgroundResource(R.color.bg_table_edf4ff);
            textView2.setBackgroundResource(R.color.bg_table_edf4ff);
            textView3.setBackgroundResource(R.color.bg_table_edf4ff);
            convertView.setBackgroundResource(R.color.bg_table_edf4ff);
        }else {
            // Serial numbers start at 1: position 1 shows "1" next to the first item.
            textView1.setText(position + "");

            textView2.setText(mList.get(position - 1).getNumber() + "");

            textView3.setText(mList.get(position - 1).getGood_name() + "");

            textView1.setBackgroundResource(R.color.white);
            textView2.setBackgroundResource(R.color.white);
            textView3.setBackgroundResource(R.color.white);
            convertView.setBackgroundResource(R.color.white);
        }

        return convertView;
    }


}

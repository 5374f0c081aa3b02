/*
 * Shows the bottles in a record's detail as a numbered table of stamp or chip number and spec
 * under a fixed header row. getCount adds one position for the header, and getView reads item
 * position-1 for each data row, so the two offsets must stay paired.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.http.net.SqgPutDetailsResponse;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class InFgSqgPutBottleAdapter extends BaseAdapter<SqgPutDetailsResponse.SqgPutDetailsBottle> {

    public InFgSqgPutBottleAdapter(Context context) {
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
        // first row is the table header
        if(position==0){
            tv1.setText("序号");
            tv2.setText("钢印号/芯片号");
            tv3.setText("规格");
            tv1.setBackgroundResource(R.color.bg_table_edf4ff);
            tv2.setBackgroundResource(R.color.bg_table_edf4ff);
            tv3.setBackgroundResource(R.color.bg_table_edf4ff);
            convertView.setBackgroundResource(R.color.bg_table_edf4ff);
        }else {
            // Numbering comes from the position, so the bottle at item index 0 shows as 1.
            tv1.setText(""+position);
            tv2.setText(mList.get(position-1).getNumber());
            tv3.setText(mList.get(position-1).getTypename());
            // Reset on every data row because a reused view may carry the header's background.
            tv1.setBackgroundResource(R.color.white);
            tv2.setBackgroundResource(R.color.white);
            tv3.setBackgroundResource(R.color.white);
            convertView.setBackgroundResource(R.color.white);
        }

        return convertView;
    }
}

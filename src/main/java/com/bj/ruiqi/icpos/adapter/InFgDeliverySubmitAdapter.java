/*
 * Shows the delivery items about to be submitted as a three-column table, with a fixed header row
 * placed ahead of the inherited item list. getCount reserves one extra position for the header,
 * and getView shifts every later position down by one to reach its item, so the two methods must
 * change together.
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

public class InFgDeliverySubmitAdapter extends BaseAdapter<AddDeliveryData>{

    public InFgDeliverySubmitAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // The extra one is the header row, so an empty list still yields a single row: the header
        // alone.
        return mList.size()+1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_tab_three, null);
        }
        TextView tv1 = ViewHolder.get(convertView,R.id.item_table_three_text1);
        TextView tv2 = ViewHolder.get(convertView,R.id.item_table_three_text2);
        TextView tv3 = ViewHolder.get(convertView,R.id.item_table_three_text3);
        // first row is the table header
        if(position==0){
            tv1.setText("名称");
            tv2.setText("规格");
            tv3.setText("数量");
            tv1.setBackgroundResource(R.color.bg_table_edf4ff);
            tv2.setBackgroundResource(R.color.bg_table_edf4ff);
            tv3.setBackgroundResource(R.color.bg_table_edf4ff);
            convertView.setBackgroundResource(R.color.bg_table_edf4ff);
        }else {
            // Position 1 maps to item 0, position 2 to item 1, and so on, because the header holds
            // position 0.
            tv1.setText(mList.get(position-1).getTitle());
            tv2.setText(mList.get(position-1).getType_name());
            tv3.setText(""+mList.get(position-1).getNum());
            // Both branches set every background because a reused row view may last have been
            // drawn as the header.
            tv1.setBackgroundResource(R.color.white);
            tv2.setBackgroundResource(R.color.white);
            tv3.setBackgroundResource(R.color.white);
            convertView.setBackgroundResource(R.color.white);
        }

        return convertView;
    }
}

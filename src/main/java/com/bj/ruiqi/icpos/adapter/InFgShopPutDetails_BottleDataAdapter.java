/*
 * Lists the bottles of a stock-in record as a numbered table showing each bottle's spec and steel
 * stamp number under a fixed header row. getCount adds one position for the header, and getView
 * uses position-1 to find each bottle.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.http.net.BottleDataResponse;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class InFgShopPutDetails_BottleDataAdapter extends BaseAdapter<BottleDataResponse.BottleDataResultInfo> {

    public InFgShopPutDetails_BottleDataAdapter(Context context) {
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
            tv2.setText("规格");
            tv3.setText("钢印号");
            tv1.setBackgroundResource(R.color.bg_table_edf4ff);
            tv2.setBackgroundResource(R.color.bg_table_edf4ff);
            tv3.setBackgroundResource(R.color.bg_table_edf4ff);
            convertView.setBackgroundResource(R.color.bg_table_edf4ff);
        }else {
            // The row number is the list position itself: the header takes position 0, so the
            // first bottle at position 1 is numbered 1 and the tenth at position 10 is numbered
            // 10.
            tv1.setText(""+position);
            tv2.setText(mList.get(position-1).getFname());
            tv3.setText(mList.get(position-1).getNumber());

            // Backgrounds are reset so a reused view that was the header turns white again.
            tv1.setBackgroundResource(R.color.white);
            tv2.setBackgroundResource(R.color.white);
            tv3.setBackgroundResource(R.color.white);
            convertView.setBackgroundResource(R.color.white);
        }

        return convertView;
    }
}

/*
 * Shows a record's detail lines as a table whose layout depends on ftype: "0" gives a two-column
 * name and quantity table, and any other value gives a numbered three-column table. The header
 * chooses its columns from the first item's ftype, while each data row checks its own item.
 * getCount returns zero for an empty list, which also keeps getView from reading a first item that
 * isn't there.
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

public class InFgSqgPutDataAdapter extends BaseAdapter<SqgPutDetailsResponse.SqgPutDetailsData> {

    public InFgSqgPutDataAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // Example: three items give four rows, the header plus three; zero items give zero rows
        // rather than a lone header, because drawing the header needs mList.get(0).
        return mList.isEmpty() ? 0 : mList.size()+1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_tab_three, null);
        }
        TextView tv1 = ViewHolder.get(convertView, R.id.item_table_three_text1);
        TextView tv2 = ViewHolder.get(convertView, R.id.item_table_three_text2);
        TextView tv3 = ViewHolder.get(convertView, R.id.item_table_three_text3);
        // first row is the table header, its columns follow the first item's type
        if(position==0){
            // At position 0, mList.get(position) is the first item, and its ftype alone decides
            // the header's columns.
            if(mList.get(position).getFtype().equals("0")){
                tv3.setVisibility(View.GONE);
                tv1.setText("商品名称");
                tv2.setText("回库数量");
            }else{
                tv3.setVisibility(View.VISIBLE);
                tv1.setText("序号");
                tv2.setText("规格");
                tv3.setText("数量");
            }

            tv1.setBackgroundResource(R.color.bg_table_edf4ff);
            tv2.setBackgroundResource(R.color.bg_table_edf4ff);
            tv3.setBackgroundResource(R.color.bg_table_edf4ff);
            convertView.setBackgroundResource(R.color.bg_table_edf4ff);
        }else {
            // Data rows read their own item at position-1, so each row's layout follows that
            // item's ftype.
            if(mList.get(position-1).getFtype().equals("0")){
                tv3.setVisibility(View.GONE);
                tv1.setText(mList.get(position-1).getTypename());
                tv2.setText(mList.get(position-1).getTotal());
            }else{
                // In the numbered layout, the position serves as the row number, so the first item
                // is numbered 1.
                tv1.setText(""+position);
                tv2.setText(mList.get(position-1).getTypename());
                tv3.setText(mList.get(position-1).getTotal());
            }
            tv1.setBackgroundResource(R.color.white);
            tv2.setBackgroundResource(R.color.white);
            tv3.setBackgroundResource(R.color.white);
            convertView.setBackgroundResource(R.color.white);
        }

        return convertView;
    }
}

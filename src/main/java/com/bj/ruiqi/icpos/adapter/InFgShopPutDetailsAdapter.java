/*
 * Shows a stock-in record's detail lines as a table under a header row, where setType decides
 * whether a fourth weight column appears and how the first header cell is labeled. getCount
 * reserves position 0 for the header, and getView reads item position-1 for every later row.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.http.net.ShopPutStorageDetailsResponse;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class InFgShopPutDetailsAdapter extends BaseAdapter<ShopPutStorageDetailsResponse.ShopPutDetailsData>{
    private int type=0;// 1 shows the weight column

    public InFgShopPutDetailsAdapter(Context context) {
        super(context);
    }


    @Override
    public int getCount() {
        return mList.size()+1;
    }
    public void setType(int type){
        this.type=type;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_tab_three, null);
        }
        TextView tv1 = ViewHolder.get(convertView, R.id.item_table_three_text1);
        TextView tv2 = ViewHolder.get(convertView, R.id.item_table_three_text2);
        TextView tv3 = ViewHolder.get(convertView, R.id.item_table_three_text3);
        TextView tv4 = ViewHolder.get(convertView, R.id.item_table_three_text4);


        // Visibility is set in both directions on each call, so the weight column follows the
        // current type rather than whatever state a reused view held.
        if(type==1){
            tv4.setVisibility(View.VISIBLE);
        }else {
            tv4.setVisibility(View.GONE);
        }
        // first row is the table header
        if(position==0){
            // Type 1 labels the first column as a name, any other type as a kind; the other header
            // labels stay the same.
            if(type==1){
                tv1.setText("名称");
            }else {
                tv1.setText("种类");
            }
            tv2.setText("规格/名称");
            tv3.setText("数量");
            tv4.setText("重量");
            tv1.setBackgroundResource(R.color.bg_table_edf4ff);
            tv2.setBackgroundResource(R.color.bg_table_edf4ff);
            tv3.setBackgroundResource(R.color.bg_table_edf4ff);
            tv4.setBackgroundResource(R.color.bg_table_edf4ff);
            convertView.setBackgroundResource(R.color.bg_table_edf4ff);
        }else {
            tv1.setText(mList.get(position-1).getTypename());
            tv2.setText(mList.get(position-1).getFname());
            tv3.setText(""+mList.get(position-1).getNum());
            // The weight text is filled even when type isn't 1; in that case the cell is only
            // hidden.
            tv4.setText(""+mList.get(position-1).getWeight());
            // All four backgrounds are reset because a reused view may last have been the header.
            tv1.setBackgroundResource(R.color.white);
            tv2.setBackgroundResource(R.color.white);
            tv3.setBackgroundResource(R.color.white);
            tv4.setBackgroundResource(R.color.white);
            convertView.setBackgroundResource(R.color.white);
        }

        return convertView;
    }
}

/*
 * Lists the bottles of a return order, one row each, with number, size, deposit marked with ￥, and
 * weight/price. The value set through setType picks the row layout, and when it is 1 it also hides
 * the weight/price column.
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

public class ReturnOrderInfoBottleListAdapter extends BaseAdapter<ReturnOrderInfoData> {

    /**
     * Read only in getView; the value 1 selects item_orderinfo_list_old.
     */
    private int type = 0;

    public ReturnOrderInfoBottleListAdapter(Context context) {
        super(context);
    }

    public void setType(int type){
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (null == convertView) {
            // The layout is chosen only when a new row is inflated, so setType should come before
            // any rows are created; recycled rows keep the layout they were first inflated with.
            if(type == 1) {
                convertView = mInflater.inflate(R.layout.item_orderinfo_list_old, null);
            }else{
                convertView = mInflater.inflate(R.layout.item_orderinfo_list, null);
            }
        }

        TextView textView1 = ViewHolder.get(convertView, R.id.item_orderinfo_list_text1);
        TextView textView2 = ViewHolder.get(convertView, R.id.item_orderinfo_list_text2);
        TextView textView3 = ViewHolder.get(convertView, R.id.item_orderinfo_list_text3);
        TextView textView4 = ViewHolder.get(convertView, R.id.item_orderinfo_list_text4);

        textView1.setText(mList.get(position).getNumber()+"");
        textView2.setText(mList.get(position).getGood_name()+"");
        // The deposit gets a yuan sign, so 100 shows as "￥100".
        textView3.setText("￥"+mList.get(position).getDeposit());
        textView4.setText(mList.get(position).getWeight()+"/"+mList.get(position).getPrice());

        // Nothing here makes this column visible again, so a row hidden under type 1 stays hidden.
        if(type == 1){
            textView4.setVisibility(View.GONE);
        }

        return convertView;
    }


}

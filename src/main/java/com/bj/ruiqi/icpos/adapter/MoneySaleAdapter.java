/*
 * Fills a five-text row for each sale record: order number, income in one highlight colour,
 * customer name, deposit in a second colour, and the time. It uses one more text of the shared row
 * layout than the four-text adapters do, so that fifth text is made visible on every bind.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.MoneySaleResultInfo;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class MoneySaleAdapter extends BaseAdapter<MoneySaleResultInfo> {
    public MoneySaleAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_all, null, false);
        }
         // Each lookup goes through ViewHolder.get with the row view, so the same calls serve both
         // fresh and recycled rows.
         TextView item_list_all_text1 = ViewHolder.get(convertView, R.id.item_list_all_text1);
         TextView item_list_all_text2 = ViewHolder.get(convertView, R.id.item_list_all_text2);
         TextView item_list_all_text3 = ViewHolder.get(convertView, R.id.item_list_all_text3);
         TextView item_list_all_text4 = ViewHolder.get(convertView, R.id.item_list_all_text4);
         TextView item_list_all_text5 = ViewHolder.get(convertView, R.id.item_list_all_text5);

        item_list_all_text5.setVisibility(View.VISIBLE);

        item_list_all_text1.setText("单号:"+mList.get(position).getOrder_sn());
        item_list_all_text2.setText("收入:"+mList.get(position).getMoney());
        item_list_all_text2.setTextColor(mContext.getResources().getColor(R.color.tv_blue_4782fa));
        item_list_all_text3.setText("客户:"+mList.get(position).getUsername());
        item_list_all_text4.setText("押金:"+mList.get(position).getDeposit_moeny());
        item_list_all_text4.setTextColor(mContext.getResources().getColor(R.color.tv_stats_ff7e20));
        // Prefixing the empty string turns the time into text whatever its type, so a null time
        // shows as "null".
        item_list_all_text5.setText(""+ mList.get(position).getTime());

        return convertView;
    }




}

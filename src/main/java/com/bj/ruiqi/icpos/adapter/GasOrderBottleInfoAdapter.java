/*
 * Shows the bottles of a gas order as a table, with a header row at position 0 followed by one
 * numbered row per bottle giving its steel stamp number and specification.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.GasOrderInfoBean;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class GasOrderBottleInfoAdapter extends BaseAdapter<GasOrderInfoBean.BottleBean> {

    public GasOrderBottleInfoAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getCount() {
        // One extra row for the header; data rows read mList at position - 1. Example: three
        // bottles give a count of 4, and position 1 shows the first bottle numbered 1.
        return mList.size() + 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_tab_three, null);
        }
        final TextView textViewOne = ViewHolder.get(convertView, R.id.item_table_three_text1);
        final TextView textViewTwo = ViewHolder.get(convertView, R.id.item_table_three_text2);
        final TextView textViewThree = ViewHolder.get(convertView, R.id.item_table_three_text3);
        // Backgrounds are set in both branches because a recycled view may last have been either a
        // header or a data row; without the reset, a reused header would keep its tinted color.
        if (position == 0) {
            textViewOne.setText("序号");
            textViewTwo.setText("钢印号");
            textViewThree.setText("规格");
            textViewOne.setBackgroundResource(R.color.bg_table_edf4ff);
            textViewTwo.setBackgroundResource(R.color.bg_table_edf4ff);
            textViewThree.setBackgroundResource(R.color.bg_table_edf4ff);
            convertView.setBackgroundResource(R.color.bg_table_edf4ff);

        } else {
            textViewOne.setText(position + "");
            textViewTwo.setText(mList.get(position - 1).getNumber() + "");
            textViewThree.setText(mList.get(position - 1).getType() + "");
            textViewOne.setBackgroundResource(R.color.white);
            textViewTwo.setBackgroundResource(R.color.white);
            textViewThree.setBackgroundResource(R.color.white);
            convertView.setBackgroundResource(R.color.white);
        }
        return convertView;
    }
}

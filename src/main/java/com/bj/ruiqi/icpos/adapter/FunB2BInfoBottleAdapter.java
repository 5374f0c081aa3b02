/*
 * Draws a three-column table of cylinder spec, count and weight, with position 0 reserved for a
 * header row. getCount adds one to the item count, and getView shifts data positions back by one.
 * With three items the list therefore has four rows, and row 1 shows item 0. The fourth column is
 * hidden on every row.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.BottleSecondListBottleInfo;
import com.bj.ruiqi.icpos.utils.ViewHolder;

/**
 * 展示门店--钢瓶列表内容的adapter
 */
public class FunB2BInfoBottleAdapter extends BaseAdapter<BottleSecondListBottleInfo> {

    public FunB2BInfoBottleAdapter(Context context) {
        super(context);
    }

    /**第一行是表头*/
    @Override
    public int getCount() {
        // An empty list still yields one row, so the header is shown even with no data.
        return mList.size() + 1;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = mInflater.inflate(R.layout.item_tab_three, null);
        }
        TextView text1 = (TextView) ViewHolder.get(view, R.id.item_table_three_text1);
        TextView text2 = (TextView) ViewHolder.get(view, R.id.item_table_three_text2);
        TextView text3 = (TextView) ViewHolder.get(view, R.id.item_table_three_text3);
        TextView text4 = (TextView) ViewHolder.get(view, R.id.item_table_three_text4);
        // text4 is hidden, but both branches still set its background so its color matches the
        // row's if it is shown again.
        text4.setVisibility(View.GONE);
        if (i == 0) {
            text1.setText("规格");
            text2.setText("数量");
            text3.setText("重量");
            // Both branches set every background, the header tint or white, so a recycled header
            // view never carries its color into a data row or the reverse.
            text1.setBackgroundResource(R.color.bg_table_edf4ff);
            text2.setBackgroundResource(R.color.bg_table_edf4ff);
            text3.setBackgroundResource(R.color.bg_table_edf4ff);
            text4.setBackgroundResource(R.color.bg_table_edf4ff);
            view.setBackgroundResource(R.color.bg_table_edf4ff);
        } else {
            // The empty-string prefixes turn the values into text whatever their type, so a number
            // is never passed to setText as a resource id.
            text1.setText("" + mList.get(i - 1).getName());
            text2.setText("" + mList.get(i - 1).getNum());
            text3.setText("" + mList.get(i - 1).getWeight());
            text1.setBackgroundResource(R.color.white);
            text2.setBackgroundResource(R.color.white);
            text3.setBackgroundResource(R.color.white);
            text4.setBackgroundResource(R.color.white);
            view.setBackgroundResource(R.color.white);
        }
        return view;
    }
}

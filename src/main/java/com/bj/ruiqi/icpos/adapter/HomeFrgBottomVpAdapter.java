/*
 * Builds a three-column table whose header names delivery worker, unfinished count and finished
 * count. It extends the raw BaseAdapter type, and mList only decides how many rows appear, because
 * every data row shows the same fixed texts.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class HomeFrgBottomVpAdapter extends BaseAdapter {
    public HomeFrgBottomVpAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getCount() {
        // Header plus one row per mList entry; an empty list shows only the header.
        return mList.size() + 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_homefrag_bottom_vp, null, false);
        }
        final TextView textViewOne = ViewHolder.get(convertView, R.id.textview1);
        final TextView textViewTwo = ViewHolder.get(convertView, R.id.textview2);
        final TextView textViewThree = ViewHolder.get(convertView, R.id.textview3);

        if (position == 0) {
            textViewOne.setText("送气工");
            textViewTwo.setText("未完成");
            textViewThree.setText("已完成");
            // The header and data branches each set their own backgrounds, so a recycled view
            // never keeps the other branch's color.
            textViewOne.setBackgroundResource(R.color.bg_table_edf4ff);
            textViewTwo.setBackgroundResource(R.color.bg_table_edf4ff);
            textViewThree.setBackgroundResource(R.color.bg_table_edf4ff);
            convertView.setBackgroundResource(R.color.bg_table_edf4ff);
        } else {
            textViewOne.setText("原始人" );
            textViewTwo.setText("33");
            textViewThree.setText("99");
            textViewOne.setBackgroundResource(R.color.white);
            textViewTwo.setBackgroundResource(R.color.white);
            textViewThree.setBackgroundResource(R.color.white);
            convertView.setBackgroundResource(R.color.white);
        }
        return convertView;
    }
}

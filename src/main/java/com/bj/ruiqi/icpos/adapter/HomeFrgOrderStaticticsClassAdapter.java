/*
 * Shows order counts per category as a five-column table. Row 0 is the header from string
 * resources, and each later row reads one map's class, nosent, senting, end and all values. Unlike
 * the new-user adapter, which inflates the same layout, it keeps the fifth column visible and
 * fills it in both branches.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.utils.ViewHolder;

import java.util.Map;

/**
 * 首页订单分类统计列表适配器，第一行为表头
 * 
 */
public class HomeFrgOrderStaticticsClassAdapter extends
		BaseAdapter<Map<String, String>> {

	public HomeFrgOrderStaticticsClassAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		// The +1 makes room for the header, so data row n comes from mList.get(n - 1), and an
		// empty list still shows the header alone.
		return mList.size() + 1;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		if (view == null) {
			view = mInflater.inflate(R.layout.item_homefrg_statistics_class,
					null, false);
		}
		TextView textview1 = ViewHolder.get(view,
				R.id.item_statistics_textview1);
		TextView textview2 = ViewHolder.get(view,
				R.id.item_statistics_textview2);
		TextView textview3 = ViewHolder.get(view,
				R.id.item_statistics_textview3);
		TextView textview4 = ViewHolder.get(view,
				R.id.item_statistics_textview4);
		TextView textview5 = ViewHolder.get(view,
				R.id.item_statistics_textview5);
		if (position == 0) {
			textview1.setText(R.string.tv_order_class);
			textview2.setText(R.string.tv_order_nosent);
			textview3.setText(R.string.tv_order_senting);
			textview4.setText(R.string.tv_order_end);
			textview5.setText(R.string.tv_all);
			textview1.setBackgroundResource(R.color.bg_table_edf4ff);
			textview2.setBackgroundResource(R.color.bg_table_edf4ff);
			textview3.setBackgroundResource(R.color.bg_table_edf4ff);
			textview4.setBackgroundResource(R.color.bg_table_edf4ff);
			textview5.setBackgroundResource(R.color.bg_table_edf4ff);
			view.setBackgroundResource(R.color.bg_table_edf4ff);
		} else {
			// The values are shown exactly as the map holds them; no number formatting happens
			// here.
			textview1.setText(mList.get(position - 1).get("class"));
			textview2.setText(mList.get(position - 1).get("nosent"));
			textview3.setText(mList.get(position - 1).get("senting"));
			textview4.setText(mList.get(position - 1).get("end"));
			textview5.setText(mList.get(position - 1).get("all"));
			// Each data row is reset to white because a recycled view may last have been drawn as
			// the tinted header.
			textview1.setBackgroundResource(R.color.white);
			textview2.setBackgroundResource(R.color.white);
			textview3.setBackgroundResource(R.color.white);
			textview4.setBackgroundResource(R.color.white);
			textview5.setBackgroundResource(R.color.white);
			view.setBackgroundResource(R.color.white);
		}
		return view;
	}
}

/*
 * Lists sales per worker as a three-column table with a hard-coded header row. Each following row
 * holds a running serial number, the map's user value and its num value.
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
 * 首页送气工销售额列表适配器，第一行为表头
 * 
 */
public class HomeFrgSaleAdapter extends BaseAdapter<Map<String, String>> {

	public HomeFrgSaleAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		// There is one header row plus one row per map, so three entries give four rows.
		return mList.size() + 1;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		if (view == null) {
			view = mInflater.inflate(R.layout.item_homefrag_bottom_vp, null,
					false);
		}
		TextView textview1 = ViewHolder.get(view, R.id.textview1);
		TextView textview2 = ViewHolder.get(view, R.id.textview2);
		TextView textview3 = ViewHolder.get(view, R.id.textview3);
		if (position == 0) {
			textview1.setText("序号");
			textview2.setText("送气工姓名");
			textview3.setText("销售额");
			textview1.setBackgroundResource(R.color.bg_table_edf4ff);
			textview2.setBackgroundResource(R.color.bg_table_edf4ff);
			textview3.setBackgroundResource(R.color.bg_table_edf4ff);
			view.setBackgroundResource(R.color.bg_table_edf4ff);
		} else {
			// The serial number is the position itself, which is 1 for the first data row. Adding
			// an empty string makes it text, since setText(int) would instead treat the number as
			// a string resource id.
			textview1.setText(position + "");
			textview2.setText(mList.get(position - 1).get("user"));
			textview3.setText(mList.get(position - 1).get("num"));
			textview1.setBackgroundResource(R.color.white);
			textview2.setBackgroundResource(R.color.white);
			textview3.setBackgroundResource(R.color.white);
			view.setBackgroundResource(R.color.white);
		}
		return view;
	}
}

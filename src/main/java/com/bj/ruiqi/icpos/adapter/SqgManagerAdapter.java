/*
 * Lists gas deliverers with name, phone and order number in three columns, one row per list entry
 * and no header. The owning activity must be passed in through setActivity before any order-number
 * cell is tapped, because the click handler calls back into it with the tapped row's record.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.activity.SqgManagerActivity;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.SqgManagerData;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class SqgManagerAdapter extends BaseAdapter<SqgManagerData> {

	private SqgManagerActivity activity;

	public SqgManagerAdapter(Context context) {

		super(context);
	}

	public void setActivity(SqgManagerActivity activity) {

		this.activity = activity;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.item_tab_three, null);
		}

		TextView textView1 = ViewHolder.get(convertView, R.id.item_table_three_text1);
		TextView textView2 = ViewHolder.get(convertView, R.id.item_table_three_text2);
		TextView textView3 = ViewHolder.get(convertView, R.id.item_table_three_text3);

		textView1.setText(mList.get(position).getShipper_name() + "");
		textView2.setText(mList.get(position).getMobile_phone() + "");
		textView3.setText(mList.get(position).getOrder_no() + "");

		// Only the order-number column is tinted, and a tap on it opens the work-status choice. It
		// is set on every bind, so recycled rows stay the same.
		textView3.setTextColor(Color.parseColor("#2f88ff"));
		textView3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener captures this bind's position and is replaced on every bind, so a
				// recycled view always reports the row it currently shows.
				activity.startPopuwindow(mList.get(position));
			}
		});

		return convertView;
	}

}

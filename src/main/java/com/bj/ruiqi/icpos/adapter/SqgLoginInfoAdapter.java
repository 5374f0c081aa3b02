/*
 * Shows login records as a three-column table topped by a fixed title row. getCount adds one row
 * for the header, and getView shifts every later position down by one to index the backing list,
 * so the list itself holds only data records. Header and data rows share one layout and differ
 * only in text and background colour.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.SqgLoginInfoBean;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class SqgLoginInfoAdapter extends BaseAdapter<SqgLoginInfoBean> {

	public SqgLoginInfoAdapter(Context context) {

		super(context);
	}

	@Override
	public int getCount() {

		// The extra row is the header, so an empty list still yields one row: the header alone.
		return mList.size() + 1;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.item_tab_three, null);
		}

		TextView textView1 = ViewHolder.get(convertView, R.id.item_table_three_text1);
		TextView textView2 = ViewHolder.get(convertView, R.id.item_table_three_text2);
		TextView textView3 = ViewHolder.get(convertView, R.id.item_table_three_text3);

		if (position == 0) {

			textView1.setText("姓名");
			textView2.setText("登录时间");
			textView3.setText("状态");

			textView1.setBackgroundResource(R.color.bg_table_edf4ff);
			textView2.setBackgroundResource(R.color.bg_table_edf4ff);
			textView3.setBackgroundResource(R.color.bg_table_edf4ff);
			convertView.setBackgroundResource(R.color.bg_table_edf4ff);

		} else {

			// Row n shows record n-1: with three records, positions 1 to 3 read indices 0 to 2.
			textView1.setText(mList.get(position - 1).getLogusername());
			textView2.setText(mList.get(position - 1).getTime());
			textView3.setText(mList.get(position - 1).getTypelist());

			textView1.setBackgroundResource(R.color.white);
			textView2.setBackgroundResource(R.color.white);
			textView3.setBackgroundResource(R.color.white);
			convertView.setBackgroundResource(R.color.white);

		}

		return convertView;
	}

}

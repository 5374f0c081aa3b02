/*
 * Shows scanned user bottles as a three-column table of sequence number, type name and bottle
 * number, with the sequence counting down from the list size.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.UserBottleBean;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class SettlementBottleScanKPAdapter extends BaseAdapter<UserBottleBean> {

	public SettlementBottleScanKPAdapter(Context context) {
		super(context);
	}

	/**
	 * The row count is the full list size, so an empty list produces no rows.
	 */
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.manager_group_list_item_parent, null);
		}
		// 序号 气型 编号
		TextView text1 = ViewHolder.get(convertView, R.id.item_table_three_text1);
		TextView text2 = ViewHolder.get(convertView, R.id.item_table_three_text2);
		TextView text3 = ViewHolder.get(convertView, R.id.item_table_three_text3);

		// Numbers count down: with 3 bottles, positions 0, 1 and 2 show 3, 2 and 1, so the last
		// item in the list is numbered 1.
		text1.setText("" + (mList.size() - position));

		text2.setText(mList.get(position).getType_name());

		text3.setText(mList.get(position).getNumber());
		
		text1.setBackgroundResource(R.color.white);
		text2.setBackgroundResource(R.color.white);
		text3.setBackgroundResource(R.color.white);
		convertView.setBackgroundResource(R.color.white);
		return convertView;
	}

}

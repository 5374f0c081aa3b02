/*
 * Lists bottles for settlement in the same five-column row layout used for gas price entries, but
 * shows only the number, type name and deposit. The weight and price columns are hidden on every
 * bind. Their fixed placeholder texts of 0kg and ￥0 therefore never appear.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.BottleInfoBean;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class SettlemenSubmitZPAdapter extends BaseAdapter<BottleInfoBean>{


	public SettlemenSubmitZPAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final  int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_settlement_submit_zp, null);
		}
		TextView text1 = ViewHolder.get(convertView, R.id.item_settlement_submit_table1);
		TextView text2 = ViewHolder.get(convertView, R.id.item_settlement_submit_table2);
		TextView text3 = ViewHolder.get(convertView, R.id.item_settlement_submit_table3);
		TextView text4 = ViewHolder.get(convertView, R.id.item_settlement_submit_table4);
		TextView text5 = ViewHolder.get(convertView, R.id.item_settlement_submit_table5);

		// Both columns are hidden each time a row is bound, so the placeholder texts set below
		// stay invisible.
		text3.setVisibility(View.GONE);
		text4.setVisibility(View.GONE);

		text1.setText(mList.get(position).getNumber());

		text2.setText(mList.get(position).getType_name());

		text3.setText("0kg");
		text4.setText("￥0");
		// Here the fifth column holds the bottle deposit rather than remaining gas; a deposit of
		// 100 shows as ￥100.
		text5.setText("￥"+mList.get(position).getBottleyajin());
		text1.setBackgroundResource(R.color.white);
		text2.setBackgroundResource(R.color.white);
		text3.setBackgroundResource(R.color.white);
		text4.setBackgroundResource(R.color.white);
		text5.setBackgroundResource(R.color.white);
		convertView.setBackgroundResource(R.color.white);
		return convertView;
	}

}

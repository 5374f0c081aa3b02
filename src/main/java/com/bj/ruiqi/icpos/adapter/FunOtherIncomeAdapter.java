/*
 * Lists other income records from MoneyOtherSetBean in the shared order row layout. getView hides
 * the comment strip and shows the customer name and door money in the top row. It puts the deposit
 * number and completion time in the info lines, and uses the record's type name as the status
 * badge.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.MoneyOtherSetBean;
import com.bj.ruiqi.icpos.utils.ViewHolder;

/**
 * 其他收入
 */
public class FunOtherIncomeAdapter extends BaseAdapter<MoneyOtherSetBean> {
	public FunOtherIncomeAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_gas_order_listview, null, false);
		}
		final TextView topText_left = ViewHolder.get(convertView, R.id.item_gas_order_lv_username);
		final TextView topText_right = ViewHolder.get(convertView, R.id.item_gas_order_lv_statusOrBotton);
		final TextView bottom_left_status = ViewHolder.get(convertView, R.id.item_gas_order_lv_status);
		final TextView bottom_right_text1 = ViewHolder.get(convertView, R.id.item_gas_order_lv_text1);
		final TextView bottom_right_text2 = ViewHolder.get(convertView, R.id.item_gas_order_lv_text2);
		final TextView bottom_right_text3 = ViewHolder.get(convertView, R.id.item_gas_order_lv_text3);
		LinearLayout comment_layout = (LinearLayout) ViewHolder.get(convertView, R.id.item_gas_order_lv_comment_layout);
		final TextView comment = (TextView) ViewHolder.get(convertView, R.id.item_gas_order_lv_comment);

		// This list never shows comments, so the strip is hidden on every bind whatever state a
		// recycled row arrives in.
		comment_layout.setVisibility(View.GONE);

		topText_left.setText("客户:"+mList.get(position).getUsername());
		topText_right.setText("￥"+mList.get(position).getDoormoney());
		// The white background is reapplied on each bind because the row may be a recycled one.
		topText_right.setBackgroundResource(R.color.white);

		bottom_right_text1.setText("订单号:" + mList.get(position).getDepositsn());
		// Cleared since only the first and third info lines carry data here.
		bottom_right_text2.setText("");

		bottom_right_text3.setText("完成时间:" + mList.get(position).getCtime());
		// Only the badge text changes here, taken from the record's type name. Its background and
		// text color are left as the row already has them.
		bottom_left_status.setText(""+mList.get(position).getTypename());

		return convertView;
	}
}

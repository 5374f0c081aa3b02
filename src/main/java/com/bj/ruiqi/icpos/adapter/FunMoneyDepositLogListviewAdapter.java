/*
 * Shows deposit income and expense records from MoneyDepositBean in the shared order row layout.
 * getView parses the record type to choose the badge label and style: 1 is deposit income and 2 is
 * deposit expense. It then fills in the customer name, amount, order number and order time. The
 * comment strip is always hidden.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.MoneyDepositBean;
import com.bj.ruiqi.icpos.utils.ViewHolder;

/**
 * 押金收支记录
 */
public class FunMoneyDepositLogListviewAdapter extends BaseAdapter<MoneyDepositBean> {

	public FunMoneyDepositLogListviewAdapter(Context context) {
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
		TextView bottom_right_text1 = ViewHolder.get(convertView, R.id.item_gas_order_lv_text1);
		TextView bottom_right_text2 = ViewHolder.get(convertView, R.id.item_gas_order_lv_text2);
		TextView bottom_right_text3 = ViewHolder.get(convertView, R.id.item_gas_order_lv_text3);
		LinearLayout comment_layout = (LinearLayout) ViewHolder.get(convertView, R.id.item_gas_order_lv_comment_layout);
		TextView comment = (TextView) ViewHolder.get(convertView, R.id.item_gas_order_lv_comment);

		comment_layout.setVisibility(View.GONE);
		String userType = "";
		// The type string must parse as an integer, otherwise parseInt throws
		// NumberFormatException.
		int ktype = Integer.parseInt(mList.get(position).getType());
		if(ktype==1) {
			userType = "押金收入";
			bottom_left_status.setBackgroundResource(R.drawable.bg_item_left_gray);
			bottom_left_status.setTextColor(Color.parseColor("#378cff"));
		}else if(ktype==2){
			userType = "押金支出";
			bottom_left_status.setBackgroundResource(R.drawable.bg_item_left_green);
			bottom_left_status.setTextColor(Color.parseColor("#01bc9f"));
		}else{
			// For any other type, resource 0 removes the background and the label stays the empty
			// string set above, so the badge shows no text.
			bottom_left_status.setBackgroundResource(0);
		}
		bottom_left_status.setText(userType);
		topText_left.setText("客户:"+mList.get(position).getUser_name());
		// The amount is shown as it comes from the record, prefixed with the yuan sign and with no
		// formatting or rounding.
		topText_right.setText("￥"+mList.get(position).getMoney());
		topText_right.setBackgroundResource(R.color.white);

		bottom_right_text1.setText("订单号:" + mList.get(position).getOrder_sn());
		bottom_right_text3.setText("订单时间:" + mList.get(position).getTime());
		// Cleared because this list uses only the first and third info lines.
		bottom_right_text2.setText("");

		return convertView;
	}
}

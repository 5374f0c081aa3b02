/*
 * Shows a customer's transactions as a four-column table with a header row: order number, customer
 * name, amount and time. The header's amount title depends on the type string given through
 * setType, so setType must be called before the first bind. Data rows read the record one index
 * behind their position.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.UserDealLogBean;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class UserDealLogAdapter extends BaseAdapter<UserDealLogBean> {

	/**
	 * Compared with "1" when the header is built: "1" titles the amount column as top-up amount,
	 * and any other value titles it as spending amount.
	 */
	private String type;

	public UserDealLogAdapter(Context context) {

		super(context);
	}

	@Override
	public int getCount() {

		// The extra row is the header at position 0.
		return mList.size() + 1;
	}

	public void setType(String type) {

		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.item_tab_four, null);
		}

		TextView textView1 = ViewHolder.get(convertView, R.id.item_table_four_text1);
		TextView textView2 = ViewHolder.get(convertView, R.id.item_table_four_text2);
		TextView textView3 = ViewHolder.get(convertView, R.id.item_table_four_text3);
		TextView textView4 = ViewHolder.get(convertView, R.id.item_table_four_text4);

		if (position == 0) {

			textView1.setText("订单号");
			textView2.setText("客户名");
			if (type.equals("1")) {
				textView3.setText("充值金额");
			} else {
				textView3.setText("消费金额");
			}
			textView4.setText("交易时间");

			textView1.setBackgroundResource(R.color.bg_table_edf4ff);
			textView2.setBackgroundResource(R.color.bg_table_edf4ff);
			textView3.setBackgroundResource(R.color.bg_table_edf4ff);
			textView4.setBackgroundResource(R.color.bg_table_edf4ff);
			// Both branches set every background, since a recycled header view may later hold a
			// data row.
			convertView.setBackgroundResource(R.color.bg_table_edf4ff);

		} else {

			textView1.setText(mList.get(position - 1).getBalance_sn());
			textView2.setText(mList.get(position - 1).getUser_name());
			textView3.setText(mList.get(position - 1).getMoney());
			textView4.setText(mList.get(position - 1).getTime_title());

			textView1.setBackgroundResource(R.color.white);
			textView2.setBackgroundResource(R.color.white);
			textView3.setBackgroundResource(R.color.white);
			textView4.setBackgroundResource(R.color.white);
			convertView.setBackgroundResource(R.color.white);
		}

		return convertView;
	}

}

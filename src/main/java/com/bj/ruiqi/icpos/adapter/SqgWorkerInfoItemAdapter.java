/*
 * Shows per-product sales for one deliverer as a three-column table with a header row: product
 * name, quantity with weight, and amount. The header takes position 0, and each later position
 * reads the record one index back. SqgWorkerTotalAdapter builds one of these adapters for each
 * deliverer's row.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.SqgWorkerTotalBean;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class SqgWorkerInfoItemAdapter extends BaseAdapter<SqgWorkerTotalBean> {

	public SqgWorkerInfoItemAdapter(Context context) {

		super(context);
	}

	@Override
	public int getCount() {

		// Header plus one row per record, so an empty list still shows the header.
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

			textView1.setText("商品名称");
			textView2.setText("销售量");
			textView3.setText("销售额");

			textView1.setBackgroundResource(R.color.bg_blue_f2f6ff);
			textView2.setBackgroundResource(R.color.bg_blue_f2f6ff);
			textView3.setBackgroundResource(R.color.bg_blue_f2f6ff);
			// Backgrounds are reset in both branches, since a view recycled from the header may be
			// rebound as a data row, and the reverse.
			convertView.setBackgroundResource(R.color.bg_blue_f2f6ff);

		} else {

			textView1.setText(mList.get(position - 1).getGoods_name());
			// For example, a total of 5 and a weight of 75 shows as "5/75KG".
			textView2.setText(mList.get(position - 1).getTotal() + "/" + mList.get(position - 1).getWeight() + "KG");
			textView3.setText("￥" + mList.get(position - 1).getPay_money());

			textView1.setBackgroundResource(R.color.white);
			textView2.setBackgroundResource(R.color.white);
			textView3.setBackgroundResource(R.color.white);
			convertView.setBackgroundResource(R.color.white);
		}

		return convertView;
	}

}

/*
 * Shows sale-log groups, each a map with "type_name", "total" and a "data" list. Every row shows
 * the group name and total, then binds a nested list of the group's entries through its own
 * FunSaleLogTypeAdapter.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.utils.ViewHolder;
import com.bj.ruiqi.icpos.view.MyListView2;

import java.util.List;
import java.util.Map;

public class FunSaleLogAdapter extends BaseAdapter<Map> {

	public FunSaleLogAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_fun_sale_log, null);
		}

		LinearLayout title_layout = (LinearLayout) ViewHolder.get(convertView,
				R.id.item_fun_sale_log_title_layout);
		TextView title_type = (TextView) ViewHolder.get(convertView,
				R.id.item_fun_sale_log_title_type);
		TextView title_money = (TextView) ViewHolder.get(convertView,
				R.id.item_fun_sale_log_title_money);
		TextView title_kg = (TextView) ViewHolder.get(convertView,
				R.id.item_fun_sale_log_title_kg);
		MyListView2 myListView2 = (MyListView2) ViewHolder.get(convertView,
				R.id.item_fun_sale_log_title_listview);

		title_layout.setBackgroundResource(R.drawable.img_other_expenses_line_bg);

		title_type.setText(""+mList.get(position).get("type_name"));
		title_money.setText("￥"+mList.get(position).get("total"));
		title_kg.setText("");

		// A fresh nested adapter is made on each bind, and its type is the row position. Only the
		// group at position 1 therefore uses the layout that hides the weight column, and the
		// others show specification columns.
		FunSaleLogTypeAdapter adapter = new FunSaleLogTypeAdapter(mContext);
		adapter.setType(position);
		myListView2.setAdapter(adapter);
		adapter.setList((List) mList.get(position).get("data"));

		return convertView;
	}

}

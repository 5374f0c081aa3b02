/*
 * Fills a three-column goods table row by row: position 0 is the header with column titles on a
 * light-blue background, and every later position shows the same fixed name, size and quantity on
 * white.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class OrderManagerList_ListAdapter extends BaseAdapter {

	public OrderManagerList_ListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A view is inflated only when none is recycled, so a reused view may have been a header
		// or a body row.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_ordermanageradapter_list,
					null, false);
		}
		TextView textview1 = ViewHolder.get(convertView,
				R.id.item_ordermanager_order_listview_text1);
		TextView textview2 = ViewHolder.get(convertView,
				R.id.item_ordermanager_order_listview_text2);
		TextView textview3 = ViewHolder.get(convertView,
				R.id.item_ordermanager_order_listview_text3);

		// Both branches set all three backgrounds, so a recycled header row used as a body row
		// loses its blue, and the reverse.
		if (position == 0) {
			textview1.setText("商品名称");
			textview2.setText("规格");
			textview3.setText("数量");
			textview1.setBackgroundColor(Color.parseColor("#edf4ff"));
			textview2.setBackgroundColor(Color.parseColor("#edf4ff"));
			textview3.setBackgroundColor(Color.parseColor("#edf4ff"));
		} else {
			// Body cells do not read the list; the same literal values are written at every
			// position after 0.
			textview1.setText("甲烷");
			textview2.setText("50kg");
			textview3.setText("1");
			textview1.setBackgroundColor(Color.parseColor("#ffffff"));
			textview2.setBackgroundColor(Color.parseColor("#ffffff"));
			textview3.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		return convertView;
	}
}

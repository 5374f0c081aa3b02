/*
 * Shows the lines of one delivery as a table. Row 0 is a fixed header, and each later row lists a
 * DeliveryDetailsData's title, name, total and weight, with setType controlling whether the weight
 * column shows.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.http.net.DeliveryDetailsResponse;
import com.bj.ruiqi.icpos.utils.ViewHolder;

/**
 * InFgDeliveryDetailsAdapter页面列表适配器
 * 
 * 
 */
public class InFgDeliveryDetailsAdapter extends
		BaseAdapter<DeliveryDetailsResponse.DeliveryDetailsData> {

	private int type = 0;// 0时显示重量列

	public InFgDeliveryDetailsAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		// The extra row is the header, so an empty list still yields one row.
		return mList.size() + 1;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		if (view == null) {
			view = mInflater.inflate(R.layout.item_tab_three, null);
		}
		TextView textview1 = ViewHolder.get(view, R.id.item_table_three_text1);
		TextView textview2 = ViewHolder.get(view, R.id.item_table_three_text2);
		TextView textview3 = ViewHolder.get(view, R.id.item_table_three_text3);
		TextView textview4 = ViewHolder.get(view, R.id.item_table_three_text4);

		// The rule runs opposite to the bottle transfer details adapter: here the default 0 shows
		// the weight column and any other value hides it, for header and data rows alike.
		if (type == 0) {
			textview4.setVisibility(View.VISIBLE);
		} else {
			textview4.setVisibility(View.GONE);
		}

		if (position == 0) {
			textview1.setText("名称");
			textview2.setText("规格/名称");
			textview3.setText("数量");
			textview4.setText("重量");

			textview1.setBackgroundResource(R.color.bg_table_edf4ff);
			textview2.setBackgroundResource(R.color.bg_table_edf4ff);
			textview3.setBackgroundResource(R.color.bg_table_edf4ff);
			textview4.setBackgroundResource(R.color.bg_table_edf4ff);
			view.setBackgroundResource(R.color.bg_table_edf4ff);
		} else {
			// Row n reads mList.get(n - 1), which skips the header at position 0.
			textview1.setText(mList.get(position - 1).getTitle());
			textview2.setText(mList.get(position - 1).getName());
			textview3.setText(mList.get(position - 1).getTotal());
			textview4.setText(mList.get(position - 1).getWeight());

			// Each data row is reset to white because the view may have been the tinted header
			// before it was recycled.
			textview1.setBackgroundResource(R.color.white);
			textview2.setBackgroundResource(R.color.white);
			textview3.setBackgroundResource(R.color.white);
			textview4.setBackgroundResource(R.color.white);
			view.setBackgroundResource(R.color.white);
		}
		return view;
	}
}

/*
 * Fills a statistics table of new users. Row 0 is a fixed header built from string resources, and
 * each later row shows one map from the list under the keys sqg, resident, business and industry.
 * It inflates the same five-column row layout as the order statistics adapter but hides the fifth
 * column, so four cells show.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.utils.ViewHolder;

import java.util.Map;

/**
 * 首页新用户统计列表适配器，第一行为表头
 * 
 */
public class HomeFrgNewUserAdapter extends BaseAdapter<Map<String, String>> {

	public HomeFrgNewUserAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		// One extra row is made for the header, so a list of 3 maps gives 4 rows and row 2 reads
		// mList.get(1).
		return mList.size() + 1;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		if (view == null) {
			view = mInflater.inflate(R.layout.item_homefrg_statistics_class,
					null, false);
		}
		TextView textview1 = ViewHolder.get(view,
				R.id.item_statistics_textview1);
		TextView textview2 = ViewHolder.get(view,
				R.id.item_statistics_textview2);
		TextView textview3 = ViewHolder.get(view,
				R.id.item_statistics_textview3);
		TextView textview4 = ViewHolder.get(view,
				R.id.item_statistics_textview4);
		TextView textview5 = ViewHolder.get(view,
				R.id.item_statistics_textview5);
		// The fifth column is hidden on every call, for header and data rows alike, so a recycled
		// row never shows it and the four visible columns line up.
		textview5.setVisibility(View.GONE);
		if (position == 0) {
			textview1.setText(R.string.tv_user_sqg);
			textview2.setText(R.string.tv_user_resident);
			textview3.setText(R.string.tv_user_business);
			textview4.setText(R.string.tv_user_industry);
			// Both branches set every background because recycled rows move between header and
			// data positions; otherwise a reused header row would keep its tinted color among
			// white rows.
			textview1.setBackgroundResource(R.color.bg_table_edf4ff);
			textview2.setBackgroundResource(R.color.bg_table_edf4ff);
			textview3.setBackgroundResource(R.color.bg_table_edf4ff);
			textview4.setBackgroundResource(R.color.bg_table_edf4ff);
			view.setBackgroundResource(R.color.bg_table_edf4ff);
		} else {
			textview1.setText(mList.get(position - 1).get("sqg"));
			textview2.setText(mList.get(position - 1).get("resident"));
			textview3.setText(mList.get(position - 1).get("business"));
			textview4.setText(mList.get(position - 1).get("industry"));
			textview1.setBackgroundResource(R.color.white);
			textview2.setBackgroundResource(R.color.white);
			textview3.setBackgroundResource(R.color.white);
			textview4.setBackgroundResource(R.color.white);
			view.setBackgroundResource(R.color.white);
		}
		return view;
	}
}

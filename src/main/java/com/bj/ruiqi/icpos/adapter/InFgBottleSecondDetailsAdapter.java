/*
 * Shows the bottles in one transfer record as a table. A header row is followed by rows with a
 * serial number, the spec name and the count, plus a weight column that appears only after
 * setType(1).
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.BottleSecondListBottleInfo;
import com.bj.ruiqi.icpos.utils.ViewHolder;

/**
 * InFgBottleSecondDetailsAdapter页面列表适配器
 * 
 * 
 */
public class InFgBottleSecondDetailsAdapter extends
		BaseAdapter<BottleSecondListBottleInfo> {

	private int type = 0;// 1时显示重量列

	public InFgBottleSecondDetailsAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		// The extra row is the header, so with two bottles the table has three rows and row 2
		// reads mList.get(1).
		return mList.size() + 1;
	}

	/**
	 * This changes only the rows drawn by later getView calls; rows already on screen keep their
	 * old column visibility until they are drawn again.
	 */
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

		// Visibility is applied to header and data rows alike, so the weight heading and its
		// values appear or vanish together. Any value other than 1 hides them.
		if (type == 1) {
			textview4.setVisibility(View.VISIBLE);
		} else {
			textview4.setVisibility(View.GONE);
		}

		if (position == 0) {
			textview1.setText("序号");
			textview2.setText("规格");
			textview3.setText("数量");
			textview4.setText("重量");

			textview1.setBackgroundResource(R.color.bg_table_edf4ff);
			textview2.setBackgroundResource(R.color.bg_table_edf4ff);
			textview3.setBackgroundResource(R.color.bg_table_edf4ff);
			textview4.setBackgroundResource(R.color.bg_table_edf4ff);
			view.setBackgroundResource(R.color.bg_table_edf4ff);
		} else {
			textview1.setText(position + "");
			textview2.setText(mList.get(position - 1).getName() +"");
			textview3.setText(mList.get(position - 1).getNum() + "");
			textview4.setText(mList.get(position - 1).getWeight());

			textview1.setBackgroundResource(R.color.white);
			textview2.setBackgroundResource(R.color.white);
			textview3.setBackgroundResource(R.color.white);
			textview4.setBackgroundResource(R.color.white);
			view.setBackgroundResource(R.color.white);
		}
		return view;
	}
}

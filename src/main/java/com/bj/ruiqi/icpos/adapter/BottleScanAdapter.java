/*
 * Lists scanned bottles with no header row, each row showing a descending sequence number and the
 * type name and number from its BottleInfoBean.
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

public class BottleScanAdapter extends BaseAdapter<BottleInfoBean> {

	public BottleScanAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public View getView(int posit, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.manager_group_list_item_parent, null);
		}
		TextView textView1 = ViewHolder.get(convertView,
				R.id.item_table_three_text1);
		TextView textView2 = ViewHolder.get(convertView,
				R.id.item_table_three_text2);
		TextView textView3 = ViewHolder.get(convertView,
				R.id.item_table_three_text3);
		
		// Numbers count down from the list size: with 5 items, position 0 shows 5 and position 4
		// shows 1.
		textView1.setText(""+(mList.size()-posit));
		textView2.setText(mList.get(posit).getType_name());
		textView3.setText(mList.get(posit).getNumber());
		// Every row is reset to white on each bind.
		textView1.setBackgroundResource(R.color.white);
		textView2.setBackgroundResource(R.color.white);
		textView3.setBackgroundResource(R.color.white);
		convertView.setBackgroundResource(R.color.white);
		
		return convertView;
	}

}

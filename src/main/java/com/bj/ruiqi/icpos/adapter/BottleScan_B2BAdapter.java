/*
 * Renders scanned bottles as a three-column table built from maps keyed text1, text2 and text3.
 * Element 0 of the list is itself the header row, so getCount equals the list size and no offset
 * is applied.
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

public class BottleScan_B2BAdapter extends BaseAdapter<Map<String, String>> {

	

	public BottleScan_B2BAdapter(Context context) {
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
		
		// Row 0 takes all three texts from its map on the header colour, while later rows replace
		// text1 with the position, so the first data row, at position 1, shows 1.
		if(posit==0){
			textView1.setText(""+mList.get(posit).get("text1"));
			textView2.setText(""+mList.get(posit).get("text2"));
			textView3.setText(""+mList.get(posit).get("text3"));
			textView1.setBackgroundResource(R.color.bg_table_edf4ff);
			textView2.setBackgroundResource(R.color.bg_table_edf4ff);
			textView3.setBackgroundResource(R.color.bg_table_edf4ff);
			convertView.setBackgroundResource(R.color.bg_table_edf4ff);
		}else{
			
			textView1.setText(""+posit);
			// Concatenating with an empty string turns a missing key into the text null.
			textView2.setText(""+mList.get(posit).get("text2"));
			textView3.setText(""+mList.get(posit).get("text3"));
			textView1.setBackgroundResource(R.color.white);
			textView2.setBackgroundResource(R.color.white);
			textView3.setBackgroundResource(R.color.white);
			convertView.setBackgroundResource(R.color.white);
			
		}
		
		
		return convertView;
	}

}

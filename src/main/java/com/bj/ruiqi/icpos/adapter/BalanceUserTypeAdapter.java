/*
 * Renders a three-column table of balance user types with a fixed header row. getCount is one more
 * than the data size, and data rows read mList at position minus 1.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.http.net.MoneyDueBalanceUserTypeResponse;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class BalanceUserTypeAdapter extends BaseAdapter<MoneyDueBalanceUserTypeResponse.BalanceUserTypeResultInfo> {

	

	public BalanceUserTypeAdapter(Context context) {
		super(context);
	}

	
	
	@Override
	public int getCount() {
		// An empty list still yields one row, the header.
		return mList.size()+1;
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_tab_three,
					null);
		}
		TextView textView1 = ViewHolder.get(convertView,
				R.id.item_table_three_text1);
		TextView textView2 = ViewHolder.get(convertView,
				R.id.item_table_three_text2);
		TextView textView3 = ViewHolder.get(convertView,
				R.id.item_table_three_text3);
		
		// Row 0 holds fixed header labels on the header colour; every later row resets its text
		// and colours to white, so recycled views never keep header styling.
		if(position==0){
			textView1.setText("客户类型");
			textView2.setText("数量");
			textView3.setText("余额小计");
			textView1.setBackgroundResource(R.color.bg_table_edf4ff);
			textView2.setBackgroundResource(R.color.bg_table_edf4ff);
			textView3.setBackgroundResource(R.color.bg_table_edf4ff);
			convertView.setBackgroundResource(R.color.bg_table_edf4ff);
		}else{
			textView1.setText(mList.get(position-1).getType_name());
			// A null count is shown as an empty cell.
			textView2.setText(mList.get(position-1).getNum()==null?"":mList.get(position-1).getNum());
			textView3.setText(mList.get(position-1).getTotal());
			textView1.setBackgroundResource(R.color.white);
			textView2.setBackgroundResource(R.color.white);
			textView3.setBackgroundResource(R.color.white);
			convertView.setBackgroundResource(R.color.white);
		}
		
		return convertView;
	}

}

/*
 * Renders a returned order's cylinders as a table with a fixed header row and three visible
 * columns; the fourth column is hidden. getCount adds one for the header, and data rows read mList
 * at position minus 1.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.ReturnOrderInfoData;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class ChangeOrderDetailsLvAdapter extends BaseAdapter<ReturnOrderInfoData> {

	

	public ChangeOrderDetailsLvAdapter(Context context) {
		super(context);
	}

	
	
	@Override
	public int getCount() {
		return mList.size()+1;
	}



	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_gas_order_details_lv,
					null,false);
		}
		TextView textView1 = ViewHolder.get(convertView,
				R.id.item_gas_order_details_textview1);
		TextView textView2 = ViewHolder.get(convertView,
				R.id.item_gas_order_details_textview2);
		TextView textView3 = ViewHolder.get(convertView,
				R.id.item_gas_order_details_textview3);
		TextView textView4 = ViewHolder.get(convertView,
				R.id.item_gas_order_details_textview4);
		// The fourth column is hidden on every bind, so recycled rows never show it.
		textView4.setVisibility(View.GONE);
		
		// Row 0 holds fixed header labels on the header colour; later rows reset to white.
		if(position==0){
			textView1.setText("序号");
			textView2.setText("规格");
			textView3.setText("钢印号");
			textView1.setBackgroundResource(R.color.bg_table_edf4ff);
			textView2.setBackgroundResource(R.color.bg_table_edf4ff);
			textView3.setBackgroundResource(R.color.bg_table_edf4ff);
			convertView.setBackgroundResource(R.color.bg_table_edf4ff);
		}else{
			// The shown number equals position, so the first data row, mList element 0, is
			// numbered 1.
			textView1.setText(""+(position));
			textView2.setText(mList.get(position-1).getGood_name());
			textView3.setText(mList.get(position-1).getNumber());
			textView1.setBackgroundResource(R.color.white);
			textView2.setBackgroundResource(R.color.white);
			textView3.setBackgroundResource(R.color.white);
			convertView.setBackgroundResource(R.color.white);
		}
		
		return convertView;
	}

}

/*
 * Shows point items as rows of three text columns plus a checkbox, with each row backed by a
 * string map. The keys text1 to text3 fill the columns and text4 holds the checked flag. Toggling
 * the box writes that flag back into the same map, so the owner of the list reads the selection
 * from it.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.utils.ViewHolder;

import java.util.Map;

public class SettlementJiFenAdpter extends BaseAdapter<Map<String,String>>{


	public SettlementJiFenAdpter(Context context) {
		super(context);

	}

	public View getView(final  int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_settlement_jifen, null);
		}
		TextView text1 = ViewHolder.get(convertView, R.id.item_settlement_jifen_table1);
		TextView text2 = ViewHolder.get(convertView, R.id.item_settlement_jifen_table2);
		TextView text3 = ViewHolder.get(convertView, R.id.item_settlement_jifen_table3);
		CheckBox checkBox = ViewHolder.get(convertView, R.id.item_settlement_jifen_CheckBox);


		text1.setText(mList.get(position).get("text1"));
		text2.setText(mList.get(position).get("text2"));
		text3.setText(mList.get(position).get("text3"));
		// "text4" 保存勾选状态: "0" 未选, "1" 已选
		checkBox.setOnCheckedChangeListener(null);
		// The map must contain text4, or equals is called on null; any value other than "0" counts
		// as checked.
		if(mList.get(position).get("text4").equals("0")){

			checkBox.setChecked(false);
		}else{
			checkBox.setChecked(true);
		}
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					// The position captured at bind time chooses which map is updated.
					mList.get(position).put("text4","1");
				}else {
					mList.get(position).put("text4", "0");
				}
			}
		});
		
		return convertView;
	}


}

/*
 * Shows the title of each AddDeliveryResultInfo entry in a left-hand list. Entries whose changed
 * flag is set get blue text and the img_left_background drawable, and the rest get dark grey text
 * on trans_bg.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.http.net.AddDeliveryListDataResponse;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class AddDeliveryLeftAdapter extends BaseAdapter<AddDeliveryListDataResponse.AddDeliveryResultInfo> {

	

	public AddDeliveryLeftAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_add_delivery_list,
					null);
		}
		TextView textView1 = ViewHolder.get(convertView,
				R.id.item_add_delivery_left_textview1);
		textView1.setText(mList.get(position).getTitle());
		// Both branches set the colour and the background, so a recycled row never keeps the
		// highlight of an earlier entry.
		if(mList.get(position).isChanged()){
			textView1.setTextColor(Color.parseColor("#4782fa"));
			convertView.setBackgroundResource(R.drawable.img_left_background);
		}else{
			textView1.setTextColor(Color.parseColor("#333333"));
			convertView.setBackgroundResource(R.drawable.trans_bg);
		}
		
		return convertView;
	}

}

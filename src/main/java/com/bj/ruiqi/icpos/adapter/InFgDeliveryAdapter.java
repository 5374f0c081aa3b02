/*
 * Lists filling orders, one row per list item, with the filling number, a two-state status badge
 * and the time.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.http.net.DeliveryListResponse;
import com.bj.ruiqi.icpos.utils.ViewHolder;

/** 
 * InFgDeliveryAdapter页面列表适配器
 * 
 *
 */
public class InFgDeliveryAdapter extends BaseAdapter<DeliveryListResponse.DeliveryListResultInfo> {

	public InFgDeliveryAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		if (view == null)
			view = mInflater.inflate(R.layout.item_list_all, null, false);
		
		TextView textView1 = ViewHolder.get(view, R.id.item_list_all_text1);
		TextView textView2 = ViewHolder.get(view, R.id.item_list_all_text2);
		TextView textView3 = ViewHolder.get(view, R.id.item_list_all_text3);
		TextView textView4 = ViewHolder.get(view, R.id.item_list_all_text4);
		
		textView1.setText("单号:"+mList.get(position).getFilling_no());
		String status = "";
		// getStatus must not be null; "0" maps to the orange pending badge and every other value
		// to the gray accepted one.
		if(mList.get(position).getStatus().equals("0")){
			status = "待受理";
			// Both branches reset the badge drawable and text color, since a recycled row may
			// still carry the other state's style.
			textView2.setBackgroundResource(R.drawable.bg_status_btn);
			textView2.setTextColor(mContext.getResources().getColor(R.color.tv_stats_ff7e20));
		}else{
			status = "已受理";
			textView2.setBackgroundResource(R.drawable.bg_status_btn_gray);
			textView2.setTextColor(mContext.getResources().getColor(R.color.tv_lightgray_898989));
		}
		textView2.setText(status);
		// The time goes into the third cell here, not the fourth as in the transfer-order list
		// that inflates the same layout.
		textView3.setText(mList.get(position).getTime());

		return view;
	}
}

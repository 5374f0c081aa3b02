/*
 * Lists transfer orders, one row per list item, showing the order number, a status badge, the shop
 * name with a label chosen by type, and the time.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.BottleSecondListResultInfo;
import com.bj.ruiqi.icpos.utils.ViewHolder;

/** 
 * InFgBottleSecondAdapter页面列表适配器
 * 
 *
 */
public class InFgBottleSecondAdapter extends BaseAdapter<BottleSecondListResultInfo> {
	
	/**
	 * The constructor sets this value for the adapter's life, and there is no setter.
	 */
	private int type = 1;//1显示借调门店，其他显示配送门店
	
	public InFgBottleSecondAdapter(Context context,int type) {
		super(context);
		this.type = type;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		if (view == null)
			view = mInflater.inflate(R.layout.item_list_all, null, false);
		
		TextView textView1 = ViewHolder.get(view, R.id.item_list_all_text1);
		TextView textView2 = ViewHolder.get(view, R.id.item_list_all_text2);
		TextView textView3 = ViewHolder.get(view, R.id.item_list_all_text3);
		TextView textView4 = ViewHolder.get(view, R.id.item_list_all_text4);
		
		textView1.setText("借调单号:"+mList.get(position).getConfirme_no());
		String status = "";
		// getStatus must not be null because equals is called on it. Exactly "0" is the unhandled
		// state with the orange badge, and any other value falls to the gray handled style.
		if(mList.get(position).getStatus().equals("0")){
			status = "未处理";
			// Both branches set the background and text color because a recycled row may have been
			// drawn with the other status.
			textView2.setBackgroundResource(R.drawable.bg_status_btn);
			textView2.setTextColor(mContext.getResources().getColor(R.color.tv_stats_ff7e20));
		}else{
			status = "已处理";
			textView2.setBackgroundResource(R.drawable.bg_status_btn_gray);
			textView2.setTextColor(mContext.getResources().getColor(R.color.tv_lightgray_898989));
		}
		textView2.setText(status);
		if(type == 1){
			textView3.setText("借调门店:"+mList.get(position).getShop_name());
		}else{
			textView3.setText("配送门店:"+mList.get(position).getShop_name());
		}
		textView4.setText(mList.get(position).getTime());

		return view;
	}
}

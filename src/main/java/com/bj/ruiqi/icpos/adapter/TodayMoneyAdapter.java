/*
 * Binds each price record into a card showing time, gas type name, four price fields, delivery
 * address and station name. Missing prices appear as "0", and the record's gas_type code picks
 * both the type label's background and the card's marker image.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.TodayMoneyBean;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class TodayMoneyAdapter extends BaseAdapter<TodayMoneyBean> {

	public TodayMoneyAdapter(Context context) {

		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.item_today_money, null);
		}
		TextView tv_price_time = ViewHolder.get(convertView, R.id.tv_price_time);
		TextView tv_type = ViewHolder.get(convertView, R.id.tv_price_type);
		TextView tv_money_left = ViewHolder.get(convertView, R.id.tv_price_getgoods);
		TextView tv_money_right = ViewHolder.get(convertView, R.id.tv_price_yf);
		TextView tv_since_price = ViewHolder.get(convertView, R.id.tv_since_price);
		TextView tv_delivery_price = ViewHolder.get(convertView, R.id.tv_delivery_price);

		TextView tv_address = ViewHolder.get(convertView, R.id.tv_price_address);
		TextView tv_address_qz = ViewHolder.get(convertView, R.id.tv_price_station);
		ImageView imageView_toast = ViewHolder.get(convertView, R.id.imageView_price_toast);

		// Appending "" turns each value into a String, so a null field here is shown as the text
		// "null".
		tv_price_time.setText(mList.get(position).getTime() + "");
		tv_type.setText(mList.get(position).getType_name() + "");
		// A price of "12.5" is shown as is, while a null one shows "0" instead of "null". The
		// three lines below use the same fallback for their own fields.
		tv_money_left.setText((mList.get(position).getPrice() == null ? "0" : mList.get(position).getPrice()) + "");
		tv_money_right.setText((mList.get(position).getFreight() == null ? "0" : mList.get(position).getFreight()) + "");
		tv_since_price.setText((mList.get(position).getSince_price() == null ? "0" : mList.get(position).getSince_price()) + "");
		tv_delivery_price.setText((mList.get(position).getDelivery_price() == null ? "0" : mList.get(position).getDelivery_price()) + "");
		tv_address.setText(mList.get(position).getDelivery_location() + "");
		tv_address_qz.setText(mList.get(position).getGas_name() + "");
		// Codes "1" to "3" each get their own label background and image. Code "4" and any other
		// code, such as "9", share the else_price background and the img_else image, so an unknown
		// type is drawn like type 4.
		if (mList.get(position).getGas_type().equals("1")) {
			tv_type.setBackgroundResource(R.drawable.c3_price);
			imageView_toast.setImageResource(R.drawable.img_c);
		} else if (mList.get(position).getGas_type().equals("2")) {
			tv_type.setBackgroundResource(R.drawable.lpg_price);
			imageView_toast.setImageResource(R.drawable.img_lpg);
		} else if (mList.get(position).getGas_type().equals("3")) {
			tv_type.setBackgroundResource(R.drawable.dme_price);
			imageView_toast.setImageResource(R.drawable.img_dme);
		} else if (mList.get(position).getGas_type().equals("4")) {
			tv_type.setBackgroundResource(R.drawable.else_price);
			imageView_toast.setImageResource(R.drawable.img_else);
		} else {
			tv_type.setBackgroundResource(R.drawable.else_price);
			imageView_toast.setImageResource(R.drawable.img_else);
		}
		return convertView;
	}
}

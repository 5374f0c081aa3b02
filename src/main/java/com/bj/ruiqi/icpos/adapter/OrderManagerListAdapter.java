/*
 * Fills one order-management row per order, showing number, customer, phone, address, money and
 * times, then uses the numeric status to pick which of two bottom blocks and which action button
 * appear. The two block views are kept in fields and reassigned at the start of every getView,
 * because setvisiable hides both through those fields before showing one; calling it earlier would
 * act on the previous row's views. The action button opens SelectPopupWindow for undispatched and
 * problem orders and hands in-delivery orders to OmFgGasOrderFragment.reminder, so Fragement must
 * be called before such a row is tapped.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.fragment.OmFgGasOrderFragment;
import com.bj.ruiqi.icpos.http.net.GasOrderListResponse;
import com.bj.ruiqi.icpos.http.net.GasOrderNumResponse;
import com.bj.ruiqi.icpos.utils.ViewHolder;
import com.bj.ruiqi.icpos.view.SelectPopupWindow;

/**
 *         订单列表适配器
 */
public class OrderManagerListAdapter extends BaseAdapter<GasOrderListResponse.OrderListResultInfo> {
	// 未发货布局
	private LinearLayout nosend_layout;
	// 发货布局
	private LinearLayout sending_layout;
	// 数量
	private GasOrderNumResponse.OrderNumResultInfo titleStutes;
	/**
	 * Set through Fragement; receives reminder calls for status-2 rows.
	 */
	private OmFgGasOrderFragment omFgGasOrderFragment = null;

	public OrderManagerListAdapter(Context context) {
		super(context);
	}

	public void Fragement(OmFgGasOrderFragment fragment) {
		omFgGasOrderFragment = fragment;
	}

	/**
	 * 设置订单的标题数量
	 */
	public void setStutes(GasOrderNumResponse.OrderNumResultInfo stutes) {
		titleStutes = stutes;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflated only when no recycled view is supplied; a reused row keeps its old visibilities
		// and texts until overwritten below.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_ordermanagerlistadapter, null, false);
		}
		// 订单编号
		final TextView tv_orderNumber = ViewHolder.get(convertView, R.id.include_order_info_order_number_msg);
		final TextView tv_orderUserName = ViewHolder.get(convertView, R.id.include_order_info_username);
		final TextView tv_orderUserType = ViewHolder.get(convertView, R.id.include_order_info_user_type);
		final TextView tv_orderUserPhone = ViewHolder.get(convertView, R.id.include_order_info_user_phone);
		final TextView tv_orderUserAdress = ViewHolder.get(convertView, R.id.item_ordermanager_order_user_address);
		final TextView tv_orderMoney = ViewHolder.get(convertView, R.id.include_order_info_money_msg);
		// 订单操作按钮
		final TextView btn_orderPayOut = ViewHolder.get(convertView, R.id.include_order_info_button_payout);

		// 未发货布局
		nosend_layout = ViewHolder.get(convertView, R.id.item_ordermanager_order_nosend_layout);
		final TextView tv_orderCreateTime = ViewHolder.get(convertView, R.id.item_ordermanager_order_create_time);
		// 发货布局
		sending_layout = ViewHolder.get(convertView, R.id.item_ordermanager_order_sending_layout);
		final TextView tv_orderSendingTime = ViewHolder.get(convertView, R.id.item_ordermanager_order_bottom_layout_sending_time);
		final TextView tv_orderSqgName = ViewHolder.get(convertView, R.id.item_ordermanager_order_bottom_layout_sqg_name);
		final TextView tv_orderEndTime = ViewHolder.get(convertView, R.id.item_ordermanager_order_bottom_layout_end_time);
		final TextView tv_orderComments = ViewHolder.get(convertView, R.id.item_ordermanager_order_bottom_layout_comment);

		// 获取列表中状态
		tv_orderNumber.setText(mList.get(position).getOrdersn() + "");
		// The status must be an integer string for parseInt; the click listener compares the same
		// value as a string.
		int stutes = Integer.parseInt(mList.get(position).getStatus() + "");
		tv_orderUserName.setText(mList.get(position).getUsername() + "");
		// Ktype is parsed without a null check, so it must be numeric; values other than 1, 2 and
		// 3 clear the label so a recycled row does not show the previous customer's type.
		int ktype = Integer.parseInt(mList.get(position).getKtype());
		if (ktype == 1) {
			tv_orderUserType.setText("居民");
		} else if (ktype == 2) {
			tv_orderUserType.setText("商业");
		} else if (ktype == 3) {
			tv_orderUserType.setText("工业");
		} else {
			tv_orderUserType.setText("");
		}
		tv_orderUserPhone.setText(mList.get(position).getMobile() + "");
		tv_orderUserAdress.setText(mList.get(position).getAddress() + "");
		// The total is shown with a yuan sign unless empty; status 4 overwrites it with the paid
		// amount, so a total of 100 and a paid amount of 95 display ￥95.
		tv_orderMoney.setText(TextUtils.isEmpty(mList.get(position).getTotal()) ? "" : "￥" + mList.get(position).getTotal());
		// Every time, worker and comment line is filled whatever the status; the branches below
		// only decide which of them are visible.
		tv_orderCreateTime.setText(mList.get(position).getCtime() + "");
		tv_orderSendingTime.setText("配送时间：" + mList.get(position).getGood_time() + "");
		tv_orderSqgName.setText("送气工：" + mList.get(position).getWorkersname() + "  " + mList.get(position).getWorkersmobile());
		tv_orderEndTime.setText("完成时间：" + mList.get(position).getShould_time() + "");
		// trim is called directly on the comment, so it must not be null.
		tv_orderComments.setText("备注:" + mList.get(position).getComment().trim());
		// Undispatched: setvisiable shows the not-sent block, then the sending block is shown
		// again with only its delivery-time line, because the worker and end-time lines are
		// hidden.
		if (stutes == 1) {
			setvisiable(nosend_layout);
			btn_orderPayOut.setText("派发");
			btn_orderPayOut.setBackgroundResource(R.drawable.bg_status_btn);
			tv_orderSqgName.setVisibility(View.GONE);
			tv_orderEndTime.setVisibility(View.GONE);
			sending_layout.setVisibility(View.VISIBLE);
		} else if (stutes == 2) {
			// In delivery: both blocks show, including the worker line, but not the end time.
			setvisiable(sending_layout);
			nosend_layout.setVisibility(View.VISIBLE);
			tv_orderEndTime.setVisibility(View.GONE);
			btn_orderPayOut.setText("催单");
			btn_orderPayOut.setBackgroundResource(R.drawable.bg_status_btn);
		} else if (stutes == 4) {
			// 显示实付
			tv_orderMoney.setText(TextUtils.isEmpty(mList.get(position).getPay_money()) ? "" : "￥" + mList.get(position).getPay_money());
			// Delivered orders show only the sending block, and the button becomes a plain label
			// instead of an action.
			btn_orderPayOut.setText("已送达");
			// White clears the button drawable from a recycled row.
			btn_orderPayOut.setBackgroundColor(Color.WHITE);
			setvisiable(sending_layout);
		} else if (stutes == 5) {
			// Problem orders show both blocks like status 2, but with the redispatch label and a
			// different drawable.
			btn_orderPayOut.setText("重新派发");
			nosend_layout.setVisibility(View.VISIBLE);
			sending_layout.setVisibility(View.VISIBLE);
			tv_orderEndTime.setVisibility(View.GONE);
			btn_orderPayOut.setBackgroundResource(R.drawable.bg_checkbox_true);
		}
		// A listener is attached on each bind so it captures this position; it reads the list at
		// tap time, and statuses other than 1, 2 and 5 do nothing.
		btn_orderPayOut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (mList.get(position).getStatus().equals("1")) {
					Intent intent = new Intent(mContext.getApplicationContext(),
							SelectPopupWindow.class);
					intent.putExtra("OrderInfo", mList.get(position)
							.getOrdersn());
					intent.putExtra("OrderStetus", 0);
					mContext.startActivity(intent);
				} else if (mList.get(position).getStatus().equals("2")) {
					omFgGasOrderFragment.reminder(mList.get(position));
				} else if (mList.get(position).getStatus().equals("5")) {
					Intent intent = new Intent(mContext.getApplicationContext(),
							SelectPopupWindow.class);
					intent.putExtra("OrderInfo", mList.get(position)
							.getOrdersn());
					intent.putExtra("OrderStetus", 0);
					mContext.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	/**
	 * Hides both bottom blocks, then shows the view passed in; passing null leaves both hidden. It
	 * reads the fields, so they must already point at the current row's views.
	 */
	private void setvisiable(View view) {
		nosend_layout.setVisibility(View.GONE);
		sending_layout.setVisibility(View.GONE);
		if (view != null)
			view.setVisibility(View.VISIBLE);
	}
}

/*
 * Binds each gas order in the adapter's list to one row of item_gas_order_listview, choosing
 * labels, colours and the top-right button from the order's numeric status. getView fills the row
 * on every call, including recycled views, so each branch must overwrite whatever an earlier order
 * left on the reused widgets. Taps on the top-right view are routed by status: undispatched and
 * problem orders open SelectPopupWindow with the order number, while in-delivery orders call
 * FuncGasOrderActivity.reminder. That is why setActivity has to run before a status-2 row can be
 * tapped.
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
import com.bj.ruiqi.icpos.activity.FuncGasOrderActivity;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.http.net.GasOrderListDataResponse;
import com.bj.ruiqi.icpos.utils.ViewHolder;
import com.bj.ruiqi.icpos.view.SelectPopupWindow;

public class OrderListveiwAdapter extends BaseAdapter<GasOrderListDataResponse.GasOrderListDataResultInfo> {
	/**
	 * Receives reminder calls for status-2 rows; it stays null until setActivity runs.
	 */
	private FuncGasOrderActivity funcGasOrderActivity = null;

	public OrderListveiwAdapter(Context context) {
		super(context);
	}

	public void setActivity(FuncGasOrderActivity activity) {
		funcGasOrderActivity = activity;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A view is inflated only when there is none to recycle; a reused row keeps the text,
		// colours and listener of the order it last showed until the code below overwrites them.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.item_gas_order_listview, null, false);
		}
		TextView topText_left = ViewHolder.get(convertView,
				R.id.item_gas_order_lv_username);
		final TextView topText_right = ViewHolder.get(convertView,
				R.id.item_gas_order_lv_statusOrBotton);
		TextView bottom_left_status = ViewHolder.get(convertView,
				R.id.item_gas_order_lv_status);
		TextView bottom_right_text1 = ViewHolder.get(convertView,
				R.id.item_gas_order_lv_text1);
		TextView bottom_right_text2 = ViewHolder.get(convertView,
				R.id.item_gas_order_lv_text2);
		TextView bottom_right_text3 = ViewHolder.get(convertView,
				R.id.item_gas_order_lv_text3);
		LinearLayout comment_layout = ViewHolder.get(convertView,
				R.id.item_gas_order_lv_comment_layout);
		TextView comment = ViewHolder.get(convertView,
				R.id.item_gas_order_lv_comment);
		// Visibility depends only on the raw comment being non-empty; the status branches below
		// change the comment's prefix but never this visibility.
		if (!TextUtils.isEmpty(mList.get(position).getComment())) {
			comment_layout.setVisibility(View.VISIBLE);
		} else {
			comment_layout.setVisibility(View.GONE);
		}
		comment.setText("备注:" + mList.get(position).getComment());

		// The status is turned into a string and parsed, so it must hold an integer; the same
		// value is compared as a string again when the button is tapped.
		int stutes = Integer.parseInt("" + mList.get(position).getStatus());
		String userType = "";
		// A missing customer type leaves the tag empty; 1, 2 and 3 map to residential, commercial
		// and industrial, and any other number also leaves it empty. For example, type "3" and
		// user name A give 用户:A[工业].
		if (mList.get(position).getKehu_type() != null) {
			int ktype = Integer.parseInt(mList.get(position).getKehu_type());
			if (ktype == 1) {
				userType = "[居民]";
			} else if (ktype == 2) {
				userType = "[商业]";
			} else if (ktype == 3) {
				userType = "[工业]";
			}
		}
		topText_left.setText("用户:" + mList.get(position).getUsername()
				+ userType);
		bottom_right_text3.setText("地址:" + mList.get(position).getAddress());
		bottom_right_text2.setText("金额:￥" + mList.get(position).getMoney());
		// Only statuses 1, 2 and 5 get a button drawable and an action label; the time line's
		// prefix changes with status, so the one field reads as order, delivery, completion,
		// change or close time.
		if (stutes == 1) {
			topText_right.setText("派发");
			topText_right.setBackgroundResource(R.drawable.bg_status_btn);
			bottom_left_status.setText("未派发");
			bottom_left_status
					.setBackgroundResource(R.drawable.bg_item_left_gray);
			bottom_left_status.setTextColor(Color.parseColor("#378cff"));
			bottom_right_text1.setText("时间:" + mList.get(position).getTime());
		} else if (stutes == 2) {
			topText_right.setText("催单");
			topText_right.setBackgroundResource(R.drawable.bg_status_btn);
			bottom_left_status.setText("配送中");
			bottom_left_status
					.setBackgroundResource(R.drawable.bg_item_left_green);
			bottom_left_status.setTextColor(Color.parseColor("#01bc9f"));
			bottom_right_text1
					.setText("配送时间:" + mList.get(position).getTime());
		} else if (stutes == 4) {
			// 实付
			topText_right
					.setText(TextUtils.isEmpty(mList.get(position).getPay_money()) ? ""
							: "￥" + mList.get(position).getPay_money());
			// White replaces the button drawable a recycled row may still carry.
			topText_right.setBackgroundColor(Color.WHITE);
			// The paid amount moves to the top-right corner, so the money line is blanked here;
			// every bind sets that line again before this branch, so a recycled row does not stay
			// blank.
			bottom_right_text2.setText("");
			bottom_left_status.setText("已完成");
			bottom_left_status
					.setBackgroundResource(R.drawable.bg_item_left_gray);
			bottom_left_status.setTextColor(Color.parseColor("#378cff"));
			bottom_right_text1
					.setText("完成时间:" + mList.get(position).getTime());
		} else if (stutes == 5) {
			topText_right.setText("重新派发");
			topText_right
					.setBackgroundResource(R.drawable.bg_checkbox_true);
			bottom_left_status.setText("问题订单");
			bottom_left_status
					.setBackgroundResource(R.drawable.bg_item_left_green);
			bottom_left_status.setTextColor(Color.parseColor("#01bc9f"));
			bottom_right_text1
					.setText("变更时间:" + mList.get(position).getTime());
			// Problem orders replace the comment prefix, but the comment row stays hidden if the
			// comment is empty.
			comment.setText("问题备注:" + mList.get(position).getComment());
		} else {
			// Every status other than 1, 2, 4 and 5, for example 3, is shown as closed with no
			// action label.
			topText_right.setText("");
			topText_right.setBackgroundColor(Color.WHITE);
			bottom_left_status.setText("已关闭");
			bottom_left_status
					.setBackgroundResource(R.drawable.bg_item_left_gray);
			bottom_left_status.setTextColor(Color.parseColor("#378cff"));
			bottom_right_text1
					.setText("关闭时间:" + mList.get(position).getTime());
			comment.setText("关闭备注:" + mList.get(position).getComment());
		}
		// A new listener is attached on each bind so it captures this call's position; it reads
		// the list at tap time, so it acts on whatever order sits at that index when the user
		// taps.
		topText_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Statuses 1 and 5 open the same window with OrderStetus 0; status 4 and closed
				// orders fall through and do nothing.
				if (mList.get(position).getStatus().equals("1")) {
					Intent intent = new Intent(mContext.getApplicationContext(),
							SelectPopupWindow.class);
					intent.putExtra("OrderInfo", mList.get(position)
							.getOrder_sn());
					intent.putExtra("OrderStetus", 0);
					mContext.startActivity(intent);
				} else if (mList.get(position).getStatus().equals("2")) {
					// Delegates to the activity registered through setActivity.
					funcGasOrderActivity.reminder(mList.get(position));
				} else if (mList.get(position).getStatus().equals("5")) {
					Intent intent = new Intent(mContext.getApplicationContext(),
							SelectPopupWindow.class);
					intent.putExtra("OrderInfo", mList.get(position)
							.getOrder_sn());
					intent.putExtra("OrderStetus", 0);
					mContext.startActivity(intent);
				}
			}
		});
		return convertView;
	}
}

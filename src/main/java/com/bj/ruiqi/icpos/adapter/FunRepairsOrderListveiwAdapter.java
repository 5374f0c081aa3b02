/*
 * Binds repair orders to rows of the shared order-list layout and turns the top right view into an
 * action button that depends on order status. getView shows the comment area only for a non-empty
 * comment and maps the customer type to a tag. It also uses the status to choose the button text,
 * the status badge and which time is shown. A click on the button either starts SelectPopupWindow
 * to dispatch the order or calls reminder, which posts a reminder through APIClient and shows the
 * server's message in a toast.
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
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.OrderPayRequest;
import com.bj.ruiqi.icpos.http.net.RepairsOrderListResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.ToastUtil;
import com.bj.ruiqi.icpos.utils.ViewHolder;
import com.bj.ruiqi.icpos.view.SelectPopupWindow;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class FunRepairsOrderListveiwAdapter extends
		BaseAdapter<RepairsOrderListResponse.RepairsOrderListResultInfo> {

	public FunRepairsOrderListveiwAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_gas_order_listview,
					null, false);
		}
		TextView topText_left = (TextView) ViewHolder.get(convertView,
				R.id.item_gas_order_lv_username);
		TextView topText_right = (TextView) ViewHolder.get(convertView,
				R.id.item_gas_order_lv_statusOrBotton);
		TextView bottom_left_status = (TextView) ViewHolder.get(convertView,
				R.id.item_gas_order_lv_status);
		TextView bottom_right_text1 = (TextView) ViewHolder.get(convertView,
				R.id.item_gas_order_lv_text1);
		TextView bottom_right_text2 = (TextView) ViewHolder.get(convertView,
				R.id.item_gas_order_lv_text2);
		TextView bottom_right_text3 = (TextView) ViewHolder.get(convertView,
				R.id.item_gas_order_lv_text3);

		LinearLayout comment_layout = (LinearLayout) ViewHolder.get(
				convertView, R.id.item_gas_order_lv_comment_layout);
		TextView comment = (TextView) ViewHolder.get(convertView,
				R.id.item_gas_order_lv_comment);

		// The layout is hidden for an empty comment, but the text is still set, so a recycled row
		// does not keep another order's note.
		if (!TextUtils.isEmpty(mList.get(position).getComment())) {
			comment_layout.setVisibility(View.VISIBLE);
		} else {
			comment_layout.setVisibility(View.GONE);
		}
		comment.setText("备注:" + mList.get(position).getComment());

		// Status and ktype are parsed as integers here, so non-numeric values throw
		// NumberFormatException; the click handler below compares status as a string instead.
		int stutes = Integer.parseInt("" + mList.get(position).getStatus());
		String userType = "";
		int ktype = Integer.parseInt(mList.get(position).getKtype());
		if (ktype == 1) {
			userType = "[居民]";
		} else if (ktype == 2) {
			userType = "[商业]";
		} else if (ktype == 3) {
			userType = "[工业]";
		}
		topText_left.setText("用户:" + mList.get(position).getKname()
				+ userType);
		bottom_right_text3.setText("地址:" + mList.get(position).getAddress());
		bottom_right_text2.setText("");

		// Status 0 offers dispatch and shows the report time. Status 1 offers a reminder and shows
		// the report time. Status 2 blanks and whitens the button and shows the handling time.
		if (stutes == 0) {
			topText_right.setText("派发");
			topText_right.setBackgroundResource(R.drawable.bg_status_btn);

			bottom_left_status.setText("未派发");
			bottom_left_status
					.setBackgroundResource(R.drawable.bg_item_left_gray);
			bottom_left_status.setTextColor(Color.parseColor("#378cff"));

			bottom_right_text1.setText("报修时间:" + mList.get(position).getTime());
		} else if (stutes == 1) {
			topText_right.setText("催单");
			topText_right.setBackgroundResource(R.drawable.bg_status_btn);

			bottom_left_status.setText("配送中");
			bottom_left_status
					.setBackgroundResource(R.drawable.bg_item_left_green);
			bottom_left_status.setTextColor(Color.parseColor("#01bc9f"));

			bottom_right_text1.setText("报修时间:" + mList.get(position).getTime());
		} else if (stutes == 2) {
			topText_right.setText("");
			topText_right.setBackgroundResource(R.color.white);

			bottom_right_text2.setText("");
			bottom_right_text2.setTextColor(Color.parseColor("#ff872f"));
			bottom_left_status.setText("已完成");
			bottom_left_status
					.setBackgroundResource(R.drawable.bg_item_left_gray);
			bottom_left_status.setTextColor(Color.parseColor("#378cff"));

			bottom_right_text1.setText("处理时间:"
					+ mList.get(position).getTreatment_time());
		}

		// A new listener is set on every bind, so a recycled view acts on its current position,
		// and it reads the status when clicked rather than when bound.
		topText_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Status "2" does nothing, "1" sends a reminder, and any other value opens
				// SelectPopupWindow with the order's encoded id and order state 3.
				if (!mList.get(position).getStatus().equals("2")) {
					if (mList.get(position).getStatus().equals("1")) {
						reminder(mList.get(position));
					} else {
						Intent intent = new Intent(mContext,
								SelectPopupWindow.class);
						intent.putExtra("OrderInfo", mList.get(position)
								.getEncode_id());
						intent.putExtra("OrderStetus", 3);
						mContext.startActivity(intent);
					}
				}

			}
		});
		return convertView;
	}

	/**
	 * Builds the reminder request from the order's encoded id and shipper fields, plus the shop,
	 * user, name and token held in MyPerference, with type "2".
	 */
	public void reminder(RepairsOrderListResponse.RepairsOrderListResultInfo mOrderInfo) {
		OrderPayRequest request = new OrderPayRequest();
		request.setOrder_sn(mOrderInfo.getEncode_id());
		request.setShop_id(MyPerference.getShop_id());
		request.setUser_id(MyPerference.getUser_id());
		request.setUsername(MyPerference.getUserName());
		request.setShipper_id(mOrderInfo.getShipper_id());
		request.setShipper_name(mOrderInfo.getShipper_name());
		request.setShipper_mobile(mOrderInfo.getShipper_mobile());
		request.setToken(MyPerference.getUserToken());
		request.setType("2");

		APIClient.remider(request, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A body that is not JSON, or lacks resultCode or resultInfo, ends in the catch,
				// so the stack trace is printed and no toast is shown.
				try {
					JSONObject jsonObject = new JSONObject(content);

					jsonObject.getInt("resultCode");

					String resultInfo = jsonObject.getString("resultInfo");

					ToastUtil.show(mContext, resultInfo);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});

	}

}

/*
 * Fills one row of a receivables list from a MoneyReceivableUserList entry, reusing the gas order
 * row layout with its image and comment parts hidden. The type field is set through setType and
 * read on every getView call, and it picks the time label and whether the payment type appears.
 * The customer line is built as a string and then tinted from its bracketed tag onward. The
 * arrears type picks the status badge.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.http.net.MoneyReceivableUserListResponse;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class FunReceivableUserAdapter extends BaseAdapter<MoneyReceivableUserListResponse.MoneyReceivableUserList> {
	/**
	 * Defaults to 1, so the arrears-time layout is used until setType is called.
	 */
	private int type = 1;

	public FunReceivableUserAdapter(Context context) {
		super(context);
	}

	/**
	 * @param type
	 *            只能为根据就接口区分的1, 2
	 */
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is passed in; otherwise the recycled view's
		// fields are overwritten below.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_gas_order_listview,
					null, false);
		}
		TextView topText_left = (TextView) ViewHolder.get(convertView,
				R.id.item_gas_order_lv_username);
		TextView topText_right = (TextView) ViewHolder.get(convertView,
				R.id.item_gas_order_lv_statusOrBotton);
		TextView topText_right_type = (TextView) ViewHolder.get(convertView,
				R.id.item_gas_order_lv_statusOrBotton_left);
		TextView bottom_left_status = (TextView) ViewHolder.get(convertView,
				R.id.item_gas_order_lv_status);
		TextView bottom_right_text1 = (TextView) ViewHolder.get(convertView,
				R.id.item_gas_order_lv_text1);
		TextView bottom_right_text2 = (TextView) ViewHolder.get(convertView,
				R.id.item_gas_order_lv_text2);
		TextView bottom_right_text3 = (TextView) ViewHolder.get(convertView,
				R.id.item_gas_order_lv_text3);
		ImageView imageView = (ImageView) ViewHolder.get(convertView,
				R.id.item_gas_order_lv_image);
		// The image and the comment area belong to the shared layout and are hidden for each row
		// bound here.
		imageView.setVisibility(View.GONE);

		LinearLayout comment_layout = (LinearLayout) ViewHolder.get(
				convertView, R.id.item_gas_order_lv_comment_layout);
		final TextView view = (TextView) ViewHolder.get(convertView,
				R.id.item_gas_order_lv_comment);
		comment_layout.setVisibility(View.GONE);

		// Type 1 hides the payment type and labels the time as the arrears time; type 2 shows the
		// payment type name and labels the time as the collection time.
		if (type == 1) {
			topText_right_type.setVisibility(View.GONE);
			bottom_right_text3.setText("欠款时间:" + mList.get(position).getTime()
					+ "");
		} else if (type == 2) {
			topText_right_type.setText(""
					+ mList.get(position).getPaytype_name());
			topText_right_type.setVisibility(View.VISIBLE);
			bottom_right_text3.setText("收缴时间:" + mList.get(position).getTime()
					+ "");
		}

		// The ktype value is turned into a string and parsed, so a value that is not a plain
		// integer throws NumberFormatException. 1, 2 and 3 map to resident, commercial and
		// industrial tags, and any other number leaves the tag empty.
		int ktype = Integer.parseInt(mList.get(position).getKtype() + "");
		String str = "";
		if (ktype == 1) {
			str = "[居民]";
		} else if (ktype == 2) {
			str = "[商业]";
		} else if (ktype == 3) {
			str = "[工业]";
		}
		// For user name "Wang" and ktype 2 this gives "客户:Wang[商业]", where '[' sits at index 7 and
		// the grey span covers indices 7 to 11.
		str = "客户:" + mList.get(position).getUser_name() + str;
		SpannableStringBuilder stringBuilder = new SpannableStringBuilder(str);
		// The grey span runs from the first '[' to the end, and is left out when there is no
		// '['. A '[' inside the user name moves the start of the span earlier.
		if (str.indexOf("[") >= 0) {
			stringBuilder.setSpan(new ForegroundColorSpan(Color
					.parseColor("#666666")), str.indexOf("["), str.length(),
					Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}
		topText_left.setText(stringBuilder);
		// The amount goes in the top right view, and the white background replaces whatever the
		// layout or a reused row had there.
		topText_right.setText("￥" + mList.get(position).getMoney());
		topText_right.setBackgroundResource(R.color.white);

		bottom_right_text1.setText("订单号:" + mList.get(position).getOrder_sn());
		bottom_right_text2.setText("");

		// Arrears type 1 shows goods arrears in blue on grey, and type 2 shows deposit arrears in
		// green. Other values clear the status text and background.
		int stutes = Integer.parseInt(mList.get(position).getArrears_type()
				+ "");
		if (stutes == 1) {
			bottom_left_status.setText("商品欠款");
			bottom_left_status.setBackgroundResource(R.drawable.bg_item_left_gray);
			bottom_left_status.setTextColor(Color.parseColor("#378cff"));
		} else if (stutes == 2) {
			bottom_left_status.setText("押金欠款");
			bottom_left_status
					.setBackgroundResource(R.drawable.bg_item_left_green);
			bottom_left_status.setTextColor(Color.parseColor("#01bc9f"));

		} else {
			bottom_left_status.setText("");
			bottom_left_status.setBackgroundResource(0);
		}

		return convertView;
	}

}

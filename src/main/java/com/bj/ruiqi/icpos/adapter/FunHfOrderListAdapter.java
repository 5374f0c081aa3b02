/*
 * Renders follow-up visit tasks from getTaskListBean records in the shared order row layout.
 * getView reuses or inflates the row and hides the comment strip. It writes the user name with the
 * type name greyed out in brackets, and shows the attribute name as a status badge with a fixed
 * style. Finally it fills the phone line and the visit end time line.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.getTaskListBean;
import com.bj.ruiqi.icpos.utils.ViewHolder;

/**
 * 回访订单列表
 */
public class FunHfOrderListAdapter extends BaseAdapter<getTaskListBean> {

	public FunHfOrderListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_gas_order_listview, null, false);
		}
		final TextView topText_left = ViewHolder.get(convertView, R.id.item_gas_order_lv_username);
		final TextView topText_right = ViewHolder.get(convertView, R.id.item_gas_order_lv_statusOrBotton);
		final TextView bottom_left_status = ViewHolder.get(convertView, R.id.item_gas_order_lv_status);
		final TextView bottom_right_text1 = ViewHolder.get(convertView, R.id.item_gas_order_lv_text1);
		final TextView bottom_right_text2 = ViewHolder.get(convertView, R.id.item_gas_order_lv_text2);
		final TextView bottom_right_text3 = ViewHolder.get(convertView, R.id.item_gas_order_lv_text3);
		LinearLayout comment_layout = (LinearLayout) ViewHolder.get(convertView, R.id.item_gas_order_lv_comment_layout);
		TextView comment = (TextView) ViewHolder.get(convertView, R.id.item_gas_order_lv_comment);

		// This list never shows comments. Hiding the strip on each bind keeps it hidden whatever
		// state a recycled row arrives in.
		comment_layout.setVisibility(View.GONE);

        // Example: user name A and type name B give "用户:A[B]". The first '[' is at index 4 and the
        // length is 7, so characters 4 to 7, the bracketed type, are drawn grey. If the user name
        // itself contains '[', the grey starts there instead.
        String text = "用户:"+mList.get(position).getUser_name()+"["+mList.get(position).getType_name()+"]";
        SpannableStringBuilder styledText = new SpannableStringBuilder(text);
		// SPAN_EXCLUSIVE_INCLUSIVE means text later inserted at the end of the builder would take
		// the grey color, while text inserted at its start would not.
		styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), text.indexOf("["), text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		topText_left.setText(styledText);


        // The top-right cell is emptied and given a white background on every bind, since this
        // list shows nothing there.
        topText_right.setText("");
        topText_right.setBackgroundResource(R.color.white);

        //获取回访更多状态值
		bottom_left_status.setText(mList.get(position).getAttr_name());
        bottom_left_status.setBackgroundResource(R.drawable.bg_item_left_gray);
        bottom_left_status.setTextColor(Color.parseColor("#378cff"));

		bottom_right_text1.setText("电话:" + mList.get(position).getMobile());
		// The second info line is cleared because this list only uses the first and third.
		bottom_right_text2.setText("");
        bottom_right_text3.setText("回访完成时间:" + mList.get(position).getEnd_time());

		return convertView;
	}
}

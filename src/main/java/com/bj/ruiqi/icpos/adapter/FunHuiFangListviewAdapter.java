/*
 * Lists customer follow-up visit records from KeHuHfListBean in the shared order row layout, in
 * one of two modes chosen by the type field through setType. Mode 1 shows the visiter in the
 * comment strip, red status text and a task start time. Any other value shows green status text
 * and a last visit time. In both modes getView fills in the user name with its bracketed type, the
 * phone, the address, and an attribute badge whose colors depend on whether status equals "1".
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.KeHuHfListBean;
import com.bj.ruiqi.icpos.utils.ViewHolder;

/**
 * 用户回访列表
 */
public class FunHuiFangListviewAdapter extends BaseAdapter<KeHuHfListBean> {
	/**
	 * Defaults to 1, so the visiter mode is used until setType is called with another value.
	 */
	private int type = 1;

	public FunHuiFangListviewAdapter(Context context) {
		super(context);
	}

	/***
	 * 列表类型，为 1 时显示回访人
	 * @param type
	 */
	public void setType(int type) {
		// The mode is read in getView on every bind, so rows already on screen keep their old mode
		// until they are bound again.
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_gas_order_listview, null, false);
		}
		final TextView topText_left = ViewHolder.get(convertView, R.id.item_gas_order_lv_username);
		final TextView topText_right = ViewHolder.get(convertView, R.id.item_gas_order_lv_statusOrBotton);
		final TextView bottom_left_status = ViewHolder.get(convertView, R.id.item_gas_order_lv_status);
		TextView bottom_right_text1 = ViewHolder.get(convertView, R.id.item_gas_order_lv_text1);
		TextView bottom_right_text2 = ViewHolder.get(convertView, R.id.item_gas_order_lv_text2);
		TextView bottom_right_text3 = ViewHolder.get(convertView, R.id.item_gas_order_lv_text3);
		final TextView bottom_right_text4 = ViewHolder.get(convertView, R.id.item_gas_order_lv_text4);
		// Made visible on each bind so the address line set below always shows in this list.
		bottom_right_text4.setVisibility(View.VISIBLE);
		LinearLayout comment_layout = (LinearLayout) ViewHolder.get(convertView, R.id.item_gas_order_lv_comment_layout);
		TextView comment = (TextView) ViewHolder.get(convertView, R.id.item_gas_order_lv_comment);

		// The strip is hidden first and only shown again in mode 1 with a non-empty visiter, so a
		// reused row never keeps a strip from an earlier record.
		comment_layout.setVisibility(View.GONE);

		String text = "用户:"+mList.get(position).getUser_name()+"["+mList.get(position).getType_name()+"]";
		SpannableStringBuilder styledText = new SpannableStringBuilder(text);
		styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), text.indexOf("["), text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		topText_left.setText(styledText);

		//更多状态值
		if (type == 1) {
			// In mode 1 the visiter text is set even when it is empty, but the strip stays hidden
			// for a null or empty visiter.
			comment.setText("回访人:" + mList.get(position).getVisiter());
			if (!TextUtils.isEmpty(mList.get(position).getVisiter())) {
				comment_layout.setVisibility(View.VISIBLE);
			}
			topText_right.setText("" + mList.get(position).getStatus_text());
			topText_right.setTextColor(Color.RED);

			bottom_right_text1.setText("任务开始时间:" + mList.get(position).getData_time());
		} else {
			// Other modes leave the comment strip hidden from the earlier step.
			topText_right.setText("" + mList.get(position).getStatus_text());
			topText_right.setTextColor(Color.parseColor("#01bc9f"));

			bottom_right_text1.setText("上次回访时间:" + mList.get(position).getData_time());
		}

		// The first info line is greyed in both modes, after the mode-specific label has been set.
		bottom_right_text1.setTextColor(Color.parseColor("#999999"));
		bottom_right_text2.setText("");
		 bottom_right_text3.setText("电话:" + mList.get(position).getMobile());
		bottom_right_text4.setText("地址:" + mList.get(position).getAddress());

		// equals is called on the status itself, so a null status throws NullPointerException. The
		// value "1" gets the gray badge, and every other value gets the green one.
		if(mList.get(position).getStatus().equals("1")){
			bottom_left_status.setBackgroundResource(R.drawable.bg_item_left_gray);
			bottom_left_status.setTextColor(Color.parseColor("#378cff"));
		}else {
			bottom_left_status.setBackgroundResource(R.drawable.bg_item_left_green);
			bottom_left_status.setTextColor(Color.parseColor("#01bc9f"));
		}
		bottom_left_status.setText(""+mList.get(position).getAttr_name());

		topText_right.setBackgroundResource(R.color.white);
		return convertView;
	}
}

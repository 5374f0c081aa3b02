/*
 * Displays payable amounts from MoneyDueTwoBean in the item_fun_money_yingfu row. getView maps the
 * numeric ktype to a bracketed customer category and appends it after the name in smaller grey
 * text. It then fills the phone, balance and payment amount cells, with each money value prefixed
 * by the yuan sign.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.MoneyDueTwoBean;
import com.bj.ruiqi.icpos.utils.ViewHolder;

/**
 * 应付款
 */
public class FunMoneyDueTwoAdapter extends BaseAdapter<MoneyDueTwoBean> {
	public FunMoneyDueTwoAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_fun_money_yingfu, null, false);
		}
		final TextView topleft = ViewHolder.get(convertView, R.id.item_fun_money_yingfu_topleft);
		final TextView topright = ViewHolder.get(convertView, R.id.item_fun_money_yingfu_topright);
		final TextView bottomleft_money = ViewHolder.get(convertView, R.id.item_fun_money_yingfu_bottomleft_money);
		final TextView bottomright_money = ViewHolder.get(convertView, R.id.item_fun_money_yingfu_bottomright_money);

        //处理Textview[居民 符号]
		int ktype = Integer.parseInt(""+mList.get(position).getKtype());
		// ktype 1, 2 and 3 give the residential, commercial and industrial tags. Any other value
		// leaves the tag empty, so the name has no bracket and gets no styling. A ktype whose text
		// is not an integer makes parseInt throw NumberFormatException.
		String ktypeStr = "";
		if (ktype==1){
			ktypeStr = "[居民]";
		}else if(ktype==2){
			ktypeStr = "[商业]";
		}else if (ktype==3){
			ktypeStr = "[工业]";
		}

		// The tag is appended after the name, so the bracket position, and with it the span start,
		// shifts with the name's length.
		ktypeStr = "姓名:"+mList.get(position).getUser_name()+ktypeStr;
		SpannableStringBuilder styledText = new SpannableStringBuilder(ktypeStr);
		// Both spans start at the first '['. With no bracket in the text, indexOf returns -1 and
		// no span is set. For "姓名:A[居民]" the spans cover 4 to 8.
		if (ktypeStr.indexOf("[") >= 0) {
			styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), ktypeStr.indexOf("["), ktypeStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			// AbsoluteSizeSpan(24) sets the tag to 24 pixels, regardless of the TextView's own
			// text size.
			styledText.setSpan(new AbsoluteSizeSpan(24), ktypeStr.indexOf("["), ktypeStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		}

		topleft.setText(styledText);
		topright.setText(""+mList.get(position).getMobile_phone());
		bottomleft_money.setText("￥"+mList.get(position).getBalance());
		// Balance and payment amount are shown as they come from the record, without formatting.
		bottomright_money.setText("￥"+mList.get(position).getPay_money());
        return convertView;
	}
}

/*
 * Fills one receivables summary row from a MoneyReceivableList entry. The row shows the name with
 * its customer type in brackets, the mobile number, and the goods and deposit amounts owed, each
 * with a yuan sign. The two bottom labels are fixed text set on every bind.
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
import com.bj.ruiqi.icpos.http.net.MoneyReceivableResponse;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class FunReceivablesAdapter extends
		BaseAdapter<MoneyReceivableResponse.MoneyReceivableList> {

	public FunReceivablesAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflated only when there is no recycled view to reuse.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_fun_money_yingfu,
					null, false);
		}
		TextView textView1 = (TextView) ViewHolder.get(convertView,
				R.id.item_fun_money_yingfu_topleft);
		TextView textView2 = (TextView) ViewHolder.get(convertView,
				R.id.item_fun_money_yingfu_topright);
		TextView textView3 = (TextView) ViewHolder.get(convertView,
				R.id.item_fun_money_yingfu_bottomleft_money);
		TextView textView4 = (TextView) ViewHolder.get(convertView,
				R.id.item_fun_money_yingfu_bottomright_money);
		TextView textView3_text  = (TextView) ViewHolder.get(convertView,
				R.id.item_fun_money_yingfu_bottomleft_text);
		TextView textView4_text  = (TextView) ViewHolder.get(convertView,
				R.id.item_fun_money_yingfu_bottomright_text);
		
		textView3_text.setText("商品应收");
		textView4_text.setText("押金应收");

		String str = ""+mList.get(position).getKehu_type();
		// The brackets are always added, so indexOf finds a '[' and both spans are always set; a
		// '[' inside the user name makes them start there instead. For name "Li" and type "居民" the
		// text is "姓名:Li[居民]", '[' is at index 5, and both spans cover 5 to 9.
		str =  "姓名:" + mList.get(position).getUser_name() +"["+ str + "]";
		SpannableStringBuilder stringBuilder = new SpannableStringBuilder(str);
		stringBuilder.setSpan(new ForegroundColorSpan(Color
				.parseColor("#666666")), str.indexOf("["), str.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		// AbsoluteSizeSpan with a bare int takes the size in pixels, so the bracketed tag is drawn
		// at 24 px in grey.
		stringBuilder.setSpan(new AbsoluteSizeSpan(24),str.indexOf("["), str.length(),
				Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		textView1.setText(stringBuilder);
		
		textView2.setText(""+mList.get(position).getMobile_phone());
		textView3.setText("￥" + mList.get(position).getSpqk_total());
		textView4.setText("￥" + mList.get(position).getYjqk_total());

		return convertView;
	}

}

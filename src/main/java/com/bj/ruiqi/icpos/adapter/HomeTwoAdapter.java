/*
 * Draws a per-specification sales table. Row 0 is a text header, and each later row shows one
 * HomeInfoData with a bottle image, its title, its total with an optional weight, and two prices
 * styled with size and color spans. The first text cell takes its size from the bottle drawable so
 * text and image cover the same area.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.http.net.HomeInfoResponse;
import com.bj.ruiqi.icpos.utils.ViewHolder;
import com.bj.ruiqi.icpos.view.AdaptionSizeTextView;

/**
 * 首页规格销售列表适配器，第一行为表头
 * 
 */
public class HomeTwoAdapter extends BaseAdapter<HomeInfoResponse.HomeInfoData> {

	public HomeTwoAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		// One extra row is made for the header, so data row n reads mList.get(n - 1).
		return mList.size() + 1;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		if (view == null) {
			view = mInflater.inflate(R.layout.item_tab_three_home, null, false);
		}
		AdaptionSizeTextView textview1 = ViewHolder.get(view,
				R.id.item_table_three_home_text1);
		ImageView textview1_img = ViewHolder.get(view,
				R.id.item_table_three_home_text1_img);
		TextView textview2 = ViewHolder.get(view,
				R.id.item_table_three_home_text2);
		TextView textview3 = ViewHolder.get(view,
				R.id.item_table_three_home_text3);
		TextView textview4 = ViewHolder.get(view,
				R.id.item_table_three_home_text4);
		// The image is hidden first on every call and shown again only in the data branch, so a
		// recycled data row reused as the header loses its image.
		textview1_img.setVisibility(View.GONE);
		if (position == 0) {
			textview1.setText("规格",BufferType.SPANNABLE);
			textview2.setText("销售量");
			textview3.setText("单价");
			textview4.setText("总价");
			// The drawable is decoded only to read its height, which gives the header's first cell
			// the same height as the image cells below it.
			Bitmap bitmap = BitmapFactory.decodeResource(
					mContext.getResources(), R.drawable.img_home_bottle);

			textview1.setHeight(bitmap.getHeight());
			textview1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			textview2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			textview3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			textview4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			// Header sizes and colors are set explicitly because a recycled data row carries 11sp
			// and 19sp text and a blue first cell.
			textview1.setTextColor(Color.parseColor("#333333"));
			textview2.setTextColor(Color.parseColor("#333333"));
			textview3.setTextColor(Color.parseColor("#333333"));
			textview4.setTextColor(Color.parseColor("#333333"));

		} else {
			
			
			textview1_img.setVisibility(View.VISIBLE);
			textview1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			Bitmap bitmap = BitmapFactory.decodeResource(
					mContext.getResources(), R.drawable.img_home_bottle);
			// The bitmap is decoded again for each data row just to copy its width and height onto
			// the text cell.
			textview1.setWidth(bitmap.getWidth()); 
			textview1.setHeight(bitmap.getHeight());
			
			textview1.setTextColor(Color.parseColor("#1cbcff"));
			textview1.setText(""+mList.get(position-1).getTitle());
			// With an empty weight only the total shows; a total of 3 with a weight of 15 gives
			// "3/15KG".
			if (TextUtils.isEmpty(mList.get(position - 1).getWeight())) {
				textview2.setText(""+mList.get(position-1).getTotal());
			} else {
				textview2.setText(mList.get(position - 1).getTotal() + "/"
							+ mList.get(position - 1).getWeight()+"KG");
			}
			textview2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
			// Parsing through Double reformats the text, so "12" becomes "￥12.0". A value that is
			// not a number makes parseDouble throw NumberFormatException, and a null one throws
			// NullPointerException.
			String priceNum = "￥"+Double.parseDouble(mList.get(position-1).getMoney());
			Spannable WordtoSpan = new SpannableString(priceNum);
			//用来控制"￥"的大小
            WordtoSpan.setSpan(new AbsoluteSizeSpan(15,true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            //用来控制后续数字的大小
            WordtoSpan.setSpan(new AbsoluteSizeSpan(21,true), 1, priceNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
         // 显示
            textview3.setText(WordtoSpan,BufferType.SPANNABLE);
            
            String saleNum = "￥"+Double.parseDouble(mList.get(position-1).getPay_money());
			Spannable WordtoSpan2 = new SpannableString(saleNum);
			//用来控制"￥"的大小
			WordtoSpan2.setSpan(new AbsoluteSizeSpan(15,true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			//用来控制后续数字的大小
			WordtoSpan2.setSpan(new AbsoluteSizeSpan(21,true), 1, saleNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			  // Only the digits, from index 1 to the end, turn blue; the leading ￥ at index 0
			  // keeps the default text color.
			  WordtoSpan2.setSpan(new ForegroundColorSpan(Color.parseColor("#5bb8ff")), 1, saleNum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			textview4.setText(WordtoSpan2);
			
		}
		return view;
	}
}

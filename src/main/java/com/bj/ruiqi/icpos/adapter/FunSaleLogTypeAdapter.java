/*
 * Renders one sale-log group as a table whose first row is a header and whose other rows come from
 * the bean list. The type set by the parent decides whether the weight column and image appear and
 * which header labels are used.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.FunSaleLogBean;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class FunSaleLogTypeAdapter extends BaseAdapter<FunSaleLogBean> {

	/**
	 * Read on every getView, so it must be set before rows are bound; the default of 0 picks the
	 * specification layout.
	 */
	int type = 0;

	public FunSaleLogTypeAdapter(Context context) {
		super(context);
	}

	/**
	 * @param type
	 *            1 为配件列表, 其余为规格列表
	 */
	public void setType(int type) {
		this.type = type;
	}

	// One extra row for the header.
	@Override
	public int getCount() {
		return mList.size() + 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.item_fun_expenses_listview, null);
		}
		TextView textView1 = (TextView) ViewHolder.get(convertView,
				R.id.item_fun_expenses_listview_text1);
		TextView textView2 = (TextView) ViewHolder.get(convertView,
				R.id.item_fun_expenses_listview_text2);
		TextView textView3 = (TextView) ViewHolder.get(convertView,
				R.id.item_fun_expenses_listview_text3);
		TextView textView4 = (TextView) ViewHolder.get(convertView,
				R.id.item_fun_expenses_listview_text4);
		ImageView imageView = (ImageView) ViewHolder.get(convertView,
				R.id.item_fun_expenses_listview_text1_img);

		// Column visibility and name color are set again on every bind, since a recycled view may
		// come from a row with another type.
		if (type == 1) {
			textView3.setVisibility(View.GONE);
			imageView.setVisibility(View.GONE);
			textView1.setTextColor(Color.parseColor("#333333"));
		} else {
			textView3.setVisibility(View.VISIBLE);
		}

		// Position 0 is the header, and data rows read bean position - 1, so with two beans the
		// count is 3 and position 2 shows the second bean.
		if (position == 0) {
			imageView.setVisibility(View.GONE);
			if (type == 1) {
				textView1.setText("配件名称");
				textView2.setText("数量");
				textView4.setText("金额");
			} else {
				textView1.setText("规格");
				textView2.setText("销售量");
				textView3.setText("重量");
				textView4.setText("金额");
			}
			textView1.setTextColor(Color.parseColor("#333333"));
		} else {
			textView1.setText("" + mList.get(position - 1).getType_name());
			textView2.setText(mList.get(position - 1).getTotal() + "");
			textView4.setText("￥"
					+ mList.get(position - 1).getTotal_money());
			// Outside type 1, a data row shows its weight with a "KG" suffix, shows the image and
			// tints the name blue.
			if (type != 1) {
				imageView.setVisibility(View.VISIBLE);
				textView3.setText(mList.get(position - 1).getTotal_weight()
						+ "KG");
				textView1.setTextColor(Color.parseColor("#46c0ff"));
			}
		}

		return convertView;
	}

}

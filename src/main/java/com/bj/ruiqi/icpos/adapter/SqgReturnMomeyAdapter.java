/*
 * Binds money-record rows into one shared layout, where each row is a map of string fields. It
 * sorts rows into four view types by their "type" entry, so the list recycles a view only among
 * rows of the same type. getView looks up the row's views into fields and then passes the position
 * to setView, which switches on that same view type.
 */
package com.bj.ruiqi.icpos.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.utils.ViewHolder;
import com.bj.ruiqi.icpos.view.MaxListView;

import java.util.Map;

@SuppressLint("InflateParams")
public class SqgReturnMomeyAdapter extends BaseAdapter<Map<String, String>> {

	/**
	 * These view fields are overwritten on every getView call, so they refer only to the views of
	 * the most recently bound row.
	 */
	private TextView textView_Title_Left;
	private TextView textView_Title_Right;
	private MaxListView maxListView_MoneyList;
	private TextView textView_UserName;
	private TextView textView_MoneyAll;
	private final static int MONEY_ORDER = 0;// 订单
	private final static int MONEY_ADD = 1;// 充值
	private final static int MONEY_DEBAT = 2;// 扣款
	private final static int MONEY_BOTTLE = 3;// 押金

	public SqgReturnMomeyAdapter(Context context) {
		super(context);
	}

	/**
	 * Maps "0" to 0, "1" to 1, "2" to 2 and "3" to 3, and any other string, such as "7", to 1. The
	 * result therefore always lies in the range 0 to 3 that getViewTypeCount allows.
	 */
	@Override
	public int getItemViewType(int position) {

		/*
		 * type : 0为订单 1为充值 2为开始扣款 3为退还押金, 其他按充值处理
		 */
		return mList.get(position).get("type").equals("0") ? MONEY_ORDER : mList.get(position).get("type").equals("1") ? MONEY_ADD : mList.get(position).get("type")
				.equals("2") ? MONEY_DEBAT : mList.get(position).get("type").equals("3") ? MONEY_BOTTLE : MONEY_ADD;
	}

	@Override
	public int getViewTypeCount() {

		// Must equal the number of distinct values getItemViewType can return.
		return 4;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_sqg_return_money, null);
		}
		textView_Title_Left = ViewHolder.get(convertView, R.id.item_sqg_return_money_title_left);
		textView_Title_Right = ViewHolder.get(convertView, R.id.item_sqg_return_money_title_right);
		maxListView_MoneyList = ViewHolder.get(convertView, R.id.item_sqg_return_money_content_listview);
		textView_UserName = ViewHolder.get(convertView, R.id.item_sqg_return_money_userName);
		textView_MoneyAll = ViewHolder.get(convertView, R.id.item_sqg_return_money_MoneyAll);

		setView(position, convertView);
		return convertView;
	}

	private void setView(int position, View convertView) {

		int itemType = getItemViewType(position);
		switch (itemType) {

		default:
			return;
		}

	}

}

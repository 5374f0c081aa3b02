/*
 * Renders income records as a three-column table whose first row is a fixed header. getCount
 * reports one more than the list size to make room for that header, and getView shifts every data
 * row back by one to reach its entry.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.http.net.SqgRurnInResponse;
import com.bj.ruiqi.icpos.utils.ViewHolder;

/**
 * 烧气工 收入统计
 */
public class MineShopMoneySQGAdapter extends BaseAdapter<SqgRurnInResponse.SqgRurnInData> {

    public MineShopMoneySQGAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getCount() {
        // One extra row for the header; an empty list still shows the header alone.
        return mList.size() + 1;
    }

    @Override
    public View getView(int position, View mView, ViewGroup parent) {
        if (mView == null) {
            mView = mInflater.inflate(R.layout.item_tab_three, null);
        }
        TextView textView1 = ViewHolder.get(mView, R.id.item_table_three_text1);
        TextView textView2 = ViewHolder.get(mView, R.id.item_table_three_text2);
        TextView textView3 = ViewHolder.get(mView, R.id.item_table_three_text3);
        // Position 0 is the header, with the order number, income amount and time titles on the
        // table background colour.
        if (position == 0) {
            textView1.setText("单号");
            textView2.setText("收入金额");
            textView3.setText("时间");

            textView1.setBackgroundResource(R.color.bg_table_edf4ff);
            textView2.setBackgroundResource(R.color.bg_table_edf4ff);
            textView3.setBackgroundResource(R.color.bg_table_edf4ff);
            mView.setBackgroundResource(R.color.bg_table_edf4ff);
        } else {
            textView1.setText(mList.get(position - 1).getId());
            textView2.setText(mList.get(position - 1).getMoney());
            textView3.setText(mList.get(position - 1).getTime());
            textView1.setBackgroundResource(R.color.white);
            textView2.setBackgroundResource(R.color.white);
            textView3.setBackgroundResource(R.color.white);
            mView.setBackgroundResource(R.color.white);
        }
        return mView;
    }
}

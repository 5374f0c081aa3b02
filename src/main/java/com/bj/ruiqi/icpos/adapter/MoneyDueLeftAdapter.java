/*
 * Renders money owed per customer as a three-column table with a fixed header row above the data.
 * getCount adds one for that header, and getView offsets every data position by one to reach its
 * entry.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.http.net.MoneyDueLeftResponse;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class MoneyDueLeftAdapter extends BaseAdapter<MoneyDueLeftResponse.LeftResultInfo> {

    public MoneyDueLeftAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getCount() {
        // Header plus one row per entry, so 3 entries give 4 rows and an empty list shows only the
        // header.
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
        // Header titles are customer, phone number and amount, on the table background colour.
        if (position == 0) {
            textView1.setText("客户");
            textView2.setText("手机号");
            textView3.setText("金额");

            textView1.setBackgroundResource(R.color.bg_table_edf4ff);
            textView2.setBackgroundResource(R.color.bg_table_edf4ff);
            textView3.setBackgroundResource(R.color.bg_table_edf4ff);
            mView.setBackgroundResource(R.color.bg_table_edf4ff);
        } else {
            textView1.setText(mList.get(position - 1).getUser_name());
            textView2.setText(mList.get(position - 1).getMobile_phone());
            textView3.setText(mList.get(position - 1).getMoney());
            textView1.setBackgroundResource(R.color.white);
            textView2.setBackgroundResource(R.color.white);
            textView3.setBackgroundResource(R.color.white);
            mView.setBackgroundResource(R.color.white);
        }
        return mView;
    }
}

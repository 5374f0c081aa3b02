/*
 * Shows each MoneyAdvanceBean as a four-field row of delivery number, amount, type name and time
 * in the shared item_list_all layout.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.MoneyAdvanceBean;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class MoneyAdvanceAdapter extends BaseAdapter<MoneyAdvanceBean> {

    public MoneyAdvanceAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View mView, ViewGroup parent) {
        if (mView == null) {
            mView = mInflater.inflate(R.layout.item_list_all, null, false);
        }
        TextView textView1 = ViewHolder.get(mView, R.id.item_list_all_text1);
        TextView textView2 = ViewHolder.get(mView, R.id.item_list_all_text2);
        TextView textView3 = ViewHolder.get(mView, R.id.item_list_all_text3);
        TextView textView4 = ViewHolder.get(mView, R.id.item_list_all_text4);
        // The number and type get their labels and the money a yuan sign, so 50 reads ￥50; string
        // concatenation prints a null field as null.
        textView1.setText("单号:" + mList.get(position).getDelivery_no() + "");
        textView2.setText("￥" + mList.get(position).getMoney());
        textView3.setText("类型:" + mList.get(position).getType_name() + "");
        textView4.setText(mList.get(position).getTime());
        return mView;
    }
}

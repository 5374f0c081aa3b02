/*
 * Lists other income records as five-field rows: order number, amount, customer name, residual
 * weight and creation time.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.http.net.MoneyOtherResponse;
import com.bj.ruiqi.icpos.utils.ViewHolder;

/**
 * 其他收入
 */
public class MoneyOtherAdapter extends BaseAdapter<MoneyOtherResponse.MoneyOtherList> {

    public MoneyOtherAdapter(Context mContext) {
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
        TextView textView5 = ViewHolder.get(mView, R.id.item_list_all_text5);
        // Made visible on every bind so the fifth field shows whatever the layout's default
        // visibility is.
        textView5.setVisibility(View.VISIBLE);
        textView1.setText("单号:" + mList.get(position).getOrder_sn() + "");
        textView2.setText("￥" + mList.get(position).getMoney());
        textView3.setText("客户:" + mList.get(position).getUser_name() + "");
        // The weight gets its label and a kg suffix, so 3.5 reads 残液:3.5kg.
        textView4.setText("残液:" + mList.get(position).getWeight() + "kg");
        textView5.setText("时间:" + mList.get(position).getCtime());
        return mView;
    }
}

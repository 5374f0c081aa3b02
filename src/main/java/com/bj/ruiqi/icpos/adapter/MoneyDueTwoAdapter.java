/*
 * Shows each MoneyDueTwoBean in the shared item_list_all layout with the customer, phone, deposit
 * and balance. The row's image is made visible, and the phone, deposit and balance fields get
 * their own text colours from resources.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.MoneyDueTwoBean;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class MoneyDueTwoAdapter extends BaseAdapter<MoneyDueTwoBean> {

    public MoneyDueTwoAdapter(Context mContext) {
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
        ImageView imageView = ViewHolder.get(mView, R.id.item_list_all_img);
        // Set on every bind so the image shows whatever visibility the layout gives it by default.
        imageView.setVisibility(View.VISIBLE);
        textView1.setText("客户:" + mList.get(position).getUser_name() + "");
        textView2.setText(mList.get(position).getMobile_phone());
        // Each of the three value fields gets its own colour resource, set on every bind so
        // recycled rows match new ones.
        textView2.setTextColor(mContext.getResources().getColor(R.color.tv_black_333));
        // Deposit comes from pay_money and balance from getBalance, each after its label and a
        // yuan sign, so 200 reads 押金:￥200.
        textView3.setText("押金:￥" + mList.get(position).getPay_money() + "");
        textView3.setTextColor(mContext.getResources().getColor(R.color.tv_stats_ff7e20));
        textView4.setText("余额:￥" + mList.get(position).getBalance() + "");
        textView4.setTextColor(mContext.getResources().getColor(R.color.tv_blue_4782fa));
        return mView;
    }
}

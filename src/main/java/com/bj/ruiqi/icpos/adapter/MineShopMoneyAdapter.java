/*
 * Shows each ShopMoneyResultInfo as a three-field row holding a delivery number, an amount and a
 * time, inflated from the shared item_list_all layout only when no recycled view is given.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.http.net.ShopMoneyRespose;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class MineShopMoneyAdapter extends BaseAdapter<ShopMoneyRespose.ShopMoneyResultInfo> {

    private int type = 3;

    public MineShopMoneyAdapter(Context mContext) {
        super(mContext);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View getView(int position, View mView, ViewGroup parent) {
        if (mView == null) {
            mView = mInflater.inflate(R.layout.item_list_all, null, false);
        }
        TextView textView1 = ViewHolder.get(mView, R.id.item_list_all_text1);
        TextView textView2 = ViewHolder.get(mView, R.id.item_list_all_text2);
        TextView textView3 = ViewHolder.get(mView, R.id.item_list_all_text3);
        // The delivery number gets the order-number label and the money a yuan sign, so a money
        // value of 30 reads ￥30.
        textView1.setText("单号：" + mList.get(position).getDelivery_no() + "");
        textView2.setText("￥" + mList.get(position).getMoney());
        textView3.setText(mList.get(position).getTime());
        return mView;
    }
}

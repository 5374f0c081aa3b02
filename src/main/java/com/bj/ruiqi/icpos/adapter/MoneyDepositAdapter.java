/*
 * Lists deposit records as four-field rows: order number, deposit amount, customer name, and a
 * type name shown on a gray badge.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.MoneyDepositBean;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class MoneyDepositAdapter extends BaseAdapter<MoneyDepositBean> {

    public MoneyDepositAdapter(Context mContext) {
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
        textView1.setText("单号:" + mList.get(position).getOrder_sn() + "");
        // The amount gets the deposit label and a yuan sign, so a money value of 100 reads
        // 押金:￥100.
        textView2.setText("押金:￥" + mList.get(position).getMoney());
        textView3.setText("客户:" + mList.get(position).getUser_name() + "");
        textView4.setText("" + mList.get(position).getTypename());
        // The badge background is set on every bind, so each row, new or recycled, gets the same
        // gray style whatever its type name.
        textView4.setBackgroundResource(R.drawable.bg_status_btn_gray);
        return mView;
    }
}

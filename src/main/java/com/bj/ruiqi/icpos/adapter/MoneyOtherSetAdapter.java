/*
 * Lists MoneyOtherSetBean records in five fields: the getDepositsn number, the getDoormoney
 * amount, the customer name, a type name on a gray badge, and the creation time.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.MoneyOtherSetBean;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class MoneyOtherSetAdapter extends BaseAdapter<MoneyOtherSetBean> {

    public MoneyOtherSetAdapter(Context mContext) {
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
        // The fifth text is made visible on every bind so the time shows whatever the layout's
        // default is.
        textView5.setVisibility(View.VISIBLE);
        textView1.setText("单号:" + mList.get(position).getDepositsn() + "");
        // The amount gets a yuan sign, so 20 reads ￥20.
        textView2.setText("￥" + mList.get(position).getDoormoney());
        textView3.setText("客户:" + mList.get(position).getUsername() + "");
        // Prefixing an empty string turns a null type name into the text null instead of passing
        // null to setText.
        textView4.setText("" + mList.get(position).getTypename());
        textView4.setBackgroundResource(R.drawable.bg_status_btn_gray);
        textView5.setText("" + mList.get(position).getCtime());
        return mView;
    }
}

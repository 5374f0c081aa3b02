/*
 * Lists an order's goods in the item_orderinfo_list_gy layout, one GasOrderInfoBottleData per row:
 * type name, quantity, amount, then unit price with a ￥ prefix. Unlike OrderInfoBottleListAdapter,
 * it shows no goods name and has no weight-based case.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.GasOrderInfoBottleData;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class OrderInfoBottleListGYAdapter extends BaseAdapter<GasOrderInfoBottleData> {
    public OrderInfoBottleListGYAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = mInflater.inflate(R.layout.item_orderinfo_list_gy, null);
        }
        // Logs each bound position under the "gg" tag, once per getView call.
        Log.i("gg", "ss=" + i);
        TextView textView1 = ViewHolder.get(view, R.id.item_orderinfo_list_text1);
        TextView textView2 = ViewHolder.get(view, R.id.item_orderinfo_list_text2);
        TextView textView3 = ViewHolder.get(view, R.id.item_orderinfo_list_text3);
        TextView textView4 = ViewHolder.get(view, R.id.item_orderinfo_list_text4);
        textView1.setText(mList.get(i).getType_name());
        textView2.setText(mList.get(i).getGoods_num());
        textView3.setText(mList.get(i).getGoods_amount());
        textView4.setText("￥" + mList.get(i).getGoods_price());//每瓶单价
        return view;
    }
}

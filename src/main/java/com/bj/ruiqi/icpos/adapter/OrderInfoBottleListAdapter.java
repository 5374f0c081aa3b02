/*
 * Lists the goods in a gas order, one GasOrderInfoBottleData per row, with name, type, price and
 * quantity in four text slots. Goods of type "8" show a weight in the type slot and a per-KG price
 * in the price slot instead.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.GasOrderInfoBottleData;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class OrderInfoBottleListAdapter extends BaseAdapter<GasOrderInfoBottleData> {
    public OrderInfoBottleListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = mInflater.inflate(R.layout.item_orderinfo_list, null);
        }
        TextView textView1 = ViewHolder.get(view, R.id.item_orderinfo_list_text1);
        TextView textView2 = ViewHolder.get(view, R.id.item_orderinfo_list_text2);
        TextView textView3 = ViewHolder.get(view, R.id.item_orderinfo_list_text3);
        TextView textView4 = ViewHolder.get(view, R.id.item_orderinfo_list_text4);
        textView1.setText(mList.get(i).getGoods_name());
        textView2.setText(mList.get(i).getType_name());
        textView3.setText("￥" + mList.get(i).getGoods_price());
        textView4.setText(mList.get(i).getGoods_num());
        // For type "8" this overwrites the two setText calls above: weight "15" and price "8" show
        // as "15KG" and "￥8/KG".
        if (mList.get(i).getGoods_type().equals("8")) {
            textView2.setText(mList.get(i).getGoods_weight() + "KG");
            textView3.setText("￥" + mList.get(i).getGoods_price() + "/KG");
        }
        return view;
    }
}

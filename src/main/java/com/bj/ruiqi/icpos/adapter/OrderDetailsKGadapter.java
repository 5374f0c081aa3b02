/*
 * Shows one row per bottle-number string in an order's bottle list. Every row is labelled by the
 * type given to the constructor: 1 gives "重瓶" and 2 gives "空瓶".
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class OrderDetailsKGadapter extends BaseAdapter<String> {
    private int type;//1代表重瓶

    public OrderDetailsKGadapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_order_details_k_z, null);
        }

        TextView tv_bottle_info_k_stutas  = ViewHolder.get(convertView, R.id.act_order_details_bottle_info_stutas);
        TextView tv_bottle_info_k_type  = ViewHolder.get(convertView, R.id.act_order_details_bottle_info_type);
        TextView tv_bottle_info_k_number  = ViewHolder.get(convertView, R.id.act_order_details_bottle_info_number);

        // Any other type leaves the status text as inflated, or as the recycled row last had it.
        if(type==1){
            tv_bottle_info_k_stutas.setText("重瓶");
        }else if(type==2){
            tv_bottle_info_k_stutas.setText("空瓶");
        }
        // INVISIBLE rather than GONE, so the type column keeps its space in the layout while
        // showing nothing.
        tv_bottle_info_k_type.setVisibility(View.INVISIBLE);

        tv_bottle_info_k_number.setText(mList.get(position));

        return convertView;
    }
}

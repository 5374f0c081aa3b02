/*
 * Renders rows backed by string maps, showing the values under the keys text1 and text3 and, only
 * when type is 0, text2. Each row is a map, so any key that is missing renders as the text null.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.utils.ViewHolder;

import java.util.Map;

public class RepairsOrderInfoEndAdapter extends BaseAdapter<Map<String,String>> {


    /**
     * 0, the default, shows the middle text field; any other value hides it.
     */
    private int type = 0;

    public RepairsOrderInfoEndAdapter(Context context) {
        super(context);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_repairs_order_info_end, null);
        }
        TextView textView1 = ViewHolder.get(convertView, R.id.item_repairs_order_info_end_text1);
        TextView textView2 = ViewHolder.get(convertView, R.id.item_repairs_order_info_end_text2);
        TextView textView3 = ViewHolder.get(convertView, R.id.item_repairs_order_info_end_text3);


        // The middle field is hidden first on every bind, so a recycled row that showed it does
        // not keep it visible when type is not 0.
        textView2.setVisibility(View.GONE);
        // Concatenating with an empty string turns a missing key's null into the text null instead
        // of throwing.
        textView1.setText("" + mList.get(position).get("text1"));
        textView3.setText("" + mList.get(position).get("text3"));
        if (type == 0) {
            textView2.setVisibility(View.VISIBLE);
            textView2.setText("" + mList.get(position).get("text2"));
        }

        return convertView;
    }
}

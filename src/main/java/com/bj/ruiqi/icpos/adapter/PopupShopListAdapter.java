/*
 * Renders shop entries for a popup list, one text row per entry showing the shop name, with
 * changed entries drawn in a highlight color.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.http.net.RequestSecondShopResponse;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class PopupShopListAdapter extends BaseAdapter<RequestSecondShopResponse.RequestSecondShopProduct> {


    public PopupShopListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_pop_list, null, false);

        }
        TextView text = ViewHolder.get(convertView, R.id.pop_text);
        // Both branches set the color because a recycled row would otherwise keep its previous
        // row's color; changed entries get the highlight, the rest the default.
        if (mList.get(position).isChanged()) {
            text.setTextColor(Color.parseColor("#fd8b27"));
        } else {
            text.setTextColor(Color.parseColor("#666666"));
        }
        text.setText(mList.get(position).getShop_name());
        return convertView;
    }
}

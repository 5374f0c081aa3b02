/*
 * Renders status entries for a popup list, one text row per entry showing its title, with entries
 * flagged by isChaged drawn in a highlight color.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.ShipperStatusBean;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class PopupStatusListAdapter extends BaseAdapter<ShipperStatusBean> {


    public PopupStatusListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_pop_list, null, false);

        }
        TextView text = ViewHolder.get(convertView, R.id.pop_text);
        // Setting the color in both branches resets recycled rows; a flagged entry gets the
        // highlight color, any other the default.
        if (mList.get(position).isChaged()) {
            text.setTextColor(Color.parseColor("#fd8b27"));
        } else {
            text.setTextColor(Color.parseColor("#666666"));
        }
        text.setText(mList.get(position).getTitle());
        return convertView;
    }
}

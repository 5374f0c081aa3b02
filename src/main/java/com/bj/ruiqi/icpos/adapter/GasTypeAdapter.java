/*
 * Lists gas types as single text entries, showing each title and coloring it by its isChanged
 * flag.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.GasObjectBean;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class GasTypeAdapter extends BaseAdapter<GasObjectBean> {

    public GasTypeAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_pop_list, null, false);
        }
        final TextView textView = ViewHolder.get(convertView, R.id.pop_text);

        // Both branches set a color because convertView may be recycled from a row in the other
        // state; entries flagged by isChanged get the first color and all others the second.
        if (mList.get(position).isChanged() == true) {
            textView.setTextColor(Color.parseColor("#fd8b27"));
        } else {
            textView.setTextColor(Color.parseColor("#666666"));
        }
        textView.setText(mList.get(position).getTitle());
        return convertView;
    }
}

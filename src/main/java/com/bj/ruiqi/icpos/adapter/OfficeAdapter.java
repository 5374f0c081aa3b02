/*
 * Lists offices by gas name in a popup row and draws the entry whose isChanged flag is set in a
 * highlight colour, with the rest in grey.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class OfficeAdapter extends BaseAdapter<OfficeCodeResultInfo> {
    public OfficeAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {


        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_pop_list, null, false);
        }

       TextView pop_text = ViewHolder.get(convertView,R.id.pop_text);
        // Both branches set the colour, so a recycled row never keeps the highlight of the entry
        // it showed before.
        if(mList.get(position).isChanged()){
            pop_text.setTextColor(Color.parseColor("#fd8b27"));
        }else{
            pop_text.setTextColor(Color.parseColor("#666666"));
        }

       pop_text.setText(mList.get(position).getGas_name());

        return convertView;
    }
}

/*
 * A read-only companion to the stock table: each row shows an item's name and count, with an icon
 * shown only for certain types. Unlike the editable table it has no header row, so positions map
 * straight to list indexes.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.AddDeliveryData;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class NowLibraryRightAdapter extends BaseAdapter<AddDeliveryData> {

    private View view;
    private int type = 0;

    public NowLibraryRightAdapter(Context context) {
        super(context);
    }


    public void setType(int type) {
        this.type = type;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_now_library_list_right, null);
        }

        view = convertView;


        final TextView textView = ViewHolder.get(convertView, R.id.item_now_right_textview1);
        final TextView et_num = ViewHolder.get(convertView, R.id.item_now_right_et);
        final ImageView imgview =ViewHolder.get(convertView, R.id.item_now_right_img);

        // The icon is shown only for a positive type other than 3; for example 0 hides it, 1 or 2
        // shows it, and 3 hides it again.
        if(type>0){
            imgview.setVisibility(View.VISIBLE);
            if(type==3){
                imgview.setVisibility(View.GONE);
            }

        }else{
            imgview.setVisibility(View.GONE);
        }
        // A count of 0 is shown as an empty text instead of "0".
        et_num.setText(""+ (mList.get(position).getNum() == 0 ? "" : mList.get(position).getNum()) + "");
        textView.setText(mList.get(position).getType_name());


        return convertView;
    }


}

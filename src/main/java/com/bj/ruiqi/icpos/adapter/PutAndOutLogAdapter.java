/*
 * Fills five text fields per stock log row with the document number, goods name, counterpart,
 * quantity and time. The label in front of the counterpart depends on the type set on the adapter.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.http.net.PutAndOutLogResponse;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class PutAndOutLogAdapter extends BaseAdapter<PutAndOutLogResponse.PutAndOutLogResultInfo> {


    /**
     * Chooses the counterpart label: 1, the default, gives the inbound prefix, and any other value
     * gives the outbound prefix.
     */
    private int type = 1;

    public PutAndOutLogAdapter(Context context) {
        super(context);

    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_all, null, false);

        }
        TextView textView1 = ViewHolder.get(convertView, R.id.item_list_all_text1);
        TextView textView2 = ViewHolder.get(convertView, R.id.item_list_all_text2);
        TextView textView3 = ViewHolder.get(convertView, R.id.item_list_all_text3);
        TextView textView4 = ViewHolder.get(convertView, R.id.item_list_all_text4);
        TextView textView5 = ViewHolder.get(convertView, R.id.item_list_all_text5);
        // The fifth text field is made visible on every bind, because it always carries the row's
        // time.
        textView5.setVisibility(View.VISIBLE);

        textView1.setText("单号：" + mList.get(position).getDocumentsn());
        textView2.setText(mList.get(position).getGoods_name());
        if (type == 1) {
            // A null counterpart name shows as an empty string after the prefix instead of the
            // text null.
            textView3.setText("入库对象：" + (mList.get(position).getFor_name()==null?"":mList.get(position).getFor_name()));
        } else {
            textView3.setText("出库对象：" + (mList.get(position).getFor_name()==null?"":mList.get(position).getFor_name()));
        }
        // The quantity is appended after its label prefix as returned, without formatting.
        textView4.setText("数量：" + mList.get(position).getGoods_num());
        textView5.setText(mList.get(position).getTime());
        return convertView;
    }
}

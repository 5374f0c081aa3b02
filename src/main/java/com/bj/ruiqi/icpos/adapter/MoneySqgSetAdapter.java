/*
 * Shows each delivery-worker transfer record as a row with the worker name, a confirmation badge,
 * the amount and the time. The badge depends only on the status string: "0" gives the unconfirmed
 * style, and any other value gives the confirmed grey style.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.http.net.SqgRurnInResponse;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class MoneySqgSetAdapter extends BaseAdapter<SqgRurnInResponse.SqgRurnInData> {
    public MoneySqgSetAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_all, null, false);
        }

        TextView item_list_all_text1 = ViewHolder.get(convertView, R.id.item_list_all_text1);
        TextView item_list_all_text2 = ViewHolder.get(convertView, R.id.item_list_all_text2);
        TextView item_list_all_text3 = ViewHolder.get(convertView, R.id.item_list_all_text3);
        TextView item_list_all_text4 = ViewHolder.get(convertView, R.id.item_list_all_text4);

        item_list_all_text1.setText("送气工:" + mList.get(position).getShipper_name());
        // Both branches set text, colour and background, so a recycled row always drops the
        // previous record's badge style; for example status "1" or "2" both read as confirmed.
        if (mList.get(position).getStatus().equals("0")) {
            item_list_all_text2.setText("未确认");
            item_list_all_text2.setTextColor(mContext.getResources().getColor(R.color.tv_stats_ff7e20));
            item_list_all_text2.setBackgroundResource(R.drawable.bg_status_btn);
        } else {
            item_list_all_text2.setText("已确认");
            item_list_all_text2.setTextColor(mContext.getResources().getColor(R.color.tv_lightgray_898989));
            item_list_all_text2.setBackgroundResource(R.drawable.bg_status_btn_gray);
        }
        // The amount always gets the same colour, so it does not depend on the status branch
        // above.
        item_list_all_text3.setText("￥" + mList.get(position).getMoney());
        item_list_all_text3.setTextColor(mContext.getResources().getColor(R.color.tv_blue_4782fa));
        // The empty-string prefix turns the time into text whatever its type.
        item_list_all_text4.setText("" + mList.get(position).getTime());
        return convertView;
    }
}

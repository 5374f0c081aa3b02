/*
 * Renders each record as a list row with its order number, a two-state status badge, its shipper
 * name and its time. There is no header row, so positions index the inherited list directly.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.http.net.SqgPutResponse;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class InFgSqgPutAdapter extends BaseAdapter<SqgPutResponse.SqgPutResultInfo> {

    public InFgSqgPutAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_all, null, false);
        }
        TextView tv1 = ViewHolder.get(convertView, R.id.item_list_all_text1);
        TextView tv2 = ViewHolder.get(convertView, R.id.item_list_all_text2);
        TextView tv3 = ViewHolder.get(convertView, R.id.item_list_all_text3);
        TextView tv4 = ViewHolder.get(convertView, R.id.item_list_all_text4);
        tv1.setText("单号:"+mList.get(position).getConfirme_no());
        String stats;
        // Only "0" shows the orange unconfirmed badge; every other status code, including
        // unexpected ones, shows as confirmed in gray.
        if(mList.get(position).getStatus().equals("0")){//未确定
            stats="未确认";
            tv2.setBackgroundResource(R.drawable.bg_status_btn);
            tv2.setTextColor(mContext.getResources().getColor(R.color.tv_stats_ff7e20));
        }else{
            stats="已确认";
            tv2.setBackgroundResource(R.drawable.bg_status_btn_gray);
            tv2.setTextColor(mContext.getResources().getColor(R.color.tv_lightgray_898989));
        }
        tv2.setText(stats);
        // The shipper name goes in the third cell behind a fixed label, and the time goes in the
        // fourth.
        tv3.setText("送气工:"+mList.get(position).getShipper_name());
        tv4.setText(mList.get(position).getTime());

        return convertView;
    }
}

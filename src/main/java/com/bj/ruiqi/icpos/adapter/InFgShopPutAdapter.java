/*
 * Renders each shop stock-in record as a list row showing its order number, a colored status badge
 * and its time. The status code picks the badge label, drawable and text color, and setType
 * changes only how code "1" is shown. There is no header row here, so positions index the
 * inherited list directly.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.http.net.ShopPutStorageResponse;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class InFgShopPutAdapter extends BaseAdapter<ShopPutStorageResponse.ShopPutResultInfo> {
    /**
     * With 0, status "1" is shown as audited in blue; with any other value it is shown as
     * confirmed in gray.
     */
    private int type=0;
    public InFgShopPutAdapter(Context context) {
        super(context);
    }

    public void setType(int type){
        this.type=type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_all, null, false);
        }
        TextView tv1 = ViewHolder.get(convertView, R.id.item_list_all_text1);
        TextView tv2 = ViewHolder.get(convertView, R.id.item_list_all_text2);
        TextView tv3 = ViewHolder.get(convertView, R.id.item_list_all_text3);
        TextView tv4= ViewHolder.get(convertView, R.id.item_list_all_text4);
        tv1.setText("单号："+mList.get(position).getConfirme_no());
        String stats;
        // Status "0" gives the orange unconfirmed badge whatever type is set.
        if(mList.get(position).getStatus().equals("0")){//未确定
            stats="未确认";
            tv2.setBackgroundResource(R.drawable.bg_status_btn);
            tv2.setTextColor(mContext.getResources().getColor(R.color.tv_stats_ff7e20));
        }else if(mList.get(position).getStatus().equals("1")){
            if(type==0){
                stats="已审核";
                tv2.setBackgroundResource(R.drawable.bg_status_btn_blue);
                tv2.setTextColor(mContext.getResources().getColor(R.color.tv_blue_2f88ff));
            }else {
                stats="已确认";
                tv2.setBackgroundResource(R.drawable.bg_status_btn_gray);
                tv2.setTextColor(mContext.getResources().getColor(R.color.tv_lightgray_898989));
            }

        }else {
            stats="已确认";
            tv2.setBackgroundResource(R.drawable.bg_status_btn_gray);
            tv2.setTextColor(mContext.getResources().getColor(R.color.tv_lightgray_898989));
        }
        // Drawable and text color are set in every branch, so a reused row never keeps the
        // previous record's badge style.
        tv2.setText(stats);
        tv3.setText(mList.get(position).getTime());

        return convertView;
    }
}

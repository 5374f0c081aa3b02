/*
 * Renders transfer records as list rows showing the order number, a processed or unprocessed
 * badge, the other shop involved and the time. Which shop name is shown depends on comparing the
 * record's shop id with the one returned by MyPerference.getShop_id().
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.BottleSecondListResultInfo;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class InFgZhongToWeiAdapter extends BaseAdapter<BottleSecondListResultInfo> {

    public InFgZhongToWeiAdapter(Context context) {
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
        tv1.setText("订单号:"+mList.get(position).getConfirme_no());
        String stats;
        // Only "0" shows the orange badge; any other status code shows the gray processed badge.
        if(mList.get(position).getStatus().equals("0")){//未处理
            stats="未处理";
            tv2.setBackgroundResource(R.drawable.bg_status_btn);
            tv2.setTextColor(mContext.getResources().getColor(R.color.tv_stats_ff7e20));
        }else{
            stats="已处理";
            tv2.setBackgroundResource(R.drawable.bg_status_btn_gray);
            tv2.setTextColor(mContext.getResources().getColor(R.color.tv_lightgray_898989));
        }
        tv2.setText(stats);
        // Example: a record whose shop id equals the stored id shows its to-shop name, while a
        // record from any other shop shows its own shop name as the sender.
        if(mList.get(position).getShop_id().equals(MyPerference.getShop_id())){//我发货的，显示接受门店
            tv3.setText("接收门店:"+mList.get(position).getTo_shop_name());
        }else{
            tv3.setText("配送门店:"+mList.get(position).getShop_name());
        }

        // The time goes in the fourth cell for both kinds of record.
        tv4.setText(mList.get(position).getTime());

        return convertView;
    }
}

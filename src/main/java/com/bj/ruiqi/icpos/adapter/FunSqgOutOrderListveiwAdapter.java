package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.http.net.SqgPutResponse;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public   class FunSqgOutOrderListveiwAdapter extends BaseAdapter<SqgPutResponse.SqgPutResultInfo> {
    public FunSqgOutOrderListveiwAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A reused row arrives as convertView and keeps its previous state, so the views below are
        // reset on each call. The null root means no parent layout params are applied.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_gas_order_listview, null, false);
        }
        TextView topText_left = ViewHolder.get(convertView, R.id.item_gas_order_lv_username);
        TextView topText_right = ViewHolder.get(convertView, R.id.item_gas_order_lv_statusOrBotton);
        TextView bottom_left_status = ViewHolder.get(convertView, R.id.item_gas_order_lv_status);
        TextView bottom_right_text1 = ViewHolder.get(convertView, R.id.item_gas_order_lv_text1);
        TextView bottom_right_text2 = ViewHolder.get(convertView, R.id.item_gas_order_lv_text2);
        TextView bottom_right_text3 = ViewHolder.get(convertView, R.id.item_gas_order_lv_text3);
        ImageView item_image = ViewHolder.get(convertView, R.id.item_gas_order_lv_image);
        // Hidden on each bind so a reused row never carries over a visible image.
        item_image.setVisibility(View.GONE);
        LinearLayout comment_layout = ViewHolder.get(convertView, R.id.item_gas_order_lv_comment_layout);
        TextView comment = ViewHolder.get(convertView, R.id.item_gas_order_lv_comment);
        comment_layout.setVisibility(View.GONE);

        // A status that doesn't parse as a decimal integer, null included, throws
        // NumberFormatException here.
        int stutes = Integer.parseInt(mList.get(position).getStatus() + "");
        topText_left.setText("送气工:" + mList.get(position).getShipper_name());


        bottom_right_text1.setText("订单号:" + mList.get(position).getConfirme_no());
        bottom_right_text3.setText("订单时间:" + mList.get(position).getTime());
        // Cleared explicitly so a reused row does not keep text from an earlier record.
        bottom_right_text2.setText( "");



        // Status 0 pairs the bg_item_left_gray drawable with one text color, and status 1 pairs
        // bg_item_left_green with another. Both branches clear the right-hand header and give it a
        // white background.
        if (stutes == 0) {
            topText_right.setText("");
            topText_right.setBackgroundResource(R.color.white);
            bottom_left_status.setText("未确认");
            bottom_left_status.setBackgroundResource(R.drawable.bg_item_left_gray);
            bottom_left_status.setTextColor(Color.parseColor("#378cff"));
        } else if (stutes == 1) {
            topText_right.setText("");
            topText_right.setBackgroundResource(R.color.white);
            bottom_left_status.setText("已确认");
            bottom_left_status.setBackgroundResource(R.drawable.bg_item_left_green);
            bottom_left_status.setTextColor(Color.parseColor("#01bc9f"));
        }
        return convertView;
    }




}

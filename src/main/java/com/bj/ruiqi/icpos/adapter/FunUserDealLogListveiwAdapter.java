/*
 * Binds user transaction-log entries to rows of the shared order-list layout. Each row shows the
 * user name with a bracketed type, the amount with the payment type beside it, the store name, and
 * the time. Status 1 and status 2 each get their own label and styling. The store line comes from
 * MyPerference rather than the record, so every row shows the same value while that value is
 * unchanged.
 */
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
import com.bj.ruiqi.icpos.bean.UserDealLogBean;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public   class FunUserDealLogListveiwAdapter extends BaseAdapter<UserDealLogBean> {
    public FunUserDealLogListveiwAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates only for a new row. A reused row keeps its old state, so the visibilities and
        // texts below are set on every call.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_gas_order_listview, null, false);
        }
        TextView topText_left = ViewHolder.get(convertView, R.id.item_gas_order_lv_username);
        TextView topText_right_left = ViewHolder.get(convertView, R.id.item_gas_order_lv_statusOrBotton_left);
        TextView topText_right = ViewHolder.get(convertView, R.id.item_gas_order_lv_statusOrBotton);
        TextView bottom_left_status = ViewHolder.get(convertView, R.id.item_gas_order_lv_status);
        TextView bottom_right_text1 = ViewHolder.get(convertView, R.id.item_gas_order_lv_text1);


        TextView bottom_right_text2 = ViewHolder.get(convertView, R.id.item_gas_order_lv_text2);
        TextView bottom_right_text3 = ViewHolder.get(convertView, R.id.item_gas_order_lv_text3);


        ImageView item_image = ViewHolder.get(convertView, R.id.item_gas_order_lv_image);
        item_image.setVisibility(View.GONE);

        LinearLayout comment_layout = ViewHolder.get(convertView, R.id.item_gas_order_lv_comment_layout);
        TextView comment = ViewHolder.get(convertView, R.id.item_gas_order_lv_comment);
        comment_layout.setVisibility(View.GONE);

        // This extra header view is made visible here because it holds the payment type next to
        // the amount.
        topText_right_left.setVisibility(View.VISIBLE);

        // Status 0 is parsed like any other value but matches no branch below. A value that isn't
        // a decimal integer, null included, throws NumberFormatException.
        int stutes = Integer.parseInt(mList.get(position).getStatus() + "");
        // With user name A and type name B the header reads "A[B]". A null in either field prints
        // as "null".
        topText_left.setText(mList.get(position).getUser_name() + "[" + mList.get(position).getKtype_name() +  "]");
        topText_right.setText("￥" + mList.get(position).getMoney());
        topText_right_left.setText( mList.get(position).getPay_typename() + "" );

        // Read through MyPerference on each bind, not taken from the entry.
        bottom_right_text1.setText("隶属门店:" + MyPerference.getShop_name());
        bottom_right_text3.setText( "订单时间:" +  mList.get(position).getTime_title() );
        bottom_right_text2.setText( "");


        // Only statuses 1 and 2 set the right-hand background and the status label; any other
        // value sets neither.
        if (stutes == 1) {
            topText_right.setBackgroundResource(R.color.white);
            bottom_left_status.setText("充值");
            bottom_left_status.setBackgroundResource(R.drawable.bg_item_left_gray);
            bottom_left_status.setTextColor(Color.parseColor("#378cff"));
        } else if (stutes ==  2) {
            topText_right.setBackgroundResource(R.color.white);
            bottom_left_status.setText("消费");
            bottom_left_status.setBackgroundResource(R.drawable.bg_item_left_green);
            bottom_left_status.setTextColor(Color.parseColor("#01bc9f"));
        }
        return convertView;
    }
}

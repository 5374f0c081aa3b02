package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.http.net.OldForNewOrderResponse;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public   class FunZheJiuOrderListveiwAdapter extends BaseAdapter<OldForNewOrderResponse.OldForNewResultInfo> {
 public FunZheJiuOrderListveiwAdapter(Context context) {
   super(context);
}

 @Override
 public View getView(final int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
     // Inflates only when no reused row is passed in; a null root means no parent layout params
     // are applied.
     convertView = mInflater.inflate(R.layout.item_gas_order_listview, null, false);
    }
    TextView topText_left = ViewHolder.get(convertView, R.id.item_gas_order_lv_username);
    TextView topText_right = ViewHolder.get(convertView, R.id.item_gas_order_lv_statusOrBotton);
    TextView bottom_left_status = ViewHolder.get(convertView, R.id.item_gas_order_lv_status);

    TextView bottom_right_text1 = ViewHolder.get(convertView,R.id.item_gas_order_lv_text1);

    TextView bottom_right_text2 = ViewHolder.get(convertView, R.id.item_gas_order_lv_text2);

    TextView bottom_right_text3 = ViewHolder.get(convertView, R.id.item_gas_order_lv_text3);

    LinearLayout comment_layout = ViewHolder.get(convertView, R.id.item_gas_order_lv_comment_layout);
    TextView comment = ViewHolder.get(convertView, R.id.item_gas_order_lv_comment);
    comment_layout.setVisibility(View.GONE);

    // Fixed for all rows; no status field is read in this adapter.
    bottom_left_status.setText("折旧订单");

    String userType = "";

    // Throws NumberFormatException when ktype is null or not a decimal integer.
    int ktype = Integer.parseInt(mList.get(position).getKtype());

    // Only ktype values 1, 2 and 3 add a tag. Any other value leaves userType empty, so user X
    // with ktype 2 shows "X[商业]", while ktype 4 shows just "X".
    if (ktype == 1) {
     userType = "[居民]";
    } else if (ktype == 2) {
     userType = "[商业]";
    } else if (ktype == 3) {
     userType = "[工业]";
    }
    topText_left.setText("订单号:"+ mList.get(position).getOrder_sn());
    topText_right.setText("￥" + mList.get(position).getMoney());
    topText_right.setBackgroundResource(R.color.white);
    bottom_right_text3.setText("下单时间:" + mList.get(position).getTime());
    // Cleared so a reused row does not keep text from an earlier record.
    bottom_right_text2.setText("");


    bottom_right_text1.setText("用户:" + mList.get(position).getUser_name() + userType);
    return convertView;
}

}

/*
 * Fills one row of a list of trade-in gas orders from the OldForNewOrderResponse item at that
 * position in the inherited mList. getView inflates item_oldfonew_order_adapter only when no
 * recycled row is passed in. It then looks up each field and writes the order number, customer
 * name and type, phone, address, amount, creation time, shipper and remark. The order status
 * decides which blocks are visible and what the status button says.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.http.net.GasOrderNumResponse;
import com.bj.ruiqi.icpos.http.net.OldForNewOrderResponse;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class OldForNewOrderListAdapter extends BaseAdapter<OldForNewOrderResponse.OldForNewResultInfo> {
    private GasOrderNumResponse.OrderNumResultInfo titleStutes;
    public OldForNewOrderListAdapter(Context context) {
        super(context);
    }

    public void setStutes(GasOrderNumResponse.OrderNumResultInfo titleStutes) {
        this.titleStutes = titleStutes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so every field below has to be set on each call. A
        // field left unset keeps the text or visibility of the order the row showed before.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_oldfonew_order_adapter, null, false);
        }


        TextView tv_orderNumber = ViewHolder.get(convertView, R.id.include_order_info_order_number_msg);
        TextView tv_orderUserName = ViewHolder.get(convertView, R.id.include_order_info_username);
        TextView tv_orderUserType = ViewHolder.get(convertView, R.id.include_order_info_user_type);
        TextView tv_orderUserPhone = ViewHolder.get(convertView, R.id.include_order_info_user_phone);
        TextView tv_orderUserAdress = ViewHolder.get(convertView, R.id.item_ordermanager_order_user_address);
        TextView tv_orderMoney = ViewHolder.get(convertView, R.id.include_order_info_money_msg);
        TextView btn_orderPayOut = (TextView) ViewHolder.get(convertView, R.id.include_order_info_button_payout);

        // TextUtils.isEmpty treats null and "" alike, so a missing amount leaves the field blank,
        // while an amount of "25" shows as "￥25".
        tv_orderMoney.setText(
                TextUtils.isEmpty(mList.get(position).getMoney()) ? "" : "￥" + mList.get(position).getMoney()
        );

        LinearLayout layout_create_time = ViewHolder.get(convertView, R.id.item_oldForNew_order_create_time_layout);
        TextView tv_orderCreateTime = ViewHolder.get(convertView, R.id.item_oldForNew_order_create_time);
        TextView tv_orderSqgName = ViewHolder.get(convertView, R.id.item_oldForNew_order_bottom_layout_sqg_name);
        TextView tv_orderEndTime = ViewHolder.get(convertView, R.id.item_oldForNew_order_bottom_layout_end_time);
        TextView tv_orderComments = ViewHolder.get(convertView, R.id.item_oldForNew_order_bottom_layout_comment);

        // Status 0 and status 1 set the same layout: the creation-time block and shipper line are
        // shown, the end time is hidden and the button is painted white. They differ only in the
        // button label. Any other status changes none of these, so the row keeps whatever its
        // recycled view last had.
        if (mList.get(position).getStatus().equals("0")) {//status  0:配送中
            layout_create_time.setVisibility(View.VISIBLE);
            tv_orderSqgName.setVisibility(View.VISIBLE);
            tv_orderEndTime.setVisibility(View.GONE);
            btn_orderPayOut.setText("配送中");
            btn_orderPayOut.setBackgroundColor(Color.WHITE);
        } else if (mList.get(position).getStatus().equals("1")) {//1:已经完成
            layout_create_time.setVisibility(View.VISIBLE);
            tv_orderSqgName.setVisibility(View.VISIBLE);
            tv_orderEndTime.setVisibility(View.GONE);
            btn_orderPayOut.setText("已完成");
            btn_orderPayOut.setBackgroundColor(Color.WHITE);
        }
        // Concatenating with "" turns a null value into the text "null" instead of throwing.
        tv_orderNumber.setText("" + mList.get(position).getOrder_sn());
        tv_orderUserName.setText("" + mList.get(position).getUser_name());

        // ktype must be a numeric string, or parseInt throws NumberFormatException. Type 1 is
        // residential, 2 commercial and 3 industrial. Other numbers clear the type text.
        int ktype=Integer.parseInt(mList.get(position).getKtype());

        if(ktype==1){
            tv_orderUserType.setText("居民");
        }else if (ktype==2){
            tv_orderUserType.setText("商业");
        }else if (ktype==3){
            tv_orderUserType.setText("工业");
        }else{
            tv_orderUserType.setText("");
        }

        tv_orderUserPhone.setText("" + mList.get(position).getMobile());
        tv_orderUserAdress.setText("" + mList.get(position).getAddress());

        tv_orderComments.setText("备注：" + mList.get(position).getComment());
        tv_orderCreateTime.setText("" + mList.get(position).getTime());
        // The shipper line joins a fixed label, the name and the mobile with two spaces between
        // the last two. A shipper "A" with mobile "123" gives "送气工：A  123".
        tv_orderSqgName.setText("送气工：" + mList.get(position).getShipper_name() + "  " + mList.get(position).getShipper_mobile());
        return convertView;
    }
}

/*
 * Binds return orders to the rows of an order-manager list. Each getView call fills one row, new
 * or recycled, from the order at that position in the base class's list. The order's status string
 * sets the action button text and which bottom lines are visible. setType decides whether
 * completed orders show their finish time. setStutes only works as a switch: the order number is
 * written only after a non-null info has been set. Tapping the button on an undispatched order
 * starts SelectPopupWindow through the adapter's context.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.http.net.GasOrderNumResponse;
import com.bj.ruiqi.icpos.http.net.ReturnOrderListResponse;
import com.bj.ruiqi.icpos.utils.ViewHolder;
import com.bj.ruiqi.icpos.view.SelectPopupWindow;

public class ReturnOrderListAdapter extends BaseAdapter<ReturnOrderListResponse.ReturnOrderListResultInfo> {

    /**
     * Only checked for null in getView; none of its fields are read.
     */
    private GasOrderNumResponse.OrderNumResultInfo titleStutes;
    /**
     * 1 shows the finish-time line on completed rows; any other value, including the default 0,
     * hides it.
     */
    private int type = 0;

    public ReturnOrderListAdapter(Context context) {
        super(context);
    }

    /**
     * Rows bound before this call keep their earlier order-number text until they are bound again.
     */
    public void setStutes(GasOrderNumResponse.OrderNumResultInfo info) {

        titleStutes = info;
    }

    public void setType(int type) {
        this.type = type;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // With no row to recycle a new one is inflated; otherwise the old row is refilled, and any
        // field not written below keeps its previous content.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_ordermanagerlistadapter, null, false);
        }

        TextView tv_orderNumber = ViewHolder.get(convertView, R.id.include_order_info_order_number_msg);// 订单号
        TextView tv_orderUserName = ViewHolder.get(convertView, R.id.include_order_info_username);// 用户名称
        TextView tv_orderUserType = ViewHolder.get(convertView, R.id.include_order_info_user_type);// 用户类型
        TextView tv_orderUserPhone = ViewHolder.get(convertView, R.id.include_order_info_user_phone);// 用户电话

        TextView tv_orderUserAdress = ViewHolder.get(convertView, R.id.item_ordermanager_order_user_address);// 用户地址

        TextView tv_orderMoney = ViewHolder.get(convertView, R.id.include_order_info_money_msg);// 订单金额

        TextView btn_orderPayOut = ViewHolder.get(convertView,R.id.include_order_info_button_payout);// 按钮状态
        TextView tv_orderCreateTime = ViewHolder.get(convertView, R.id.item_ordermanager_order_create_time);//
        // 时间

        TextView tv_orderSendingTime = ViewHolder.get(convertView, R.id.item_ordermanager_order_bottom_layout_sending_time);// 送气时间（不显示）
        TextView tv_orderSqgName = ViewHolder.get(convertView, R.id.item_ordermanager_order_bottom_layout_sqg_name);// 送气工名称
        TextView tv_orderEndTime = ViewHolder.get(convertView, R.id.item_ordermanager_order_bottom_layout_end_time);// 完成时间
        TextView tv_orderComments = ViewHolder.get(convertView, R.id.item_ordermanager_order_bottom_layout_comment);// 备注

        // The sending-time line is hidden on every row, whatever the status.
        tv_orderSendingTime.setVisibility(View.GONE);

        // Status is compared as a string, so getStatus must not return null; a value other than
        // "0", "1" or "2" leaves the button text, background and line visibility as the recycled
        // row had them.
        if (mList.get(position).getStatus().equals("0")) {
            btn_orderPayOut.setText("派发");
            btn_orderPayOut.setBackgroundResource(R.drawable.bg_status_btn);

            //按钮 派发状态下 送气工/ 完成时间不显示
            tv_orderSqgName.setVisibility(View.GONE);
            tv_orderEndTime.setVisibility(View.GONE);

        } else if (mList.get(position).getStatus().equals("1")) {
            tv_orderEndTime.setVisibility(View.GONE);
            btn_orderPayOut.setText("配送中");
            btn_orderPayOut.setBackgroundColor(Color.WHITE);
        } else if (mList.get(position).getStatus().equals("2")) {
            btn_orderPayOut.setText("已完成");
            btn_orderPayOut.setBackgroundColor(Color.WHITE);

            // Example: status "2" with type 1 shows the finish-time line; with type 0 that line is
            // hidden.
            if (type == 1) {
                tv_orderEndTime.setVisibility(View.VISIBLE);
            } else {
                tv_orderEndTime.setVisibility(View.GONE);
            }

        }

        if (titleStutes != null) {
            // Concatenating with "" turns a null depositsn into the text "null" instead of
            // throwing.
            tv_orderNumber.setText(mList.get(position).getDepositsn() + "");
        }

        tv_orderUserName.setText(mList.get(position).getUsername() + "");

        // ktype must be a numeric string, or parseInt throws NumberFormatException. A number other
        // than 1, 2 or 3 clears the type label.
        int ktype = Integer.parseInt(mList.get(position).getKtype());
        if (ktype == 1) {
            tv_orderUserType.setText("居民");
        } else if (ktype == 2) {
            tv_orderUserType.setText("商业");
        } else if (ktype == 3) {
            tv_orderUserType.setText("工业");
        } else {
            tv_orderUserType.setText("");
        }

        tv_orderUserPhone.setText(mList.get(position).getMobile() + "");
        tv_orderUserAdress.setText(mList.get(position).getAddress() + "");

        // Example: a money value of 35 shows as ￥35.
        tv_orderMoney.setText("￥" + mList.get(position).getMoney() + "");

        tv_orderComments.setText("备注：" + mList.get(position).getComment() + "");
        tv_orderCreateTime.setText(mList.get(position).getTime() + "");
        // The shipper name and mobile are joined by two spaces after the label. The line is filled
        // even on rows where status "0" hides it.
        tv_orderSqgName.setText("送气工：" + mList.get(position).getShipper_name()
                + "  " + mList.get(position).getShipper_mobile());

        // The finish line shows should_time and is filled on every row, even where it is hidden.
        tv_orderEndTime.setText("完成时间：" + mList.get(position).getShould_time() + "");

        // The listener reads mList at click time, so it acts on the order at this position when
        // tapped. Only status "0" opens the dispatch window, with the order's depositsn and
        // OrderStetus 2.
        btn_orderPayOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mList.get(position).getStatus().equals("0")) {
                    Intent intent = new Intent(mContext.getApplicationContext(), SelectPopupWindow.class);
                    intent.putExtra("OrderInfo", mList.get(position).getDepositsn());
                    intent.putExtra("OrderStetus", 2);
                    mContext.startActivity(intent);
                }
            }
        });

        return convertView;
    }

}

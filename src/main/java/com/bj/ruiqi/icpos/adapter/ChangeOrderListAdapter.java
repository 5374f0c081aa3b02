/*
 * Builds each row of a trade-in order list. It inflates item_oldfonew_order_adapter and looks up
 * the header, money, nested-list and footer views through ViewHolder.get. Only visibility is
 * changed here. Position 0 shows the creation-time block and hides the expiry time, and position 1
 * does the reverse. Rows at any other position leave both views as the inflated or recycled row
 * already has them.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.utils.ViewHolder;
import com.bj.ruiqi.icpos.view.MyListView2;

/**
 * 以旧换新订单列表的adapter
 */
public class ChangeOrderListAdapter extends BaseAdapter {


    public ChangeOrderListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A row is inflated only when the list offers no view to recycle. Passing a null
            // parent with attachToRoot false leaves attaching the row to the ListView.
            view = mInflater.inflate(R.layout.item_oldfonew_order_adapter, null, false);
        }
        /**顶部*/
        TextView tv_orderNum = (TextView) ViewHolder.get(view, R.id.item_oldForNew_order_number_msg);//订单号
        TextView tv_stutes = (TextView) ViewHolder.get(view, R.id.item_oldForNew_order_stutes);//订单类型
        TextView tv_userName = (TextView) ViewHolder.get(view, R.id.item_oldForNew_order_username);//用户名
        TextView tv_userType = (TextView) ViewHolder.get(view, R.id.item_oldForNew_order_user_type);//用户类型
        TextView tv_phoneNumber = (TextView) ViewHolder.get(view, R.id.item_oldForNew_order_user_phone);//用户电话
        TextView tv_userAddress = (TextView) ViewHolder.get(view, R.id.item_oldForNew_order_user_address);//用户地址

        RelativeLayout rl_returnMoney = (RelativeLayout) ViewHolder.get(view, R.id.layout_return_money);
        TextView tv_allMoneyMsg = (TextView) ViewHolder.get(view, R.id.item_oldForNew_order_money_msg);


        LinearLayout linearLayout = (LinearLayout) ViewHolder.get(view, R.id.layout_listview);
        // MyListView2 sits inside layout_listview, so each order row carries its own nested list
        // of entries.
        MyListView2 listView = (MyListView2) ViewHolder.get(view, R.id.item_oldForNew_order_listview);

        TextView tv_allDepositMsg = (TextView) ViewHolder.get(view, R.id.item_oldForNew_order_zhejiu_money_msg);

        TextView tv_goodsMsg = (TextView) ViewHolder.get(view, R.id.item_oldForNew_order_ye_momey_kg);
        TextView tv_goodsMoneyMsg = (TextView) ViewHolder.get(view, R.id.item_oldForNew_order_ye_momey_msg);

        TextView tv_allMoneyMsg2 = (TextView) ViewHolder.get(view, R.id.item_oldForNew_order_all_money_msg);//订单总金额

        /**底部部分*/
        LinearLayout layout_create_time = (LinearLayout) ViewHolder.get(view, R.id.item_oldForNew_order_create_time_layout);
        TextView tv_orderCreateTime = (TextView) ViewHolder.get(view, R.id.item_oldForNew_order_create_time);//订单创建时间
        TextView tv_sqgName = (TextView) ViewHolder.get(view, R.id.item_oldForNew_order_bottom_layout_sqg_name);
        TextView tv_orderEndTime = (TextView) ViewHolder.get(view, R.id.item_oldForNew_order_bottom_layout_end_time);//失效时间
        TextView tv_comment = (TextView) ViewHolder.get(view, R.id.item_oldForNew_order_bottom_layout_comment);//备注

        // The toggle depends on the row index, not on any item data. For example, the third row (i
        // == 2) matches neither branch, so neither visibility is touched.
        if (i == 0) {
            layout_create_time.setVisibility(View.VISIBLE);
            tv_orderEndTime.setVisibility(View.GONE);
        } else if (i == 1) {
            layout_create_time.setVisibility(View.GONE);
            tv_orderEndTime.setVisibility(View.VISIBLE);
        }

        return view;
    }
}

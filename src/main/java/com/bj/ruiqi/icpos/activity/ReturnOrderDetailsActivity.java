/*
 * Displays one ReturnOrderListResultInfo record handed over by the launching screen. initView
 * reads the serialized order from the "OrderInfo" extra, binds the views and list adapter in
 * initViews, then fills them in initData. That order matters: initData writes into the TextViews
 * and the adapter that initViews creates. Without an order extra, every view keeps its layout
 * default.
 */
package com.bj.ruiqi.icpos.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.ReturnOrderDetailsLvAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.http.net.ReturnOrderListResponse;
import com.bj.ruiqi.icpos.view.MyListView2;

public class ReturnOrderDetailsActivity extends HFBaseActivity {

    /**
     * Taken from the intent extra. When the extra is absent it is null, and initData then leaves
     * the screen unfilled.
     */
    private ReturnOrderListResponse.ReturnOrderListResultInfo mOrderInfo;
    @Override
    public int layoutResID() {
        return R.layout.act_return_order_details;
    }

    private MyListView2 mListView;
    private TextView tv_orderNum, tv_orderStatus, tv_userName, tv_userPhoneNum, tv_userAddress, tv_sqg_name, tv_order_time,
            tv_send_time, tv_order_money, tv_coupon_money, tv_doorMoney, tv_receivable_money, tv_remark;
    private RelativeLayout coupon_money_layout, layout_doorMoney,layout_send_time;
    private ReturnOrderDetailsLvAdapter mAdapter;
    @Override
    public void initView() {
        mOrderInfo = (ReturnOrderListResponse.ReturnOrderListResultInfo) getIntent().getSerializableExtra("OrderInfo");
        initNavigationBar("订单详情");
        initViews();
        initData();
    }
    private void initData() {
        if (mOrderInfo != null){
            tv_orderNum.setText(mOrderInfo.getDepositsn());
            // The status text is fixed here rather than read from the order.
            tv_orderStatus.setText("已完成");
            String userType = "";
            // ktype must be an integer string. A value other than 1, 2 or 3 leaves userType empty,
            // so the name is shown followed only by a space.
            int ktype = Integer.parseInt(mOrderInfo.getKtype());
            if (ktype == 1){
                userType = "(居民用户)";
            } else if (ktype == 2){
                userType = "(商业用户)";
            } else if (ktype == 3){
                userType = "(工业用户)";
            }
            // An empty or null door fee counts as 0, so the door-fee row is hidden.
            double doorNum = Double.parseDouble(TextUtils.isEmpty(mOrderInfo.getDoormoney())?"0":mOrderInfo.getDoormoney());
            if (doorNum > 0){
                // The fee is shown as a negative amount, with the double concatenated directly:
                // doormoney "5" gives "-￥5.0".
                tv_doorMoney.setText("-￥"+doorNum);
                layout_doorMoney.setVisibility(View.VISIBLE);
            } else {
                layout_doorMoney.setVisibility(View.GONE);
            }
            tv_userName.setText(mOrderInfo.getUsername() + " " + userType);
            tv_userPhoneNum.setText(mOrderInfo.getMobile());
            tv_userAddress.setText(mOrderInfo.getAddress());
            tv_sqg_name.setText("送气工：" + mOrderInfo.getShipper_name() + "  " + mOrderInfo.getShipper_mobile());
            tv_order_time.setText("下单时间：" + mOrderInfo.getTime());
            tv_send_time.setText("完成时间："+mOrderInfo.getShould_time());
            // The door fee is added back into this amount even though its own row shows it as a
            // deduction. For example, money "100", deposit "80" and door fee 5 give 100 - 80 + 5 =
            // 25, shown as "￥25.0".
            float yuqi = Float.parseFloat(mOrderInfo.getMoney()) - Float.parseFloat(mOrderInfo.getDeposit()) + (float) doorNum;
            tv_order_money.setText("￥" + yuqi);
            tv_coupon_money.setText("￥" + mOrderInfo.getDeposit());
            tv_receivable_money.setText("￥" + mOrderInfo.getMoney());
            // Prefixing an empty string turns a null comment into the text "null" instead of
            // passing null to setText.
            tv_remark.setText(""+mOrderInfo.getComment());
            // The item list goes to the adapter created in initViews, and the list view renders it
            // from there.
            mAdapter.setList(mOrderInfo.getData());
        }

    }

    private void initViews() {
        tv_orderNum = (TextView) findViewById(R.id.include_order_details_order_number_msg);
        tv_orderStatus = (TextView) findViewById(R.id.include_order_details_order_stutes);
        tv_userName = (TextView) findViewById(R.id.include_order_details_order_username);
        tv_userPhoneNum = (TextView) findViewById(R.id.include_order_details_order_user_phone);
        tv_userAddress = (TextView) findViewById(R.id.include_order_details_order_user_address);
        tv_sqg_name = (TextView) findViewById(R.id.include_order_details_sqg_name);
        tv_order_time = (TextView) findViewById(R.id.include_order_details_create_time);
        tv_send_time = (TextView) findViewById(R.id.include_order_details_end_time);
        tv_order_money = (TextView) findViewById(R.id.act_return_order_details_old_for_new_money);
        tv_coupon_money = (TextView) findViewById(R.id.act_return_order_details_depoist_zoon_money);
        tv_doorMoney = (TextView) findViewById(R.id.act_return_order_details_door_money);
        tv_receivable_money = (TextView) findViewById(R.id.act_return_order_details_return_money);
        tv_remark = (TextView) findViewById(R.id.act_return_order_details_remark);
        coupon_money_layout = (RelativeLayout) findViewById(R.id.act_return_order_details_depoist_zoon_money_layout);
        layout_doorMoney = (RelativeLayout) findViewById(R.id.act_return_order_details_door_money_layout);
        mListView = (MyListView2) findViewById(R.id.include_order_details_order_listview);
        // The adapter is created and attached here, before initData supplies its list, so setList
        // updates a list view that is already bound.
        mAdapter = new ReturnOrderDetailsLvAdapter(this);
        mListView.setAdapter(mAdapter);
    }
}

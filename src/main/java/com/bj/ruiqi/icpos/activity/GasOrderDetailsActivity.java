/*
 * Shows the details of one gas order passed in through the launching Intent under the "OrderInfo"
 * extra. initView reads the order, binds every widget in initViews and only then fills them in
 * initData. initData maps status and customer-type codes to Chinese labels, formats the money
 * lines, computes the receivable amount and hides each deduction row whose amount is zero or
 * below. The order's type list is handed to a list adapter that supplies the item rows. A static
 * field holds the live instance until onDestroy clears it.
 */
package com.bj.ruiqi.icpos.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.GasOrderDetailsLvAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.http.net.GasOrderListResponse;
import com.bj.ruiqi.icpos.view.MyListView2;

public class GasOrderDetailsActivity extends HFBaseActivity{
    /**
     * Static handle to the most recently initialised instance; it stays set until that same
     * instance is destroyed.
     */
    public static GasOrderDetailsActivity bottleScanActivity = null;
    /**
     * Order read from the Intent; when the extra is absent it is null, and initData leaves every
     * widget with its layout defaults.
     */
    private GasOrderListResponse.OrderListResultInfo mOrderInfo;

    private TextView tv_orderNum, /**订单号*/
            tv_orderStatus, /**订单状态*/
            tv_userName,    /**用户名*/
            tv_userPhoneNum,/**用户电话*/
            tv_userAddress, /**用户地址*/
            tv_sqg_name,    /**送气工名字*/
            tv_order_time,  /**下单时间*/
            tv_send_time,   /**配送时间*/
            tv_order_money, /**总共价格*/
            tv_coupon_money,/**优惠券订单金额*/
            tv_coupon_money_user,    /**优惠卷/钢瓶优惠*/
            tv_wx_money_user, /**微信支付金额*/
            tv_coupon_money_sqg,    /**送气工优惠券金额*/
            tv_receivable_money, /**应收金额**/
            tv_remark,  /**备注**/
            tv_point;

    private MyListView2 mListView;
    private RelativeLayout layout_point;
    private RelativeLayout layout_send_time;
    private RelativeLayout coupon_money_layout, coupon_money_user_layout, wx_money_user_layout,coupon_money_sqg_layout;
    private GasOrderDetailsLvAdapter mAdapter;

    @Override
    public int layoutResID() {
        return R.layout.act_gas_order_details;
    }

    /**
     * The order of steps matters: initData dereferences the widgets and adapter that initViews
     * assigns, so swapping the two calls would throw NullPointerException.
     */
    @Override
    public void initView() {
        mOrderInfo = (GasOrderListResponse.OrderListResultInfo) getIntent().getSerializableExtra("OrderInfo");
        // Publishes this instance through a static field, cleared in onDestroy.
        bottleScanActivity = this;
        initNavigationBar("订单详情");
        initViews();
        initData();
    }

    private void initData() {
        if (mOrderInfo != null) {
            tv_orderNum.setText(mOrderInfo.getOrdersn());
            // Status codes map to labels: "1" hides the delivery-worker line, while "2", "4", "5"
            // and "-1" show it. Any other code leaves the status text and the worker line's
            // visibility as the layout defines them. getStatus() must be non-null, or equals
            // throws.
            if (mOrderInfo.getStatus().equals("1")) {
                tv_orderStatus.setText("未派发");
                tv_sqg_name.setVisibility(View.GONE);
            } else if (mOrderInfo.getStatus().equals("2")) {
                tv_orderStatus.setText("配送中");
                tv_sqg_name.setVisibility(View.VISIBLE);
            } else if (mOrderInfo.getStatus().equals("4")) {
                tv_orderStatus.setText("已完成");
                tv_sqg_name.setVisibility(View.VISIBLE);
            } else if (mOrderInfo.getStatus().equals("5")) {
                tv_orderStatus.setText("问题订单");
                tv_sqg_name.setVisibility(View.VISIBLE);
            }  else if (mOrderInfo.getStatus().equals("-1")) {
                tv_orderStatus.setText("已关闭");
                tv_sqg_name.setVisibility(View.VISIBLE);
            }
            String userType = "";
            // Integer.parseInt throws NumberFormatException if ktype is not a whole-number string;
            // values other than 1, 2 and 3 leave userType empty, so the name is followed by a lone
            // space.
            int ktype = Integer.parseInt(mOrderInfo.getKtype());
            if (ktype == 1) {
                userType = "(居民用户)";
            } else if (ktype == 2) {
                userType = "(商业用户)";
            } else if (ktype == 3) {
                userType = "(工业用户)";
            }
            tv_userName.setText(mOrderInfo.getUsername() + " " + userType);
            tv_userPhoneNum.setText(mOrderInfo.getMobile());
            tv_userAddress.setText(mOrderInfo.getAddress());
            tv_sqg_name.setText("送气工：" + mOrderInfo.getWorkersname()+"  "+mOrderInfo.getWorkersmobile());
            tv_order_time.setText("下单时间：" + mOrderInfo.getCtime());
            tv_send_time.setText("配送时间：" +mOrderInfo.getDelivery());
            tv_order_money.setText(mOrderInfo.getTotal());
            tv_coupon_money.setText("-"+mOrderInfo.getYhq_money());
            tv_coupon_money_user.setText("-"+mOrderInfo.getYh_money());
            tv_point.setText("-"+mOrderInfo.getPoint());
            tv_wx_money_user.setText("-"+mOrderInfo.getWx_paymoney());
            tv_coupon_money_sqg.setText(mOrderInfo.getShipper_money());
            // The receivable amount is the total minus the two coupon amounts and the WeChat
            // payment; points and the worker amount are displayed but not subtracted. Example:
            // total 100, yhq 10, yh 5, wx 20 gives 65. Each string must parse as a double or
            // NumberFormatException is thrown.
            double pay = Double.parseDouble(mOrderInfo.getTotal())
                    -Double.parseDouble(mOrderInfo.getYhq_money())
                    -Double.parseDouble(mOrderInfo.getYh_money())
                    -Double.parseDouble(mOrderInfo.getWx_paymoney());
            // A zero or negative result, such as total 30 against 40 in deductions, shows "0"
            // instead of a negative figure. A positive double prints in Java's default form, e.g.
            // 65.0.
            if(pay>0){
                tv_receivable_money.setText(""+ pay);
            }else{
                tv_receivable_money.setText("0");
            }
            //过滤/获得
            if(Double.parseDouble(mOrderInfo.getYhq_money())<=0){
                coupon_money_layout.setVisibility(View.GONE);
            }
            if(Double.parseDouble(mOrderInfo.getYh_money())<=0){
                coupon_money_user_layout.setVisibility(View.GONE);
            }
            if(Double.parseDouble(mOrderInfo.getPoint())<=0){
                layout_point.setVisibility(View.GONE);
            }
            if(Double.parseDouble(mOrderInfo.getWx_paymoney())<=0){
                wx_money_user_layout.setVisibility(View.GONE);
            }
            // The worker row uses an exact-zero test, so a negative worker amount keeps the row
            // visible, unlike the rows above.
            if(Double.parseDouble(mOrderInfo.getShipper_money())==0){
                coupon_money_sqg_layout.setVisibility(View.GONE);
            }
            // trim() needs a non-null comment; a null comment throws NullPointerException.
            tv_remark.setText(mOrderInfo.getComment().trim());
            // The order's type list feeds the adapter behind mListView, which renders the item
            // rows.
            mAdapter.setList(mOrderInfo.getType());
        }
    }

    /**
     * Looks up every widget by id and attaches a fresh, empty adapter to the list view, which
     * initData fills afterwards.
     */
    private void initViews() {
        tv_orderNum = (TextView) findViewById(R.id.include_order_details_order_number_msg);
        tv_orderStatus = (TextView) findViewById(R.id.include_order_details_order_stutes);
        tv_userName = (TextView) findViewById(R.id.include_order_details_order_username);
        tv_userPhoneNum = (TextView) findViewById(R.id.include_order_details_order_user_phone);
        tv_userAddress = (TextView) findViewById(R.id.include_order_details_order_user_address);
        tv_sqg_name = (TextView) findViewById(R.id.include_order_details_sqg_name);
        tv_order_time = (TextView) findViewById(R.id.include_order_details_create_time);
        tv_send_time = (TextView) findViewById(R.id.include_order_details_end_time);
        tv_order_money = (TextView) findViewById(R.id.act_gas_order_details_order_money);
        tv_coupon_money = (TextView) findViewById(R.id.act_gas_order_details_coupon_money);
        tv_coupon_money_user = (TextView) findViewById(R.id.act_gas_order_details_coupon_money_user);
        tv_wx_money_user = (TextView) findViewById(R.id.act_gas_order_details_wx_money_user);
        tv_coupon_money_sqg = (TextView) findViewById(R.id.act_gas_order_details_coupon_money_sqg);
        tv_receivable_money = (TextView) findViewById(R.id.act_gas_order_details_receivable_money);
        tv_remark = (TextView) findViewById(R.id.act_gas_order_details_remark);
        tv_point = (TextView) findViewById(R.id.act_gas_order_details_point);
        layout_point = (RelativeLayout) findViewById(R.id.act_gas_order_details_point_layout);
        coupon_money_layout = (RelativeLayout) findViewById(R.id.act_gas_order_details_coupon_money_layout);
        coupon_money_user_layout= (RelativeLayout) findViewById(R.id.act_gas_order_details_coupon_money_user_layout);
        coupon_money_sqg_layout= (RelativeLayout) findViewById(R.id.act_gas_order_details_coupon_money_sqg_layout);
        wx_money_user_layout = (RelativeLayout) findViewById(R.id.act_gas_order_details_wx_money_user_layout);
        mListView = (MyListView2) findViewById(R.id.include_order_details_order_listview);
        mAdapter = new GasOrderDetailsLvAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer instance's reference intact when an older instance is
        // destroyed later.
        if (bottleScanActivity == this) {
            bottleScanActivity = null;
        }
    }
}

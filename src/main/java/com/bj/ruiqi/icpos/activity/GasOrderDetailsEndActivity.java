/*
 * Shows the full settlement view of one gas order received through the "OrderInfo" Intent extra:
 * trade fee, deposit, settlements, discounts, leftover-gas and residue deductions, and two bottle
 * lists. initView binds the layout containers in initLayout, then the text views and three list
 * adapters in initTVviews, and only then fills them in initData, which relies on both. The status
 * code decides the label and which action, if any, the navigation bar offers. For a problem order
 * that action returns the order number to the caller with RESULT_OK and finishes. Rows with zero,
 * negative or absent amounts are hidden, and so are empty bottle lists.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.GasOrderDetailsLvAdapter;
import com.bj.ruiqi.icpos.adapter.OrderDetailsKGadapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.http.net.GasOrderListResponse;
import com.bj.ruiqi.icpos.view.MyListView2;

public class GasOrderDetailsEndActivity extends HFBaseActivity{

    /**
     * Order read from the Intent; when it is null, initData does nothing and the screen keeps its
     * layout defaults.
     */
    private GasOrderListResponse.OrderListResultInfo mOrderInfo;

    /**
     * Row containers whose visibility initData switches off when the matching amount is zero or,
     * for most of them, negative.
     */
    private RelativeLayout layout_order_money,
            layout_coupon_money,
            layout_ponit, /** 积分优惠券 **/
            layout_wx, /** 用户微信支付金额 **/
            layout_coupon_juan,
            layout_coupon_sqg,
            layout_trade_money,
            layout_depoist,
            layout_trade_debt,
            layout_depoist_debt;

    /**
     * Section containers; initData hides the leftover-gas section, the residue section and the two
     * bottle-list sections when they have nothing to show.
     */
    private LinearLayout layout_bottle_zhejiu,
            layout_yuqi,
            layout_canye,
            layout_bottle_info_z,
            layout_bottle_info_k,
            layout_sqg_info;

    private TextView tv_orderNum, /**订单号*/
            tv_orderStutas, /**订单状态*/
            tv_order_userName,    /**用户名*/
            tv_order_userPhone,/**用户电话*/
            tv_order_userAddress, /**用户地址*/
            tv_order_money, /**总共价格*/
            tv_sqg_name,    /**送气工名字*/
            tv_create_time,  /**下单时间*/
            tv_end_time, /**完成时间*/
            tv_money_type, /**付款方式*/
            tv_trade_money, /**贸易费*/
            tv_depoist, /**定金*/
            tv_trade_debt, /**抵扣贸易费*/
            tv_depoist_debt, /**抵扣定金*/
            tv_coupon_money, /**积分优惠券优惠金额*/
            tv_coupon_juan, /**优惠券钢瓶优惠金额*/
            tv_ponit, /**积分 */
            tv_wx, /**微信支付金额*/
            tv_coupon_sqg, /**送气工收取优惠卷*/
            tv_zhejiu_num, /**旧瓶数量*/
            tv_zhejiu_type, /**旧瓶规格*/
            tv_zhejiu_year, /**旧瓶日期*/
            tv_zhejiu_msg, /**旧瓶金额*/
            tv_yuqi_type, /**余气规格*/
            tv_yuqi_msg, /**余气金额*/
            tv_canye_type, /**残液规格*/
            tv_canye_msg, /**残液金额*/
            tv_money_proceeds_msg, /**应收现金*/
            tv_remark; /**备注**/

    private MyListView2 lv_order_listview;
    private MyListView2 lv_k_listview,lv_z_listview;
    private GasOrderDetailsLvAdapter mAdapter;
    /**
     * Two instances of the same adapter class, told apart by the int passed to the constructor in
     * initTVviews; each backs its own bottle list.
     */
    private OrderDetailsKGadapter lv_k_adapter,lv_z_adapter;

    @Override
    public int layoutResID() {
        return R.layout.act_order_details;
    }

    /**
     * initLayout and initTVviews must both run before initData, which dereferences every field
     * they assign.
     */
    @Override
    public void initView() {
        mOrderInfo = (GasOrderListResponse.OrderListResultInfo) getIntent().getSerializableExtra("OrderInfo");
        initNavigationBar("订单详情");
        initLayout();
        initTVviews();
        initData();
    }
    private void initData(){
        if(mOrderInfo!=null){
            tv_orderNum.setText(mOrderInfo.getOrdersn());
            // Only statuses "1", "2" and "5" add a navigation-bar action, each through
            // getRightTvLin with its own label. "4" and "-1" only set the label, and an unknown
            // code leaves the status text unset. getStatus() must be non-null.
            if(mOrderInfo.getStatus().equals("1")){//'待派发
                tv_orderStutas.setText("未派发");
                getRightTvLin("派发").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }else if(mOrderInfo.getStatus().equals("2")){//'配送中',
                tv_orderStutas.setText("配送中");
                getRightTvLin("改派").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });

            }else if(mOrderInfo.getStatus().equals("4")){//已完成',
                tv_orderStutas.setText("已完成");

            }else if(mOrderInfo.getStatus().equals("5")){//'问题订单',
                tv_orderStutas.setText("问题订单");
                // The result Intent carries the order number under "order_sn" with RESULT_OK, then
                // finish() returns control to the caller; no request is made from this screen.
                getRightTvLin("关闭订单").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setResult(RESULT_OK, new Intent().putExtra("order_sn", mOrderInfo.getOrdersn()));
                        finish();
                    }
                });
            }else if(mOrderInfo.getStatus().equals("-1")){//'已关闭',
                tv_orderStutas.setText("已关闭");

            }
            //paytype 支付方式 0现金 1网上支付 2余额支付
            if(mOrderInfo.getOrder_paytype().equals("0")){
                tv_money_type.setText("付款方式：现金");
            }else if(mOrderInfo.getOrder_paytype().equals("1")){
                tv_money_type.setText("付款方式：网上");
            }else if(mOrderInfo.getOrder_paytype().equals("2")){
                tv_money_type.setText("付款方式：余额");
            }
            String userType="";
            // Integer.parseInt throws NumberFormatException for a non-integer ktype; codes other
            // than 1 to 3 leave userType empty.
            int ktype=Integer.parseInt(mOrderInfo.getKtype());
            if(ktype==1){
                userType="(居民用户)";
            }else if(ktype==2){
                userType="(商业用户)";
            }else if(ktype==3){
                userType="(工业用户)";
            }
            tv_order_userName.setText(mOrderInfo.getUsername()+" "+userType);
            tv_order_userPhone.setText(mOrderInfo.getMobile());

            tv_order_userAddress.setText(mOrderInfo.getAddress());
            tv_sqg_name.setText("送气工："+mOrderInfo.getWorkersname()+"  "+mOrderInfo.getWorkersmobile());
            tv_create_time.setText("下单时间："+mOrderInfo.getCtime());
            // For a completed order (status "4") the creation-time line is overwritten with the
            // delivery time from good_time, so that view shows only one of the two times.
            if(mOrderInfo.getStatus().equals("4")){
                tv_create_time.setText("配送时间："+mOrderInfo.getGood_time());
            }

            // The end-time line uses should_time for every status.
            tv_end_time.setText("完成时间："+mOrderInfo.getShould_time());
            // Amounts are shown exactly as received, prefixed with ￥, or with -￥ for deductions;
            // no rounding or formatting is applied.
            tv_trade_money.setText("￥"+mOrderInfo.getTotal());
            tv_depoist.setText("￥"+mOrderInfo.getDeposit());
            tv_trade_debt.setText("-￥"+mOrderInfo.getSettlement_money());
            tv_depoist_debt.setText("-￥"+mOrderInfo.getSettlement_deposit());
            tv_coupon_money.setText("-￥"+mOrderInfo.getYhq_money());
            tv_coupon_juan.setText("-￥"+mOrderInfo.getYh_money());
            tv_ponit.setText("-￥"+mOrderInfo.getPoint());
            tv_wx.setText("-￥"+mOrderInfo.getWx_paymoney());
            tv_coupon_sqg.setText("-￥"+mOrderInfo.getShipper_money());
            tv_yuqi_type.setText(mOrderInfo.getResidual_gas_weight()+"KG");
            tv_yuqi_msg.setText("-￥"+mOrderInfo.getResidual_gas());
            tv_canye_type.setText(mOrderInfo.getRaffinat_weight()+"KG");
            tv_canye_msg.setText("-￥"+mOrderInfo.getRaffinat());
            // The cash receivable is displayed straight from pay_money rather than computed from
            // the amounts above.
            tv_money_proceeds_msg.setText(mOrderInfo.getPay_money());
            // Each Double.parseDouble here throws NumberFormatException on a non-numeric string
            // and NullPointerException on null, except for residual gas and raffinat, which are
            // null-checked first. Example: a yhq_money of "0.00" parses to 0.0, so the coupon row
            // is hidden.
            if(Double.parseDouble(mOrderInfo.getYhq_money())<=0){
                layout_coupon_money.setVisibility(View.GONE);
            }
            if(Double.parseDouble(mOrderInfo.getYh_money())<=0){
                layout_coupon_juan.setVisibility(View.GONE);
            }
            if(Double.parseDouble(mOrderInfo.getPoint())<=0){
                layout_ponit.setVisibility(View.GONE);
            }
            if(Double.parseDouble(mOrderInfo.getWx_paymoney())<=0){
                layout_wx.setVisibility(View.GONE);
            }
            // The worker-coupon and deposit rows hide only at exactly zero, so a negative value
            // stays visible; the other rows hide at zero or below.
            if(Double.parseDouble(mOrderInfo.getShipper_money())==0){
                layout_coupon_sqg.setVisibility(View.GONE);
            }
            if(Double.parseDouble(mOrderInfo.getDeposit())==0){
                layout_depoist.setVisibility(View.GONE);
            }
            if(Double.parseDouble(mOrderInfo.getSettlement_money())<=0){
                layout_trade_debt.setVisibility(View.GONE);
            }

            if(Double.parseDouble(mOrderInfo.getSettlement_deposit())<=0){
                layout_depoist_debt.setVisibility(View.GONE);
            }
            // A null amount hides the section through short-circuit evaluation before any parsing
            // happens; "0" or a negative amount hides it too.
            if(mOrderInfo.getResidual_gas()==null||Double.parseDouble(mOrderInfo.getResidual_gas())<=0){
                layout_yuqi.setVisibility(View.GONE);
            }
            if(mOrderInfo.getRaffinat()==null||Double.parseDouble(mOrderInfo.getRaffinat())<=0){
                layout_canye.setVisibility(View.GONE);
            }

            // Bottle sections hide when their list is empty; getZpbottle() and getKpbottle() must
            // return non-null lists, or size() throws.
            if(mOrderInfo.getZpbottle().size()<1){
                layout_bottle_info_z.setVisibility(View.GONE);
            }
            if(mOrderInfo.getKpbottle().size()<1){
                layout_bottle_info_k.setVisibility(View.GONE);
            }

            // Concatenating with an empty string turns a null comment into the text "null" instead
            // of throwing.
            tv_remark.setText(""+mOrderInfo.getComment());
            // Adapters receive their lists only after the visibility rules have run, so a hidden
            // bottle section still gets its empty list.
            mAdapter.setList(mOrderInfo.getType());
            lv_k_adapter.setList(mOrderInfo.getKpbottle());
            lv_z_adapter.setList(mOrderInfo.getZpbottle());
        }
    }

    private void initTVviews(){
        tv_orderNum = (TextView) findViewById(R.id.include_order_details_order_number_msg);
        tv_orderStutas = (TextView) findViewById(R.id.include_order_details_order_stutes);
        tv_order_userName = (TextView) findViewById(R.id.include_order_details_order_username);
        tv_order_userPhone = (TextView) findViewById(R.id.include_order_details_order_user_phone);
        tv_order_userAddress = (TextView) findViewById(R.id.include_order_details_order_user_address);
        tv_order_money = (TextView) findViewById(R.id.include_order_details_order_money_msg);
        tv_sqg_name = (TextView) findViewById(R.id.include_order_details_sqg_name);
        tv_create_time = (TextView) findViewById(R.id.include_order_details_create_time);
        tv_end_time = (TextView) findViewById(R.id.include_order_details_end_time);
        lv_order_listview = (MyListView2) findViewById(R.id.include_order_details_order_listview);
        mAdapter = new GasOrderDetailsLvAdapter(this);
        lv_order_listview.setAdapter(mAdapter);
        tv_money_type = (TextView) findViewById(R.id.act_order_details_money_type);
        tv_trade_money = (TextView) findViewById(R.id.act_order_details_trade_money_msg);
        tv_depoist = (TextView) findViewById(R.id.act_order_details_depoist_msg);
        tv_trade_debt  = (TextView)findViewById(R.id.act_order_details_trade_debt_msg);
        tv_depoist_debt = (TextView) findViewById(R.id.act_order_details_depoist_debt_msg);
        tv_coupon_money = (TextView) findViewById(R.id.act_order_details_coupon_money_msg);
        tv_coupon_juan = (TextView) findViewById(R.id.act_order_details_coupon_juan_msg);
        tv_ponit = (TextView)findViewById(R.id.act_order_details_ponit_msg);
        tv_wx = (TextView)findViewById(R.id.act_order_details_wx_msg);
        tv_coupon_sqg =  (TextView) findViewById(R.id.act_order_details_coupon_sqg_msg);
        tv_zhejiu_num = (TextView) findViewById(R.id.act_order_details_bottle_zhejiu_num);
        tv_zhejiu_type = (TextView) findViewById(R.id.act_order_details_bottle_zhejiu_type);
        tv_zhejiu_year = (TextView) findViewById(R.id.act_order_details_bottle_zhejiu_year);
        tv_zhejiu_msg = (TextView) findViewById(R.id.act_order_details_bottle_zhejiu_msg);
        tv_yuqi_type= (TextView)findViewById(R.id.act_order_details_yuqi_type);
        tv_yuqi_msg =(TextView)findViewById(R.id.act_order_details_yuqi_msg);
        tv_canye_type= (TextView)findViewById(R.id.act_order_details_canye_type);
        tv_canye_msg= (TextView)findViewById(R.id.act_order_details_canye_msg);
        tv_money_proceeds_msg = (TextView) findViewById(R.id.act_order_details_money_proceeds_msg);
        lv_z_listview = (MyListView2) findViewById(R.id.act_order_details_bottle_info_z_listview);
        lv_k_listview = (MyListView2) findViewById(R.id.act_order_details_bottle_info_k_listview);
        // The z list adapter is built with 1 and the k list adapter with 2. The same class renders
        // both lists, so each number must stay paired with its matching list view below.
        lv_z_adapter =new OrderDetailsKGadapter(this,1);
        lv_k_adapter =new OrderDetailsKGadapter(this,2);
        lv_k_listview.setAdapter(lv_k_adapter);
        lv_z_listview.setAdapter(lv_z_adapter);
        // The remark view uses the same id as the other order-details screen. The
        // act_order_details layout must therefore declare it as well, or findViewById returns null
        // and initData throws on setText.
        tv_remark = (TextView)findViewById(R.id.act_gas_order_details_remark);
    }

    /**
     * Binds the section and row containers that initData hides; it runs before initTVviews, though
     * neither method depends on the other.
     */
    private void initLayout(){
        layout_order_money = (RelativeLayout)findViewById(R.id.include_order_details_money);
        layout_sqg_info =(LinearLayout)findViewById(R.id.include_order_details_sqg_layout);
        layout_trade_money = (RelativeLayout) findViewById(R.id.act_order_details_trade_money_layout);
        layout_depoist =  (RelativeLayout)findViewById(R.id.act_order_details_depoist_layout);
        layout_trade_debt  = (RelativeLayout)findViewById(R.id.act_order_details_trade_debt_layout);
        layout_depoist_debt = (RelativeLayout) findViewById(R.id.act_order_details_depoist_debt_layout);
        layout_coupon_money = (RelativeLayout) findViewById(R.id.act_order_details_coupon_money_layout);
        layout_coupon_juan = (RelativeLayout) findViewById(R.id.act_order_details_coupon_juan_layout);
        layout_ponit = (RelativeLayout)findViewById(R.id.act_order_details_ponit_layout);
        layout_wx = (RelativeLayout)findViewById(R.id.act_order_details_wx_layout);
        layout_coupon_sqg =   (RelativeLayout)findViewById(R.id.act_order_details_coupon_sqg_layout);
        layout_bottle_zhejiu = (LinearLayout)findViewById(R.id.act_order_details_bottle_zhejiu_layout);
        layout_yuqi =  (LinearLayout)findViewById(R.id.act_order_details_yuqi_layout);
        layout_canye = (LinearLayout)findViewById(R.id.act_order_details_canye_layout);
        layout_bottle_info_z = (LinearLayout)findViewById(R.id.act_order_details_bottle_info_z_layout);
        layout_bottle_info_k = (LinearLayout)findViewById(R.id.act_order_details_bottle_info_k_layout);
    }

}

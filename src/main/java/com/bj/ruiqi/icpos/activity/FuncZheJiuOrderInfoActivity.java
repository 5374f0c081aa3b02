/*
 * Shows the details of one 折旧 order that the list screen passes in as a serializable intent extra.
 * initView reads the extra, initViews then binds the text views and the item list adapter, and
 * initData fills them; that order matters because initData writes into those views. The screen
 * works out the item total and the difference between the order money and that total, and it shows
 * the stored shop name from MyPerference.
 */
package com.bj.ruiqi.icpos.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.OldForNewOrderDetailsLvAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.http.net.OldForNewOrderResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.MyListView2;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class FuncZheJiuOrderInfoActivity extends HFBaseActivity {

    private OldForNewOrderResponse.OldForNewResultInfo mOrderInfo;

    private TextView tv_orderNum;
    private TextView tv_orderStatus;
    private TextView tv_userName;
    private TextView tv_userPhoneNum;
    private TextView tv_userAddress;
    private TextView tv_shpper_name;
    private TextView tv_receivable_money;
    private TextView tv_order_time;
    private TextView tv_order_money;
    private TextView tv_coupon_money;
    private TextView tv_coupon_money_kg;
    private TextView tv_send_time;
    private TextView tv_remark;
    private RelativeLayout coupon_money_layout;
    private RelativeLayout layout_send_time;
    private MyListView2 mListView;
    private OldForNewOrderDetailsLvAdapter mAdapter;


    @Override
    public int layoutResID() {
        return R.layout.act_func_zhejiu_order_info;
    }

    @Override
    public void initView() {
        mOrderInfo = (OldForNewOrderResponse.OldForNewResultInfo) getIntent().getSerializableExtra("OrderInfo");
        initNavigationBar("订单详情");
        initViews();
        initData();
    }

    private void initData() {
        // With no extra, every view keeps its layout text and the item list stays empty.
        if (mOrderInfo != null) {
            tv_orderNum.setText("订单单号：" + mOrderInfo.getOrder_sn());
            // The status text is fixed, whatever the order holds.
            tv_orderStatus.setText("已完成");
            String userType = "";
            // ktype must be a numeric string or parseInt throws; 1, 2 and 3 map to a label, and
            // any other number leaves the label empty.
            int ktype = Integer.parseInt(mOrderInfo.getKtype());
            if (ktype == 1) {
                userType = "[居民]";
            } else if (ktype == 2) {
                userType = "[商业]";
            } else if (ktype == 3) {
                userType = "[工业]";
            }
            tv_userName.setText(mOrderInfo.getUser_name() + " " + userType);
            tv_userPhoneNum.setText(mOrderInfo.getMobile());
            tv_userAddress.setText(mOrderInfo.getAddress());

            tv_order_time.setText("所属门店:" + MyPerference.getShop_name());
            tv_send_time.setText("" + mOrderInfo.getTime());
            tv_shpper_name.setText("送气工:" + mOrderInfo.getShipper_name());

            BigDecimal sum = BigDecimal.ZERO;

            // getData must be non-null and each item's money must be a parseable number; each one
            // is parsed as a double and summed as a BigDecimal, so items of 30 and 50.5 give 80.5.
            for (int i = 0; i < mOrderInfo.getData().size(); i++) {
                sum = sum.add(BigDecimal.valueOf(Double.parseDouble(mOrderInfo.getData().get(i).getMoney())));
            }
            double num = sum.doubleValue();
            // The item total is printed without formatting, e.g. 0.1 + 0.2 shows "￥0.3".
            tv_order_money.setText("￥" + num);
            // Order money minus the item total. For example, 100 minus 80.5 gives 19.5, which
            // "0.##" shows as "19.5", with at most two decimals and no trailing zeros.
            double caye = Double.parseDouble(mOrderInfo.getMoney()) - num;

            tv_coupon_money.setText("￥" + new DecimalFormat("0.##").format(caye));
            // Weight must parse as a number; only a value above zero replaces the kg text, so 0
            // leaves the view as laid out.
            if (Double.parseDouble(mOrderInfo.getWeight()) > 0) {
                tv_coupon_money_kg.setText(mOrderInfo.getWeight() + "KG");
            }
            tv_receivable_money.setText("￥" + mOrderInfo.getMoney());
            // A null comment shows as an empty string.
            tv_remark.setText(mOrderInfo.getComment() == null ? "" : mOrderInfo.getComment());

            // Hands the detail adapter the same item list that was summed above.
            mAdapter.setList(mOrderInfo.getData());

        }
    }

    private void initViews() {
        tv_orderNum = (TextView) findViewById(R.id.include_order_info_top_order_num);
        tv_orderStatus = (TextView) findViewById(R.id.include_order_info_top_status);
        tv_userName = (TextView) findViewById(R.id.include_order_info_top_username);
        tv_userPhoneNum = (TextView) findViewById(R.id.include_order_info_top_iphone);
        tv_userAddress = (TextView) findViewById(R.id.include_order_info_top_address);

        tv_order_time = (TextView) findViewById(R.id.act_func_zhejiu_info_create_time);
        tv_send_time = (TextView) findViewById(R.id.act_func_zhejiu_info_end_time);
        tv_order_money = (TextView) findViewById(R.id.act_func_zhejiu_details_old_for_new_money);
        tv_coupon_money = (TextView) findViewById(R.id.act_func_zhejiu_details_depoist_zoon_money);
        tv_coupon_money_kg = (TextView) findViewById(R.id.coupon_kg_tv);
        tv_shpper_name = (TextView) findViewById(R.id.act_gas_order_info_send_user);
        tv_receivable_money = (TextView) findViewById(R.id.act_func_zhejiu_info_money_shitui);
        tv_remark = (TextView) findViewById(R.id.act_func_zhejiu_info_comment);
        coupon_money_layout = (RelativeLayout) findViewById(R.id.act__func_zhejiu_details_depoist_zoon_money_layout);

        mListView = (MyListView2) findViewById(R.id.act_func_zhejiu_order_info_listview);
        mAdapter = new OldForNewOrderDetailsLvAdapter(this);
        mListView.setAdapter(mAdapter);
    }
}

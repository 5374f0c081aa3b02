/*
 * Loads one return order from the server by its order number and shows it. initView reads the
 * number from the "OrderInfo" string extra, binds every view and calls getReturnOrderInfo. Its
 * asynchronous handler parses the JSON with Gson. Only when the response reports success does it
 * store the bean in mOrderInfo and call initData. So initData runs only after mOrderInfo is set,
 * and nothing is filled in when parsing fails or the server reports failure.
 */
package com.bj.ruiqi.icpos.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.ReturnOrderInfoBottleListAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.ReturnOrderInfoBean;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.ReturnOrderInfoRespones;
import com.bj.ruiqi.icpos.http.net.ReturnOrderRequset;
import com.bj.ruiqi.icpos.view.MyListView2;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class ReturnOrderInfoActivity extends HFBaseActivity {
    /**
     * The order number from the intent, sent as order_sn in the info request.
     */
    private String order_num;
    private MyListView2 maxListView;
    private ReturnOrderInfoBottleListAdapter orderInfoBottleListAdapter;
    /**
     * Stays null until a successful response arrives, which is the only path into initData.
     */
    private ReturnOrderInfoBean mOrderInfo;

    private TextView textView_orderNum;
    private TextView textView_status;
    private TextView textView_userName;
    private TextView textView_userIphone;
    private TextView textView_userAdderss;
    private TextView textView_send_shop;
    private TextView textView_send_time;
    private TextView textView_create_time;
    private TextView textView_end_time;

    private TextView textView_money_yuqi;
    private TextView textView_money_door;
    private TextView textView_money_yue;
    private TextView textView_money_qiankuan;
    private TextView textView_money_shitui;

    private TextView textView_comment;
    private LinearLayout layout_money_yue;
    private LinearLayout layout_money_qiankuan;
    private LinearLayout layout_money_yuqi;
    private LinearLayout layout_money_door;
    private TextView textView_money_yajin;

    @Override
    public int layoutResID() {
        return R.layout.act_return_order_info;
    }

    @Override
    public void initView() {

        initNavigationBar("退瓶订单详情");
        order_num = getIntent().getStringExtra("OrderInfo");
        textView_orderNum = (TextView) findViewById(R.id.include_order_info_top_order_num);
        textView_status = (TextView) findViewById(R.id.include_order_info_top_status);
        textView_userName = (TextView) findViewById(R.id.include_order_info_top_username);
        textView_userIphone = (TextView) findViewById(R.id.include_order_info_top_iphone);
        textView_userAdderss = (TextView) findViewById(R.id.include_order_info_top_address);
        maxListView = (MyListView2) findViewById(R.id.act_return_order_info_listview);
        orderInfoBottleListAdapter = new ReturnOrderInfoBottleListAdapter(this);
        maxListView.setAdapter(orderInfoBottleListAdapter);

        textView_money_yajin = (TextView) findViewById(R.id.act_return_order_info_money_yajin);
        textView_money_yuqi = (TextView) findViewById(R.id.act_return_order_info_money_yuqi);
        textView_money_door = (TextView) findViewById(R.id.act_return_order_info_money_door);
        textView_money_yue = (TextView) findViewById(R.id.act_return_order_info_money_yue);
        textView_money_qiankuan = (TextView) findViewById(R.id.act_return_order_info_money_qiankuan);
        layout_money_yue = (LinearLayout) findViewById(R.id.act_return_order_info_money_yue_layout);
        layout_money_qiankuan = (LinearLayout) findViewById(R.id.act_return_order_info_money_qiankuan_layout);
        layout_money_yuqi = (LinearLayout) findViewById(R.id.act_return_order_info_money_yuqi_layout);
        layout_money_door = (LinearLayout) findViewById(R.id.act_return_order_info_money_door_layout);
        textView_money_shitui = (TextView) findViewById(R.id.act_return_order_info_money_shitui);


        textView_comment = (TextView) findViewById(R.id.act_return_order_info_comment);

        textView_send_shop = (TextView) findViewById(R.id.act_return_order_info_send_shop);
        textView_send_time = (TextView) findViewById(R.id.act_return_order_info_send_time);
        textView_create_time = (TextView) findViewById(R.id.act_gas_order_info_create_time);
        textView_end_time = (TextView) findViewById(R.id.act_gas_order_info_end_time);

        // Called after all views are bound, so a response cannot reach initData before its
        // TextViews and adapter exist.
        getReturnOrderInfo();

    }

    //加载 数据
    private void initData() {
        textView_orderNum.setText("退瓶单号:" + mOrderInfo.getDepositsn());
        textView_userName.setText(mOrderInfo.getUsername() + "");
        textView_userIphone.setText(mOrderInfo.getMobile() + "");
        textView_userAdderss.setText(mOrderInfo.getAddress() + "");
        orderInfoBottleListAdapter.setList(mOrderInfo.getData());
        // An empty door fee counts as 0. For example, money "100", deposit "80" and doormoney ""
        // give 100 - 80 + 0 = 20, shown as "￥20.0".
        float yuqi = Float.parseFloat(mOrderInfo.getMoney()) - Float.parseFloat(mOrderInfo.getDeposit()) + (TextUtils.isEmpty(mOrderInfo.getDoormoney()) ? 0f : Float.parseFloat(mOrderInfo.getDoormoney()));
        textView_money_yajin.setText("￥" + mOrderInfo.getDeposit());
        textView_money_yuqi.setText("￥" + yuqi);
        // balance must be a numeric string. Its row is made visible only when the value is
        // positive; otherwise it keeps the visibility set in the layout.
        double balance = Double.parseDouble(mOrderInfo.getBalance());
        if (balance > 0) {
            layout_money_yue.setVisibility(View.VISIBLE);
            textView_money_yue.setText("￥" + balance);
        }
        // qk_money must also be numeric. A positive value shows as a deduction, so "12.5" gives
        // "-￥12.5"; otherwise the row keeps its layout visibility.
        double qk_money = Double.parseDouble(mOrderInfo.getQk_money());
        if (qk_money > 0) {
            layout_money_qiankuan.setVisibility(View.VISIBLE);
            textView_money_qiankuan.setText("-￥" + qk_money);
        }
        // An empty fee displays "-￥0.0", but the same emptiness test just below hides its row.
        textView_money_door.setText("-￥" + (TextUtils.isEmpty(mOrderInfo.getDoormoney()) ? 0d : Double.parseDouble(mOrderInfo.getDoormoney())));
        // The || short-circuits, so parseDouble is only reached when the string is non-empty.
        if (TextUtils.isEmpty(mOrderInfo.getDoormoney()) || (Double.parseDouble(mOrderInfo.getDoormoney())<=0)) {
            layout_money_door.setVisibility(View.GONE);
        }
        // The row is hidden when the computed amount is zero or negative. For example, money equal
        // to deposit with no door fee gives 0.
        if (yuqi<=0){
            layout_money_yuqi.setVisibility(View.GONE);
        }
        // The empty-string prefixes here and below turn null fields into the text "null" rather
        // than passing null to setText.
        textView_comment.setText("" + mOrderInfo.getComment());

        textView_money_shitui.setText("￥" + mOrderInfo.getMoney());
        textView_send_shop.setText("" + mOrderInfo.getShipper_name());
        textView_create_time.setText("" + mOrderInfo.getCtime());
        textView_send_time.setText("" + mOrderInfo.getShould_time());
        textView_end_time.setText("" + mOrderInfo.getGood_time());
    }



    /**
     * 获取ReturnOrderInfo
     */

    private void getReturnOrderInfo() {
        ReturnOrderRequset request = new ReturnOrderRequset();
        request.setOrder_sn(order_num);
        APIClient.getReturnOrderInfo(request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                Gson gson = new Gson();
                ReturnOrderInfoRespones returnOrderInfoRespones;
                try {
                    // If the JSON is malformed, the callback ends here without touching the
                    // screen, and mOrderInfo stays null.
                    returnOrderInfoRespones = gson.fromJson(content, ReturnOrderInfoRespones.class);
                } catch (Exception e) {
                    return;
                }
                // A failed response leaves mOrderInfo null, and initData is not called.
                if (returnOrderInfoRespones.isSuccess()) {
                    mOrderInfo = returnOrderInfoRespones.getInfoResultInfo();
                    initData();
                }

            }
        });

    }
}

/*
 * Loads one exchange order by its order number from the server and fills a detail screen with it.
 * initView binds the views and creates two list adapters before sending the request. The async
 * callback parses the JSON reply with Gson and, on success, stores the order in mOrderInfo and
 * calls initData to push its fields into the views. One list shows the order's regular items and
 * the other its exchange items.
 */
package com.bj.ruiqi.icpos.activity;

import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.ChangeOrderDetailsLvAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.ReturnOrderInfoBean;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.ReturnOrderInfoRespones;
import com.bj.ruiqi.icpos.http.net.ReturnOrderRequset;
import com.bj.ruiqi.icpos.view.MyListView2;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 功能：置换订单详情
 */
public class ChangeOrderDetailsActivity extends HFBaseActivity {

    private TextView textView_orderNum, textView_status, textView_userName;
    private TextView textView_userIphone, textView_userAdderss;
    private TextView tv_remark, textView_send_shop, textView_send_time;
    private TextView textView_create_time, textView_end_time;
    private MyListView2 k_listview, z_listview;

    private ChangeOrderDetailsLvAdapter k_adapter;
    private ChangeOrderDetailsLvAdapter z_adapter;
    /**
     * Stays null until a successful reply arrives, and initData does nothing while it is null.
     */
    private ReturnOrderInfoBean mOrderInfo;
    private String order_num;


    @Override
    public int layoutResID() {
        return R.layout.act_change_order_details;
    }

    @Override
    public void initView() {
        initNavigationBar("置换订单详情");
        // The order number comes in as a plain String extra under the key "OrderInfo". It is sent
        // as order_sn, so it must be read before getReturnOrderInfo builds the request.
        order_num = getIntent().getStringExtra("OrderInfo");
        // Views and adapters are bound before the request goes out, because the reply's callback
        // writes straight into them through initData.
        initViews();
        getReturnOrderInfo();

    }

    /**
     * Copies the loaded order into the views. The "" + prefix turns each value into text, and a
     * null field shows as the word "null".
     */
    private void initData() {
        if (mOrderInfo != null) {
            textView_orderNum.setText("订单号:" + mOrderInfo.getDepositsn());
            textView_userName.setText("" + mOrderInfo.getUsername());
            textView_userIphone.setText("" + mOrderInfo.getMobile());
            textView_userAdderss.setText("" + mOrderInfo.getAddress());
            // k_adapter takes the order's getData list and z_adapter takes getChange_data, so each
            // list view shows its own set of rows.
            k_adapter.setList(mOrderInfo.getData());
            z_adapter.setList(mOrderInfo.getChange_data());
            tv_remark.setText("" + mOrderInfo.getComment());
            textView_send_shop.setText("" + mOrderInfo.getShipper_name());
            textView_create_time.setText("" + mOrderInfo.getCtime());
            textView_send_time.setText("" + mOrderInfo.getShould_time());
            textView_end_time.setText("" + mOrderInfo.getGood_time());
        }
    }

    private void initViews() {
        textView_orderNum = (TextView) findViewById(R.id.include_order_info_top_order_num);
        textView_status = (TextView) findViewById(R.id.include_order_info_top_status);
        textView_userName = (TextView) findViewById(R.id.include_order_info_top_username);
        textView_userIphone = (TextView) findViewById(R.id.include_order_info_top_iphone);
        textView_userAdderss = (TextView) findViewById(R.id.include_order_info_top_address);
        z_listview = (MyListView2) findViewById(R.id.act_return_order_details_z_listview);
        k_listview = (MyListView2) findViewById(R.id.act_return_order_details_k_listview);
        // There are two separate instances of the same adapter class, each with its own list, one
        // for each list view.
        k_adapter = new ChangeOrderDetailsLvAdapter(context);
        z_adapter = new ChangeOrderDetailsLvAdapter(context);
        z_listview.setAdapter(z_adapter);
        k_listview.setAdapter(k_adapter);
        tv_remark = (TextView) findViewById(R.id.act_return_order_details_remark);
        //商家信息
        textView_send_shop = (TextView) findViewById(R.id.act_return_order_info_send_shop);
        textView_send_time = (TextView) findViewById(R.id.act_return_order_info_send_time);
        textView_create_time = (TextView) findViewById(R.id.act_gas_order_info_create_time);
        textView_end_time = (TextView) findViewById(R.id.act_gas_order_info_end_time);

    }

    /**
     * The request carries only the order number, with no user or shop fields.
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
                // If parsing throws, the callback ends here and the screen keeps its layout
                // defaults.
                try {
                    returnOrderInfoRespones = gson.fromJson(content, ReturnOrderInfoRespones.class);
                } catch (Exception e) {
                    return;
                }
                // Only a reply flagged as successful replaces mOrderInfo and refreshes the views.
                if (returnOrderInfoRespones.isSuccess()) {
                    mOrderInfo = returnOrderInfoRespones.getInfoResultInfo();
                    initData();
                }
            }
        });
    }


}

/*
 * Shows the details of one delivery plan. initView reads the order passed in the "OrderInfo"
 * extra, fills the header texts from it and, if it is present, asks the server for the details.
 * The asynchronous callback fills a delivery list and a return-to-stock list through two adapters
 * and shows or hides each section. An unreviewed order (status "0") shows two buttons; each opens
 * an editing screen with the same order and closes this one.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.InFgDeliveryDetailsAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.DeliveryDetailsRequest;
import com.bj.ruiqi.icpos.http.net.DeliveryDetailsResponse;
import com.bj.ruiqi.icpos.http.net.DeliveryListResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.MyListView2;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class FunDeliveryInfoActivity extends HFBaseActivity implements View.OnClickListener{
    /**
     * Order from the "OrderInfo" extra. It is null when the extra is missing; then no request is
     * sent, the header keeps its layout defaults and the status reads 已审核 with both buttons
     * hidden.
     */
    private DeliveryListResponse.DeliveryListResultInfo resultInfo = null;
    /**
     * Detail payload from the latest successful response. It is assigned only in onSuccess and is
     * null until then.
     */
    private DeliveryDetailsResponse.DeliveryDetailsResultInfo data = null;

    private MyListView2 myListView2_ps;
    private MyListView2 myListView2_hk;
    private LinearLayout layout_ps;
    private LinearLayout layout_hk;

    /**
     * The delivery adapter is given type 0 and the return-to-stock adapter type 1, so both read
     * the same detail row class.
     */
    private InFgDeliveryDetailsAdapter mAdapter_ps;
    private InFgDeliveryDetailsAdapter mAdapter_hk;
    private TextView textView_orderNum;
    private TextView textView_status;
    private TextView textView_shopName;
    private TextView textView_time1;
    private TextView textView_time2;
    private TextView textView_btn_left;
    private TextView textView_btn_right;

    // http请求返回后返回的数据。
    DeliveryDetailsResponse response;

    @Override
    public int layoutResID() {
        return R.layout.act_fun_delivery_info;
    }

    @Override
    public void initView() {
        resultInfo = (DeliveryListResponse.DeliveryListResultInfo) getIntent().getSerializableExtra("OrderInfo");
        textView_orderNum = (TextView) findViewById(R.id.include_info_top_num_status_orderNum);
        textView_status = (TextView) findViewById(R.id.include_info_top_num_status_status);
        textView_shopName = (TextView) findViewById(R.id.act_fun_delivery_info_name);
        textView_time1 = (TextView) findViewById(R.id.act_fun_delivery_info_time1);
        textView_time2 = (TextView) findViewById(R.id.act_fun_delivery_info_time2);
        myListView2_ps = (MyListView2) findViewById(R.id.act_fun_delivery_info_peisong_listview);
        myListView2_hk = (MyListView2) findViewById(R.id.act_fun_delivery_info_huiku_listview);
        layout_ps = (LinearLayout) findViewById(R.id.act_fun_delivery_info_peisong_layout);
        layout_hk = (LinearLayout) findViewById(R.id.act_fun_delivery_info_huiku_layout);
        textView_btn_left = (TextView) findViewById(R.id.act_fun_delivery_info_button_left);
        textView_btn_right = (TextView) findViewById(R.id.act_fun_delivery_info_button_right);

        mAdapter_ps = new InFgDeliveryDetailsAdapter(this);
        mAdapter_ps.setType(0);
        myListView2_ps.setAdapter(mAdapter_ps);
        mAdapter_hk = new InFgDeliveryDetailsAdapter(this);
        mAdapter_hk.setType(1);
        myListView2_hk.setAdapter(mAdapter_hk);

        if(resultInfo !=null){
            textView_orderNum.setText("订单号："+resultInfo.getFilling_no());
            textView_time1.setText("申请时间："+resultInfo.getPs_time());
            textView_time2.setText("审核时间："+resultInfo.getTime());
            textView_shopName.setText("门店名称："+resultInfo.getShop_name());
            // This is the only call to getDeliveryDetails, kept inside the null check because the
            // request reads the order's filling number from resultInfo.
            getDeliveryDetails(); //获取配送详情数据
        }
        initNavigationBar("配送计划详情");

        // Only status "0" counts as unreviewed and shows both action buttons. Any other status, or
        // a missing order, hides them.
        if(resultInfo != null && resultInfo.getStatus().equals("0")){
            textView_status.setText("未审核");
            textView_btn_left.setVisibility(View.VISIBLE);
            textView_btn_right.setVisibility(View.VISIBLE);
        }else{
            textView_status.setText("已审核");
            textView_btn_left.setVisibility(View.GONE);
            textView_btn_right.setVisibility(View.GONE);
        }

        // The listeners are attached even when the buttons are GONE; a GONE view gets no clicks,
        // so onClick only fires for an unreviewed order.
        textView_btn_left.setOnClickListener(this);
        textView_btn_right.setOnClickListener(this);
    }

    /**
     * The request combines the phone number, shop id, token and user id stored in MyPerference
     * with this order's filling number. The reply arrives later through the handler below.
     */
    private void getDeliveryDetails(){
        DeliveryDetailsRequest deliveryDetailsRequest = new DeliveryDetailsRequest();
        deliveryDetailsRequest.setMobile(MyPerference.getPhone_num());
        deliveryDetailsRequest.setShop_id(MyPerference.getShop_id());
        deliveryDetailsRequest.setFilling_no(resultInfo.getFilling_no());
        deliveryDetailsRequest.setToken(MyPerference.getUserToken());
        deliveryDetailsRequest.setUser_id(MyPerference.getUser_id());

        APIClient.getDeliveryDetails(deliveryDetailsRequest, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Gson gson = new Gson();
                try {
                    // Any exception while parsing or filling the lists is caught, logged and
                    // shown as a toast; the screen keeps whatever it showed before.
                    response = gson.fromJson(content,DeliveryDetailsResponse.class);
                    // When the response is not marked successful, or has no result info, the lists
                    // and section visibility stay as they were.
                    if(response.isSuccess()){
                        data = response.getResultInfo();
                        if(data != null) {
                            //填充配送信息
                            if (data.getPs_data() != null) {
                                layout_ps.setVisibility(View.VISIBLE);
                                mAdapter_ps.setList(data.getPs_data());
                            }else{
                                layout_ps.setVisibility(View.GONE);
                            }
                            // 填充回库信息
                            if (data.getHk_data() != null) {
                                layout_hk.setVisibility(View.VISIBLE);
                                mAdapter_hk.setList(data.getHk_data());
                            }else{
                                layout_hk.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("FunDeliveryInfoActivity", "getDeliveryDetails failed", e);
                    showToast("获取配送详情失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Both buttons pass the same order on and then finish, so pressing back from the next
        // screen does not return here.
        if(view==textView_btn_left){
            Intent intent = new Intent();
            intent.putExtra("OrderInfo",resultInfo);
            intent.setClass(this,AddDeliveryActivity.class);
            startActivity(intent);
            finish();
        }else if(view==textView_btn_right){
            Intent intent = new Intent();
            intent.putExtra("OrderInfo",resultInfo);
            intent.setClass(this,AddBackLibraryActivity.class);
            startActivity(intent);
            finish();
        }
    }
}

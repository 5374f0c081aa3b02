/*
 * Shows one shipper's return-to-stock record, handed in through the "OrderInfo" intent extra,
 * loads its line items from the server and lets the user confirm it. initView fills the header
 * from that record and starts getDeliveryDetails, whose reply decides which of two adapters the
 * single list shows. A tap on the bottom button goes through onClick to getSqgPutStorageSubmit.
 * That method sends the confirmation only when no earlier send is still running, tracked by the
 * isInterEnd flag, and closes the screen when a readable reply arrives.
 */
package com.bj.ruiqi.icpos.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.InFgSqgPutBottleAdapter;
import com.bj.ruiqi.icpos.adapter.InFgSqgPutDataAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.ShopPutStorageDetailsRequest;
import com.bj.ruiqi.icpos.http.net.SqgPutDetailsResponse;
import com.bj.ruiqi.icpos.http.net.SqgPutResponse;
import com.bj.ruiqi.icpos.http.net.SqgPutStorageSubmitRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.SubmitSingleUtile;
import com.bj.ruiqi.icpos.view.MyListView2;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

/**
 * 送气工回库详情页面
 */
public class SqgPutDetailsActivty extends HFBaseActivity implements View.OnClickListener {
    private TextView tv_OrderNum;//单号
    private TextView tv_Time;//送气工名称

    private TextView tv_button;//底部提交按钮
    private TextView tv_stutes;//状态
    private RadioGroup rg;
    private RadioButton leftRadioButton, rightRadioButton;
    /**
     * Single list that receives mDataAdapter or mBottleAdapter once the details reply arrives; it
     * has no adapter until then.
     */
    private MyListView2 mListView;
    private InFgSqgPutBottleAdapter mBottleAdapter;//瓶子详情adapter
    private InFgSqgPutDataAdapter mDataAdapter;//数量详情adapter
    private long lastClick;//按钮点击间隔


    /**
     * 上页面传递过来的参数数据
     */
    private SqgPutResponse.SqgPutResultInfo resultInfo = null;
    //详情数据
    private SqgPutDetailsResponse.SqgPutDetailsResultInfo data = null;
    /**
     * Cleared on a submit tap and set back to true when the submit request finishes, so taps made
     * while a request is running return at once.
     */
    private boolean isInterEnd = true;//防止重复提交


    @Override
    public int layoutResID() {
        return R.layout.act_delivery_details;
    }

    @Override
    public void initView() {
        // getSerializableExtra returns null when no "OrderInfo" extra was put, which leads to the
        // finish branch below.
        resultInfo = (SqgPutResponse.SqgPutResultInfo) getIntent().getSerializableExtra("OrderInfo");
        //头
        tv_OrderNum = (TextView) findViewById(R.id.act_delivery_details_orderNum);
        tv_Time = (TextView) findViewById(R.id.act_delivery_details_time);
        tv_button = (TextView) findViewById(R.id.act_delivery_details_button);
        tv_stutes = (TextView) findViewById(R.id.act_delivery_details_stutes);
        tv_stutes.setVisibility(View.VISIBLE);
        //筛选按钮
        rg = (RadioGroup) findViewById(R.id.act_delivery_details_rg);
        // The filter group is hidden, so the user cannot switch views here; the adapter is fixed
        // by ftype alone.
        rg.setVisibility(View.GONE);
        mListView = (MyListView2) findViewById(R.id.act_delivery_details_listview);

        // Both adapters are built before the request, so the reply callback only has to attach one
        // and hand it rows.
        mBottleAdapter = new InFgSqgPutBottleAdapter(context);
        mDataAdapter = new InFgSqgPutDataAdapter(context);
        if (resultInfo == null) {
            // finish() does not return from this method; the else branch keeps the rest from
            // running with a null record, so the details request and the button listener are never
            // set up without one.
            this.finish();
        } else {
            tv_OrderNum.setText("单号：" + resultInfo.getConfirme_no());
            tv_Time.setText("送气工：" + resultInfo.getShipper_name());
            getDeliveryDetails();
            // Only "0" counts as unconfirmed and keeps the submit button; any other status, e.g.
            // "1", shows the confirmed label and hides the button so the record cannot be
            // confirmed again from here.
            if (resultInfo.getStatus().equals("0")) {
                tv_stutes.setText("未确认");
            } else {
                tv_stutes.setText("已确认");
                tv_button.setVisibility(View.GONE);
            }
            // Registered for every status, but a hidden button receives no taps, so this only
            // matters for status "0".
            tv_button.setOnClickListener(this);
            initNavigationBar(resultInfo.getFtypename() + "回库");
            tv_button.setText("确认回库");
        }

    }

    //获取送气工回库单详情
    private void getDeliveryDetails() {
        // The request pairs the logged-in user's stored phone, shop, token and user id with this
        // record's number and status.
        ShopPutStorageDetailsRequest request = new ShopPutStorageDetailsRequest();
        request.setMobile(MyPerference.getPhone_num());
        request.setShop_id(MyPerference.getShop_id());
        request.setConfirme_no(resultInfo.getConfirme_no());
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        request.setStatus(resultInfo.getStatus());
        // Asynchronous: initView returns before the list has rows, and the callback below fills it
        // later.
        APIClient.getSqgPutStorageDetails(request, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Gson gson = new Gson();
                try {
                    SqgPutDetailsResponse response = gson.fromJson(content, SqgPutDetailsResponse.class);
                    // Details stay empty when the reply is not a success or fails to parse;
                    // the catch below only shows a message.
                    if (response.isSuccess()) {
                        data = response.getResultInfo();
                        // ftype "0" or "3" lists quantity rows from getData() through
                        // mDataAdapter; any other ftype, e.g. "1", lists per-bottle rows from
                        // getBottle() through mBottleAdapter.
                        if (resultInfo.getFtype().equals("0") || resultInfo.getFtype().equals("3")) {
                            mListView.setAdapter(mDataAdapter);
                            mDataAdapter.setList(data.getData());
                        } else {
                            mListView.setAdapter(mBottleAdapter);
                            mBottleAdapter.setList(data.getBottle());
                        }
                    }
                } catch (Exception e) {
                    showToast("获取详情失败");
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void getSqgPutStorageSubmit() {

        // While a submit is in flight the flag is false, so further taps fall through doing
        // nothing.
        if (isInterEnd) {
            isInterEnd = false;
            // When the check on this order number returns true no request is sent, so the flag is
            // restored here because no onFinish callback will run.
            if (SubmitSingleUtile.isNoSingle(resultInfo.getConfirme_no())) {
                showToast("该订单已提交");
                isInterEnd = true;
            } else {
                SqgPutStorageSubmitRequest request = new SqgPutStorageSubmitRequest();
                request.setShop_id(MyPerference.getShop_id());
                // The record's getConfirme_no() value goes into setConfirm_no, joined by the
                // shipper id and the stored operator name.
                request.setConfirm_no(resultInfo.getConfirme_no());
                request.setShipper_id(resultInfo.getShipper_id());
                request.setUser_name(MyPerference.getUserName());
                request.setToken(MyPerference.getUserToken());
                request.setUser_id(MyPerference.getUser_id());

                APIClient.getSqgPutStorageSubmit(request, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // Paired with hideLoadingView in onFinish, which runs after success or
                        // failure.
                        showLoadingView();
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        // The screen closes after any reply that parses and has a "resultInfo"
                        // string, whatever result it reports. On a parse error it stays open and
                        // shows a message.
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            showToast("" + jsonObject.getString("resultInfo"));
                            finish();
                        } catch (Exception e) {
                            showToast("提交失败");
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoadingView();
                        // Releasing the flag here, after either outcome, lets the user retry once
                        // a failed or unreadable submit has ended.
                        isInterEnd = true;
                    }
                });
            }
        }
    }

    /*==============================================页面View事件==============================*/
    @Override
    public void onClick(View v) {
        // Only tv_button registers this activity as its listener, so every click here is a submit
        // tap.
        getSqgPutStorageSubmit();
    }
}

/*
 * Shows one delivery plan, passed in as a list item, with two tabs. The left tab shows delivery
 * rows (ps_data, adapter type 0) and the right tab shows return-to-stock rows (hk_data, adapter
 * type 1). initView sets the number, time and status header and requests the plan's details. When
 * the reply arrives, onCheckedChanged is called directly to fill the list for the checked tab, and
 * tab switches reuse the stored result. A status of "0" shows a pending label and an edit button.
 * The button opens the delivery or return editor to match the checked tab, passing the same list
 * item, and closes this screen.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：配送计划详情
 */
public class DeliveryDetailsActivty extends HFBaseActivity implements
        RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private TextView tv_OrderNum;
    private TextView tv_Time;
    private TextView tv_button;
    private RadioGroup rg;
    private RadioButton leftRadioButton;
    private RadioButton rightRadioButton;
    private MyListView2 mListView;

    private InFgDeliveryDetailsAdapter mAdapter;
    /**
     * Holds the last parsed reply. data is taken from it only when the reply is flagged
     * successful.
     */
    DeliveryDetailsResponse response;

    private DeliveryListResponse.DeliveryListResultInfo resultInfo = null;//列表item传过来的
    /**
     * Stays null until a successful reply, and onCheckedChanged does nothing while it is null.
     */
    private DeliveryDetailsResponse.DeliveryDetailsResultInfo data = null;

    @Override
    public int layoutResID() {
        return R.layout.act_delivery_details;
    }

    @Override
    public void initView() {
        resultInfo = (DeliveryListResponse.DeliveryListResultInfo) getIntent().getSerializableExtra("OrderInfo");
        tv_OrderNum = (TextView) findViewById(R.id.act_delivery_details_orderNum);
        tv_Time = (TextView) findViewById(R.id.act_delivery_details_time);
        tv_button = (TextView) findViewById(R.id.act_delivery_details_button);
        rg = (RadioGroup) findViewById(R.id.act_delivery_details_rg);
        leftRadioButton = (RadioButton) findViewById(R.id.act_delivery_details_rb1);
        rightRadioButton = (RadioButton) findViewById(R.id.act_delivery_details_rb2);
        mListView = (MyListView2) findViewById(R.id.act_delivery_details_listview);
        mAdapter = new InFgDeliveryDetailsAdapter(context);
        mListView.setAdapter(mAdapter);

        // Without the passed list item no request is sent, since getDeliveryDetails reads its
        // filling number.
        if (resultInfo != null) {
            tv_OrderNum.setText("单号：" + resultInfo.getFilling_no());
            tv_Time.setText("时间：" + resultInfo.getTime());
            getDeliveryDetails();
        }
        initNavigationBar("配送计划详情");
        // Only the status string "0" counts as pending. A missing list item or any other status
        // shows the accepted label and hides the edit button.
        if (resultInfo != null && "0".equals(resultInfo.getStatus())) {
            getRightTvLin("待受理");
            tv_button.setVisibility(View.VISIBLE);
        } else {
            tv_button.setVisibility(View.GONE);
            getRightTvLin("已受理");

        }
        rg.setOnCheckedChangeListener(this);
        tv_button.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A fresh empty list stands in when a tab's data is null, so rows from the other tab do
        // not stay on screen.
        List<DeliveryDetailsResponse.DeliveryDetailsData> list = new ArrayList<DeliveryDetailsResponse.DeliveryDetailsData>();
        if (data != null) {
            if (checkedId == R.id.act_delivery_details_rb1) {
                if (data.getPs_data() != null) {
                    mAdapter.setList(data.getPs_data());
                } else {
                    mAdapter.setList(list);
                }
                mAdapter.setType(0);
                tv_button.setText("修改配送计划单");
            } else if (checkedId == R.id.act_delivery_details_rb2) {
                if (data.getHk_data() != null) {
                    mAdapter.setList(data.getHk_data());
                } else {
                    mAdapter.setList(list);
                }
                mAdapter.setType(1);
                tv_button.setText("修改回库计划单");
            }
        }
    }

    private void getDeliveryDetails() {
        DeliveryDetailsRequest request = new DeliveryDetailsRequest();
        // The plan is looked up by its filling number, together with the stored phone, shop id,
        // token and user id.
        request.setMobile(MyPerference.getPhone_num());
        request.setShop_id(MyPerference.getShop_id());
        request.setFilling_no(resultInfo.getFilling_no());
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        APIClient.getDeliveryDetails(request, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Gson gson = new Gson();
                // Any exception while parsing or handling the reply is dropped, and the list stays
                // empty.
                try {
                    response = gson.fromJson(content, DeliveryDetailsResponse.class);
                    if (response.isSuccess()) {
                        data = response.getResultInfo();
                        // On arrival the list matching the currently checked tab is shown.
                        if (data != null) {
                            // Called directly because the checked tab did not change, so the group
                            // listener would not fire. If neither button is checked, the left
                            // tab's list is shown.
                            onCheckedChanged(rg, rightRadioButton.isChecked()
                                    ? R.id.act_delivery_details_rb2 : R.id.act_delivery_details_rb1);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * The editor is chosen by the checked tab, with the right tab's check applied second. The same
     * list item goes along under "OrderInfo".
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("OrderInfo", resultInfo);
        if (leftRadioButton.isChecked()) {
            intent.setClass(DeliveryDetailsActivty.this, AddDeliveryActivity.class);
        }

        if (rightRadioButton.isChecked()) {
            intent.setClass(DeliveryDetailsActivty.this, AddBackLibraryActivity.class);
        }
        startActivity(intent);
        // Closes the details screen once the editor starts, so pressing back in the editor does
        // not return here.
        finish();
    }
}

/*
 * Shows one prepayment record passed in under "OrderInfo": its delivery number heads the screen,
 * and the record's items are fetched by that number. A two-button toggle switches the list between
 * bottles and accessories. initView reads the record and starts getDeliveryDetails only when the
 * record is present. The response is stored in data, which onCheckedChanged and onClick both read.
 * Until a successful response arrives, data is null and toggling leaves the list unchanged.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.InFgShopPutDetailsAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.MoneyAdvanceBean;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.ShopPutStorageDetailsRequest;
import com.bj.ruiqi.icpos.http.net.ShopPutStorageDetailsResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.MyListView2;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 预付款结算详情
 */
public class MoneyAdvanceDetailsActivty extends HFBaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    private RadioGroup rg;
    private RadioButton leftRadioButton, rightRadioButton;
    private MyListView2 mListView;
    private InFgShopPutDetailsAdapter mAdapter;
    private TextView tv_OrderNum, tv_Time, tv_button, tv_stutes;
    private MoneyAdvanceBean resultInfo = null;
    /**
     * Set only by a successful response, and may itself be null if the response carries no result.
     */
    private ShopPutStorageDetailsResponse.ShopPutDetailsResultInfo data = null;

    @Override
    public int layoutResID() {
        return R.layout.act_delivery_details;
    }

    @Override
    public void initView() {
        // Null when the screen starts without the extra; then the header stays unfilled and
        // nothing is fetched.
        resultInfo = (MoneyAdvanceBean) getIntent().getSerializableExtra("OrderInfo");
        tv_OrderNum = (TextView) findViewById(R.id.act_delivery_details_orderNum);
        tv_Time = (TextView) findViewById(R.id.act_delivery_details_time);
        tv_button = (TextView) findViewById(R.id.act_delivery_details_button);
        tv_stutes = (TextView) findViewById(R.id.act_delivery_details_stutes);
        // The status, time and action views are all hidden on this screen.
        tv_stutes.setVisibility(View.GONE);
        rg = (RadioGroup) findViewById(R.id.act_delivery_details_rg);
        leftRadioButton = (RadioButton) findViewById(R.id.act_delivery_details_rb1);
        rightRadioButton = (RadioButton) findViewById(R.id.act_delivery_details_rb2);
        mListView = (MyListView2) findViewById(R.id.act_delivery_details_listview);
        mAdapter = new InFgShopPutDetailsAdapter(context);
        mListView.setAdapter(mAdapter);
        if (resultInfo != null) {
            tv_OrderNum.setText("单号：" + resultInfo.getDelivery_no());
            tv_Time.setText("时间：" + resultInfo.getTime());
            // The fetch needs the record, because its delivery number is the request's key.
            getDeliveryDetails();
        }
        rg.setOnCheckedChangeListener(this);
        tv_button.setOnClickListener(this);
        tv_Time.setVisibility(View.GONE);
        initNavigationBar("预付款详情");
        leftRadioButton.setText("钢瓶");
        rightRadioButton.setText("配件");
        tv_button.setVisibility(View.GONE);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // This empty list clears the adapter when the selected group is missing from the response.
        List<ShopPutStorageDetailsResponse.ShopPutDetailsData> list = new ArrayList<ShopPutStorageDetailsResponse.ShopPutDetailsData>();
        // Before data arrives, toggling leaves whatever the list shows.
        if (data != null) {
            if (checkedId == R.id.act_delivery_details_rb1) {
                if (data.getBottle() != null) {
                    mAdapter.setList(data.getBottle());
                } else {
                    mAdapter.setList(list);
                }
            } else if (checkedId == R.id.act_delivery_details_rb2) {
                if (data.getProduct() != null) {
                    mAdapter.setList(data.getProduct());
                } else {
                    mAdapter.setList(list);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // With bottles selected and at least one bottle present, opens the scan screen with the
        // delivery number as "Confirme_no" and the bottle list, then closes this screen.
        if (leftRadioButton.isChecked()) {
            if (data.getBottle().size() < 1) {
                showToast("没有需要入库的钢瓶");
                return;
            }
            Intent intent = new Intent(MoneyAdvanceDetailsActivty.this, BottleScanActivity.class);
            intent.putExtra("Confirme_no", resultInfo.getDelivery_no());
            intent.putExtra("OrderInfo", data.getBottle());
            startActivity(intent);
            finish();
        }
        // With accessories selected, only the empty case is handled; a non-empty list leads
        // nowhere.
        if (rightRadioButton.isChecked()) {
            if (data.getProduct().size() < 1) {
                showToast("没有需要入库的配件");
                return;
            }
        }
    }
    /**
     * 获取预付款单详情
     */
    private void getDeliveryDetails() {
        ShopPutStorageDetailsRequest request = new ShopPutStorageDetailsRequest();
        request.setMobile(MyPerference.getPhone_num());
        request.setShop_id(MyPerference.getShop_id());
        // The record's delivery number is sent as the confirmation number that identifies the
        // order.
        request.setConfirme_no(resultInfo.getDelivery_no());
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        APIClient.getShopPutStorageDetails(request, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Gson gson = new Gson();
                try {
                    ShopPutStorageDetailsResponse response = gson.fromJson(content, ShopPutStorageDetailsResponse.class);
                    if (response.isSuccess()) {
                        data = response.getResultInfo();
                        if (data != null) {
                            if (data.getBottle() != null) {
                                // Each bottle's remaining count starts equal to its full count
                                // before the list is shown.
                                for (ShopPutStorageDetailsResponse.ShopPutDetailsData i : data.getBottle()) {
                                    i.setResidue_num(i.getNum());
                                }
                                // Bottles are shown on arrival without checking the toggle;
                                // accessories appear only when the right button is checked.
                                mAdapter.setList(data.getBottle());
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception while parsing or filling the list is logged and reported with
                    // a toast; data keeps its earlier value.
                    e.printStackTrace();
                    showToast("数据解析失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}

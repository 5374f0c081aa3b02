/*
 * Shows one stock-in confirmation order, with its bottle lines in one tab and its parts lines in
 * another. The caller passes the order summary under "OrderInfo". initView fills the header and
 * requests the details. On success, bottle lines of the same ftype and type are merged, and
 * onCheckedChanged is called to fill the list and set the bottom button. The button's click
 * handler opens the bottle scan screen for the bottle tab, or submits the parts stock-in for the
 * parts tab. An EventBus "shop_rk_submit" string closes the screen.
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
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.ShopPutStorageDetailsRequest;
import com.bj.ruiqi.icpos.http.net.ShopPutStorageDetailsResponse;
import com.bj.ruiqi.icpos.http.net.ShopPutStorageResponse;
import com.bj.ruiqi.icpos.http.net.ShopPutSubmitRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.SubmitSingleUtile;
import com.bj.ruiqi.icpos.view.MyListView2;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 入库确认单详情
 */

public class ShopPutDetailsActivty extends HFBaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private TextView tv_OrderNum, tv_Time, tv_button, tv_stutes;

    /**
     * Order summary from the caller. Its order number, status and per-category status flags decide
     * which buttons appear.
     */
    private ShopPutStorageResponse.ShopPutResultInfo resultInfo = null;
    /**
     * Stays null until the details request succeeds, and onCheckedChanged does nothing while it is
     * null.
     */
    private ShopPutStorageDetailsResponse.ShopPutDetailsResultInfo data = null;

    private RadioGroup rg;
    private RadioButton leftRadioButton, rightRadioButton;

    private InFgShopPutDetailsAdapter mAdapter;
    private MyListView2 mListView;//钢瓶/配件列表
    /**
     * Replaced by the response's bottle list, then merged in place and passed to the scan screen.
     */
    private  List<ShopPutStorageDetailsResponse.ShopPutDetailsData> intentData = new ArrayList<>();
    /**
     * Holds the latest created instance, set in initView and cleared in onDestroy.
     */
    public static ShopPutDetailsActivty shopPutDetailsActivty = null;
    @Override
    public int layoutResID() {
        return R.layout.act_delivery_details;
    }

    @Override
    public void initView() {
        // Set before anything else so the static reference points at this screen for its whole
        // life.
        shopPutDetailsActivty = this;
        resultInfo = (ShopPutStorageResponse.ShopPutResultInfo) getIntent().getSerializableExtra("OrderInfo");
        tv_OrderNum = (TextView) findViewById(R.id.act_delivery_details_orderNum);
        tv_Time = (TextView) findViewById(R.id.act_delivery_details_time);
        tv_button = (TextView) findViewById(R.id.act_delivery_details_button);
        tv_stutes = (TextView) findViewById(R.id.act_delivery_details_stutes);
        tv_stutes.setVisibility(View.VISIBLE);

        rg = (RadioGroup) findViewById(R.id.act_delivery_details_rg);
        leftRadioButton = (RadioButton) findViewById(R.id.act_delivery_details_rb1);
        rightRadioButton = (RadioButton) findViewById(R.id.act_delivery_details_rb2);

        mListView = (MyListView2) findViewById(R.id.act_delivery_details_listview);
        mAdapter = new InFgShopPutDetailsAdapter(context);
        mListView.setAdapter(mAdapter);
        // Type 1 is used for the bottle tab and type 0 for the parts tab.
        mAdapter.setType(1);

        // The details request is sent only when an order summary was passed in.
        if (resultInfo != null) {
            tv_OrderNum.setText("单号：" + resultInfo.getConfirme_no());
            tv_Time.setText( "时间：" + resultInfo.getTime() );
            getDeliveryDetails();
        }


        // Status "0" shows 未确认, "1" shows 已审核 and "2" shows 已确认; any other value leaves the
        // label's layout text unchanged.
        if (resultInfo.getStatus().equals("0")){
            tv_stutes.setText("未确认");
        }else if (resultInfo.getStatus().equals("1")){
            tv_stutes.setText("已审核");
        }else if (resultInfo.getStatus().equals("2")){
            tv_stutes.setText("已确认");
        }


        rg.setOnCheckedChangeListener(this);
        tv_button.setOnClickListener(this);
        tv_Time.setVisibility(View.GONE);
        initNavigationBar("入库确认单详情");
        leftRadioButton.setText("钢瓶");
        rightRadioButton.setText("配件");
        // The button starts hidden and is shown only by onCheckedChanged once details are loaded.
        tv_button.setVisibility(View.GONE);
        // Registration here is paired with unregister in onDestroy, so finished screens get no
        // events.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(String s) {
        if ("shop_rk_submit".equals(s)){
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The field is cleared only if it still points at this instance, so a newer screen's
        // reference is kept.
        if (shopPutDetailsActivty == this) {
            shopPutDetailsActivty = null;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Empty fallback list for when a category list is null.
        List<ShopPutStorageDetailsResponse.ShopPutDetailsData> list = new ArrayList<>();
        // Tab switches made before the details arrive are ignored.
        if (data != null) {
            if (checkedId == R.id.act_delivery_details_rb1) {
                if (intentData != null) {
                    mAdapter.setList(intentData);
                } else {
                    mAdapter.setList(list);
                }
                mAdapter.setType(1);

                if (intentData != null && intentData.size() > 0) {
                    // A scan button appears only when bottles_status is "0" and the order status
                    // is not "0". For example, bottles_status "0" with status "1" shows 入库扫瓶.
                    if (resultInfo.getBottles_status().equals("0") && !resultInfo.getStatus().equals("0")) {
                        tv_button.setVisibility(View.VISIBLE);
                        tv_button.setText("入库扫瓶");
                    }else if (resultInfo.getBottles_status().equals("1") && !resultInfo.getStatus().equals("0")) {
                        tv_button.setVisibility(View.GONE);
                        // When bottles are already done ("1"), the navigation bar's right item
                        // opens the bottle detail screen with the order number and type "1"
                        // instead.
                        getRightTvLin("钢瓶详情").setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(ShopPutDetailsActivty.this, ShopPutBottleDetailsActivity.class);
                                intent.putExtra("OrderInfo", resultInfo.getConfirme_no());
                                intent.putExtra("type","1");
                                startActivity(intent);
                            }
                        });
                    }else {
                        tv_button.setVisibility(View.GONE);
                    }
                } else {
                    tv_button.setVisibility(View.GONE);
                }

            } else if (checkedId == R.id.act_delivery_details_rb2) {
                if (data.getProduct() != null) {
                    mAdapter.setList(data.getProduct());
                } else {
                    mAdapter.setList(list);
                }
                mAdapter.setType(0);
                if (data.getProduct() != null && data.getProduct().size() > 0){
                    // Parts can be confirmed only when products_status is "0", the order status is
                    // not "0" and the parts list is non-empty.
                    if (resultInfo.getProducts_status().equals("0") && !resultInfo.getStatus().equals("0")){
                        tv_button.setVisibility(View.VISIBLE);
                        tv_button.setText("确认入库");
                    }else {
                        tv_button.setVisibility(View.GONE);
                    }
                }else {
                    tv_button.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    public void onClick(View v) {
        // The only view using this listener is the bottom button, and the checked tab decides what
        // it does.
        if (leftRadioButton.isChecked()){
            if (intentData.size() < 1){
                showToast("没有需要入库的钢瓶");
                return;
            }
            Intent intent = new Intent(this, BottleScanActivity.class);
            intent.putExtra("Confirme_no",resultInfo.getConfirme_no());
            // The cast selects the Serializable overload of putExtra so the merged list can be
            // carried in the Intent.
            intent.putExtra("OrderInfo", (Serializable) intentData);
            startActivity(intent);
        }
        if (rightRadioButton.isChecked()){
            // Tapping with an empty parts list shows a toast instead of submitting.
            if (data.getProduct().size() < 1){
                showToast("没有需要入库的配件");
            }else {
                getShopPutSubmit();
            }
        }
    }



    //获取单据详情列表
    private void getDeliveryDetails() {
        // The request carries the stored user's phone, shop, token and user id, plus this order's
        // number.
        ShopPutStorageDetailsRequest request = new ShopPutStorageDetailsRequest();
        request.setMobile(MyPerference.getPhone_num());
        request.setShop_id(MyPerference.getShop_id());
        request.setConfirme_no(resultInfo.getConfirme_no());
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        APIClient.getShopPutStorageDetails(request, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int i, String s) {
                super.onSuccess(i, s);
                Gson gson = new Gson();
                try {
                    ShopPutStorageDetailsResponse response = gson.fromJson(s, ShopPutStorageDetailsResponse.class);
                    if (response.isSuccess()) {
                        data = response.getResultInfo();

                        // intentData now refers to the response's bottle list, so the merge below
                        // changes that list too.
                        intentData = data.getBottle();
                        //合并同规格同类型的钢瓶数量
                        for (int i1 = 0; i1 < intentData.size() - 1; i1++) {
                            for (int j = intentData.size() - 1; j > i1; j--) {
                                if (intentData.get(i1).getFtype().equals(intentData.get(j).getFtype()) && intentData.get(i1).getType().equals(intentData.get(j).getType())) {
                                    // This local shadows the data field only inside this block.
                                    ShopPutStorageDetailsResponse.ShopPutDetailsData data = intentData.get(i1);
                                    int num = intentData.get(i1).getNum();
                                    data.setNum("" + (intentData.get(j).getNum() + num));
                                    intentData.remove(j);
                                }
                            }
                        }

                        // This check uses the data field again, because the local above is out of
                        // scope here.
                        if (data != null && intentData != null) {
                            for (ShopPutStorageDetailsResponse.ShopPutDetailsData i1:intentData
                                 ) {
                                // Each merged line's residue starts equal to its total count.
                                i1.setResidue_num(i1.getNum());
                            }
                            mAdapter.setList(intentData);
                            // Called directly so the bottle tab's list and button are set up
                            // without a user tap.
                            onCheckedChanged(rg, R.id.act_delivery_details_rb1);
                        }
                    }
                } catch (Exception e) {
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
    private long lastClick;
    /**
     * Set to false on a submit and back to true when its request finishes, so one submit request
     * is in flight at a time.
     */
    private boolean isInterEnd = true;
    //配件确认入库提交
    private void getShopPutSubmit() {
        // A second tap while a submit is in flight returns here at once.
        if (isInterEnd) {
            isInterEnd = false;
        }else {
            return;
        }
        // When SubmitSingleUtile.isNoSingle is true for this order number, nothing is sent, and
        // the flag is reset so later taps are not blocked.
        if (SubmitSingleUtile.isNoSingle(resultInfo.getConfirme_no())) {
            showToast("该订单已提交");
            isInterEnd = true;
            return;
        }

        ShopPutSubmitRequest request = new ShopPutSubmitRequest();
        request.setShop_id(MyPerference.getShop_id());
        request.setConfirm_no(resultInfo.getConfirme_no());
        request.setType_id("2");
        request.setUser_name(MyPerference.getUserName());
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        APIClient.getShopPutSubmit(request, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingView();
            }

            @Override
            public void onSuccess(int i, String s) {
                super.onSuccess(i, s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The server's resultInfo text is shown and the screen closes, whatever its
                    // success field says.
                    showToast(jsonObject.getString("resultInfo"));
                    finish();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingView();
                // Resetting here, after success or failure, allows another submit once this
                // request ends.
                isInterEnd = true;
            }
        });
    }
}

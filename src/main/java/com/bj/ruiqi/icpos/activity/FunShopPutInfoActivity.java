/*
 * Shows one inbound confirmation order, received as the "OrderInfo" extra, and lets the user
 * either submit its parts into stock or go on to scan its gas bottles. initView fills the header
 * from that order and wires the views. onResume calls getDeliveryDetails, whose response fills the
 * fields data and intentData; onClick later reads both fields. The left button submits parts
 * through getShopPutSubmit. The right button merges the bottle lines and hands them to
 * BottleScanActivity. EventBus is registered in initView and unregistered in onDestroy, so a
 * posted "shop_rk_submit" string closes this screen.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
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

public class FunShopPutInfoActivity extends HFBaseActivity implements View.OnClickListener {

    private TextView textView_qizhanName;
    private TextView textView_shopName;
    private TextView textView_orderNum;
    private TextView textView_status;
    private TextView textView_time1;
    private TextView textView_time2;
    private MyListView2 myListView2_ps;
    private InFgShopPutDetailsAdapter mAdapter;
    private TextView textView_btn_left;
    private TextView textView_btn_right;
    /**
     * Order summary from the intent. Its confirmation number keys every request, and its status
     * string chooses the status label and which action button may appear.
     */
    private ShopPutStorageResponse.ShopPutResultInfo resultInfo = null;
    /**
     * Result of the last successful details load. The left-button click reads its product list, so
     * that click relies on a load having finished.
     */
    private ShopPutStorageDetailsResponse.ShopPutDetailsResultInfo data = null;
    /**
     * Bottle lines of the last load, replaced on each load. A right-button press merges this list
     * in place before it is passed on.
     */
    private List<ShopPutStorageDetailsResponse.ShopPutDetailsData> intentData = new ArrayList<>();
    @Override
    public int layoutResID() {
        return R.layout.act_func_shop_put_info;
    }

    @Override
    public void initView() {
        resultInfo = (ShopPutStorageResponse.ShopPutResultInfo) getIntent().getSerializableExtra("OrderInfo");
        textView_orderNum = (TextView) findViewById(R.id.include_info_top_num_status_orderNum);
        textView_status = (TextView) findViewById(R.id.include_info_top_num_status_status);
        textView_qizhanName = (TextView) findViewById(R.id.act_fun_shop_put_info_name_qizhan);
        textView_shopName = (TextView) findViewById(R.id.act_fun_shop_put_info_name_shop);
        textView_time1 = (TextView) findViewById(R.id.act_fun_shop_put_info_time1);
        textView_time2 = (TextView) findViewById(R.id.act_fun_shop_put_info_time2);
        myListView2_ps = (MyListView2) findViewById(R.id.act_fun_shop_put_info_peisong_listview);
        textView_btn_left = (TextView) findViewById(R.id.act_fun_shop_put_info_button_left);
        textView_btn_right = (TextView) findViewById(R.id.act_fun_shop_put_info_button_right);
        // Both action buttons start hidden; getDeliveryDetails shows at most one of them once the
        // order details arrive.
        setVisiable(null);
        textView_btn_left.setText("配件入库");
        mAdapter = new InFgShopPutDetailsAdapter(this);
        mAdapter.setType(1);
        myListView2_ps.setAdapter(mAdapter);
        if (resultInfo != null) {
            textView_qizhanName.setText("出库站点:" + resultInfo.getGas_name());
            textView_shopName.setText("入库门店:" + MyPerference.getShop_name());
            textView_orderNum.setText("订单号：" + resultInfo.getConfirme_no());
            // The "/" separator is dropped only when both values are empty. If just one is empty
            // it still appears, e.g. guards "A" and an empty plate give "押运员/车牌号：A/".
            if (TextUtils.isEmpty(resultInfo.getGuards()) && TextUtils.isEmpty(resultInfo.getLicense_plate())) {
                textView_time1.setText("押运员/车牌号：");
            } else {
                textView_time1.setText("押运员/车牌号：" + resultInfo.getGuards() + "/" + resultInfo.getLicense_plate());
            }
            textView_time2.setText("订单时间：" + resultInfo.getTime());
        }
        initNavigationBar("入库确认单详情");
        // Status "0" reads as awaiting delivery, "1" as awaiting inbound and "2" as already
        // inbound. Any other value leaves the status label as the layout set it.
        if (resultInfo.getStatus().equals("0")) {
            textView_status.setText("待配送");
        } else if (resultInfo.getStatus().equals("1")) {
            textView_status.setText("待入库");
        } else if (resultInfo.getStatus().equals("2")) {
            textView_status.setText("已入库");
            // Only completed orders get the "钢瓶详情" navigation entry, which opens the bottle detail
            // screen for this order number.
            getRightTvLin("钢瓶详情").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FunShopPutInfoActivity.this, ShopPutBottleDetailsActivity.class);
                    intent.putExtra("OrderInfo", resultInfo.getConfirme_no());
                    intent.putExtra("type", "1");//1代表是已经入库的详情
                    startActivity(intent);
                }
            });
        }
        textView_btn_left.setOnClickListener(this);
        textView_btn_right.setOnClickListener(this);
        // Registering here lets onEvent receive "shop_rk_submit"; it is paired with the unregister
        // call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Details are reloaded on every resume, including the first display and the return from
        // BottleScanActivity, so the list and buttons follow the server state.
        getDeliveryDetails();
    }

    /**
     * Hides both action buttons, then shows only the view passed in; null leaves both hidden, so
     * at most one is ever visible.
     */
    private void setVisiable(View view) {
        textView_btn_left.setVisibility(View.GONE);
        textView_btn_right.setVisibility(View.GONE);
        if (view != null) view.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onEvent(String message) {
        // Any other message is ignored; this one closes the screen when another screen posts it.
        if (message.equals("shop_rk_submit")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the request from the stored phone, shop, token and user id plus this order's
     * confirmation number; the result is handled asynchronously in the callback below.
     */
    private void getDeliveryDetails() {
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
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Gson gson = new Gson();
                try {
                    ShopPutStorageDetailsResponse response = gson.fromJson(content, ShopPutStorageDetailsResponse.class);
                    // A response that is not a success changes neither the list nor the buttons,
                    // and no message is shown.
                    if (response.isSuccess()) {
                        data = response.getResultInfo();
                        // A missing bottle list becomes an empty list, so the size checks below
                        // and in onClick can run.
                        intentData = data.getBottle() != null ? data.getBottle() : new ArrayList<ShopPutStorageDetailsResponse.ShopPutDetailsData>();
                        if (data != null) {
                            // Only orders awaiting inbound get an action button. The left one
                            // shows when there are no bottle lines and at least one product, and
                            // the right one otherwise. E.g. 0 bottles and 2 products show the left
                            // one, 3 bottles and 2 products show the right one, and 0 of each also
                            // shows the right one.
                            if (resultInfo.getStatus().equals("1")) {
                                if (intentData.size() < 1 && data.getProduct().size() > 0) {
                                    setVisiable(textView_btn_left);
                                } else {
                                    setVisiable(textView_btn_right);
                                }
                            } else {
                                setVisiable(null);
                            }
                            // The displayed list is a new list holding the bottle lines first,
                            // followed by the product lines.
                            List<ShopPutStorageDetailsResponse.ShopPutDetailsData> showData = new ArrayList<>();
                            if (intentData != null) {
                                for (ShopPutStorageDetailsResponse.ShopPutDetailsData i : intentData) {
                                    showData.add(i);
                                }
                            }
                            for (ShopPutStorageDetailsResponse.ShopPutDetailsData shopPutDetailsData : data.getProduct()) {
                                showData.add(shopPutDetailsData);
                            }
                            // The adapter gets type 1 when any bottle lines exist and type 0 for a
                            // products-only order.
                            if (intentData != null && intentData.size() > 0) {
                                mAdapter.setType(1);
                            } else {
                                mAdapter.setType(0);
                            }
                            mAdapter.setList(showData);
                        }
                    }
                } catch (Exception e) {
                    // Any exception while parsing or reading the response ends in this load-failed
                    // toast.
                    showToast("数据加载失败");
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The left button submits the parts, but only when the last load returned at least one
        // product.
        if (v == textView_btn_left) {
            if (data.getProduct().size() < 1) {
                showToast("没有需要入库的配件");
            } else {
                getShopPutSubmit();
            }
        } else {
            // The right button needs at least one bottle line to scan.
            if (intentData.size() < 1) {
                showToast("没有需要入库的钢瓶");
            } else {

                // Sums lines that share both ftype and type into the first such line, then removes
                // the later ones. j runs from the end toward i, so removing index j never shifts
                // an entry not yet compared. E.g. [(a,p,2),(b,q,1),(a,p,3)] becomes
                // [(a,p,5),(b,q,1)].
                for (int i = 0; i < intentData.size() - 1; i++) {
                    for (int j = intentData.size() - 1; j > i; j--) {
                        if (intentData.get(i).getFtype().equals(intentData.get(j).getFtype()) && intentData.get(i).getType().equals(intentData.get(j).getType())) {
                            ShopPutStorageDetailsResponse.ShopPutDetailsData data = intentData.get(i);
                            int num = intentData.get(i).getNum();
                            data.setNum("" + (num + intentData.get(j).getNum()));
                            intentData.remove(j);
                        }
                    }
                }
                // Each merged line starts with its remaining count equal to its total, before any
                // scanning.
                for (ShopPutStorageDetailsResponse.ShopPutDetailsData i : intentData) {
                    i.setResidue_num(i.getNum());
                }
                Intent intent = new Intent(this, BottleScanActivity.class);
                intent.putExtra("Confirme_no", resultInfo.getConfirme_no());
                // The merged list travels as a Serializable extra, and the order number travels in
                // its own extra.
                intent.putExtra("OrderInfo", (Serializable) intentData);
                startActivity(intent);
            }
        }
    }

    private void getShopPutSubmit() {
        // When SubmitSingleUtile reports this order number as already submitted, only a toast is
        // shown and no request is sent.
        if (SubmitSingleUtile.isNoSingle(resultInfo.getConfirme_no())) {
            showToast("该订单已提交");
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
                // The loading view stays up from the start of the request until onFinish hides it.
                showLoadingView();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // Shows the server's resultInfo text and closes the screen whatever the result
                    // code is. If the JSON cannot be parsed, only the stack trace is printed and
                    // the screen stays open.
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
            }
        });

    }
}

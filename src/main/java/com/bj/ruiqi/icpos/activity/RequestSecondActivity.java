/*
 * Builds a transfer request that moves chosen bottle quantities to another shop. initView binds
 * the views and starts getListData, which fills bottle_Data for the list adapter and shop_Data for
 * the shop picker from one response. Tapping the shop name opens SelectPopupWindow with shop_Data,
 * and onActivityResult stores the picked shop in product. The submit button gathers each bottle
 * with a positive num into submit_bottle_list and checks that a shop and at least one bottle are
 * chosen. CreateSecond then posts them, serializing with the gson created by a successful
 * getListData, while isInterEnd stops a second submission from starting while one is pending.
 */
package com.bj.ruiqi.icpos.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.RequestSecondAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.RequestSecondData;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.CreateSecondReuqest;
import com.bj.ruiqi.icpos.http.net.GasOrderRequest;
import com.bj.ruiqi.icpos.http.net.RequestSecondShopResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.MyListView2;
import com.bj.ruiqi.icpos.view.SelectPopupWindow;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请借调
 */
public class RequestSecondActivity extends HFBaseActivity {
    /**
     * Created inside the success callback of getListData and reused by CreateSecond.
     */
    Gson gson;
    private TextView tv_shopName;//开始门店
    private EditText tv_comment;//备注
    private TextView btn_submit;//提交
    private RequestSecondAdapter mAdapter;
    private MyListView2 mylistview;

    /**
     * Rebuilt from bottle_Data on each submit tap.
     */
    private List<RequestSecondData> submit_bottle_list = new ArrayList<>();
    /**
     * Destination shop chosen in the picker; while it is null, submission is refused.
     */
    private RequestSecondShopResponse.RequestSecondShopProduct product = null;
    private ArrayList<RequestSecondShopResponse.RequestSecondShopProduct> shop_Data = new ArrayList<>();
    private ArrayList<RequestSecondShopResponse.RequestSecondShopBottle> bottle_Data = new ArrayList<>();

    private String comment;

    private long lastClick;
    /**
     * Cleared when a submission starts and set back when the request finishes, so only one
     * request is in flight at a time.
     */
    private boolean isInterEnd = true;

    @Override
    public int layoutResID() {
        return R.layout.act_request_second;
    }

    @Override
    public void initView() {
        initNavigationBar("申请借调");

        tv_shopName = (TextView) findViewById(R.id.act_request_second_tv_shopName);
        tv_comment = (EditText) findViewById(R.id.act_request_second_et_comment);
        btn_submit = (TextView) findViewById(R.id.act_request_second_btn_submit);
        mylistview = (MyListView2) findViewById(R.id.act_request_second_listview);
        mAdapter = new RequestSecondAdapter(context);
        mylistview.setAdapter(mAdapter);

        tv_shopName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // shop_Data starts as an empty list, so the picker can open before the load
                // finishes, with no shops to choose from.
                if (shop_Data != null) {
                    Intent intent = new Intent(RequestSecondActivity.this, SelectPopupWindow.class);
                    intent.putExtra("activity_flag", 1);
                    intent.putExtra("OrderInfo", shop_Data);
                    // Request code 1 is what onActivityResult matches to read the chosen shop.
                    startActivityForResult(intent, 1);
                }
            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared first so repeated taps do not stack entries from earlier attempts.
                submit_bottle_list.clear();

                for (RequestSecondShopResponse.RequestSecondShopBottle obj : bottle_Data) {
                    // Only bottle types with a positive count are sent; for example counts 2, 0
                    // and 1 give two entries.
                    if (obj.getNum() > 0) {
                        RequestSecondData data = new RequestSecondData();
                        data.setGoods_type(obj.getId());
                        data.setNum(obj.getNum());
                        submit_bottle_list.add(data);
                    }
                }

                // The shop check comes first, so with neither a shop nor a bottle chosen only the
                // shop message shows.
                if (product == null) {
                    showToast("请选择门店");
                } else if (submit_bottle_list.size() < 1) {
                    showToast("请选择商品");
                } else {
                    comment = tv_comment.getText().toString().trim();
                    CreateSecond();
                }
            }
        });
        getListData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker gives no OK result, so product keeps its previous value.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {

            // The picker returns the chosen shop under the same extra name, OrderInfo, that was
            // used to send the list.
            product = (RequestSecondShopResponse.RequestSecondShopProduct) data.getSerializableExtra("OrderInfo");

            tv_shopName.setText("选择配送门店：" + product.getShop_name());
        }
    }

    /**
     * 初始化数据
     */
    private void getListData() {
        GasOrderRequest request = new GasOrderRequest();
        request.setMobile(MyPerference.getPhone_num());
        request.setShop_id(MyPerference.getShop_id());
        request.setToken(MyPerference.getUserToken());
        APIClient.getShopAndBottle(request, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                gson = new Gson();
                try {
                    RequestSecondShopResponse response = gson.fromJson(content, RequestSecondShopResponse.class);
                    // Each list is replaced only when its part of the reply is non-null; a parse
                    // failure is swallowed and both lists keep their previous contents.
                    if (response.isSuccess() && response.getResultInfo() != null) {

                        if (response.getResultInfo().getBottle() != null) {
                            bottle_Data = response.getResultInfo().getBottle();
                            mAdapter.setList(bottle_Data);
                        }

                        if (response.getResultInfo().getProduct() != null) {
                            shop_Data = response.getResultInfo().getProduct();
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
     * 提交
     */
    private void CreateSecond() {
        // A tap while a request is pending does nothing, since the flag is cleared here and
        // restored only in onFinish.
        if (isInterEnd) {
            isInterEnd = false;
            CreateSecondReuqest request = new CreateSecondReuqest();
            request.setComment(comment);
            request.setUsername(MyPerference.getUserName());
            // The chosen bottles are sent as one JSON string built by Gson from
            // submit_bottle_list.
            request.setJd_data(gson.toJson(submit_bottle_list));
            request.setShop_id(MyPerference.getShop_id());
            // shop_id is the user's own shop and to_shop_id is the picked one.
            request.setTo_shop_id(product.getShop_id());
            request.setToken(MyPerference.getUserToken());
            request.setUser_id(MyPerference.getUser_id());
            APIClient.getCreateSecond(request, new AsyncHttpResponseHandler() {

                @Override
                public void onStart() {
                    super.onStart();
                    showLoadingView("正在提交...");
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        // Any reply that parses as JSON closes the screen; a missing or null
                        // resultInfo only changes the toast to the failure text. A reply that is
                        // not JSON shows the failure toast and keeps the screen open.
                        finish();

                        showToast(jsonObject.isNull("resultInfo") ? "申请失败" : "申请成功");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showToast("申请失败");
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    hideLoadingView();
                    // Reset in onFinish so the next submission is allowed whether this one
                    // succeeded or failed.
                    isInterEnd = true;
                }

            });
        }
    }
}

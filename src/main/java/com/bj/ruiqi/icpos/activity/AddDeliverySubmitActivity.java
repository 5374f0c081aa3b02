/*
 * Shows the ps and hk item lists left on App by the earlier screens and submits them together as
 * one delivery plan. Tapping submit rebuilds the hk lists from App, keeping only items marked
 * changed, and clears the title and type name on every item. It then reads the comment and calls
 * getSubmitCommdity. That call sends the App ps lists and the filtered hk lists as JSON, together
 * with the shop id, user id, token and a date from TimeUtil. onDestroy removes the hk lists from
 * App, while AddDeliveryActivity resets the ps lists when it resumes.
 */
package com.bj.ruiqi.icpos.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.InFgDeliverySubmitAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.AddDeliveryData;
import com.bj.ruiqi.icpos.common.App;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.SubmitCommdityRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.TimeUtil;
import com.bj.ruiqi.icpos.view.MyListView2;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配送计划
 */
public class AddDeliverySubmitActivity extends HFBaseActivity {

    private MyListView2 ps_ListView;
    private MyListView2 hk_ListView;
    private TextView btn_submit;
    private InFgDeliverySubmitAdapter mAdapter_ps;
    private InFgDeliverySubmitAdapter mAdapter_hk;
    private EditText tv_comment;
    /**
     * hk lists sent with the request. They are cleared on each tap and then refilled with only the
     * App items whose changed flag is set.
     */
    private List<AddDeliveryData> hk_bottleData = new ArrayList<>();
    private List<AddDeliveryData> hk_produckData = new ArrayList<>();
    private List<AddDeliveryData> ps_bottleData = new ArrayList<>();
    private List<AddDeliveryData> ps_produckData = new ArrayList<>();
    /**
     * Goes false as soon as a request starts, so further taps send nothing until it ends.
     */
    private boolean isInterEnd = true;
    private long lastClick;
    private String commtent;

    @Override
    public int layoutResID() {
        return R.layout.act_add_delivery_submit;
    }

    @Override
    public void initView() {
        initNavigationBar("提交配送计划单");
        // Created here, before the submit listener exists, so that getSubmitCommdity can serialize
        // the lists.
        gson = new Gson();
        ps_ListView = (MyListView2) findViewById(R.id.act_add_delivery_submit_lv_ps);
        hk_ListView = (MyListView2) findViewById(R.id.act_add_delivery_submit_lv_hk);
        tv_comment = (EditText) findViewById(R.id.act_add_delivery_submit_tv_comment);
        btn_submit = (TextView) findViewById(R.id.act_add_delivery_submit_btn_submit);
        mAdapter_ps = new InFgDeliverySubmitAdapter(context);
        mAdapter_hk = new InFgDeliverySubmitAdapter(context);
        ps_ListView.setAdapter(mAdapter_ps);
        hk_ListView.setAdapter(mAdapter_hk);
        // A null App list leaves the matching adapter without a list set.
        if (App.getInstance().getPs_all_list() != null) {
            mAdapter_ps.setList(App.getInstance().getPs_all_list());
        }
        if (App.getInstance().getHk_all_list() != null) {
            mAdapter_hk.setList(App.getInstance().getHk_all_list());
        }
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the hk lists are cleared on each tap, so a repeated tap rebuilds them
                // instead of appending to them.
                hk_bottleData.clear();
                hk_produckData.clear();
                // When App holds no list, the matching field is replaced with an empty ArrayList
                // instead.
                if (App.getInstance().getPs_bottle_list() != null) {
                    for (AddDeliveryData i : App.getInstance().getPs_bottle_list()) {
                        // The title and type name are set to null on each item before the request
                        // is built.
                        i.setTitle(null);
                        i.setType_name(null);
                        ps_bottleData.add(i);
                    }
                } else {
                    ps_bottleData = new ArrayList<>();
                }
                if (App.getInstance().getPs_product_list() != null) {
                    for (AddDeliveryData i : App.getInstance().getPs_product_list()) {
                        i.setTitle(null);
                        i.setType_name(null);
                        ps_produckData.add(i);
                    }
                } else {
                    ps_produckData = new ArrayList<>();
                }
                if (App.getInstance().getHk_bottle_list() != null) {
                    for (AddDeliveryData i : App.getInstance().getHk_bottle_list()) {
                        i.setTitle(null);
                        i.setType_name(null);
                        // An hk item goes into the request only when its changed flag is set;
                        // unmarked items are dropped.
                        if (i.isChanged()) {
                            hk_bottleData.add(i);
                        }
                    }
                } else {
                    hk_bottleData = new ArrayList<>();
                }
                if (App.getInstance().getHk_product_list() != null) {
                    for (AddDeliveryData i : App.getInstance().getHk_product_list()) {
                        i.setTitle(null);
                        i.setType_name(null);
                        if (i.isChanged()) {
                            hk_produckData.add(i);
                        }
                    }
                } else {
                    hk_produckData = new ArrayList<>();
                }

                // The comment is read at tap time and trimmed, so leading and trailing spaces are
                // not sent.
                commtent = tv_comment.getText().toString().trim();
                getSubmitCommdity();
            }
        });
    }

    private void getSubmitCommdity() {
        if (isInterEnd) {
            isInterEnd = false;
            SubmitCommdityRequest request = new SubmitCommdityRequest();
            request.setShop_id(MyPerference.getShop_id());
            request.setToken(MyPerference.getUserToken());
            request.setUser_id(MyPerference.getUser_id());
            request.setPs_time(TimeUtil.getStringDateShort());
            // The ps lists are serialized straight from App, while the hk lists come from the
            // filtered fields; Gson turns an empty list into "[]".
            request.setPs_bottle_list(gson.toJson(App.getInstance().getPs_bottle_list()));
            request.setPs_product_list(gson.toJson(App.getInstance().getPs_product_list()));
            request.setHk_bottle_list(gson.toJson(hk_bottleData));
            request.setHk_product_list(gson.toJson(hk_produckData));
            request.setComment(commtent);
            APIClient.getSubmitCommdity(request, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    showLoadingView();
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        // The screen shows resultInfo and closes only on resultCode 1, so a refused
                        // plan can be submitted again. If either field is missing, a JSONException
                        // keeps the screen open.
                        int resultCode = jsonObject.getInt("resultCode");
                        showToast(jsonObject.getString("resultInfo"));
                        if (resultCode == 1) {
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFinish() {
                    super.onFinish();
                    // Reset in onFinish, which loopj calls after both success and failure, so the
                    // button works again once the call ends.
                    isInterEnd = true;
                    hideLoadingView();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the hk lists from App when the screen is destroyed, so a later plan starts
        // without them.
        App.getInstance().setHk_all_list(null);
        App.getInstance().setHk_bottle_list(null);
        App.getInstance().setHk_product_list(null);
    }

    private Gson gson;

}

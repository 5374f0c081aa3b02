/*
 * Shows the parts and delivery worker chosen on the stock-out screen and sends them to the server
 * as one stock-out request. initView reads both from the intent extras, fills the list and wires
 * the button. The button clears each item's type name and title and submits the items as JSON.
 * isInterEnd blocks a second request while one is in progress. After a success,
 * AddDeliveryEvent(-99) is posted so that the stock-out screen closes too.
 */
package com.bj.ruiqi.icpos.activity;

import android.view.View;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.InFgPartsOutSubmitAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.AddDeliveryData;
import com.bj.ruiqi.icpos.bean.AddDeliveryEvent;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.PartsOutRequest;
import com.bj.ruiqi.icpos.http.net.ShipperDataResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.SubmitSingleUtile;
import com.bj.ruiqi.icpos.view.MyListView2;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * comment： 配件出库提交
 */
public class InFgPartsOutSubmitActivity extends HFBaseActivity {
    private List<AddDeliveryData> hk_product_list = new ArrayList<>();
    private MyListView2 myListView;
    private InFgPartsOutSubmitAdapter mAdapter;
    private ShipperDataResponse.ShipperDataResultInfo sqgInfo = null;
    private TextView tv_username, btn_save;
    /**
     * True while no request is in flight; it is reset in onFinish and on the already-submitted
     * path.
     */
    private boolean isInterEnd = true;
    private Gson gson;

    @Override
    public int layoutResID() {
        return R.layout.act_parts_out_submit;
    }

    @Override
    public void initView() {
        initNavigationBar("配件出库");
        gson = new Gson();
        // Both extras are read under the keys the stock-out screen uses, "OrderInfo" and "sqg".
        hk_product_list = (List<AddDeliveryData>) getIntent().getSerializableExtra("OrderInfo");
        sqgInfo = (ShipperDataResponse.ShipperDataResultInfo) getIntent().getSerializableExtra("sqg");
        tv_username = (TextView) findViewById(R.id.act_parts_out_submit_username);
        myListView = (MyListView2) findViewById(R.id.act_parts_out_submit_lv);
        btn_save = (TextView) findViewById(R.id.act_parts_out_submit_btn);
        tv_username.setText("出库对象：" + sqgInfo.getShipper_name());

        mAdapter = new InFgPartsOutSubmitAdapter(this);
        myListView.setAdapter(mAdapter);
        mAdapter.setList(hk_product_list);

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The items themselves are changed, so type_name and title stay null after this
                // screen. Gson leaves null fields out by default, which removes them from the
                // payload.
                for (AddDeliveryData str : hk_product_list) {
                    str.setType_name(null);
                    str.setTitle(null);
                }
                PartsOutSubmit(gson.toJson(hk_product_list));
            }
        });
    }

    // 提交数据
    private void PartsOutSubmit(String datainfo) {
        if (isInterEnd) {
            isInterEnd = false;
        } else {
            return;
        }

        // When this check reports the order number as already submitted, the gate is reopened
        // before returning, so the user can tap again.
        if (SubmitSingleUtile.isNoSingle(sqgInfo.getOrder_no())) {
            showToast("该订单已提交");
            isInterEnd = true;
            return;
        }

        PartsOutRequest requset = new PartsOutRequest();
        requset.setShop_id(MyPerference.getShop_id());
        requset.setShop_name(MyPerference.getShop_name());
        requset.setProduct(datainfo);
        requset.setUser_name(MyPerference.getUserName());
        requset.setShipper_id(sqgInfo.getShipper_id());
        requset.setShipper_name(sqgInfo.getShipper_name());
        requset.setToken(MyPerference.getUserToken());
        requset.setUser_id(MyPerference.getUser_id());
        APIClient.PartsOutSubmit(requset, new AsyncHttpResponseHandler() {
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
                    showToast(jsonObject.getString("resultInfo"));
                    // The event makes the stock-out screen's onEvent finish that activity as well.
                    finish();
                    EventBus.getDefault().post(new AddDeliveryEvent(-99));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after success and after failure alike, so the gate always reopens
                // once the request ends.
                isInterEnd = true;
                hideLoadingView();
            }
        });
    }
}

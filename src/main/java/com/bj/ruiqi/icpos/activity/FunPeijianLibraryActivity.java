/*
 * Shows the shop's accessory stock as a list with a total count, and lets the user take stock and
 * submit the counts. initViews wires the buttons and the adapter, then getListData loads the stock
 * from the server into right_Data, the list the adapter shows. The update button switches status
 * between viewing and editing, and its second press submits right_Data through updataLibrary. The
 * click handler, the EventBus handler and the submission all share status and right_Data, so each
 * refresh passes both to the adapter.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.NowLibraryAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.AddDeliveryData;
import com.bj.ruiqi.icpos.bean.AddDeliveryEvent;
import com.bj.ruiqi.icpos.bean.UpdataLibraryData;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.AddDeliveryListDataResponse;
import com.bj.ruiqi.icpos.http.net.BaseResponse;
import com.bj.ruiqi.icpos.http.net.GasOrderRequest;
import com.bj.ruiqi.icpos.http.net.LibraryUpdataRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.MyListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FunPeijianLibraryActivity extends HFBaseActivity {

    private TextView textView_num, textView_log;
    private MyListView myListView;
    /**
     * Passed once to the adapter in initViews and never reassigned, so the adapter always gets 0.
     */
    private int type = 0;
    private int status = 0;//盘库状态   0 为查看库存   1 为点击后显示   底部显示‘提交’两个字

    /**
     * Set in getListData's success handler; updataLibrary builds its own local instance instead.
     */
    Gson gson;
    private NowLibraryAdapter mAdapter;
    private TextView tv_updata_btn;
    private List<AddDeliveryListDataResponse.AddDeliveryResultInfo> left_Data = new ArrayList<>();
    /**
     * Rows kept from the loaded stock; the display, the event handler and the submission all read
     * these same objects, including each row's num.
     */
    private List<AddDeliveryData> right_Data = new ArrayList<>();

    @Override
    public int layoutResID() {
        return R.layout.act_now_library;
    }

    @Override
    public void initView() {
        initNavigationBar("配件库存");
        initViews();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent receives AddDeliveryEvent
        // posts only while this activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * With no thread mode given, EventBus calls this on the posting thread. It pushes the current
     * status and rows to the adapter again, so the list redraws with whatever the rows hold now.
     */
    @Subscribe
    public void onEvent(AddDeliveryEvent event) {
        mAdapter.setStutas(status);
        mAdapter.setList(right_Data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        textView_num = (TextView) findViewById(R.id.act_now_library_num);
        textView_log = (TextView) findViewById(R.id.act_now_library_log);
        tv_updata_btn = (TextView) findViewById(R.id.act_now_library_update);

        tv_updata_btn.setVisibility(View.VISIBLE);
        tv_updata_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The first press enters stock-take mode and the second submits and returns to
                // viewing. Example: status 0, press, status 1 with button 提交; press again, status
                // 0, button 盘库, and right_Data is sent.
                if (status == 0) {
                    status = 1;
                    tv_updata_btn.setText("提交");
                } else {
                    status = 0;
                    tv_updata_btn.setText("盘库");
                    updataLibrary();
                }
                // Runs after either branch, so the adapter's mode always follows status.
                mAdapter.setStutas(status);
                mAdapter.setList(right_Data);
            }
        });
        myListView = (MyListView) findViewById(R.id.act_add_delivery_lv);

        mAdapter = new NowLibraryAdapter(this);
        mAdapter.setType(type);
        mAdapter.setStutas(status);
        myListView.setAdapter(mAdapter);
        textView_log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FunPeijianLibraryActivity.this, FuncBottleOutLogActivity.class);
                intent.putExtra("gtype", 2);
                startActivity(intent);

            }
        });
        // Loaded once when the views are set up; rows are appended to right_Data rather than
        // replacing it.
        getListData();
    }

    /**
     * 获取数据
     */
    private void getListData() {
        // The request carries the shop and user identity and token from stored preferences; the
        // submission sends the same shop, user and token.
        GasOrderRequest request = new GasOrderRequest();
        request.setMobile(MyPerference.getPhone_num());
        request.setShop_id(MyPerference.getShop_id());
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        APIClient.getAddReturnStorageData(request, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                gson = new Gson();
                try {
                    // An empty body makes Gson return null, and the isSuccess call on it also ends
                    // in the catch.
                    AddDeliveryListDataResponse response = gson.fromJson(content, AddDeliveryListDataResponse.class);
                    // When the server reports failure, nothing is shown and the count text stays
                    // unchanged.
                    if (response.isSuccess()) {
                        int num = 0;
                        // Only groups whose type_id is "0" are kept. num sums their rows, e.g.
                        // rows of 3 and 5 show "库存量:8". A null type_id or data list ends in the
                        // catch below, which shows a message.
                        for (AddDeliveryListDataResponse.AddDeliveryResultInfo addDeliveryResultInfo : response.getResultInfo()) {
                            if (addDeliveryResultInfo.getType_id().equals("0")) {
                                for (AddDeliveryData addDeliveryData : addDeliveryResultInfo.getData()) {
                                    num += addDeliveryData.getNum();
                                    right_Data.add(addDeliveryData);
                                }
                            }
                        }
                        mAdapter.setList(right_Data);
                        textView_num.setText("库存量:" + num);
                    }
                } catch (Exception e) {
                    showToast("获取数据失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /*
    * 库存盘库  提交
    * */
    private void updataLibrary() {
        List<UpdataLibraryData> data_list = new ArrayList<>();
        for (AddDeliveryData addDeliveryData : right_Data) {
            // Rows with a negative num are left out. For example, rows with num 4 and -1 send only
            // the first, while a row with 0 is still sent.
            if (addDeliveryData.getNum() >= 0) {
                UpdataLibraryData data = new UpdataLibraryData();
                data.setGoods_type(addDeliveryData.getGoods_type());
                data.setType_id(addDeliveryData.getType_id());
                data.setType_name(addDeliveryData.getType_name());
                // num is sent as text, and every row is tagged with type "2".
                data.setNum(addDeliveryData.getNum() + "");
                data.setType("2");
                data_list.add(data);
            }
        }
        LibraryUpdataRequest reqest = new LibraryUpdataRequest();
        reqest.setShop_id(MyPerference.getShop_id());
        reqest.setUser_id(MyPerference.getUser_id());
        reqest.setShop_name(MyPerference.getShop_name());
        reqest.setUser_name(MyPerference.getUserName());
        Gson gson = new Gson();
        // The whole row list goes out as a single JSON string field.
        reqest.setData(gson.toJson(data_list));
        reqest.setToken(MyPerference.getUserToken());

        APIClient.getLibraryUpdata(reqest, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading view opened here is closed in onFinish, and also in onFailure.
                showLoadingView();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // The body is logged and success is checked. The local list stays as edited.
                Log.i("GG", "提交成功=" + content);
                boolean ok = false;
                try {
                    // A body that fails to parse leaves ok false, so it is reported as a failed
                    // submission, the same as an explicit failure.
                    ok = new Gson().fromJson(content, BaseResponse.class).isSuccess();
                } catch (Exception e) {
                }
                if (!ok) {
                    showToast("提交失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingView();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                hideLoadingView();
                showToast("提交失败");
            }
        });

    }
}

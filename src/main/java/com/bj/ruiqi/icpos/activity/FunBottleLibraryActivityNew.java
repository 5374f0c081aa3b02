/*
 * Shows the shop's cylinder stock as a list with a total count, and lets the user switch into a
 * counting mode and submit the counts to the server. The stock is loaded once while the views are
 * set up and appended to left_Data, which every adapter refresh and the submission read. The
 * update button flips status between 0 and 1, and each press hands status and left_Data to the
 * adapter. Leaving mode 1 also starts the upload. An AddDeliveryEvent from the EventBus repeats
 * the same adapter refresh, and the log label opens a separate log screen.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.NowLibraryAdapterNew;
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

/**
 * 盘点库存
 */
public class FunBottleLibraryActivityNew extends HFBaseActivity {

    private TextView textView_num;
    private TextView textView_log;

    private MyListView myListView;
    private NowLibraryAdapterNew mAdapter;

    private int type = 0;

    private TextView tv_updata_btn;



    @Override
    public int layoutResID() {
        return R.layout.act_now_library;
    }

    @Override
    public void initView() {
        initNavigationBar("钢瓶库存");
        initViews();
    }

    /**
     * A new instance is assigned on each successful load response; updataLibrary builds its own
     * local Gson instead.
     */
    Gson gson;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Paired with the unregister in onDestroy, so events are received only between these two
        // lifecycle calls.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Re-applies the current mode and the same list to the adapter, with no server call.
     */
    @Subscribe
    public void onEvent(AddDeliveryEvent event) {
        Log.i("gg", "接收到了");
        mAdapter.setStutas(status);
        mAdapter.setList(left_Data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 0 is the normal view and 1 is counting mode; only the update button changes it, and the
     * adapter receives it through setStutas.
     */
    private int status = 0;
    /**
     * Filled only by the load response and never cleared; the adapter refreshes and updataLibrary
     * all read this same list.
     */
    private List<AddDeliveryListDataResponse.AddDeliveryResultInfo> left_Data = new ArrayList<>();

    /**
     * 初始化布局
     */
    private void initViews() {
        textView_num = (TextView) findViewById(R.id.act_now_library_num);
        textView_log = (TextView) findViewById(R.id.act_now_library_log);

        tv_updata_btn = (TextView) findViewById(R.id.act_now_library_update);
        tv_updata_btn.setVisibility(View.VISIBLE);
        tv_updata_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First press: 0 becomes 1 and the label reads "提交". Second press: 1 becomes 0,
                // the label reads "盘库" and the upload starts. The upload is asynchronous, so the
                // adapter refresh below runs before any reply.
                if (status == 0) {
                    status = 1;
                    tv_updata_btn.setText("提交");
                } else {
                    status = 0;
                    tv_updata_btn.setText("盘库");
                    updataLibrary();
                }
                mAdapter.setStutas(status);
                mAdapter.setList(left_Data);
            }
        });
        myListView = (MyListView) findViewById(R.id.act_add_delivery_lv);
        mAdapter = new NowLibraryAdapterNew(this);
        myListView.setAdapter(mAdapter);

        textView_log.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FunBottleLibraryActivityNew.this, FuncBottleOutLogActivity.class);
                // The log screen is opened with a "gtype" extra of 1.
                intent.putExtra("gtype", 1);
                startActivity(intent);
            }
        });

        getListData();
    }

    private void getListData() {
        // The request carries only the stored phone number, shop id, token and user id.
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
                // A parse error, a null list or a null type_id is logged and reported to the user.
                // The list, the total and the empty view then stay as they were.
                try {
                    AddDeliveryListDataResponse res = gson.fromJson(content, AddDeliveryListDataResponse.class);
                    // When the reply is not a success, nothing on screen changes.
                    if (res.isSuccess()) {
                        int count = 0;
                        for (int i = 0; i < res.getResultInfo().size(); i++) {
                            AddDeliveryListDataResponse.AddDeliveryResultInfo info = res.getResultInfo().get(i);
                            // Entries with type_id "0" are left out of both the list and the
                            // total. For example, entries typed "0" with num 5 and "1" with nums 3
                            // and 4 give a total of 7.
                            if (!info.getType_id().equals("0")) {
                                left_Data.add(info);
                                String title = info.getTitle();

                                List<AddDeliveryData> datas = info.getData();
                                for (int j = 0; j < datas.size(); j++) {
                                    count = count + datas.get(j).getNum();
                                }
                            }
                        }
                        mAdapter.setList(left_Data);
                        textView_num.setText("库存量:" + count);

                        // The empty view depends only on how many entries were kept after the
                        // type_id filter.
                        if (left_Data.size() == 0) {
                            showNoMessageView(R.string.no_message, R.drawable.img_no_order);
                        } else {
                            hideNoMessageView();
                        }
                    }
                } catch (Exception e) {
                    Log.e("gg", "库存数据解析失败", e);
                    showToast("库存数据加载失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Flattens every item of every kept entry into one upload list.
     */
    private void updataLibrary() {
        List<UpdataLibraryData> data_list = new ArrayList<UpdataLibraryData>();
        for (AddDeliveryListDataResponse.AddDeliveryResultInfo info : left_Data) {
            for (AddDeliveryData d_data : info.getData()) {
                // Items with a negative num are skipped, while zero counts are still sent.
                if (d_data.getNum() >= 0) {
                    UpdataLibraryData u_data = new UpdataLibraryData();
                    u_data.setGoods_type(d_data.getGoods_type());
                    u_data.setType_id(d_data.getType_id());
                    u_data.setType_name(d_data.getType_name());
                    // num is sent as a string, and every item is tagged with type "1".
                    u_data.setNum(d_data.getNum() + "");
                    u_data.setType("1");
                    data_list.add(u_data);
                }
            }
        }

        // With nothing to send, no request is made and no loading view is shown.
        if (data_list.size() == 0) {
            return;
        }

        LibraryUpdataRequest reqest = new LibraryUpdataRequest();
        reqest.setShop_id(MyPerference.getShop_id());
        reqest.setUser_id(MyPerference.getUser_id());
        reqest.setShop_name(MyPerference.getShop_name());
        reqest.setUser_name(MyPerference.getUserName());
        Gson gson = new Gson();
        // The whole item list travels as a single JSON array string in the data field.
        reqest.setData(gson.toJson(data_list));
        reqest.setToken(MyPerference.getUserToken());

        APIClient.getLibraryUpdata(reqest, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingView();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // The reply is logged and its success flag checked. The list is not reloaded.
                Log.i("GG", "提交成功=" + content);
                boolean ok = false;
                try {
                    // A reply that fails to parse leaves ok false, so it is reported the same way
                    // as an unsuccessful reply.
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
                // The loading view is also hidden here on a network failure, before the failure
                // toast is shown.
                hideLoadingView();
                showToast("提交失败");
            }
        });
    }
}

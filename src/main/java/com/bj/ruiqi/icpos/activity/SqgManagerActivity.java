/*
 * Lists the shop's delivery staff in pages and lets the user change a person's status. onResume
 * and pull-to-refresh reload page 1, load-more fetches the next page, and page-1 responses also
 * replace the list of status options. The adapter calls startPopuwindow with a row; that marks the
 * row's current status and opens SelectPopupWindow for a result. onActivityResult compares the
 * choice with the row's status and calls setShipperStatus only when it differs. On a success code
 * that call reloads page 1. selectSQG carries the chosen row from the popup to the result and the
 * request.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.SqgManagerAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.ShipperStatusBean;
import com.bj.ruiqi.icpos.bean.SqgManagerData;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.ReturnOrderListRequest;
import com.bj.ruiqi.icpos.http.net.ShipperStatusRequest;
import com.bj.ruiqi.icpos.http.net.SqgManagerResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.MyListView;
import com.bj.ruiqi.icpos.view.SelectPopupWindow;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 送气工管理
 */
public class SqgManagerActivity extends HFBaseActivity implements MyListView.OnLoadMoreListener, MyListView.OnRefreshListener {
    private MyListView myListView;
    private SqgManagerAdapter mAdapter;
    /**
     * Current 1-based page; getSqgManager receives it as a parameter and its handler rolls the
     * field back on a failed later page.
     */
    private int page = 1;
    private List<SqgManagerData> data = new ArrayList<>();
    //物流的状态
    private List<ShipperStatusBean> shipperStatusBeanList = new ArrayList<>();

    /**
     * Null until startPopuwindow runs; onActivityResult and setShipperStatus read it afterwards.
     */
    private SqgManagerData selectSQG = null;

    @Override
    public int layoutResID() {
        return R.layout.act_sqg_manager;
    }

    @Override
    public void initView() {
        initNavigationBar("送气工管理");

        myListView = (MyListView) findViewById(R.id.act_sqg_manager_listview);
        mAdapter = new SqgManagerAdapter(context);
        // Gives the adapter this activity so rows can call startPopuwindow.
        mAdapter.setActivity(this);
        myListView.setAdapter(mAdapter);
        myListView.setCanRefresh(true);
        myListView.setCanLoadMore(true);
        myListView.setAutoLoadMore(true);
        myListView.setOnLoadListener(this);
        myListView.setOnRefreshListener(this);
        myListView.setEndFootVisiable(true);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(SqgManagerActivity.this, FunSqgInfoActivity.class);
                // List positions run one ahead of data indexes here, so position 1 maps to
                // data.get(0).
                intent.putExtra("OrderInfo", (Serializable) data.get(position - 1));
                // The detail screen receives the whole status list along with the chosen row.
                intent.putExtra("OrderStetus", (Serializable) shipperStatusBeanList);
                startActivity(intent);
            }
        });
        // The right-hand title action opens the login log screen.
        getRightTvLin("登录日志").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SqgManagerActivity.this, SqgLoginInfoActivity.class));
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, including after the detail screen or the status popup
        // closes.
        onRefresh();
    }

    /**
     * The parameter shadows the page field; the handler compares the two to decide on a rollback.
     */
    private void getSqgManager(final int page) {
        ReturnOrderListRequest request = new ReturnOrderListRequest();
        request.setShop_id(MyPerference.getShop_id());
        request.setPage(page);
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        APIClient.getSqgManager(request, new AsyncHttpResponseHandler() {
            // Set only by a parsed, successful response; onFinish rolls the page back while it is
            // still false.
            private boolean loaded = false;
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Gson gson = new Gson();
                SqgManagerResponse response;
                try {
                    response = gson.fromJson(content, SqgManagerResponse.class);
                } catch (Exception e) {
                    // Unparseable content returns quietly, leaving loaded false so onFinish can
                    // roll back.
                    return;
                }
                if (response.isSuccess()) {
                    loaded = true;
                    if (page == 1) {
                        // Status options are replaced only from page 1 responses.
                        shipperStatusBeanList = response.getResultInfo().getShipperStatus();
                        data = response.getResultInfo().getData();
                        //加载更多
                        myListView.setCanLoadMore(true);
                    } else {
                        data.addAll(response.getResultInfo().getData());
                    }
                    mAdapter.setList(data);

                    if (data.size() == 0) {
                        showNoMessageView(R.string.no_message, R.drawable.img_no_order);
                    } else {
                        hideNoMessageView();
                    }
                    // A page of fewer than 15 rows is treated as the last one.
                    if (response.getResultInfo().getData().size() < 15) {
                        myListView.setCanLoadMore(false);
                    } else {
                        myListView.setCanLoadMore(true);
                    }
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // E.g. a failed page 2 sets the field back to 1. The rollback is skipped for page
                // 1, or when a newer refresh or load-more has already changed the field.
                if (!loaded && page > 1 && SqgManagerActivity.this.page == page) {
                    SqgManagerActivity.this.page--;
                }
                myListView.onLoadMoreComplete();
                myListView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onLoadMore() {
        page++;
        getSqgManager(page);

    }

    @Override
    public void onRefresh() {
        page = 1;
        getSqgManager(page);

    }

    /**
     * 打开状态选择窗口，并标记该送气工当前的状态
     */
    public void startPopuwindow(SqgManagerData sqgManagerData) {
        selectSQG = sqgManagerData;
        // Clears every mark and then flags the option whose code equals the row's status. parseInt
        // throws if that status is not numeric.
        for (ShipperStatusBean shipperStatusBean : shipperStatusBeanList) {
            shipperStatusBean.setChaged(false);
            if (shipperStatusBean.getStatus() == Integer.parseInt(sqgManagerData.getStatus())) {
                shipperStatusBean.setChaged(true);
            }
        }
        Intent intent = new Intent(this, SelectPopupWindow.class);
        intent.putExtra("OrderInfo", (Serializable) shipperStatusBeanList);
        // Flag 3 and request code 2 identify this use of the popup; onActivityResult checks for
        // code 2.
        intent.putExtra("activity_flag", 3);
        startActivityForResult(intent, 2);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == RESULT_OK) {
            ShipperStatusBean shipperStatusBean = (ShipperStatusBean) data.getSerializableExtra("OrderInfo");
            // Picking the status the person already has only shows a toast and sends no request.
            if (shipperStatusBean.getStatus() == Integer.parseInt(selectSQG.getStatus())) {
                showToast("该人员已经是" + shipperStatusBean.getTitle() + "状态");
            } else {
                setShipperStatus(shipperStatusBean.getStatus() + "");
            }
        }
    }

    private void setShipperStatus(final String status) {
        ShipperStatusRequest request = new ShipperStatusRequest();
        request.setShop_id(MyPerference.getShop_id());
        request.setUsername(MyPerference.getUserName());
        request.setToken(MyPerference.getUserToken());
        request.setShipper_id(selectSQG.getShipper_id());
        request.setUser_id(MyPerference.getUser_id());
        request.setStatus(status);
        APIClient.setShipperStatus(request, new AsyncHttpResponseHandler() {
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
                    // The server's message is shown either way; only resultCode 1 counts as
                    // success.
                    int resultCode = jsonObject.getInt("resultCode");
                    String resultInfo = jsonObject.getString("resultInfo");
                    showToast(resultInfo);
                    if (resultCode == 1) {
                        // Resets to page 1 so the list shows the updated status.
                        page = 1;
                        getSqgManager(page);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The loading view is hidden on success and failure alike.
                hideLoadingView();
            }
        });
    }
}

/*
 * Lets the user pick quantities of delivery-plan items grouped into categories, then passes the
 * chosen items to the next screen through the App singleton. getListData fetches the categories.
 * The left list selects a category and the right list shows that category's items. Each
 * AddDeliveryEvent recounts the total quantity across all categories and offers a clear action for
 * the selected category. Saving splits the items that have a quantity into product, bottle and
 * combined lists and stores them on App. It then opens the update screen when an existing plan was
 * passed in, and otherwise asks a yes/no question first.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.AddDeliveryLeftAdapter;
import com.bj.ruiqi.icpos.adapter.AddDeliveryRightAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.AddDeliveryData;
import com.bj.ruiqi.icpos.bean.AddDeliveryEvent;
import com.bj.ruiqi.icpos.common.App;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.AddDeliveryListDataResponse;
import com.bj.ruiqi.icpos.http.net.DeliveryListResponse;
import com.bj.ruiqi.icpos.http.net.GasOrderRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.AlertDialog;
import com.bj.ruiqi.icpos.view.MyListView2;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选择配送计划商品
 */
public class AddDeliveryActivity extends HFBaseActivity {

    private TextView tv_zoon_num;
    private TextView btn_save;
    private MyListView2 leftListView;
    private MyListView2 rightListView;
    private AddDeliveryLeftAdapter leftAdapter;
    private AddDeliveryRightAdapter rightAdapter;
    /**
     * Index of the selected left category. It starts at 0 to match the category preselected after
     * loading, and it tells the clear action which category to zero.
     */
    private int type = 0;
    /**
     * Plan passed in as "OrderInfo" when editing. When it is non-null, saving opens
     * UpdataDeliverySubmitActivity with this same plan attached instead of asking the dialog
     * question.
     */
    private DeliveryListResponse.DeliveryListResultInfo resultInfo = null;

    @Override
    public int layoutResID() {
        return R.layout.act_add_delivery;
    }

    @Override
    public void initView() {
        resultInfo = (DeliveryListResponse.DeliveryListResultInfo) getIntent().getSerializableExtra("OrderInfo");
        if(resultInfo != null) {
            initNavigationBar("修改配送计划商品");
        } else {
            initNavigationBar("选择配送计划商品");
        }
        initViews();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent receives AddDeliveryEvent
        // posts for the whole life of the screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Drops any lists left on App by an earlier save each time the screen comes to the front;
        // a save fills them again right before leaving.
        App.getInstance().setPs_all_list(null);
        App.getInstance().setPs_bottle_list(null);
        App.getInstance().setPs_product_list(null);
    }

    private void initViews() {
        tv_zoon_num = (TextView) findViewById(R.id.act_add_delivery_tv_zoon_num);
        btn_save = (TextView) findViewById(R.id.act_add_delivery_btn_save);
        leftListView = (MyListView2) findViewById(R.id.act_add_delivery_lv_left);
        rightListView = (MyListView2) findViewById(R.id.act_add_delivery_lv_right);
        leftAdapter = new AddDeliveryLeftAdapter(context);
        rightAdapter = new AddDeliveryRightAdapter(context, this);
        leftListView.setAdapter(leftAdapter);
        rightListView.setAdapter(rightAdapter);
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Marks only the tapped category as selected and takes its item list for the right
                // side; every other category is unmarked.
                for (int j =0; j <left_Data.size(); j++) {
                    if (i == j) {
                        left_Data.get(j).setChanged(true);
                        right_Data = left_Data.get(j).getData();
                    } else {
                        left_Data.get(j).setChanged(false);
                    }
                }
                type = i;
                leftAdapter.setList(left_Data);
                rightListView.setAdapter(rightAdapter);
                // The right adapter receives the category index as well as that category's items.
                rightAdapter.setType(i);
                rightAdapter.setList(right_Data);
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // num is the total from the last onEvent recount. It stays 0 until the first event
                // arrives, so saving with nothing counted only shows a toast.
                if (num < 1) {
                    showToast("请选择商品");
                } else {
                    // Cleared first so that a repeated save, for example after the dialog is
                    // dismissed, does not add the same items twice.
                    ps_product_list.clear();
                    ps_bottle_list.clear();
                    ps_all_list.clear();
                    for (int i = 0; i < left_Data.size(); i++) {
                        // Categories with type_id "0" hold products; any other type_id is a bottle
                        // category, and its gas_id is copied onto each chosen item. Only items
                        // with a quantity above 0 are taken. Example: a "0" category with
                        // quantities 2 and 0, plus another category with quantity 1, gives one
                        // product, one bottle and two combined entries.
                        if (left_Data.get(i).getType_id().equals("0")) {
                            for (int j = 0; j < left_Data.get(i).getData().size(); j++) {
                                if (left_Data.get(i).getData().get(j).getNum() > 0) {
                                    ps_product_list.add(left_Data.get(i).getData().get(j));
                                }
                            }
                        } else {
                            for (int j = 0; j < left_Data.get(i).getData().size(); j++) {
                                if (left_Data.get(i).getData().get(j).getNum() > 0) {
                                    left_Data.get(i).getData().get(j).setGas_id(left_Data.get(i).getGas_id());
                                    ps_bottle_list.add(left_Data.get(i).getData().get(j));
                                }
                            }
                        }
                        // The combined list takes every chosen item of both kinds, each stamped
                        // with its category title; the submit screen shows this list as its
                        // planned items.
                        for (int s = 0; s < left_Data.get(i).getData().size(); s++) {
                            if (left_Data.get(i).getData().get(s).getNum() > 0) {
                                left_Data.get(i).getData().get(s).setTitle(left_Data.get(i).getTitle());
                                ps_all_list.add(left_Data.get(i).getData().get(s));
                            }
                        }
                    }
                    App.getInstance().setPs_all_list(ps_all_list);
                    App.getInstance().setPs_bottle_list(ps_bottle_list);
                    App.getInstance().setPs_product_list(ps_product_list);
                    // Every branch finishes this screen. In the dialog, yes opens
                    // AddBackLibraryActivity and no opens AddDeliverySubmitActivity.
                    if(resultInfo != null) {
                        Intent intent = new Intent();
                        intent.putExtra("OrderInfo", resultInfo);
                        intent.setClass(AddDeliveryActivity.this, UpdataDeliverySubmitActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        new AlertDialog(context).builder()
                                .setMsg("是否添加门店回库")
                                .setNegativeButton("否", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent();
                                        intent.setClass(AddDeliveryActivity.this, AddDeliverySubmitActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                })
                                .setPositiveButton("是", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent();
                                        intent.setClass(AddDeliveryActivity.this, AddBackLibraryActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                })
                                .show();
                    }
                }

            }
        });
        // Loads the categories only after the adapters and listeners exist, so the response has
        // something to fill.
        getListData();
    }

    private List<AddDeliveryListDataResponse.AddDeliveryResultInfo> left_Data = new ArrayList<>();
    private List<AddDeliveryData> right_Data = new ArrayList<>();
    private List<AddDeliveryData> ps_bottle_list = new ArrayList<>();
    private List<AddDeliveryData> ps_product_list = new ArrayList<>();
    private List<AddDeliveryData> ps_all_list = new ArrayList<>();
    /**
     * Total quantity over all items in all categories, rebuilt from scratch by onEvent.
     */
    int num = 0;

    /**
     * The event's contents are never read. Any post triggers a full recount, which refreshes the
     * count label and the clear action.
     */
    @Subscribe
    public void onEvent(AddDeliveryEvent event) {
        num = 0;
        for (int i = 0; i < left_Data.size(); i++) {
            for (int j = 0; j < left_Data.get(i).getData().size(); j++) {
                num = num + left_Data.get(i).getData().get(j).getNum();
            }
        }
        tv_zoon_num.setText("数量：" + num);
        if (num > 0) {
            // The listener is replaced on every recount while the total is above zero.
            getRightTvLin("清空").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Zeroes only the selected category (index type), then recounts by calling
                    // onEvent directly. Example: quantities 2 and 1 in the selected category and 3
                    // elsewhere give a total of 6, and clearing leaves 3.
                    for (int i=0; i<left_Data.get(type).getData().size(); i++) {
                        left_Data.get(type).getData().get(i).setNum(0);
                    }
                    rightAdapter.setList(right_Data);
                    getRightTvLin("清空").setVisibility(View.GONE);
                    onEvent(new AddDeliveryEvent(1));
                }
            });
        } else {
            getRightTvLin("清空").setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    Gson gson;

    /**
     * Fetches the categories with the stored phone number, shop id, token and user id.
     */
    private void getListData() {
        GasOrderRequest request = new GasOrderRequest();
        request.setMobile(MyPerference.getPhone_num());
        request.setShop_id(MyPerference.getShop_id());
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        APIClient.getAddDeliveryData(request, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                gson = new Gson();
                // Any exception while parsing the response or filling the lists is caught and
                // ignored, which leaves the lists as they were.
                try {
                    AddDeliveryListDataResponse response = gson.fromJson(content, AddDeliveryListDataResponse.class);
                    if (response.isSuccess()) {
                        // The categories are kept on App and read back from there. A null result
                        // becomes an empty list. With at least one category, the first one is
                        // preselected and its items are shown.
                        App.getInstance().setAddDeliveryInfo(response.getResultInfo());
                        left_Data = App.getInstance().getAddDeliveryInfo();
                        if (left_Data == null) {
                            left_Data = new ArrayList<>();
                        }
                        if (left_Data.size() > 0) {
                            left_Data.get(0).setChanged(true);
                            leftAdapter.setList(left_Data);
                            right_Data = left_Data.get(0).getData();
                            rightAdapter.setList(right_Data);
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


}

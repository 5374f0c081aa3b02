/*
 * Lets the user choose parts and a delivery worker (送气工) for a parts stock-out, then hands both to
 * InFgPartsOutSubmitActivity. getListData fetches the product categories, stores them in App,
 * shows them in the left list and preselects the first one, whose items fill the right list.
 * Tapping a category swaps its items into the right list. Each AddDeliveryEvent makes onEvent
 * re-total the selected quantities into num, and an event with flag -99 closes the activity. The
 * save button checks num and sqgInfo, gathers the selected items and starts the submit screen.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.AddDeliveryLeftAdapter;
import com.bj.ruiqi.icpos.adapter.PartsOutStoageRightAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.AddDeliveryData;
import com.bj.ruiqi.icpos.bean.AddDeliveryEvent;
import com.bj.ruiqi.icpos.common.App;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.AddDeliveryListDataResponse;
import com.bj.ruiqi.icpos.http.net.DeliveryListResponse;
import com.bj.ruiqi.icpos.http.net.GasOrderRequest;
import com.bj.ruiqi.icpos.http.net.PartsOutRequest;
import com.bj.ruiqi.icpos.http.net.ShipperDataResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.MyListView2;
import com.bj.ruiqi.icpos.view.SelectPopupWindow;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * comment： 配件出库
 */
public class InFgPartsOutStorageActivity extends HFBaseActivity {
    private View activityRootView;
    private MyListView2 leftListView;
    private MyListView2 rightListView;
    private TextView btn_save;
    /**
     * Index of the most recently tapped left-list category; it is also passed to the right adapter
     * through setType.
     */
    private int type = 0;

    // 送气工对象
    private DeliveryListResponse.DeliveryListResultInfo resultInfo = null;
    /**
     * Delivery worker chosen in SelectPopupWindow; it stays null until onActivityResult receives a
     * result, and save is refused while it is null.
     */
    private ShipperDataResponse.ShipperDataResultInfo sqgInfo = null;
    private LinearLayout layout_fix;
    private TextView tv_zoon_num;
    private int screenHeight = 0;
    /**
     * One third of the screen height, for example 640 on a 1920-pixel-high screen; it is exposed
     * through hight().
     */
    private int keyHeight = 0;

    private LinearLayout act_adddelivery_layout_empty, act_adddelivery_layout_full;
    /**
     * Time of the last accepted save tap, in milliseconds, read and updated by isDoubleDwons.
     */
    private long lastClick = 0;
    /**
     * Items sent to the submit screen; it is cleared and refilled on each accepted save tap.
     */
    private ArrayList<AddDeliveryData> hk_product_list = new ArrayList<>();
    private AddDeliveryLeftAdapter leftAdapter;
    private PartsOutStoageRightAdapter rightAdapter;
    /**
     * Sum of getNum() over every selected item in all categories; onEvent recomputes it and the
     * save button refuses values below 1.
     */
    int num = 0;
    /**
     * Categories shown on the left, each holding its own item list; after a successful load this
     * is the list held by App.
     */
    private List<AddDeliveryListDataResponse.AddDeliveryResultInfo> left_Data = new ArrayList<>();
    /**
     * Points at the selected category's own item list, not at a copy.
     */
    private List<AddDeliveryData> right_Data = new ArrayList<>();

    LinearLayout layout_select;
    TextView textView_text1, textView_text2;
    /**
     * Gate for PartsOutSubmit: a call goes through only while this is true, and the call sets it
     * to false.
     */
    private boolean isInterEnd = true;
    Gson gson;

    @Override
    public int layoutResID() {
        return R.layout.act_add_delivery;
    }

    @Override
    public void initView() {
        initNavigationBar("配件出库");
        initViews();
    }

    /**
     * **
     * EventBus,注册
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed for onEvent to receive AddDeliveryEvent posts; onDestroy removes
        // it.
        EventBus.getDefault().register(this);
    }

    /**
     * Public accessors for code that holds this activity, such as the right adapter, which
     * receives it through setActivity.
     */
    public LinearLayout getLayout_fix() {
        return layout_fix;
    }

    public int hight() {
        return keyHeight;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the three shared App product lists each time this screen comes back to the
        // foreground.
        App.getInstance().setHk_all_list(null);
        App.getInstance().setHk_bottle_list(null);
        App.getInstance().setHk_product_list(null);
    }

    // 控件初始化
    private void initViews() {
        layout_fix = (LinearLayout) findViewById(R.id.layout_fix);
        screenHeight = getWindowManager().getDefaultDisplay().getHeight(); // 获取屏幕高度
        keyHeight = screenHeight / 3;// 阀值设置为屏幕高度的1/3
        act_adddelivery_layout_empty = (LinearLayout) findViewById(R.id.act_adddelivery_layout_empty);
        act_adddelivery_layout_full = (LinearLayout) findViewById(R.id.act_adddelivery_layout_full);

        layout_select = (LinearLayout) findViewById(R.id.include_select_shop_layout);
        textView_text1 = (TextView) findViewById(R.id.include_select_shop_layout_text1);
        textView_text2 = (TextView) findViewById(R.id.include_select_shop_layout_text2);
        layout_select.setVisibility(View.VISIBLE);

        // 设置提示
        textView_text1.setText("选择送气工：");
        textView_text2.setText("");

        tv_zoon_num = (TextView) findViewById(R.id.act_add_delivery_tv_zoon_num);
        btn_save = (TextView) findViewById(R.id.act_add_delivery_btn_save);
        leftListView = (MyListView2) findViewById(R.id.act_add_delivery_lv_left);
        rightListView = (MyListView2) findViewById(R.id.act_add_delivery_lv_right);
        // 数据加载
        leftAdapter = new AddDeliveryLeftAdapter(context);
        rightAdapter = new PartsOutStoageRightAdapter(context);
        rightAdapter.setActivity(this);
        leftListView.setAdapter(leftAdapter);
        rightListView.setAdapter(rightAdapter);

        // 选择送气工
        layout_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 10 ties the worker picked in this popup to the branch in
                // onActivityResult.
                Intent intent = new Intent(InFgPartsOutStorageActivity.this, SelectPopupWindow.class);
                intent.putExtra("OrderStetus", 4);
                startActivityForResult(intent, 10);
            }
        });

        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks only the tapped category as selected, so the left adapter highlights
                // exactly one row, and takes that category's item list for the right side.
                for (int i = 0; i < left_Data.size(); i++) {
                    if (position == i) {
                        left_Data.get(i).setChanged(true);
                        right_Data = left_Data.get(i).getData();
                    } else {
                        left_Data.get(i).setChanged(false);
                    }
                }
                type = position;
                leftAdapter.setList(left_Data);
                rightListView.setAdapter(rightAdapter);
                rightAdapter.setType(position);
                rightAdapter.setList(right_Data);

            }
        });

        // 保存数据
        btn_save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap within 1.5 s of the last accepted one does nothing.
                if (isDoubleDwons()) {

                } else {
                    if (num < 1) {
                        showToast("请选择商品");
                        return;
                    }

                    if (sqgInfo == null) {
                        showToast("请选择送气工");
                        return;
                    }

                    // The list is cleared first so that saving twice does not repeat items. An
                    // item is sent only if it is marked selected and its quantity is above zero,
                    // so a selected item with quantity 0 still counts toward num but is left out.
                    hk_product_list.clear();
                    for (int i = 0; i < left_Data.size(); i++) {
                        for (int j = 0; j < left_Data.get(i).getData().size(); j++) {
                            if (left_Data.get(i).getData().get(j).isChanged() && left_Data.get(i).getData().get(j).getNum() > 0) {
                                hk_product_list.add(left_Data.get(i).getData().get(j));
                            }
                        }
                    }

                    Intent intent = new Intent(InFgPartsOutStorageActivity.this, InFgPartsOutSubmitActivity.class);
                    // The list is passed as a Serializable extra, and the submit screen reads it
                    // back under the same "OrderInfo" key.
                    intent.putExtra("OrderInfo", hk_product_list);
                    intent.putExtra("sqg", sqgInfo);
                    startActivity(intent);
                }
            }
        });
        // 获取左边与右边列表数据
        getListData();
    }

    /**
     * 防止快速点击
     *
     * @return
     */
    public boolean isDoubleDwons() {
        // Only accepted taps move lastClick. With an accepted tap at 1000 ms, a tap at 2000 ms is
        // rejected because 1000 ≤ 1500, and a tap at 2600 ms is accepted because 1600 > 1500.
        if (System.currentTimeMillis() - lastClick <= 1500) {
            return true;
        }
        lastClick = System.currentTimeMillis();
        return false;
    }

    // 选择送气工返回值
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled popup leaves resultCode unequal to RESULT_OK, so the previous worker and
        // label are kept.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10) {
                sqgInfo = (ShipperDataResponse.ShipperDataResultInfo) data.getSerializableExtra("OrderInfo");
                textView_text2.setText(sqgInfo.getShipper_name());
            }
        }

    }

    /**
     * ***
     * EventBus订阅者
     *
     * @param event
     */
    @Subscribe
    public void onEvent(AddDeliveryEvent event) {
        // The submit screen posts flag -99 after a successful submit, so this screen closes as
        // well.
        if (event.getFlag() == -99) {
            finish();
        } else {
            // 重新统计数量
            num = 0;
            // Adds up quantities across every category, not only the one on display, so selections
            // in other categories still count toward num.
            for (int i = 0; i < left_Data.size(); i++) {
                for (int j = 0; j < left_Data.get(i).getData().size(); j++) {
                    if (left_Data.get(i).getData().get(j).isChanged()) {
                        num += left_Data.get(i).getData().get(j).getNum();
                    }
                }
            }
            tv_zoon_num.setText("数量：" + num);
        }
    }


    /***
     * EventBus,解绑
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // 获取列表数据
    private void getListData() {
        GasOrderRequest request = new GasOrderRequest();
        request.setMobile(MyPerference.getPhone_num());
        request.setShop_id(MyPerference.getShop_id());
        // Type "2" selects which list the server returns for this screen.
        request.setType("2");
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
                // Any exception in parsing or handling is caught below, so a malformed reply
                // leaves the lists as they were, and a reply whose isSuccess() is false changes
                // nothing.
                gson = new Gson();
                try {
                    AddDeliveryListDataResponse response = gson.fromJson(content, AddDeliveryListDataResponse.class);
                    if (response.isSuccess()) {
                        // The reply is parsed a second time so that the two App setters receive
                        // separate objects rather than shared lists.
                        AddDeliveryListDataResponse response2 = gson.fromJson(content, AddDeliveryListDataResponse.class);
                        App.getInstance().setAddDeliveryInfo(response.getResultInfo());
                        App.getInstance().setAddBackLibraryInfo(response2.getResultInfo());
                        // From here on, left_Data is the list held by App, or an empty list when
                        // the server sent none.
                        left_Data = App.getInstance().getAddDeliveryInfo();
                        if (left_Data == null) {
                            left_Data = new ArrayList<>();
                        }

                        if (left_Data == null || left_Data.size() == 0) {
                            act_adddelivery_layout_empty.setVisibility(View.VISIBLE);
                            act_adddelivery_layout_full.setVisibility(View.GONE);
                        } else {
                            act_adddelivery_layout_empty.setVisibility(View.GONE);
                            act_adddelivery_layout_full.setVisibility(View.VISIBLE);
                        }
                        // Preselects the first category so that the right list is filled without a
                        // tap; type stays 0, which matches that index.
                        if (left_Data.size() > 0) {
                            left_Data.get(0).setChanged(true);
                            leftAdapter.setList(left_Data);
                            right_Data = left_Data.get(0).getData();
                            rightAdapter.setList(right_Data);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();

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
        // The request takes shop and user details from MyPerference and the worker from sqgInfo,
        // and datainfo is the product payload.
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
                    // Shows the server's "resultInfo" text and closes the screen. If the reply is
                    // not JSON, the exception is only printed and the screen stays open.
                    JSONObject jsonObject = new JSONObject(content);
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

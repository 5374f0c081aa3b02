/*
 * Lets the user pick goods and quantities for a return-to-storage plan, either a new one or an
 * edit of an order passed in as "OrderInfo". The category list is fetched from the server into
 * left_Data, and tapping a category points right_Data at that category's own item list, so
 * quantities edited in the right adapter change left_Data directly. Each AddDeliveryEvent received
 * through EventBus, and the "全部" button, recomputes the total in num, and that total gates saving.
 * Saving splits the chosen items into product, bottle and combined lists stored on the App
 * singleton, then opens the edit or new submit screen and closes this one.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.AddBackLibraryRightAdapter;
import com.bj.ruiqi.icpos.adapter.AddDeliveryLeftAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.AddDeliveryData;
import com.bj.ruiqi.icpos.bean.AddDeliveryEvent;
import com.bj.ruiqi.icpos.common.App;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.AddDeliveryListDataResponse;
import com.bj.ruiqi.icpos.http.net.DeliveryListResponse;
import com.bj.ruiqi.icpos.http.net.GasOrderRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.MyListView2;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddBackLibraryActivity extends HFBaseActivity{
    private MyListView2 leftListView, rightListView;
    private TextView tv_zoon_num;
    private TextView btn_save;
    private AddDeliveryLeftAdapter leftAdapter;
    private AddBackLibraryRightAdapter rightAdapter;
    Gson gson;
    /**
     * Index into left_Data of the category shown on the right; it starts at 0, the category that
     * getListData preselects.
     */
    private int type = 0;
    /**
     * Non-null only when an existing order was passed in, which switches the title and decides
     * which screen opens on save.
     */
    private DeliveryListResponse.DeliveryListResultInfo resultInfo = null;
    private LinearLayout layout_fix;
    private View activityRootView;
    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0;//软件盘弹起来遮挡的高度
    public LinearLayout getLayout_fix() {
        return layout_fix;
    }

    /**
     * Returns keyHeight, which initViews sets to a third of the screen height; it stays 0 until
     * initViews runs.
     */
    public int hight(){
        return keyHeight;
    }

    @Override
    public int layoutResID() {
        return R.layout.act_add_delivery;
    }

    /**
     * Filled only by the save button and then handed to the App singleton: items with type_id "0"
     * go to the product list, others to the bottle list, and all of them to hk_all_list.
     */
    private List<AddDeliveryData> hk_bottle_list = new ArrayList<>();
    private List<AddDeliveryData> hk_product_list = new ArrayList<>();
    private List<AddDeliveryData> hk_all_list = new ArrayList<>();

    /**
     * Total quantity across items marked changed, recomputed by onEvent; save refuses to go on
     * while it is below 1.
     */
    int num = 0;

    @Override
    public void initView() {
        resultInfo = (DeliveryListResponse.DeliveryListResultInfo) getIntent()
                .getSerializableExtra("OrderInfo");
        if (resultInfo != null) {
            initNavigationBar("修改回库计划商品");
        } else {
            initNavigationBar("选择回库计划商品");
        }
        initViews();
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any lists an earlier save left on the App singleton, so screens reading them see
        // nothing until this one saves again.
        App.getInstance().setHk_all_list(null);
        App.getInstance().setHk_bottle_list(null);
        App.getInstance().setHk_product_list(null);
        // Installs the "全部" (all) action each time the screen resumes.
        getRight(1);
    }

    /**
     * 刷新右上角按钮
     *
     * @param flag
     */
    private void getRight(int flag) {
        // Flag 1 installs "全部", which fills every item of the current category with its server
        // quantity; any other flag installs "清空", which zeroes those items and switches the button
        // back to "全部".
        if (flag == 1) {
            getRightTvLin("全部").setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // Does nothing until the list has loaded and the current category has
                            // an item list.
                            if (left_Data != null && left_Data.size() > type && left_Data.get(type).getData() != null) {
                                for (int j = 0; j < left_Data.get(type).getData().size(); j++) {
                                    // The quantity comes from the second copy parsed in
                                    // getListData, which the user never edits; index j names the
                                    // same item in both copies because both were parsed from the
                                    // same response.
                                    left_Data.get(type).getData().get(j).setNum(App.getInstance().getAddBackLibraryInfo().get(type).getData().get(j).getNum());
                                    left_Data.get(type).getData().get(j).setAll(true);
                                    left_Data.get(type).getData().get(j).setChanged(true);
                                }
                                rightAdapter.setList(right_Data);
                                // Calls the handler directly rather than posting an event, so the
                                // shown total and num update at once.
                                onEvent(new AddDeliveryEvent(1));
                            }
                        }
                    });
        } else {
            getRightTvLin("清空").setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Marking items unchanged as well as zeroing them keeps them out of
                            // the total and out of the saved lists.
                            for (int j = 0; j < left_Data.get(type).getData().size(); j++) {
                                left_Data.get(type).getData().get(j).setNum(0);
                                left_Data.get(type).getData().get(j).setAll(false);
                                left_Data.get(type).getData().get(j).setChanged(false);
                            }
                            rightAdapter.setList(right_Data);
                            // Switches the button back to "全部" after clearing.
                            getRight(1);
                        }
                    });
        }
    }

    private void initViews() {
        layout_fix = (LinearLayout) findViewById(R.id.layout_fix);

        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // One third of the screen height, for example 1920 px gives 640; callers read it through
        // hight().
        keyHeight = screenHeight/3;

        tv_zoon_num = (TextView) findViewById(R.id.act_add_delivery_tv_zoon_num);
        btn_save = (TextView) findViewById(R.id.act_add_delivery_btn_save);
        leftListView = (MyListView2) findViewById(R.id.act_add_delivery_lv_left);
        rightListView = (MyListView2) findViewById(R.id.act_add_delivery_lv_right);
        leftAdapter = new AddDeliveryLeftAdapter(context);
        rightAdapter = new AddBackLibraryRightAdapter(context);
        rightAdapter.setActivity(this);
        leftListView.setAdapter(leftAdapter);
        rightListView.setAdapter(rightAdapter);
        leftListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // Marks only the tapped category as changed; right_Data becomes that
                        // category's own list, not a copy, so edits on the right land in
                        // left_Data.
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
                        // The adapter gets the category index together with its items.
                        rightAdapter.setType(position);
                        rightAdapter.setList(right_Data);
                    }
                });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // num changes only when onEvent runs, for example after "全部" or a posted
                // AddDeliveryEvent; before that it stays 0 and saving is refused.
                if (num < 1) {
                    showToast("请选择商品");
                } else {

                    for (int i = 0; i < left_Data.size(); i++) {
                        // Categories with type_id "0" count as products and every other type_id as
                        // bottles; only items with a positive quantity that are marked changed are
                        // kept.
                        if (left_Data.get(i).getType_id().equals("0")) {
                            for (int j = 0; j < left_Data.get(i).getData()
                                    .size(); j++) {
                                if (left_Data.get(i).getData().get(j).getNum() > 0
                                        && left_Data.get(i).getData().get(j).isChanged()) {
                                    hk_product_list.add(left_Data.get(i).getData()
                                            .get(j));
                                }
                            }
                        } else {
                            for (int j = 0; j < left_Data.get(i).getData()
                                    .size(); j++) {
                                if (left_Data.get(i).getData().get(j).getNum() > 0
                                        && left_Data.get(i).getData().get(j).isChanged()) {
                                    hk_bottle_list.add(left_Data.get(i).getData()
                                            .get(j));
                                }
                            }
                        }
                        // Each kept item is stamped with its category title before joining the
                        // combined list, so that list still carries which category an item came
                        // from.
                        for (int j = 0; j < left_Data.get(i).getData()
                                .size(); j++) {
                            if (left_Data.get(i).getData().get(j).isChanged() && left_Data.get(i).getData().get(j).getNum() > 0) {
                                left_Data.get(i).getData().get(j)
                                        .setTitle(left_Data.get(i).getTitle());
                                hk_all_list.add(left_Data.get(i).getData().get(j));
                            }
                        }
                    }

                    // These App lists are what the submit screens receive; onResume resets them to
                    // null.
                    App.getInstance().setHk_all_list(hk_all_list);
                    App.getInstance().setHk_bottle_list(hk_bottle_list);
                    App.getInstance().setHk_product_list(hk_product_list);
                    if (resultInfo != null) {// 如果为修改跳转到回库计划修改提交
                        Intent intent = new Intent();
                        intent.putExtra("OrderInfo", resultInfo);
                        intent.setClass(AddBackLibraryActivity.this,
                                UpdataBackLibrarySubmitActivity.class);
                        startActivity(intent);
                        // The screen closes once it has handed off its selection.
                        finish();
                    } else {//添加直接跳转到提交界面
                        Intent intent = new Intent();
                        intent.setClass(AddBackLibraryActivity.this,
                                AddDeliverySubmitActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
        getListData();
    }

    private List<AddDeliveryListDataResponse.AddDeliveryResultInfo> left_Data = new ArrayList<>();
    private List<AddDeliveryData> right_Data = new ArrayList<>();

    @Subscribe
    public void onEvent(AddDeliveryEvent event) {
        // Sums only items marked changed: changed items with 3 and 2 plus an unchanged item with 4
        // give num 5, shown as "数量：5".
        num = 0;
        for (int i = 0; i < left_Data.size(); ++i) {
            for (int j = 0; j < left_Data.get(i).getData().size(); ++j) {
                if (left_Data.get(i).getData().get(j).isChanged()) {
                    num += left_Data.get(i).getData().get(j).getNum();
                }
            }
        }
        tv_zoon_num.setText("数量：" + num);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    private void getListData() {
        // The request carries the signed-in user's phone, shop, token and user id, read from
        // MyPerference.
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
                // Any exception from here on is caught and dropped with no message to the user.
                try {
                    // The body is parsed twice into separate object graphs: the first becomes the
                    // editable left_Data, and the second keeps the untouched server quantities
                    // that "全部" copies back.
                    AddDeliveryListDataResponse response = gson.fromJson(
                            content, AddDeliveryListDataResponse.class);
                    if (response.isSuccess()) {
                        AddDeliveryListDataResponse response2 = gson.fromJson(
                                content, AddDeliveryListDataResponse.class);
                        App.getInstance().setAddDeliveryInfo(
                                response.getResultInfo());
                        App.getInstance().setAddBackLibraryInfo(
                                response2.getResultInfo());
                        left_Data = App.getInstance().getAddDeliveryInfo();
                        // A missing result becomes an empty list, so later loops and click
                        // handlers see no categories instead of null.
                        if (left_Data == null) {
                            left_Data = new ArrayList<>();
                        }

                        // Preselects the first category, matching the initial type of 0, and shows
                        // its items on the right.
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

/*
 * Shows a summary of the bottles scanned for one order and sends them to the server in one of five
 * modes chosen by the intent's flag. getDate loads the matching BottleInfoBean rows from the local
 * xUtils database and builds a count-per-type table for full bottles. In the two deposit modes it
 * also builds one for opened bottles and computes the deposit difference. It then wires the submit
 * button, which dispatches to one submit method per flag; each method sends the bottle numbers
 * gathered by getDate, so getDate must run first. All submit methods share the isInterEnd guard
 * and the button's enabled state, which only submitAgain reopens. After a parsed response most
 * modes post a string event on EventBus and close this screen with the scan screens that led here;
 * the plain put mode does so only after resultCode 1 and a dialog choice.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.BottleScan_B2BAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.BottleInfoBean;
import com.bj.ruiqi.icpos.common.App;
import com.bj.ruiqi.icpos.common.Constants;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.BottleSecondSubmitRequest;
import com.bj.ruiqi.icpos.http.net.ShopPutSubmitRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.SubmitSingleUtile;
import com.bj.ruiqi.icpos.view.AlertDialog;
import com.bj.ruiqi.icpos.view.MyListView2;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class BottleScanSubmitActivity extends HFBaseActivity {
    private TextView tv_bottle_type, tv_num, tv_money, tv_submit;
    private MyListView2 mListview_kp, mListview_zp;
    private LinearLayout layout_kp;

    private BottleScan_B2BAdapter mAdapter_zp, mAdapter_kp;

    private Gson gson;

    private String shopName, to_shop_id;
    /**
     * Rows read in getDate: data_zp holds full bottles in every mode and data_kp holds opened
     * bottles only in the JD_FLAG and ZHONG_TO_WEI modes. data_all gathers both, so its size is
     * the total shown in tv_num.
     */
    private List<BottleInfoBean> data_zp = new ArrayList<>();
    private List<BottleInfoBean> data_kp = new ArrayList<>();
    private List<BottleInfoBean> data_all = new ArrayList<>();
    /**
     * subData_* hold the bottle numbers that the submit methods send as JSON arrays. typeDate_*
     * hold each type name once, in the order first met. showData_* are working copies that the
     * count loops in getDate empty while tallying.
     */
    private List<String> subData_zp = new ArrayList<>();
    private List<String> typeDate_zp = new ArrayList<>();
    private List<String> subData_kp = new ArrayList<>();
    private List<String> typeDate_kp = new ArrayList<>();
    private List<BottleInfoBean> showData_zp = new ArrayList<>();
    private List<BottleInfoBean> showData_kp = new ArrayList<>();
    /**
     * Order number from the intent; it keys the database queries and every request. In
     * ZHONG_TO_WEI mode an empty value switches the query to order_number "14", and in any mode it
     * adds the shop name to the count line.
     */
    private String Confirme_no = null;
    private int flag = 0;    // 0普水入库 、1/4 普水回库 、3 二次瓶入库 、14 中转入库
    /**
     * Opened in initView from the App's DaoConfig; all reads in getDate and all deletes after a
     * submit go through it.
     */
    private DbManager dbManager = null;

    /**
     * money is the full-bottle deposit total minus the opened-bottle total, computed in getDate
     * and sent as text by the two deposit submits. zoonNum is the bottle count that the plain put
     * mode must match before it submits.
     */
    float money = 0;
    int zoonNum = 0;

    /**
     * Time in milliseconds of the last click accepted by isDoubleDwons; 0 until one is accepted.
     */
    private long lastClick = 0;

    /**
     * True while no submit request is pending. Each submit method sets it false on entry and only
     * submitAgain sets it back, so a second tap cannot start a parallel request.
     */
    private boolean isInterEnd = true;

    @Override
    public int layoutResID() {
        return R.layout.act_bottle_scan_submit;
    }

    @Override
    public void initView() {
        dbManager = x.getDb(App.getInstance().getDaoConfig());
        gson = new Gson();
        Confirme_no = getIntent().getStringExtra("Confirme_no");
        shopName = getIntent().getStringExtra("shopName");
        to_shop_id = getIntent().getStringExtra("to_shop_id");
        // A missing flag falls back to the plain put mode, and a missing zoonNum to 0.
        flag = getIntent().getIntExtra("flag", Constants.SHOP_RK_FLAG);
        zoonNum = getIntent().getIntExtra("zoonNum", 0);

        tv_bottle_type = (TextView) findViewById(R.id.act_submit_text_name);
        tv_num = (TextView) findViewById(R.id.act_bottle_scan_submit_num);
        tv_money = (TextView) findViewById(R.id.act_bottle_scan_submit_money);
        // The deposit line is shown only in the two modes that read opened bottles and send a
        // deposit.
        if (flag == Constants.JD_FLAG || flag == Constants.ZHONG_TO_WEI) {
            tv_money.setVisibility(View.VISIBLE);
        } else {
            tv_money.setVisibility(View.GONE);
        }

        tv_submit = (TextView) findViewById(R.id.act_bottle_scan_submit_button);
        mListview_kp = (MyListView2) findViewById(R.id.act_bottle_scan_submit_listview_kp);
        mListview_zp = (MyListView2) findViewById(R.id.act_bottle_scan_submit_listview_zp);
        layout_kp = (LinearLayout) findViewById(R.id.layout_kp);

        // getDate runs after all views are found, since it fills them and attaches the submit
        // listener.
        getDate();
    }

    /**
     * Loads the rows for the current flag and fills the screen: title and button text, the tables,
     * the deposit line and the count line, then attaches the submit listener. A DbException is
     * only printed, so that list keeps its prior, initially empty, value.
     */
    private void getDate() {

        if (flag == Constants.SHOP_RK_FLAG) {  //普水扫描提交
            initNavigationBar("确认入库");
            tv_submit.setText("确认入库");
            try {
                data_zp = dbManager.selector(BottleInfoBean.class).where("flag", "=", Constants.SHOP_RK_FLAG).and("order_number", "=", Confirme_no).findAll();
            } catch (DbException e) {
                e.printStackTrace();
            }

        } else if (flag == Constants.SHOP_CK_FLAG || flag == Constants.SHOP_CK_FLAG_2) {  //普水回库
            // SHOP_CK_FLAG and SHOP_CK_FLAG_2 share the title and hidden type label and differ
            // only in the flag value queried.
            try {
                if (flag == Constants.SHOP_CK_FLAG) {
                    data_zp = dbManager.selector(BottleInfoBean.class).where("flag", "=", Constants.SHOP_CK_FLAG).and("order_number", "=", Confirme_no).findAll();
                } else {
                    data_zp = dbManager.selector(BottleInfoBean.class).where("flag", "=", Constants.SHOP_CK_FLAG_2).and("order_number", "=", Confirme_no).findAll();
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
            initNavigationBar("确认回库");
            tv_submit.setText("确认回库");
            tv_bottle_type.setVisibility(View.GONE);
        } else if (flag == Constants.JD_FLAG) {
            initNavigationBar("确认入库");
            tv_submit.setText("确认入库");
            try {
                data_zp = dbManager.selector(BottleInfoBean.class).where("flag", "=", Constants.JD_FLAG_ZP).and("order_number", "=", Confirme_no).findAll();
                data_kp = dbManager.selector(BottleInfoBean.class).where("flag", "=", Constants.JD_FLAG_KP).and("order_number", "=", Confirme_no).findAll();
            } catch (DbException e) {
                e.printStackTrace();
            }

        } else if (flag == Constants.ZHONG_TO_WEI) {
            initNavigationBar("确认入库");
            tv_submit.setText("确认入库");
            try {
                // Without an order number, the rows are looked up under the fixed order_number
                // "14" instead.
                if (TextUtils.isEmpty(Confirme_no)) {
                    data_zp = dbManager.selector(BottleInfoBean.class).where("flag", "=", Constants.ZHONG_TO_WEI_ZP).and("order_number", "=", "14").findAll();
                    data_kp = dbManager.selector(BottleInfoBean.class).where("flag", "=", Constants.ZHONG_TO_WEI_KP).and("order_number", "=", "14").findAll();
                } else {
                    data_zp = dbManager.selector(BottleInfoBean.class).where("flag", "=", Constants.ZHONG_TO_WEI_ZP).and("order_number", "=", Confirme_no).findAll();
                    data_kp = dbManager.selector(BottleInfoBean.class).where("flag", "=", Constants.ZHONG_TO_WEI_KP).and("order_number", "=", Confirme_no).findAll();
                }

            } catch (DbException e) {
                e.printStackTrace();
            }

        }

        // Both totals stay 0 outside the two deposit modes, so money is 0 there.
        float kp_money = 0;  //开瓶押金金额
        float zp_money = 0; //正瓶押金金额
        // findAll may give null when nothing matches; an empty list keeps the loops and the size
        // checks below working.
        if (data_zp == null) {
            data_zp = new ArrayList<>();
        }
        // Reversing sets both the order of the bottle numbers sent to the server and the order of
        // the type rows in the table.
        Collections.reverse(data_zp);
        for (int i = 0; i < data_zp.size(); i++) {
            data_all.add(data_zp.get(i));
            if (flag == Constants.JD_FLAG || flag == Constants.ZHONG_TO_WEI) {
                // The deposit is turned into text and parsed as a float; deposits "100" and "80"
                // give zp_money 180.
                float abs_money = Float.parseFloat(data_zp.get(i).getDeposit() + "");
                zp_money += abs_money;
                Log.i("gg", "zp=" + abs_money);
            }
            subData_zp.add(data_zp.get(i).getNumber());
            showData_zp.add(data_zp.get(i));
            // contains keeps each type name once, so the table gets one row per type.
            if (!typeDate_zp.contains(data_zp.get(i).getType_name())) {
                typeDate_zp.add(data_zp.get(i).getType_name());
            }
        }
        // Header row shared by both tables. Data rows fill only text2 (type name) and text3
        // (count) and leave text1 unset.
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("text1", "序列号");
        headerMap.put("text2", "规格");
        headerMap.put("text3", "数量");

        if (flag == Constants.JD_FLAG || flag == Constants.ZHONG_TO_WEI) {
            layout_kp.setVisibility(View.VISIBLE);
            // The opened-bottle section is hidden when no such rows exist, and its adapter is then
            // never created.
            if (data_kp == null || data_kp.size() <= 0) {
                layout_kp.setVisibility(View.GONE);
            } else {
                Collections.reverse(data_kp);
                for (int i = 0; i < data_kp.size(); i++) {
                    data_all.add(data_kp.get(i));
                    float abs_money = Float.parseFloat(data_kp.get(i).getDeposit());
                    kp_money += abs_money;
                    subData_kp.add(data_kp.get(i).getNumber());
                    showData_kp.add(data_kp.get(i));
                    if (!typeDate_kp.contains(data_kp.get(i).getType_name())) {
                        typeDate_kp.add(data_kp.get(i).getType_name());
                    }
                }


                List<Map<String, String>> showMap_kp = new ArrayList<>();
                showMap_kp.add(headerMap);
                for (int i = 0; i < typeDate_kp.size(); i++) {
                    Map<String, String> map = new HashMap<>();
                    map.put("text2", typeDate_kp.get(i));
                    int num = 0;
                    // Walking backwards lets remove(j) drop a counted bean without skipping the
                    // next one, and removing it shortens the scan for later types. With types
                    // [A,B] and beans [A,B,A], A counts 2 and leaves [B], then B counts 1.
                    for (int j = showData_kp.size() - 1; j >= 0; j--) {
                        if (typeDate_kp.get(i).equals(showData_kp.get(j).getType_name())) {
                            num++;
                            showData_kp.remove(j);
                        }
                    }
                    map.put("text3", num + "");
                    showMap_kp.add(map);
                }
                mAdapter_kp = new BottleScan_B2BAdapter(BottleScanSubmitActivity.this);
                mListview_kp.setAdapter(mAdapter_kp);
                mAdapter_kp.setList(showMap_kp);
            }

        } else {
            layout_kp.setVisibility(View.GONE);
        }
        // With full-bottle deposits of 180 and opened ones of 50, money is 130.0 and the line
        // reads "押金:￥130.0".
        money = zp_money - kp_money;
        Log.i("gg", "money=" + money);
        String money_str = "押金:￥" + money;
        SpannableStringBuilder spannableBuilder_money = new SpannableStringBuilder(money_str);
        ForegroundColorSpan foregroundColorSpan_money = new ForegroundColorSpan(Color.parseColor("#ff872f"));
        // The colour runs from just after the colon to the end, so only the amount is highlighted.
        spannableBuilder_money.setSpan(foregroundColorSpan_money, money_str.indexOf(":") + 1, money_str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv_money.setText(spannableBuilder_money);


        // The full-bottle table is built the same way as the opened-bottle one and is shown in
        // every mode.
        List<Map<String, String>> showMap_zp = new ArrayList<>();
        showMap_zp.add(headerMap);
        for (int i = 0; i < typeDate_zp.size(); i++) {
            Map<String, String> map = new HashMap<>();
            map.put("text2", typeDate_zp.get(i));
            int num = 0;
            for (int j = showData_zp.size() - 1; j >= 0; j--) {
                if (typeDate_zp.get(i).equals(showData_zp.get(j).getType_name())) {
                    num++;
                    showData_zp.remove(j);
                }
            }
            map.put("text3", num + "");
            showMap_zp.add(map);
        }
        mAdapter_zp = new BottleScan_B2BAdapter(BottleScanSubmitActivity.this);
        mListview_zp.setAdapter(mAdapter_zp);
        mAdapter_zp.setList(showMap_zp);


        // With no order number, the shop name follows in parentheses, and only the digits between
        // ':' and '(' are coloured. With an order number the colour runs to the end.
        if (TextUtils.isEmpty(Confirme_no)) {
            String num_str = "钢瓶数量:" + data_all.size() + "(" + shopName + ")";
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(num_str);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff872f"));
            spannableBuilder.setSpan(foregroundColorSpan, num_str.indexOf(":") + 1, num_str.indexOf("("), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tv_num.setText(spannableBuilder);
        } else {
            String num_str = "钢瓶数量:" + data_all.size();
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(num_str);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff872f"));
            spannableBuilder.setSpan(foregroundColorSpan, num_str.indexOf(":") + 1, num_str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tv_num.setText(spannableBuilder);
        }
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button is disabled before dispatch so that taps during the check or the
                // request are ignored. Every path that keeps the screen open has to re-enable it.
                tv_submit.setEnabled(false);
                tv_submit.setClickable(false);
                // Each of the five flags maps to one submit method; for any other flag nothing is
                // sent and the button stays disabled.
                if (flag == Constants.SHOP_RK_FLAG) {
                    // The plain put mode checks the scanned count against zoonNum from the intent.
                    // zoonNum 10 with 9 rows shows the toast and re-enables the button without a
                    // request.
                    if (zoonNum != data_zp.size()) {
                        showToast("钢瓶数量不正确");
                        tv_submit.setEnabled(true);
                        tv_submit.setClickable(true);

                    } else
                        getShopPutSubmit();
                } else if (flag == Constants.SHOP_CK_FLAG) {
                    getShopOutSubmit();
                } else if (flag == Constants.JD_FLAG) {
                    getBottleSecondBottlePutSubmit();
                } else if (flag == Constants.SHOP_CK_FLAG_2) {
                    getShopOutSubmit_type2();
                } else if (flag == Constants.ZHONG_TO_WEI) {
                    getZhongToWeiSubmit();
                }


            }
        });

    }

    /**
     * 判断是否双击
     */
    public boolean isDoubleDwons() {
        // Returns true when called within 1500 ms of the last accepted click; only a non-double
        // call moves lastClick. A first call at T gives false and stores T, a call at T+1000 gives
        // true and keeps T, and a call at T+1600 gives false and stores T+1600.
        boolean isDoubleDown = false;
        if (System.currentTimeMillis() - lastClick <= 1500) {
            isDoubleDown = true;
        } else {
            lastClick = System.currentTimeMillis();
        }
        return isDoubleDown;
    }

    /** Opens the submit button again after a submit that did not go through. */
    private void submitAgain() {
        // Clearing isInterEnd lets the submit method run again; without it the re-enabled button
        // would do nothing.
        isInterEnd = true;
        tv_submit.setEnabled(true);
        tv_submit.setClickable(true);
    }

    /**
     * 确认入库
     */
    private void getShopPutSubmit() {
        // Requests run only while isInterEnd is true, so a call made while one is pending returns
        // with no effect.
        if (isInterEnd) {
            isInterEnd = false;
            // If SubmitSingleUtile.isNoSingle reports true for this order number, only the toast
            // is shown, no request is made and the button opens again.
            if (SubmitSingleUtile.isNoSingle(Confirme_no)) {
                showToast("该订单已提交");
                submitAgain();
            } else {
                ShopPutSubmitRequest request = new ShopPutSubmitRequest();
                request.setShop_id(MyPerference.getShop_id());
                request.setConfirm_no(Confirme_no);
                request.setType_id("1");
                // data is the JSON array of full-bottle numbers gathered in getDate; type_id is
                // fixed at "1".
                request.setData(gson.toJson(subData_zp));
                request.setUser_name(MyPerference.getUserName());
                request.setToken(MyPerference.getUserToken());
                request.setUser_id(MyPerference.getUser_id());
                APIClient.getShopPutSubmit(request, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingView();
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        try {
                            JSONObject json = new JSONObject(content);
                            showToast(json.getString("resultInfo"));
                            // The server's resultInfo is shown whatever the code. Only resultCode
                            // 1 clears local rows and opens the follow-up dialog. Any other code
                            // leaves this screen open for another submit.
                            if (json.getInt("resultCode") == 1) {
                                try {
                                    // Deletes every row with SHOP_RK_FLAG, not only the rows of
                                    // this order number.
                                    dbManager.delete(BottleInfoBean.class, WhereBuilder.b("flag", "=", Constants.SHOP_RK_FLAG));
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                                // Both buttons post "shop_rk_submit" and close the scan screen
                                // held in BottleScanActivity's static field; only the positive one
                                // opens EndInfoBottleScanActivity with the same order number.
                                // Until a button is pressed, isInterEnd stays false and the submit
                                // button stays disabled.
                                new AlertDialog(BottleScanSubmitActivity.this).builder().setMsg("是否需要扫空瓶")
                                        .setPositiveButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View arg0) {
                                                EventBus.getDefault().post("shop_rk_submit");
                                                if (BottleScanActivity.bottleScanActivity != null) {
                                                    BottleScanActivity.bottleScanActivity.finish();
                                                }
                                                //跳到空瓶扫描
                                                Intent intent = new Intent(BottleScanSubmitActivity.this, EndInfoBottleScanActivity.class);
                                                intent.putExtra("Confirme_no", Confirme_no);
                                                startActivity(intent);
                                                finish();
                                            }
                                        })
                                        .setNegativeButton("取消", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View arg0) {
                                                EventBus.getDefault().post("shop_rk_submit");
                                                if (BottleScanActivity.bottleScanActivity != null) {
                                                    BottleScanActivity.bottleScanActivity.finish();
                                                }
                                                finish();
                                            }
                                        }).show();
                            } else {
                                submitAgain();
                            }
                        } catch (JSONException e) {
                            // A body that is not JSON, or that lacks resultInfo or resultCode,
                            // ends up here; org.json throws for a missing key, and the button
                            // reopens.
                            e.printStackTrace();
                            showToast("提交失败");
                            submitAgain();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // Network or HTTP errors reopen the button. The loading view is hidden
                        // here and again in onFinish.
                        submitAgain();
                        hideLoadingView();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoadingView();
                    }
                });

            }
        }

    }

    /**
     * 确认回库
     */
    private void getShopOutSubmit() {
        if (isInterEnd) {
            isInterEnd = false;
            if (SubmitSingleUtile.isNoSingle(Confirme_no)) {
                showToast("该订单已提交");
                submitAgain();
            } else {
                // Same fields as the put request, except that the user name goes through
                // setUsername rather than setUser_name.
                ShopPutSubmitRequest request = new ShopPutSubmitRequest();
                request.setShop_id(MyPerference.getShop_id());
                request.setConfirm_no(Confirme_no);
                request.setType_id("1");
                request.setData(gson.toJson(subData_zp));
                request.setUsername(MyPerference.getUserName());
                request.setToken(MyPerference.getUserToken());
                request.setUser_id(MyPerference.getUser_id());
                APIClient.getShopOutSubmit(request, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingView();
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        try {
                            JSONObject json = new JSONObject(content);
                            showToast(json.getString("resultInfo"));
                            // Only resultCode 1 deletes the SHOP_CK_FLAG rows. The event, closing
                            // the scan screen and finishing this one follow any parsed response,
                            // so a refused submit also leaves the screen with its rows kept.
                            if (json.getInt("resultCode") == 1) {
                                try {
                                    dbManager.delete(BottleInfoBean.class, WhereBuilder.b("flag", "=", Constants.SHOP_CK_FLAG));
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                            }
                            EventBus.getDefault().post("shop_hk_submit");
                            if (BottleScanActivity.bottleScanActivity != null) {
                                BottleScanActivity.bottleScanActivity.finish();
                            }
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("提交失败");
                            submitAgain();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        submitAgain();
                        hideLoadingView();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoadingView();
                    }
                });

            }
        }
    }

    /**
     * 确认回库点击接口
     */
    private void getShopOutSubmit_type2() {
        if (isInterEnd) {
            isInterEnd = false;
            if (SubmitSingleUtile.isNoSingle(Confirme_no)) {
                showToast("该订单已提交");
                submitAgain();
            } else {
                ShopPutSubmitRequest request = new ShopPutSubmitRequest();
                request.setShop_id(MyPerference.getShop_id());
                request.setUser_id(MyPerference.getUser_id());
                request.setConfirm_no(Confirme_no);
                request.setData(gson.toJson(subData_zp));
                request.setUsername(MyPerference.getUserName());
                request.setToken(MyPerference.getUserToken());
                // This request sets type "2" and no type_id, and it goes to its own endpoint.
                request.setType("2");
                APIClient.getShopOutSubmit_new(request, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingView();
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        try {
                            JSONObject json = new JSONObject(content);
                            // Here the success toast is a fixed text and resultInfo is shown only
                            // for other codes. As in getShopOutSubmit, the screen closes whatever
                            // the code.
                            if (json.getInt("resultCode") == 1) {
                                try {
                                    dbManager.delete(BottleInfoBean.class, WhereBuilder.b("flag", "=", Constants.SHOP_CK_FLAG_2));
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                                showToast("出库成功");
                            } else {
                                showToast(json.getString("resultInfo"));
                            }

                            EventBus.getDefault().post("shop_hk_submit");
                            if (BottleScanActivity.bottleScanActivity != null) {
                                BottleScanActivity.bottleScanActivity.finish();
                            }
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("提交失败");
                            submitAgain();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        submitAgain();
                        hideLoadingView();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoadingView();
                    }
                });
            }
        }
    }

    /**
     * 二段瓶入库提交
     */
    private void getBottleSecondBottlePutSubmit() {
        if (isInterEnd) {
            isInterEnd = false;
            if (SubmitSingleUtile.isNoSingle(Confirme_no)) {
                showToast("该订单已提交");
                submitAgain();
            } else {
                BottleSecondSubmitRequest request = new BottleSecondSubmitRequest();
                request.setMobile(MyPerference.getPhone_num());
                request.setShop_id(MyPerference.getShop_id());
                request.setConfirm_no(Confirme_no);
                // An empty opened-bottle list is sent as an empty string rather than as a JSON
                // array.
                if (subData_kp != null && subData_kp.size() > 0)
                    request.setKbottle(gson.toJson(subData_kp));
                else
                    request.setKbottle("");
                // The deposit is the float from getDate as text, so 130.0 is sent as "130.0".
                request.setDeposit(money + "");
                request.setBottle(gson.toJson(subData_zp));
                request.setTo_shop_id(to_shop_id);
                request.setUsername(MyPerference.getUserName());
                request.setToken(MyPerference.getUserToken());
                request.setUser_id(MyPerference.getUser_id());
                APIClient.getBottleSecondBottlePutSubmit(request, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingView();
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        Log.i("gg", "确认入库=" + content);
                        try {
                            JSONObject json = new JSONObject(content);
                            showToast(json.getString("resultInfo"));
                            if (json.getInt("resultCode") == 1) {
                                try {
                                    // Both deletes sit in one try, so if the first throws, the
                                    // second is skipped.
                                    dbManager.delete(BottleInfoBean.class, WhereBuilder.b("flag", "=", Constants.JD_FLAG_ZP));
                                    dbManager.delete(BottleInfoBean.class, WhereBuilder.b("flag", "=", Constants.JD_FLAG_KP));
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                            }
                            EventBus.getDefault().post("jd_submit");

                            // Any parsed response closes the four scan screens kept in static
                            // fields, each null-checked because it may already be gone, and then
                            // this one.
                            if (ZhongToWeiBottleScanKpActivity.zhongToWeiBottleScanKpActivity != null) {
                                ZhongToWeiBottleScanKpActivity.zhongToWeiBottleScanKpActivity.finish();
                            }
                            if (ZhongToWeibottleScanZPActivity.zhongToWeibottleScanZPActivity != null) {
                                ZhongToWeibottleScanZPActivity.zhongToWeibottleScanZPActivity.finish();
                            }
                            if (BottleSecondBottleScanKpActivity.bottleSecondBottleScanKpActivity != null) {
                                BottleSecondBottleScanKpActivity.bottleSecondBottleScanKpActivity.finish();
                            }
                            if (BottleSecondBottleScanActivity.bottleSecondBottleScanActivity != null) {
                                BottleSecondBottleScanActivity.bottleSecondBottleScanActivity.finish();
                            }
                            finish();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("提交失败");
                            submitAgain();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        submitAgain();
                        hideLoadingView();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoadingView();
                    }
                });
            }
        }
    }

    /**
     * 中转入库
     */
    private void getZhongToWeiSubmit() {
        if (isInterEnd) {
            isInterEnd = false;
            if (SubmitSingleUtile.isNoSingle(Confirme_no)) {
                showToast("该订单已提交");
                submitAgain();
            } else {
                BottleSecondSubmitRequest request = new BottleSecondSubmitRequest();
                request.setMobile(MyPerference.getPhone_num());
                request.setShop_id(MyPerference.getShop_id());
                // confirm_no is set only when an order number exists; setUser_id is called again
                // below in both cases.
                if (!TextUtils.isEmpty(Confirme_no)) {
                    request.setConfirm_no(Confirme_no);
                } else {
                    request.setUser_id(MyPerference.getUser_id());
                }
                if (subData_kp != null && subData_kp.size() > 0)
                    request.setKbottle(gson.toJson(subData_kp));
                else
                    request.setKbottle("");
                request.setDeposit(money + "");
                request.setBottle(gson.toJson(subData_zp));
                request.setTo_shop_id(to_shop_id);
                request.setUsername(MyPerference.getUserName());
                request.setToken(MyPerference.getUserToken());
                request.setUser_id(MyPerference.getUser_id());
                APIClient.getZhongToWeiSubmit(request, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoadingView();
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        Log.i("gg", "确认入库=" + content);
                        try {
                            JSONObject json = new JSONObject(content);
                            showToast(json.getString("resultInfo"));
                            // Deletes the rows of both ZHONG_TO_WEI flags for every order. The
                            // event name "jd_submit" is the same one the second-bottle mode posts.
                            if (json.getInt("resultCode") == 1) {
                                try {
                                    dbManager.delete(BottleInfoBean.class, WhereBuilder.b("flag", "=", Constants.ZHONG_TO_WEI_KP));
                                    dbManager.delete(BottleInfoBean.class, WhereBuilder.b("flag", "=", Constants.ZHONG_TO_WEI_ZP));
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                            }
                            EventBus.getDefault().post("jd_submit");
                            // Unlike the second-bottle submit, only the scan screen held by
                            // BottleScanActivity is closed here.
                            if (BottleScanActivity.bottleScanActivity != null) {
                                BottleScanActivity.bottleScanActivity.finish();
                            }
                            finish();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("提交失败");
                            submitAgain();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        submitAgain();
                        hideLoadingView();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoadingView();
                    }
                });
            }
        }
    }

}

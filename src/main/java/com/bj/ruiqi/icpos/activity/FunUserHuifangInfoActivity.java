/*
 * Shows one customer's detail screen. initView reads the list item passed as the "OrderInfo" extra
 * and a "type" flag, binds the views, then asks the server for the customer detail keyed by that
 * item's kehu_id. When the response has resultCode 1, its resultInfo is parsed with Gson into
 * KeHuHfListInfoBean, and initData fills the text views and picks which layouts and buttons are
 * visible from the list item's fields. The left button opens SelectPopupWindow for a result; a
 * RESULT_OK reply triggers doTaskChage, which posts the chosen shop and shipper and closes the
 * screen on success. The other buttons start further screens that carry the same kehu_id.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.KeHuHfListBean;
import com.bj.ruiqi.icpos.bean.KeHuHfListInfoBean;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.DoTaskChageRequest;
import com.bj.ruiqi.icpos.http.net.KeHuHuiFangListInfoRequest;
import com.bj.ruiqi.icpos.http.net.ShipperDataResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.AlertDialog;
import com.bj.ruiqi.icpos.view.SelectPopupWindow;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

public class FunUserHuifangInfoActivity extends HFBaseActivity implements View.OnClickListener {
    private TextView textView_open_time;
    private LinearLayout layout_open_layout;
    private RelativeLayout layout_top;
    private TextView tv_userType;
    private TextView tv_phone;
    private TextView tv_addrss;
    private TextView tv_username;
    private TextView textView_gas_num;
    private TextView textView_shopName;
    private TextView textView_kaihuName;
    private TextView textView_kaihu_time;
    private TextView textView_gas_last_time;
    private TextView textView_money_doposit;
    private TextView textView_money_balance;
    private TextView textView_money_qiankuan;
    private LinearLayout layout_xiaohu;
    private TextView textView_xiaohu_time;
    private TextView textView_xiaohu_msg;
    private TextView textView_xiaohu_yijian;
    private LinearLayout layout_btn;
    private TextView textView_btn_left;
    private TextView textView_btn_right;
    private TextView textView_sqgName;
    private TextView textView_btn_open;

    /**
     * The detail returned by the server. It stays null until the first successful response, so
     * tapping the right button before the load finishes passes null as the "OrderInfo" extra.
     */
    KeHuHfListInfoBean resultInfo = null;
    private KeHuHfListBean mResultInfo;
    /**
     * Static handle to the live instance. It is set in initView and cleared in onDestroy.
     */
    public static FunUserHuifangInfoActivity funUserHuifangInfoActivity = null;
    /**
     * Display mode taken from the "type" extra, defaulting to 1 when the extra is absent. initData
     * uses it to choose between the top status layout and the button bar.
     */
    private int type = 1;
    /**
     * The shop and shipper picked in SelectPopupWindow. doTaskChage reads their ids from it, so it
     * must be assigned before that call.
     */
    private ShipperDataResponse.ShipperDataResultInfo isChangedInfo = null;

    @Override
    public int layoutResID() {
        return R.layout.act_user_huifang_info;
    }

    @Override
    public void initView() {
        initNavigationBar("客户回访详情");
        mResultInfo = (KeHuHfListBean) getIntent().getSerializableExtra("OrderInfo");
        type = getIntent().getIntExtra("type", 1);
        funUserHuifangInfoActivity = this;
        // Views are bound before the request is sent because the response callback writes straight
        // into them.
        initview();
        getKeHuHFListInfo();
    }

    @Override
    protected void onDestroy() {
        // The field is cleared only when it still points at this instance, so destroying an older
        // instance after a newer one has started leaves the newer reference in place.
        if (funUserHuifangInfoActivity == this) {
            funUserHuifangInfoActivity = null;
        }
        super.onDestroy();
    }

    private void initview() {
        layout_top = (RelativeLayout) findViewById(R.id.act_user_huifang_info_top_layout);
        layout_open_layout = (LinearLayout) findViewById(R.id.act_user_huifang_info_open_layout);
        textView_btn_open = (TextView) findViewById(R.id.act_user_huifang_info_open);
        textView_open_time = (TextView) findViewById(R.id.act_user_huifang_info_top_layout_time);
        tv_username = (TextView) findViewById(R.id.act_fun_userinfo_tv_username);
        tv_userType = (TextView) findViewById(R.id.act_fun_userinfo_tv_username_type);
        tv_phone = (TextView) findViewById(R.id.act_fun_userinfo_tv_username_iphone);
        tv_addrss = (TextView) findViewById(R.id.act_fun_userinfo_tv_address);
        textView_shopName = (TextView) findViewById(R.id.act_user_huifang_info_shop_name);
        textView_sqgName = (TextView) findViewById(R.id.act_user_huifang_info_sqg_name);
        textView_kaihuName = (TextView) findViewById(R.id.act_user_huifang_info_kaihu_name);
        textView_kaihu_time = (TextView) findViewById(R.id.act_user_huifang_info_kaihu_time);
        textView_gas_last_time = (TextView) findViewById(R.id.act_user_huifang_info_gas_last_time);
        textView_money_doposit = (TextView) findViewById(R.id.act_user_huifang_info_money_deposit);
        textView_money_balance = (TextView) findViewById(R.id.act_user_huifang_info_money_balance);
        textView_money_qiankuan = (TextView) findViewById(R.id.act_user_huifang_info_money_qiankuan);
        layout_xiaohu = (LinearLayout) findViewById(R.id.act_user_huifang_info_xiaohu_layout);
        textView_xiaohu_time = (TextView) findViewById(R.id.act_user_huifang_info_xiaohu_time);
        textView_xiaohu_msg = (TextView) findViewById(R.id.act_user_huifang_info_xiaohu_msg);
        textView_xiaohu_yijian = (TextView) findViewById(R.id.act_user_huifang_info_jianyi);
        // The xiaohu block starts hidden, and initData leaves its visibility unchanged.
        layout_xiaohu.setVisibility(View.GONE);
        layout_btn = (LinearLayout) findViewById(R.id.act_user_huifang_info_button_layout);
        textView_btn_left = (TextView) findViewById(R.id.act_user_huifang_info_button_left);
        textView_btn_right = (TextView) findViewById(R.id.act_user_huifang_info_button_right);

        // The title-bar link opens FunHFOrderListActivity, always with type 1 and the list item's
        // kehu_id.
        getRightTvLin("回访记录").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FunUserHuifangInfoActivity.this, FunHFOrderListActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("kehu_id",mResultInfo.getKehu_id());
                startActivity(intent);
            }
        });
        textView_btn_open.setOnClickListener(this);
        textView_btn_left.setOnClickListener(this);
        textView_btn_right.setOnClickListener(this);
    }

    private void initData(KeHuHfListInfoBean resultInfo) {

        // Mode 1 hides the top status layout and shows the button bar only when the list item's
        // is_own is exactly "1". Any other mode shows the top layout and never the buttons.
        if (type == 1) {
            layout_top.setVisibility(View.GONE);
            if (mResultInfo.getIs_own().equals("1")) {
                layout_btn.setVisibility(View.VISIBLE);
            } else {
                layout_btn.setVisibility(View.GONE);
            }
        } else {
            layout_top.setVisibility(View.VISIBLE);
            layout_btn.setVisibility(View.GONE);
        }
        // Status "-1" shows the open layout with its button and hides the status text; any other
        // status shows the status text instead. The text is set below in both cases.
        if (mResultInfo.getStatus().equals("-1")) {
            layout_open_layout.setVisibility(View.VISIBLE);
            textView_open_time.setVisibility(View.GONE);
        } else {
            layout_open_layout.setVisibility(View.GONE);
            textView_open_time.setVisibility(View.VISIBLE);
        }
        textView_open_time.setText(mResultInfo.getStatus_text());


        // Everything from the first "[" to the end is greyed. Example: user_name "abc" and
        // type_name "x" give "用户:abc[x]", length 9, with "[" at index 6, so "[x]" (indices 6 to 9)
        // is grey. If the name itself contains "[", the grey run starts at that earlier bracket.
        // SPAN_EXCLUSIVE_INCLUSIVE means text appended at the end later would also be grey.
        String str = "用户:" + resultInfo.getUser_name() + "[" + resultInfo.getType_name() + "]";
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.parseColor("#999999"));
        builder.setSpan(greySpan, str.indexOf("["), str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_username.setText(builder);
        tv_userType.setText(resultInfo.getAttr_name());
        tv_phone.setText(resultInfo.getMobile());
        tv_addrss.setText(resultInfo.getAddress());

        // The shop name and shop type get the same grey-suffix treatment, keyed on the first "["
        // in the combined string.
        String str_shop = "隶属门店:" + resultInfo.getShop_name() + "[" + resultInfo.getShop_type() + "]";
        SpannableStringBuilder builder_shop = new SpannableStringBuilder(str_shop);
        ForegroundColorSpan greySpan_shop = new ForegroundColorSpan(Color.parseColor("#999999"));
        builder_shop.setSpan(greySpan_shop, str_shop.indexOf("["), str_shop.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView_shopName.setText(builder_shop);
        // A null salesman name shows as empty and a null arrears amount as "0". The other values
        // are concatenated as they are, so a null one appears as the text null.
        textView_sqgName.setText("开户人:" + (resultInfo.getSalesman_name() == null ? "" : resultInfo.getSalesman_name()));
        textView_kaihuName.setText("订气次数:" + resultInfo.getBuy_time() + "");
        textView_kaihu_time.setText("开户时间:" + resultInfo.getCreate_time());
        textView_gas_last_time.setText("最近订气:" + resultInfo.getLast_time());
        textView_money_doposit.setText("￥" + resultInfo.getDeposit_money());
        textView_money_balance.setText("￥" + resultInfo.getSpare_money());
        textView_money_qiankuan.setText("￥" + (resultInfo.getArrears_money() == null ? "0" : resultInfo.getArrears_money()));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Buttons are told apart by comparing the clicked view with the stored references.
        if (v == textView_btn_open) {
            intent = new Intent(this, FunOpenHuiFangActivity.class);
            intent.putExtra("kehu_id", mResultInfo.getKehu_id());
            startActivity(intent);
        } else if (v == textView_btn_left) {
            // Started from the application context with request code 1, passing the extras
            // OrderStetus 4 and activity_flag 0.
            intent = new Intent(getApplicationContext(), SelectPopupWindow.class);
            intent.putExtra("OrderStetus", 4);
            intent.putExtra("activity_flag", 0);
            startActivityForResult(intent, 1);
        } else if (v == textView_btn_right) {
            // Passes the loaded detail bean along with the list item's kehu_id.
            intent = new Intent(this, FunCreateHuifangActivity.class);
            intent.putExtra("OrderInfo", resultInfo);
            intent.putExtra("kehu_id", mResultInfo.getKehu_id());
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any RESULT_OK reply carrying an Intent is treated as a
        // shipper choice and immediately sends the change request.
        if (resultCode == RESULT_OK && data != null) {
            isChangedInfo = (ShipperDataResponse.ShipperDataResultInfo) data.getSerializableExtra("OrderInfo");
            doTaskChage();
        }
    }

    private void getKeHuHFListInfo() {
        // Token and user id come from stored preferences, and the customer is identified by the
        // list item's kehu_id.
        KeHuHuiFangListInfoRequest request = new KeHuHuiFangListInfoRequest();
        // 组合参数
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        request.setKehu_id(mResultInfo.getKehu_id());

        APIClient.getKeHuHFListInfo(request, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Gson gson = new Gson();
                try {
                    // The body must be JSON with an integer resultCode and a resultInfo field.
                    // getString returns a nested object as its JSON text, which Gson maps onto the
                    // bean when the code is 1; for any other code, resultInfo is shown as the
                    // message in a dialog.
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("resultCode");
                    String info = jsonObject.getString("resultInfo");
                    if (code == 1) {
                        resultInfo = gson.fromJson(info, KeHuHfListInfoBean.class);
                        Log.i("gg", resultInfo.toString());
                        initData(resultInfo);
                    } else {
                        new AlertDialog(FunUserHuifangInfoActivity.this)
                                .builder()
                                .setMsg("" + info).show();
                    }
                } catch (Exception e) {
                    // Malformed JSON, a missing key, or an exception thrown while filling the
                    // views all end here with a log entry and a parse-failure toast.
                    Log.e("gg", "detail response handling failed", e);
                    showToast("数据解析失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    private void doTaskChage() {
        // The operator fields reuse the logged-in user: op_id is the same stored user id and
        // op_name is the stored real name, while op_type is fixed at "3". Shop and shipper ids
        // come from the popup choice.
        DoTaskChageRequest request = new DoTaskChageRequest();
        // 组合参数
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        request.setKehu_id(mResultInfo.getKehu_id());
        request.setShop_id(isChangedInfo.getShop_id());
        request.setShipper_id(isChangedInfo.getShipper_id());
        request.setOp_id(MyPerference.getUser_id());
        request.setOp_type("3");
        request.setOp_name(MyPerference.getReal_name());

        APIClient.doTaskChage(request, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Gson gson = new Gson();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("resultCode");
                    String info = jsonObject.getString("resultInfo");
                    // On success, the server's message is shown as a toast and the screen
                    // finishes. On failure the screen stays open and the message appears in a
                    // dialog.
                    if (code == 1) {
                        showToast(info);
                        finish();
                    } else {
                        new AlertDialog(FunUserHuifangInfoActivity.this)
                                .builder()
                                .setMsg("" + info).show();
                    }
                } catch (Exception e) {
                    Log.e("gg", "task change response handling failed", e);
                    showToast("数据解析失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}

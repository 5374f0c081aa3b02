/*
 * Shows the detail of one follow-up task. initView reads the list item passed as the "OrderInfo"
 * extra, binds the views, and requests the task detail keyed by that item's sn. On resultCode 1,
 * the resultInfo JSON is parsed with Gson into GetTaskDetailBean, and initData fills a task
 * section (sn, operator, result, remark, start and end times) and a customer section (name, type,
 * contact, shop, balances). The screen has no action buttons of its own, and a static field holds
 * the live instance while it exists.
 */
package com.bj.ruiqi.icpos.activity;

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
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.GetTaskDetailBean;
import com.bj.ruiqi.icpos.bean.getTaskListBean;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.GetTaskDetailRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.AlertDialog;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

public class FunUserHuifangOrderInfoActivity extends HFBaseActivity {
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
    private TextView textView_sqgName;
    private LinearLayout layout_hf_result;
    private LinearLayout layout_hf_comment;

    /**
     * The fetched task detail. It stays null until the successful response assigns it.
     */
    GetTaskDetailBean resultInfo = null;
    private getTaskListBean mResultInfo;
    /**
     * Static handle set in initView. It is cleared in onDestroy only if it still refers to this
     * instance.
     */
    public static FunUserHuifangOrderInfoActivity funUserHuifangInfoActivity = null;
    private TextView textView_hf_sn;
    private TextView textView_hf_name;
    private TextView textView_hf_result;
    private TextView textView_hf_comment;
    private TextView textView_hf_time;
    private TextView textView_hf_startTime;

    @Override
    public int layoutResID() {
        return R.layout.act_user_huifang_order_info;
    }

    @Override
    public void initView() {
        initNavigationBar("客户回访详情");
        mResultInfo = (getTaskListBean) getIntent().getSerializableExtra("OrderInfo");
        funUserHuifangInfoActivity = this;
        // Views are bound before the request is sent because the response callback writes into
        // them directly.
        initview();
        getKeHuHFListInfo();
    }

    @Override
    protected void onDestroy() {
        // Comparing with this keeps the destruction of an older instance from clearing a newer
        // instance's reference.
        if (funUserHuifangInfoActivity == this) {
            funUserHuifangInfoActivity = null;
        }
        super.onDestroy();
    }

    private void initview() {
        textView_hf_sn = (TextView) findViewById(R.id.act_user_huifang_info_huifang_sn);
        textView_hf_name = (TextView) findViewById(R.id.act_user_huifang_info_huifang_name);
        layout_hf_result = (LinearLayout) findViewById(R.id.act_user_huifang_info_huifang_result_layout);
        textView_hf_result = (TextView) findViewById(R.id.act_user_huifang_info_huifang_result);
        layout_hf_comment = (LinearLayout) findViewById(R.id.act_user_huifang_info_huifang_comment_layout);
        textView_hf_comment = (TextView) findViewById(R.id.act_user_huifang_info_huifang_comment);
        textView_hf_time = (TextView) findViewById(R.id.act_user_huifang_info_huifang_time);
        textView_hf_startTime = (TextView) findViewById(R.id.act_user_huifang_info_huifang_start_time);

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

        // The xiaohu block is hidden here, and initData leaves it unchanged.
        layout_xiaohu.setVisibility(View.GONE);
    }

    private void initData(GetTaskDetailBean resultInfo) {
        // Only the sn comes from the list item; everything else comes from the fetched detail. The
        // "" + prefixes turn a null value into the text null rather than passing null to setText.
        textView_hf_sn.setText("回访单号:" + mResultInfo.getSn());
        textView_hf_name.setText("" + resultInfo.getOp_name());
        textView_hf_result.setText("" + resultInfo.getResult_text());
        textView_hf_comment.setText("" + resultInfo.getRemark_info());
        textView_hf_time.setText("回访时间:" + resultInfo.getEnd_time());
        textView_hf_startTime.setText("任务开始时间:" + resultInfo.getStart_time());

        // TextUtils.isEmpty is true for both null and "", so the result and remark rows are hidden
        // whenever the server leaves those values out. This method only ever hides those rows and
        // never shows them again.
        if (TextUtils.isEmpty(resultInfo.getResult_text())) {
            layout_hf_result.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(resultInfo.getRemark_info())) {
            layout_hf_comment.setVisibility(View.GONE);
        }

        // Everything from the first "[" to the end is greyed. Example: name "abc" and type "x"
        // give "用户:abc[x]", with "[" at index 6, so indices 6 to 9 are coloured. A "[" inside the
        // name would move the start of the grey run earlier.
        String str = "用户:" + resultInfo.getUser_name() + "[" + resultInfo.getType_name() + "]";
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        ForegroundColorSpan greySpan = new ForegroundColorSpan(Color.parseColor("#999999"));
        builder.setSpan(greySpan, str.indexOf("["), str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_username.setText(builder);
        tv_userType.setText(resultInfo.getAttr_name());
        tv_phone.setText(resultInfo.getMobile());
        tv_addrss.setText(resultInfo.getAddress());

        String str_shop = "隶属门店:" + resultInfo.getShop_name() + "[" + resultInfo.getShop_type() + "]";
        SpannableStringBuilder builder_shop = new SpannableStringBuilder(str_shop);
        ForegroundColorSpan greySpan_shop = new ForegroundColorSpan(Color.parseColor("#999999"));
        builder_shop.setSpan(greySpan_shop, str_shop.indexOf("["), str_shop.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView_shopName.setText(builder_shop);
        // Only the salesman name has a null fallback to empty text. Arrears and the other values
        // are concatenated as they are, so a null value appears as the text null after its label
        // or after the currency sign.
        textView_sqgName.setText("开户人:" + (resultInfo.getSalesman_name() == null ? "" : resultInfo.getSalesman_name()));
        textView_kaihuName.setText("订气次数:" + resultInfo.getBuy_time() + "");
        textView_kaihu_time.setText("开户时间:" + resultInfo.getCreate_time());
        textView_gas_last_time.setText("最近订气:" + resultInfo.getLast_time());
        textView_money_doposit.setText("￥" + resultInfo.getDeposit_money());
        textView_money_balance.setText("￥" + resultInfo.getSpare_money());
        textView_money_qiankuan.setText("￥" + resultInfo.getArrears_money());
    }

    private void getKeHuHFListInfo() {
        GetTaskDetailRequest request = new GetTaskDetailRequest();
        // 组合参数
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        // The task is looked up by the list item's sn, together with the stored token and user id.
        request.setSn(mResultInfo.getSn());

        APIClient.getTaskDetail(request, new AsyncHttpResponseHandler() {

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
                    // getString returns a nested object as its JSON text, which Gson maps into
                    // GetTaskDetailBean when the code is 1; any other code shows resultInfo in a
                    // dialog.
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("resultCode");
                    String info = jsonObject.getString("resultInfo");
                    if (code == 1) {
                        resultInfo = gson.fromJson(info, GetTaskDetailBean.class);
                        Log.i("gg", resultInfo.toString());
                        initData(resultInfo);
                    } else {
                        new AlertDialog(FunUserHuifangOrderInfoActivity.this)
                                .builder()
                                .setMsg("" + info).show();
                    }
                } catch (Exception e) {
                    // JSON errors, missing keys, or exceptions while filling the views end here
                    // with a log entry and a parse-failure toast. The screen stays open showing
                    // whatever was set before the failure.
                    Log.e("gg", "task detail response failed", e);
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

/*
 * Shows one shipper payment record, handed in through the "OrderInfo" intent extra, and lets the
 * user confirm it. initView writes the record's name, amount, balance, times and operator into the
 * views. It then chooses by status whether the submit button or the confirmation block is visible.
 * A tap calls getMoneySqgSubmit, which blocks repeat sends with isInterEnd and a per-record check,
 * posts the confirmation and closes the screen on a reply that carries an integer resultCode and a
 * resultInfo string.
 */
package com.bj.ruiqi.icpos.activity;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.MoneySqgSubmitRequest;
import com.bj.ruiqi.icpos.http.net.SqgRurnInResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.SubmitSingleUtile;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

/**
 * 送气工缴款详情页面
 */
public class SqgRurnInActivity extends HFBaseActivity {
    private TextView tv_sqgName;
    private TextView tv_status;
    private TextView tv_money;
    private TextView tv_balance;
    private TextView tv_moneyTime;
    private LinearLayout layout_end;
    private TextView tv_end_time;
    private TextView tv_end_name;
    private TextView btn_submit;
    private long lastClick;//按钮点击间隔

    /**
     * 上页面传递过来的参数数据
     */
    private SqgRurnInResponse.SqgRurnInData resultInfo = null;
    /**
     * Cleared on a submit tap and set back to true when no request is sent or the request or its
     * reply fails, so a later tap can send the payment confirmation again.
     */
    private boolean isInterEnd = true;//防止重复提交

    @Override
    public int layoutResID() {
        return R.layout.act_sqg_rutn_in;
    }

    @Override
    public void initView() {
        initNavigationBar("送气工缴款");

        resultInfo = (SqgRurnInResponse.SqgRurnInData) getIntent().getSerializableExtra("OrderInfo");
        //送气工信息
        tv_sqgName = (TextView) findViewById(R.id.act_sqg_rutn_in_left_sqgName);
        tv_status = (TextView) findViewById(R.id.act_sqg_rutn_in_right_status);
        //上缴金额
        tv_money = (TextView) findViewById(R.id.act_sqg_rutn_ine_money_put);
        //用户余额
        tv_balance = (TextView) findViewById(R.id.act_sqg_rutn_ine_money_balance);
        //上缴操作时间
        tv_moneyTime = (TextView) findViewById(R.id.act_sqg_rutn_ine_do_time);
        layout_end = (LinearLayout) findViewById(R.id.act_sqg_rutn_ine_end_layout);
        //上缴最后确认时间和操作员
        tv_end_time = (TextView) findViewById(R.id.act_sqg_rutn_ine_end_time);
        tv_end_name = (TextView) findViewById(R.id.act_sqg_rutn_ine_end_name);

        btn_submit = (TextView) findViewById(R.id.act_sqg_rutn_in_subimt);

        if (resultInfo != null) {
            tv_sqgName.setText("送气工：" + resultInfo.getShipper_name());
            // The amount is prefixed with the currency sign, e.g. getMoney() "120.50" gives
            // "￥120.50".
            String string = "￥" + resultInfo.getMoney();
            SpannableStringBuilder builder = new SpannableStringBuilder(string);
            // The span covers index 0 to 1, only the sign, and AbsoluteSizeSpan(int) sizes it at
            // 36 pixels; the digits keep the view's own text size.
            builder.setSpan(new AbsoluteSizeSpan(36), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_money.setText(builder);
            tv_balance.setText("账户余额：￥" + resultInfo.getBalance());
            tv_moneyTime.setText("上缴时间:" + resultInfo.getTime());

            tv_end_time.setText("确认时间:" + resultInfo.getTime());
            tv_end_name.setText("操作员:" + resultInfo.getAdmin_user());

            String status;
            // Only "0" counts as unconfirmed: the submit button shows and the confirmation block
            // hides; any other status, e.g. "1", does the reverse.
            if (resultInfo.getStatus().equals("0")) {
                status = "未确认";
                btn_submit.setVisibility(View.VISIBLE);
                layout_end.setVisibility(View.GONE);
            } else {
                status = "已确认";
                btn_submit.setVisibility(View.GONE);
                layout_end.setVisibility(View.VISIBLE);
            }
            tv_status.setText(status);
        }
        // Attached whatever the status; with a status other than "0" the button is hidden and
        // cannot be tapped.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMoneySqgSubmit();
            }
        });
    }

    private void getMoneySqgSubmit() {

        if (isInterEnd) {
            isInterEnd = false;
            // The check uses the record id; when it returns true the flag is restored at once,
            // since no callback will run.
            if (SubmitSingleUtile.isNoSingle(resultInfo.getId())) {
                showToast("该订单已提交");
                isInterEnd = true;
            } else {
                MoneySqgSubmitRequest request = new MoneySqgSubmitRequest();
                // The record id is sent as pay_id together with the shipper id and the stored
                // shop, operator name, token and user id.
                request.setPay_id(resultInfo.getId());
                request.setShipper_id(resultInfo.getShipper_id());
                request.setShop_id(MyPerference.getShop_id());
                request.setUser_name(MyPerference.getUserName());
                request.setToken(MyPerference.getUserToken());
                request.setUser_id(MyPerference.getUser_id());

                APIClient.getMoneySqgSubmit(request, new AsyncHttpResponseHandler() {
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
                            // The value is not kept, but org.json's getInt throws when
                            // "resultCode" is missing or cannot be read as an int, so such a reply
                            // goes to the catch and keeps the screen open.
                            jsonObject.getInt("resultCode");
                            showToast(jsonObject.getString("resultInfo"));
                            // Any reply that parses closes the screen whatever resultCode says,
                            // leaving the flag false.
                            finish();
                        } catch (Exception e) {
                            // Restored so the user can tap submit again after an unreadable reply.
                            isInterEnd = true;
                            showToast("提交失败");
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        // A transport failure also restores the flag, so the user can send again.
                        isInterEnd = true;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Only hides the loading view; the flag is released on the failure paths
                        // above, not here.
                        hideLoadingView();
                    }
                });
            }
        }
    }
}

/*
 * Lets the user pick a follow-up date no earlier than today and a shipper, then sends a restart
 * request for the customer id passed in the launching intent. initView reads that id, sends the
 * name field to SelectPopupWindow for a result and builds the date dialog. onActivityResult stores
 * the chosen record and shows its name. The submit button checks startTimeString and calls
 * doVisitRestart. On success, that call closes this screen and the open FunUserHuifangInfoActivity
 * instance, if there is one.
 */
package com.bj.ruiqi.icpos.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.KeHuHuiFangListInfoRequest;
import com.bj.ruiqi.icpos.http.net.ShipperDataResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.StringUtils;
import com.bj.ruiqi.icpos.utils.TimeUtil;
import com.bj.ruiqi.icpos.view.AlertDialog;
import com.bj.ruiqi.icpos.view.SelectPopupWindow;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Calendar;

import org.json.JSONObject;

public class FunOpenHuiFangActivity extends HFBaseActivity implements View.OnClickListener {

    /**
     * Customer id from the "kehu_id" intent extra, sent unchanged; it is null if the extra is
     * absent.
     */
    private String kehu_id;

    private TextView textView_OpenTime;      //时间
    private int year;
    private int month;
    private int day;
    private Calendar calendar;
    /**
     * Filled from the "OrderInfo" result extra; here only its shipper name is read, to fill the
     * name label.
     */
    private ShipperDataResponse.ShipperDataResultInfo isChangedInfo = null;
    private TextView textView_OpenName;      //姓名
    private TextView textView_submit;      //提交
    private DatePickerDialog mDatePickerDialog = null;
    /**
     * Date as "year-month-day" with a 1-based, unpadded month. initView presets it to today, so a
     * submit without any pick sends today's date.
     */
    private String startTimeString = "";
    private long startTimeLong = 0;
    private DatePicker mDatePicker = null;

    @Override
    public int layoutResID() {
        return R.layout.act_open_huifang;
    }

    @Override
    public void initView() {

        initNavigationBar("开启回访");

        kehu_id = getIntent().getStringExtra("kehu_id");

        textView_OpenTime = (TextView) findViewById(R.id.act_open_huifang_time);
        textView_OpenName = (TextView) findViewById(R.id.act_open_huifang_user);
        textView_submit = (TextView) findViewById(R.id.act_open_huifang_submit);

        initTimeView();

        textView_OpenName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 with the extras "OrderStetus"=4 and "activity_flag"=0; the reply
                // arrives in onActivityResult.
                Intent mIntent = new Intent(getApplicationContext(), SelectPopupWindow.class);
                mIntent.putExtra("OrderStetus", 4);
                mIntent.putExtra("activity_flag", 0);
                startActivityForResult(mIntent, 1);
            }
        });

        textView_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the submit button is registered with this listener; the name and time fields have
        // their own.
        if (v == textView_submit) {


            if (StringUtils.isEmpty(startTimeString)) {
                new AlertDialog(this).builder().setMsg("请选择时间").show();
            } else {
                doVisitRestart();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK and non-null data replaces the selection; a cancelled
        // pick keeps the previous name.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                isChangedInfo = (ShipperDataResponse.ShipperDataResultInfo) data.getSerializableExtra("OrderInfo");
                textView_OpenName.setText("" + isChangedInfo.getShipper_name());
            }
        }
    }

    private void initTimeView() {
        calendar = Calendar.getInstance();

        year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so the string below adds 1: month index 2 is written as
        // "-3-".
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // No date-set listener is passed; the positive button set on each tap reads the picker
        // directly instead.
        mDatePickerDialog = new DatePickerDialog(FunOpenHuiFangActivity.this,
                DatePickerDialog.THEME_HOLO_LIGHT, null, year, month,
                day);

        Log.i("gg", "月=" + month);

        startTimeString = year + "-" + (month + 1) + "-" + day;

        // Final so the button listener can capture it; it serves both as the picker minimum and as
        // the lower bound in the accept check.
        final long todayLong = TimeUtil.getLongDate(startTimeString);

        textView_OpenTime.setText(startTimeString);

        //初始化日期控件
        mDatePicker = mDatePickerDialog.getDatePicker();

        // Days before today's value are disabled in the picker, since setMinDate takes
        // milliseconds.
        mDatePicker.setMinDate(todayLong);

        textView_OpenTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The buttons are reassigned on every tap, just before the dialog is shown.
                mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    //添加确定按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int year = mDatePicker.getYear();
                        int month = mDatePicker.getMonth() + 1;
                        int day = mDatePicker.getDayOfMonth();
                        String stre = "";
                        stre = year + "-" + month + "-" + day;

                        startTimeLong = TimeUtil.getLongDate(stre);
                        // A rejected pick leaves startTimeString and the label at the last
                        // accepted date, although startTimeLong now holds the rejected value.
                        if (startTimeLong < todayLong) {
                            showToast("时间不能小于当天");
                        } else {
                            startTimeString = "";
                            startTimeString = stre;
                            textView_OpenTime.setText(startTimeString);
                        }
                        Log.i("gg", "stre=" + startTimeString);

                    }
                });

                mDatePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    //添加取消按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDatePickerDialog.dismiss();
                    }
                });
                mDatePickerDialog.show();

            }
        });

    }

    private void doVisitRestart() {
        KeHuHuiFangListInfoRequest request = new KeHuHuiFangListInfoRequest();

        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());

        request.setKehu_id(kehu_id);

        // Recomputed from the accepted string, so the value sent always matches the date on
        // screen.
        startTimeLong = TimeUtil.getLongDate(startTimeString);

        // Integer division by 1000 drops the remainder, and concatenating "" turns the quotient
        // into the decimal string the request field takes.
        request.setNext_time(startTimeLong / 1000 + "");

        APIClient.doVisitRestart(request, new AsyncHttpResponseHandler() {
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

                    // A resultCode of 1 counts as success. For any other code, resultInfo is shown
                    // in an alert instead of a toast.
                    if (code == 1) {
                        showToast(info);

                        // A static reference to the detail screen; finishing it as well means both
                        // screens close together.
                        if (FunUserHuifangInfoActivity.funUserHuifangInfoActivity != null) {

                            FunUserHuifangInfoActivity.funUserHuifangInfoActivity.finish();
                        }
                        finish();

                    } else {
                        new AlertDialog(FunOpenHuiFangActivity.this).builder().setMsg("" + info).show();
                    }
                } catch (Exception e) {
                    // Reached when the body is not JSON or lacks resultCode or resultInfo.
                    new AlertDialog(FunOpenHuiFangActivity.this).builder().setMsg("提交失败，请重试").show();

                }


            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

}

/*
 * Lists the shop's sales-income records in a pull-to-refresh, load-more list, filtered by an
 * optional start and end date. initView wires the list and the two date rows, then calls
 * onRefresh. Every later reload goes through onRefresh or onLoadMore, which set page and call
 * getMoneySale. getMoneySale sends the shop, user, token, date strings and page to the server. Its
 * handler replaces the rows and the total label on page 1 and appends rows on later pages. The
 * page field is shared by these callers and the handler, and the date strings go out with every
 * request, so a confirmed date takes effect through the refresh it triggers.
 */
package com.bj.ruiqi.icpos.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.MoneySaleAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.MoneySaleResultInfo;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.MoneySaleListResponse;
import com.bj.ruiqi.icpos.http.net.UserDealLogRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.TimeUtil;
import com.bj.ruiqi.icpos.view.MyListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 销售收入
 */
public class MoneySaleActivity extends HFBaseActivity implements MyListView.OnLoadMoreListener, MyListView.OnRefreshListener {

    private MyListView myListView;
    private MoneySaleAdapter mAdapter;
    /**
     * Pages start at 1. onRefresh resets this to 1 and onLoadMore increments it before fetching,
     * so it names the page last requested, and a load-more that fails steps it back. The response
     * handler reads it to choose between replacing and appending rows.
     */
    private int page = 1;

    /**
     * One dialog serves both date rows. Each row's click handler rebinds the dialog's buttons
     * before showing it, so the confirm action always belongs to the row last tapped.
     */
    private DatePickerDialog mDatePickerDialog = null;// 时间对话框

    private TextView tv_sale_zoon;
    private TextView tv_incomeMoney;
    private TextView tv_payMoney;
    private TextView tv_balance;
    private TextView tv_incomeMoney_msg;
    private TextView tv_payMoney_msg;
    private TextView tv_balance_msg;


    private TextView tv_startTime;// 起始时间
    private RelativeLayout startTime_layout;
    private RelativeLayout endTime_layout; //选择时间布局
    private TextView tv_endTime;  // 结束时间

    /**
     * Empty until a start date is confirmed. It is sent unchanged as the start filter, so requests
     * made before any pick carry an empty string.
     */
    private String startTimeString = "";
    private String endTimeString = "";
    /**
     * Stays 0 until a start date is accepted, so before that the end-date check compares the
     * chosen end against 0.
     */
    private long startTimeLong = 0;
    private long endTimeLong = 0;
    private Calendar calendar;
    private int year;
    private int month;
    private int day;

    private DatePicker mDatePicker = null;
    private LinearLayout layout_up;

    /**
     * Rows handed to the adapter. On page 1 this field is pointed at the list from the response,
     * and later pages append to that same list.
     */
    private List<MoneySaleResultInfo> saleMoneyData = new ArrayList<>();

    @Override
    public int layoutResID() {
        // Layout shared with MoneySqgSetActivity. initView hides layout_up and shows the
        // sales-total label, neither of which MoneySqgSetActivity touches.
        return R.layout.act_sqg_set_money;
    }

    @Override
    public void initView() {
        initNavigationBar("销售收入");

        layout_up = (LinearLayout) findViewById(R.id.layout_up);
        layout_up.setVisibility(View.GONE);
        tv_incomeMoney_msg = (TextView) findViewById(R.id.act_money_sqg_set_incomeMoney_msg);
        tv_payMoney_msg = (TextView) findViewById(R.id.act_money_sqg_set_payMoney_msg);
        tv_balance_msg = (TextView) findViewById(R.id.act_money_sqg_set_balace_msg);
        tv_sale_zoon = (TextView) findViewById(R.id.act_money_sqg_set_sale_zoon);
        tv_sale_zoon.setVisibility(View.VISIBLE);

        tv_incomeMoney = (TextView) findViewById(R.id.act_money_sqg_set_incomeMoney);
        tv_payMoney = (TextView) findViewById(R.id.act_money_sqg_set_payMoney);
        tv_balance = (TextView) findViewById(R.id.act_money_sqg_set_balace);

        // Here these three views get fixed texts, not amounts from the response.
        tv_incomeMoney.setText("燃气销售");
        tv_payMoney.setText("配件销售");
        tv_balance.setText("销售合计");

        myListView = (MyListView) findViewById(R.id.act_money_sqg_set_listview);
        mAdapter = new MoneySaleAdapter(context);
        myListView.setAdapter(mAdapter);

        // Both gestures call back into this activity: a pull runs onRefresh, and reaching the end
        // runs onLoadMore while load-more is enabled. The response handler later switches
        // load-more off when a page comes back short.
        myListView.setCanRefresh(true);
        myListView.setCanLoadMore(true);
        myListView.setAutoLoadMore(true);
        myListView.setOnLoadListener(this);
        myListView.setOnRefreshListener(this);
        myListView.setEndFootVisiable(true);

        initTimeView();
        // First load: page 1 with both date strings still empty.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the handler replace the rows and reread the total, so every
        // date change reloads through here.
        page = 1;
        getMoneySale();
    }

    @Override

    public void onLoadMore() {
        // Advances before fetching so the request asks for the next page. If that request does not
        // succeed, onFinish in getMoneySale steps the counter back, so the next attempt repeats
        // this page.
        page += 1;
        getMoneySale();
    }

    private void initTimeView() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // No date-set callback is passed. The positive button installed on each row click reads
        // the picker directly instead. The dialog opens on today's date.
        mDatePickerDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, null, year, month, day);

        Log.i("gg", "月=" + month);
        tv_startTime = (TextView) findViewById(R.id.layout_startTime_msg);
        tv_endTime = (TextView) findViewById(R.id.layout_endTime_msg);

        startTime_layout = (RelativeLayout) findViewById(R.id.layout_start_time_layout);
        endTime_layout = (RelativeLayout) findViewById(R.id.layout_end_time_layout);

        startTime_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDatePicker = mDatePickerDialog.getDatePicker();
                        int year = mDatePicker.getYear();
                        // DatePicker months count from 0, so index 2 becomes month 3 here. The
                        // parts are joined without zero padding, so single-digit months and days
                        // appear as one digit.
                        int monthOfYear = mDatePicker.getMonth() + 1;
                        int dayOfMonth = mDatePicker.getDayOfMonth();

                        String startTime = year + "";
                        startTime += "-";
                        startTime += monthOfYear;
                        startTime += "-";
                        startTime += dayOfMonth;
                        // This value is kept only once the checks below accept it.
                        long chosenStartLong = TimeUtil.getLongDate(startTime);


                        // Rejects a date whose parsed value is not before the current time. It
                        // also rejects a date after the confirmed end, which is parsed again from
                        // endTimeString. In either case the old start stays.
                        if (chosenStartLong >= System.currentTimeMillis()) {
                            showToast("起始时间不能大于当前时间");

                        } else if (!endTimeString.isEmpty() && chosenStartLong > TimeUtil.getLongDate(endTimeString)) {
                            showToast("起始时间不能大于结束时间");
                        } else {
                            startTimeLong = chosenStartLong;
                            startTimeString = "";
                            startTimeString = startTime;
                            tv_startTime.setText(startTimeString);
                            // Reloads from page 1 so the list and total reflect the new range.
                            onRefresh();
                        }
                    }
                });

                // Rebound on every click together with the positive button, because both rows
                // share the dialog object.
                mDatePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        mDatePickerDialog.dismiss();
                    }
                });

                mDatePickerDialog.show();
            }
        });

        endTime_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DatePicker mDatePicker = mDatePickerDialog.getDatePicker();
                        int year = mDatePicker.getYear();
                        int monthOfYear = mDatePicker.getMonth() + 1;
                        int dayOfMonth = mDatePicker.getDayOfMonth();

                        String endTime = year + "";
                        endTime += "-";
                        endTime += monthOfYear;
                        endTime += "-";
                        endTime += dayOfMonth;

                        endTimeLong = TimeUtil.getLongDate(endTime);

                        // The end date must parse to before now and must not precede
                        // startTimeLong, which holds the last accepted start or 0.
                        if (endTimeLong >= System.currentTimeMillis()) {
                            showToast("结束时间不能大于当前时间");
                        } else {
                            if (startTimeLong > endTimeLong) {
                                showToast("起始时间不能大于结束时间");
                            } else {
                                endTimeString = "";
                                endTimeString = endTime;
                                tv_endTime.setText(endTimeString);
                                // Reloads from page 1 with the new end date.
                                onRefresh();
                            }
                        }
                    }
                });

                mDatePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        mDatePickerDialog.dismiss();
                    }
                });

                mDatePickerDialog.show();
            }
        });

    }

    private void getMoneySale() {
        UserDealLogRequest request = new UserDealLogRequest();
        request.setShop_id(MyPerference.getShop_id());
        request.setStart_time(startTimeString);
        request.setEnd_time(endTimeString);
        request.setPage(page);
        // Captured at send time so the callbacks can tell whether onRefresh or onLoadMore has
        // changed page since this request went out.
        final int requestPage = page;
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        APIClient.getMoneySale(request, new AsyncHttpResponseHandler() {

            // Set only when the body parses and reports success. onFinish reads it to decide
            // whether a load-more failed.
            private boolean loaded = false;

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Gson gson = new Gson();
                try {
                    MoneySaleListResponse response = gson.fromJson(content, MoneySaleListResponse.class);

                    if (response.isSuccess()) {
                        // Reads the shared page field, not requestPage, to choose between
                        // replacing and appending.
                        if (page == 1) {
                            saleMoneyData.clear();
                            saleMoneyData = response.getResultInfo().getList();
                            // The total label changes only on page-1 loads.
                            tv_sale_zoon.setText("销售总额：￥" + response.getResultInfo().getData().getTotal());
                        } else {
                            showToast("page" + page);
                            saleMoneyData.addAll(response.getResultInfo().getList());
                        }
                        mAdapter.setList(saleMoneyData);

                        // Empty means no rows across all pages loaded so far, and in that case the
                        // placeholder view is shown.
                        if (saleMoneyData.size() == 0) {
                            showNoMessageView(R.string.no_message, R.drawable.img_no_order);
                        } else {
                            hideNoMessageView();
                        }
                        // A page with fewer than 15 rows is taken as the last one. A page of 15
                        // keeps load-more on, while 14 or fewer turn it off until a later response
                        // returns 15 or more.
                        if (response.getResultInfo().getList().size() < 15) {
                            myListView.setCanLoadMore(false);
                        } else {
                            myListView.setCanLoadMore(true);
                        }
                        loaded = true;
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Closes the refresh or load-more indicator based on the current page. Page 1 ends
                // the pull-to-refresh state and later pages end the footer loading state.
                if (page == 1){
                    myListView.onRefreshComplete();
                }else {
                    myListView.onLoadMoreComplete();
                }
                // Steps back only for a load-more that did not succeed, and only if no newer
                // refresh or load-more changed page meanwhile. A failed request for page 3 leaves
                // page at 2. If a refresh started in between, page is already 1 and is left alone.
                if (!loaded && page == requestPage && page > 1) {
                    page -= 1;
                }

            }
        });
    }
}

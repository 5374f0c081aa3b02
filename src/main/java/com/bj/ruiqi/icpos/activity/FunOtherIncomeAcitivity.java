/*
 * Shows a paged, pull-to-refresh list of other-income records for the current shop between a start
 * date and an end date, with the range total above the list. Both dates start at today. Tapping
 * either date row opens one shared date dialog, and an accepted date updates its label and reloads
 * from page 1. onRefresh resets page to 1 and onLoadMore advances it. Both call getMoneyOtherSet,
 * whose handler either replaces moneyOtherData (page 1) or appends to it, then passes the list to
 * the adapter. A refresh also runs each time the activity resumes.
 */
package com.bj.ruiqi.icpos.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.FunOtherIncomeAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.MoneyOtherSetBean;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.GetMoneyOtherSetRespones;
import com.bj.ruiqi.icpos.http.net.UserDealLogRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.TimeUtil;
import com.bj.ruiqi.icpos.view.MyListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FunOtherIncomeAcitivity extends HFBaseActivity implements MyListView.OnLoadMoreListener, MyListView.OnRefreshListener {

    private int year;
    private int month;
    private int day;

    private Calendar calendar;

    private FunOtherIncomeAdapter mAdapter;
    private DatePickerDialog mDatePickerDialog = null;
    /**
     * Sent as time_start in "year-month-day" form with a 1-based, unpadded month; endTimeString
     * below uses the same form for time_end.
     */
    private String startTimeString = "";
    private String endTimeString = "";
    /**
     * Seeded with today in initTimeView and changed only when a start pick is accepted; the end
     * check compares against it.
     */
    private long startTimeLong = 0;
    /**
     * Written on every end pick, accepted or not; the start check parses endTimeString instead of
     * reading this field.
     */
    private long endTimeLong = 0;
    private DatePicker mDatePicker = null;
    /**
     * 1-based page number of the most recent request, moved by onRefresh, onLoadMore and the
     * failure rollback.
     */
    private int page = 1;
    private MyListView myListView;
    private TextView textView_money_all;
    /**
     * Replaced by the server's list on page 1 and extended by later pages.
     */
    private List<MoneyOtherSetBean> moneyOtherData = new ArrayList<>();

    private RelativeLayout startTime_layout;
    private RelativeLayout endTime_layout;

    @Override
    public int layoutResID() {
        return R.layout.act_fun_other_income;
    }

    @Override
    public void initView() {

        initNavigationBar("其他收入");
        getTitleLin().setBackgroundResource(R.drawable.img_title_bg_title);

        textView_money_all = (TextView) findViewById(R.id.act_fun_other_income_money_all);
        myListView = (MyListView) findViewById(R.id.act_fun_other_income_mylistview);

        mAdapter = new FunOtherIncomeAdapter(this);
        myListView.setAdapter(mAdapter);
        myListView.setCanRefresh(true);
        myListView.setCanLoadMore(true);
        myListView.setAutoLoadMore(true);
        myListView.setOnLoadListener(this);
        myListView.setOnRefreshListener(this);

        initTimeView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    private void initTimeView() {
        calendar = Calendar.getInstance();

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        mDatePickerDialog = new DatePickerDialog(FunOtherIncomeAcitivity.this, DatePickerDialog.THEME_HOLO_LIGHT, null, year, month, day);

        Log.i("gg", "月=" + month);

        final TextView tv_startTime = (TextView) findViewById(R.id.layout_startTime_msg);
        final TextView tv_endTime = (TextView) findViewById(R.id.layout_endTime_msg);

        startTimeString = year + "-" + (month + 1) + "-" + day;

        tv_startTime.setText(startTimeString);
        // Seeded here because the end check reads startTimeLong before any start date has been
        // picked.
        startTimeLong = TimeUtil.getLongDate(startTimeString);

        endTimeString = year + "-" + (month + 1) + "-" + day;

        tv_endTime.setText(endTimeString);

        startTime_layout = (RelativeLayout) findViewById(R.id.layout_start_time_layout);
        endTime_layout = (RelativeLayout) findViewById(R.id.layout_end_time_layout);
        // Both rows share mDatePickerDialog; each tap rewrites the positive button so that it
        // updates the field that was tapped.
        startTime_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDatePicker = mDatePickerDialog.getDatePicker();
                        int year = mDatePicker.getYear();
                        int month = mDatePicker.getMonth() + 1;
                        int day = mDatePicker.getDayOfMonth();
                        String stre = "";
                        stre = year + "-" + month + "-" + day;
                        // startTimeLong changes only when a start date is accepted.
                        long pickedStartLong = TimeUtil.getLongDate(stre);
                        // A start date is accepted only if it is before the current moment and not
                        // after the end date. With an end date of day 5, picking day 6 shows the
                        // second toast and keeps the old start.
                        if (pickedStartLong >= System.currentTimeMillis()) {
                            showToast("起始时间不能大于当前时间");
                        } else if (pickedStartLong > TimeUtil.getLongDate(endTimeString)) {
                            showToast("起始时间不能大于结束时间");
                        } else {
                            startTimeLong = pickedStartLong;
                            startTimeString = "";
                            startTimeString = stre;
                            tv_startTime.setText(startTimeString);

                            // Each accepted date restarts paging from page 1 with the new range.
                            onRefresh();
                        }
                    }
                });
                mDatePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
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
                        int month = mDatePicker.getMonth() + 1;
                        int day = mDatePicker.getDayOfMonth();
                        String stre = "";
                        stre = year + "-" + month + "-" + day;
                        endTimeLong = TimeUtil.getLongDate(stre);

                        // An end date is rejected if it is not before the current moment, or if it
                        // falls before the accepted start.
                        if (endTimeLong >= System.currentTimeMillis()) {
                            showToast("结束时间不能大于当前时间");
                        } else if (startTimeLong > endTimeLong) {
                            showToast("起始时间不能大于结束时间");
                        } else {
                            endTimeString = "";
                            endTimeString = stre;
                            tv_endTime.setText(endTimeString);
                            onRefresh();

                        }
                    }
                });
                mDatePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    // 添加取消按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDatePickerDialog.dismiss();
                    }
                });
                mDatePickerDialog.show();
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh always asks for the first page, whose handler resets the total and the list.
        page = 1;
        getMoneyOtherSet();
    }

    @Override
    public void onLoadMore() {
        // Advances optimistically; a failed or unsuccessful response rolls it back.
        page += 1;
        getMoneyOtherSet();
    }

    private void getMoneyOtherSet() {
        UserDealLogRequest request = new UserDealLogRequest();
        request.setShop_id(MyPerference.getShop_id());
        request.setTime_start(startTimeString);
        request.setTime_end(endTimeString);
        request.setPage(page);
        // Captured so the handler knows which page it is answering, even if page changes while the
        // request is in flight.
        final int requestPage = page;
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        APIClient.getMoneyOtherSet(request, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                Gson gson = new Gson();

                try {
                    GetMoneyOtherSetRespones response = gson.fromJson(content, GetMoneyOtherSetRespones.class);

                    if (response.isSuccess()) {

                        if (requestPage == 1) {
                            String money = "￥" + response.getResultInfo().getDataTotal();
                            SpannableString spannableString = new SpannableString(money);
                            // The span starts at index 1, so "￥" keeps the default size and only
                            // the amount is drawn at 46 px.
                            spannableString.setSpan(new AbsoluteSizeSpan(46), 1, money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            textView_money_all.setText(spannableString);
                            // The old list is emptied, then the field is pointed at the response's
                            // list, which later pages append to.
                            moneyOtherData.clear();
                            moneyOtherData = response.getResultInfo().getData();
                        } else {
                            moneyOtherData.addAll(response.getResultInfo().getData());
                        }


                        mAdapter.setList(moneyOtherData);

                        // An empty result on any page swaps the list for the no-message
                        // placeholder.
                        if (moneyOtherData.size() == 0) {
                            showNoMessageView(R.string.no_message, R.drawable.img_no_order);
                        } else {
                            hideNoMessageView();
                        }


                        // A page with fewer than 15 rows is treated as the last one and turns off
                        // load-more.
                        if (response.getResultInfo().getData().size() < 15) {
                            myListView.setCanLoadMore(false);
                        } else {
                            myListView.setCanLoadMore(true);
                        }
                    } else if (page == requestPage && page > 1) {
                        page--;
                    }

                } catch (Exception e) {
                    // Catches malformed JSON and missing result fields, such as a null resultInfo.
                    showToast("数据加载失败");
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Network failures use the same rollback rule as unsuccessful responses.
                if (page == requestPage && page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs whatever the outcome, so both the refresh and load-more indicators always
                // stop.
                myListView.onRefreshComplete();
                myListView.onLoadMoreComplete();
            }
        });

    }
}

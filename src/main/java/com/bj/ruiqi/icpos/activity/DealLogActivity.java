/*
 * Shows one user's paged transaction log, optionally narrowed to a date range. The user comes from
 * a serialized list item passed in the intent. Pull-to-refresh and auto load-more drive the page
 * counter. getDealLog sends the current page, the date strings and the stored shop and session
 * values. Its callback replaces or appends rows, updates the two balance totals on the first page,
 * and turns load-more on or off from the page size. It also steps the counter back when a later
 * page fails. Start and end dates are picked in one shared dialog, and each accepted date reloads
 * from page 1.
 */
package com.bj.ruiqi.icpos.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.FunUserDealLogListveiwAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.UserDealLogBean;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.UserDealLogRequest;
import com.bj.ruiqi.icpos.http.net.UserDealLogResponse;
import com.bj.ruiqi.icpos.http.net.UserListResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.TimeUtil;
import com.bj.ruiqi.icpos.view.MyListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 功能：用户交易记录
 */
public class DealLogActivity extends HFBaseActivity implements MyListView.OnLoadMoreListener, MyListView.OnRefreshListener {
    private FunUserDealLogListveiwAdapter mAdapter;
    private TextView textView_add_money;
    private TextView textView_bus_money;
    private MyListView myListView;
    /**
     * Pages start at 1. onRefresh resets the page to 1 and onLoadMore adds one; a failed
     * load-more takes it back, so the value names the last page shown.
     */
    private int page = 1;
    /**
     * Read from the intent before the first request. getDealLog reads its kid, so it must be set
     * before any load runs.
     */
    private UserListResponse.UserListResultInfo resultinfo = null;

    //时间
    private DatePickerDialog mDatePickerDialog = null;
    /**
     * Holds the accepted date as year-month-day text and is sent as-is in every request. Both stay
     * empty until a date is accepted, and the start-date check skips the end comparison while
     * endTimeString is empty.
     */
    private String startTimeString = "";
    private String endTimeString = "";
    /**
     * This stays 0 until a start date is accepted, so the end-date check "start > end" lets any past
     * end date through.
     */
    private long startTimeLong = 0;
    /**
     * Written before the end date is validated, so it holds the last picked end date even when
     * that pick is rejected. The start-date check compares against endTimeString instead.
     */
    private long endTimeLong = 0;
    private DatePicker mDatePicker = null;
    private RelativeLayout startTime_layout, endTime_layout;

    private TextView tv_startTime, tv_endTime;

    /**
     * On page 1 this is replaced by the list object from the reply. Later pages are appended to
     * that same object, which is then handed to the adapter.
     */
    private List<UserDealLogBean> LogData = new ArrayList<UserDealLogBean>(); //数据bean

    @Override
    public int layoutResID() {
        return R.layout.act_deal_log;
    }

    @Override
    public void initView() {
        resultinfo = (UserListResponse.UserListResultInfo) getIntent().getSerializableExtra("OrderInfo");
        textView_add_money = (TextView) findViewById(R.id.act_deal_log_add_money);
        textView_bus_money = (TextView) findViewById(R.id.act_deal_log_bus_money);
        myListView = (MyListView) findViewById(R.id.act_shop_money_listview);
        // The adapter is created here but attached to the list view in the reply callback.
        mAdapter = new FunUserDealLogListveiwAdapter(context);

        initNavigationBar("交易记录");

        // Enables both pull-to-refresh and automatic load-more, with this activity receiving both
        // events.
        myListView.setCanRefresh(true);
        myListView.setCanLoadMore(true);
        myListView.setAutoLoadMore(true);
        myListView.setOnLoadListener(this);
        myListView.setOnRefreshListener(this);
        myListView.setEndFootVisiable(true);

        initTimeView();
        // The first load runs at page 1 with both date strings empty.
        onRefresh();

    }

    @Override
    public void onRefresh() {
        page = 1;
        getDealLog();
    }

    @Override
    public void onLoadMore() {
        page++;
        getDealLog();
    }

    /**
     * Today's date, used only as the dialog's initial selection.
     */
    private Calendar calendar = null;
    private int year, month, day;

    private void initTimeView() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // One dialog serves both date rows. Each row's click rebinds the positive and negative
        // buttons before showing it, so the confirm handler matches the row tapped. The date
        // callback is null, so the picked date is read through getDatePicker.
        mDatePickerDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, null, year, month, day);
        Log.i("gg", "月=" + month);
        tv_startTime = (TextView) findViewById(R.id.layout_startTime_msg);
        tv_endTime = (TextView) findViewById(R.id.layout_endTime_msg);

        startTime_layout = (RelativeLayout) findViewById(R.id.layout_start_time_layout);
        endTime_layout = (RelativeLayout) findViewById(R.id.layout_end_time_layout);

        startTime_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDatePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDatePicker = mDatePickerDialog.getDatePicker();
                        int year = mDatePicker.getYear();
                        // DatePicker months start at 0, so 1 is added. Month index 2 on day 5
                        // gives a string like year-3-5, with no zero padding.
                        int monthOfYear = mDatePicker.getMonth() + 1;
                        int dayOfMonth = mDatePicker.getDayOfMonth();
                        String dateStr = "";
                        dateStr = dateStr + year + "-" + monthOfYear + "-" + dayOfMonth;
                        long pickedStart = TimeUtil.getLongDate(dateStr);
                        // A pick is rejected if it is not before the current time, or if it falls
                        // after an already accepted end date. A rejected pick leaves the previous
                        // start date and label unchanged.
                        if (pickedStart >= System.currentTimeMillis()) {
                            showToast("起始时间不能大于当前时间");
                        } else if (!endTimeString.isEmpty() && pickedStart > TimeUtil.getLongDate(endTimeString)) {
                            showToast("起始时间不能大于结束时间");
                        } else {
                            // startTimeLong is updated only on acceptance, so the end-date check
                            // always compares against the last accepted start.
                            startTimeLong = pickedStart;
                            startTimeString = "";
                            startTimeString = dateStr;
                            tv_startTime.setText(startTimeString);
                            // A new start date discards the loaded pages and reloads from page 1.
                            onRefresh();
                        }
                    }
                });
                mDatePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {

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
                mDatePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DatePicker mDatePicker = mDatePickerDialog.getDatePicker();
                        int year = mDatePicker.getYear();
                        int monthOfYear = mDatePicker.getMonth() + 1;
                        int dayOfMonth = mDatePicker.getDayOfMonth();
                        String dateStr = "";
                        dateStr = dateStr + year + "-" + monthOfYear + "-" + dayOfMonth;
                        endTimeLong = TimeUtil.getLongDate(dateStr);
                        // A rejected end date leaves endTimeString and its label unchanged, so the
                        // request keeps using the previous end date.
                        if (endTimeLong >= System.currentTimeMillis()) {
                            showToast("结束时间不能大于当前时间");
                        } else if (startTimeLong > endTimeLong) {
                            showToast("起始时间不能大于结束时间");
                        } else {
                            endTimeString = "";
                            endTimeString = dateStr;
                            tv_endTime.setText(endTimeString);
                            // A new end date reloads from page 1.
                            onRefresh();
                        }

                    }
                });
                mDatePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDatePickerDialog.dismiss();

                    }
                });
                mDatePickerDialog.show();
            }
        });

    }

    /**
     * Builds one request from the current page, both date strings, the user's kid and the stored
     * shop id, token and user id.
     */
    private void getDealLog() {
        UserDealLogRequest request = new UserDealLogRequest();
        request.setShop_id(MyPerference.getShop_id());
        request.setStart_time(startTimeString);
        request.setEnd_time(endTimeString);
        request.setKid(resultinfo.getKid());
        request.setPage(page);
        // Captures the page this request is for, so the callback can tell which page it answers
        // even if page changes before the reply arrives.
        final int requestPage = page;
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        APIClient.getUserDealLog(request, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Gson gson = new Gson();
                try {
                    UserDealLogResponse response = gson.fromJson(content, UserDealLogResponse.class);
                    if (response.isSuccess()) {
                        // A first-page reply replaces the rows and the two totals. Any later page
                        // is appended and leaves the totals as they were.
                        if (requestPage == 1) {
                            // Clearing empties the previous list object, which the adapter may
                            // still be holding, before the reference moves to the new list.
                            LogData.clear();
                            LogData = response.getResultInfo().getData();
                            textView_add_money.setText("￥" + response.getResultInfo().getCz_balance());
                            textView_bus_money.setText("￥" + response.getResultInfo().getXf_balance());
                        } else {
                            LogData.addAll(response.getResultInfo().getData());
                        }
                        // The adapter is attached on every successful reply before the new list is
                        // set.
                        myListView.setAdapter(mAdapter);
                        mAdapter.setList(LogData);
                        // The empty-state view depends on the whole accumulated list, not just
                        // this page.
                        if (LogData.size() == 0) {
                            showNoMessageView(R.string.no_message, R.drawable.img_no_order);
                        } else {
                            hideNoMessageView();
                        }
                        // A page with fewer than 15 rows is treated as the last one. For example,
                        // 15 rows keeps load-more on, while 7 rows turns it off. A final page of
                        // exactly 15 rows leads to one more request that returns fewer and then
                        // stops.
                        if (response.getResultInfo().getData().size() < 15) {
                            myListView.setCanLoadMore(false);
                        } else {
                            myListView.setCanLoadMore(true);
                        }
                    } else if (page == requestPage && page > 1) {
                        page--;
                    }
                } catch (Exception e) {
                    if (page == requestPage && page > 1) {
                        page--;
                    }
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                if (page == requestPage && page > 1) {
                    page--;
                }
            }

            // Both spinners are ended after every request, whichever gesture started it.
            @Override
            public void onFinish() {
                super.onFinish();
                myListView.onRefreshComplete();
                myListView.onLoadMoreComplete();
            }
        });
    }
}

/*
 * Shows a paged list of delivery-staff login records for the current shop, optionally filtered by
 * a start and an end date picked from one shared date dialog. initView sets up the list's
 * pull-to-refresh and load-more callbacks and starts the first load. Both callbacks set page and
 * then call getSqgLoginInfo. An accepted date is checked against now and against the other bound,
 * stored as a string and a millisecond value, and then triggers a reload from page 1. Each
 * response either replaces the shared data list (page 1) or appends to it, and pushes it to the
 * adapter. A short page turns further loading off.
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
import com.bj.ruiqi.icpos.adapter.SqgLoginInfoAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.SqgLoginInfoBean;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.SqgLoginInfoRespose;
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
 * 送气工登录日志
 */
public class SqgLoginInfoActivity extends HFBaseActivity implements MyListView.OnLoadMoreListener, MyListView.OnRefreshListener {

    /**
     * 1-based page sent to the server: onRefresh resets it to 1, onLoadMore increments it, and a
     * failed later-page load steps it back.
     */
    private int page = 1;
    private MyListView myListView;
    private SqgLoginInfoAdapter mAdapter;
    /**
     * Today's date when initTimeView ran, with a 0-based month as Calendar returns it; used only
     * as the dialog's initial selection.
     */
    private int year, month, day;
    private Calendar calendar;// 用于获取当前时间
    // 构建DatePickerDialog对象

    private DatePickerDialog mDatePickerDialog = null;
    /**
     * An empty string means no bound: it is sent as-is in the request, and the start check uses
     * the end string's length to skip the comparison.
     */
    private String startTimeString = "";// 起始时间
    private String endTimeString = "";// 最终时间
    /**
     * Stays 0 until a start date is accepted, so before that any past end date passes the
     * start-before-end check.
     */
    private long startTimeLong = 0;// 起始时间long
    private long endTimeLong = 0;// 最终时间long
    private TextView tv_startTime;
    private TextView tv_endTime;
    private DatePicker mDatePicker = null;// 获取时间对象
    /**
     * On page 1 this reference is replaced by the list from the response; later pages addAll into
     * whatever list it then holds.
     */
    private List<SqgLoginInfoBean> data = new ArrayList<>();
    private RelativeLayout startTime_layout;
    private RelativeLayout endTime_layout;

    @Override
    public int layoutResID() {
        return R.layout.act_sqg_login_info;
    }

    @Override
    public void initView() {
        initNavigationBar("送气工登录日志");

        myListView = (MyListView) findViewById(R.id.act_sqg_login_info_listview);
        mAdapter = new SqgLoginInfoAdapter(this);
        myListView.setAdapter(mAdapter);
        myListView.setOnLoadListener(this);
        myListView.setOnRefreshListener(this);
        myListView.setCanLoadMore(true);
        myListView.setCanRefresh(true);
        myListView.setAutoLoadMore(true);
        myListView.setEndFootVisiable(true);

        initTimeView();

        // First load runs with both date strings empty, so no date filter is sent.
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request. The response handler reads the value sent to decide
        // whether to replace or append.
        page++;
        getSqgLoginInfo();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getSqgLoginInfo();
    }

    /**
     * 获取时间弹窗
     */
    private void initTimeView() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // The null listener leaves the dialog's own date callback unused. The start and end fields
        // share this one dialog, so each field's click handler installs its own buttons, which
        // read the picker directly.
        mDatePickerDialog = new DatePickerDialog(this,
                DatePickerDialog.THEME_HOLO_LIGHT, null, year, month, day);
        Log.i("gg", "月="+ month);

        tv_startTime = (TextView) findViewById(R.id.layout_startTime_msg);
        tv_endTime = (TextView) findViewById(R.id.layout_endTime_msg);
        startTime_layout = (RelativeLayout) findViewById(R.id.layout_start_time_layout);
        endTime_layout = (RelativeLayout) findViewById(R.id.layout_end_time_layout);

        startTime_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Re-installed on every open because the end field's handler replaces the same
                // positive button.
                mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mDatePicker = mDatePickerDialog.getDatePicker();
                                int year = mDatePicker.getYear();
                                // DatePicker months are 0-based; adding 1 gives the calendar month
                                // used in the string.
                                int month = mDatePicker.getMonth() + 1;
                                int day = mDatePicker.getDayOfMonth();

                                String mTime = "";
                                // Builds a year-month-day string with no zero padding, e.g. the
                                // fifth day of March becomes "<year>-3-5", which getLongDate turns
                                // into milliseconds.
                                mTime += year + "-" + month + "-" + day;
                                long chosenStart = TimeUtil.getLongDate(mTime);
                                // Rejects any date whose millisecond value is not before the
                                // current time.
                                if (chosenStart >= System.currentTimeMillis()) {
                                    showToast("起始时间不能大于当前时间");
                                } else if (endTimeString.length() > 0
                                        && chosenStart > TimeUtil.getLongDate(endTimeString)) {
                                    showToast("起始时间不能大于结束时间");
                                } else {
                                    // Start fields change only after both checks pass, so a
                                    // rejected pick keeps the previous start.
                                    startTimeLong = chosenStart;
                                    startTimeString = "";
                                    startTimeString = mTime;
                                    tv_startTime.setText(startTimeString);
                                    // Reloads from page 1 so the list reflects the new filter.
                                    onRefresh();
                                }

                            }
                        });

                mDatePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
                        new DialogInterface.OnClickListener() {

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
                mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Local variable shadowing the field of the same name; only this
                                // handler uses it.
                                DatePicker mDatePicker = mDatePickerDialog.getDatePicker();
                                int year = mDatePicker.getYear();
                                int month = mDatePicker.getMonth() + 1;
                                int day = mDatePicker.getDayOfMonth();

                                String mTime = "";
                                mTime += year + "-" + month + "-" + day;
                                // Assigned before the checks run, so it holds the last picked end
                                // date even when the toasts reject it.
                                endTimeLong = TimeUtil.getLongDate(mTime);
                                if (endTimeLong >= System.currentTimeMillis()) {
                                    showToast("结束时间不能大于当前时间");
                                } else {
                                    // Equal values pass, so start and end may be the same day.
                                    if (startTimeLong <= endTimeLong) {
                                        endTimeString = "";
                                        endTimeString = mTime;
                                        tv_endTime.setText(endTimeString);
                                        onRefresh();
                                    } else {
                                        showToast("起始时间不能大于结束时间");
                                    }
                                }
                            }
                        });

                mDatePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
                        new DialogInterface.OnClickListener() {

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
     * Builds the request from stored shop and user values plus the current date strings and page.
     */
    private void getSqgLoginInfo() {
        UserDealLogRequest request = new UserDealLogRequest();
        request.setShop_id(MyPerference.getShop_id());
        request.setTime_start(startTimeString);
        request.setTime_end(endTimeString);
        request.setPage(page);
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        // Snapshot of the page this request asks for. The field can change before the response
        // arrives, so the handler uses this to choose replace or append, and to roll back only
        // while the field still matches.
        final int requestPage = page;
        APIClient.getSqgLoginInfo(request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    Gson gson = new Gson();
                    SqgLoginInfoRespose respose = gson.fromJson(content, SqgLoginInfoRespose.class);
                    if (respose.isSuccess()) {
                        // Page 1 discards earlier rows and takes the server's list; any later page
                        // is appended.
                        if (requestPage == 1) {
                            data.clear();
                            data = respose.getResultInfo().getData();
                        } else {

                            data.addAll(respose.getResultInfo().getData());
                        }

                    }

                    // Runs even when isSuccess is false, in which case the unchanged list is
                    // re-set.
                    mAdapter.setList(data);
                    if (data.size() == 0) {
                        showNoMessageView(R.string.no_message, R.drawable.img_no_order);
                    } else {
                        hideNoMessageView();
                    }
                    // Fewer than 15 rows means the last page, e.g. 15 rows keeps load-more on and
                    // 14 turns it off. A missing result info here throws, and the catch below
                    // handles it.
                    if (respose.getResultInfo().getData().size() < 15) {
                        myListView.setCanLoadMore(false);
                    } else {
                        myListView.setCanLoadMore(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Steps back only if no newer load changed page and it is above 1. E.g. a
                    // failed page 3 leaves 2, so the next load-more asks for 3 again; page 1 never
                    // drops to 0.
                    if (page == requestPage && page > 1) {
                        page--;
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Same rollback for a network or HTTP failure.
                if (page == requestPage && page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both are called because the handler does not track whether a refresh or a
                // load-more started the request.
                myListView.onRefreshComplete();
                myListView.onLoadMoreComplete();

            }
        });
    }
}

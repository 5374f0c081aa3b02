/*
 * Shows a shop's per-worker delivery totals as a paged, pull-to-refresh list that can be filtered
 * by a start date and an end date. Both load paths set the page field and then call the same
 * request method: a refresh resets the page to 1, and a load-more increments it. One date-picker
 * dialog serves both date fields, and each tap rebinds its confirm button so the chosen date goes
 * to the field that was tapped. An accepted date triggers a refresh. The response handler replaces
 * or extends the shared data list, and its finish callback steps the page back when a load-more
 * did not succeed.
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
import com.bj.ruiqi.icpos.adapter.SqgWorkerTotalAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.GetSqgWorkerTotalRequset;
import com.bj.ruiqi.icpos.http.net.GetSqgWorkerTotalResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.TimeUtil;
import com.bj.ruiqi.icpos.view.MyListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 送气工配送量
 */
public class SqgWorkerTotalActivity extends HFBaseActivity implements MyListView.OnLoadMoreListener,MyListView.OnRefreshListener {

    private MyListView myListView;
    private SqgWorkerTotalAdapter mAdapter;
    /**
     * Next page to request, 1-based; only onRefresh, onLoadMore and the rollback in the finish
     * callback change it.
     */
    private int page = 1;

    private DatePickerDialog mDatePickerDialog = null;
    /**
     * Both bounds are sent as-is in every request, so an empty string means no bound on that side;
     * each holds an unpadded year-month-day string once a date is accepted.
     */
    private String startTimeString = ""; //筛选开始时间
    private String endTimeString = "";//筛选结束时间
    private Calendar calendar;
    /**
     * Stays 0 until a start date is accepted, so the end-date check passes when no start has been
     * set.
     */
    private long startTimeLong = 0;//开始时间
    /**
     * Stays 0 until an end date is accepted; the start-date check compares against it only when it
     * is above 0.
     */
    private long endTimeLong = 0;//结束时间
    /**
     * Today's date as read when the view is built; month is zero-based, as Calendar returns it,
     * and these values only seed the dialog.
     */
    private int year, month, day;
    private TextView tv_startTime,tv_endTime;
    private DatePicker mDatePicker = null;
    /**
     * Rows handed to the adapter; a first page replaces this reference with the response's list,
     * and later pages append to it.
     */
    private List<GetSqgWorkerTotalResponse.GetSqgWorkerTotalData> data = new ArrayList<>();
    private RelativeLayout startTime_layout;
    private RelativeLayout endTime_layout;
    @Override
    public int layoutResID() {
        return R.layout.act_sqg_worer_total;
    }

    @Override
    public void initView() {
        initNavigationBar("送气工配送量");
        myListView = (MyListView) findViewById(R.id.act_sqg_worker_total_listview);
        mAdapter = new SqgWorkerTotalAdapter(this);
        myListView.setAdapter(mAdapter);
        myListView.setCanRefresh(true);
        myListView.setCanLoadMore(true);
        myListView.setAutoLoadMore(true);
        myListView.setOnLoadListener(this);
        myListView.setOnRefreshListener(this);
        myListView.setEndFootVisiable(true);
        initTimeView();
        // Loads page 1 with both date bounds still empty, so the first load is unfiltered.
        onRefresh();
    }

    @Override
    public void onLoadMore() {
        // Steps forward before the request; if the request does not succeed, onFinish steps it
        // back.
        page++;
        getSqgWokerTotal();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getSqgWokerTotal();
    }

    private void initTimeView() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // The dialog gets no date-set listener; instead, the confirm button bound in each click
        // handler reads the picker.
        mDatePickerDialog = new DatePickerDialog(SqgWorkerTotalActivity.this, DatePickerDialog.THEME_HOLO_LIGHT, null, year,
                month, day);
        Log.i("gg", "月=" + month);
        tv_startTime = (TextView) findViewById(R.id.layout_startTime_msg);//筛选起始时间
        tv_endTime = (TextView) findViewById(R.id.layout_endTime_msg);//筛选结束时间

        startTime_layout = (RelativeLayout) findViewById(R.id.layout_start_time_layout);
        startTime_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebinding the confirm button on every tap lets the one shared dialog feed
                // whichever field opened it.
                mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDatePicker = mDatePickerDialog.getDatePicker();
                        int year = mDatePicker.getYear();
                        // DatePicker months are zero-based, so March comes back as 2 and is
                        // written as 3; no zero padding is added, so day 5 stays "5".
                        int month = mDatePicker.getMonth() + 1;
                        int day = mDatePicker.getDayOfMonth();
                        String time = "";
                        time += year + "-" + month + "-" + day;
                        long startLong = TimeUtil.getLongDate(time);
                        // Rejects a start at or after the current instant, or one later than an
                        // accepted end; a rejected pick leaves the field, the stored values and
                        // the list unchanged.
                        if (startLong >= System.currentTimeMillis()) {
                            showToast("起始时间不能大于当前时间");
                        } else if (endTimeLong > 0 && startLong > endTimeLong) {
                            showToast("起始时间不能大于结束时间");
                        } else {
                            // Stored in both forms: the millis for the check against the end date,
                            // and the string for the request.
                            startTimeLong = startLong;
                            startTimeString = "";
                            startTimeString = time;
                            tv_startTime.setText(startTimeString);
                            // Restarts from page 1, because rows already loaded were fetched under
                            // the old filter.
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

        endTime_layout = (RelativeLayout) findViewById(R.id.layout_end_time_layout);
        endTime_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DatePicker mDatePicker;
                        mDatePicker = mDatePickerDialog.getDatePicker();
                        int year = mDatePicker.getYear();
                        int month = mDatePicker.getMonth() + 1;
                        int day = mDatePicker.getDayOfMonth();
                        String time = "";
                        time += year + "-" + month + "-" + day;
                        long endLong = TimeUtil.getLongDate(time);
                        if (endLong >= System.currentTimeMillis()) {
                            showToast("结束时间不能大于当前时间");
                        } else if (startTimeLong > endLong) {
                            showToast("起始时间不能大于结束时间");
                        } else {
                            endTimeLong = endLong;
                            endTimeString = "";
                            endTimeString = time;
                            tv_endTime.setText(endTimeString);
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
    }

    private void getSqgWokerTotal(){
        GetSqgWorkerTotalRequset requset = new GetSqgWorkerTotalRequset();
        requset.setShop_id(MyPerference.getShop_id());
        requset.setStart_time(startTimeString);
        requset.setEnd_time(endTimeString);
        requset.setPage(page);
        // Captured so onFinish can tell whether the page field has moved since this request was
        // sent, for example because a refresh reset it to 1.
        final int requestPage = page;
        requset.setToken(MyPerference.getUserToken());
        requset.setUser_id(MyPerference.getUser_id());
        APIClient.getSqgWorkerTotal(requset, new AsyncHttpResponseHandler(){
            // Set only when a parsed response reports success; onFinish reads it to decide whether
            // to roll the page back.
            private boolean loaded = false;

            @Override
            public void onStart() {
                super.onStart();
                showLoadingView();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Gson gson = new Gson();
                try{
                    GetSqgWorkerTotalResponse response = gson.fromJson(content,GetSqgWorkerTotalResponse.class);
                    if (response.isSuccess()){
                        // Branches on the page field as it stands when the response arrives.
                        if (page == 1){
                            // Empties the previous list before the field is pointed at the
                            // response's own list.
                            data.clear();
                            data = response.getResultInfo().getData();
                        }else{
                            data.addAll(response.getResultInfo().getData());
                        }
                        loaded = true;
                        if (page == 1){
                            myListView.setAdapter(mAdapter);
                        }
                        mAdapter.setList(data);
                        // The empty view depends on the whole accumulated list, not only on this
                        // page.
                        if (data.size()==0){
                            showNoMessageView(R.string.no_message, R.drawable.img_no_order);
                        }else{
                            hideNoMessageView();
                        }
                        // A page of fewer than 15 rows is taken as the last one and turns
                        // load-more off; a page of 15 or more keeps it on.
                        if (response.getResultInfo().getData().size()<15){
                            myListView.setCanLoadMore(false);
                        }else{
                            myListView.setCanLoadMore(true);
                        }
                    }
                }catch (Exception e){
                    // Parse and data errors are only logged; loaded stays false, so onFinish can
                    // roll the page back.
                    Log.i("gg","Exception=" + e.toString());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingView();
                // Undoes a load-more that did not succeed: if page 3 was sent and not loaded, page
                // becomes 2, so the next load-more asks for 3 again. Page 1 is never lowered, and
                // a page that has changed meanwhile is left alone.
                if (!loaded && page == requestPage && page > 1) {
                    page--;
                }
                // Both completions are called because the same request serves refresh and
                // load-more.
                myListView.onRefreshComplete();
                myListView.onLoadMoreComplete();
            }
        });
    }
}

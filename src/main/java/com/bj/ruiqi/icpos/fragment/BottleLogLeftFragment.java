/*
 * Shows one kind of put-and-out log as a paged, pull-to-refresh list that can be narrowed by a
 * start date and an end date. initview registers this fragment as the MyListView's refresh and
 * load-more listener, builds the shared date dialog and then loads page 1. Refresh, load more and
 * every accepted date change all lead to getPutAndOutLog, which sends the current page and date
 * strings. The reply handler rebuilds or extends logData, hands it to the adapter, and turns
 * load-more off once a page holds fewer than 15 rows. User actions and callbacks share the page
 * counter, so a failed load steps it back.
 */
package com.bj.ruiqi.icpos.fragment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.activity.BottlePutOrOutLogActivity;
import com.bj.ruiqi.icpos.adapter.PutAndOutLogAdapter;
import com.bj.ruiqi.icpos.base.BaseFragment;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.PutAndOutLogResponse;
import com.bj.ruiqi.icpos.http.net.PutAndOutLogResquest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.TimeUtil;
import com.bj.ruiqi.icpos.view.MyListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BottleLogLeftFragment extends BaseFragment implements MyListView.OnLoadMoreListener,MyListView.OnRefreshListener {
    /**
     * Cached root view, kept across onCreateView calls so the layout is inflated only once per
     * fragment instance.
     */
    private View mView = null;
    private MyListView myListView;
    /**
     * One-based page number sent with the next request; onRefresh sets it to 1, onLoadMore raises
     * it, and a failed load lowers it again.
     */
    private int page = 1;
    private PutAndOutLogAdapter mAdapter;
    private Gson gson;
    /**
     * Log category sent as gtype; it is read from the hosting BottlePutOrOutLogActivity in
     * initview, so the value 1 holds only until then.
     */
    private int gtype =1;
    private DatePickerDialog mDatePickerDialog = null;
    private TextView tv_startTime, tv_endTime;
    /**
     * Start and end filters as sent to the server; each stays empty until the user accepts a date,
     * and an empty string is sent as it is.
     */
    private String startTimeString = "";
    private String endTimeString = "";
    /**
     * Stays 0 until a start date is accepted, so the end-date check against it passes
     * for any end date until then.
     */
    private long startTimeLong= 0L;
    /**
     * Set from each picked end date before that date is checked, so it can hold a refused pick;
     * the start-date check reads endTimeString instead.
     */
    private long endTimeLong = 0L;
    private RelativeLayout startTime_layout,endTime_layout;
    private int year, month, day;
    private Calendar calendar;
    private DatePicker mDatePicker = null;
    /**
     * Rows currently handed to the adapter; a page 1 reply replaces the list and later pages are
     * appended to it.
     */
    private List<PutAndOutLogResponse.PutAndOutLogResultInfo> logData = new ArrayList<PutAndOutLogResponse.PutAndOutLogResultInfo>();
    private boolean isEnd = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the view is created again, the cached root is first detached from its old parent,
        // because a view can have only one parent and adding it while still attached would fail.
        if (mView != null) {
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
        } else {
            // The layout is inflated into topContentView, which BaseFragment provides, and the
            // base layout's title bar is hidden on this screen.
            mView = inflater.inflate(R.layout.frag_time_and_listview, topContentView);
            getTitleLayout().setVisibility(View.GONE);
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initview needs both mView from onCreateView and the activity, which are available by the
        // time this callback runs.
        initview();
    }

    public void initview(){
        gson = new Gson();
        // The cast requires the host to be a BottlePutOrOutLogActivity; any other host throws
        // ClassCastException here.
        gtype = ((BottlePutOrOutLogActivity)getActivity()).getType();
        myListView = (MyListView)mView.findViewById(R.id.frag_time_and_listview_lv);
        mAdapter = new PutAndOutLogAdapter(getActivity());
        myListView.setAdapter(mAdapter);
        myListView.setCanRefresh(true);
        myListView.setCanLoadMore(true);
        myListView.setAutoLoadMore(true);
        myListView.setOnLoadListener(this);
        myListView.setOnRefreshListener(this);
        myListView.setEndFootVisiable(true);
        // The date views are set up before the first load, and that load goes through onRefresh so
        // that page is reset to 1 and the still-empty date filters are sent.
        initTimeView();
        onRefresh();
    }
    @Override
    public void onRefresh() {
        // Every refresh, including the one after a date change, starts again from page 1, and the
        // reply for page 1 replaces the whole list.
        page = 1;
        getPutAndOutLog();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request goes out; if that request fails, the reply
        // handler moves it back.
        page++;
        getPutAndOutLog();
    }
    /**
     * 初始化时间控件
     */
    private void initTimeView() {
        // 获取当前的年、月、日
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        //月份这里有个要注意的地方，java月份是从0-11，而正常的月份是1-12，所以我们获取当前的月份比当月月份要少1个月，所以与日历匹配要进行+1处理
        mDatePickerDialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT,null, year, month, day);
        Log.i("gg", "月=" + month);
        // 起始时间
        tv_startTime = (TextView) mView.findViewById(R.id.layout_startTime_msg);
        // 结束时间
        tv_endTime = (TextView) mView.findViewById(R.id.layout_endTime_msg);
        //时间布局
        startTime_layout = (RelativeLayout) mView.findViewById(R.id.layout_start_time_layout);
        endTime_layout = (RelativeLayout) mView.findViewById(R.id.layout_end_time_layout);
        //起始时间单机事件
        startTime_layout.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // The buttons are installed again on every click because the dialog is shared, so
                // the layout tapped last decides whether OK sets the start or the end.
                mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                mDatePicker = mDatePickerDialog.getDatePicker();
                                int year = mDatePicker.getYear();
                                int month = mDatePicker.getMonth() + 1;
                                int day = mDatePicker.getDayOfMonth();
                                String time = "";
                                // The parts are joined without zero padding, so month index 2 and
                                // day 7 give a string ending in -3-7; this same string is shown on
                                // screen and sent to the server.
                                time += year + "-" + month
                                        + "-" + day;
                                long pickedStart = TimeUtil.getLongDate(time);
                                // A start at or after the current instant, or after the end, is
                                // refused, leaving the shown start string and the list unchanged.
                                if (pickedStart >= System.currentTimeMillis()) {
                                    showToast("起始时间不能大于当前时间");
                                } else if (!endTimeString.isEmpty() && pickedStart > TimeUtil.getLongDate(endTimeString)) {
                                    // The end is found by parsing endTimeString again, which is
                                    // set only when an end is accepted, so before that this check
                                    // is skipped.
                                    showToast("起始时间不能大于结束时间");
                                } else {
                                    // startTimeLong changes only here, when a start is accepted,
                                    // and the end-date check depends on that.
                                    startTimeLong = pickedStart;
                                    startTimeString = "";
                                    startTimeString = time;
                                    tv_startTime.setText(startTimeString);
                                    // A changed filter restarts paging at page 1 with the new
                                    // start string.
                                    onRefresh();
                                }
                            }
                        });
                mDatePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Cancel only closes the dialog; the filters and the list stay as
                                // they were.
                                mDatePickerDialog.dismiss();
                            }
                        });
                mDatePickerDialog.show();
            }
        });
        //结束时间单机事件
        endTime_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                DatePicker mDatePicker = mDatePickerDialog.getDatePicker();
                                int year = mDatePicker.getYear();
                                int month = mDatePicker.getMonth() + 1;
                                int day = mDatePicker.getDayOfMonth();
                                String time = "";
                                time += year + "-" + month + "-"
                                        + day;
                                endTimeLong = TimeUtil.getLongDate(time);
                                // An end at or after the current instant, or earlier than the
                                // accepted start, is refused with a toast; a start equal to the
                                // end is allowed.
                                if (endTimeLong >= System.currentTimeMillis()) {
                                    showToast("结束时间不能大于当前时间");
                                } else if (startTimeLong > endTimeLong) {
                                    showToast("起始时间不能大于结束时间");
                                } else {
                                    endTimeString = "";
                                    endTimeString = time;
                                    tv_endTime.setText(endTimeString);
                                    // An accepted end reloads from page 1, just as a new start
                                    // does.
                                    onRefresh();
                                }
                            }
                        });
                mDatePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                mDatePickerDialog.dismiss();
                            }
                        });
                mDatePickerDialog.show();
            }
        });
    }

    /**
     * Builds a request from the stored shop id, user id and token plus the current filters and
     * page, then sends it asynchronously; type "2" here matches the adapter type 2 set when the
     * reply arrives.
     */
    private void getPutAndOutLog(){
        PutAndOutLogResquest request  = new PutAndOutLogResquest();
        request.setShop_id(MyPerference.getShop_id());
        request.setTime_start(startTimeString);
        request.setTime_end(endTimeString);
        request.setGtype(gtype+"");
        request.setType("2");
        request.setPage(page);
        // The page is captured because a refresh or a load more can change page before this reply
        // arrives, and the handler needs to know which page it answers.
        final int requestPage = page;
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        APIClient.getPutAndOutLog(request, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Gson gson = new Gson();
                // Any exception while parsing or updating is caught and reported to the user, so
                // such a reply leaves the list as it was.
                try {
                    PutAndOutLogResponse response = gson.fromJson(content, PutAndOutLogResponse.class);
                    // A reply that parses but does not report success changes nothing, not even
                    // the page.
                    if (response.isSuccess()) {
                        if(requestPage==1){
                            // Page 1 replaces the list with the server's list, which may be null;
                            // later pages append their rows and skip a null list.
                            logData.clear();
                            logData = response.getResultInfo();
                        } else if (response.getResultInfo() != null) {
                            logData.addAll(response.getResultInfo());
                        }
                        // Covers a null list from page 1, so the adapter and the size check below
                        // get an empty list.
                        if (logData == null) {
                            logData = new ArrayList<PutAndOutLogResponse.PutAndOutLogResultInfo>();
                        }
                        mAdapter.setType(2);
                        mAdapter.setList(logData);
                        // An empty result shows the base fragment's no-message view instead of a
                        // blank list.
                        if (logData.size() == 0) {
                            showNoMessageView(R.string.no_message, R.drawable.img_no_order);
                        } else {
                            hideNoMessageView();
                        }
                        // 15 rows counts as a full page: a page with 15 or more rows keeps
                        // load-more on, while a page with fewer rows or none turns it off. For
                        // example, a third page of 9 rows stops paging until a later reply brings
                        // 15 rows.
                        if(response.getResultInfo()==null||response.getResultInfo().size()<15){
                            myListView.setCanLoadMore(false);
                        } else{
                            myListView.setCanLoadMore(true);
                        }
                    }
                }
                catch (Exception e){
                    // The page is stepped back only when no newer refresh or load more has moved
                    // it, and never below 1. For example, a failed page 3 returns page to 2, so
                    // the next load more asks for page 3 again; a refresh in between leaves page
                    // at 1.
                    if (page == requestPage && page > 1) {
                        page--;
                    }
                    showToast("数据加载失败");
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // A network failure uses the same rollback but shows no toast.
                if (page == requestPage && page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both indicators are ended on every finish, success or failure, because the
                // handler does not track whether the request came from a refresh or a load more.
                myListView.onRefreshComplete();
                myListView.onLoadMoreComplete();
            }
        });
    }

}

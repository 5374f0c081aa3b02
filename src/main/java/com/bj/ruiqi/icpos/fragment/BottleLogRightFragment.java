/*
 * Lists the other kind of put-and-out log as a paged list with pull-to-refresh and a start-date
 * and end-date filter. After the view is built, initview takes the log category from the host
 * activity, makes this fragment the list's refresh and load-more listener, prepares one date
 * dialog for both filters and loads page 1. Each refresh, load more or accepted date runs
 * getPutAndOutLog with the shared page counter and the stored date strings. The asynchronous reply
 * either replaces or extends logData, shows it with adapter type 1, and disables load-more when a
 * page brings fewer than 15 rows. A failed load steps the page counter back.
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

public class BottleLogRightFragment  extends BaseFragment implements MyListView.OnLoadMoreListener,MyListView.OnRefreshListener{
    /**
     * Root view created once and reused when onCreateView is called again for the same fragment.
     */
    private View mView = null;
    private MyListView myListView;
    /**
     * Page sent with the next request, starting at 1; a refresh resets it, a load more increments
     * it, and a failed request can undo that increment.
     */
    private int page = 1;
    private PutAndOutLogAdapter mAdapter;
    private Gson gson;
    /**
     * gtype sent to the server; initview replaces this initial 1 with the value from
     * BottlePutOrOutLogActivity.getType.
     */
    private int gtype =1;
    private DatePickerDialog mDatePickerDialog = null;
    private TextView tv_startTime,tv_endTime;
    /**
     * Date filters in the form sent to the server and shown on screen; they stay empty until a
     * picked date is accepted.
     */
    private String startTimeString = "";
    private String endTimeString = "";
    /**
     * Remains 0 until a start date is accepted, so until then the start-after-end check never
     * refuses an end date.
     */
    private long startTimeLong= 0L;
    /**
     * Written with every picked end date before the checks run, so a refused end stays here too;
     * the start check uses endTimeString, which changes only on acceptance.
     */
    private long endTimeLong = 0L;
    private RelativeLayout startTime_layout,endTime_layout;
    private int year, month, day;
    private Calendar calendar;
    private DatePicker mDatePicker = null;
    /**
     * Rows given to the adapter; page 1 swaps in the server's list and later pages add to it.
     */
    private List<PutAndOutLogResponse.PutAndOutLogResultInfo> logData = new ArrayList<PutAndOutLogResponse.PutAndOutLogResultInfo>();
    private boolean isEnd = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused root must be removed from its previous parent before being returned, otherwise
        // it would be attached to two parents.
        if (mView != null) {
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
        } else {
            // Inflated into the base class's topContentView, and the base title bar is hidden
            // here.
            mView = inflater.inflate(R.layout.frag_time_and_listview, topContentView);
            getTitleLayout().setVisibility(View.GONE);
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because initview reads the host activity and the
        // inflated mView.
        initview();
    }

    public void initview(){
        gson = new Gson();
        // Throws ClassCastException if the fragment is hosted by anything other than
        // BottlePutOrOutLogActivity.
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
        // The date views are ready before the first request, which goes through onRefresh so that
        // page 1 is fetched with empty filters.
        initTimeView();
        onRefresh();
    }
    @Override
    public void onRefresh() {
        // Paging restarts from page 1, and the page 1 reply replaces the list instead of
        // appending.
        page = 1;
        getPutAndOutLog();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the fetch; the failure paths in the reply handler undo this if the
        // fetch does not succeed.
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
                // The OK and Cancel handlers are replaced on each tap, so one dialog can act as
                // either the start picker or the end picker.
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
                                // Year, month and day are joined as numbers without leading zeros;
                                // month index 2 and day 7 end the string in -3-7.
                                time += year + "-" + month
                                        + "-" + day;
                                long pickedStart = TimeUtil.getLongDate(time);
                                // Only a start strictly before the current instant and not after
                                // the end is kept. Otherwise a toast is shown and nothing is
                                // reloaded.
                                if (pickedStart >= System.currentTimeMillis()) {
                                    showToast("起始时间不能大于当前时间");
                                } else if (!endTimeString.isEmpty() && pickedStart > TimeUtil.getLongDate(endTimeString)) {
                                    // The comparison parses endTimeString again, so it applies
                                    // only after an end has been accepted.
                                    showToast("起始时间不能大于结束时间");
                                } else {
                                    // The only place startTimeLong changes, so it always matches
                                    // the last accepted start.
                                    startTimeLong = pickedStart;
                                    startTimeString = "";
                                    startTimeString = time;
                                    tv_startTime.setText(startTimeString);
                                    // Reloads from page 1 with the new start.
                                    onRefresh();
                                }
                            }
                        });
                mDatePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Cancel leaves the filters and the list untouched.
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
                                // Refused when at or after the current instant, or when an
                                // accepted start is later; a start on the same day as the end
                                // passes.
                                if (endTimeLong >= System.currentTimeMillis()) {
                                    showToast("结束时间不能大于当前时间");
                                } else if (startTimeLong > endTimeLong) {
                                    showToast("起始时间不能大于结束时间");
                                } else {
                                    endTimeString = "";
                                    endTimeString = time;
                                    tv_endTime.setText(endTimeString);
                                    // An accepted end also restarts paging at page 1.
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
     * Builds the request from the stored shop id, user id and token, the current filters and the
     * page, and sends it asynchronously; type "1" matches the adapter type 1 set in the reply.
     */
    private void getPutAndOutLog(){
        PutAndOutLogResquest request  = new PutAndOutLogResquest();
        request.setShop_id(MyPerference.getShop_id());
        request.setTime_start(startTimeString);
        request.setTime_end(endTimeString);
        request.setGtype(gtype+"");
        request.setType("1");
        request.setPage(page);
        // Saved so the reply still knows which page it answers after a later refresh or load more
        // has changed page.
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
                // Parse or update exceptions are caught and reported to the user, leaving the
                // shown list untouched.
                try {
                    PutAndOutLogResponse response = gson.fromJson(content, PutAndOutLogResponse.class);
                    // If the parsed reply does not report success, the list and the page both stay
                    // as they are.
                    if (response.isSuccess()) {
                        if(requestPage==1){
                            logData.clear();
                            // The server's list for page 1 becomes logData directly and may be
                            // null.
                            logData = response.getResultInfo();
                        } else {
                            if (response.getResultInfo() != null) {
                                logData.addAll(response.getResultInfo());
                            }
                            // On a page after the first, a null or empty result sets isEnd.
                            if(response.getResultInfo()==null||response.getResultInfo().size()==0){
                                isEnd =true;
                            }
                        }
                        // A null list from page 1 is replaced with an empty list before it reaches
                        // the adapter and size check.
                        if (logData == null) {
                            logData = new ArrayList<PutAndOutLogResponse.PutAndOutLogResultInfo>();
                        }
                        mAdapter.setType(1);
                        mAdapter.setList(logData);
                        // No rows shows the base fragment's no-message view; any rows hide it
                        // again.
                        if (logData.size() == 0) {
                            showNoMessageView(R.string.no_message, R.drawable.img_no_order);
                        } else {
                            hideNoMessageView();
                        }
                        // A page of 15 or more rows leaves load-more enabled; fewer or none
                        // disables it. For example, a second page of 4 rows stops further paging
                        // until a later reply has 15 rows.
                        if(response.getResultInfo()==null||response.getResultInfo().size()<15){
                            myListView.setCanLoadMore(false);
                        } else{
                            myListView.setCanLoadMore(true);
                        }
                    }
                }
                catch (Exception e){
                    // Undoes the load-more increment only if page has not moved since the request
                    // and is above 1. For example, a failed page 2 brings page back to 1, while a
                    // refresh that ran in the meantime keeps its page 1.
                    if (page == requestPage && page > 1) {
                        page--;
                    }
                    showToast("数据加载失败");
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Transport failures roll back the page the same way but show no message.
                if (page == requestPage && page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both the refresh and the load-more indicators are closed after every reply,
                // because the handler does not know which gesture started the request.
                myListView.onRefreshComplete();
                myListView.onLoadMoreComplete();
            }
        });
    }

}

/*
 * Shows a paged list of sales records for the current shop, split into a gas group and an
 * accessories group, with an optional start and end date filter. initView sets up the
 * pull-to-refresh list and the two date fields, then starts the first load. Refresh, load-more and
 * every accepted date all lead to getMoneySale, which sends the shared page number and the current
 * date strings. Its response becomes at most two groups for the adapter. The page field is shared
 * state: onRefresh resets it, onLoadMore raises it, and the request's finish handler reads it to
 * stop the right loading indicator.
 */
package com.bj.ruiqi.icpos.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.FunSaleLogAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.MoneySaleResultInfo;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.FunSaleLogResponse;
import com.bj.ruiqi.icpos.http.net.UserDealLogRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.TimeUtil;
import com.bj.ruiqi.icpos.view.MyListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 销售明细
 */

public class FunSaleLogActivity extends HFBaseActivity implements MyListView.OnLoadMoreListener, MyListView.OnRefreshListener {
    /**
     * One-based page sent with each query. It is reset to 1 on refresh, raised by one on each
     * load-more, and read again in onFinish to pick which indicator to stop.
     */
    private int page = 1;


    private MyListView myListView;
    private FunSaleLogAdapter mAdapter;


    /**
     * One dialog serves both date fields. Each field's click handler rebinds the OK and cancel
     * buttons before showing it, so the field tapped last decides what OK does.
     */
    private DatePickerDialog mDatePickerDialog = null;
    private DatePicker mDatePicker = null;
    private TextView tv_startTime;
    private TextView tv_endTime;
    /**
     * Date filters as sent to the server, in year-month-day form without zero padding. They stay
     * empty until a date is accepted, so the first query goes out with empty start and end times.
     */
    private String startTimeString = "";
    private String endTimeString = "";
    /**
     * Millisecond values of the picked dates, used only for the order checks. A startTimeLong of 0
     * means no start date has been accepted yet.
     */
    private long startTimeLong = 0;
    private long endTimeLong = 0;
    private List<MoneySaleResultInfo> data = new ArrayList<MoneySaleResultInfo>();


    @Override
    public int layoutResID() {
        return R.layout.act_fun_sale_log;
    }

    /**
     * Wires the list for both pull-to-refresh and automatic load-more, with this activity as
     * listener. It then builds the date fields and calls onRefresh, so the first page loads with
     * no date range.
     */
    @Override
    public void initView() {
        initNavigationBar("销售明细");
        myListView = (MyListView) findViewById(R.id.act_fun_money_yingfu_listview);
        mAdapter = new FunSaleLogAdapter(context);
        myListView.setAdapter(mAdapter);
        myListView.setCanRefresh(true);
        myListView.setCanLoadMore(true);
        myListView.setAutoLoadMore(true);
        myListView.setOnLoadListener(this);
        myListView.setOnRefreshListener(this);
        myListView.setEndFootVisiable(true);
        initTimeView();
        onRefresh();
    }
    @Override
    public void onRefresh() {
        page = 1;
        getMoneySale();
    }
    @Override
    public void onLoadMore() {
        // Moves to the next page before querying. The date filters stay as they are, so paging
        // continues within the same range.
        page++;
        getMoneySale();
    }



    /**
     * 初始化时间选择框
     */
    private void initTimeView() {
        // The dialog opens on today's date. The null listener means the picked date is read only
        // inside the OK handlers below.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        mDatePickerDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, null, year, month, day);
        tv_startTime = (TextView) findViewById(R.id.layout_startTime_msg);
        tv_endTime = (TextView) findViewById(R.id.layout_endTime_msg);
        RelativeLayout startTime_layout = (RelativeLayout) findViewById(R.id.layout_start_time_layout);
        RelativeLayout endTime_layout = (RelativeLayout) findViewById(R.id.layout_end_time_layout);
        startTime_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDatePicker = mDatePickerDialog.getDatePicker();
                        int year = mDatePicker.getYear();
                        // DatePicker months are zero-based, so a picker month index of 4 becomes 5
                        // in the string. Month and day are not padded, so the result looks like
                        // year-5-7.
                        int month = mDatePicker.getMonth() + 1;
                        int day = mDatePicker.getDayOfMonth();
                        String timeString = "";
                        timeString = timeString + year + "-" + month + "-" + day;

                        // startTimeLong is stored only once the date is accepted.
                        long timeLong = TimeUtil.getLongDate(timeString);
                        // A date at or after the current instant, or after the accepted end date,
                        // is refused, and the field text and query keep their previous value.
                        if (timeLong >= System.currentTimeMillis()) {
                            showToast("起始时间不能大于当前时间");
                        } else if (!endTimeString.isEmpty() && timeLong > TimeUtil.getLongDate(endTimeString)) {
                            showToast("起始时间不能大于结束时间");
                        } else {
                            startTimeLong = timeLong;
                            startTimeString = "";
                            startTimeString = timeString;
                            tv_startTime.setText(startTimeString);
                            // Accepting a date restarts from page 1 so the results match the new
                            // range.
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

                // The same dialog instance is reused, so it reopens on the date last shown in its
                // picker, whichever field set it.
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
                        int month = mDatePicker.getMonth() + 1;
                        int day = mDatePicker.getDayOfMonth();
                        String timeString = "";
                        timeString = timeString + year + "-" + month + "-" + day;
                        // endTimeLong takes the picked value before the checks, so a refused date
                        // still replaces it. endTimeString and the field text change only on
                        // acceptance, and the start-date check reads endTimeString, not this
                        // field.
                        endTimeLong = TimeUtil.getLongDate(timeString);
                        if (endTimeLong >= System.currentTimeMillis()) {
                            showToast("结束时间不能大于当前时间");
                        } else {
                            // Order is checked here too. startTimeLong stays 0 until a start
                            // date is accepted, so any past end date passes before that.
                            if (startTimeLong > endTimeLong) {
                                showToast("起始时间不能大于结束时间");
                            } else {
                                endTimeString = "";
                                endTimeString = timeString;
                                tv_endTime.setText(endTimeString);
                                onRefresh();
                            }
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
     * 查询销售明细
     */
    private void getMoneySale() {
        // Builds the query from the stored shop, user and token plus the current filters and page.
        // Empty date strings are sent as they are.
        UserDealLogRequest request = new UserDealLogRequest();
        request.setShop_id(MyPerference.getShop_id());
        request.setStart_time(startTimeString);
        request.setEnd_time(endTimeString);
        request.setPage(page);
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        APIClient.getMoneySale(request, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Gson gson = new Gson();
                try {
                    FunSaleLogResponse response = gson.fromJson(content, FunSaleLogResponse.class);
                    if (response.isSuccess()) {
                        // Each non-empty category in the result becomes one group map holding a
                        // display name, its total and its rows. Gas comes first, then accessories,
                        // so the list holds zero, one or two groups.
                        List<Map> maps=new ArrayList<>();
                        if(response.getResultInfo().getData()!=null&&response.getResultInfo().getData().size()>0){
                            Map map=new HashMap();
                            map.put("type_name","液化气");
                            map.put("total",response.getResultInfo().getGp_total());
                            map.put("data",response.getResultInfo().getData());
                            maps.add(map);
                        }
                        if(response.getResultInfo().getPj_data()!=null&&response.getResultInfo().getPj_data().size()>0){
                            Map map=new HashMap();
                            map.put("type_name","配件");
                            map.put("total",response.getResultInfo().getPj_total());
                            map.put("data",response.getResultInfo().getPj_data());
                            maps.add(map);
                        }
                        // The groups go to the adapter through setList. When both categories are
                        // empty, the empty-state image is shown instead.
                        mAdapter.setList(maps);
                        if (maps.size() == 0) {
                            showNoMessageView(R.string.no_message, R.drawable.img_no_order);
                        } else {
                            hideNoMessageView();
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // page is 1 after a refresh and above 1 after a load-more, so this stops the
                // matching indicator. onFinish runs after success and failure alike.
                if (page == 1) {
                    myListView.onRefreshComplete();
                } else {
                    myListView.onLoadMoreComplete();
                }
            }
        });
    }


}

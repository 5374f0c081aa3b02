/*
 * Lists the shop's other expenses between a start date and an end date, with pull-to-refresh and
 * paged loading. Both dates default to today. Confirming a new date in the picker checks it
 * against the current time and against the other date, stores it and refreshes. onRefresh resets
 * the page to 1 and onLoadMore moves to the next page; getMoneyOther sends the dates and page
 * number. Its callback replaces the list and totals for page 1, appends rows for later pages, and
 * rolls the page number back when a later page fails.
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
import com.bj.ruiqi.icpos.adapter.FunExpensesAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.MoneyOtherResponse;
import com.bj.ruiqi.icpos.http.net.UserDealLogRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.TimeUtil;
import com.bj.ruiqi.icpos.view.MyListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 其他支出
 *
 */
public class FunExpensesListviewActivity extends HFBaseActivity implements MyListView.OnLoadMoreListener
        , MyListView.OnRefreshListener{

    private TextView textView_money_all;
    private TextView textView_zhexian_money;
    private TextView textView_zhexian_kg;
    private MyListView myListView;
    private FunExpensesAdapter mAdapter;


    private RelativeLayout startTime_layout;
    private RelativeLayout endTime_layout;
    private DatePickerDialog mDatePickerDialog = null;
    /**
     * Date strings are sent to the server as they are: year-month-day without zero padding, so a
     * single-digit month or day has one digit.
     */
    private String startTimeString = "";
    private String endTimeString = "";
    /**
     * This is set from the initial start date and then holds the last accepted start date.
     */
    private long startTimeLong = 0;
    private long endTimeLong = 0;
    private DatePicker mDatePicker = null;
    private Calendar calendar;
    /**
     * month holds the zero-based value from Calendar, so one is added wherever it is formatted for
     * display or for the request.
     */
    private int year ;//年
    private int month;//月
    private int day;//日

    /**
     * Page number of the next or current request. It starts at 1 and is reset there by every
     * refresh.
     */
    private int page = 1;
    /**
     * Accumulated rows shown by the adapter. On page 1 the field is replaced by the response's own
     * list; later pages append to it.
     */
    private List<MoneyOtherResponse.MoneyOtherList> moneyOtherData = new ArrayList<MoneyOtherResponse.MoneyOtherList>();

    @Override
    public int layoutResID() {
        return R.layout.act_fun_expenses_list;
    }

    @Override
    public void initView() {
        initNavigationBar("其他支出");

        textView_money_all = (TextView) findViewById(R.id.act_fun_expenses_money_all);
        textView_zhexian_money = (TextView) findViewById(R.id.act_fun_expenses_zhejiu_money);
        textView_zhexian_kg= (TextView) findViewById(R.id.act_fun_expenses_zhejiu_kg);

        myListView = (MyListView) findViewById(R.id.act_fun_expenses_mylistview);
        mAdapter = new FunExpensesAdapter(this);
        myListView.setAdapter(mAdapter);
        // Enables pull-to-refresh and automatic loading at the end of the list. Both land in
        // onRefresh and onLoadMore below.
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
        // Every resume reloads from page 1, including the first one right after initView, so the
        // list is also fetched when returning from another screen.
        onRefresh();
    }

    /**
     * 初始化选择时间模块
     */
    private void initTimeView() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // One dialog with no date callback serves both date fields. Each layout click registers
        // its own buttons on it before showing it, so the confirm button always acts on the field
        // whose layout was tapped last.
        mDatePickerDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, null,
                year, month, day);
        Log.i("gg", "月=" + month);
        final TextView tv_startTime = (TextView) findViewById(R.id.layout_startTime_msg);
        final TextView tv_endTime = (TextView) findViewById(R.id.layout_endTime_msg);

        startTimeString = year + "-" + (month + 1) + "-" + day;
        tv_startTime.setText(startTimeString);
        // Both defaults come from today's date, so the first start/end check compares the two
        // values TimeUtil.getLongDate gives for the same string.
        startTimeLong = TimeUtil.getLongDate(startTimeString);

        endTimeString = year + "-" + (month + 1) + "-" + day;
        tv_endTime.setText(endTimeString);
        endTimeLong = TimeUtil.getLongDate(endTimeString);


        startTime_layout = (RelativeLayout) findViewById(R.id.layout_start_time_layout);
        endTime_layout = (RelativeLayout) findViewById(R.id.layout_end_time_layout);
        startTime_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDatePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "确定",
                        new DatePickerDialog.OnClickListener() {
                            @SuppressWarnings("static-access")
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mDatePicker = mDatePickerDialog.getDatePicker();
                                int year = mDatePicker.getYear();
                                int monthOfYear = mDatePicker.getMonth() + 1;
                                int dayOfMonth = mDatePicker.getDayOfMonth();
                                String mDatePickerDialogString = "";
                                mDatePickerDialogString = year + "-" + monthOfYear + "-" + dayOfMonth;
                                long startLong = TimeUtil.getLongDate(mDatePickerDialogString);
                                // A picked start must be before the current time and not after the
                                // stored end. Only a date that passes both checks updates the
                                // fields, the label and the list; a rejected date leaves them
                                // unchanged.
                                if (startLong >= System.currentTimeMillis()) {
                                    showToast("起始时间不能大于当前时间");
                                } else if (startLong > endTimeLong) {
                                    showToast("起始时间不能大于结束时间");
                                } else {
                                    startTimeLong = startLong;
                                    startTimeString = "";
                                    startTimeString = mDatePickerDialogString;
                                    tv_startTime.setText(startTimeString);
                                    onRefresh();
                                }
                            }
                        });

                mDatePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消",
                        new DatePickerDialog.OnClickListener() {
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

                mDatePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "确定",
                        new DatePickerDialog.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DatePicker mDatePicker = mDatePickerDialog.getDatePicker();
                                int year = mDatePicker.getYear();
                                int monthOfYear = mDatePicker.getMonth() + 1;
                                int dayOfMonth = mDatePicker.getDayOfMonth();
                                String mDatePickerDialogString = "";
                                mDatePickerDialogString = year + "-" + monthOfYear + "-" + dayOfMonth;
                                long endLong = TimeUtil.getLongDate(mDatePickerDialogString);
                                // The end date gets the same current-time check, then must not be
                                // earlier than the stored start; only then is it stored and the
                                // list refreshed.
                                if (endLong >= System.currentTimeMillis()) {
                                    showToast("结束时间不能大于当前时间");
                                } else {
                                    // This compares against the last accepted start time.
                                    if (startTimeLong > endLong) {
                                        showToast("起始时间不能大于结束时间");
                                    } else {
                                        endTimeLong = endLong;
                                        endTimeString = "";
                                        endTimeString = mDatePickerDialogString;
                                        tv_endTime.setText(endTimeString);
                                        onRefresh();
                                    }
                                }
                            }
                        });

                mDatePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消",
                        new DatePickerDialog.OnClickListener() {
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
        // Setting page to 1 makes the callback replace the rows and recompute the totals instead
        // of appending.
        page =1 ;
        getMoneyOther();
    }

    @Override
    public void onLoadMore() {
        // The page moves forward before the request is sent. If that page fails, the callback
        // moves it back.
        page++;
        getMoneyOther();
    }


    private void getMoneyOther() {
        UserDealLogRequest request = new UserDealLogRequest();
        request.setShop_id(MyPerference.getShop_id());
        request.setStart_time(startTimeString);
        request.setEnd_time(endTimeString);
        request.setPage(page);
        // Captures the page this request was made for, so the callback can tell whether it answers
        // page 1 and whether a newer refresh or load has since changed page.
        final int requestPage = page;
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());

        APIClient.getMoneyOther(request, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Gson gson = new Gson();
                try {
                    MoneyOtherResponse response = gson.fromJson(content, MoneyOtherResponse.class);
                    if (response.isSuccess()) {
                        // The page-1 branch also sets the summary figures, which the later-page
                        // branch leaves alone.
                        if (requestPage == 1) {
                            moneyOtherData.clear();
                            moneyOtherData = response.getResultInfo().getList();
                            // canye comes from the data object's money and zhejiu from its total.
                            // Each is rounded half-up to two decimals (12.345 gives 12.35), and
                            // each stays 0 when the server sends null. canye is shown as the KG
                            // figure and zhejiu in both money fields.
                            double canye = 0;
                            double yuqi = 0;
                            double zhejiu = 0;
                            if(response.getResultInfo().getData().getMoney() != null){
                                canye = new BigDecimal(response.getResultInfo().getData().getMoney()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            }
                            if(response.getResultInfo().getData().getTotal() != null){
                                zhejiu = new BigDecimal(response.getResultInfo().getData().getTotal()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                            }
                            Log.i("gg","c="+canye+"c="+yuqi+"c="+zhejiu);
                            textView_zhexian_kg.setText("("+canye+"KG)");
                            textView_money_all.setText("￥"+zhejiu);
                            textView_zhexian_money.setText("￥"+zhejiu);
                        }else{
                            moneyOtherData.addAll(response.getResultInfo().getList());
                        }
                        mAdapter.setList(moneyOtherData);
                        // The empty view follows the whole accumulated list, not just this page,
                        // so an empty later page keeps the earlier rows visible.
                        if(moneyOtherData.size()==0){
                            showNoMessageView(R.string.no_message, R.drawable.img_no_order);
                        }else{
                            hideNoMessageView();
                        }
                        // A page with fewer than 15 rows is taken as the last one and turns
                        // loading more off; 15 or more keeps it on. For example, a third page with
                        // 7 rows stops further loading.
                        if(response.getResultInfo().getList().size()<15){
                            myListView.setCanLoadMore(false);
                        }else{
                            myListView.setCanLoadMore(true);
                        }

                    } else if (page == requestPage && page > 1) {
                        page--;
                    }

                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // A network failure rolls back the page in the same way as an unsuccessful
                // response.
                if (page == requestPage && page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so whichever indicator started the
                // request, refresh or load-more, is always ended.
                myListView.onRefreshComplete();
                myListView.onLoadMoreComplete();
            }
        });
    }

}

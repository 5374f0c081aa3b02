/*
 * Shows the gas purchase price for one chosen date, defaulting to today: the current price and the
 * sliding price in two header fields, and the price history as a paged, pull-to-refresh list. The
 * date is kept as an unpadded year-month-day string that every request sends. A confirmed date
 * that is not in the future replaces it and restarts the list at page 1. Refresh and load-more
 * share one request method through the page field, and the handler steps that field back when a
 * load-more fails.
 */
package com.bj.ruiqi.icpos.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.TodayMoneyAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.TodayMoneyBean;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.TodayMoneyRequest;
import com.bj.ruiqi.icpos.http.net.TodayMoneyResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.TimeUtil;
import com.bj.ruiqi.icpos.view.MyListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

// 燃气进货价
public class TodayMoney extends HFBaseActivity implements MyListView.OnLoadMoreListener,MyListView.OnRefreshListener {
    private LinearLayout layout_time;
    private TextView tv_time,tv_money_left,tv_money_right;
    private MyListView lv_money;
    private TodayMoneyAdapter mAdapter = null;
    /**
     * Next page to request, 1-based; changed by onRefresh, onLoadMore and the rollback in the
     * response handler.
     */
    private int page = 1;
    private DatePickerDialog mDatePickerDialog = null;
    /**
     * Starts empty and is filled with today's date by initTimeView, so that method must run before
     * the first request.
     */
    private String startTimeString = ""; //筛选开始时间
    private Calendar calendar;
    /**
     * Written on every confirmed pick, including rejected ones, and read only inside that same
     * check.
     */
    private long startTimeLong = 0;//开始时间
    private int year, month, day;
    private DatePicker mDatePicker = null;
    /**
     * A first page replaces this reference with the response's list; later pages append to it.
     */
    private List<TodayMoneyBean> data = new ArrayList<>();
    @Override
    public int layoutResID() {
        return R.layout.act_today_money;
    }

    @Override
    public void initView() {
        initNavigationBar("燃气进货价");
        // Order matters: initTimeView needs tv_time and layout_time from initViews, and
        // getTodayMoney needs the date string that initTimeView builds.
        initViews();
        initTimeView();
        getTodayMoney();
    }

    // 初始化界面
    private void initViews(){
        layout_time = (LinearLayout) findViewById(R.id.act_today_money_time_layout);
        tv_time = (TextView) findViewById(R.id.act_today_money_time);
        tv_money_left = (TextView) findViewById(R.id.act_today_money_left_money);
        tv_money_right = (TextView) findViewById(R.id.act_today_money_right_money);
        lv_money = (MyListView) findViewById(R.id.act_today_money_listview);

        mAdapter = new TodayMoneyAdapter(TodayMoney.this);
        lv_money.setAdapter(mAdapter);
        lv_money.setCanRefresh(true);
        lv_money.setCanLoadMore(true);
        lv_money.setAutoLoadMore(true);
        lv_money.setOnLoadListener(this);
        lv_money.setOnRefreshListener(this);
        lv_money.setEndFootVisiable(true);
    }

    @Override
    public void onLoadMore() {
        // Steps ahead before the request; onFailure or a parse error steps it back.
        page++;
        getTodayMoney();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getTodayMoney();
    }

    private void initTimeView(){
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // The dialog gets no date-set listener; the confirm button bound on each tap reads the
        // picker directly.
        mDatePickerDialog = new DatePickerDialog(TodayMoney.this, DatePickerDialog.THEME_HOLO_LIGHT, null, year,
                month, day);
        Log.i("gg","月=" + month);
        // Calendar months are zero-based, hence the +1; appending works only because the string
        // starts empty and this runs once.
        startTimeString += year +"-"+(month+1)+"-"+day;
        tv_time.setText(startTimeString);
        layout_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDatePicker = mDatePickerDialog.getDatePicker();
                        int year = mDatePicker.getYear();
                        // For a March pick, getMonth() gives 2, which is written as 3, matching
                        // the format of the string built at start-up.
                        int month = mDatePicker.getMonth()+1;
                        int day = mDatePicker.getDayOfMonth();
                        String time = "";
                        time += year + "-" + month + "-" + day;
                        startTimeLong = TimeUtil.getLongDate(time);
                        // A date at or after the current instant is refused with a toast, and the
                        // shown date and the list stay as they were.
                        if (startTimeLong>= System.currentTimeMillis()){
                            showToast("时间不能大于当前时间");
                        }
                        else{
                            startTimeString = "";
                            startTimeString = time;
                            tv_time.setText(startTimeString);
                            // A new date restarts the list from page 1, which also refreshes the
                            // header prices.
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

    // 查询燃气进货价
    private void getTodayMoney(){
        TodayMoneyRequest request = new TodayMoneyRequest();
        request.setTime(startTimeString);
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        request.setPage(page);
        // Captured so the callbacks know which page this response belongs to, even if the page
        // field has moved since.
        final int requestPage = page;
        APIClient.getTodayMoney(request, new AsyncHttpResponseHandler(){
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Gson gson = new Gson();
                try{
                    TodayMoneyResponse response = gson.fromJson(content,TodayMoneyResponse.class);
                    if(response.isSuccess()){
                        // Only the first page updates the header prices; later pages only extend
                        // the list.
                        if (requestPage == 1){
                            tv_money_left.setText(""+response.getResultInfo().getNowPrice());
                            tv_money_right.setText(""+response.getResultInfo().getSliding_price());
                            // Empties the old list before the field is pointed at the response's
                            // list.
                            data.clear();
                            data = response.getResultInfo().getData();
                        }else{
                            data.addAll(response.getResultInfo().getData());
                        }
                        mAdapter.setList(data);
                        // Fewer than 15 rows marks the last page and turns load-more off; 15 or
                        // more keeps it on.
                        if (response.getResultInfo().getData().size()<15){
                            lv_money.setCanLoadMore(false);
                        }else{
                            lv_money.setCanLoadMore(true);
                        }
                    }
                }catch (Exception e){
                    // A parse error undoes the page step, but only for a load-more that is still
                    // current: if page 3 was sent, page becomes 2 again. Page 1 is never lowered.
                    if (page == requestPage && page > 1) {
                        page--;
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Applies the same rollback on a network or server failure, so the next load-more
                // retries the page that was lost.
                if (page == requestPage && page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and failure and clears both indicators, because this one
                // request serves refresh and load-more.
                lv_money.onLoadMoreComplete();
                lv_money.onRefreshComplete();
            }
        });
    }
}

/*
 * Shows a shop's prepayment settlement records in a paged list with pull-to-refresh and load-more,
 * filtered by optional start and end dates. The start and end rows share one date picker dialog.
 * initView wires the list and the date rows, then runs the first load. onRefresh sets page to 1
 * and onLoadMore raises it by one; both call getMoneyAdvance, which sends the page and the date
 * strings and then replaces or appends shopMoneyData depending on which page the request was for.
 * The page counter is shared state: a failed later-page load steps it back so the same page can be
 * tried again.
 */
package com.bj.ruiqi.icpos.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.MoneyAdvanceAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.MoneyAdvanceBean;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.MoneyAdvanceReponse;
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
 * 预付款结算页面
 */
public class MoneyAdvanceActivity extends HFBaseActivity implements AdapterView.OnItemClickListener, MyListView.OnLoadMoreListener, MyListView.OnRefreshListener {

    /**
     * This group is hidden in initView, but its change listener still triggers a reload from page
     * 1.
     */
    private RadioGroup rg;
    private RadioButton rb01, rb02;
    private MyListView myListView;
    private MoneyAdvanceAdapter mAdapter;
    private TextView tv_num, tv_startTime, tv_endTime;
    private RelativeLayout startTime_layout, endTime_layout;
    private DatePickerDialog mDatePickerDialog = null;
    /**
     * These seed the dialog's first shown date; month is Calendar's zero-based value, so March is
     * 2 here.
     */
    private int year, month, day;
    private Calendar calendar;
    /**
     * Dates are built unpadded as year-month-day, so a pick of March 5 gives month "3" and day
     * "5"; an empty string means no bound and is sent to the server as is.
     */
    private String startTimeString = "", endTimeString = "";
    /**
     * Milliseconds from TimeUtil.getLongDate, and 0 means no date picked; startTimeLong is what
     * the end handler compares against.
     */
    private long startTimeLong = 0, endTimeLong = 0;
    private DatePicker mDatePicker = null;

    /**
     * Pages count from 1; onLoadMore raises this before the request, and failure callbacks may
     * lower it again.
     */
    private int page = 1;
    /**
     * Backs both the adapter and onItemClick; a page 1 response replaces this reference with the
     * response's own list.
     */
    private List<MoneyAdvanceBean> shopMoneyData = new ArrayList<MoneyAdvanceBean>();

    @Override
    public int layoutResID() {
        return R.layout.act_money_advance;
    }

    @Override
    public void initView() {
        initNavigationBar("预付款结算");
        rg = (RadioGroup) findViewById(R.id.frg_bottle_second_rg);
        rb01 = (RadioButton) findViewById(R.id.frg_bottle_second_rb1);
        rb02 = (RadioButton) findViewById(R.id.frg_bottle_second_rb2);
        tv_num = (TextView) findViewById(R.id.act_money_advance_orderNum);
        // The limit is read from preferences once, when the screen is built.
        tv_num.setText("预付款额度：￥" + MyPerference.getPayment());
        myListView = (MyListView) findViewById(R.id.frg_bottle_second_listview);
        mAdapter = new MoneyAdvanceAdapter(context);
        myListView.setAdapter(mAdapter);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onRefresh();
            }
        });
        rg.setVisibility(View.GONE);

        myListView.setOnItemClickListener(this);
        myListView.setCanRefresh(true);
        myListView.setCanLoadMore(true);
        myListView.setAutoLoadMore(true);
        myListView.setOnLoadListener(this);
        myListView.setOnRefreshListener(this);
        myListView.setEndFootVisiable(true);
        initTimeView();
        // Runs after initTimeView, so the first request goes out with both date strings still
        // empty.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response handler clear and replace the list rather than append.
        page = 1;
        getMoneyAdvance();
    }

    @Override
    public void onLoadMore() {
        // The raised value is captured by getMoneyAdvance, so a late response can still tell which
        // page it served.
        page++;
        getMoneyAdvance();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表带有头部，位置需减一
        if (!shopMoneyData.get(position-1).getType().equals("1")){
            // Rows of type "1" open nothing; any other row passes its bean under "OrderInfo", the
            // key the detail screen reads with getSerializableExtra.
            Intent intent = new Intent(MoneyAdvanceActivity.this, MoneyAdvanceDetailsActivty.class);
            intent.putExtra("OrderInfo", shopMoneyData.get(position - 1));
            startActivity(intent);
        }
    }

    private void initTimeView(){
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // The listener is null because the OK and Cancel buttons are set again each time a date
        // row is tapped.
        mDatePickerDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, null, year, month, day);
        Log.i("gg", "月=" + month);
        tv_startTime = (TextView) findViewById(R.id.layout_startTime_msg);
        tv_endTime = (TextView) findViewById(R.id.layout_endTime_msg);
        startTime_layout = (RelativeLayout) findViewById(R.id.layout_start_time_layout);
        endTime_layout = (RelativeLayout) findViewById(R.id.layout_end_time_layout);
        startTime_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both rows share this dialog, so OK acts on whichever row was tapped last, and
                // the picker opens on the date chosen the previous time.
                mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mDatePicker = mDatePickerDialog.getDatePicker();
                        int year = mDatePicker.getYear();
                        // getMonth is zero-based, so 1 is added; a picker month of 2 becomes "3".
                        int month = mDatePicker.getMonth() + 1;
                        int day = mDatePicker.getDayOfMonth();
                        String s = "";
                        s = s + year + "-" + month + "-" + day;
                        long pickedStart = TimeUtil.getLongDate(s);
                        // A pick is accepted only if its parsed time is earlier than now; a
                        // rejected pick changes no state and fires no reload.
                        if (pickedStart >= System.currentTimeMillis()) {
                            showToast("起始时间不能大于当前时间");
                        } else if (!endTimeString.isEmpty() && pickedStart > TimeUtil.getLongDate(endTimeString)) {
                            showToast("起始时间不能大于结束时间");
                        } else {
                            // The state is updated only after both checks pass, and the list then
                            // reloads from page 1 with the new bound.
                            startTimeLong = pickedStart;
                            startTimeString = "";
                            startTimeString = s;
                            tv_startTime.setText(startTimeString);
                            onRefresh();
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

        endTime_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        DatePicker mDatePicker = mDatePickerDialog.getDatePicker();
                        int year = mDatePicker.getYear();
                        int month = mDatePicker.getMonth() + 1;
                        int day = mDatePicker.getDayOfMonth();

                        String s = "";
                        s = s + year + "-" + month + "-" + day;
                        // The end value is stored before it is validated; endTimeString still
                        // keeps only the last accepted end date, and that string is what the start
                        // handler checks.
                        endTimeLong = TimeUtil.getLongDate(s);
                        if (endTimeLong >= System.currentTimeMillis()) {
                            showToast("结束时间不能大于当前时间");
                        } else {
                            // With no start date picked, startTimeLong is 0, so any past end date
                            // passes this check.
                            if (startTimeLong > endTimeLong) {
                                showToast("起始时间不能大于结束时间");
                            } else {
                                endTimeString = "";
                                endTimeString = s;
                                tv_endTime.setText(endTimeString);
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
    /**
     * 获取预付款记录
     */
    private void getMoneyAdvance(){
        // Shop, user and token come from preferences; unset dates go out as empty strings.
        UserDealLogRequest request = new UserDealLogRequest();
        request.setShop_id(MyPerference.getShop_id());
        request.setStart_time(startTimeString);
        request.setEnd_time(endTimeString);
        request.setPage(page);
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        // Captured so the callbacks below act on the page they asked for, even if a refresh or
        // another load-more changed page meanwhile.
        final int requestPage = page;
        APIClient.getMoneyAdvance(request, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Gson gson = new Gson();
                try {
                    MoneyAdvanceReponse response = gson.fromJson(content, MoneyAdvanceReponse.class);
                    if (response.isSuccess()){
                        if (requestPage == 1){
                            // Clearing empties the list the adapter still holds, then the field
                            // points to the response's list.
                            shopMoneyData.clear();
                            shopMoneyData = response.getResultInfo();
                        } else {
                            // Later pages are appended in order after the rows already shown.
                            shopMoneyData.addAll(response.getResultInfo());
                        }
                        mAdapter.setList(shopMoneyData);
                        // An empty result on page 1 swaps in the no-message view; a later page
                        // never empties the list.
                        if (shopMoneyData.size() == 0) {
                            showNoMessageView(R.string.no_message, R.drawable.img_no_order);
                        } else {
                            hideNoMessageView();
                        }
                        // Treats 15 rows as a full page: 15 rows keeps load-more on, while 9 rows
                        // turns it off as the last page.
                        if (response.getResultInfo().size() < 15){
                            myListView.setCanLoadMore(false);
                        } else {
                            myListView.setCanLoadMore(true);
                        }
                    } else if (page == requestPage && requestPage > 1) {
                        page--;
                    }

                } catch (Exception e) {
                    // A parse or handling exception rolls the page back under the same rule as a
                    // server-reported failure.
                    if (page == requestPage && requestPage > 1) {
                        page--;
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // A network failure follows the same rollback rule, so a refresh that set page to
                // 1 is left alone.
                if (page == requestPage && requestPage > 1) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both are called after every request, since the same method serves both refresh
                // and load-more.
                myListView.onRefreshComplete();
                myListView.onLoadMoreComplete();
            }
        });
    }
}

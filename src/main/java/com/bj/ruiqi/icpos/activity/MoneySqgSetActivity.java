/*
 * Lists records fetched through APIClient.getSqgTurnInMoney, with four summary amounts, in a
 * pull-to-refresh, load-more list filtered by an optional start and end date. initView wires a
 * back row, the list, an item click and the two date rows, then calls onRefresh. onRefresh and
 * onLoadMore set page and call getSqgTurnInMoney. That method sends the phone number, shop, user,
 * token, date strings and page. Its handler replaces the rows and summary labels on page 1 and
 * appends rows on later pages. Tapping a row opens SqgRurnInActivity with that row as the
 * "OrderInfo" extra.
 */
package com.bj.ruiqi.icpos.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.FunSqgSetListveiwAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.ReturnOrderListRequest;
import com.bj.ruiqi.icpos.http.net.SqgRurnInResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.TimeUtil;
import com.bj.ruiqi.icpos.view.MyListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MoneySqgSetActivity extends HFBaseActivity implements MyListView.OnLoadMoreListener, MyListView.OnRefreshListener {
    private TextView tv_incomeMoney;
    private TextView tv_payMoney;
    private TextView tv_zhichuMoney;
    private TextView tv_balance;
    private MyListView myListView;
    private FunSqgSetListveiwAdapter mAdapter;
    /**
     * Page last requested, starting at 1. onRefresh resets it, onLoadMore increments it, and
     * onFailure in getSqgTurnInMoney steps it back after a failed load-more.
     */
    private int page = 1;

    /**
     * Shared by both date rows. Each row's click handler rebinds the buttons before showing the
     * dialog, so confirm always acts on the row last tapped.
     */
    private DatePickerDialog mDatePickerDialog = null;// 时间对话框


    private TextView tv_startTime;// 起始时间
    private RelativeLayout startTime_layout;
    private RelativeLayout endTime_layout; //选择时间布局
    private TextView tv_endTime;  // 结束时间

    /**
     * Sent unchanged as time_start and time_end, so requests made before any pick carry empty
     * strings.
     */
    private String startTimeString = "";
    private String endTimeString = "";
    /**
     * Last accepted start, or 0. The end-date handler compares the chosen end against it.
     */
    private long startTimeLong = 0;
    private long endTimeLong = 0;
    private Calendar calendar;
    private int year;
    private int month;
    private int day;


    private DatePicker mDatePicker = null;

    /**
     * Rows behind both the adapter and the item click. Page 1 points this field at the response's
     * list and later pages append to it, so click positions index the same rows the adapter shows.
     */
    private List<SqgRurnInResponse.SqgRurnInData> sqgMoneyData = new ArrayList<>();

    @Override
    public int layoutResID() {
        return R.layout.act_sqg_set_money;
    }

    @Override
    public void initView() {
        // The view returned by getTitleLin is hidden, and the layout's nav_back_layout row closes
        // the screen instead.
        getTitleLin().setVisibility(View.GONE);
        RelativeLayout nav_back = (RelativeLayout) findViewById(R.id.nav_back_layout);
        nav_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_incomeMoney = (TextView) findViewById(R.id.act_money_sqg_set_incomeMoney_msg);
        tv_payMoney = (TextView) findViewById(R.id.act_money_sqg_set_payMoney_msg);
        tv_zhichuMoney = (TextView) findViewById(R.id.act_money_sqg_set_zhichuMoney_msg);
        tv_balance = (TextView) findViewById(R.id.act_money_sqg_set_balace_msg);

        myListView = (MyListView) findViewById(R.id.act_money_sqg_set_listview);
        mAdapter = new FunSqgSetListveiwAdapter(context);
        myListView.setAdapter(mAdapter);

        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MoneySqgSetActivity.this, SqgRurnInActivity.class);
                // 列表带头部，位置需减一
                intent.putExtra("OrderInfo", (Serializable) sqgMoneyData.get(position - 1));
                startActivity(intent);
            }
        });

        // A pull runs onRefresh and reaching the end runs onLoadMore. The response handler
        // switches load-more off when a page comes back short.
        myListView.setCanRefresh(true);
        myListView.setCanLoadMore(true);
        myListView.setAutoLoadMore(true);
        myListView.setOnLoadListener(this);
        myListView.setOnRefreshListener(this);
        myListView.setEndFootVisiable(true);

        initTimeView();
        // First load: page 1 with both date strings still empty.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Page 1 makes the handler replace the rows and refill the four summary labels, so every
        // date change reloads through here.
        page = 1;
        getSqgTurnInMoney();
    }

    @Override

    public void onLoadMore() {
        // Advances before fetching. onFailure steps it back if this page's request fails, so the
        // next attempt repeats it.
        page += 1;
        getSqgTurnInMoney();
    }

    private void initTimeView() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // No date-set callback is passed. The positive button set on each row click reads the
        // picker directly. The dialog opens on today's date.
        mDatePickerDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, null, year, month, day);

        Log.i("gg", "月=" + month);
        tv_startTime = (TextView) findViewById(R.id.layout_startTime_msg);
        tv_endTime = (TextView) findViewById(R.id.layout_endTime_msg);

        startTime_layout = (RelativeLayout) findViewById(R.id.layout_start_time_layout);
        endTime_layout = (RelativeLayout) findViewById(R.id.layout_end_time_layout);

        startTime_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDatePicker = mDatePickerDialog.getDatePicker();
                        int year = mDatePicker.getYear();
                        // Picker months count from 0, hence the +1. The parts are joined without
                        // zero padding.
                        int monthOfYear = mDatePicker.getMonth() + 1;
                        int dayOfMonth = mDatePicker.getDayOfMonth();

                        String startTime = year + "";
                        startTime += "-";
                        startTime += monthOfYear;
                        startTime += "-";
                        startTime += dayOfMonth;
                        // This value is stored only once the checks below accept the date, so
                        // the end-date check compares against the confirmed start.
                        long startLong = TimeUtil.getLongDate(startTime);


                        // A date parsing to now or later, or after the confirmed end date, is
                        // refused, and the previous filter and label stay in place.
                        if (startLong >= System.currentTimeMillis()) {
                            showToast("起始时间不能大于当前时间");

                        } else if (!endTimeString.isEmpty() && startLong > TimeUtil.getLongDate(endTimeString)) {
                            showToast("起始时间不能大于结束时间");
                        } else {
                            startTimeLong = startLong;
                            startTimeString = "";
                            startTimeString = startTime;
                            tv_startTime.setText(startTimeString);
                            // Reloads from page 1 with the new start date.
                            onRefresh();
                        }
                    }
                });

                // Rebound on every click because both rows share the dialog.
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

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DatePicker mDatePicker = mDatePickerDialog.getDatePicker();
                        int year = mDatePicker.getYear();
                        int monthOfYear = mDatePicker.getMonth() + 1;
                        int dayOfMonth = mDatePicker.getDayOfMonth();

                        String endTime = year + "";
                        endTime += "-";
                        endTime += monthOfYear;
                        endTime += "-";
                        endTime += dayOfMonth;

                        endTimeLong = TimeUtil.getLongDate(endTime);

                        // The end date is refused if it parses to now or later, or if it falls
                        // before startTimeLong, which stays 0 until a start is accepted.
                        if (endTimeLong >= System.currentTimeMillis()) {
                            showToast("结束时间不能大于当前时间");
                        } else {
                            if (startTimeLong > endTimeLong) {
                                showToast("起始时间不能大于结束时间");
                            } else {
                                endTimeString = "";
                                endTimeString = endTime;
                                tv_endTime.setText(endTimeString);
                                // Reloads from page 1 with the new end date.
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

    private void getSqgTurnInMoney() {
        ReturnOrderListRequest request = new ReturnOrderListRequest();
        request.setMobile(MyPerference.getPhone_num());
        request.setShop_id(MyPerference.getShop_id());
        request.setTime_start(startTimeString);
        request.setTime_end(endTimeString);
        request.setPage(page);
        // Captured at send time so onFailure can tell whether page has moved on since this
        // request.
        final int requestPage = page;
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        APIClient.getSqgTurnInMoney(request, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Gson gson = new Gson();
                try {
                    SqgRurnInResponse response = gson.fromJson(content, SqgRurnInResponse.class);

                    if (response.isSuccess()) {
                        // Reads the shared page field to choose between replacing and appending.
                        if (page == 1) {
                            sqgMoneyData.clear();
                            // In this response getData() holds the rows and getList() holds the
                            // summary amounts, the reverse of how MoneySaleActivity's response
                            // uses those names.
                            sqgMoneyData = response.getResultInfo().getData();
                            // The four summary labels change only on page-1 loads.
                            tv_incomeMoney.setText("￥" + response.getResultInfo().getList().getTotal());
                            tv_payMoney.setText("￥" + response.getResultInfo().getList().getPayment());
                            tv_zhichuMoney.setText("￥" + response.getResultInfo().getList().getZctotal());
                            tv_balance.setText("￥" + response.getResultInfo().getList().getBalance());
                        } else {
                            sqgMoneyData.addAll(response.getResultInfo().getData());
                        }
                        mAdapter.setList(sqgMoneyData);

                        if (sqgMoneyData.size() == 0) {
                            showNoMessageView(R.string.no_message, R.drawable.img_no_order);
                        } else {
                            hideNoMessageView();
                        }
                        // Fewer than 15 rows in this page marks the end. A page of 15 keeps
                        // load-more on, while 14 or fewer turn it off.
                        if (response.getResultInfo().getData().size() < 15) {
                            myListView.setCanLoadMore(false);
                        } else {
                            myListView.setCanLoadMore(true);
                        }
                    }

                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Steps back only if the request was for a page after 1 and no refresh or
                // load-more has changed page since. A failed page 2 returns page to 1, so the next
                // load-more asks for page 2 again.
                if (page == requestPage && page > 1) {
                    page -= 1;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Both indicators are closed whatever kind of load this was, so neither the header
                // nor the footer stays in its loading state.
                myListView.onRefreshComplete();
                myListView.onLoadMoreComplete();
            }
        });
    }
}

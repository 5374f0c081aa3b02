/*
 * Shows a paged list of the shop's customer recharge and consumption records, optionally filtered
 * by a start and an end date. The list's pull-to-refresh and load-more callbacks set the shared
 * page counter and call getMoneyUserBalance. Accepting a valid date also calls onRefresh, so the
 * filtered results replace page 1. Each request copies page into requestPage, so its callbacks can
 * tell whether the user has since refreshed or loaded further, drop stale replies, and roll the
 * counter back when a later page fails. Both date fields share one DatePickerDialog whose buttons
 * are rebound on every open.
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
import com.bj.ruiqi.icpos.adapter.MoneyUserBalanceAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.MoneyUserBalanceBean;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.MoneyUserBalanceRespones;
import com.bj.ruiqi.icpos.http.net.UserDealLogRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.TimeUtil;
import com.bj.ruiqi.icpos.view.MyListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MoneyUserBalanceitActivity extends HFBaseActivity implements MyListView.OnLoadMoreListener,MyListView.OnRefreshListener{
    private MyListView myListView;
    /**
     * Page number of the current or next request; onRefresh resets it to 1, onLoadMore raises it,
     * and onFinish lowers it again when a later page fails.
     */
    private int page = 1;
    private TextView tv_startTime, tv_endTime;
    private DatePickerDialog mDatePickerDialog = null;
    /**
     * These two strings are sent unchanged as the request's time filters and stay empty until a
     * date is accepted.
     */
    private String startTimeString = "";
    private String endTimeString = "";
    /**
     * This stays 0 until a start date is accepted, so before that any end date passes the start/end
     * order check.
     */
    private long startTimeLong = 0;
    /**
     * Stays 0 until an end date is accepted; the start picker treats 0 as no end date, so until
     * then any start date before now passes the order check.
     */
    private long endTimeLong = 0;
    private DatePicker mDatePicker = null;
    private MoneyUserBalanceAdapter mAdapter;
    /**
     * Rows gathered across loaded pages; a page-1 reply replaces the list with the server's list,
     * and later pages are appended to it.
     */
    private List<MoneyUserBalanceBean> userBalanceData = new ArrayList<>();
    @Override
    public int layoutResID() {
        return R.layout.act_money_deposit;
    }

    @Override
    public void initView() {
        initNavigationBar("客户充值/消费记录");
        myListView = (MyListView) findViewById(R.id.act_money_sqg_set_listview);
        mAdapter = new MoneyUserBalanceAdapter(context);
        myListView.setAdapter(mAdapter);
        myListView.setCanRefresh(true);
        myListView.setCanLoadMore(true);
        myListView.setAutoLoadMore(true);
        myListView.setOnLoadListener(this);
        myListView.setOnRefreshListener(this);
        myListView.setEndFootVisiable(true);
        initTimeView();
        // Loads page 1 right away, with both date filters still empty.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the reply replace the whole list instead of appending to it.
        page = 1;
        getMoneyUserBalance();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request so that getMoneyUserBalance asks for the next page; onFinish
        // lowers it again if that page does not load.
        page++;
        getMoneyUserBalance();
    }

    private void initTimeView() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // One dialog serves both date fields and opens on today's date. Its date listener is null,
        // so the confirm handlers read the chosen date from its DatePicker. Because the buttons
        // are replaced on every click, a confirm updates whichever field opened the dialog last.
        mDatePickerDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, null, year, month, day);
        Log.i("gg", "月=" + month);
        tv_startTime = (TextView) findViewById(R.id.layout_startTime_msg);
        tv_endTime = (TextView) findViewById(R.id.layout_endTime_msg);
        RelativeLayout startTime_layout = (RelativeLayout) findViewById(R.id.layout_start_time_layout);
        RelativeLayout endTime_layout = (RelativeLayout) findViewById(R.id.layout_end_time_layout);
        startTime_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mDatePicker = mDatePickerDialog.getDatePicker();
                                int year = mDatePicker.getYear();
                                // DatePicker months are zero-based, so 1 is added; month and day
                                // are not zero-padded, so March gives "3", not "03", in the string
                                // that is both shown and sent to the server.
                                int monthOfYear = mDatePicker.getMonth() + 1;
                                int dayOfMonth = mDatePicker.getDayOfMonth();
                                String str = "";
                                str += year + "-" + monthOfYear + "-" + dayOfMonth;
                                long pickedStart = TimeUtil.getLongDate(str);
                                // A start date at or after the current instant is refused, and so
                                // is one later than an accepted end date. Equal start and end
                                // dates pass because the comparison is strict. A refused date
                                // leaves the fields and the list unchanged.
                                if (pickedStart >= System.currentTimeMillis()) {
                                    showToast("起始时间不能大于当前时间");
                                } else if (endTimeLong != 0 && pickedStart > endTimeLong) {
                                    showToast("起始时间不能大于结束时间");
                                } else {
                                    startTimeLong = pickedStart;
                                    startTimeString = "";
                                    startTimeString = str;
                                    tv_startTime.setText(startTimeString);
                                    onRefresh();//设定了时间需要刷新一下数据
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
                                DatePicker mDatePicker = mDatePickerDialog.getDatePicker();
                                int year = mDatePicker.getYear();
                                int monthOfYear = mDatePicker.getMonth() + 1;
                                int dayOfMonth = mDatePicker.getDayOfMonth();
                                String str = "";
                                str += year + "-" + monthOfYear + "-" + dayOfMonth;
                                long pickedEnd = TimeUtil.getLongDate(str);
                                // Same checks as the start picker, mirrored: while no start date
                                // is accepted startTimeLong is 0, so any end date before now
                                // passes the order check.
                                if (pickedEnd >= System.currentTimeMillis()) {
                                    showToast("结束时间不能大于当前时间");
                                } else if (startTimeLong > pickedEnd) {
                                    showToast("起始时间不能大于结束时间");
                                } else {
                                    endTimeLong = pickedEnd;
                                    endTimeString = "";
                                    endTimeString = str;
                                    tv_endTime.setText(endTimeString);
                                    onRefresh();//设定了时间需要刷新一下数据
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

    private void getMoneyUserBalance(){
        // Snapshot of page for this request, so the callbacks compare against the page actually
        // asked for even after onRefresh or onLoadMore has changed the field.
        final int requestPage = page;
        UserDealLogRequest request = new UserDealLogRequest();
        request.setShop_id(MyPerference.getShop_id());
        request.setTime_start(startTimeString);
        request.setTime_end(endTimeString);
        request.setPage(requestPage);
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        APIClient.getMoneyUserBalance(request, new AsyncHttpResponseHandler() {
            // True only once a successful reply has been parsed and applied; onFinish uses it to
            // decide whether to undo the page increment.
            private boolean loaded = false;

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Drops a later-page reply that no longer matches the current page, e.g. page 3
                // was requested but a refresh has reset page to 1. Page-1 replies are always
                // applied.
                if (requestPage > 1 && requestPage != page) {
                    return;
                }
                Gson gson = new Gson();
                // A parse failure or missing result lands in the empty catch, leaving loaded false
                // so that onFinish treats it like a failed request.
                try {
                    MoneyUserBalanceRespones response = gson.fromJson(content, MoneyUserBalanceRespones.class);
                    if (response.isSuccess()) {
                        if (requestPage == 1) {
                            userBalanceData.clear();
                            userBalanceData = response.getResultInfo().getData();
                        } else {
                            userBalanceData.addAll(response.getResultInfo().getData());
                        }
                        mAdapter.setList(userBalanceData);
                        if (userBalanceData.size() == 0) {
                            showNoMessageView(R.string.no_message, R.drawable.img_no_order);
                        } else {
                            hideNoMessageView();
                        }
                        // Uses this reply's own row count, not the gathered total: a full page of
                        // 15 keeps load-more on, while 14 or fewer marks the last page.
                        if (response.getResultInfo().getData().size() < 15) {
                            myListView.setCanLoadMore(false);
                        } else {
                            myListView.setCanLoadMore(true);
                        }
                        loaded = true;
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Undoes a failed load-more: if page was raised from 2 to 3 and the reply failed
                // or was not a success, page returns to 2, so the next load-more asks for 3 again.
                // This is skipped when page has moved since the request, e.g. after a refresh.
                if (!loaded && requestPage > 1 && page == requestPage) {
                    page--;
                }
                // Both are called because this handler serves both pull-to-refresh and load-more,
                // so whichever indicator started the request is stopped.
                myListView.onRefreshComplete();//停止刷新收起底部
                myListView.onLoadMoreComplete();
            }
        });
    }
}

/*
 * Shows a paged, pull-to-refresh list fetched by APIClient.getMoneyReceivableUserList for the
 * record passed in the host activity's intent under "OrderInfo", with request type "2" and adapter
 * type 2, bounded by a start and an end date the user picks. onActivityCreated wires the date
 * pickers, then the list, whose setup reads the record and calls onRefresh. onRefresh and
 * onLoadMore only set page before getMoneyReceivableUserList sends shop, user, token, kid, dates
 * and page, then replaces or extends listData and gives it to the adapter. Tapping a row opens
 * PayMoneyDetailsActivity with that row's item as its "OrderInfo" extra, and an accepted date
 * calls onRefresh, restarting at page 1.
 */
package com.bj.ruiqi.icpos.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.activity.PayMoneyDetailsActivity;
import com.bj.ruiqi.icpos.adapter.FunReceivableUserAdapter;
import com.bj.ruiqi.icpos.base.BaseFragment;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.MoneyReceivableResponse;
import com.bj.ruiqi.icpos.http.net.MoneyReceivableUserListRequset;
import com.bj.ruiqi.icpos.http.net.MoneyReceivableUserListResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.TimeUtil;
import com.bj.ruiqi.icpos.view.MyListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @Description:资金日报-用户收款
 */

public class FunReceivaleUserRightFragment extends BaseFragment implements MyListView.OnLoadMoreListener,
        MyListView.OnRefreshListener {

    /**
     * Kept across onCreateView calls, so the same view tree with its list and dates is returned
     * again.
     */
    private View mView = null;
    private MyListView myListView;
    /**
     * Page of the latest request: reset to 1 by a refresh, raised by load-more, lowered by one
     * when that later page fails.
     */
    private int page = 1;
    private FunReceivableUserAdapter mAdapter;
    /**
     * Record from the intent; its kid is part of every request, so it has to be set before the
     * first fetch.
     */
    private MoneyReceivableResponse.MoneyReceivableList mResultInfo;

    private RelativeLayout startTime_layout, endTime_layout;    // 开始时间、结束时间选择框
    private DatePickerDialog mDatePickerDialog = null;  // 时间选择器
    private Calendar calendar;                          // 日期集合
    /**
     * Today's date, only used as the dialog's starting date; month is zero-based as Calendar
     * returns it.
     */
    private int year, month, day;                       // 各种日期属性
    /**
     * Empty until a date is accepted; the strings go into each request exactly as stored.
     */
    private String startTimeString = "", endTimeString = "";// 开始、结束时间的字符串，用于存储格式化的时间
    /**
     * Both are 0 until a date is accepted, so before a start is chosen any end passes the start
     * check.
     */
    private long startTimeLong = 0, endTimeLong = 0;   // 开始时间、结束时间的Long值，用于时间的比较
    private TextView tv_startTime, tv_endTime;          // 开始时间、结束时间的显示框
    private DatePicker mDatePicker = null;

    private List<MoneyReceivableUserListResponse.MoneyReceivableUserData> titleData = new ArrayList<>();
    /**
     * Rows for the adapter and for item taps; replaced on page 1, appended to on later pages.
     */
    private List<MoneyReceivableUserListResponse.MoneyReceivableUserList> listData = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // On reuse the view is removed from its old parent first, since a view cannot be attached
        // to two parents.
        if (mView != null) {
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
        } else {
            // inflate with a non-null root adds the layout to topContentView and returns that
            // root, so mView is topContentView and lookups search inside it.
            mView = inflater.inflate(R.layout.frag_time_and_listview, topContentView);
            getTitleLayout().setVisibility(View.GONE);
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The date views are wired before initview fires the first request.
        initTimeView();
        initview();
    }

    public void initview() {
        // getSerializableExtra returns null when the extra is missing, and each request calls
        // getKid on this value, so the host must always supply it.
        mResultInfo = (MoneyReceivableResponse.MoneyReceivableList) getActivity()
                .getIntent().getSerializableExtra("OrderInfo");
        myListView = (MyListView) mView.findViewById(R.id.frag_time_and_listview_lv);
        mAdapter = new FunReceivableUserAdapter(getActivity());
        mAdapter.setType(2);
        myListView.setAdapter(mAdapter);
        myListView.setCanRefresh(true);
        myListView.setCanLoadMore(true);
        // Load-more starts on, but each response with fewer than 15 rows switches it off.
        myListView.setAutoLoadMore(true);
        myListView.setOnLoadListener(this);
        myListView.setOnRefreshListener(this);
        myListView.setEndFootVisiable(true);
        // Taps read listData, so they reflect the rows from the latest accepted response.
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 maps to listData index 0, since one row sits ahead of the data rows.
                Intent mIntent = new Intent(getActivity(), PayMoneyDetailsActivity.class);
                mIntent.putExtra("OrderInfo", listData.get(position - 1));
                startActivity(mIntent);
            }
        });
        // Fetches page 1 once the list is set up.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getMoneyReceivableUserList();
    }

    @Override
    public void onLoadMore() {
        // With page 2 shown this asks for page 3; on failure page drops back to 2 and the next
        // load-more retries page 3.
        page = page + 1;
        getMoneyReceivableUserList();
    }

    /**
     * 时间选择器的初始化
     */
    private void initTimeView() {

        // 初始化时间选择器
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // One dialog is shared by both date fields; its buttons are attached on each click, so no
        // listener is passed here.
        mDatePickerDialog = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, null, year, month, day);

        Log.i("gg", "月=" + month);

        tv_startTime = (TextView) mView.findViewById(R.id.layout_startTime_msg);
        tv_endTime = (TextView) mView.findViewById(R.id.layout_endTime_msg);


        startTime_layout = (RelativeLayout) mView.findViewById(R.id.layout_start_time_layout);
        endTime_layout = (RelativeLayout) mView.findViewById(R.id.layout_end_time_layout);

        //设置开始时间
        startTime_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Setting the buttons on each click makes the positive button act for the field
                // that opened the dialog last.
                mDatePickerDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDatePicker = mDatePickerDialog.getDatePicker();
                        int year = mDatePicker.getYear();
                        // getMonth counts from 0, so index 11 becomes 12; the joined text has no
                        // zero-padding.
                        int month = mDatePicker.getMonth() + 1;
                        int day = mDatePicker.getDayOfMonth();
                        String text = "";
                        text = text + year + "-" + month + "-" + day;
                        long pickedStart = TimeUtil.getLongDate(text);
                        // A start at or after the current instant, or after the end, is rejected
                        // with a toast, and the previous start string stays in use.
                        if (pickedStart >= System.currentTimeMillis()) {
                            showToast("起始时间不能大于当前时间");
                        } else if (!endTimeString.isEmpty() && pickedStart > TimeUtil.getLongDate(endTimeString)) {
                            showToast("起始时间不能大于结束时间");
                        } else {
                            startTimeLong = pickedStart;
                            startTimeString = "";
                            startTimeString = text;
                            tv_startTime.setText(startTimeString);
                            onRefresh();
                        }
                    }
                });
                mDatePickerDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDatePickerDialog.dismiss();
                    }
                });
                mDatePickerDialog.show();

            }
        });

        //结束时间
        endTime_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDatePickerDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DatePicker mDatePicker = mDatePickerDialog.getDatePicker();
                        int year = mDatePicker.getYear();
                        int month = mDatePicker.getMonth() + 1;
                        int day = mDatePicker.getDayOfMonth();
                        String text = "";
                        text = text + year + "-" + month + "-" + day;
                        endTimeLong = TimeUtil.getLongDate(text);
                        // The end must not be in the future or before the start. startTimeLong is
                        // 0 until a start is accepted, so until then the second check always passes.
                        if (endTimeLong >= System.currentTimeMillis()) {
                            showToast("结束时间不能大于当前时间");
                        } else if (startTimeLong > endTimeLong) {
                            showToast("起始时间不能大于结束时间");
                        } else {
                            endTimeString = "";
                            endTimeString = text;
                            tv_endTime.setText(endTimeString);
                            onRefresh();
                        }
                    }
                });
                mDatePickerDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {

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
     * 日报管理-用户收款
     */
    private void getMoneyReceivableUserList() {
        // Built from the current page and date strings at call time.
        MoneyReceivableUserListRequset request = new MoneyReceivableUserListRequset();
        request.setShop_id(MyPerference.getShop_id());
        request.setTime_start(startTimeString);
        request.setTime_end(endTimeString);
        request.setPage(page);
        // Lets the callbacks tell which page this response answers even if page has moved on.
        final int requestPage = page;
        request.setKid(mResultInfo.getKid());
        // Type "2" matches the adapter type set in initview.
        request.setType("2");
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());

        APIClient.getMoneyReceivableUserList(request, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                Gson gson = new Gson();
                try {
                    MoneyReceivableUserListResponse response = gson.fromJson(content, MoneyReceivableUserListResponse.class);

                    if (response.isSuccess()) {
                        // Page 1 replaces rows and header data; other pages add to the rows.
                        if (requestPage == 1) {
                            // The old list is emptied and the response's own list then becomes
                            // listData, so later pages are appended to that list.
                            listData.clear();
                            listData = response.getResultInfo().getList();
                            titleData = response.getResultInfo().getData();
                        } else {
                            listData.addAll(response.getResultInfo().getList());
                        }
                        // The adapter is attached again when page 1 is loaded, before the rows are
                        // handed to it; appended pages keep the scroll position.
                        if (requestPage == 1) {
                            myListView.setAdapter(mAdapter);
                        }
                        mAdapter.setList(listData);
                        if (listData.size() == 0) {
                            showNoMessageView(R.string.no_message, R.drawable.img_no_order);
                        } else {
                            hideNoMessageView();
                        }
                        // A page shorter than 15 rows is taken as the last: 15 rows keep load-more
                        // on, 14 or none turn it off.
                        if (response.getResultInfo().getList().size() < 15) {
                            myListView.setCanLoadMore(false);
                        } else {
                            myListView.setCanLoadMore(true);
                        }
                    } else if (page == requestPage && page > 1) {
                        page--;
                    }
                } catch (Exception e) {
                    if (page == requestPage && page > 1) {
                        page--;
                    }
                    // Parse errors and missing fields end up here. They are logged and told to the
                    // user, the shown list stays as it was, and onFinish still runs.
                    Log.i("gg", "Exception=" + e.toString());
                    showToast("数据加载失败");
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // The same rollback applies when the HTTP call fails; no toast is shown here.
                if (page == requestPage && page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both completions are signalled since the handler does not know whether a refresh
                // or a load-more started the request.
                myListView.onRefreshComplete();
                myListView.onLoadMoreComplete();
            }
        });
    }

}

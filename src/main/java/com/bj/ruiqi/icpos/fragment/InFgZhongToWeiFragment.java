/*
 * Shows a paged, pull-to-refresh list of orders fetched from the server, optionally filtered by a
 * start and end date chosen through one shared date dialog. onRefresh resets the page to 1 and
 * onLoadMore advances it. Both then call getDeliveryList, whose response handler replaces the list
 * for page 1, appends for later pages, and pushes the result to the adapter. The date handlers
 * check a picked date against the current time and the other bound, and only then store it and
 * refresh. Tapping a row opens a detail screen for that row, and the add button offers a choice
 * between an order-creation screen and a bottle-scan screen.
 */
package com.bj.ruiqi.icpos.fragment;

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
import com.bj.ruiqi.icpos.activity.ZhongToWeiBottleScanKpActivity;
import com.bj.ruiqi.icpos.activity.ZhongToWeiCreateActivity;
import com.bj.ruiqi.icpos.activity.ZhongToWeiDetailsActivty;
import com.bj.ruiqi.icpos.adapter.InFgZhongToWeiAdapter;
import com.bj.ruiqi.icpos.base.BaseFragment;
import com.bj.ruiqi.icpos.bean.BottleSecondListResultInfo;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.BottleSecondListResponse;
import com.bj.ruiqi.icpos.http.net.ReturnOrderListRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.TimeUtil;
import com.bj.ruiqi.icpos.view.AlertDialog;
import com.bj.ruiqi.icpos.view.MyListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The fragment is its own click, refresh and load-more listener, so the list and the add button
 * call straight back into the methods below.
 */
public class InFgZhongToWeiFragment extends BaseFragment implements View.OnClickListener, MyListView.OnRefreshListener, MyListView.OnLoadMoreListener {

    /**
     * Kept across onCreateView calls so the same inflated view and its state are reused rather
     * than rebuilt.
     */
    private View mView = null;
    private TextView tv_addDelivery;
    private MyListView myListView;
    private InFgZhongToWeiAdapter mAdapter;
    /**
     * One-based page number sent with each request; it is reset by onRefresh and advanced by
     * onLoadMore.
     */
    private int page = 1;
    private DatePickerDialog mDatePickerDialog = null;
    /**
     * Date bounds built as year-month-day with no zero padding, so the third month and fifth day
     * appear as "3" and "5". An empty string means no bound and is sent as is.
     */
    private String startTimeString = "";
    private String endTimeString = "";
    /**
     * Millisecond values from TimeUtil.getLongDate used for the order checks; 0 means no bound has
     * been picked yet.
     */
    private long startTimeLong = 0;
    private long endTimeLong = 0;
    private TextView tv_startTime, tv_endTime;
    private RelativeLayout startTime_layout, endTime_layout;
    private DatePicker mDatePicker = null;
    private Calendar calendar;
    private int year;
    private int month;
    private int day;
    /**
     * May be swapped for the list object returned by the server when page 1 arrives, so other code
     * must not hold on to an older reference.
     */
    private List<BottleSecondListResultInfo> data = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused view may still be attached to the previous container, and a view can have only
        // one parent, so it is detached first.
        if (mView != null) {
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
        } else {
            // With a non-null root, inflate attaches the layout and returns that root, so mView
            // ends up being topContentView itself.
            mView = inflater.inflate(R.layout.fragment_infg_delivery, topContentView);
            getTitleLayout().setVisibility(View.GONE);
            // initView fires the first request before initTimeView runs, so that request goes out
            // with empty date bounds.
            initView();
            initTimeView();
        }
        return mView;
    }

    private void initView() {
        tv_addDelivery = (TextView) mView.findViewById(R.id.frg_infg_delivery_addDelivery);
        myListView = (MyListView) mView.findViewById(R.id.frg_infg_delivery_listview);
        mAdapter = new InFgZhongToWeiAdapter(getActivity());
        myListView.setAdapter(mAdapter);

        tv_addDelivery.setOnClickListener(this);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ZhongToWeiDetailsActivty.class);
                // The first data row arrives as position 1, so position 1 maps to data.get(0).
                intent.putExtra("OrderInfo", InFgZhongToWeiFragment.this.data.get(position - 1));
                startActivity(intent);
            }
        });
        // Turns on pull-to-refresh and automatic load-more; a later response turns load-more off
        // when a short page shows the end of the data.
        myListView.setCanRefresh(true);
        myListView.setCanLoadMore(true);
        myListView.setAutoLoadMore(true);
        myListView.setOnLoadListener(this);
        myListView.setOnRefreshListener(this);
        myListView.setEndFootVisiable(true);
        // Initial load of page 1.
        onRefresh();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume so the list reflects changes made on the create, scan or
        // detail screens. On first start this makes a second request after the one from initView.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getDeliveryList();
    }

    @Override
    public void onLoadMore() {
        // The page number goes up before the request is sent. The response handler relies on the
        // page it was sent with to decide whether to append or replace.
        page += 1;
        getDeliveryList();
    }

    @Override
    public void onClick(View v) {
        // Only the add button is handled here.
        switch (v.getId()) {
            case R.id.frg_infg_delivery_addDelivery:
                AlertDialog mAlertDialog = new AlertDialog(getActivity());
                // The positive button opens the order-creation screen, and the negative button
                // opens the bottle-scan screen.
                mAlertDialog.builder()
                        .setMsg("请选择配送方式")
                        .setPositiveButton("下单", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(new Intent(getActivity(), ZhongToWeiCreateActivity.class));
                            }
                        }).setNegativeButton("扫瓶", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        startActivity(new Intent(getActivity(), ZhongToWeiBottleScanKpActivity.class));
                    }
                }).show();
                break;

            default:
                break;
        }
    }

    /**
     * 初始化选择开始，结束时间
     */
    private void initTimeView() {
        // Read once, so the dialog first shows today's date. Because the dialog instance is
        // shared, later openings show whatever date was last chosen in it.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // No date-set listener is passed; the picked date is read from getDatePicker inside the
        // button handlers.
        mDatePickerDialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, null, year, month, day);
        Log.i("gg", "月=" + month);
        tv_startTime = (TextView) mView.findViewById(R.id.layout_startTime_msg);
        tv_endTime = (TextView) mView.findViewById(R.id.layout_endTime_msg);
        startTime_layout = (RelativeLayout) mView.findViewById(R.id.layout_start_time_layout);
        endTime_layout = (RelativeLayout) mView.findViewById(R.id.layout_end_time_layout);
        startTime_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The buttons are set again on every opening because the same dialog serves both
                // the start and the end picker.
                mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDatePicker = mDatePickerDialog.getDatePicker();
                        int year = mDatePicker.getYear();
                        // DatePicker months run from 0, so 1 is added: a picker month of 0 becomes
                        // "1" in the string.
                        int monthOfYear = mDatePicker.getMonth() + 1;
                        int dayOfMonth = mDatePicker.getDayOfMonth();
                        String str = "";
                        str += year + "-" + monthOfYear + "-" + dayOfMonth;
                        long pickedStart = TimeUtil.getLongDate(str);
                        //判断起始时间是否大于当前时间
                        if (pickedStart >= System.currentTimeMillis()) {
                            showToast("起始时间不能大于当前时间");
                        } else if (!endTimeString.isEmpty() && pickedStart > TimeUtil.getLongDate(endTimeString)) {
                            showToast("起始时间不能大于结束时间");
                        } else {
                            // The new start bound is stored only after both checks pass, and the
                            // list then reloads from page 1 with the new filter.
                            startTimeLong = pickedStart;
                            startTimeString = "";
                            startTimeString = str;
                            tv_startTime.setText(startTimeString);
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
                        String str = "";
                        str += year + "-" + monthOfYear + "-" + dayOfMonth;
                        endTimeLong = TimeUtil.getLongDate(str);
                        //判断结束时间是否大于当前时间
                        if (endTimeLong >= System.currentTimeMillis()) {
                            showToast("结束时间不能大于当前时间");
                        } else if (startTimeLong > endTimeLong) {
                            showToast("起始时间不能大于结束时间");
                        } else {
                            endTimeString = "";
                            endTimeString = str;
                            tv_endTime.setText(endTimeString);
                            // Reloads from page 1 so the new end bound applies to the whole list.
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

    /**
     * 获取订单列表
     */
    private void getDeliveryList() {
        // The request combines the user and shop values stored in preferences with the current
        // date filter and page.
        ReturnOrderListRequest request = new ReturnOrderListRequest();
        request.setMobile(MyPerference.getPhone_num());
        request.setShop_id(MyPerference.getShop_id());
        request.setTime_start(startTimeString);
        request.setTime_end(endTimeString);
        request.setPage(page);
        // The page is captured so the handler acts on the page this request was sent with, even if
        // page changes before the reply arrives.
        final int requestPage = page;
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        APIClient.getDeliveryList_ZTW(request, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Gson gson = new Gson();
                try {
                    // Any parse error or missing result info lands in the catch below.
                    BottleSecondListResponse response = gson.fromJson(content, BottleSecondListResponse.class);
                    if (response.isSuccess()) {
                        // When the requested page is 1, the list is replaced by the server's list
                        // instead of appended to. This is why onRefresh must reset page before it
                        // sends the request.
                        if (requestPage == 1) {
                            data.clear();
                            data = response.getResultInfo().getData();
                            myListView.setCanLoadMore(true);
                        } else {
                            data.addAll(response.getResultInfo().getData());
                        }
                        // Guards against the server returning no list in the page-1 replacement.
                        if (data == null) {
                            data = new ArrayList<>();
                        }
                        if (requestPage == 1) {
                            // Setting the adapter again on page 1 resets the list view's scroll
                            // and row state for the fresh list.
                            myListView.setAdapter(mAdapter);
                        }
                        mAdapter.setList(data);
                        if (data.size() == 0) {
                            showNoMessageView(R.string.no_message, R.drawable.img_no_order);
                        } else {
                            hideNoMessageView();
                        }
                        // Fewer than 15 rows in this reply marks the last page; for example, 9
                        // rows turns load-more off until the next page-1 reply turns it back on.
                        if (response.getResultInfo().getData().size() < 15) {
                            myListView.setCanLoadMore(false);
                        }
                    }
                } catch (Exception e) {
                    showToast("无数据");
                    // Rolls back the advance made by onLoadMore so the next load-more retries the
                    // same page. For example, a failed page 3 sets page back to 2. Nothing is
                    // rolled back if another request has already changed page, or on page 1.
                    if (page == requestPage && page > 1) {
                        page--;
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Uses the same rollback as a parse failure, so a failed network call for page 3
                // leaves page at 2.
                if (page == requestPage && page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after both success and failure, so the refresh and load-more indicators
                // always stop.
                myListView.onRefreshComplete();
                myListView.onLoadMoreComplete();
            }
        });
    }


}

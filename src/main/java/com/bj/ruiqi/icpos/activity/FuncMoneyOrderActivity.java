/*
 * Shows a paged, refreshable list of orders fetched through APIClient.getAddMoneyOrderList,
 * filtered by a start date, an end date and an optional phone search. initView sets up the date
 * pickers, the hidden tab group and search bar, and the list view, then loads page 1. Accepting a
 * date, changing a tab, clicking search and refreshing call onRefresh, and loading more calls
 * onLoadMore; both set page and call getOrder, which builds the request from the shared fields.
 * The response handler replaces or extends data, updates the empty view and the load-more state,
 * and steps page back when a load-more is not applied.
 */
package com.bj.ruiqi.icpos.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.FunAddMoneyOrderListveiwAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.AddMoneyOrderResponse;
import com.bj.ruiqi.icpos.http.net.RepairsOrderListRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.TimeUtil;
import com.bj.ruiqi.icpos.view.MyListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements the list view's refresh and load-more listeners so the list calls onRefresh and
 * onLoadMore on this activity directly.
 */
public class FuncMoneyOrderActivity extends HFBaseActivity implements MyListView.OnLoadMoreListener, MyListView.OnRefreshListener {
    private RadioButton radioButton_left;
    private RadioButton radioButton_center1;
    private RadioButton radioButton_center2;
    private RadioButton radioButton_center3;
    private RadioButton radioButton_right;
    private View view_center1;
    private View view_center2;
    private View view_center3;
    private RadioGroup rg;
    private LinearLayout layout_search;
    private EditText mEditText_search;
    private ImageView btn_search;
    /**
     * One dialog serves both date fields; each tap on a field installs its own OK and Cancel
     * buttons again, so the handlers always belong to the field tapped last.
     */
    private DatePickerDialog mDatePickerDialog = null;
    private RelativeLayout startTime_layout, endTime_layout;
    /**
     * Dates sent as request filters, in year-month-day form without zero padding; both default to
     * today.
     */
    private String startTimeString = "", endTimeString = "";//开始时间，结束时间
    /**
     * Used only for the order checks in the picker handlers; endTimeLong stays 0 until an end date
     * is picked.
     */
    private long startTimeLong = 0, endTimeLong = 0;//开始时间，结束时间
    private DatePicker mDatePicker = null;// 日期选择控件
    private Calendar calendar;// 日期计算辅助类
    private int year, month, day;
    private MyListView myListView;//listView
    private FunAddMoneyOrderListveiwAdapter mAdapter;
    /**
     * 1-based page index sent with every request; set by onRefresh and onLoadMore, and decremented
     * in onFinish when a load-more is not applied.
     */
    private int page = 1;//当前页
    /**
     * Null or empty means no phone filter; it is kept for refreshes and load-more until the search
     * button is clicked again.
     */
    private String searchString;//搜索参数
    /**
     * Accumulated rows given to mAdapter; a page-1 response replaces this reference with the
     * response's own list, and later pages are appended to that list.
     */
    private List<AddMoneyOrderResponse.AddMoneyResultInfo> data = new ArrayList<AddMoneyOrderResponse.AddMoneyResultInfo>();

    @Override
    public int layoutResID() {
        return R.layout.act_function_gas_order;
    }

    @Override
    public void initView() {
        initNavigationBar("充值订单");
        // Both calls must come before onRefresh below: the request reads startTimeString and
        // endTimeString, and getOrder dereferences the radio buttons, which stay null until
        // initTab assigns them.
        initTimeView();//初始化时间选择框
        initTab();//初始化tab

        myListView = findViewById(R.id.order_layout_listview);
        mAdapter = new FunAddMoneyOrderListveiwAdapter(this);
        myListView.setAdapter(mAdapter);
        myListView.setCanRefresh(true);//显示刷新
        myListView.setCanLoadMore(true);//显示加载更多
        myListView.setAutoLoadMore(true);
        myListView.setOnLoadListener(this);
        myListView.setOnRefreshListener(this);

        // Initial load of page 1, with today as both start and end date.
        onRefresh();//获取列表
    }


    /**
     * 初始化tab
     */
    private void initTab() {
        rg = findViewById(R.id.include_tab_rg);
        radioButton_left = findViewById(R.id.include_tab_radioButton_left);
        radioButton_center1 = findViewById(R.id.include_tab_radioButton_center1);
        radioButton_center2 = findViewById(R.id.include_tab_radioButton_center2);
        radioButton_center3 = findViewById(R.id.include_tab_radioButton_center3);
        radioButton_right = findViewById(R.id.include_tab_radioButton_right);
        view_center1 = findViewById(R.id.include_tab_view_center1);
        view_center2 = findViewById(R.id.include_tab_view_center2);
        view_center3 = findViewById(R.id.include_tab_view_center3);
        // The group is hidden, so its tabs cannot be tapped, but getOrder still reads their
        // checked state to pick a status.
        rg.setVisibility(View.GONE);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any tab change restarts the list from page 1.
                onRefresh();
            }
        });
        initSearch();//初始化搜索框
    }

    /**
     * 初始化搜索框
     */
    private void initSearch() {
        layout_search = findViewById(R.id.include_search_layout);
        layout_search.setVisibility(View.GONE);
        mEditText_search = findViewById(R.id.include_search_layout_et);
        btn_search = findViewById(R.id.include_search_layout_img);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a blank entry becomes empty and drops the phone filter on the next
                // request.
                searchString = mEditText_search.getText().toString().trim();
                onRefresh();
            }
        });
    }


    /**
     * 初始化时间选择框
     */
    private void initTimeView() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // The dialog opens on today; with a null date listener, the picked date is read only in
        // the button handlers below.
        mDatePickerDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, null, year,
                month, day);

        Log.i("gg", "月=" + month);

        TextView tv_startTime = findViewById(R.id.layout_startTime_msg);
        TextView tv_endTime = findViewById(R.id.layout_endTime_msg);
        // Calendar months are 0-based, so a month index of 6 is written as 7, and the seventh day
        // of that month gives year-7-7.
        startTimeString = year + "-" + (month + 1) + "-" + day;
        startTimeLong = TimeUtil.getLongDate(startTimeString);
        tv_startTime.setText(startTimeString);
        // The end date also defaults to today, so the first load covers a single day.
        endTimeString = year + "-" + (month + 1) + "-" + day;
        tv_endTime.setText(endTimeString);

        startTime_layout = (RelativeLayout) findViewById(R.id.layout_start_time_layout);
        endTime_layout = (RelativeLayout) findViewById(R.id.layout_end_time_layout);

        startTime_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatePickerDialog.setButton(
                        DialogInterface.BUTTON_POSITIVE,
                        "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                mDatePicker = mDatePickerDialog
                                        .getDatePicker();
                                int year = mDatePicker.getYear();
                                int monthOfYear = mDatePicker.getMonth() + 1;
                                int dayOfMonth = mDatePicker.getDayOfMonth();
                                String str = "";
                                str += year + "-" + monthOfYear + "-"
                                        + dayOfMonth;
                                // Kept in a local until accepted, so a rejected pick does not
                                // change startTimeLong used by the end-date comparison.
                                long pickedLong = TimeUtil.getLongDate(str);
                                // A pick whose parsed time is at or after the current moment is
                                // rejected, and nothing is stored.
                                if (pickedLong >= System.currentTimeMillis()) {
                                    showToast("起始时间不能大于当前时间");
                                } else if (pickedLong > TimeUtil.getLongDate(endTimeString)) {
                                    showToast("起始时间不能大于结束时间");
                                } else {
                                    // Only on acceptance do the stored value, the label and the
                                    // list change, and the list then restarts at page 1.
                                    startTimeLong = pickedLong;
                                    startTimeString = "";
                                    startTimeString = str;
                                    tv_startTime.setText(startTimeString);
                                    onRefresh();//获取列表数据
                                }
                            }
                        });
                mDatePickerDialog.setButton(
                        DialogInterface.BUTTON_NEGATIVE,
                        "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                mDatePickerDialog.dismiss();
                            }
                        });
                mDatePickerDialog.show();
            }
        });
        endTime_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatePickerDialog.setButton(
                        DialogInterface.BUTTON_POSITIVE,
                        "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                DatePicker mDatePicker = mDatePickerDialog
                                        .getDatePicker();
                                int year = mDatePicker.getYear();
                                int monthOfYear = mDatePicker.getMonth() + 1;
                                int dayOfMonth = mDatePicker.getDayOfMonth();
                                String str = "";
                                str += year + "-" + monthOfYear + "-"
                                        + dayOfMonth;
                                // endTimeLong is read only by the check just below, so assigning
                                // it before validation affects nothing else; the request uses
                                // endTimeString.
                                endTimeLong = TimeUtil.getLongDate(str);
                                if (endTimeLong >= System.currentTimeMillis()) {
                                    showToast("结束时间不能大于当前时间");
                                } else if (startTimeLong > endTimeLong) {
                                    showToast("起始时间不能大于结束时间");
                                } else {
                                    endTimeString = "";
                                    endTimeString = str;
                                    tv_endTime.setText(endTimeString);
                                    onRefresh();//获取列表数据
                                }
                            }
                        });
                mDatePickerDialog.setButton(
                        DialogInterface.BUTTON_NEGATIVE,
                        "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                mDatePickerDialog.dismiss();
                            }
                        });
                mDatePickerDialog.show();
            }
        });

    }


    //加载更多
    @Override
    public void onLoadMore() {
        // Advanced before the request; onFinish steps it back if this page's response is not
        // applied, so the next load-more asks for the same page again.
        page++;
        getOrder();
    }

    //刷新
    @Override
    public void onRefresh() {
        // Page 1 makes the response replace data instead of appending to it.
        page = 1;//重置为当前页
        getOrder();
    }

    /**
     * 获取订单列表
     */
    private void getOrder() {
        // Later checks override earlier ones; with center2, center3 or no button checked, the
        // status stays 0.
        int status = 0;//订单状态
        if (radioButton_left.isChecked()) {
            status = 0;
        }
        if (radioButton_center1.isChecked()) {
            status = 1;
        }
        if (radioButton_right.isChecked()) {
            status = 2;
        }
        getOrderList(status, startTimeString, endTimeString);
    }

    private void getOrderList(int type, String startTime, String endTime) {
        // Captures the page this request is for, because page can change before the asynchronous
        // response arrives.
        final int requestPage = page;
        RepairsOrderListRequest request = new RepairsOrderListRequest();
        request.setMobile(MyPerference.getPhone_num());
        request.setShop_id(MyPerference.getShop_id());
        // Dates and page come from the fields, so they must be set before this call.
        request.setTime_start(startTimeString);
        request.setTime_end(endTimeString);
        request.setPage(page);
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        if (!TextUtils.isEmpty(searchString)) {
            request.setMobile_phone(searchString);
        }
        APIClient.getAddMoneyOrderList(request, new AsyncHttpResponseHandler() {
            // Set only when a response is parsed and used; onFinish reads it to decide whether to
            // undo the page increment.
            private boolean applied = false;

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Drops a load-more reply once a newer page has been requested: if page 2 is sent
                // and then page 3 starts, page is 3 and the page-2 reply is ignored. Page-1
                // replies always pass.
                if (requestPage > 1 && requestPage != page) {
                    return;
                }
                Gson gson = new Gson();
                try {
                    AddMoneyOrderResponse response = gson.fromJson(content, AddMoneyOrderResponse.class);
                    // A false success flag or a missing result list leaves the rows, the empty
                    // view and the load-more state unchanged.
                    if (response.isSuccess() && response.getResultInfo() != null) {
                        applied = true;
                        if (requestPage == 1) {
                            data.clear();
                            data = response.getResultInfo();
                        } else {
                            if (response.getResultInfo() != null) {
                                data.addAll(response.getResultInfo());
                            }
                        }
                        mAdapter.setList(data);
                        // Checks the accumulated rows, so an empty load-more page does not show
                        // the empty view over existing rows.
                        if (data.size() == 0) {
                            showNoMessageView(R.string.no_message, R.drawable.img_no_order);
                        } else {
                            hideNoMessageView();
                        }
                        // A page shorter than 15 is taken as the last one: 40 orders arrive as 15,
                        // 15 and 10, and the third reply turns load-more off; with exactly 30
                        // orders, a third request returns 0 rows and turns it off then.
                        if (response.getResultInfo().size() < 15) {
                            myListView.setCanLoadMore(false);
                        } else {
                            myListView.setCanLoadMore(true);
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON or a null parse result ends up here and leaves applied false.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure. Only a load-more that is still the latest request
                // and was not applied steps page back; if page 2 fails, page returns to 1.
                if (!applied && requestPage > 1 && requestPage == page) {
                    page--;
                }
                // Both indicators are ended because this handler cannot tell whether a refresh or
                // a load-more started it.
                myListView.onRefreshComplete();
                myListView.onLoadMoreComplete();
            }
        });
    }

}

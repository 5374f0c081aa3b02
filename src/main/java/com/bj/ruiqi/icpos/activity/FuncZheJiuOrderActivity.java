/*
 * Shows a paged, pull-to-refresh list of 折旧 orders for the stored shop and user, filtered by a
 * start date, an end date and an optional phone search. initView wires the date pickers, the
 * hidden tab and search bars, and the list, then calls onRefresh to load the first page. onRefresh
 * and onLoadMore only set the page counter, then go through getOrder to getOrderList. getOrderList
 * builds the request from the date strings, the search text and values read from MyPerference. Its
 * response handler replaces or extends the shared data list, feeds it to the adapter, decides
 * whether more pages can load, and steps the page back when a load-more does not load.
 */
package com.bj.ruiqi.icpos.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.FunZheJiuOrderListveiwAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.OldForNewOrderResponse;
import com.bj.ruiqi.icpos.http.net.ReturnOrderListRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.TimeUtil;
import com.bj.ruiqi.icpos.view.MyListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own load-more and refresh listener, and every request it sends shares the page and
 * data fields.
 */
public class FuncZheJiuOrderActivity extends HFBaseActivity implements MyListView.OnLoadMoreListener, MyListView.OnRefreshListener {

    private RadioGroup rg;
    private RadioButton radioButton_left;
    private RadioButton radioButton_center1;
    private RadioButton radioButton_center2;
    private RadioButton radioButton_center3;
    private RadioButton radioButton_right;
    private View view_center1;
    private View view_center2;
    private View view_center3;

    private LinearLayout layout_search;
    private ImageView btn_search;
    private EditText mEditText_search;
    private String searchString;

    private Calendar calendar;
    private int year, month, day;
    private DatePickerDialog mDatePickerDialog = null;

    private RelativeLayout startTime_layout;
    private RelativeLayout endTime_layout;
    private String startTimeString = "";
    private String endTimeString = "";
    /**
     * startTimeLong follows startTimeString and is used by the end-date check; endTimeLong stays 0
     * until an end date is picked.
     */
    private long startTimeLong = 0;
    private long endTimeLong = 0;
    private DatePicker mDatePicker = null;

    private MyListView myListView;  //listview控件
    private FunZheJiuOrderListveiwAdapter mAdapter;

    /**
     * Page number of the latest request; it starts at 1 and is changed only by onRefresh,
     * onLoadMore and the rollback in onFinish.
     */
    private int page = 1;
    /**
     * Rows behind the list; a page-1 response replaces this reference with the response list,
     * later pages append to it, and item clicks index into it.
     */
    private List<OldForNewOrderResponse.OldForNewResultInfo> data = new ArrayList<>();


    @Override
    public int layoutResID() {
        return R.layout.act_function_gas_order;
    }

    @Override
    public void initView() {
        initNavigationBar("折旧订单");
        initTimeView();
        initTab();
        myListView = (MyListView) findViewById(R.id.order_layout_listview);
        mAdapter = new FunZheJiuOrderListveiwAdapter(this);
        myListView.setAdapter(mAdapter);
        myListView.setCanRefresh(true);
        myListView.setCanLoadMore(true);
        myListView.setAutoLoadMore(true);
        myListView.setOnLoadListener(this);
        myListView.setOnRefreshListener(this);

        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(FuncZheJiuOrderActivity.this, FuncZheJiuOrderInfoActivity.class);
                // Subtracts one from the list position before indexing data, so row position 1
                // opens data item 0; the order goes over as a serializable extra under the key the
                // info screen reads.
                intent.putExtra("OrderInfo", data.get(position - 1));
                startActivity(intent);
            }
        });
        // Loads page 1 once the views and listeners exist; getOrder reads the radio buttons, so
        // initTab must have run first.
        onRefresh();
    }

    private void initTab() {
        rg = (RadioGroup) findViewById(R.id.include_tab_rg);
        radioButton_left = (RadioButton) findViewById(R.id.include_tab_radioButton_left);
        radioButton_center1 = (RadioButton) findViewById(R.id.include_tab_radioButton_center1);
        radioButton_center2 = (RadioButton) findViewById(R.id.include_tab_radioButton_center2);
        radioButton_center3 = (RadioButton) findViewById(R.id.include_tab_radioButton_center3);
        radioButton_right = (RadioButton) findViewById(R.id.include_tab_radioButton_right);
        view_center1 = findViewById(R.id.include_tab_view_center1);
        view_center2 = findViewById(R.id.include_tab_view_center2);
        view_center3 = findViewById(R.id.include_tab_view_center3);
        // The tab row is hidden, so its change listener, which reloads page 1, fires only if some
        // code checks a button.
        rg.setVisibility(View.GONE);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onRefresh();
            }
        });
        initSearch();
    }

    private void initSearch() {
        layout_search = (LinearLayout) findViewById(R.id.include_search_layout);
        // The search bar is hidden as well; when used, the trimmed text is kept in searchString
        // and sent with every later request until it changes.
        layout_search.setVisibility(View.GONE);
        mEditText_search = (EditText) findViewById(R.id.include_search_layout_et);
        btn_search = (ImageView) findViewById(R.id.include_search_layout_img);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchString = mEditText_search.getText().toString().trim();
                onRefresh();
            }
        });
    }


    private void initTimeView() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so month is one less than the calendar month; the strings
        // below add 1 back.
        day = calendar.get(Calendar.DAY_OF_MONTH);

        mDatePickerDialog = new DatePickerDialog(this,
                DatePickerDialog.THEME_HOLO_LIGHT,
                null, year,
                month, day);
        Log.i("gg", "月="+month);
        final TextView tv_startTime = (TextView) findViewById(R.id.layout_startTime_msg);
        final TextView tv_endTime = (TextView) findViewById(R.id.layout_endTime_msg);

        // Both bounds start at today and are written without zero padding, so month 2 and day 7
        // from Calendar give year-3-7; only startTimeLong is computed here.
        startTimeString = year + "-" + (month + 1) + "-" + day;
        startTimeLong = TimeUtil.getLongDate(startTimeString);
        tv_startTime.setText(startTimeString);
        endTimeString = year + "-" + (month + 1) + "-" + day;
        tv_endTime.setText(endTimeString);

        startTime_layout = (RelativeLayout) findViewById(R.id.layout_start_time_layout);
        endTime_layout = (RelativeLayout) findViewById(R.id.layout_end_time_layout);

        // One DatePickerDialog serves both fields; each click reinstalls its buttons, so the
        // positive button acts on whichever field was clicked last.
        startTime_layout.setOnClickListener(new View.OnClickListener() {   //选择开始时间
            @Override
            public void onClick(View v) {
                mDatePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDatePicker = mDatePickerDialog.getDatePicker();
                        int year = mDatePicker.getYear();
                        int month = mDatePicker.getMonth() + 1;
                        int dayOfMonth = mDatePicker.getDayOfMonth();
                        String s = "";
                        s = s + year + "-" + month + "-" + dayOfMonth;
                        long pickedLong = TimeUtil.getLongDate(s);
                        // A picked start is rejected if its value from TimeUtil.getLongDate is at
                        // or past the current instant, or later than the parsed endTimeString; the
                        // state, label and list change only when both checks pass.
                        if (pickedLong >= System.currentTimeMillis()) {
                            showToast("起始时间不能大于当前时间");
                        } else if (pickedLong > TimeUtil.getLongDate(endTimeString)) {
                            showToast("起始时间不能大于结束时间");
                        } else {
                            startTimeLong = pickedLong;
                            startTimeString = "";
                            startTimeString = s;
                            tv_startTime.setText(startTimeString);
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
                mDatePickerDialog.show();

            }
        });
        endTime_layout.setOnClickListener(new View.OnClickListener() {  //结束时间
            @Override
            public void onClick(View v) {
                mDatePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DatePicker mDatePicker = mDatePickerDialog.getDatePicker();
                        int year = mDatePicker.getYear();
                        int month = mDatePicker.getMonth() + 1;
                        int dayOfMonth = mDatePicker.getDayOfMonth();
                        String s = "";
                        s = s + year + "-" + month + "-" + dayOfMonth;
                        // endTimeLong is assigned before the checks, then compared with the
                        // current instant and with startTimeLong; only a date that passes updates
                        // endTimeString, the label and the list.
                        endTimeLong = TimeUtil.getLongDate(s);
                        if (endTimeLong >= System.currentTimeMillis()) {
                            showToast("结束时间不能大于当前时间");
                        } else if (startTimeLong > endTimeLong) {
                            showToast("起始时间不能大于结束时间");
                        } else {
                            endTimeString = "";
                            endTimeString = s;
                            tv_endTime.setText(endTimeString);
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
                mDatePickerDialog.show();
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page; if that request does not load, onFinish steps page back so the
        // next load-more asks for the same page again.
        page++;
        getOrder();
    }

    @Override
    public void onRefresh() {
        // Restarts at page 1, whose response replaces the rows instead of appending to them.
        page = 1;
        getOrder();
    }

    private void getOrder() {
        // Later checks win: left gives 0, center1 gives 1, right gives 2, and with none of these
        // checked status stays 0.
        int status = 0;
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
        ReturnOrderListRequest request = new ReturnOrderListRequest();
        request.setMobile(MyPerference.getPhone_num());
        request.setShop_id(MyPerference.getShop_id());
        request.setTime_start(startTime);
        request.setTime_end(endTime);
        request.setType(null);
        request.setPage(page);
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        // The phone filter is set only for a non-empty search string; null and empty both leave it
        // unset.
        if (!TextUtils.isEmpty(searchString)) {
            request.setMobile_phone(searchString);
        }
        // Captures the page this request asks for, because page can change again before the
        // response arrives.
        final int requestPage = page;
        APIClient.getOldForNewOrderList(request, new AsyncHttpResponseHandler() {
            // Set only when a successful response with a result list has been applied; onFinish
            // reads it to decide on the rollback.
            private boolean loaded = false;

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Gson gson = new Gson();
                OldForNewOrderResponse response;
                // Parse or handling errors are caught and printed and leave loaded false, so
                // onFinish still ends the refresh and may step the page back.
                try {
                    response = gson.fromJson(content, OldForNewOrderResponse.class);
                    if (response.isSuccess()) {
                        if (response.getResultInfo() != null) {
                            loaded = true;
                            // A first-page response replaces the rows and any later page is
                            // appended, so a load-more that returns after a refresh is appended to
                            // the new list.
                            if (requestPage == 1) {
                                data.clear();
                                data = response.getResultInfo();
                            } else {
                                if (response.getResultInfo() != null) {
                                    data.addAll(response.getResultInfo());
                                }
                            }
                            mAdapter.setList(data);
                            // The empty placeholder follows the total row count, not the size of
                            // this page.
                            if (data.size() == 0) {
                                showNoMessageView(R.string.no_message, R.drawable.img_no_order);
                            } else {
                                hideNoMessageView();
                            }
                            // A page of fewer than 15 results turns load-more off: 12 results turn
                            // it off, while 15 or more keep it on.
                            if (response.getResultInfo().size() < 15) {
                                myListView.setCanLoadMore(false);
                            } else {
                                myListView.setCanLoadMore(true);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Steps the page back only when this request did not load, no newer request has
                // moved page, and it was not page 1; for example, a load-more sets page 3, the
                // call fails, and page returns to 2.
                if (!loaded && page == requestPage && page > 1) {
                    page--;
                }
                // Both completion calls run after every request, whether it was a refresh or a
                // load-more.
                myListView.onRefreshComplete();
                myListView.onLoadMoreComplete();
            }
        });
    }
}

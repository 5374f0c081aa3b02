/*
 * Shows a paged list of delivery plans, filtered by review status (two tabs), a start/end date
 * range and an optional phone search. Every change of tab, date or search calls onRefresh, which
 * resets the page to 1, while list scrolling calls onLoadMore, which advances it. Both go through
 * getOrder and getDeliveryList, which send a request carrying the stored mobile, shop id and
 * token. The response handler replaces or appends rows in data, feeds the adapter and turns
 * load-more off when a page has fewer than 15 rows. Tapping a row opens the detail screen with
 * that entry.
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
import com.bj.ruiqi.icpos.adapter.FunDeliveryOrderListveiwAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.DeliveryListResponse;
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
 * 配送计划单的列表
 */
public class FuncDeliveryOrderActivity extends HFBaseActivity implements MyListView.OnLoadMoreListener, MyListView.OnRefreshListener, AdapterView.OnItemClickListener {

    private MyListView myListView;
    private FunDeliveryOrderListveiwAdapter mAdapter;
    private RadioGroup rg;
    private RadioButton radioButton_left, radioButton_center1, radioButton_center2, radioButton_center3, radioButton_right;
    private View view_center1, view_center2, view_center3;
    private LinearLayout layout_search;
    private EditText mEditText_search;
    private ImageView btn_search;
    private RelativeLayout startTime_layout, endTime_layout;
    private Calendar calendar;
    private DatePickerDialog mDatePickerDialog = null;
    private DatePicker mDatePicker = null;
    private String startTimeString = "";
    private String endTimeString = "";
    /**
     * Null until the search button is first pressed; getDeliveryList adds the phone filter only
     * when this is neither null nor empty.
     */
    private String searchString;
    /**
     * Millisecond values of the chosen dates; the start begins at today's, the end at 0 until an end
     * date is confirmed.
     */
    private long startTimeLong = 0, endTimeLong = 0;
    /**
     * One-based page number sent to the server. It is shared by onRefresh, onLoadMore and the
     * async response handler, which may roll it back.
     */
    private int page = 1;
    private int year;
    private int month;
    private int day;
    /**
     * Rows currently shown. Page 1 replaces this reference with the response's own list, and later
     * pages append to whatever list it then holds.
     */
    private List<DeliveryListResponse.DeliveryListResultInfo> data = new ArrayList<>();
    @Override
    public int layoutResID() {
        return R.layout.act_function_gas_order;
    }

    @Override
    public void initView() {
        initNavigationBar("配送计划单");
        initTimeView();
        initTab();
        this.getRightTvLin("+添加").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FuncDeliveryOrderActivity.this, AddDeliveryActivity.class));
            }
        });
        myListView = (MyListView) findViewById(R.id.order_layout_listview);
        mAdapter = new FunDeliveryOrderListveiwAdapter(this);
        myListView.setAdapter(mAdapter);
        myListView.setCanRefresh(true);
        myListView.setCanLoadMore(true);
        myListView.setAutoLoadMore(true);
        myListView.setOnLoadListener(this);
        myListView.setOnRefreshListener(this);
        myListView.setOnItemClickListener(this);
        // The first load must come after initTab, because getOrder reads the radio buttons that
        // initTab looks up.
        onRefresh();
    }
    private void initTab() {
        rg = (RadioGroup) findViewById(R.id.include_tab_rg);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rg.getLayoutParams();
        // LayoutParams width is in pixels, so the two-tab group is a fixed 400 px wide whatever
        // the screen density.
        linearParams.width = 400;
        rg.setLayoutParams(linearParams);
        radioButton_left = (RadioButton) findViewById(R.id.include_tab_radioButton_left);
        radioButton_center1 = (RadioButton) findViewById(R.id.include_tab_radioButton_center1);
        radioButton_center2 = (RadioButton) findViewById(R.id.include_tab_radioButton_center2);
        radioButton_center3 = (RadioButton) findViewById(R.id.include_tab_radioButton_center3);
        radioButton_right = (RadioButton) findViewById(R.id.include_tab_radioButton_right);
        view_center1 = findViewById(R.id.include_tab_view_center1);
        view_center2 = findViewById(R.id.include_tab_view_center2);
        view_center3 = findViewById(R.id.include_tab_view_center3);
        // Hides the three middle tabs and their separators, so only the left (pending) and right
        // (reviewed) tabs remain.
        radioButton_center1.setVisibility(View.GONE);
        radioButton_center2.setVisibility(View.GONE);
        radioButton_center3.setVisibility(View.GONE);
        view_center1.setVisibility(View.GONE);
        view_center2.setVisibility(View.GONE);
        view_center3.setVisibility(View.GONE);
        radioButton_left.setText("待审核");
        radioButton_right.setText("已审核");
        // Switching tabs reloads from page 1 with the new status.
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
        // The search bar starts hidden; its button handler below still works if the layout is
        // shown.
        layout_search.setVisibility(View.GONE);
        mEditText_search = (EditText) findViewById(R.id.include_search_layout_et);
        btn_search = (ImageView) findViewById(R.id.include_search_layout_img);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means a blank entry becomes an empty string, which clears the phone
                // filter on the refresh.
                searchString = mEditText_search.getText().toString().trim();
                onRefresh();
            }
        });
    }
    private void initTimeView() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // The listener is null because each date layout rebinds this shared dialog's buttons on
        // every click, before show. The same dialog therefore serves both start and end picks.
        mDatePickerDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, null, year, month, day);
        Log.i("gg","月="+month);
        final TextView tv_startTime = (TextView) findViewById(R.id.layout_startTime_msg);
        final TextView tv_endTime = (TextView) findViewById(R.id.layout_endTime_msg);
        // Calendar.MONTH is zero-based, hence the +1, and parts are not zero-padded: month index
        // 2, day 5 gives "…-3-5".
        startTimeString = year + "-" + (month + 1) + "-" + day;
        tv_startTime.setText(startTimeString);
        startTimeLong = TimeUtil.getLongDate(startTimeString);
        // The end string shows today, but endTimeLong stays 0, so start picks skip the end
        // comparison until an end date is confirmed.
        endTimeString = year + "-" + (month + 1) + "-" + day;
        tv_endTime.setText(endTimeString);
        startTime_layout = (RelativeLayout) findViewById(R.id.layout_start_time_layout);
        endTime_layout = (RelativeLayout) findViewById(R.id.layout_end_time_layout);
        startTime_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the chosen date from the picker itself because the dialog was
                        // built without a date-set listener.
                        mDatePicker = mDatePickerDialog.getDatePicker();
                        int year = mDatePicker.getYear();
                        int monthOfYear = mDatePicker.getMonth() + 1;
                        int dayOfMonth = mDatePicker.getDayOfMonth();
                        String str = "";
                        str += year + "-" + monthOfYear + "-" + dayOfMonth;
                        long chosenStart = TimeUtil.getLongDate(str);
                        // A start date whose parsed millis are not earlier than now is rejected,
                        // and it is checked against the end only once an end date exists.
                        if (chosenStart >= System.currentTimeMillis()) {
                            showToast("起始时间不能大于当前时间");
                        } else if (endTimeLong != 0 && chosenStart > endTimeLong) {
                            showToast("起始时间不能大于结束时间");
                        } else {
                            // State and label change, and a reload happens, only on a valid pick;
                            // a rejected pick leaves the previous start untouched.
                            startTimeLong = chosenStart;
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
                        long chosenEnd = TimeUtil.getLongDate(str);
                        // Same rule as for the start date: the parsed end date must be earlier
                        // than the current time.
                        if (chosenEnd >= System.currentTimeMillis()) {
                            showToast("结束时间不能大于当前时间");
                        } else if (startTimeLong > chosenEnd) {
                            showToast("起始时间不能大于结束时间");
                        } else {
                            endTimeLong = chosenEnd;
                            endTimeString = "";
                            endTimeString = str;
                            tv_endTime.setText(endTimeString);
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
    @Override
    public void onLoadMore() {
        // The page is advanced before the request; the handler steps it back if that page fails.
        page++;
        getOrder();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getOrder();
    }
    /**
     * Status 0 is sent for the left tab and 1 for the right; if neither is checked it stays 0.
     */
    private void getOrder() {
        int status = 0;
        if (radioButton_left.isChecked()) {
            status = 0;
        } else if (radioButton_right.isChecked()) {
            status = 1;
        }
        getDeliveryList(status, startTimeString, endTimeString);
    }
    /**
     * The time parameters shadow the fields of the same name, but getOrder passes those very
     * fields.
     */
    private void getDeliveryList(int status, String startTimeString, String endTimeString) {
        ReturnOrderListRequest request = new ReturnOrderListRequest();
        request.setMobile(MyPerference.getPhone_num());
        request.setShop_id(MyPerference.getShop_id());
        request.setTime_start(startTimeString);
        request.setTime_end(endTimeString);
        request.setStatus(status + "");
        request.setPage(page);
        request.setToken(MyPerference.getUserToken());
        if (!TextUtils.isEmpty(searchString)) {
            request.setMobile_phone(searchString);
        }
        // Captures the page at send time, so the async callback knows which page this response
        // answers even if page has changed since.
        final int requestPage = page;
        APIClient.getDeliveryList(request, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Gson gson = new Gson();
                try {
                    DeliveryListResponse response = gson.fromJson(content, DeliveryListResponse.class);
                    if (response.isSuccess() && null != response.getResultInfo()) {
                        // Page 1 discards old rows and takes the response list as data, while
                        // later pages append to the existing list.
                        if (requestPage == 1) {
                            data.clear();
                        }
                        if (requestPage == 1) {
                            data = response.getResultInfo();
                        } else {
                            if(response.getResultInfo()!=null){
                                data.addAll(response.getResultInfo());
                            }
                        }
                        mAdapter.setList(data);
                        if (data.size() == 0) {
                            showNoMessageView(R.string.no_message, R.drawable.img_no_order);
                        } else {
                            hideNoMessageView();
                        }
                        // The server page size is treated as 15: for example, 15 rows leave
                        // load-more on, while 7 rows mark the last page and stop it.
                        if (response.getResultInfo().size() < 15) {
                            myListView.setCanLoadMore(false);
                        } else {
                            myListView.setCanLoadMore(true);
                        }
                    } else if (page == requestPage && page > 1) {
                        page--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors or unexpected response content get the same rollback as a
                    // failed request.
                    if (page == requestPage && page > 1) {
                        page--;
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Network or HTTP failure: the same conditional rollback, so the failed page is
                // requested again on the next load-more.
                if (page == requestPage && page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, so both the refresh and the load-more indicators
                // always stop.
                myListView.onRefreshComplete();
                myListView.onLoadMoreComplete();
            }
        });
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, FunDeliveryInfoActivity.class);
        // List positions are one ahead of data indexes, so position 1 maps to data.get(0). The
        // entry goes into the Intent under "OrderInfo" for the detail screen.
        intent.putExtra("OrderInfo", data.get(position - 1));
        startActivity(intent);
    }
}

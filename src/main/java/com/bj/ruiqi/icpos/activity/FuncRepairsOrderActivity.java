/*
 * Shows this shop's repair orders in a paged, pull-to-refresh list, filtered by a status tab, a
 * start/end date range and an optional phone search. Each filter change and each resume calls
 * onRefresh, which resets paging and bumps refreshSeq; onLoadMore advances page; both then go
 * through getOrder, which maps the checked tab to a status and sends the request. The response
 * handler compares the page and sequence captured at send time with the current state, applies
 * only pages of the current refresh that follow the last applied page, replaces data on page 1 and
 * appends otherwise. onFinish rolls page back when nothing was applied, and tapping a row opens
 * the detail screen with that order's encoded id.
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
import com.bj.ruiqi.icpos.adapter.FunRepairsOrderListveiwAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.RepairsOrderListRequest;
import com.bj.ruiqi.icpos.http.net.RepairsOrderListResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.TimeUtil;
import com.bj.ruiqi.icpos.view.MyListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 报修订单的ui
 */
public class FuncRepairsOrderActivity extends HFBaseActivity implements MyListView.OnLoadMoreListener
        , MyListView.OnRefreshListener, AdapterView.OnItemClickListener {

    private MyListView myListView;
    private FunRepairsOrderListveiwAdapter mAdapter;

    private int year;
    private int month;
    private int day;

    /**
     * A single date dialog serves both the start and the end field; each tap on a field
     * re-registers its buttons, so OK applies to whichever field was tapped last.
     */
    private DatePickerDialog mDatePickerDialog = null;
    private Calendar calendar;
    private String startTimeString = "";
    private String endTimeString = "";
    /**
     * Holds the accepted start date in millis, seeded with today in initTimeView; the end-date
     * check compares against it.
     */
    private long startTimeLong = 0l;
    private long endTimeLong = 0l;
    private DatePicker mDatePicker=null;
    private RelativeLayout startTime_layout;
    private RelativeLayout endTime_layout;

    /**
     * Next page to request; 1 after a refresh, raised by onLoadMore, and reset to loadedPage when
     * a request is not applied.
     */
    private int page = 1;
    /**
     * Last page whose rows were applied to data; 0 means nothing of the current refresh is shown
     * yet.
     */
    private int loadedPage = 0;
    /**
     * Generation counter raised by each refresh, so responses from requests sent before it are
     * ignored.
     */
    private int refreshSeq = 0;
    private String searchString;

    /**
     * Rows shown in the list; on page 1 this reference is replaced by the response's list, and
     * later pages are added to it.
     */
    private List<RepairsOrderListResponse.RepairsOrderListResultInfo> data = new ArrayList<>();

    private RadioGroup rg;
    private RadioButton radioButton_left;
    private RadioButton radioButton_center1;
    private View view_center1;
    private RadioButton radioButton_center2;
    private View view_center2;
    private RadioButton radioButton_center3;
    private View view_center3;
    private RadioButton radioButton_right;
    private LinearLayout layout_search;
    private EditText mEditText_search;
    private ImageView btn_search;

    @Override
    public int layoutResID() {
        return R.layout.act_function_gas_order;
    }

    @Override
    public void initView() {
        initNavigationBar("报修订单");
        // Time and tab views are set up before the list, since getOrder reads the radio buttons
        // and the date strings on every refresh.
        initTimeView();
        initTab();
        myListView = (MyListView) findViewById(R.id.order_layout_listview);
        mAdapter = new FunRepairsOrderListveiwAdapter(FuncRepairsOrderActivity.this);
        myListView.setAdapter(mAdapter);
        myListView.setCanRefresh(true);
        myListView.setCanLoadMore(true);
        myListView.setAutoLoadMore(true);
        myListView.setOnLoadListener(FuncRepairsOrderActivity.this);
        myListView.setOnRefreshListener(FuncRepairsOrderActivity.this);
        myListView.setOnItemClickListener(FuncRepairsOrderActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 with the current filters each time the screen returns to the foreground.
        onRefresh();
    }

    //tab设置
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
        // Only three tabs are kept visible, mapped by getOrder to statuses 0, 1 and 2.
        radioButton_center2.setVisibility(View.GONE);
        radioButton_center3.setVisibility(View.GONE);
        view_center2.setVisibility(View.GONE);
        view_center3.setVisibility(View.GONE);
        radioButton_left.setText("未派发");
        radioButton_center1.setText("已派发");
        radioButton_right.setText("已处理");
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching tabs starts a new refresh, so rows of the previous status are
                // replaced, not appended.
                onRefresh();
            }
        });
        initSearch();
    }


    //搜索方法
    private void initSearch() {
        layout_search = (LinearLayout) findViewById(R.id.include_search_layout);
        // The search bar is hidden; searchString therefore stays null unless the button handler
        // runs.
        layout_search.setVisibility(View.GONE);
        mEditText_search = (EditText) findViewById(R.id.include_search_layout_et);
        btn_search = (ImageView) findViewById(R.id.include_search_layout_img);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A trimmed empty string is treated like null in getOrderList and sends no phone
                // filter.
                searchString = mEditText_search.getText().toString().trim();
                onRefresh();
            }
        });
    }

    //时间筛选
    private void initTimeView() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // The dialog opens on today; later it keeps whatever date was last picked, for both
        // fields.
        mDatePickerDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, null, year, month, day);
        Log.i("gg","月="+month);
        TextView tv_startTime= (TextView) findViewById(R.id.layout_startTime_msg);
        TextView tv_endTime= (TextView) findViewById(R.id.layout_endTime_msg);
        // Calendar months are zero-based, so one is added; parts are not zero-padded, e.g. month
        // index 2, day 5 gives "...-3-5".
        startTimeString=year + "-"+(month+1)+"-" + day;
        tv_startTime.setText(startTimeString);
        endTimeString=year + "-"+(month+1)+"-" + day;
        tv_endTime.setText(endTimeString);
        // endTimeLong is not seeded here and stays 0 until an end date is picked.
        startTimeLong=TimeUtil.getLongDate(startTimeString);
        startTime_layout= (RelativeLayout) findViewById(R.id.layout_start_time_layout);
        endTime_layout= (RelativeLayout) findViewById(R.id.layout_end_time_layout);

        startTime_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // DatePicker months are zero-based too, hence the +1 below so the string
                        // matches the format built in initTimeView.
                        mDatePicker = mDatePickerDialog.getDatePicker();
                        int year = mDatePicker.getYear();
                        int monthOfYear = mDatePicker.getMonth()+1;
                        int dayOfMonth = mDatePicker.getDayOfMonth();
                        String timeString="";
                        timeString+=year + "-" + (monthOfYear) + "-" + dayOfMonth ;
                        // startTimeLong is set only when the date is accepted below, and the
                        // end-date check compares against it.
                        long timeLong=TimeUtil.getLongDate(timeString);
                        // A start whose parsed time is at or after now is rejected and nothing
                        // changes.
                        if (timeLong>=System.currentTimeMillis()) {//大于当前时间
                            showToast("起始时间不能大于当前时间");
                        } else if (timeLong>TimeUtil.getLongDate(endTimeString)) {
                            showToast("起始时间不能大于结束时间");
                        } else {
                            // Only an accepted date updates the stored value, label and list.
                            startTimeLong=timeLong;
                            startTimeString="";
                            startTimeString=timeString;
                            tv_startTime.setText(startTimeString);
                            onRefresh();
                        }
                    }
                });
                mDatePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel closes the dialog without touching any stored date.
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
                        int monthOfYear = mDatePicker.getMonth()+1;
                        int dayOfMonth = mDatePicker.getDayOfMonth();
                        String timeString="";
                        timeString+=year + "-" + (monthOfYear) + "-" + dayOfMonth;
                        // endTimeLong is written before validation, so it holds the last picked
                        // end date even when that date is rejected.
                        endTimeLong=TimeUtil.getLongDate(timeString);

                        // An end date at or after now is rejected; otherwise it must not fall
                        // before the accepted start.
                        if (endTimeLong>=System.currentTimeMillis()){
                            showToast("结束时间不能大于当前时间");
                        }else if (startTimeLong>endTimeLong){
                            showToast("起始时间不能大于结束时间");
                        }else {
                            endTimeString="";
                            endTimeString=timeString;
                            tv_endTime.setText(endTimeString);
                            // Only an accepted end date changes endTimeString, which later start
                            // checks reparse.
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
        // Page is advanced before the request, and the response handler uses the page sent with
        // the request to decide whether to append or replace.
        page++;
        getOrder();
    }

    @Override
    public void onRefresh() {
        // Paging restarts; the previous rows are cleared only when page 1 of this refresh arrives.
        page = 1;
        loadedPage = 0;
        // Any request still in flight now carries an older sequence, and its result is dropped.
        refreshSeq++;
        getOrder();
    }

    private void getOrder() {
        // The status defaults to 0 when no tab is checked; the RadioGroup allows at most one
        // checked button.
        int type = 0;
        if (radioButton_left.isChecked()) {
            type = 0;
        }
        if (radioButton_center1.isChecked()) {
            type = 1;
        }
        if (radioButton_right.isChecked()) {
            type = 2;
        }
        getOrderList(type, startTimeString, endTimeString);
    }

    private void getOrderList(int type, String startTime, String endTime) {
        RepairsOrderListRequest request = new RepairsOrderListRequest();
        request.setMobile(MyPerference.getPhone_num());
        request.setShop_id(MyPerference.getShop_id());
        request.setTime_start(startTime);
        request.setTime_end(endTime);
        request.setStatus("" + type);
        request.setPage(page);
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        if (!TextUtils.isEmpty(searchString)) {
            request.setMobile_phone(searchString);
        }
        // page and refreshSeq can change before the response arrives, so the values sent are
        // captured for the checks below.
        final int requestPage = page;
        final int requestSeq = refreshSeq;
        APIClient.getRepairsOrderList(request, new AsyncHttpResponseHandler() {
            // Records whether this response changed the list; onFinish reads it.
            private boolean applied = false;

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Gson gson = new Gson();
                try {
                    RepairsOrderListResponse response = gson.fromJson(content, RepairsOrderListResponse.class);
                    // Out-of-order pages are dropped: with loadedPage 2, if page 4 returns before
                    // page 3 it fails requestPage == loadedPage + 1 and is ignored, while page 3
                    // is applied.
                    if (requestSeq == refreshSeq && (requestPage == 1 || requestPage == loadedPage + 1)
                            && response.isSuccess() && response.getResultInfo() != null) {
                        applied = true;
                        loadedPage = requestPage;
                        // Keeps page equal to the page just applied, so the next load-more asks
                        // for the following one.
                        page = requestPage;
                        if (requestPage == 1) {
                            // Empties the old list object before data is pointed at the response's
                            // list.
                            data.clear();
                            data = response.getResultInfo();
                            mAdapter.setList(data);
                        } else {
                            if (response.getResultInfo() != null) {
                                data.addAll(response.getResultInfo());
                                mAdapter.setList(data);
                            }
                        }
                        // The empty-state view shows when the combined list has no rows, including
                        // an empty page 1.
                        if (data.size()==0){
                            showNoMessageView(R.string.no_message, R.drawable.img_no_order);
                        }else{
                            hideNoMessageView();
                        }
                        // A page of fewer than 15 rows is taken as the last page; a full page of
                        // 15 leaves load-more on, and if the next page is empty, that page turns
                        // it off.
                        if (response.getResultInfo().size()<15){
                            myListView.setCanLoadMore(false);
                        }else{
                            myListView.setCanLoadMore(true);
                        }

                    }
                } catch (Exception e) {
                    // A parse failure or missing response leaves applied false, so onFinish rolls
                    // page back.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both indicators are stopped whichever kind of request this was, and whether or
                // not it was applied.
                myListView.onRefreshComplete();
                myListView.onLoadMoreComplete();
                // If a newer refresh began meanwhile, page belongs to that refresh and is left
                // alone; otherwise a failed load-more returns page to loadedPage so the same page
                // is requested again.
                if (!applied && requestSeq == refreshSeq) {
                    page = loadedPage;
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(this, RepairsOrderInfoEndActivity.class);
        // The list position is offset by one before indexing data, so position 1 opens data index
        // 0; the encoded id is passed as a string under the key "OrderInfo".
        intent.putExtra("OrderInfo", "" + data.get(position - 1).getEncode_id());
        startActivity(intent);
    }
}

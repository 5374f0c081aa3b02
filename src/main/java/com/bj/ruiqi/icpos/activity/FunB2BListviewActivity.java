/*
 * Shows a paged, pull-to-refresh list of bottle loan records for the current shop, filtered by a
 * two-way status tab, a start/end date range and an optional phone-number search. Every filter
 * change and every onResume calls onRefresh, which resets page to 1 and runs getOrder and then
 * getBottleSecondList. The list's load-more callback increments page instead. The response handler
 * replaces or extends the shared data list that also backs item clicks. When a later page fails,
 * the handler rolls page back so the next load-more asks for the same page again.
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
import com.bj.ruiqi.icpos.adapter.FunBtoBListveiwAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.BottleSecondListResultInfo;
import com.bj.ruiqi.icpos.common.Constants;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.BottleSecondListRequest;
import com.bj.ruiqi.icpos.http.net.BottleSecondListResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.TimeUtil;
import com.bj.ruiqi.icpos.view.MyListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the list's refresh, load-more and item-click listener, so the list calls straight into
 * onRefresh, onLoadMore and onItemClick.
 */
public class FunB2BListviewActivity extends HFBaseActivity implements MyListView.OnLoadMoreListener,
        MyListView.OnRefreshListener, AdapterView.OnItemClickListener {
    private RadioGroup rg;
    private RadioButton radioButton_left, radioButton_center1, radioButton_center2,
    radioButton_center3, radioButton_right;
    LinearLayout layout_select;
    TextView textView_text1, textView_text2;
    private View view_center1, view_center2, view_center3;
    private MyListView myListView;
    /**
     * One-based page number sent with each request; it is reset, advanced and rolled back only
     * through onRefresh, onLoadMore and the response handler.
     */
    private int page = 1;
    private FunBtoBListveiwAdapter mAdapter;
    /**
     * Rows currently handed to the adapter; on a successful first page this field is pointed at
     * the response's own list rather than filled, so onItemClick always reads the most recently
     * assigned list.
     */
    private List<BottleSecondListResultInfo> data = new ArrayList<BottleSecondListResultInfo>();

    @Override
    public int layoutResID() {
        return R.layout.act_function_gas_order;
    }

    @Override
    public void initView() {
        initNavigationBar("钢瓶借调");
        // initTimeView runs first because it seeds startTimeString and endTimeString, which every
        // request sends.
        initTimeView();
        initTab();
        myListView = (MyListView) findViewById(R.id.order_layout_listview);
        mAdapter = new FunBtoBListveiwAdapter(this);
        myListView.setAdapter(mAdapter);
        myListView.setCanRefresh (true);
        myListView.setCanLoadMore (true);
        myListView.setAutoLoadMore(true);
        myListView.setOnLoadListener(this);
        myListView.setOnRefreshListener(this);
        myListView.setOnItemClickListener(this);
        // The right-hand navigation item opens the screen for creating a new loan request.
        LinearLayout layout_right=getRightTvLin("申请");
        layout_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FunB2BListviewActivity.this,RequestSecondActivity.class));
				
			}
		});

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 whenever the screen returns to the foreground, which also performs the
        // first load after initView.
        onRefresh();
        
        
    }

    private void initTab() {
        rg = (RadioGroup) findViewById(R.id.include_tab_rg);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rg.getLayoutParams();
        // Narrows the tab group to a fixed 600-pixel width because only two of its five buttons
        // stay visible.
        linearParams.width = 600;
        rg.setLayoutParams(linearParams);
        radioButton_left = (RadioButton) findViewById(R.id.include_tab_radioButton_left);
        radioButton_center1 = (RadioButton) findViewById(R.id.include_tab_radioButton_center1);
        radioButton_center2 = (RadioButton) findViewById(R.id.include_tab_radioButton_center2);
        radioButton_center3 = (RadioButton) findViewById(R.id.include_tab_radioButton_center3);
        radioButton_right = (RadioButton) findViewById(R.id.include_tab_radioButton_right);
        view_center1 = findViewById(R.id.include_tab_view_center1);
        view_center2 = findViewById(R.id.include_tab_view_center2);
        view_center3 = findViewById(R.id.include_tab_view_center3);
        layout_select = (LinearLayout) findViewById(R.id.include_select_shop_layout);
        textView_text1 = (TextView) findViewById(R.id.include_select_shop_layout_text1);
        textView_text2 = (TextView) findViewById(R.id.include_select_shop_layout_text2);
        // Hides the three center buttons and their dividers, leaving the left and right buttons as
        // a two-way status toggle.
        radioButton_center1.setVisibility(View.GONE);
        radioButton_center2.setVisibility(View.GONE);
        radioButton_center3.setVisibility(View.GONE);
        view_center1.setVisibility(View.GONE);
        view_center2.setVisibility(View.GONE);
        view_center3.setVisibility(View.GONE);
        radioButton_left.setText("未处理");
        radioButton_right.setText("已处理");
        // Any tab change reloads from page 1; getOrder reads which button is checked to choose the
        // status.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onRefresh();
            }
        });
        initSearch();
    }

    private LinearLayout layout_search;
    private EditText mEditText_search;
    private ImageView btn_search;
    private String searchString;

    /**
     * 搜索
     */
    private void initSearch() {
        layout_search = (LinearLayout) findViewById(R.id.include_search_layout);
        // The search bar is hidden, so searchString normally stays null and getBottleSecondList
        // sends no phone filter.
        layout_search.setVisibility(View.GONE);
        mEditText_search = (EditText) findViewById(R.id.include_search_layout_et);
        btn_search = (ImageView) findViewById(R.id.include_search_layout_img);
        btn_search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A trimmed empty string counts as no filter, because TextUtils.isEmpty treats it
                // like null.
                searchString = mEditText_search.getText().toString().trim();
                onRefresh();
            }
        });
    }

    private Calendar calendar;
    private int year;
    private int month;
    private int day;
    private DatePickerDialog mDatePickerDialog = null;
    /**
     * Dates are built as year-month-day without zero padding, so a zero-based month index of 2
     * becomes "3".
     */
    private String startTimeString = "";
    private String endTimeString = "";
    private long startTimeLong = 0;
    private long endTimeLong = 0;
    private RelativeLayout startTime_layout;
    private RelativeLayout endTime_layout;

    /**
     * 初始化时间段界面
     */
    private void initTimeView() {
        // Today's date seeds the dialog's initial selection and both range bounds.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // One dialog with no date-set listener serves both bounds; each layout click re-installs
        // the buttons, so the last layout tapped decides which bound the OK button updates.
        mDatePickerDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, null,
                year, month, day);

        Log.i("gg", "月=" + month);
        final TextView tv_startTime = (TextView) findViewById(R.id.layout_startTime_msg);
        final TextView tv_endTime = (TextView) findViewById(R.id.layout_endTime_msg);
        // Calendar.MONTH is zero-based, hence the +1 for the displayed and sent string.
        startTimeString = year + "-" + (month + 1) + "-" + day;
        tv_startTime.setText(startTimeString);
        startTimeLong = TimeUtil.getLongDate(startTimeString);
        // Only the end string is seeded here; endTimeLong stays 0, so the start handler parses
        // endTimeString instead of reading it.
        endTimeString = year + "-" + (month + 1) + "-" + day;
        tv_endTime.setText(endTimeString);
        startTime_layout = (RelativeLayout) findViewById(R.id.layout_start_time_layout);
        endTime_layout = (RelativeLayout) findViewById(R.id.layout_end_time_layout);
        startTime_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Installed on every click, so this OK handler replaces the one left by a previous
                // end-date click.
                mDatePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "确定",
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDatePicker = mDatePickerDialog.getDatePicker();
                        int year = mDatePicker.getYear();
                        int monthOfYear = mDatePicker.getMonth() + 1;
                        int dayOfMonth = mDatePicker.getDayOfMonth();
                        String time = "";
                        time += year + "-" + monthOfYear + "-" + dayOfMonth;
                        long pickedStart = TimeUtil.getLongDate(time);
                        // A picked start is rejected if its parsed value is at or after the
                        // current time, or after the parsed end string. Only an accepted pick
                        // updates the fields and reloads the list.
                        if (pickedStart >= System.currentTimeMillis()) {
                            showToast("起始时间不能大于当前时间");
                        } else if (pickedStart > TimeUtil.getLongDate(endTimeString)) {
                            showToast("起始时间不能大于结束时间");
                        } else {
                            startTimeLong = pickedStart;
                            startTimeString = "";
                            startTimeString = time;
                            tv_startTime.setText(startTimeString);
                            onRefresh();
                        }

                    }
                });
                mDatePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消",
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
                mDatePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "确定",
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses a local picker here, while the start handler stores into the
                        // mDatePicker field.
                        DatePicker mDatePicker = mDatePickerDialog.getDatePicker();
                        int year = mDatePicker.getYear();
                        int monthOfYear = mDatePicker.getMonth() + 1;
                        int dayOfMonth = mDatePicker.getDayOfMonth();
                        String time = "";
                        time += year + "-" + monthOfYear + "-" + dayOfMonth;
                        endTimeLong = TimeUtil.getLongDate(time);
                        if (endTimeLong >= System.currentTimeMillis()) {
                            showToast("结束时间不能大于当前时间");
                        } else {
                            // startTimeLong starts at today's start date, so an end date before
                            // the shown start is rejected.
                            if (startTimeLong > endTimeLong) {
                                showToast("起始时间不能大于结束时间");
                            } else {
                                // The end string and label change, and the list reloads, only when
                                // both checks pass.
                                endTimeString = "";
                                endTimeString = time;
                                tv_endTime.setText(endTimeString);
                                onRefresh();
                            }
                        }
                    }
                });
                mDatePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消",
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

    /**
     * Written only by the start-date OK handler; nothing else in this class reads it.
     */
    private DatePicker mDatePicker = null;

    /**
     * Called by the list when it reaches the bottom. The page number advances before the request.
     * A failed page rolls it back; a short page does not.
     */
    @Override
    public void onLoadMore() {
        page++;
        getOrder();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh, resume, tab changes, search and accepted dates all land here and start
        // again from page 1.
        page = 1;
        getOrder();
    }

    private void getOrder() {
        // The left tab maps to status 1 and the right tab to 2; if neither is checked, the request
        // falls back to 1.
        int status = 1;
        if (radioButton_left.isChecked()) {
            status = 1;
        } else if (radioButton_right.isChecked()) {
            status = 2;
        }
        getBottleSecondList(status);
    }

    private void getBottleSecondList(int status) {
        BottleSecondListRequest request = new BottleSecondListRequest();
        // The phone filter is sent only for a non-empty search string.
        if(!TextUtils.isEmpty(searchString)){
            request.setMobile_phone(searchString);
        }
        request.setShop_id(MyPerference.getShop_id());
        request.setType("1");
        request.setStart_time(startTimeString);
        request.setEnd_time(endTimeString);
        request.setPage(page);
        // Captures the page this request was sent for, so the callbacks can tell whether page has
        // moved on since.
        final int requestPage = page;
        request.setStatus(status + "");
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        APIClient.getBottleSecondList(request, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Drops a later-page response if page has changed since the request was sent. For
                // example, load-more sends page 3, a refresh then resets page to 1, and the page-3
                // reply arrives: 3 != 1, so it is ignored. First-page replies are always applied.
                if (requestPage > 1 && requestPage != page) {
                    return;
                }
                Gson gson=new Gson();
                try {
                    BottleSecondListResponse response=gson.fromJson(content, BottleSecondListResponse.class);
                    if(response.isSuccess()){
                        // A first page replaces the list and re-enables load-more, which an
                        // earlier short page may have turned off.
                        if (requestPage==1) {
                            data.clear();
                            data = response.getResultInfo().getData();
                            myListView.setCanLoadMore(true);
                        }else if (response.getResultInfo().getData() != null){
                            data.addAll(response.getResultInfo().getData());
                        }
                        
                        // Guards against a first-page response whose data is null, so the adapter
                        // and size check get an empty list.
                        if (data == null) {
                            data = new ArrayList<BottleSecondListResultInfo>();
                        }
                        mAdapter.setList(data);
                        if (data.size() == 0) {
                            showNoMessageView(R.string.no_message, R.drawable.img_no_order);
                        } else {
                            hideNoMessageView();
                        }
                        // A page with fewer than 15 rows, or none, is treated as the last one. A
                        // full 15-row page keeps load-more on, while a 7-row page turns it off.
                        if(response.getResultInfo().getData() == null || response.getResultInfo().getData().size()<15){
                            myListView.setCanLoadMore(false);
                        }
                    } else if (page == requestPage && page > 1) {
                        page--;
                    }
                } catch (Exception e) {
                    // Any parse failure or null field in the response lands here; a load-more page
                    // is rolled back and a toast is shown.
                    if (page == requestPage && page > 1) {
                        page--;
                    }
                    showToast("无数据");
                }
                
                
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // A network failure rolls back only when page still equals the page this request
                // was sent for.
                if (page == requestPage && page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so both the load-more and refresh
                // indicators always stop.
                myListView.onLoadMoreComplete();
                myListView.onRefreshComplete();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent(this,FunB2BInfoActivity.class);
        // List positions are one ahead of data indices, so position 1 opens data[0]; its
        // confirme_no travels under the "OrderInfo" key.
        intent.putExtra("OrderInfo", data.get(position-1).getConfirme_no());
        intent.putExtra("type", Constants.JD_FLAG);
        startActivity(intent);
    }

}

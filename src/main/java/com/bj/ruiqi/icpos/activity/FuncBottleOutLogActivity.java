/*
 * Shows a shop's stock-in and stock-out log in a paged pull-to-refresh list, for gtype 1 (钢瓶) or
 * any other gtype (配件), filtered by a date range, the selected tab and an optional phone search.
 * initView builds the date pickers, the two-tab selector and the list, then loads page 1. A tab
 * change, a search click or an accepted date all call onRefresh, which resets page to 1; scrolling
 * calls onLoadMore, which advances it. Both paths go through getOrder to getPutAndOutLog, whose
 * handler replaces or appends rows in the shared data list and rolls page back when a later page
 * fails.
 */
package com.bj.ruiqi.icpos.activity;

import android.app.AlertDialog;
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
import com.bj.ruiqi.icpos.adapter.FunBottleOutLogListveiwAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.PutAndOutLogResponse;
import com.bj.ruiqi.icpos.http.net.PutAndOutLogResquest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.TimeUtil;
import com.bj.ruiqi.icpos.view.MyListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 出入库记录界面
 */
public class FuncBottleOutLogActivity extends HFBaseActivity implements MyListView.OnLoadMoreListener, MyListView.OnRefreshListener {
    private MyListView myListView;
    private FunBottleOutLogListveiwAdapter mAdapter;

    LinearLayout layout_select;
    private LinearLayout layout_select2;
    TextView textView_text1;
    TextView textView_text2;

    private RadioGroup rg;
    private RadioButton radioButton_left,radioButton_center1,radioButton_center2,radioButton_center3,radioButton_right;
    private View view_center1,view_center2,view_center3;

    private EditText mEditText_search;
    private ImageView btn_search;
    private String searchString;
    /**
     * Read from the "gtype" intent extra. It is sent to the server as a string and also picks the
     * title: 1 gives the 钢瓶 title, any other value gives the 配件 title.
     */
    private int gtype =1;

    private Calendar calendar; // 用来装日期的
    private DatePickerDialog mDatePickerDialog = null;
    /**
     * Today's date as Calendar returns it, so month is zero-based; it becomes one-based only when
     * formatted into a date string.
     */
    private int year,month,day;
    /**
     * Date strings are built as year-month-day with no zero padding, so month index 2 and day 5
     * give "-3-5". Both strings are sent as the request's time range.
     */
    private String startTimeString = "";
    private String endTimeString = "";
    /**
     * Set for today in initTimeView. endTimeLong stays 0 until an end date is picked.
     */
    private long startTimeLong = 0;
    private long endTimeLong = 0;

    private DatePicker mDatePicker = null;
    private RelativeLayout startTime_layout ;
    private RelativeLayout endTime_layout;

    /**
     * One-based page number. onRefresh resets it, onLoadMore increments it, and a failed later
     * page decrements it again.
     */
    private int page =1;
    /**
     * On a page-1 response this field is reassigned to the response's own list, so later pages are
     * appended to that list.
     */
    private List<PutAndOutLogResponse.PutAndOutLogResultInfo> data = new ArrayList<>();
    private boolean isEnd = false ;
    @Override
    public int layoutResID() {
        return R.layout.act_function_gas_order;
    }
    @Override
    public void initView() {
        // Defaults to 1 when the extra is absent.
        gtype = getIntent().getIntExtra("gtype",1);
        if (gtype==1){
            initNavigationBar("钢瓶出入库记录");
        }else {
            initNavigationBar("配件出入库记录");
        }
        // Must run before onRefresh, because the request reads startTimeString and endTimeString.
        // initTab must also run first, because getOrder reads radioButton_left.
        initTimeView();
        initTab();
        myListView = (MyListView) findViewById(R.id.order_layout_listview);
        mAdapter = new FunBottleOutLogListveiwAdapter(this);
        myListView.setAdapter(mAdapter);
        myListView.setCanRefresh(true);
        myListView.setCanLoadMore(true);
        myListView.setAutoLoadMore(true);
        myListView.setOnLoadListener(this);
        myListView.setOnRefreshListener(this);
        onRefresh();
    }

    /**
     * 标题模块
     */
    private void initTab() {
        rg = (RadioGroup) findViewById(R.id.include_tab_rg);

        // The cast requires the group's parent to be a LinearLayout. The width is forced to 500
        // pixels.
        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) rg.getLayoutParams(); //取控件rg当前的布局参数
        linearParams.width = 500;// 控件的宽强制设成500
        rg.setLayoutParams(linearParams); //使设置好的布局参数应用到控件rg上
        radioButton_left = (RadioButton) findViewById(R.id.include_tab_radioButton_left);
        radioButton_center1 = (RadioButton) findViewById(R.id.include_tab_radioButton_center1);
        radioButton_center2 = (RadioButton) findViewById(R.id.include_tab_radioButton_center2);
        radioButton_center3 = (RadioButton) findViewById(R.id.include_tab_radioButton_center3);
        radioButton_right = (RadioButton) findViewById(R.id.include_tab_radioButton_right);

        view_center1 = findViewById(R.id.include_tab_view_center1);
        view_center2 = findViewById(R.id.include_tab_view_center2);
        view_center3 = findViewById(R.id.include_tab_view_center3);
        layout_select = (LinearLayout)findViewById(R.id.include_select_shop_layout);

        textView_text1 = (TextView)findViewById(R.id.include_select_shop_layout_text1);
        textView_text2 = (TextView)findViewById(R.id.include_select_shop_layout_text2);
        // Hides the three middle tabs and their dividers, leaving only left (入库记录, status 1) and
        // right (出库记录, status 2).
        radioButton_center1.setVisibility(View.GONE);
        radioButton_center2.setVisibility(View.GONE);
        radioButton_center3.setVisibility(View.GONE);
        view_center1.setVisibility(View.GONE);
        view_center2.setVisibility(View.GONE);
        view_center3.setVisibility(View.GONE);
        radioButton_left.setText("入库记录");
        radioButton_right.setText("出库记录");

        // Any tab change reloads from page 1. The new status is read in getOrder from whichever
        // button is checked.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onRefresh();
            }
        });
        initSearch();
    }

    /**
     * 搜索模块
     */
    private void initSearch(){
        layout_select2 = (LinearLayout)findViewById(R.id.include_search_layout);
        // The search bar is hidden here. Its button still stores the trimmed text used as the
        // phone filter.
        layout_select2.setVisibility(View.GONE);
        mEditText_search = (EditText)findViewById(R.id.include_search_layout_et);
        btn_search = (ImageView)findViewById(R.id.include_search_layout_img);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input trims to empty, which clears the filter because
                // getPutAndOutLog sends the phone only when it is non-empty.
                searchString =mEditText_search.getText().toString().trim();
                onRefresh();
            }
        });
    }

    /**
     * 时间选择模块
     */
    private void initTimeView() {
        calendar =Calendar.getInstance();
        year = calendar.get(Calendar.YEAR); // 获取年份
        month = calendar.get(Calendar.MONTH); // 获取月份
        day = calendar.get(Calendar.DATE); // 获取日
        // One dialog is shared by the start and end rows. Each row's click reassigns the buttons
        // before show(), so 确定 always acts for the row that opened it. The date-set listener is
        // null, so nothing happens until 确定 is pressed.
        mDatePickerDialog = new DatePickerDialog(this,
                AlertDialog.THEME_HOLO_LIGHT, null, year, month, day);
        Log.i("gg", "月="+month);
        final TextView tv_startTime = (TextView) findViewById(R.id.layout_startTime_msg);
        final TextView tv_endTime = (TextView) findViewById(R.id.layout_endTime_msg);
        // Both the start and end dates default to today, e.g. month index 0 is shown as "-1-".
        startTimeString = year + "-" + (month+1) + "-" + day;
        tv_startTime.setText(startTimeString);
        startTimeLong = TimeUtil.getLongDate(startTimeString);

        endTimeString = year+"-"+(month+1)+"-"+day;
        tv_endTime.setText(endTimeString);

        startTime_layout = (RelativeLayout) findViewById(R.id.layout_start_time_layout);
        endTime_layout = (RelativeLayout) findViewById(R.id.layout_end_time_layout);

        startTime_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatePickerDialog
                        .setButton(DialogInterface.BUTTON_POSITIVE, "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Stored in the field, while the end-date handler uses a
                                        // local variable of the same name.
                                        mDatePicker = mDatePickerDialog
                                                .getDatePicker();
                                        int year = mDatePicker.getYear();
                                        int monthOfYear = mDatePicker.getMonth() + 1;
                                        int dayOfMonth = mDatePicker.getDayOfMonth();


                                        String string = "";
                                        string += year + "-" + monthOfYear
                                                + "-" + dayOfMonth;

                                        // The pick is rejected if it is at or after the current
                                        // time, or later than the end date parsed from
                                        // endTimeString. Only an accepted pick updates
                                        // startTimeLong, the text and the list.
                                        long pickedStartLong = TimeUtil.getLongDate(string);

                                        if(pickedStartLong>=System.currentTimeMillis()){
                                            showToast("起始时间不能大于当前时间");
                                        }else if(pickedStartLong>TimeUtil.getLongDate(endTimeString)){
                                            showToast("起始时间不能大于结束时间");
                                        }else{
                                            startTimeLong = pickedStartLong;
                                            startTimeString = "";
                                            startTimeString  = string;
                                            tv_startTime
                                                    .setText(startTimeString);
                                            onRefresh();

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

                mDatePickerDialog
                        .setButton(DialogInterface.BUTTON_POSITIVE, "确定",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int which) {
                                        DatePicker mDatePicker = mDatePickerDialog
                                                .getDatePicker();
                                        int year = mDatePicker.getYear();
                                        int monthOfYear = mDatePicker.getMonth() + 1;
                                        int dayOfMonth = mDatePicker.getDayOfMonth();

                                        String string = "";
                                        string += year + "-" + monthOfYear
                                                + "-" + dayOfMonth;
                                        // Assigned before the checks, so endTimeLong keeps the
                                        // picked value even when the pick is rejected.
                                        // endTimeString and the label change only on acceptance.
                                        endTimeLong = TimeUtil.getLongDate(string);

                                        if (endTimeLong>=System.currentTimeMillis()){
                                            showToast("结束时间不能大于当前时间");
                                        }else if (startTimeLong>endTimeLong){
                                            showToast("起始时间不能大于结束时间");
                                        }else {
                                            endTimeString = "";
                                            endTimeString  = string;
                                            tv_endTime .setText(endTimeString);
                                            onRefresh();
                                        }

                                    }
                                });
                mDatePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                        "取消", new DialogInterface.OnClickListener() {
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
        // Incremented before the request. The response handler undoes this if the page fails.
        page++;
        getOrder();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getOrder();
    }

    /**
     * 按选中的标签请求记录
     */
    private void getOrder(){
        // Falls back to 1 (入库) if neither tab is checked.
        int status =1;
        if(radioButton_left.isChecked()){
            status =1;
        }else if(radioButton_right.isChecked()){
            status =2;
        }
        getPutAndOutLog(status);
    }
    /**
     * 请求出入库记录
     */
    private void getPutAndOutLog(int status){
        PutAndOutLogResquest request = new PutAndOutLogResquest();
        request.setShop_id(MyPerference.getShop_id());
        request.setTime_start(startTimeString);
        request.setTime_end(endTimeString);
        request.setGtype(""+gtype);//1：钢瓶 其他：配件
        request.setType(""+status);//1：入库 2：出库
        request.setPage(page);
        // The phone filter is attached only for non-empty search text. Otherwise the field is left
        // unset.
        if(!TextUtils.isEmpty(searchString)){
            request.setMobile_phone(searchString);
        }
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        // Captures the page this request is for, so the callbacks can tell whether page has moved
        // on since the request was sent.
        final int requestPage = page;
        APIClient.getPutAndOutLog(request, new AsyncHttpResponseHandler(){
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Drops stale replies for later pages. For example, page 2 is requested, then
                // onLoadMore moves page to 3; the page-2 reply has requestPage 2 != 3 and is
                // ignored. Page-1 replies are never dropped.
                if (requestPage > 1 && requestPage != page) {
                    return;
                }
                Gson gson = new Gson();
                try {
                    PutAndOutLogResponse response = gson.fromJson(content,PutAndOutLogResponse.class);
                    if(response.isSuccess()){
                        // A page-1 reply replaces all rows; any later page appends to them.
                        if(requestPage ==1){
                            data.clear();
                            data = response.getResultInfo();
                        }else{
                            data.addAll(response.getResultInfo());
                        }
                        mAdapter.setList(data);
                        // Shows the empty placeholder when no rows have been loaded.
                        if(data.size()==0){
                            showNoMessageView(R.string.no_message, R.drawable.img_no_order);
                        }else{
                            hideNoMessageView();
                        }

                        // A page with fewer than 15 rows disables load-more. A page with 15 or
                        // more re-enables it, which restores scrolling after an earlier short
                        // page.
                        if (response.getResultInfo().size()<15){
                            myListView.setCanLoadMore(false);
                        }else {
                            myListView.setCanLoadMore(true);
                        }
                    }else if (page == requestPage && page > 1) {
                        page--;
                    }
                }catch (Exception e){
                    Log.e("gg", "getPutAndOutLog parse error", e);
                    if (page == requestPage && page > 1) {
                        page--;
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                if (page == requestPage && page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Runs after every outcome, including dropped replies. Both indicators are
                // cleared, because the list cannot tell which of refresh or load-more started the
                // request.
                myListView.onRefreshComplete();
                myListView.onLoadMoreComplete();
            }
        });

    }
}

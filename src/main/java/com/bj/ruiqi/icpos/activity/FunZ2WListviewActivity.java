/*
 * Shows a paged, pull-to-refresh list of sub-shop delivery records from the server, filtered by a
 * two-tab status switch, a start/end date range and an optional phone-number search. initView
 * builds the screen: today's date fills both date fields, the tabs and search box are set up, and
 * the first load starts. Every filter change or pull-down calls onRefresh, which resets page to 1.
 * onLoadMore advances page instead. Both go through getOrder, which turns the checked tab into a
 * status code, and getBottleSecondList, which sends the request and either replaces or extends the
 * shared data list that feeds the adapter and item clicks. The "+添加" button opens a dialog to
 * start either the order screen or the bottle-scan screen.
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
import com.bj.ruiqi.icpos.view.AlertDialog;
import com.bj.ruiqi.icpos.view.MyListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements the list's load-more and refresh callbacks and the item-click listener, so MyListView
 * drives paging and navigation through this activity's own methods.
 */
public class FunZ2WListviewActivity extends HFBaseActivity implements MyListView.OnLoadMoreListener,MyListView.OnRefreshListener,AdapterView.OnItemClickListener{

    //配送订单及保存 正在接单列表各条目的listView
    private MyListView myListView;
    private FunBtoBListveiwAdapter mAdapter;


    @Override
    public int layoutResID() {
        return R.layout.act_function_gas_order;
    }

    @Override
    public void initView() {
        initNavigationBar("子门店配送");
        initTimeView();
        initTab();

        myListView=(MyListView) findViewById(R.id.order_layout_listview);
        mAdapter=new FunBtoBListveiwAdapter(this);
        mAdapter.setType(1);
        // The adapter is attached before any data arrives; getBottleSecondList later hands it each
        // new or extended list through setList.
        myListView.setAdapter(mAdapter);

        myListView.setCanRefresh(true);
        myListView.setCanLoadMore(true);
        myListView.setAutoLoadMore(true);
        myListView.setOnLoadListener(this);
        myListView.setOnRefreshListener(this);
        myListView.setOnItemClickListener(this);

        LinearLayout layout_right=getRightTvLin("+添加");
        layout_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog mAlertDialog = new AlertDialog(FunZ2WListviewActivity.this);
                mAlertDialog.builder().setMsg("请选择配送方式").setPositiveButton("下单", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(FunZ2WListviewActivity.this, ZhongToWeiCreateActivity.class));
                    }
                }).setNegativeButton("扫瓶", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(FunZ2WListviewActivity.this, ZhongToWeiBottleScanKpActivity.class));
                    }
                }).show();
            }
        });
        // Must run after initTab and initTimeView: getOrder reads radioButton_left/right, and the
        // request reads the date strings, so calling it earlier would hit unset fields.
        onRefresh();

    }

    private RadioGroup rg;//定义单选button
    LinearLayout layout_select;//选择
    //五个RadioButton
    private RadioButton radioButton_left;
    private RadioButton radioButton_center1;
    private RadioButton radioButton_center2;
    private RadioButton radioButton_center3;
    private RadioButton radioButton_right;
    //三个RadioButton对应的View
    private View view_center1;
    private View view_center2;
    private View view_center3;
    TextView textView_text1;
    TextView textView_text2;



    //初始化状态
    private void initTab() {
        rg=(RadioGroup) findViewById(R.id.include_tab_rg);
        // The cast assumes the RadioGroup's parent is a LinearLayout; any other parent type throws
        // ClassCastException here.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rg.getLayoutParams();
        linearParams.width=600;
        rg.setLayoutParams(linearParams);

        radioButton_left=(RadioButton) findViewById(R.id.include_tab_radioButton_left);
        radioButton_center1=(RadioButton) findViewById(R.id.include_tab_radioButton_center1);
        radioButton_center2=(RadioButton) findViewById(R.id.include_tab_radioButton_center2);
        radioButton_center3=(RadioButton) findViewById(R.id.include_tab_radioButton_center3);
        radioButton_right=(RadioButton) findViewById(R.id.include_tab_radioButton_right);
        view_center1=findViewById(R.id.include_tab_view_center1);
        view_center2=findViewById(R.id.include_tab_view_center2);
        view_center3=findViewById(R.id.include_tab_view_center3);
        layout_select=(LinearLayout) findViewById(R.id.include_select_shop_layout);
        textView_text1=(TextView) findViewById(R.id.include_select_shop_layout_text1);
        textView_text2=(TextView) findViewById(R.id.include_select_shop_layout_text2);
        // Only the left and right buttons stay visible, so status can only come from these two
        // tabs.
        radioButton_center1.setVisibility(View.GONE);
        radioButton_center2.setVisibility(View.GONE);
        radioButton_center3.setVisibility(View.GONE);
        view_center1.setVisibility(View.GONE);
        view_center2.setVisibility(View.GONE);
        view_center3.setVisibility(View.GONE);
        radioButton_left.setText("未处理");
        radioButton_right.setText("已处理");

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Any tab change reloads from page 1 with the new status; the dates and search
                // text are kept.
                onRefresh();
            }
        });

        initSearch();
    }

    private LinearLayout layout_search;//定义搜索布局
    private EditText mEditText_search;//定义编辑输入条
    private ImageView btn_search;//定义按钮
    //初始化搜索
    private void initSearch() {
        layout_search=(LinearLayout) findViewById(R.id.include_search_layout);
        // The search bar is hidden here, so searchString stays null unless the button handler
        // below runs.
        layout_search.setVisibility(View.GONE);
        mEditText_search=(EditText) findViewById(R.id.include_search_layout_et);
        btn_search=(ImageView) findViewById(R.id.include_search_layout_img);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text becomes the phone filter; an empty result is skipped by
                // TextUtils.isEmpty in getBottleSecondList, so the request goes out unfiltered.
                searchString=mEditText_search.getText().toString().trim();
                onRefresh();
            }
        });
    }

    private DatePickerDialog mDatePickerDialog=null;//定义日期调用对话框


    private RelativeLayout startTime_layout;//开始时间点击弹出数据选择dialog的layout
    private RelativeLayout endTime_layout;//截止时间点击弹出数据选择dialog的layout

    private String startTimeString="";//联网请求的开始时间startTime
    private String endTimeString="";//联网请求的结束时间endTime
    private long startTimeLong=0;//开始时间和结束时间判断大小的临时startTime
    private long endTimeLong=0;//开始时间和结束时间判断大小的临时endTime

    private Calendar calendar;
    private int year;
    private int month;
    private int day;
    private DatePicker mDatePicker=null;
    //初始化显示时间
    private void initTimeView() {

        calendar=Calendar.getInstance();
        year=calendar.get(Calendar.YEAR);
        month=calendar.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so month holds 0 to 11 and is shifted by one wherever a
        // date string is built.
        day=calendar.get(Calendar.DAY_OF_MONTH);

        // No date-set listener is passed; the picked date is read from getDatePicker() inside the
        // custom positive buttons. The start and end fields share this one dialog.
        mDatePickerDialog=new DatePickerDialog(this,DatePickerDialog.THEME_HOLO_LIGHT,null,year,month,day);
        Log.i("gg","月="+month);
        final TextView tv_startTime=(TextView) findViewById(R.id.layout_startTime_msg);
        final TextView tv_endTime=(TextView) findViewById(R.id.layout_endTime_msg);
        // Strings are built as year-month-day with no zero padding, for example month index 0 and
        // day 5 give "…-1-5"; TimeUtil.getLongDate must parse this form.
        startTimeString=year+"-"+(month+1)+"-"+day;
        tv_startTime.setText(startTimeString);
        // endTimeLong is not set here and stays 0 until an end date is picked; the start-date
        // check below parses endTimeString instead.
        startTimeLong=TimeUtil.getLongDate(startTimeString);
        endTimeString=year+"-"+(month+1)+"-"+day;
        tv_endTime.setText(endTimeString);
        startTime_layout=(RelativeLayout) findViewById(R.id.layout_start_time_layout);
        endTime_layout=(RelativeLayout) findViewById(R.id.layout_end_time_layout);

        //开始时间点击
        startTime_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Buttons are re-registered on every tap, because the dialog is shared and the
                // positive button must write to whichever field was tapped last.
                mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE,"确定",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                        mDatePicker=mDatePickerDialog.getDatePicker();
                        int year=mDatePicker.getYear();
                        // DatePicker months are zero-based too, so one is added to match the
                        // string format used at startup.
                        int month=mDatePicker.getMonth()+1;
                        int mday=mDatePicker.getDayOfMonth();
                        String str="";
                        str+=year+"-"+month+"-"+mday;
                        long pickedStart=TimeUtil.getLongDate(str);
                        // A start date at or after the current moment, or after the end date, is
                        // rejected, and the old start string and the list are left unchanged.
                        if(pickedStart>=System.currentTimeMillis()){
                            showToast("起始时间不能大于当前时间");
                        }else if(pickedStart>TimeUtil.getLongDate(endTimeString)){
                            showToast("起始时间不能大于结束时间");
                        }else{
                            // startTimeLong is updated only after both checks pass, so the
                            // end-date handler always compares against an accepted start.
                            startTimeLong=pickedStart;
                            startTimeString="";
                            startTimeString=str;
                            tv_startTime.setText(startTimeString);
                          onRefresh();
                        }

                    }
                });
                mDatePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE,"取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDatePickerDialog.dismiss();
                    }
                });
                mDatePickerDialog.show();
            }
        });
        //结束时间点击
        endTime_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE,"确定",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                        DatePicker mDatePicker=mDatePickerDialog.getDatePicker();
                        int year=mDatePicker.getYear();
                        int month=mDatePicker.getMonth()+1;
                        int mday=mDatePicker.getDayOfMonth();
                        String str="";
                        str+=year+"-"+month+"-"+mday;
                        // The picked value is stored in endTimeLong before validation, so a
                        // rejected pick still leaves the new value in that field, while
                        // endTimeString and the list stay unchanged.
                        endTimeLong=TimeUtil.getLongDate(str);
                       if(endTimeLong>=System.currentTimeMillis()){
                           showToast("结束时间不能大于当前时间");
                       }else if(startTimeLong>endTimeLong){
                           showToast("起始时间不能大于结束时间");
                       }else{
                            endTimeString="";
                            endTimeString=str;
                            tv_endTime.setText(endTimeString);
                           onRefresh();
                        }
                    }
                });
                mDatePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE,"取消",new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                        mDatePickerDialog.dismiss();
                    }
                });
                mDatePickerDialog.show();
            }
        });

    }


    /**
     * 当加载更多时，加载更多的网络请求
     */
    @Override
    public void onLoadMore() {
        // page is raised before the request; if the request fails, getBottleSecondList lowers it
        // again so the same page is asked for next time.
        page++;
        getOrder();
    }
    /**
     * 当刷新时，刷新的网络请求
     */
    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response handler replace data instead of appending to it.
        page=1;
        getOrder();
    }


    private String searchString;//模糊查找
    /**
     * One-based page number shared by refresh and load-more, and read again when a response
     * arrives.
     */
    private int page=1;

    private void getOrder(){
        int status=1;
        // If neither tab is checked, status keeps its default of 1, the same as the left tab.
        if (radioButton_left.isChecked()){
            //未处理
            status=1;
        }else if (radioButton_right.isChecked()){
            //已处理
            status=2;
        }

        getBottleSecondList(status);

    }

    /**
     * Backing list for the adapter and for onItemClick. A first-page response replaces the
     * reference, and later pages are appended to it.
     */
    private List<BottleSecondListResultInfo> data=new ArrayList<>();

    /**
     * 扫瓶 - 详情记录列表 子门店获取详情记录列表
     * @param status 处理状态
     */

    private void getBottleSecondList(int status){
        BottleSecondListRequest request =new BottleSecondListRequest();
        if (!TextUtils.isEmpty(searchString)) {
            request.setMobile_phone(searchString);
        }
        request.setShop_id(MyPerference.getShop_id());
        // Type is always sent as "2" by this screen, unlike the status, which follows the tab.
        request.setType("2");
        request.setStart_time(startTimeString);
        request.setEnd_time(endTimeString);
        request.setPage(page);
        // Captures the page this request is for, because the page field can change before the
        // response arrives. Example: load-more sets page to 3, then a pull-down resets it to 1;
        // when the page-3 reply fails, page == requestPage is false, so the reset page is not
        // touched.
        final int requestPage=page;
        request.setStatus(""+status);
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
                Gson gson = new Gson();
                try {
                    BottleSecondListResponse response = gson.fromJson(content, BottleSecondListResponse.class);
                    if(response.isSuccess()){
                        if (requestPage == 1) {
                            // The old list is cleared and then replaced by the server's list,
                            // which may be null; the check below swaps a null for an empty list so
                            // setList and size() never receive null.
                            data.clear();
                            data = response.getResultInfo().getData();
                            myListView.setCanLoadMore(true);
                        } else if (response.getResultInfo().getData() != null) {
                            // A null data field on a later page appends nothing, and the current
                            // list is kept.
                            data.addAll(response.getResultInfo().getData());
                        }
                        if (data == null) {
                            data = new ArrayList<>();
                        }
                        mAdapter.setList(data);
                        // An empty list after a first-page load shows the no-message placeholder;
                        // appending keeps the list non-empty, so the placeholder only appears
                        // after page 1.
                        if (data.size() == 0) {
                            showNoMessageView(R.string.no_message, R.drawable.img_no_order);
                        } else {
                            hideNoMessageView();
                        }
                        // A page with fewer than 15 items, or none, is taken as the last one and
                        // switches load-more off. A full page of 15 keeps it on.
                        if(response.getResultInfo().getData() == null || response.getResultInfo().getData().size()<15){
                            myListView.setCanLoadMore(false);
                        }else{
                            myListView.setCanLoadMore(true);
                        }

                    } else if (page == requestPage && page > 1) {
                        page--;
                    }
                }catch (Exception e){
                    if (page == requestPage && page > 1) {
                        page--;
                    }
                    showToast("无数据");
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
                // Both indicators are closed on every finish, success or failure, because the same
                // handler serves refresh and load-more.
                myListView.onRefreshComplete();
                myListView.onLoadMoreComplete();
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent(this,FunB2BInfoActivity.class);
        // The clicked position is lowered by one before indexing data, so list position 1 maps to
        // the first record. The record's confirm number is passed on as the detail key.
        intent.putExtra("OrderInfo",data.get(position-1).getConfirme_no());
        // Tells the shared detail screen which record type it is showing.
        intent.putExtra("type",Constants.ZHONG_TO_WEI);
        startActivity(intent);


    }
}

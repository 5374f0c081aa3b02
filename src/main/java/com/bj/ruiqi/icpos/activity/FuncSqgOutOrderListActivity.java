/*
 * Shows a paged list of orders fetched from the server, filtered by one of two status tabs, a
 * start and end date, and an optional phone-number search. Every filter change, each return to the
 * screen, and a pull to refresh all go through onRefresh, which invalidates older requests, resets
 * to page 1 and calls getOrder, which picks the status and calls getDeliveryList to send the
 * request. The response handler replaces or extends the shared data list and hands it to the
 * adapter. It also rolls back the page counter when a load-more fails. Tapping a row opens
 * FunSqgOutInfoActivity with that row's record.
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
import com.bj.ruiqi.icpos.adapter.FunSqgOutOrderListveiwAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.ReturnOrderListRequest;
import com.bj.ruiqi.icpos.http.net.SqgPutResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.TimeUtil;
import com.bj.ruiqi.icpos.view.MyListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * MyListView calls onRefresh and onLoadMore through the two listener interfaces, and row taps come
 * through onItemClick.
 */
public class FuncSqgOutOrderListActivity extends HFBaseActivity implements MyListView.OnLoadMoreListener,MyListView.OnRefreshListener,AdapterView.OnItemClickListener {
    private MyListView myListView;
    private FunSqgOutOrderListveiwAdapter mAdapter;
    /*title  日期处理*/
    private Calendar calendar;
    /**
     * Today's date as read in initTimeView; month is zero-based, as Calendar.MONTH returns it.
     */
    private int year, month, day;
    private RelativeLayout startTime_layout,endTime_layout;
    /**
     * One dialog serves both date rows, and each row's click listener re-sets its buttons, so the
     * row tapped last decides which date the positive button updates.
     */
    private DatePickerDialog mDatePickerDialog = null;
    /**
     * Dates as unpadded year-month-day text, for example month 3, day 5 gives "-3-5"; these
     * strings are sent to the server as they are.
     */
    private String startTimeString = "",endTimeString = "";
    /**
     * startTimeLong is parsed from today's string at startup, while endTimeLong stays 0 until the
     * end picker is confirmed.
     */
    private long startTimeLong = 0,endTimeLong = 0;
    private DatePicker mDatePicker = null;

    /* tab 选择框*/
    private RadioGroup rg;
    private RadioButton radioButton_left,radioButton_center1,radioButton_center2,radioButton_center3,radioButton_right;
    private View view_center1,view_center2,view_center3;
    LinearLayout layout_select;
    TextView textView_text1,textView_text2;
    private LinearLayout layout_search;
    private EditText mEditText_search;
    private ImageView btn_search;
    /**
     * Null until the search button is tapped; null or empty means the request carries no phone
     * filter.
     */
    private String searchString;

    /**
     * One-based page number; onLoadMore raises it before sending, and the response handler lowers
     * it again if that page fails.
     */
    private int page = 1;
    /**
     * Raised on each refresh; each request keeps the value it was sent with, so only the latest
     * refresh's responses are applied.
     */
    private int requestSerial = 0;
    /**
     * Rows behind the adapter; a page-1 response replaces this reference, and later pages append
     * to it.
     */
    private List<SqgPutResponse.SqgPutResultInfo> data = new ArrayList<SqgPutResponse.SqgPutResultInfo>();

    @Override
    public int layoutResID() {
        return R.layout.act_function_gas_order;
    }

    @Override
    public void initView() {
        initNavigationBar("送气工回库");

        initTimeView();

        initTab();

        myListView = (MyListView) findViewById(R.id.order_layout_listview);
        mAdapter = new FunSqgOutOrderListveiwAdapter(this);
        myListView.setAdapter(mAdapter);
        myListView.setCanRefresh(true);
        myListView.setCanLoadMore(true);
        myListView.setAutoLoadMore(true);
        myListView.setOnLoadListener(this);
        myListView.setOnRefreshListener(this);
        myListView.setOnItemClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 whenever the activity comes to the foreground, including after coming
        // back from the detail screen.
        onRefresh();
    }

    /* tab 点击事件*/
    private void initTab(){
        rg = (RadioGroup) findViewById(R.id.include_tab_rg);
        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) rg.getLayoutParams();
        // Layout params width is in pixels, so the tab group is 600 px wide whatever the screen
        // density.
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

        // Only the left and right tabs stay visible, which matches the two statuses getOrder can
        // send.
        radioButton_center1.setVisibility(View.GONE);
        radioButton_center2.setVisibility(View.GONE);
        radioButton_center3.setVisibility(View.GONE);
        view_center1.setVisibility(View.GONE);
        view_center2.setVisibility(View.GONE);
        view_center3.setVisibility(View.GONE);

        radioButton_left.setText("未确认");
        radioButton_right.setText("已确认");

        // Switching tabs restarts the list from page 1 with the new status.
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
        layout_search.setVisibility(View.GONE);
        mEditText_search = (EditText) findViewById(R.id.include_search_layout_et);
        btn_search = (ImageView) findViewById(R.id.include_search_layout_img);

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so that spaces alone count as empty, which drops the phone filter on the
                // next request.
                searchString = mEditText_search.getText().toString().trim();
                onRefresh();
            }
        });
    }
    /**
     *@note 日期处理
     */
    private void initTimeView() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // No date-set listener is passed; the button handlers read the chosen date straight from
        // getDatePicker().
        mDatePickerDialog = new DatePickerDialog(this,
                DatePickerDialog.THEME_HOLO_LIGHT,null,year,month,day);
        Log.i("gg","月="+month);
        final TextView tv_startTime = (TextView) findViewById(R.id.layout_startTime_msg);
        final TextView tv_endTime = (TextView) findViewById(R.id.layout_endTime_msg);
        // Adds 1 because Calendar months start at 0, so January gives "-1-".
        startTimeString = year+"-"+(month+1)+"-"+day;
        startTimeLong = TimeUtil.getLongDate(startTimeString);
        tv_startTime.setText(startTimeString);
        // Both dates start as today, so the first query covers a single day.
        endTimeString = year+"-"+(month+1)+"-"+day;
        tv_endTime.setText(endTimeString);

        startTime_layout = (RelativeLayout) findViewById(R.id.layout_start_time_layout);
        endTime_layout = (RelativeLayout) findViewById(R.id.layout_end_time_layout);
        startTime_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replacing the positive button on each click points the shared dialog at the
                // start date.
                mDatePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDatePicker = mDatePickerDialog.getDatePicker();
                        int year = mDatePicker.getYear();
                        // DatePicker months are also zero-based, hence the +1 before building the
                        // string.
                        int month = mDatePicker.getMonth() + 1;
                        int day = mDatePicker.getDayOfMonth();
                        String dateTime = "";
                        dateTime = dateTime + year + "-" + month + "-" + day;
                        long pickedStartLong = TimeUtil.getLongDate(dateTime);
                        // A start date whose parsed time is not earlier than now, or is after the
                        // end date, is rejected. The shown start text and the query keep their old
                        // value.
                        if (pickedStartLong >= System.currentTimeMillis()) {
                            showToast("起始时间不能大于当前时间");
                        } else if (pickedStartLong > TimeUtil.getLongDate(endTimeString)) {
                            showToast("起始时间不能大于结束时间");
                        } else {
                            startTimeString = "";
                            startTimeLong = pickedStartLong;
                            startTimeString = dateTime;
                            tv_startTime.setText(startTimeString);
                            onRefresh();
                        }
                    }
                });
                // Cancel only closes the dialog; the start date and list stay unchanged.
                mDatePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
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
                // Points the shared dialog's positive button at the end date.
                mDatePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DatePicker mDatePicker = mDatePickerDialog.getDatePicker();
                        int year = mDatePicker.getYear();
                        int month = mDatePicker.getMonth() + 1;
                        int day = mDatePicker.getDayOfMonth();
                        String dateTime = "";
                        dateTime = dateTime + year + "-" + month + "-" + day;
                        endTimeLong = TimeUtil.getLongDate(dateTime);
                        // An end date whose parsed time is not earlier than now is rejected with a
                        // toast, and the shown end text is left as it was.
                        if (endTimeLong >= System.currentTimeMillis()) {
                            showToast("结束时间不能大于当前时间");
                        } else if (startTimeLong > endTimeLong) {
                            showToast("起始时间不能大于结束时间");
                        } else {
                            endTimeString = "";
                            endTimeString = dateTime;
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
    /*MyListView 的监听器*/
    @Override
    public void onLoadMore() {
        // Raises the page before fetching; if this page fails, the handler lowers it again, so the
        // next load-more asks for the same page.
        page ++;
        getOrder();
    }

    @Override
    public void onRefresh() {
        // Raising the serial first makes any response still in flight be ignored when it arrives.
        requestSerial++;
        page = 1;
        getOrder();
    }

    private void getOrder() {
        // Status defaults to 0, so if neither tab is checked the left tab's status is sent.
        int status = 0;
        if (radioButton_left.isChecked()){
            status = 0;
        }else if (radioButton_right.isChecked()){
            status = 1;
        }
        getDeliveryList(status,startTimeString,endTimeString);
    }
    private void getDeliveryList(int status,String startTimeString,String endTimeString) {
        ReturnOrderListRequest request = new ReturnOrderListRequest();
        request.setMobile(MyPerference.getPhone_num());
        request.setShop_id(MyPerference.getShop_id());
        request.setTime_start(startTimeString);
        request.setTime_end(endTimeString);
        // The status goes out as text, "0" or "1".
        request.setStatus(status + "");
        request.setPage(page);
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        // The phone filter is added only when the search text is non-empty.
        if (!TextUtils.isEmpty(searchString)){
            request.setMobile_phone(searchString);
        }

        // Captured at send time because page and requestSerial can change before the response
        // comes back.
        final int requestPage = page;
        final int serial = requestSerial;
        APIClient.getSqgPutStorageList(request, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // A response from before the latest refresh is dropped, so an older request
                // finishing late cannot overwrite a newer list; onFinish still runs for it.
                if (serial != requestSerial) {
                    return;
                }
                Gson gson = new Gson();
                try {
                    SqgPutResponse response = gson.fromJson(content,SqgPutResponse.class);
                    // If the server reports failure or sends no list, the rows already shown stay
                    // as they were and a failed load-more page is asked for again next time.
                    if (response.isSuccess() && response.getResultInfo() != null) {
                        // Page 1 replaces the list reference with the response's list; later pages
                        // append to the current one.
                        if (requestPage == 1) {
                            data.clear();
                            data = response.getResultInfo();
                        } else {
                            if (response.getResultInfo() != null) {
                                data.addAll(response.getResultInfo());
                            }
                        }
                        // The adapter receives the same list instance this activity keeps in data.
                        mAdapter.setList(data);
                        // The empty view appears only when the combined list has no rows, not when
                        // a later page comes back empty.
                        if (data.size() == 0) {
                            showNoMessageView(R.string.no_message, R.drawable.img_no_order);
                        } else {
                            hideNoMessageView();
                        }

                        // Decided from this response alone: a page with fewer than 15 rows turns
                        // load-more off, for example page 3 returning 7 rows ends paging.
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
                    // A body that fails to parse is handled like a server failure: the shown rows
                    // stay and a failed later page is rolled back.
                    if (page == requestPage && page > 1) {
                        page--;
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Also checks the serial, so a network failure of a superseded request leaves the
                // current page alone.
                if (serial == requestSerial && page == requestPage && page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both completion calls run after every request, so whichever of refresh or
                // load-more is showing its indicator gets stopped.
                myListView.onRefreshComplete();
                myListView.onLoadMoreComplete();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this,FunSqgOutInfoActivity.class);
        // The tapped position is shifted down by one, so position 1 opens data[0]; the record is
        // passed under the key "OrderInfo".
        intent.putExtra("OrderInfo",data.get(position - 1));
        startActivity(intent);
    }

}

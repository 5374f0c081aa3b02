/*
 * Shows a paged, pull-to-refresh list of return-bottle orders for the current shop, filtered by a
 * status tab, a start and end date and an optional phone number. Tab changes, valid date picks,
 * the search button and onResume all go through onRefresh, which resets to page 1 and bumps
 * requestSeq. onLoadMore only advances page, and both then call getOrder, which maps the checked
 * tab to a status code for getOrderList. The async handler in getOrderList ignores replies whose
 * sequence no longer matches, then replaces or appends to data and updates the adapter, the
 * load-more switch and the empty view. Tapping a completed order opens one of two detail screens
 * chosen by its type.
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
import com.bj.ruiqi.icpos.adapter.ReturnOrderListveiwAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.ReturnOrderListRequest;
import com.bj.ruiqi.icpos.http.net.ReturnOrderListResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.TimeUtil;
import com.bj.ruiqi.icpos.view.MyListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The activity is its own load-more, refresh and item-click listener, so list callbacks land
 * directly on onLoadMore, onRefresh and onItemClick below.
 */
public class FuncReturnOrderActivity extends HFBaseActivity implements MyListView.OnLoadMoreListener, MyListView.OnRefreshListener, AdapterView.OnItemClickListener {

    private ReturnOrderListveiwAdapter mAdapter;
    private RadioButton radioButton_left;
    private RadioButton radioButton_center1;
    private RadioButton radioButton_center2;
    private RadioButton radioButton_center3;
    private RadioButton radioButton_right;
    private RadioGroup rg;
    private View view_center1;
    private View view_center2;
    private View view_center3;
    private ImageView btn_search;

    private MyListView myListView;
    private Calendar calendar;
    private int year;
    private int month;
    private int day;
    private RelativeLayout startTime_layout;
    private RelativeLayout endTime_layout;
    /**
     * One dialog serves both date fields; each field's click listener rebinds its buttons before
     * showing it, and it reopens on the date last chosen in it.
     */
    private DatePickerDialog mDatePickerDialog = null;
    /**
     * Date filters are sent to the server as year-month-day with no zero padding; the matching
     * long fields are used only to check new picks.
     */
    private String startTimeString = "";
    private String endTimeString = "";
    private long startTimeLong = 0;
    private long endTimeLong = 0;
    private DatePicker mDatePicker = null;
    /**
     * 1-based page last requested: onRefresh resets it, onLoadMore increments it, and onFinish
     * steps it back when a later page fails.
     */
    private int page = 1;
    /**
     * Rows behind the adapter: a page-1 reply replaces this reference with the response's own
     * list, later pages append to it, and onItemClick indexes into it.
     */
    private List<ReturnOrderListResponse.ReturnOrderListResultInfo> data = new ArrayList<>();
    private LinearLayout layout_search;
    private EditText mEditText_search;
    /**
     * Trimmed phone filter; null or empty leaves mobile_phone out of the request, and once set it
     * applies to every later refresh and page.
     */
    private String searchString;
    /**
     * Each refresh bumps this, so replies to requests started earlier are ignored; load-more keeps
     * the value, so its replies still apply.
     */
    private int requestSeq = 0;

    @Override
    public int layoutResID() {
        return R.layout.act_function_gas_order;
    }

    @Override
    public void initView() {

        initNavigationBar("退瓶订单");
        initTimeView();
        initTab();

        myListView = (MyListView) findViewById(R.id.order_layout_listview);
        mAdapter = new ReturnOrderListveiwAdapter(this);
        myListView.setAdapter(mAdapter);
        myListView.setCanRefresh(true);//是否设置下拉刷新
        myListView.setCanLoadMore(true);//是否设置上拉加载

        myListView.setAutoLoadMore(true);//设置自动加载更多
        myListView.setOnLoadListener(this);//加载更多回调
        myListView.setOnRefreshListener(this);//下拉刷新回调

        myListView.setOnItemClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 each time the screen comes to the front, which also makes the first load
        // after initView.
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

        // Only three tabs stay visible: left, center1 and right, which getOrder maps to status 0,
        // 1 and 2.
        radioButton_center2.setVisibility(View.GONE);
        radioButton_center3.setVisibility(View.GONE);
        view_center2.setVisibility(View.GONE);
        view_center3.setVisibility(View.GONE);

        radioButton_left.setText("未派发");
        radioButton_center1.setText("配送中");
        radioButton_right.setText("已完成");

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any tab switch restarts from page 1 with the new status.
                onRefresh();
            }
        });
        initSearch();
    }

    private void initSearch() {
        layout_search = (LinearLayout) findViewById(R.id.include_search_layout);
        // The search bar is hidden here, so searchString stays null unless the button listener
        // below runs.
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
        //月份是从0开始的
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        mDatePickerDialog = new android.app.DatePickerDialog(this, android.app.DatePickerDialog.THEME_HOLO_LIGHT, null, year, month, day);
        Log.i("gg", "月=" + month);

        final TextView tv_startTime = (TextView) findViewById(R.id.layout_startTime_msg);
        final TextView tv_endTime = (TextView) findViewById(R.id.layout_endTime_msg);
        // Both filters start as today; the +1 turns Calendar's month index into the number written
        // in the request, e.g. index 2 becomes 3, with no zero padding.
        startTimeString = year + "-" + (month + 1) + "-" + day;
        tv_startTime.setText(startTimeString);
        endTimeString = year + "-" + (month + 1) + "-" + day;
        tv_endTime.setText(endTimeString);
        // The longs come from the same strings, so until the user changes one end, picks are
        // checked against today.
        startTimeLong = TimeUtil.getLongDate(startTimeString);
        endTimeLong = TimeUtil.getLongDate(endTimeString);
        startTime_layout = (RelativeLayout) findViewById(R.id.layout_start_time_layout);
        endTime_layout = (RelativeLayout) findViewById(R.id.layout_end_time_layout);

        startTime_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The positive button is rebound on every tap, so confirming applies to whichever
                // field was tapped last.
                mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDatePicker = mDatePickerDialog.getDatePicker();
                        int year = mDatePicker.getYear();
                        int monthOfYear = mDatePicker.getMonth() + 1;
                        int dayOfMonth = mDatePicker.getDayOfMonth();
                        String choTime = "";
                        choTime = choTime + year + "-" + monthOfYear + "-" + dayOfMonth;
                        long choLong = TimeUtil.getLongDate(choTime);

                        // startTimeLong is stored only once the pick passes both checks.
                        if (choLong >= System.currentTimeMillis()) {
                            showToast("起始时间不能大于当前时间");
                        } else if (choLong > endTimeLong) {
                            showToast("起始时间不能大于结束时间");
                        } else {
                            // A start equal to the end passes, since only a start later than
                            // endTimeLong is refused; a pick not before the current time is
                            // refused first.
                            startTimeLong = choLong;
                            startTimeString = "";
                            startTimeString = choTime;
                            tv_startTime.setText(startTimeString);
                            onRefresh();
                        }

                    }
                });
                mDatePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel only closes the dialog; filters and list stay as they were.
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
                        // This local picker leaves the mDatePicker field as the start-date handler
                        // last set it.
                        DatePicker mDatePicker = mDatePickerDialog.getDatePicker();
                        int year = mDatePicker.getYear();
                        int monthOfYear = mDatePicker.getMonth() + 1;
                        int dayOfMonth = mDatePicker.getDayOfMonth();
                        String choTime = "";
                        choTime = choTime + year + "-" + monthOfYear + "-" + dayOfMonth;
                        long choLong = TimeUtil.getLongDate(choTime);
                        if (choLong >= System.currentTimeMillis()) {
                            showToast("结束时间不能大于当前时间");
                        } else if (startTimeLong > choLong) {
                            showToast("起始时间不能大于结束时间");
                        } else {
                            // Mirrors the start-date rules: an end equal to the start is accepted,
                            // and only a valid pick stores the new end and reloads page 1.
                            endTimeLong = choLong;
                            endTimeString = "";
                            endTimeString = choTime;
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
        // Advances before the request so getOrderList sends the next page; if that page fails,
        // onFinish steps back so the next scroll asks for it again.
        page += 1;
        getOrder();
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Bumping the sequence makes any reply still in flight, from earlier refreshes or
        // load-mores, be ignored in onSuccess.
        requestSeq++;
        getOrder();
    }

    private void getOrder() {

        // Starts at 0, so with no tab checked the request asks for the left tab's status.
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
        // The request is rebuilt on every call from the current filter fields, so a load-more uses
        // whatever tab, dates and search are set at that moment.
        request.setShop_id(MyPerference.getShop_id());
        request.setTime_start(startTime);
        request.setTime_end(endTime);
        request.setStatus(type + "");
        request.setPage(page);
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        if (!TextUtils.isEmpty(searchString)) {
            request.setMobile_phone(searchString);
        }

        // Both are captured now because page and requestSeq can change before the reply arrives;
        // the handler compares against them to skip stale replies and to choose replace or append.
        final int seq = requestSeq;
        final int requestPage = page;
        APIClient.getReturnOrderList(request, new AsyncHttpResponseHandler() {

            // Set only when a successful, non-null result is applied; onFinish reads it to decide
            // whether to roll page back.
            private boolean loaded = false;

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // A refresh started after this request makes the reply stale, so it is skipped and
                // loaded stays false.
                if (seq != requestSeq) {
                    return;
                }

                Gson gson = new Gson();

                try {
                    ReturnOrderListResponse response = gson.fromJson(content, ReturnOrderListResponse.class);
                    // An unsuccessful or empty result on page 1 clears the list and shows the
                    // empty-state view. onFinish still stops both indicators.
                    if (response.isSuccess() && response.getResultInfo() != null) {
                        loaded = true;
                        if (requestPage == 1) {
                            data.clear();
                            // The response's list object becomes data itself, so the adapter and
                            // onItemClick see exactly the server's page-1 rows.
                            data = response.getResultInfo();
                        } else {
                            if (response.getResultInfo() != null) {
                                data.addAll(response.getResultInfo());
                            }
                        }

                        mAdapter.setList(data);

                        // 不足一页时不再加载更多
                        if (response.getResultInfo().size() < 15) {
                            // Pages hold up to 15 rows: a reply of 9 turns load-more off, while a
                            // full 15 keeps it on since another page may follow.
                            myListView.setCanLoadMore(false);
                        } else {
                            myListView.setCanLoadMore(true);
                        }

                        if (data.size() == 0) {
                            // The empty view follows the whole accumulated list, so an empty later
                            // page keeps earlier rows on screen.
                            showNoMessageView(R.string.no_message, R.drawable.img_no_order);

                        } else {
                            hideNoMessageView();
                        }

                    } else if (requestPage == 1) {
                        data = new ArrayList<>();
                        mAdapter.setList(data);
                        showNoMessageView(R.string.no_message, R.drawable.img_no_order);
                    }
                } catch (Exception e) {
                    // A parse failure or null response is only logged; the list keeps its previous
                    // rows and loaded stays false.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                myListView.onRefreshComplete();//下拉刷新完毕
                myListView.onLoadMoreComplete();//加载更多完毕
                // Runs after success or failure. Only a later page whose reply was not applied and
                // that is still current rolls back: page 3 failing with no refresh or further
                // load-more since sets page to 2, while a stale or page-1 request changes nothing.
                if (!loaded && seq == requestSeq && page == requestPage && page > 1) {
                    page -= 1;
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position is one higher than the data index, so position 1 reads data[0]; only orders
        // with status "2", the completed tab's code, open a detail screen.
        if (data.get(position - 1).getStatus().equals("2")) {
            Intent intent = new Intent();
            // Type "1" opens the return-order details and any other type the change-order details;
            // both receive the order's depositsn under the extra key OrderInfo.
            if (data.get(position - 1).getType().equals("1")) {
                intent.setClass(this, ReturnOrderInfoActivity.class);
            } else {
                intent.setClass(this, ChangeOrderDetailsActivity.class);
            }
            intent.putExtra("OrderInfo", data.get(position - 1).getDepositsn());
            startActivity(intent);
        }
    }
}

/*
 * Shows the logged-in shop's gas orders in a paged list with pull-to-refresh and load-more. The
 * list is filtered by a status tab, a start/end date range and an optional phone-number search.
 * Each filter change, resume or refresh sets page to 1 and calls getOrder, which turns the checked
 * tab into a status code and passes it to getOrderList. getOrderList builds the request from
 * stored user and shop values and the current fields. Callbacks share the page counter, the data
 * list and the list view's load-more flag; tapping a row opens one of two detail screens, and
 * reminder sends a reminder for a single order.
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
import com.bj.ruiqi.icpos.adapter.OrderListveiwAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.GasOrderListDataResponse;
import com.bj.ruiqi.icpos.http.net.GasOrderRequest;
import com.bj.ruiqi.icpos.http.net.OrderPayRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.TimeUtil;
import com.bj.ruiqi.icpos.view.MyListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FuncGasOrderActivity extends HFBaseActivity implements MyListView.OnLoadMoreListener, MyListView.OnRefreshListener, AdapterView.OnItemClickListener {

    private RadioGroup rg;
    private LinearLayout layout_search;
    private EditText mEditText_search;
    private ImageView btn_search;
    private RadioButton radioButton_left, radioButton_center1, radioButton_center2, radioButton_center3, radioButton_right;
    private View view_center1, view_center2, view_center3;
    private int year, month, day;
    private Calendar calendar;
    private DatePickerDialog mDatePickerDialog = null;
    private String startTimeString = "";
    private String endTimeString = "";
    private long startTimeLong = 0, endTimeLong = 0;
    private DatePicker mDatePicker = null;
    /**
     * Current 1-based page. onRefresh resets it to 1 and onLoadMore increments it. onFinish steps
     * it back when a load-more fails, so the same page is asked for again.
     */
    private int page = 1;
    private OrderListveiwAdapter mAdapter;
    /**
     * Stays null until the search image is first clicked. After that it keeps applying to every
     * later tab, date or refresh query until it is searched again.
     */
    private String searchString;
    /**
     * Rows handed to the adapter and read by onItemClick. A page-1 response replaces the reference
     * outright, and later pages append to it.
     */
    private List<GasOrderListDataResponse.GasOrderListDataResultInfo> data = new ArrayList<GasOrderListDataResponse.GasOrderListDataResultInfo>();

    @Override
    public int layoutResID() {
        return R.layout.act_function_gas_order;
    }

    private RelativeLayout startTime_layout, endTime_layout;

    private MyListView myListView;

    @Override
    public void initView() {

        initNavigationBar("订气订单");

        initTimeView();

        initTab();

        myListView = (MyListView) findViewById(R.id.order_layout_listview);
        mAdapter = new OrderListveiwAdapter(this);
        mAdapter.setActivity(this);
        myListView.setAdapter(mAdapter);

        myListView.setCanRefresh(true);
        myListView.setCanLoadMore(true);
        myListView.setAutoLoadMore(true);
        myListView.setOnLoadListener(this);
        myListView.setOnRefreshListener(this);
        myListView.setOnItemClickListener(this);
        initSearch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    private void initSearch() {
        layout_search = (LinearLayout) findViewById(R.id.include_search_layout);
        // The search bar starts hidden, so searchString stays null unless other code shows the
        // bar.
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


        // Any change of the checked tab refetches from page 1. getOrder reads which button is
        // checked when the request is built, so the listener ignores checkedId.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onRefresh();
            }
        });
    }

    private void initTimeView() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // The dialog is built with no date listener. Each field's click handler installs its own
        // buttons before showing it, so one dialog serves both the start and end fields.
        mDatePickerDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT,
                null,
                year, month, day);

        Log.i("gg", "月=" + month);
        final TextView tv_startTime = (TextView) findViewById(R.id.layout_startTime_msg);
        final TextView tv_endTime = (TextView) findViewById(R.id.layout_endTime_msg);
        // Both ends default to today in the same unpadded format the pickers produce.
        startTimeString = year + "-" + (month + 1) + "-" + day;
        startTimeLong = TimeUtil.getLongDate(startTimeString);
        tv_startTime.setText(startTimeString);
        endTimeString = year + "-" + (month + 1) + "-" + day;
        tv_endTime.setText(endTimeString);
        startTime_layout = (RelativeLayout) findViewById(R.id.layout_start_time_layout);
        endTime_layout = (RelativeLayout) findViewById(R.id.layout_end_time_layout);

        startTime_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The positive button is replaced on every click. The listener installed last
                // decides which field the picked date goes to.
                mDatePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDatePicker = mDatePickerDialog.getDatePicker();
                        int year = mDatePicker.getYear();
                        // DatePicker months are also 0-based, so 1 is added to match the format
                        // used at start-up.
                        int monthOfYear = mDatePicker.getMonth() + 1;
                        int dayOfMonth = mDatePicker.getDayOfMonth();
                        String str = "";
                        str = str + year + "-" + monthOfYear + "-" + dayOfMonth;
                        long pickedStart = TimeUtil.getLongDate(str);

                        // A start on or after the current moment, or after the end, is rejected
                        // and the previous start is kept.
                        if (pickedStart >= System.currentTimeMillis()) {
                            showToast("起始时间不能大于当前时间");
                        } else if (pickedStart > TimeUtil.getLongDate(endTimeString)) {
                            showToast("起始时间不能大于结束时间");
                        } else {
                            // Both the long and string forms are kept in step, because the end
                            // picker compares against startTimeLong.
                            startTimeLong = pickedStart;
                            startTimeString = "";
                            startTimeString = str;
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

        endTime_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mDatePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DatePicker mDatePicker = mDatePickerDialog.getDatePicker();
                        int year = mDatePicker.getYear();
                        int monthOfYear = mDatePicker.getMonth() + 1;
                        int dayOfMonth = mDatePicker.getDayOfMonth();
                        String str = "";
                        str = str + year + "-" + monthOfYear + "-" + dayOfMonth;

                        // The end is parsed and stored before it is validated. The start picker
                        // compares against endTimeString instead, so a rejected end here does not
                        // change the end it sees.
                        endTimeLong = TimeUtil.getLongDate(str);

                        // Checks run in order: not in the future, then not before the start.
                        if (endTimeLong >= System.currentTimeMillis()) {
                            showToast("结束时间不能大于当前时间");

                        } else if (startTimeLong > endTimeLong) {

                            showToast("起始时间不能大于结束时间");

                        } else {
                            endTimeString = "";
                            endTimeString = str;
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
        // Asks for the next page. getOrderList snapshots this value, so a late response can be
        // matched against it.
        page++;
        getOrder();
    }

    @Override
    public void onRefresh() {

        page = 1;
        getOrder();
    }


    /**
     * Maps the checked tab to a status code: left 0, center1 1, center2 2, center3 3, right 4. If
     * no button is checked the code stays 0.
     */
    private void getOrder() {

        int status = 0;

        if (radioButton_left.isChecked()) {
            status = 0;
        } else if (radioButton_center1.isChecked()) {
            status = 1;
        } else if (radioButton_center2.isChecked()) {
            status = 2;
        } else if (radioButton_center3.isChecked()) {
            status = 3;
        } else if (radioButton_right.isChecked()) {
            status = 4;
        }

        getOrderList(status, startTimeString, endTimeString);
    }

    private void getOrderList(int type, String startTime, String endTime) {

        final GasOrderRequest request = new GasOrderRequest();
        request.setMobile(MyPerference.getPhone_num());
        request.setShop_id(MyPerference.getShop_id());
        request.setStart_time(startTime);
        request.setEnd_time(endTime);
        request.setStatus("" + type);
        request.setShop_type(MyPerference.getShop_type());
        request.setPage(page);
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        // The phone filter is sent only when a non-blank search was entered. An empty or null
        // searchString leaves the field unset.
        if (!TextUtils.isEmpty(searchString)) {

            request.setMobile_phone(searchString);
        }

        // Captures the page this request is for, because page may change before the response
        // arrives.
        final int requestPage = page;
        APIClient.getOrderList(request, new AsyncHttpResponseHandler() {
            // Set only when a response parses and reports success with a list. onFinish reads it
            // to tell a successful load from a failed one.
            private boolean loaded;
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Drops a load-more response that a later refresh or load-more has overtaken.
                // Example: page 2 is in flight, the user pulls to refresh, and page becomes 1; the
                // page-2 reply has requestPage 2, which is not 1, so it is ignored. Page-1 replies
                // are never dropped by this check.
                if (requestPage > 1 && requestPage != page) {
                    return;
                }
                Gson gson = new Gson();
                try {
                    GasOrderListDataResponse response = gson.fromJson(content,
                            GasOrderListDataResponse.class);
                    // Any other outcome leaves the list, the empty view and the load-more flag
                    // unchanged. This includes a failure flag, a missing list or a parse exception
                    // caught below.
                    if (response.isSuccess() && response.getResultInfo() != null) {
                        loaded = true;

                        // Page 1 replaces the list, so switching tabs or dates never mixes old
                        // rows with new ones. Later pages append.
                        if (requestPage == 1) {
                            data.clear();
                            data = response.getResultInfo();
                        } else if (response.getResultInfo() != null) {
                            data.addAll(response.getResultInfo());
                        }


                        mAdapter.setList(data);

                        // Shows the empty-state view when the combined list has no rows, and hides
                        // it otherwise.
                        if (data.size() == 0) {
                            showNoMessageView(R.string.no_message, R.drawable.img_no_order);
                        } else {
                            hideNoMessageView();
                        }
                        // fewer than a full page (15) means there is nothing more to load
                        if (response.getResultInfo().size() < 15) {
                            myListView.setCanLoadMore(false);
                        } else {
                            myListView.setCanLoadMore(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Rolls back a failed load-more so the next scroll retries the same page. Example:
                // page 3 fails, page becomes 2, and the next onLoadMore asks for 3 again. A failed
                // page 1 or an overtaken request leaves page alone.
                if (!loaded && requestPage == page && page > 1) {
                    page--;
                }

                // Both spinners are stopped on every outcome, because the same handler serves
                // refreshes and load-mores.
                myListView.onRefreshComplete();
                myListView.onLoadMoreComplete();
            }
        });
    }


    /**
     * Public so code holding this activity can ask for one order to be sent a reminder. The
     * request carries the order number, the order's shipper details and the stored shop and user
     * identity. The loading view covers the call from onStart to onFinish.
     */
    public void reminder(GasOrderListDataResponse.GasOrderListDataResultInfo info) {

        OrderPayRequest request = new OrderPayRequest();
        request.setOrder_sn(info.getOrder_sn());
        request.setShop_id(MyPerference.getShop_id());
        request.setUser_id(MyPerference.getUser_id());
        request.setUsername(MyPerference.getUserName());
        request.setShipper_id(info.getShipper_id());
        request.setShipper_name(info.getShipper_name());
        request.setShipper_mobile(info.getShipper_mobile());
        request.setToken(MyPerference.getUserToken());
        // Type is sent as the fixed value "1".
        request.setType("1");

        APIClient.remider(request, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // The result code is read but not used. If the key is missing, a JSONException
                    // is thrown and the toast below is skipped.
                    jsonObject.getInt("resultCode");
                    String resultInfo = jsonObject.getString("resultInfo");
                    // Whatever text the server returns in resultInfo is shown to the user as-is,
                    // whether the call succeeded or failed.
                    showToast(resultInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingView();
            }

            @Override
            public void onStart() {
                super.onStart();
                showLoadingView();
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // positions are offset by one for the list header
        Intent intent = new Intent();
        // The center2 tab (status 2) opens the end-state detail screen and also passes the
        // customer type. Every other tab opens the other screen with the order number only.
        if (radioButton_center2.isChecked()) {
            intent.setClass(this, GasOrderInfoEndActivity.class);
            intent.putExtra("kehu_type", data.get(position - 1).getKehu_type());
        } else {
            intent.setClass(this, GasOrderInfoNoEndActivity.class);
        }
        // Only the order number is passed on, so the detail screen has to load the rest itself.
        intent.putExtra("OrderInfo", data.get(position - 1).getOrder_sn());
        startActivity(intent);
    }

}

/*
 * Lists a shop's inbound-stock orders, fetched page by page from the server and filtered by status
 * tab, a start and end date, an optional delivery station and an optional phone search. Resuming
 * the screen, changing tab, picking a station, confirming a date and searching all call onRefresh,
 * which sets page back to 1; the list's load-more callback advances page instead. Both paths reach
 * getOrder, which maps the checked tab to a status and calls getDeliveryList. Its response handler
 * replaces or extends the shared data list, sets whether more pages can load, and lowers page
 * again when a load-more request fails. Tapping a row opens the detail screen with that row's
 * order.
 */
package com.bj.ruiqi.icpos.activity;

import android.app.AlertDialog;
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
import com.bj.ruiqi.icpos.adapter.FunShopPutOrderListveiwAdapter;
import com.bj.ruiqi.icpos.adapter.OfficeCodeResultInfo;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.OfficeCodeListResponse;
import com.bj.ruiqi.icpos.http.net.ReturnOrderListRequest;
import com.bj.ruiqi.icpos.http.net.ShopPutStorageResponse;
import com.bj.ruiqi.icpos.http.net.ShopPutSubmitRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.TimeUtil;
import com.bj.ruiqi.icpos.view.MyListView;
import com.bj.ruiqi.icpos.view.SelectPopupWindow;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The activity is itself the list's refresh, load-more and item-click listener, so MyListView
 * calls straight into onRefresh, onLoadMore and onItemClick.
 */
public class FuncShopPutOrderListActivity extends HFBaseActivity implements MyListView.OnLoadMoreListener, MyListView.OnRefreshListener, AdapterView.OnItemClickListener {


    private LinearLayout layout_search;
    private EditText mEditText_search;
    private ImageView btn_search;
    /**
     * Stays null until the search button handler stores the trimmed text; getDeliveryList sends it
     * as mobile_phone only when it is non-empty.
     */
    private String searchString;
    private RelativeLayout startTime_layout;
    private RelativeLayout endTime_layout;
    private Calendar calendar;
    private int year;
    private int month;
    private int day;

    /**
     * Null means no station is chosen, which matches the default label set in initTab; while it is
     * null, no officecode is sent with order requests.
     */
    private OfficeCodeResultInfo officeCodeResultInfo = null;
    /**
     * Starts as an empty ArrayList and is swapped for the server's list only when getOfficeList
     * gets a successful response, so the picker can open with no entries before that.
     */
    private List<OfficeCodeResultInfo> officeData = new ArrayList<OfficeCodeResultInfo>();

    /**
     * One dialog serves both date fields; each field's click handler rebinds the OK and cancel
     * buttons before show, so a confirm writes to the field that opened it.
     */
    private DatePickerDialog mDatePickerDialog = null;
    /**
     * Both date strings are built as year-month-day with a 1-based month and no zero padding, and
     * they are sent as-is as time_start and time_end.
     */
    private String startTimeString = "";
    private String endTimeString = "";
    /**
     * endTimeLong stays 0 until an end date is confirmed, because initTimeView sets only
     * startTimeLong.
     */
    private long startTimeLong = 0;
    private long endTimeLong = 0;
    private DatePicker mDatePicker = null;

    /**
     * One-based page number sent with each order request.
     */
    private int page = 1;

    private RadioGroup rg;
    private RadioButton radioButton_left;
    private RadioButton radioButton_center1;
    private RadioButton radioButton_center2;
    private RadioButton radioButton_center3;
    private RadioButton radioButton_right;
    private View view_center1;
    private View view_center2;
    private View view_center3;
    LinearLayout layout_select;
    TextView textView_text1;
    TextView textView_text2;
    private MyListView myListView;
    private FunShopPutOrderListveiwAdapter mAdapter;


    /**
     * Backs the adapter and onItemClick; a page-1 response makes this field point to a new list
     * rather than refilling the old one.
     */
    private List<ShopPutStorageResponse.ShopPutResultInfo> data = new ArrayList<>();


    @Override
    public int layoutResID() {
        return R.layout.act_function_gas_order;
    }

    @Override
    public void initView() {

        initNavigationBar("门店入库单");

        // initTab must run before any onRefresh, because getOrder reads the radio buttons that
        // initTab looks up.
        initTimeView();
        initTab();

        myListView = (MyListView) findViewById(R.id.order_layout_listview);
        mAdapter = new FunShopPutOrderListveiwAdapter(this);
        mAdapter.setType(0);
        myListView.setAdapter(mAdapter);
        // Pull-to-refresh and automatic load-more are turned on here; the response handler later
        // switches load-more off when a page comes back short.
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
        // Every return to this screen reloads from page 1, so the list is current after the detail
        // screen or the station picker closes.
        onRefresh();
    }

    private void initTab() {

        rg = ((RadioGroup) findViewById(R.id.include_tab_rg));
        radioButton_left = ((RadioButton) findViewById(R.id.include_tab_radioButton_left));
        radioButton_center1 = ((RadioButton) findViewById(R.id.include_tab_radioButton_center1));
        radioButton_center2 = ((RadioButton) findViewById(R.id.include_tab_radioButton_center2));
        radioButton_center3 = ((RadioButton) findViewById(R.id.include_tab_radioButton_center3));
        radioButton_right = ((RadioButton) findViewById(R.id.include_tab_radioButton_right));
        view_center1 = findViewById(R.id.include_tab_view_center1);
        view_center2 = findViewById(R.id.include_tab_view_center2);
        view_center3 = findViewById(R.id.include_tab_view_center3);
        layout_select = (LinearLayout) findViewById(R.id.include_select_shop_layout);
        textView_text1 = (TextView) findViewById(R.id.include_select_shop_layout_text1);
        textView_text2 = (TextView) findViewById(R.id.include_select_shop_layout_text2);
        layout_select.setVisibility(View.VISIBLE);
        textView_text1.setText("配送站点：");
        textView_text2.setText("全部站点");
        // Only three tabs stay visible, and getOrder maps them to statuses 1, 2 and 3 from left to
        // right.
        radioButton_center2.setVisibility(View.GONE);
        radioButton_center3.setVisibility(View.GONE);
        view_center2.setVisibility(View.GONE);
        view_center3.setVisibility(View.GONE);
        radioButton_left.setText("待配送");
        radioButton_center1.setText("待入库");
        radioButton_right.setText("已入库");

        // Any tab change reloads from page 1 with the new status.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onRefresh();
            }
        });
        layout_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The list goes to the picker as a Serializable extra; the empty ArrayList is
                // serializable, and Gson builds ArrayList for List fields.
                if (officeData != null) {

                    Intent intent = new Intent(FuncShopPutOrderListActivity.this, SelectPopupWindow.class);
                    intent.putExtra("OrderInfo", (Serializable) officeData);
                    intent.putExtra("activity_flag", 6);
                    // onActivityResult does not check this request code, so any RESULT_OK result
                    // is read as a station pick.
                    startActivityForResult(intent, 1);
                }
            }
        });

        initSearch();
        getOfficeList();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            // The picked station is kept for the officecode filter; the label changes only when a
            // station came back, but the list reloads in either case.
            officeCodeResultInfo = (OfficeCodeResultInfo) data.getSerializableExtra("OrderInfo");
            if (officeCodeResultInfo != null) {
                textView_text2.setText(officeCodeResultInfo.getGas_name());
            }
            onRefresh();

        }

    }

    /**
     * Fetches the station list with only token and user id set; on failure, an unsuccessful
     * response or a parse error, officeData keeps its previous value and the error is only
     * printed.
     */
    private void getOfficeList() {

        ShopPutSubmitRequest request = new ShopPutSubmitRequest();
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        APIClient.getOfficList(request, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Gson gson = new Gson();

                try {
                    OfficeCodeListResponse response = gson.fromJson(content, OfficeCodeListResponse.class);
                    if (response.isSuccess()) {
                        officeData = response.getResultInfo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);

            }
        });
    }

    private void initSearch() {

        layout_search = (LinearLayout) findViewById(R.id.include_search_layout);
        // The search bar starts hidden; the button handler below still stores the query and
        // reloads from page 1 when pressed.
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


    /**
     * Both dates start as today. The dialog is built with no date-set listener, so the chosen
     * values are read from getDatePicker inside each OK handler.
     */
    private void initTimeView() {

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);// 月份从0开始
        day = calendar.get(Calendar.DAY_OF_MONTH);
        mDatePickerDialog = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, null, year, month, day);

        Log.i("gg", "月=" + month);

        final TextView tv_startTime = (TextView) findViewById(R.id.layout_startTime_msg);
        final TextView tv_endTime = (TextView) findViewById(R.id.layout_endTime_msg);

        // Adding 1 makes the string month 1-based, the same format the OK handlers build from the
        // picker.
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

                mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {


                        mDatePicker = mDatePickerDialog.getDatePicker();
                        int year = mDatePicker.getYear();
                        int monthOfYear = mDatePicker.getMonth() + 1;
                        int dayOfMonth = mDatePicker.getDayOfMonth();

                        String str = "";
                        str += year + "-" + monthOfYear + "-" + dayOfMonth;
                        long time = TimeUtil.getLongDate(str);
                        // A start date is rejected when its parsed time is not before the current
                        // moment, or when it is later than the parsed endTimeString; a start equal
                        // to the end is accepted.
                        if (time >= System.currentTimeMillis()) {

                            showToast("起始时间不能大于当前时间");
                        } else if (time > TimeUtil.getLongDate(endTimeString)) {
                            showToast("起始时间不能大于结束时间");
                        } else {
                            // startTimeLong is updated only on acceptance, so the end picker's
                            // check always compares against the last accepted start.
                            startTimeLong = time;
                            startTimeString = "";
                            startTimeString = str;
                            tv_startTime.setText(startTimeString);
                            onRefresh();
                        }

                    }
                });
                mDatePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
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
                    public void onClick(DialogInterface dialogInterface, int i) {


                        DatePicker mDatePicker = mDatePickerDialog.getDatePicker();
                        int year = mDatePicker.getYear();
                        int monthOfYear = mDatePicker.getMonth() + 1;
                        int dayOfMonth = mDatePicker.getDayOfMonth();

                        String str = "";
                        str += year + "-" + monthOfYear + "-" + dayOfMonth;
                        // endTimeLong is assigned before the checks, so it holds the picked value
                        // even when the date is rejected; only endTimeString and the label stay
                        // unchanged then.
                        endTimeLong = TimeUtil.getLongDate(str);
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

                mDatePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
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
        // page is raised before the request and getDeliveryList captures it, so a failed load-more
        // can set it back.
        page = page + 1;
        getOrder();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getOrder();
    }

    private void getOrder() {
        // If no tab is checked, the status stays 1, the same as the left tab.
        int status = 1;
        if (radioButton_left.isChecked()) {
            status = 1;
        } else if (radioButton_center1.isChecked()) {
            status = 2;
        } else if (radioButton_right.isChecked()) {
            status = 3;
        }
        getDeliveryList(status, startTimeString, endTimeString);
    }

    private void getDeliveryList(int status, String startTimeString, String endTimeString) {

        ReturnOrderListRequest request = new ReturnOrderListRequest();
        request.setMobile(MyPerference.getPhone_num());
        request.setShop_id(MyPerference.getShop_id());
        request.setStatus(status + "");
        request.setTime_start(startTimeString);
        request.setTime_end(endTimeString);
        request.setPage(page);
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        if (officeCodeResultInfo != null) {
            request.setOfficecode(officeCodeResultInfo.getOfficecode() + "");
        }
        if (!TextUtils.isEmpty(searchString)) {
            request.setMobile_phone(searchString);
        }

        // Records which page this request asked for, so the handler can spot a response that no
        // longer matches the current page.
        final int requestPage = page;
        APIClient.getShopPutStorageList(request, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Drops load-more responses that are out of date: if page 3 is requested and a
                // refresh then sets page to 1, the page-3 response has 3 != 1 and is ignored. A
                // page-1 response always gets through.
                if (requestPage > 1 && requestPage != page) {
                    return;
                }
                Gson gson = new Gson();

                try {
                    ShopPutStorageResponse response = gson.fromJson(content, ShopPutStorageResponse.class);
                    if (response.isSuccess() && response.getResultInfo() != null) {

                        // The page number is the one the request went out with. Page 1 replaces
                        // the whole list and later pages are appended.
                        if (requestPage == 1) {
                            // clear empties the old list object; the field then points at the
                            // response's list, and later pages are appended to that one.
                            data.clear();
                            data = response.getResultInfo();
                        } else if (response.getResultInfo() != null) {
                            data.addAll(response.getResultInfo());
                        }
                        mAdapter.setList(data);

                        // The empty-state view depends on the whole accumulated list, not just
                        // this page.
                        if (data.size() == 0) {
                            showNoMessageView(R.string.no_message, R.drawable.img_no_order);
                        } else {
                            hideNoMessageView();
                        }
                        // A page with fewer than 15 rows is taken as the last one: 15 rows keep
                        // load-more on, while 9 rows switch it off.
                        if (response.getResultInfo().size() < 15) {
                            myListView.setCanLoadMore(false);
                        } else {
                            myListView.setCanLoadMore(true);
                        }
                    } else if (requestPage > 1) {
                        page = requestPage - 1;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse error on a later page rolls page back in the same way, but only if
                    // no newer request has changed page in the meantime.
                    if (requestPage > 1 && page == requestPage) {
                        page = requestPage - 1;
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // A network failure on page 2 sets page back to 1, so the next load-more asks for
                // page 2 again; a failure on page 1 leaves page as it is.
                if (requestPage > 1 && page == requestPage) {
                    page = requestPage - 1;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success and after failure, so the refresh and load-more indicators
                // always stop.
                myListView.onRefreshComplete();
                myListView.onLoadMoreComplete();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(FuncShopPutOrderListActivity.this, FunShopPutInfoActivity.class);
        // List positions are one ahead of data indexes: the row at position 1 shows data index 0.
        intent.putExtra("OrderInfo", data.get(position - 1));
        startActivity(intent);
    }

}

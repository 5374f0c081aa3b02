/*
 * Shows a paged, filterable list of shop return orders and opens a detail screen for a tapped row.
 * The filters live in fields: the checked tab (status 1 or 2), a start and end date, an optional
 * site chosen in a popup, and an optional phone search. Every filter change calls onRefresh, which
 * resets to page one and bumps refreshGeneration before getOrder builds the request.
 * getDeliveryList captures the page and generation when it sends, so a response from an older
 * refresh is dropped and a failed load-more can undo its page increment through stepBackPage. The
 * site list is fetched during tab setup and is handed to the popup when the site row is tapped.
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
import com.bj.ruiqi.icpos.common.Constants;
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
 * Acts as the list view's refresh, load-more and item-click listener, so pull and scroll gestures
 * call onRefresh and onLoadMore directly.
 */
public class FuncShopOutOrderListActivity extends HFBaseActivity implements MyListView.OnLoadMoreListener,
        MyListView.OnRefreshListener, AdapterView.OnItemClickListener {
    private RadioGroup rg;
    private RadioButton radioButton_left, radioButton_center1, radioButton_center2, radioButton_center3, radioButton_right;
    private View view_center1, view_center2, view_center3;
    private RelativeLayout startTime_layout, endTime_layout;
    private MyListView myListView;
    private FunShopPutOrderListveiwAdapter mAdapter;
    LinearLayout layout_select;
    TextView textView_text1, textView_text2;
    private OfficeCodeResultInfo officeCodeResultInfo = null;
    private List<OfficeCodeResultInfo> officeData = new ArrayList<>();
    private Calendar calendar;
    /**
     * Today's date from the Calendar read in initTimeView; month is zero-based as Calendar returns
     * it, and these values only seed the date picker and the default date strings.
     */
    private int year, month, day;
    private DatePickerDialog mDatePickerDialog = null;
    /**
     * Request-ready dates in year-month-day form without zero padding; they are sent as-is and
     * change only when a picked date passes the checks in the dialog handlers.
     */
    private String startTimeString = "", endTimeString = "";
    /**
     * Both are set to today's date in initTimeView and then follow the confirmed dates.
     */
    private long startTimeLong = 0, endTimeLong = 0;
    private DatePicker mDatePicker = null;
    /**
     * Page number of the current request, starting at 1; onLoadMore raises it before sending and
     * stepBackPage may lower it again.
     */
    private int page = 1;
    /**
     * Counts refreshes so each response can be matched to the refresh that started it; a response
     * whose captured value differs from this one is discarded.
     */
    private int refreshGeneration = 0;
    /**
     * Rows shown in the adapter and indexed by onItemClick; a page-one success replaces it with
     * the response's list, and later pages are appended.
     */
    private List<ShopPutStorageResponse.ShopPutResultInfo> data = new ArrayList<>();

    /**
     * 输入框
     */
    private LinearLayout layout_search;
    private EditText mEditText_search;
    private ImageView btn_search;
    /**
     * Phone text used as a filter; it is null until the search button is tapped, and null or empty
     * text sends no filter.
     */
    private String searchString;



    @Override
    public int layoutResID() {
        return R.layout.act_function_gas_order;
    }

    @Override
    public void initView() {
        initNavigationBar("门店回库单");//设置头部

        initTimeView();
        initTab();

        myListView = (MyListView) findViewById(R.id.order_layout_listview);
        mAdapter = new FunShopPutOrderListveiwAdapter(this);
        mAdapter.setType(1);
        myListView.setAdapter(mAdapter);

        // Pull-to-refresh and automatic loading at the bottom are both on; load-more is later
        // switched off when a page returns fewer than 15 rows.
        myListView.setCanRefresh(true);
        myListView.setCanLoadMore(true);
        myListView.setAutoLoadMore(true);
        myListView.setOnLoadListener(this);
        myListView.setOnRefreshListener(this);
        myListView.setOnItemClickListener(this);

    }

    /**
     * 在onResume中刷新数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page one every time the activity resumes, which includes its first
        // appearance.
        onRefresh();
    }

    /**
     * 初始化按钮
     */
    private void initTab() {
        //顶部的tab
        rg = (RadioGroup)findViewById(R.id.include_tab_rg);
        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) rg.getLayoutParams(); //取控件rg当前的布局参数
        // LayoutParams widths are pixel values, so this fixed width covers a different share of
        // the screen depending on display density.
        linearParams.width = 600;// 控件的宽强制设成600

        rg.setLayoutParams(linearParams); //使设置好的布局参数应用到控件rg中

        radioButton_left = (RadioButton) findViewById(R.id.include_tab_radioButton_left);
        radioButton_center1 = (RadioButton) findViewById(R.id.include_tab_radioButton_center1);
        radioButton_center2 = (RadioButton) findViewById(R.id.include_tab_radioButton_center2);
        radioButton_center3 = (RadioButton) findViewById(R.id.include_tab_radioButton_center3);
        radioButton_right = (RadioButton) findViewById(R.id.include_tab_radioButton_right);
        view_center1 = findViewById(R.id.include_tab_view_center1);
        view_center2 = findViewById(R.id.include_tab_view_center2);
        view_center3 = findViewById(R.id.include_tab_view_center3);

        //选择网点
        layout_select = (LinearLayout) findViewById(R.id.include_select_shop_layout);
        textView_text1 = (TextView) findViewById(R.id.include_select_shop_layout_text1);
        textView_text2 = (TextView) findViewById(R.id.include_select_shop_layout_text2);

        layout_select.setVisibility(View.VISIBLE);
        textView_text1.setText("回收站点：");
        textView_text2.setText("全部站点");

        // Only the left and right tabs stay visible, so the checked tab maps to status 1 or 2 in
        // getOrder.
        radioButton_center1.setVisibility(View.GONE);
        radioButton_center2.setVisibility(View.GONE);
        radioButton_center3.setVisibility(View.GONE);
        view_center1.setVisibility(View.GONE);
        view_center2.setVisibility(View.GONE);
        view_center3.setVisibility(View.GONE);
        radioButton_left.setText("未处理");
        radioButton_right.setText("已处理");

        //+号
        if (MyPerference.getShop_type() != null && MyPerference.getShop_type().equals("2")){
            getRightTvLin("+申请").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The apply button opens the scan screen with JM_FLAG_KP as its type extra.
                    Intent intent = new Intent(FuncShopOutOrderListActivity.this, JiaMengScanActivity.class);
                    intent.putExtra("type", Constants.JM_FLAG_KP);
                    context.startActivity(intent);
                }
            });
        }

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any tab change reloads from page one with the new status.
                onRefresh();
            }
        });

        layout_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until the site list arrives, the popup is opened with the empty list created at
                // field initialisation.
                if (officeData != null) {
                    Intent intent = new Intent(FuncShopOutOrderListActivity.this, SelectPopupWindow.class);
                    intent.putExtra("OrderInfo", (Serializable) officeData);
                    intent.putExtra("activity_flag", 6);
                    // Request code 1; the result is read in onActivityResult, which does not check
                    // the request code.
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
            // The returned site becomes the officecode filter for later requests; the list reloads
            // whether or not a site came back.
            officeCodeResultInfo = (OfficeCodeResultInfo) data.getSerializableExtra("OrderInfo");
            if (officeCodeResultInfo != null) {
                textView_text2.setText(officeCodeResultInfo.getGas_name());
            }
            onRefresh();
        }
    }

    /**
     * 获取站点列表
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
                    // officeData is replaced only on a successful response; on a failed request or
                    // a parse error the previous list stays.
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

    /**
     * 初始化搜索框
     */
    private void initSearch() {
        layout_search = (LinearLayout) findViewById(R.id.include_search_layout);
        layout_search.setVisibility(View.GONE);
        mEditText_search = (EditText) findViewById(R.id.include_search_layout_et);
        btn_search = (ImageView) findViewById(R.id.include_search_layout_img);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed text; an empty result removes the phone filter on the next request
                // because getDeliveryList skips empty strings.
                searchString = mEditText_search.getText().toString().trim();
                onRefresh();
            }
        });
    }

    /**
     * 时间组建控制
     */
    private void initTimeView() {
        // 初始化Dialog
        calendar = Calendar.getInstance();
        year = calendar.get(calendar.YEAR);
        month = calendar.get(calendar.MONTH);
        day = calendar.get(calendar.DAY_OF_MONTH);

        // One dialog with no date-set listener serves both date rows; each row's click handler
        // rebinds the buttons before showing it, so confirming writes to whichever field was
        // tapped.
        mDatePickerDialog = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, null, year, month, day);
        Log.i("gg", "月=" + month);

        // 设置默认日期
        final TextView tv_startTime = (TextView) findViewById(R.id.layout_startTime_msg); // 初始化TextView控件
        final TextView tv_endTime = (TextView) findViewById(R.id.layout_endTime_msg);
        // Calendar month 0 becomes 1 here, and neither month nor day is zero-padded, so
        // single-digit values appear as one digit; start and end begin as the same day.
        startTimeString = year + "-" + (month + 1) + "-" + day;
        startTimeLong = TimeUtil.getLongDate(startTimeString);
        tv_startTime.setText(startTimeString);
        endTimeString = year + "-" + (month + 1) + "-" + day;
        endTimeLong = TimeUtil.getLongDate(endTimeString);
        tv_endTime.setText(endTimeString);

        startTime_layout = (RelativeLayout) findViewById(R.id.layout_start_time_layout);
        endTime_layout = (RelativeLayout) findViewById(R.id.layout_end_time_layout);

        startTime_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDatePicker = mDatePickerDialog.getDatePicker();
                        int year = mDatePicker.getYear(); // 获取年
                        int monthOfYear = mDatePicker.getMonth() + 1; // 获取月份，0表示1月份
                        int dayOfMonth = mDatePicker.getDayOfMonth(); // 获取日
                        String str = "";
                        str = year + "-" + monthOfYear + "-" + dayOfMonth;
                        // The picked day is parsed by TimeUtil from a string in the same form as
                        // the stored ones, so it compares directly with endTimeLong and the
                        // current time.
                        long pickedLong = TimeUtil.getLongDate(str);


                        // A start date is rejected if it is at or after the current time, or
                        // after the end date.
                        if (pickedLong >= System.currentTimeMillis()) {
                            showToast("起始时间不能大于当前时间");
                        } else if (pickedLong > endTimeLong) {
                            showToast("起始时间不能大于结束时间");
                        } else {
                            startTimeLong = pickedLong;
                            startTimeString = "";
                            startTimeString = str;
                            tv_startTime.setText(startTimeString);
                            // A valid pick reloads from page one with the new range.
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
                        str = year + "-" + monthOfYear + "-" + dayOfMonth;
                        long pickedLong = TimeUtil.getLongDate(str);
                        // Mirrors the start handler: the pick is rejected if its parsed time is at
                        // or after now, or earlier than the current start; an end equal to the
                        // start is accepted.
                        if (pickedLong >= System.currentTimeMillis()) {
                            showToast("结束时间不能大于当前时间");
                        } else if (startTimeLong > pickedLong) {
                            showToast("起始时间不能大于结束时间");
                        } else {
                            endTimeLong = pickedLong;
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
        // The page is advanced before the request, and is stepped back if the request fails.
        page++;
        getOrder();
    }

    @Override
    public void onRefresh() {
        // Resetting the page and bumping the generation before sending makes any response still in
        // flight from an earlier filter or page be ignored.
        page = 1;
        refreshGeneration++;
        getOrder();
    }

    private void stepBackPage(int requestPage, int requestGeneration) {
        // Lowers the page only when the failed request belongs to the current refresh, was a
        // load-more (page above 1), and no later load-more has moved the page since. Example: page
        // 3 fails while page is still 3, so page becomes 2 and the next scroll asks for 3 again;
        // if a refresh has reset page to 1, nothing changes.
        if (requestGeneration == refreshGeneration && requestPage > 1 && page == requestPage) {
            page = requestPage - 1;
        }
    }

    private void getOrder() {
        // Falls back to status 1, the left tab's value, when neither tab is checked.
        int status = 1;
        if (radioButton_left.isChecked()) {
            status = 1;
        } else if (radioButton_right.isChecked()) {
            status = 2;
        }
        getDeliveryList(status, startTimeString, endTimeString);

    }

    /**
     * 获取回收列表
     */
    private void getDeliveryList(int status, String startTimeString, String endTimeString) {
        ReturnOrderListRequest request = new ReturnOrderListRequest();
        // Account fields are read from stored preferences on every call, so each request carries
        // the currently stored user, shop and token.
        request.setMobile(MyPerference.getPhone_num());
        request.setShop_id(MyPerference.getShop_id());
        request.setStatus("" + status);
        request.setStart_time(startTimeString);
        request.setEnd_time(endTimeString);

        request.setPage(page);
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        // officecode is sent only after a site has been picked; without one, the request has no
        // site filter, matching the "全部站点" label.
        if (officeCodeResultInfo != null) {
            request.setOfficecode("" + officeCodeResultInfo.getOfficecode());
        }
        if (!TextUtils.isEmpty(searchString)){
            request.setMobile_phone(searchString);
        }
        // The page and generation are copied now because the fields may change before the response
        // arrives.
        final int requestPage = page;
        final int requestGeneration = refreshGeneration;
        APIClient.getShopOutStorageList(request, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // A response from a superseded refresh is dropped without touching data or the
                // page.
                if (requestGeneration != refreshGeneration) {
                    return;
                }
                Gson gson = new Gson();
                try {
                    ShopPutStorageResponse response = gson.fromJson(content, ShopPutStorageResponse.class);
                    if (response.isSuccess()) {
                        if (response.getResultInfo() != null) {
                            // Page one replaces the rows with the response's list; later pages
                            // append to the current rows.
                            if (requestPage == 1) {
                                data.clear();
                                data = response.getResultInfo();
                            } else {
                                if (response.getResultInfo() != null)
                                    data.addAll(response.getResultInfo());
                            }
                            mAdapter.setList(data);

                            if (data.size() == 0) {
                                showNoMessageView(R.string.no_message, R.drawable.img_no_order);
                            } else {
                                hideNoMessageView();
                            }

                            // Fewer than 15 rows in this response is taken as the last page.
                            // Example: 15 rows keeps load-more on, while 7 rows turns it off until
                            // a later response brings 15 or more.
                            if (response.getResultInfo().size() < 15) {
                                myListView.setCanLoadMore(false);
                            } else {
                                myListView.setCanLoadMore(true);
                            }
                        }
                    } else {
                        // A server-reported failure undoes a load-more's page increment; a failed
                        // page one leaves the rows shown as they were.
                        stepBackPage(requestPage, requestGeneration);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An unparsable page one empties the list and shows the no-data view, while a
                    // later page only steps the page back.
                    if (requestPage == 1) {
                        data.clear();
                        mAdapter.setList(data);
                        showNoMessageView(R.string.no_message, R.drawable.img_no_order);
                    } else {
                        stepBackPage(requestPage, requestGeneration);
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Network failures keep the current rows and step the page back only for a
                // load-more.
                stepBackPage(requestPage, requestGeneration);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // The library calls this after success or failure, including responses dropped as
                // stale, so both the refresh and the load-more indicators are stopped.
                myListView.onRefreshComplete();
                myListView.onLoadMoreComplete();
            }
        });
    }


    /**
     * item点击事件跳转到订单详情
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, FunShopOutInfoActivity.class);
        // The clicked position minus one is used as the index into data, taking list positions to
        // be one ahead of row indices; the chosen row is passed as the OrderInfo extra.
        intent.putExtra("OrderInfo", data.get(position - 1));
        startActivity(intent);
    }
}

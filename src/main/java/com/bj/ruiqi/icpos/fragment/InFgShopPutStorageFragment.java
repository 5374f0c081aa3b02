/*
 * Shows a paged list of shop put-storage records from the server, optionally filtered by a start
 * and end date. A refresh resets the page counter to 1 and replaces the list, while load-more
 * advances the counter and appends; both go through getShopPutStorageList, which reads the shared
 * page and date fields when it builds the request. Each response handler keeps the page it was
 * sent for, so a reply that arrives after a refresh has reset the counter is dropped, and a failed
 * load-more steps the counter back. Picking a valid date in the shared date dialog stores it and
 * triggers a refresh. Tapping a row opens a details screen with that row's record.
 */
package com.bj.ruiqi.icpos.fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.activity.ShopPutDetailsActivty;
import com.bj.ruiqi.icpos.adapter.InFgShopPutAdapter;
import com.bj.ruiqi.icpos.base.BaseFragment;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.ReturnOrderListRequest;
import com.bj.ruiqi.icpos.http.net.ShopPutStorageResponse;
import com.bj.ruiqi.icpos.http.net.ShopPutStorageResponse.ShopPutResultInfo;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.TimeUtil;
import com.bj.ruiqi.icpos.view.MyListView;
import com.bj.ruiqi.icpos.view.MyListView.OnLoadMoreListener;
import com.bj.ruiqi.icpos.view.MyListView.OnRefreshListener;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for the search field, the add button and the list's refresh and
 * load-more callbacks.
 */
public class InFgShopPutStorageFragment extends BaseFragment implements OnEditorActionListener, OnClickListener, OnRefreshListener, OnLoadMoreListener {
    private View mView = null;
    private TextView tv_addDelivery;
    private EditText et_search;
    private ImageView img_search;
    private MyListView myListView;
    private InFgShopPutAdapter mAdapter;
    /**
     * Next page to request, starting at 1. onRefresh resets it to 1, onLoadMore increments it
     * before sending, and the handler decrements it again when a later page fails.
     */
    private int page = 1;
    private RelativeLayout startTime_layout, endTime_layout;
    private int year, month, day;
    private Calendar calendar;
    private DatePickerDialog mDatePickerDialog = null;
    private TextView tv_startTime, tv_endTime;
    /**
     * Chosen dates as year-month-day text with no zero padding, sent to the server as they are. An
     * empty string means that bound has not been picked yet.
     */
    private String startTimeString = "";
    private String endTimeString = "";
    /**
     * Parsed forms of the chosen dates, used only for the ordering checks in the date dialog.
     * While the start is unset it stays 0, so an end date is never rejected for being before an
     * unpicked start.
     */
    private long startTimeLong = 0, endTimeLong = 0;
    private DatePicker mDatePicker = null;
    /**
     * Backing rows for the adapter and for row clicks. Page 1 replaces them wholesale and later
     * pages extend them.
     */
    private List<ShopPutResultInfo> ListData = new ArrayList<ShopPutResultInfo>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle savedInstanceState) {
        // The inflated view is kept when the fragment's view is recreated. Detaching it from its
        // old parent lets it be returned again without having two parents, and skips re-inflating
        // and re-binding listeners.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        } else {
            // Inflated into the topContentView supplied by BaseFragment, whose title bar this
            // screen hides.
            mView = inflater.inflate(R.layout.fragment_infg_delivery, topContentView);
            getTitleLayout().setVisibility(View.GONE);
            initView();
            initTimeView();
        }
        return mView;
    }

    private void initView() {
        tv_addDelivery = (TextView) mView.findViewById(R.id.frg_infg_delivery_addDelivery);
        tv_addDelivery.setVisibility(View.GONE);
        et_search = (EditText) mView.findViewById(R.id.frg_infg_delivery_search_et);
        img_search = (ImageView) mView.findViewById(R.id.frg_infg_delivery_search_img);
        myListView = (MyListView) mView.findViewById(R.id.frg_infg_delivery_listview);
        mAdapter = new InFgShopPutAdapter(getActivity());
        myListView.setAdapter(mAdapter);
        et_search.setOnEditorActionListener(this);
        tv_addDelivery.setOnClickListener(this);
        myListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has a header row, so positions are shifted by one
                Intent intent = new Intent(getActivity(), ShopPutDetailsActivty.class);
                intent.putExtra("OrderInfo", ListData.get(position - 1));
                startActivity(intent);
            }
        });
        myListView.setCanRefresh(true);
        myListView.setCanLoadMore(true);
        myListView.setAutoLoadMore(true);
        myListView.setOnLoadListener(this);
        myListView.setOnRefreshListener(this);
        myListView.setEndFootVisiable(true);
        // Loads the first page as soon as the list is wired up; onResume and onHiddenChanged
        // refresh again later.
        onRefresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes each time the fragment becomes visible again.
        if (hidden == false) {
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response handler clear and replace the list instead of
        // appending to it.
        page = 1;
        getShopPutStorageList();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request. The handler uses the page it was sent with to
        // choose between replace and append.
        page++;
        getShopPutStorageList();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search key is consumed, and it just hides the soft keyboard. Other actions
        // return false so the default handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ((InputMethodManager) et_search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private void initTimeView() {
        // The current date is used only as the initial selection of the date dialog.
        calendar = Calendar.getInstance();// 通过Calendar获取
        year = calendar.get(Calendar.YEAR);// 当前年份
        month = calendar.get(Calendar.MONTH);// 当前月份
        day = calendar.get(Calendar.DAY_OF_MONTH);// 获得月份中的第几天，从1开始

        // One dialog with no date-set listener serves both fields. Each field's click handler
        // rebinds the buttons before showing it, so the field clicked last decides where the pick
        // goes.
        mDatePickerDialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, null, year, month, day); // 创建关于年月日的对话框
        Log.i("gg", "月=" + month);
        tv_startTime = (TextView) mView.findViewById(R.id.layout_startTime_msg);
        tv_endTime = (TextView) mView.findViewById(R.id.layout_endTime_msg);
        startTime_layout = (RelativeLayout) mView.findViewById(R.id.layout_start_time_layout);
        endTime_layout = (RelativeLayout) mView.findViewById(R.id.layout_end_time_layout);

        startTime_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDatePicker = mDatePickerDialog.getDatePicker();
                        int year = mDatePicker.getYear();// 年
                        int monthOfYear = mDatePicker.getMonth() + 1;// 月，由于从0开始算起，所以要加1
                        int dayOfMonth = mDatePicker.getDayOfMonth();// 日
                        String shortDate = "";
                        // Month is already shifted to 1-based and nothing is padded, so picker
                        // month index 0 with day 7 gives year-1-7.
                        shortDate += year + "-" + monthOfYear + "-" + dayOfMonth;
                        long pickedStart = TimeUtil.getLongDate(shortDate);
                        // The pick is rejected if it is at or after the current moment, or later
                        // than an end date already chosen. Only a pick that passes both checks
                        // updates the start fields, shows it, and reloads from page 1.
                        if (pickedStart >= System.currentTimeMillis()) {
                            showToast("起始时间不能大于当前时间");
                        } else if (!endTimeString.isEmpty() && pickedStart > TimeUtil.getLongDate(endTimeString)) {
                            showToast("起始时间不能大于结束时间");
                        } else {
                            startTimeLong = pickedStart;
                            startTimeString = "";
                            startTimeString = shortDate;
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

        endTime_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DatePicker mDatePicker = mDatePickerDialog.getDatePicker();
                        int year = mDatePicker.getYear();// 年
                        int monthOfYear = mDatePicker.getMonth() + 1;// 月，由于从0开始算起，所以要加1
                        int dayOfMonth = mDatePicker.getDayOfMonth();// 日
                        String shortDate = "";
                        shortDate += year + "-" + monthOfYear + "-" + dayOfMonth;
                        endTimeLong = TimeUtil.getLongDate(shortDate);
                        // An end at or after now, or before the stored start, shows a message and
                        // leaves endTimeString and its label unchanged. A valid end is shown and
                        // triggers a refresh from page 1.
                        if (endTimeLong >= System.currentTimeMillis()) {
                            showToast("结束时间不能大于当前时间");
                        } else if (startTimeLong > endTimeLong) {
                            showToast("起始时间不能大于结束时间");
                        } else {
                            endTimeString = "";
                            endTimeString = shortDate;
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

    private void getShopPutStorageList() {
        // Builds the request from the stored user identity and shop, both date strings and the
        // current page.
        ReturnOrderListRequest request = new ReturnOrderListRequest();
        request.setMobile(MyPerference.getPhone_num());
        request.setShop_id(MyPerference.getShop_id());
        request.setTime_start(startTimeString);
        request.setTime_end(endTimeString);
        request.setPage(page);
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        // Captures the page this request is for, since page may change before the response
        // arrives.
        final int requestPage = page;
        APIClient.getShopPutStorageList(request, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // A larger captured page means a refresh has reset the counter in the meantime.
                // For example, if page 3 is in flight and a refresh sets page to 1, the stale
                // page-3 reply is dropped instead of being appended to fresh data.
                if (requestPage > page) {
                    return;
                }
                Gson gson = new Gson();
                try {
                    ShopPutStorageResponse response = gson.fromJson(content, ShopPutStorageResponse.class);
                    if (response.isSuccess()) {
                        // Page 1 replaces the rows. Later pages append only when the response
                        // carries a list.
                        if (requestPage == 1) {
                            ListData.clear();
                            ListData = response.getResultInfo();
                        } else if (response.getResultInfo() != null)
                            ListData.addAll(response.getResultInfo());

                        // Page 1 can assign null here when the response has no result list. Reset
                        // it to an empty list before the adapter uses it.
                        if (ListData == null) {
                            ListData = new ArrayList<ShopPutStorageResponse.ShopPutResultInfo>();
                        }
                        mAdapter.setList(ListData);
                        if (ListData.size() == 0)
                            showNoMessageView(R.string.no_message, R.drawable.img_no_order);
                        else
                            hideNoMessageView();
                        // A short page means there is nothing more to load
                        if (response.getResultInfo() == null || response.getResultInfo().size() < 15) {
                            // For example, a page of 8 rows stops further loading, while a full 15
                            // rows leaves load-more on.
                            myListView.setCanLoadMore(false);
                        } else {
                            myListView.setCanLoadMore(true);
                        }
                    } else if (page == requestPage && page > 1) {
                        page--;
                    }
                } catch (Exception e) {
                    // Any exception from parsing the body or updating the list ends up here. The
                    // counter is rolled back under the same rule as for an unsuccessful response.
                    if (page == requestPage && page > 1) {
                        page--;
                    }
                    try {
                        // The body is reread as raw JSON. A resultCode of 1 shows the resultInfo
                        // text as the message; any other code, or a body that is not JSON, shows a
                        // generic data-error toast.
                        JSONObject jsonObject = new JSONObject(content);
                        String resultText;
                        if (jsonObject.getInt("resultCode") == 1) {
                            resultText = jsonObject.getString("resultInfo");
                        } else {
                            resultText = "当前数据异常";
                        }
                        showToast(resultText);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        showToast("当前数据异常");
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // A network failure leaves the list as it is and only rolls back a pending
                // load-more page.
                if (page == requestPage && page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both indicators are ended after success or failure, whichever kind of load
                // started this request.
                myListView.onRefreshComplete();
                myListView.onLoadMoreComplete();
            }
        });
    }
}

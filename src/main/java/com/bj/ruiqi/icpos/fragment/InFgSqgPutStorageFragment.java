/*
 * Shows a server-fetched, paged list of SqgPutResultInfo records for the stored shop and user,
 * filtered by an optional start and end date, and opens a detail screen for a tapped row. Every
 * load goes through getSqgPutStorageList, which reads the shared page counter and date strings at
 * call time. onRefresh resets page to 1 and onLoadMore advances it, and the date dialogs and
 * onResume call onRefresh after the filter may have changed. A page-1 response replaces ListData
 * and later pages append to it, while a failed load-more rolls page back so the same page is
 * requested again.
 */
package com.bj.ruiqi.icpos.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.activity.SqgPutDetailsActivty;
import com.bj.ruiqi.icpos.adapter.InFgSqgPutAdapter;
import com.bj.ruiqi.icpos.base.BaseFragment;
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

import org.json.JSONException;
import org.json.JSONObject;

public class InFgSqgPutStorageFragment extends BaseFragment implements TextView.OnEditorActionListener, View.OnClickListener, MyListView.OnLoadMoreListener, MyListView.OnRefreshListener {
    private View mView = null;
    /**
     * 1-based number of the page most recently requested; set by onRefresh, raised by onLoadMore
     * and lowered again when a load-more fails.
     */
    private int page = 1;

    private TextView tv_addDelivery;
    private EditText et_search;
    private ImageView img_search;

    private DatePickerDialog mDatePickerDialog = null;
    private RelativeLayout startTime_layout, endTime_layout;
    private TextView tv_startTime;
    private TextView tv_endTime;
    /**
     * Year-month-day strings without zero padding; empty until a date is confirmed in the picker,
     * and sent to the request as they stand.
     */
    private String startTimeString = "";
    private String endTimeString = "";
    //所选日期的时间戳，用于校验起止时间
    private long startTimeLong = 0;
    private long endTimeLong = 0;
    private DatePicker mDatePicker = null;

    //数据data对象
    private MyListView myListView;
    private InFgSqgPutAdapter mAdapter;
    /**
     * Rows shown by mAdapter; a page-1 load replaces the whole object, so code must read the field
     * each time rather than hold an earlier reference.
     */
    private List<SqgPutResponse.SqgPutResultInfo> ListData = new ArrayList<>();

    //时间相关
    private Calendar calendar;
    private int year;
    private int month;
    private int day;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a repeat call the cached view is detached from its old parent before being returned,
        // since a view can have only one parent; setup runs only on the first call, so listeners
        // and the picker are created once.
        if (mView != null) {
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
        } else {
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
        mAdapter = new InFgSqgPutAdapter(getActivity());
        myListView.setAdapter(mAdapter);

        et_search.setOnEditorActionListener(this);
        tv_addDelivery.setOnClickListener(this);

        //设置listView项点击监听器
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), SqgPutDetailsActivty.class);
                // Maps the clicked position to a data index by subtracting one, so position 1
                // opens ListData.get(0).
                intent.putExtra("OrderInfo", ListData.get(position - 1));
                startActivity(intent);
            }
        });


        // Pull-to-refresh and automatic load-more both report back to this fragment, which routes
        // them into getSqgPutStorageList.
        myListView.setCanRefresh(true);
        myListView.setCanLoadMore(true);
        myListView.setAutoLoadMore(true);
        myListView.setOnLoadListener(this);
        myListView.setOnRefreshListener(this);
        myListView.setEndFootVisiable(true);

        // The first page-1 load runs while both date strings are still empty, so no date filter is
        // sent.
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 each time the fragment resumes, for example after returning from the
        // detail screen.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getSqgPutStorageList();
    }

    @Override
    public void onLoadMore() {
        page++;
        getSqgPutStorageList();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // On the search action the soft keyboard is hidden and true is returned so the editor
        // treats the action as handled; any other action returns false.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:

                break;

        }

    }

    /**
     * 初始化时间选择器
     */
    private void initTimeView() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // One dialog serves both date fields. It is built with no date-set listener because each
        // field installs its own confirm and cancel buttons before showing it. Calendar months are
        // 0-based, which is why picked months get one added below.
        mDatePickerDialog = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, null, year, month, day);

        Log.i("gg", "月=" + month);

        tv_startTime = (TextView) mView.findViewById(R.id.layout_startTime_msg);
        tv_endTime = (TextView) mView.findViewById(R.id.layout_endTime_msg);
        startTime_layout = (RelativeLayout) mView.findViewById(R.id.layout_start_time_layout);
        endTime_layout = (RelativeLayout) mView.findViewById(R.id.layout_end_time_layout);

        startTime_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The positive button is registered again on every tap, so confirming updates the
                // start date only when the start field opened the dialog.
                mDatePickerDialog.setButton(AlertDialog.BUTTON1, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDatePicker = mDatePickerDialog.getDatePicker();
                        int tempYear = mDatePicker.getYear();
                        // DatePicker months are 0-based as well: the third month reads as 2 and is
                        // written as 3, giving a string such as year-3-5.
                        int tempMonth = mDatePicker.getMonth() + 1;
                        int tempDay = mDatePicker.getDayOfMonth();
                        String tempString = "";
                        tempString = tempString + tempYear + "-" + tempMonth + "-" + tempDay;
                        long pickedStart = TimeUtil.getLongDate(tempString);
                        //起始时间不能晚于当前时间
                        if (pickedStart >= System.currentTimeMillis()) {
                            showToast("起始时间不能大于当前时间");
                        } else if (!endTimeString.isEmpty() && pickedStart > TimeUtil.getLongDate(endTimeString)) {
                            showToast("起始时间不能大于结束时间");
                        } else {
                            // Only a valid pick updates the stored bound and the label, then
                            // reloads page 1 with the new filter.
                            startTimeLong = pickedStart;
                            startTimeString = "";
                            startTimeString = tempString;

                            tv_startTime.setText(startTimeString);
                            onRefresh();
                        }


                    }
                });
                mDatePickerDialog.setButton(AlertDialog.BUTTON2, "取消", new DialogInterface.OnClickListener() {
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
                mDatePickerDialog.setButton(AlertDialog.BUTTON1, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DatePicker mDatePicker = mDatePickerDialog.getDatePicker();
                        int tempYear = mDatePicker.getYear();
                        int tempMonth = mDatePicker.getMonth() + 1;
                        int tempDay = mDatePicker.getDayOfMonth();
                        String tempString = "";
                        tempString = tempString + tempYear + "-" + tempMonth + "-" + tempDay;
                        endTimeLong = TimeUtil.getLongDate(tempString);
                        if (endTimeLong >= System.currentTimeMillis()) {
                            showToast("结束时间不能大于当前时间");
                        } else if (startTimeLong > endTimeLong) {
                            showToast("起始时间不能大于结束时间");
                        } else {
                            endTimeString = "";
                            endTimeString = tempString;
                            tv_endTime.setText(endTimeString);
                            onRefresh();
                        }
                    }
                });
                mDatePickerDialog.setButton(AlertDialog.BUTTON2, "取消", new DialogInterface.OnClickListener() {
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
     * 获取数据列表
     */
    private void getSqgPutStorageList() {
        // Builds the request from the stored login values, the current date strings and page;
        // empty date strings go out unchanged.
        ReturnOrderListRequest paramsObj = new ReturnOrderListRequest();
        paramsObj.setMobile(MyPerference.getPhone_num());
        paramsObj.setShop_id(MyPerference.getShop_id());
        paramsObj.setTime_start(startTimeString);
        paramsObj.setTime_end(endTimeString);
        paramsObj.setPage(page);
        paramsObj.setToken(MyPerference.getUserToken());
        paramsObj.setUser_id(MyPerference.getUser_id());
        // Captures the page this request is for, because page can change before the response
        // arrives.
        final int requestPage = page;
        APIClient.getSqgPutStorageList(paramsObj, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Drops a response for a page beyond the current one. For example, while page 3 is
                // loading a refresh sets page to 1, and the page-3 result that arrives later would
                // otherwise be appended to the fresh list.
                if (requestPage > page) {
                    return;
                }
                Log.i("gg", "送气工回库=" + content);
                Gson gson = new Gson();
                try {
                    SqgPutResponse response = gson.fromJson(content, SqgPutResponse.class);
                    if (response.isSuccess()) {
                        // Page 1 replaces the list with the server's list, which may be null.
                        // Later pages append to it and show a toast when the server returns no
                        // rows.
                        if (requestPage == 1) {
                            ListData.clear();
                            ListData = response.getResultInfo();
                        } else if (response.getResultInfo() != null) {
                            ListData.addAll(response.getResultInfo());
                            if (response.getResultInfo().size() == 0) {
                                showToast("暂无更多数据");
                            }

                        }
                        // Covers a page-1 response whose resultInfo is null, so the adapter gets an
                        // empty list.
                        if (ListData == null) ListData = new ArrayList<SqgPutResponse.SqgPutResultInfo>();
                        mAdapter.setList(ListData);

                        if (ListData.size() == 0) {
                            showNoMessageView(R.string.no_message, R.drawable.img_no_order);
                        } else {
                            hideNoMessageView();
                        }
                        // Fewer than 15 rows in a response is taken as the last page: 15 rows
                        // keeps load-more on, while 9 rows or a null list turns it off.
                        if (response.getResultInfo() == null || response.getResultInfo().size() < 15) {
                            myListView.setCanLoadMore(false);
                        } else {
                            myListView.setCanLoadMore(true);
                        }


                    } else if (page == requestPage && page > 1) {
                        page--;
                    }
                } catch (Exception e) {
                    // Parsing failed. Page is rolled back as above, then the reply is read as
                    // plain JSON: a resultCode of 1 shows the server's resultInfo text, and any
                    // other code or unreadable JSON shows a generic data-error toast.
                    if (page == requestPage && page > 1) {
                        page--;
                    }
                    String tips = "";
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        if (jsonObject.getInt("resultCode") == 1) {
                            tips = jsonObject.getString("resultInfo");
                        } else {
                            tips = "当前数据异常";
                        }
                        showToast(tips);

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        showToast("当前数据异常");
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // A network failure rolls page back the same way, but only if no newer refresh or
                // load-more has changed page in the meantime.
                if (page == requestPage && page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both indicators are closed on every finish, because the handler does not track
                // whether a refresh or a load-more started the request.
                myListView.onRefreshComplete();
                myListView.onLoadMoreComplete();
            }
        });
    }
}

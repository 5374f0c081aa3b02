/*
 * Shows a paged list of follow-up visit tasks fetched from the server, filtered by search text and
 * a start/end date range. initView reads the mode and customer id from the Intent, builds the
 * search and date controls, wires the list's refresh, load-more and click listeners, then loads
 * page 1. Refresh and load-more only adjust the page counter and call getTaskList, which builds
 * the request from the current fields and stored user values. Its callback replaces or extends the
 * shared data list that both the adapter and item clicks read.
 */
package com.bj.ruiqi.icpos.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.FunHfOrderListAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.getTaskListBean;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.getTaskListRequest;
import com.bj.ruiqi.icpos.http.net.getTaskListResponse;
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

public class FunHFOrderListActivity extends HFBaseActivity implements MyListView.OnLoadMoreListener, MyListView.OnRefreshListener, AdapterView.OnItemClickListener {
    private MyListView myListView;
    private FunHfOrderListAdapter mAdapter;

    private EditText mEditText_search;
    private ImageView btn_search;
    private String searchString;

    private Calendar calendar;
    private int year;
    private int month;
    private int day;
    private DatePickerDialog mDatePickerDialog = null;
    /**
     * The strings are sent as the request's start_time and end_time; the matching longs are used
     * only for the range checks in the date dialogs.
     */
    private String startTimeString = "";
    private String endTimeString = "";
    private long startTimeLong = 0;
    private long endTimeLong = 0;
    private DatePicker mDatePicker = null;
    private RelativeLayout startTime_layout;
    private RelativeLayout endTime_layout;
    /**
     * One-based page number of the newest request; refresh resets it, load-more raises it, and a
     * failed load-more lowers it again.
     */
    private int page = 1;
    private int type = 0;//  0---回访订单，1---客户下面的回访
    private LinearLayout layout_search;
    /**
     * Backing list for the adapter and for item clicks; a page-1 response swaps in a new list
     * object rather than filling this one.
     */
    private List<getTaskListBean> data = new ArrayList<>();
    private String kehu_id;
    @Override
    public int layoutResID() {
        return R.layout.act_huifang_order_list;
    }

    @Override
    public void initView() {
        initNavigationBar("回访订单");
        // A missing extra gives 0, the search mode; the value must be read before initSearch,
        // which uses it to show or hide the search bar.
        type = getIntent().getIntExtra("type",0);
        kehu_id = getIntent().getStringExtra("kehu_id");
        initSearch();
        initTimeView();
        myListView = (MyListView) findViewById(R.id.act_huifang_order_listview);
        mAdapter = new FunHfOrderListAdapter(this);
        myListView.setAdapter(mAdapter);
        myListView.setCanRefresh(true);
        myListView.setCanLoadMore(true);
        myListView.setAutoLoadMore(true);
        myListView.setOnLoadListener(this);
        myListView.setOnRefreshListener(this);
        myListView.setOnItemClickListener(this);
        // Runs last because the request reads the date strings set in initTimeView and the
        // callback uses the adapter and list view set just above.
        onRefresh();
    }

    private void initSearch() {
        layout_search = (LinearLayout) findViewById(R.id.include_search_layout);
        mEditText_search = (EditText) findViewById(R.id.include_search_layout_et);
        btn_search = (ImageView) findViewById(R.id.include_search_layout_img);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed text reaches the query only when the icon is tapped; until then
                // searchString stays null.
                searchString = mEditText_search.getText().toString().trim();
                onRefresh();
            }
        });
        if (type == 0) {
            layout_search.setVisibility(View.VISIBLE);
        } else {
            layout_search.setVisibility(View.GONE);
        }
    }


    private void initTimeView() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DATE);
        // The dialog starts with no listener; each date row installs its own OK and Cancel buttons
        // just before showing it.
        mDatePickerDialog = new DatePickerDialog(FunHFOrderListActivity.this, DatePickerDialog.THEME_HOLO_LIGHT, null, year, month, day);

        Log.i("gg", "月=" + month);

        final TextView tv_startTime = (TextView) findViewById(R.id.layout_startTime_msg);
        final TextView tv_endTime = (TextView) findViewById(R.id.layout_endTime_msg);

        // Calendar months are zero-based, hence +1, and parts are not zero-padded, so month index
        // 2 and day 5 give "-3-5"; start and end both begin as today.
        startTimeString = year+"-"+(month+1)+"-"+day;
        tv_startTime.setText(startTimeString);
        startTimeLong = TimeUtil.getLongDate(startTimeString);

        endTimeString = year+"-"+(month+1)+"-"+day;
        tv_endTime.setText(endTimeString);
        endTimeLong = TimeUtil.getLongDate(endTimeString);


        startTime_layout = (RelativeLayout) findViewById(R.id.layout_start_time_layout);
        endTime_layout = (RelativeLayout) findViewById(R.id.layout_end_time_layout);
        startTime_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start and end share one dialog, so the OK button is replaced on every tap to
                // make the choice land in the field whose row was tapped.
                mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDatePicker = mDatePickerDialog.getDatePicker();
                        int year = mDatePicker.getYear();
                        int month = mDatePicker.getMonth() + 1;
                        int day = mDatePicker.getDayOfMonth();
                        String startTime = "";
                        startTime += year + "-" + month + "-" + day;
                        long pickedStart = TimeUtil.getLongDate(startTime);
                        // A start date at or after the current moment, or after the end date, is
                        // rejected. The shown text and the query then keep the previous start date.
                        if (pickedStart >= System.currentTimeMillis()) {
                            showToast("起始时间不能大于当前时间");
                        } else if (pickedStart > endTimeLong) {
                            showToast("起始时间不能大于结束时间");
                        } else {
                            startTimeLong = pickedStart;
                            startTimeString = "";
                            startTimeString = startTime;
                            tv_startTime.setText(startTimeString);
                            // A valid new start date reloads from page 1 with the new range.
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
        endTime_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DatePicker mDatePicker = mDatePickerDialog.getDatePicker();
                        int year = mDatePicker.getYear();
                        int month = mDatePicker.getMonth() + 1;
                        int day = mDatePicker.getDayOfMonth();
                        String endTime = "";
                        endTime += year + "-" + month + "-" + day;
                        long pickedEnd = TimeUtil.getLongDate(endTime);
                        // Same rules as for the start date; a start equal to the end is accepted,
                        // giving a single-day range.
                        if (pickedEnd >= System.currentTimeMillis()) {
                            showToast("结束时间不能大于当前时间");
                        } else if (startTimeLong > pickedEnd) {
                            showToast("起始时间不能大于结束时间");
                        } else {
                            endTimeLong = pickedEnd;
                            endTimeString = "";
                            endTimeString = endTime;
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
        // The page is raised before the request is sent; onFailure lowers it back if this request
        // fails.
        page += 1;
        getTaskList();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getTaskList();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(this,FunUserHuifangOrderInfoActivity.class);
        // Position is offset by one against data, so list position 1 opens data[0].
        i.putExtra("OrderInfo",data.get(position-1));
        startActivity(i);
    }

    private void getTaskList() {
        getTaskListRequest request = new getTaskListRequest();
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        if (type == 1) {
            request.setKehu_id(kehu_id);
        }
        // Captures the page this request asked for, to tell replace from append and to spot stale
        // replies once the page counter has moved on.
        final int requestPage = page;
        request.setPage(page+"");
        request.setSearch_text(searchString);
        request.setStart_time(startTimeString);
        request.setEnd_time(endTimeString);
        request.setOp_type("3");
        request.setOp_id(MyPerference.getUser_id());
        request.setOp_name(MyPerference.getReal_name());
        request.setShop_id(MyPerference.getShop_id());
        APIClient.getTaskList(request, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();

            }
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Drops replies from a load-more overtaken by a refresh: with page 3 in flight and
                // a refresh setting page to 1, requestPage 3 > 1 so that reply is ignored.
                if (requestPage > page) {
                    return;
                }
                Gson gson=new Gson();
                try {
                    getTaskListResponse response = gson.fromJson(content, getTaskListResponse.class);
                    if(response.isSuccess()){
                        // Page 1 replaces the list; later pages append to it.
                        if(requestPage==1){
                            data.clear();
                            data = response.getResultInfo();
                        }else{
                            data.addAll(response.getResultInfo());
                        }
                        mAdapter.setList(data);
                        if(data.size()==0){
                            showNoMessageView(R.string.no_message, R.drawable.img_no_order);
                        }else {
                            hideNoMessageView();
                        }
                        // Fewer than 15 rows marks the last page: 15 rows keeps load-more on, 14
                        // turns it off.
                        if(response.getResultInfo().size()<15){
                            myListView.setCanLoadMore(false);
                        }else{
                            myListView.setCanLoadMore(true);
                        }
                    }
                }catch (Exception e){
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        jsonObject.getInt("resultCode");
                        jsonObject.getString("resultInfo");
                        data = new ArrayList<>();
                        mAdapter.setList(data);
                        showNoMessageView(R.string.no_message, R.drawable.img_no_order);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Only a failed load-more that is still the current request rolls back: a failed
                // page 2 returns page to 1, so the next load-more asks for page 2 again.
                if (requestPage == page && page > 1) {
                    page -= 1;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }
}

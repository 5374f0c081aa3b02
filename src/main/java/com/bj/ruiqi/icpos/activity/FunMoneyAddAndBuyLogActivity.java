/*
 * Shows a shop's top-up (status 0) or spending (status 1) records as a paged list, optionally
 * bounded by start and end dates, with two header totals. Tab changes, search clicks, accepted
 * date picks and pull-to-refresh all call onRefresh, which resets to page 1 and bumps a generation
 * counter; onLoadMore moves to the next page. getOrder turns the checked tab into a status, and
 * getMoneyUserBalance sends the request. Each request captures the page and the generation, so
 * answers to an older query are dropped and a failed later page rolls the page counter back.
 */
package com.bj.ruiqi.icpos.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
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
import com.bj.ruiqi.icpos.adapter.MoneyUserBalanceAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.MoneyUserBalanceBean;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.MoneyUserBalanceRespones;
import com.bj.ruiqi.icpos.http.net.UserDealLogRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.TimeUtil;
import com.bj.ruiqi.icpos.view.MyListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 充值消费记录
 */
public class FunMoneyAddAndBuyLogActivity extends HFBaseActivity implements MyListView.OnLoadMoreListener,
        MyListView.OnRefreshListener {
    private MyListView myListView;
    private MoneyUserBalanceAdapter mAdapter;

    private RadioGroup rg;
    private RadioButton radioButton_left, radioButton_center1, radioButton_center2, radioButton_center3, radioButton_right;
    private View view_center1, view_center2, view_center3;
    private LinearLayout btn_top_left_layout, btn_top_right_layout;
    private TextView btn_top_left_msg, btn_top_left_text;
    private TextView btn_top_right_msg, btn_top_right_text;
    /**
     * One-based page of the latest request; reset by onRefresh, raised by onLoadMore, and lowered
     * again by onFailure when a load-more page fails.
     */
    private int page = 1;
    /**
     * Counts refreshes; a response whose captured value no longer matches belongs to an older
     * query (for example, a tab switched mid-request) and is ignored.
     */
    private int queryGeneration = 0;
    private LinearLayout layout_search;
    private EditText mEditText_search;
    private ImageView btn_search;
    private String searchString;

    /***
     * 时间相关
     ***/
    private DatePickerDialog mDatePickerDialog = null;
    private TextView tv_startTime,tv_endTime;//时间显示
    /**
     * Empty means no bound; both strings go to the server as they are, and an empty end also skips
     * the start-after-end check.
     */
    private String startTimeString = "", endTimeString = "";//时间字符串，例如2012-4-6
    /**
     * Stay 0 until a date is accepted, so the end picker's start-after-end check cannot fire
     * before a start is chosen.
     */
    private long startTimeLong = 0, endTimeLong = 0;//时间long类型
    private DatePicker mDatePicker = null;//时间控件
    /**
     * On page 1 this is replaced by the list object from the response; later pages append to that
     * same list.
     */
    private List<MoneyUserBalanceBean> data = new ArrayList<MoneyUserBalanceBean>();

    @Override
    public int layoutResID() {
        return R.layout.act_fun_money_add_buy_log;
    }

    @Override
    public void initView() {
        //顶部布局初始化
        btn_top_left_layout = (LinearLayout) findViewById(R.id.include_top_button_left_layout);
        btn_top_left_msg = (TextView) findViewById(R.id.include_top_button_left_msg);
        btn_top_left_text = (TextView) findViewById(R.id.include_top_button_left_text);
        btn_top_right_layout = (LinearLayout) findViewById(R.id.include_top_button_right_layout);
        btn_top_right_msg = (TextView) findViewById(R.id.include_top_button_right_msg);
        btn_top_right_text = (TextView) findViewById(R.id.include_top_button_right_text);
        
        btn_top_left_text.setText("充值总额");
        btn_top_right_text.setText("消费总额");
        //时间相关初始化
        initTimeView();
        //列表初始化
        myListView = (MyListView) this.findViewById(R.id.act_fun_money_yingfu_listview);
        mAdapter = new MoneyUserBalanceAdapter(context);
        myListView.setAdapter(mAdapter);

        initNavigationBar("充值消费记录");//设置头部

        myListView.setCanRefresh(true);
        myListView.setCanLoadMore(true);
        myListView.setAutoLoadMore(true);
        myListView.setOnLoadListener(this);
        myListView.setOnRefreshListener(this);
        myListView.setEndFootVisiable(true);

        //切换tab初始化
        initTab();
        // Must follow initTab, because getOrder reads the radio buttons that initTab looks up;
        // running earlier would dereference null fields.
        onRefresh();
    }

    private void initTab() {
        rg = (RadioGroup) this.findViewById(R.id.include_tab_rg);
        // The cast requires rg's parent to be a LinearLayout, or it throws ClassCastException.
        LinearLayout.LayoutParams linearParams=(LinearLayout.LayoutParams)rg.getLayoutParams(); //取控件rg当前的布局参数
        // Layout params take pixels, so this is 600 px regardless of screen density.
        linearParams.width=600;// 控件的宽强制设成600
        rg.setLayoutParams(linearParams); //使设置好的布局参数应用到控件rg
        radioButton_left = (RadioButton) this.findViewById(R.id.include_tab_radioButton_left);
        radioButton_center1 = (RadioButton) this.findViewById(R.id.include_tab_radioButton_center1);
        radioButton_center2 = (RadioButton) this.findViewById(R.id.include_tab_radioButton_center2);
        radioButton_center3 = (RadioButton) this.findViewById(R.id.include_tab_radioButton_center3);
        radioButton_right = (RadioButton) this.findViewById(R.id.include_tab_radioButton_right);
        view_center1 = findViewById(R.id.include_tab_view_center1);
        view_center2 = findViewById(R.id.include_tab_view_center2);
        view_center3 = findViewById(R.id.include_tab_view_center3);
        // Only the left and right tabs stay visible, so getOrder only has to tell these two apart.
        radioButton_center1.setVisibility(View.GONE);
        radioButton_center2.setVisibility(View.GONE);
        radioButton_center3.setVisibility(View.GONE);
        view_center1.setVisibility(View.GONE);
        view_center2.setVisibility(View.GONE);
        view_center3.setVisibility(View.GONE);
        radioButton_left.setText("充值记录");
        radioButton_right.setText("消费记录");
        // Any tab change restarts the query from page 1 with a new generation.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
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
                // Stored trimmed before the refresh; an empty box gives an empty string.
                searchString = mEditText_search.getText().toString().trim();
                onRefresh();
            }
        });
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Raised before the request so that any response still in flight is seen as stale.
        queryGeneration++;
        getOrder();
    }

    @Override
    public void onLoadMore() {
        // Raised before the request goes out; onFailure undoes it if this page fails.
        page = page + 1;
        getOrder();
    }

    private void getOrder() {
        // Defaults to 0 (top-up) if neither tab is checked.
        int status = 0;
        if (radioButton_left.isChecked()) {
            status = 0;
        } else if (radioButton_right.isChecked()) {
            status = 1;
        }
        getMoneyUserBalance(status);
    }
    
    private void initTimeView()
    {
    	Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// One dialog with no date-set listener is shared by both pickers; each click re-binds its
		// buttons to the right target before show.
		mDatePickerDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, null, year, month, day);
		
		tv_startTime=(TextView) findViewById(R.id.layout_startTime_msg);
		tv_endTime=(TextView) findViewById(R.id.layout_endTime_msg);
		RelativeLayout startTime_layout = (RelativeLayout) findViewById(R.id.layout_start_time_layout);
		RelativeLayout endTime_layout = (RelativeLayout) findViewById(R.id.layout_end_time_layout);
		
		startTime_layout.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               mDatePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       // The date is read from the picker when the button is pressed, not from a
                       // callback.
                       mDatePicker = mDatePickerDialog.getDatePicker();
                       int year = mDatePicker.getYear();
                       // getMonth is zero-based. For example, picking 6 April 2012 gives month 3 +
                       // 1, and the string "2012-4-6", with no zero padding.
                       int monthOfYear = mDatePicker.getMonth() + 1;
                       int dayOfMonth = mDatePicker.getDayOfMonth();
                       String str = "";
                       str = str + year + "-" + monthOfYear + "-" + dayOfMonth;
                       long pickedStart = TimeUtil.getLongDate(str);
                       // A parsed value at or after the current time is rejected and the stored
                       // start stays as it was.
                       if (pickedStart >= System.currentTimeMillis()) {
                           showToast("起始时间不能大于当前时间");
                       } else if (endTimeString.length() > 0 && pickedStart > endTimeLong) {
                           showToast("起始时间不能大于结束时间");
                       } else {
                           startTimeLong = pickedStart;
                           startTimeString = "";
                           startTimeString = str;
                           tv_startTime.setText(startTimeString);
                           // Reloads from page 1 with the new start bound.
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
		                // This local shadows the field of the same name.
		                DatePicker mDatePicker = mDatePickerDialog.getDatePicker();
		                int year = mDatePicker.getYear();
		                int monthOfYear = mDatePicker.getMonth() + 1;
		                int dayOfMonth = mDatePicker.getDayOfMonth();
		                String str = "";
		                str = str + year + "-" + monthOfYear + "-" + dayOfMonth;
		                long pickedEnd = TimeUtil.getLongDate(str);
		                if (pickedEnd >= System.currentTimeMillis()) {
		                    showToast("结束时间不能大于当前时间");
		                } else if (startTimeLong > pickedEnd) {
		                    showToast("起始时间不能大于结束时间");
		                } else {
		                    endTimeLong = pickedEnd;
		                    endTimeString = "";
		                    endTimeString = str;
		                    tv_endTime.setText(endTimeString);
		                    // Reloads from page 1 with the new end bound.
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
    /**
     * 查询充值(0)或消费(1)记录
     * @param status 记录类型
     */
    private void getMoneyUserBalance(int status) {
        final UserDealLogRequest request = new UserDealLogRequest();
        request.setShop_id(MyPerference.getShop_id());
        request.setStart_time(startTimeString);
        request.setEnd_time(endTimeString);
        request.setPage(page);
        request.setStatus(status + "");
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        // Copied into finals because the page and generation fields may change before the callback
        // runs.
        final int requestPage = page;
        final int requestGeneration = queryGeneration;
        APIClient.getMoneyUserBalance(request, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Drops the answer when a refresh has happened since this request was sent.
                if (requestGeneration != queryGeneration) {
                    return;
                }
                Gson gson = new Gson();
                try {
                    MoneyUserBalanceRespones response = gson.fromJson(content, MoneyUserBalanceRespones.class);
                    if (response.isSuccess()) {
                        // Only first-page answers replace the list and update the top-up and
                        // spending totals in the header.
                        if (requestPage == 1) {
                            data.clear();
                            // data now points at the response's list, so later pages append to the
                            // server-built list.
                            data =response.getResultInfo().getData();
                            btn_top_left_msg.setText("￥" + response.getResultInfo().getCz_balance());
                            btn_top_right_msg.setText("￥" + response.getResultInfo().getXf_balance());
                        } else {
                            data.addAll(response.getResultInfo().getData());
                        }
                        mAdapter.setList(data);
                        // A page with fewer than 15 rows is taken as the last one. With 15 rows
                        // load-more stays on; with 14 it is turned off.
                        if (response.getResultInfo().getData().size() < 15) {
                            myListView.setCanLoadMore(false);
                        } else {
                            myListView.setCanLoadMore(true);
                        }

                        // The empty view is decided on the whole accumulated list, not on this
                        // page alone.
                        if (data.size() == 0) {
                            showNoMessageView(R.string.no_message, R.drawable.img_no_order);
                        } else {
                            hideNoMessageView();
                        }
                    } 
                } catch (Exception e) {
                    showToast("数据解析失败");
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Rolls back only for the same query, a page after the first, and a page still
                // unchanged since sending. For example, page 3 failing sets the page to 2, so the
                // next load-more asks for 3 again.
                if (requestGeneration == queryGeneration && requestPage > 1 && page == requestPage) {
                    page = requestPage - 1;
                }
            }

            @Override
            public void onFinish() {
                // Runs whether the request succeeded, failed or was stale, so both list indicators
                // always stop.
                super.onFinish();
                myListView.onRefreshComplete();
                myListView.onLoadMoreComplete();
            }
        });
    }
}

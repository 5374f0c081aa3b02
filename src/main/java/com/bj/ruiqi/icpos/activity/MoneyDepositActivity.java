/*
 * Shows a paged list of deposit records for the current shop and user, optionally limited to a
 * start and end date chosen through one shared date dialog. Refresh and load-more from the list
 * both set the page counter and call getMoneyDeposit, which sends the page and date strings with
 * the stored shop, user and token. The response handler replaces or appends rows, updates the two
 * totals on the first page, and decides whether more pages can be loaded. An accepted date sets
 * its label and query string and then refreshes from page 1.
 */
package com.bj.ruiqi.icpos.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.MoneyDepositAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.MoneyDepositBean;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.MoneyDepositResponse;
import com.bj.ruiqi.icpos.http.net.UserDealLogRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.TimeUtil;
import com.bj.ruiqi.icpos.view.MyListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MoneyDepositActivity extends HFBaseActivity implements MyListView.OnLoadMoreListener,MyListView.OnRefreshListener{

	private LinearLayout layout_top_money;
	private TextView left_tv;
	private TextView right_tv;
	private MyListView myListView;
	private MoneyDepositAdapter mAdapter;
	/**
	 * One-based page sent with each request: onRefresh resets it to 1, onLoadMore increments it,
	 * and a failed later page steps it back.
	 */
	private int page = 1;
	/**
	 * Shared by both date rows; each tap installs its own OK and Cancel handlers before showing
	 * it, so OK always acts on the row last tapped.
	 */
	private DatePickerDialog mDatePickerDialog = null;
	/**
	 * Sent as-is in the query, so an empty string is sent until a start date is accepted.
	 */
	private String startTimeString = "";
	private TextView tv_startTime;
	private String endTimeString = "";
	private TextView tv_endTime;
	/**
	 * Stays 0 until a start date is accepted, so the end-date check against it passes until then.
	 */
	private long startTimeLong = 0;
	private long endTimeLong = 0;
	private DatePicker mDatePicker = null;
	/**
	 * On page 1 this reference is replaced by the response's list; later pages append to whichever
	 * list it holds.
	 */
	private List<MoneyDepositBean> depositData = new ArrayList<MoneyDepositBean>(); 
	@Override
	public int layoutResID() {
		return R.layout.act_money_deposit;
	}

	@Override
	public void initView() {
		initNavigationBar("押金记录");
		layout_top_money = (LinearLayout) findViewById(R.id.layout_top_money);
		layout_top_money.setVisibility(View.VISIBLE);
		left_tv = (TextView) findViewById(R.id.act_money_deposit_topLeft_tv);
		right_tv = (TextView) findViewById(R.id.act_money_deposit_topRight_tv);
		myListView = (MyListView) findViewById(R.id.act_money_sqg_set_listview);
		mAdapter = new MoneyDepositAdapter(context);
		myListView.setAdapter(mAdapter);
		myListView.setCanRefresh(true); 
		myListView.setCanLoadMore(true);
		myListView.setAutoLoadMore(true); 
		myListView.setOnLoadListener(this);
		myListView.setOnRefreshListener(this);
		myListView.setEndFootVisiable(true);
		initTimeView();
		onRefresh();
	}

	/**
	 * Resets to the first page so the success handler clears the rows and rewrites the totals.
	 */
	@Override
	public void onRefresh() {
		page = 1;
		getMoneyDeposit();
	}
	
	/**
	 * Advances the page before the request; if that request fails the handlers roll it back, so
	 * the same page is asked for again next time.
	 */
	@Override
	public void onLoadMore() {
		page ++ ;
		getMoneyDeposit();
		
	}

	private void initTimeView(){
		Calendar calendar  = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		mDatePickerDialog = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, null, year, month, day);
		Log.i("gg", "月="+month);
		tv_startTime = (TextView) findViewById(R.id.layout_startTime_msg);
		tv_endTime = (TextView) findViewById(R.id.layout_endTime_msg);
		
		RelativeLayout startTime_layout = (RelativeLayout) findViewById(R.id.layout_start_time_layout);
		RelativeLayout endTime_layout = (RelativeLayout) findViewById(R.id.layout_end_time_layout);
		
		// On OK, a start date at or after the current moment, or after the chosen end, is refused.
		// The label and query string then keep their earlier value.
		startTime_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mDatePicker = mDatePickerDialog.getDatePicker();
						int year = mDatePicker.getYear();
						// DatePicker months run from 0, so 1 is added; month 0 with day 7 becomes
						// "-1-7" in the string, with no zero padding.
						int month = mDatePicker.getMonth()+1;
						int day = mDatePicker.getDayOfMonth();
						String str = "";
						str += year + "-" + month + "-" + day;
						// The same string is parsed for the check and stored once accepted, so the
						// label and query always match the value that was checked.
						long pickedStart = TimeUtil.getLongDate(str);
						if(pickedStart >= System.currentTimeMillis()){
							showToast("起始时间不能大于当前时间");
						}else if(!endTimeString.isEmpty() && pickedStart > TimeUtil.getLongDate(endTimeString)){
							showToast("起始时间不能大于结束时间");
						}else{
							startTimeLong = pickedStart;
							startTimeString = "";
							startTimeString += year + "-" + month + "-" + day;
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
		
		endTime_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// This local hides the field of the same name, so only the start handler
						// updates that field.
						DatePicker mDatePicker = mDatePickerDialog.getDatePicker();
						int year = mDatePicker.getYear();
						int month = mDatePicker.getMonth()+1;
						int day = mDatePicker.getDayOfMonth(); 
						String str = "";
						str += year + "-" + month + "-" + day;
						// Assigned before the checks, so this field takes the picked value even
						// when the date is then refused.
						endTimeLong = TimeUtil.getLongDate(str);
						if(endTimeLong >= System.currentTimeMillis()){
							showToast("结束时间不能大于当前时间");
						}else{
							// Compares against startTimeLong, which is 0 until a start date is
							// accepted, so every end date before now passes until then.
							if(startTimeLong > endTimeLong){
								showToast("起始时间不能大于结束时间");
							}else{
								endTimeString = "";
								endTimeString += year + "-" + month + "-" + day;
								tv_endTime.setText(endTimeString);
								onRefresh();
							}
							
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
	
    /**
     * Builds the request from the current page and date strings and sends it; the handlers below
     * fill the list and keep page in step with what actually loaded.
     */
    private void getMoneyDeposit(){
    	UserDealLogRequest request = new UserDealLogRequest();
		request.setShop_id(MyPerference.getShop_id());
		request.setTime_start(startTimeString);
		request.setTime_end(endTimeString);
		request.setPage(page);
		request.setToken(MyPerference.getUserToken());
		request.setUser_id(MyPerference.getUser_id());
		// Captures the page this request is for, since page may change before the reply arrives.
		final int requestPage = page;
		APIClient.getMoneyDeposit(request, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Gson gson = new Gson();
				try {
					MoneyDepositResponse response = gson.fromJson(content,
							MoneyDepositResponse.class);
					if(response.isSuccess()){
						//刷新界面先清空数据
						if(requestPage == 1){
							left_tv.setText("￥"+response.getResultInfo().getDataTotal());
							right_tv.setText("￥"+response.getResultInfo().getDepositTotal());
							depositData.clear();
							depositData = response.getResultInfo().getData();
						}else{
							depositData.addAll(response.getResultInfo().getData());
						}
						mAdapter.setList(depositData);
						if (depositData.size() == 0) {
							showNoMessageView(R.string.no_message, R.drawable.img_no_order);
						} else {
							hideNoMessageView();
						}
						
						// Fewer than 15 rows in this reply is taken as the last page; for example,
						// 14 rows turns load-more off, while 15 leaves it on.
						if (response.getResultInfo().getData().size()<15) {
							myListView.setCanLoadMore(false);
						}else {
							myListView.setCanLoadMore(true); 
						}
					}else if(page == requestPage && page > 1){
						page--;
					}
				} catch (Exception e) {}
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
				myListView.onRefreshComplete();
				myListView.onLoadMoreComplete();
			}
		});
		
    }
	
	
}

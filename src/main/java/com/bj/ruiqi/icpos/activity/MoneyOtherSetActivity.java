/*
 * Shows a paged, pull-to-refresh list of records fetched with APIClient.getMoneyOtherSet, filtered
 * by an optional start and end date, and shows a single total in a text view above the list. It
 * reuses the same layout as the expense screen, hiding one tab block and showing a text line
 * instead. Refresh sets page to 1 and load-more increments it, and both call getMoneyOtherSet.
 * Accepted date picks trigger a refresh. The reply replaces the list on page 1, appends on later
 * pages, and disables load-more once a page holds fewer than 15 items.
 */
package com.bj.ruiqi.icpos.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.MoneyOtherSetAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.MoneyOtherSetBean;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.GetMoneyOtherSetRespones;
import com.bj.ruiqi.icpos.http.net.UserDealLogRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.TimeUtil;
import com.bj.ruiqi.icpos.view.MyListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MoneyOtherSetActivity extends HFBaseActivity implements
		MyListView.OnLoadMoreListener, MyListView.OnRefreshListener {

	private RadioGroup mRadioGroup;
	private RelativeLayout startTime_layout;
	private RelativeLayout endTime_layout;
	private MyListView myListView;

	private int page = 1;

	private LinearLayout tab_layout;
	private TextView tab_layout_text;

	private DatePickerDialog mDatePickerDialog = null;
	private Calendar calendar;
	private int year;
	private int month;
	private int day;
	private String startTimeString = "";
	private String endTimeString = "";
	private long startTimeLong = 0;
	private long endTimeLong = 0;
	private DatePicker mDatePicker = null;

	private TextView tv_startTime;
	private TextView tv_endTime;

	/**
	 * Rows handed to the adapter. On page 1 this field is replaced by the server's list, and later
	 * pages append to it.
	 */
	private List<MoneyOtherSetBean> moneyOtherData = new ArrayList<MoneyOtherSetBean>();
	private MoneyOtherSetAdapter mAdapter;

	@Override
	public int layoutResID() {
		// Shares its layout with the expense screen, so the view ids looked up below must exist in
		// that layout.
		return R.layout.act_money_others;
	}

	@Override
	public void initView() {
		initNavigationBar("其它收入");
		// Hides the tab block that is not used here and shows the single text line that receives
		// the total on page 1.
		findViewById(R.id.tab_layout_three).setVisibility(View.GONE);
		tab_layout_text = (TextView) findViewById(R.id.tab_layout_text);
		tab_layout_text.setVisibility(View.VISIBLE);
		myListView = (MyListView) findViewById(R.id.act_money_sqg_set_listview);
		mAdapter = new MoneyOtherSetAdapter(context);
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

	@Override
	public void onRefresh() {
		// Resets paging so the reply rebuilds the list and the total instead of appending.
		page = 1;
		getMoneyOtherSet();
	}

	@Override
	public void onLoadMore() {
		page++;
		getMoneyOtherSet();
	}

	private void initTimeView() {

		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);

		// One dialog, starting on today's date, is shared by both date fields. Each field sets its
		// own positive button each time it is tapped.
		mDatePickerDialog = new DatePickerDialog(this,
				AlertDialog.THEME_HOLO_LIGHT, null, year, month, day);
		Log.i("gg", "月=" + month);
		tv_startTime = (TextView) findViewById(R.id.layout_startTime_msg);
		tv_endTime = (TextView) findViewById(R.id.layout_endTime_msg);
		startTime_layout = (RelativeLayout) findViewById(R.id.layout_start_time_layout);
		endTime_layout = (RelativeLayout) findViewById(R.id.layout_end_time_layout);

		startTime_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Re-registering on every tap makes the positive handler write to the field that
				// opened the dialog.
				mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE,
						"确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								mDatePicker = mDatePickerDialog.getDatePicker();
								int year = mDatePicker.getYear();
								int month = mDatePicker.getMonth() + 1;
								int day = mDatePicker.getDayOfMonth();
								String timeString = "";
								timeString = timeString + year + "-" + month
										+ "-" + day;
								long selectedStart = TimeUtil.getLongDate(timeString);
								// A start whose parsed time is not earlier than now is refused,
								// and so is a start after an already chosen end. A refused pick
								// keeps the old value and does not reload. Months are shifted by
								// one because the picker counts from 0.
								if (selectedStart >= System.currentTimeMillis()) {
									showToast("起始时间不能大于当前时间");
								} else if (!endTimeString.equals("")
										&& selectedStart > TimeUtil.getLongDate(endTimeString)) {
									showToast("起始时间不能大于结束时间");
								} else {
									startTimeLong = selectedStart;
									startTimeString = "";
									startTimeString = timeString;
									tv_startTime.setText(startTimeString);
									onRefresh();
								}
							}
						});
				mDatePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
						"取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								mDatePickerDialog.dismiss();
							}
						});
				mDatePickerDialog.show();

			}
		});

		endTime_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The same pattern applies to the end field, but the comparison uses
				// startTimeLong, which stays 0 until a start is accepted.
				mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE,
						"确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								DatePicker mDatePicker = mDatePickerDialog
										.getDatePicker();
								int year = mDatePicker.getYear();
								int month = mDatePicker.getMonth() + 1;
								int day = mDatePicker.getDayOfMonth();
								String timeString = "";
								timeString = timeString + year + "-" + month
										+ "-" + day;
								// The end time is stored before the checks run. The shown text and
								// request string change only when both checks pass.
								endTimeLong = TimeUtil.getLongDate(timeString);
								if (endTimeLong >= System.currentTimeMillis()) {
									showToast("结束时间不能大于当前时间");
								} else if (startTimeLong > endTimeLong) {
									showToast("起始时间不能大于结束时间");
								} else {
									endTimeString = "";
									endTimeString = timeString;
									tv_endTime.setText(endTimeString);
									onRefresh();
								}
							}
						});
				mDatePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
						"取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								mDatePickerDialog.dismiss();
							}
						});
				mDatePickerDialog.show();
			}
		});

	}

	/**
	 * Sends the shop, user and token from MyPerference with the page and date strings, then
	 * handles the reply on the response callbacks.
	 */
	private void getMoneyOtherSet() {
		UserDealLogRequest req = new UserDealLogRequest();
		req.setShop_id(MyPerference.getShop_id());
		// This endpoint takes the range through setStart_time/setEnd_time. An empty string stands
		// for an unset bound.
		req.setStart_time(startTimeString);
		req.setEnd_time(endTimeString);
		req.setPage(page);
		req.setToken(MyPerference.getUserToken());
		req.setUser_id(MyPerference.getUser_id());
		APIClient.getMoneyOtherSet(req, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Gson gson = new Gson();
				try {
					GetMoneyOtherSetRespones resp = gson.fromJson(content,
							GetMoneyOtherSetRespones.class);
					if (resp.isSuccess()) {
						if (page == 1) {
							// The total is shown only from the first page's reply, so loading more
							// pages never changes it.
							tab_layout_text.setText("其他收入：￥"
									+ resp.getResultInfo().getDataTotal());
							moneyOtherData.clear();
							// The server's list becomes the backing list. Later pages append to
							// it.
							moneyOtherData = resp.getResultInfo().getData();
						} else {
							moneyOtherData.addAll(resp.getResultInfo()
									.getData());
						}
						mAdapter.setList(moneyOtherData);
						if (moneyOtherData.size() == 0){
							showNoMessageView(R.string.no_message, R.drawable.img_no_order);
						} else {
							hideNoMessageView();
						}
						// Fewer than 15 items, including zero, is treated as the last page and
						// disables load-more until the next refresh.
						if (resp.getResultInfo().getData().size() < 15) {
							myListView.setCanLoadMore(false);
						} else {
							myListView.setCanLoadMore(true);
						}
					}
				} catch (Exception e) {
					// A parse failure or a missing field in the reply leaves the current list
					// unchanged and shows a toast.
					Log.e("MoneyOtherSetActivity", "parse response failed", e);
					showToast("数据加载失败");
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// AsyncHttpResponseHandler runs this after success or failure, so the pull and
				// load-more indicators are reset in both cases.
				myListView.onRefreshComplete();
				myListView.onLoadMoreComplete();
			}
		});

	}
}

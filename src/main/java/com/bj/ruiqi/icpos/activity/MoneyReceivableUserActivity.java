/*
 * Shows one account's receivable records in a pull-to-refresh, paged list with two tabs: current
 * debts (request type 1) and payment records (type 2). The account arrives as the "OrderInfo"
 * intent extra and supplies the title and the kid sent with each request. Tab changes, pull-down
 * refresh and an accepted start or end date all call onRefresh, which resets page to 1. Scrolling
 * to the end calls onLoadMore, which advances page. Both go through getMoneyReceivableUserList,
 * whose handler replaces or extends listData, fills the summary header on page 1, and steps page
 * back when a later page's request fails.
 */
package com.bj.ruiqi.icpos.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.MoneyReceivableUserAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.MoneyReceivableResponse;
import com.bj.ruiqi.icpos.http.net.MoneyReceivableUserListRequset;
import com.bj.ruiqi.icpos.http.net.MoneyReceivableUserListResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.TimeUtil;
import com.bj.ruiqi.icpos.view.MyListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 账户详情列表界面
 */
public class MoneyReceivableUserActivity extends HFBaseActivity implements
		RadioGroup.OnCheckedChangeListener, MyListView.OnLoadMoreListener, MyListView.OnRefreshListener {

	private RadioGroup rg;
	private RadioButton leftRadioButton;
	private RadioButton rightRadioButton;
	private MyListView myListView;

	/**
	 * Each tab has its own adapter; the response handler picks one by the radio button checked
	 * when the response arrives, not when the request was sent.
	 */
	private MoneyReceivableUserAdapter mAdapter_qk, mAdapter_jf;
	/**
	 * Summary header: slots 1 and 2 show the title and total of the first two summary rows from a
	 * page-1 response, and slot 3's value shows the sum of all rows' totals.
	 */
	private TextView tv_up_text1, tv_up_text2, tv_up_text3, tv_up_text1_msg,
			tv_up_text2_msg, tv_up_text3_msg;

	/**
	 * Account passed in by the caller; initView reads its user name for the title and every
	 * request sends its kid, so the activity cannot start without this extra.
	 */
	private MoneyReceivableResponse.MoneyReceivableList resultInfo = null;



	/**
	 * 1-based page counter shared by onRefresh, onLoadMore and the response handler, which may
	 * step it back by one.
	 */
	private int page = 1;
	private DatePickerDialog mDatePickerDialog = null;

	private Calendar calendar;

	/**
	 * Chosen date range as "year-month-day" text without zero padding; empty means no bound and is
	 * sent to the server as is.
	 */
	private String startTimeString = "";
	private String endTimeString = "";

	/**
	 * Parsed forms of the chosen dates; 0 means no date has been stored yet.
	 */
	private long startTimeLong = 0;
	private long endTimeLong = 0;

	private DatePicker mDatePicker = null;
	private TextView tv_startTime, tv_endTime;

	private RelativeLayout startTime_layout, endTime_layout;
	/**
	 * Today's date from Calendar, month zero-based, used to open the dialog on today.
	 */
	private int year, month, day;

	/**
	 * Summary rows from the latest page-1 response.
	 */
	private List<MoneyReceivableUserListResponse.MoneyReceivableUserData> titleData = new ArrayList<>();
	/**
	 * All rows loaded so far for the current tab; listData index n is list position n+1 because of
	 * the header.
	 */
	private List<MoneyReceivableUserListResponse.MoneyReceivableUserList> listData = new ArrayList<>();

	@Override
	public int layoutResID() {
		return R.layout.act_money_receivable_user;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void initView() {

		resultInfo = (MoneyReceivableResponse.MoneyReceivableList) getIntent().getSerializableExtra(
				"OrderInfo");

		tv_up_text1 = (TextView) findViewById(R.id.act_user_manager_userNum);
		tv_up_text2 = (TextView) findViewById(R.id.act_user_manager_industry);
		tv_up_text3 = (TextView) findViewById(R.id.act_user_manager_all);
		tv_up_text1_msg = (TextView) findViewById(R.id.act_user_manager_userNum_msg);
		tv_up_text2_msg = (TextView) findViewById(R.id.act_user_manager_industry_msg);
		tv_up_text3_msg = (TextView) findViewById(R.id.act_user_manager_all_msg);

		rg = (RadioGroup) findViewById(R.id.act_shop_money_rg);
		leftRadioButton = (RadioButton) findViewById(R.id.act_shop_money_rb1);
		rightRadioButton = (RadioButton) findViewById(R.id.act_shop_money_rb2);
		myListView = (MyListView) findViewById(R.id.act_shop_money_listview);

		mAdapter_qk = new MoneyReceivableUserAdapter(context);
		mAdapter_jf = new MoneyReceivableUserAdapter(context);

		rg.setOnCheckedChangeListener(this);
		initNavigationBar(resultInfo.getUser_name());

		leftRadioButton.setText("当前欠款");
		rightRadioButton.setText("缴费记录");

		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
									int i, long l) {
				if (i != 0 && !leftRadioButton.isChecked()) {
					Intent intent = new Intent(MoneyReceivableUserActivity.this,
							PayMoneyDetailsActivity.class);
					// MyListView's header takes position 0, so position 1 maps to listData index
					// 0. Only the payment-record tab opens a detail page.
					intent.putExtra("OrderInfo", (Serializable) listData.get(i - 1));
					startActivity(intent);
				}
			}
		});

		myListView.setCanRefresh(true);// 是否启用下拉刷新
		myListView.setCanLoadMore(true);// 是否启用加载更多
		myListView.setAutoLoadMore(true);// 自动加载更多

		myListView.setOnLoadListener(this);
		myListView.setOnRefreshListener(this);

		myListView.setEndFootVisiable(true);
		initTimeView();// 设置时间选择

		// Loads page 1 of whichever tab the layout checks at start.
		onRefresh();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any tab change restarts at page 1, so the new tab's rows replace the old tab's rows.
		onRefresh();
	}

	@Override
	public void onRefresh() {

		page = 1;

		// A RadioGroup leaves at most one button checked, so these two ifs make at most one
		// request, and none if neither is checked.
		if (leftRadioButton.isChecked()) {
			getMoneyReceivableUserList(1);
		}

		if (rightRadioButton.isChecked()) {
			getMoneyReceivableUserList(2);
		}
	}

	@Override
	public void onLoadMore() {
		// Advanced before the request; a failed request for this page moves it back so the next
		// load asks for the same page again.
		page++;

		if (leftRadioButton.isChecked()) {
			getMoneyReceivableUserList(1);
		}

		if (rightRadioButton.isChecked()) {
			getMoneyReceivableUserList(2);
		}
	}

	@SuppressWarnings("deprecation")
	private void initTimeView() {
		calendar = Calendar.getInstance();

		year = calendar.get(calendar.YEAR);
		month = calendar.get(calendar.MONTH);
		day = calendar.get(calendar.DATE);

		// One dialog serves both fields. It has no date-set listener, and each field's click
		// rebinds the confirm and cancel buttons, so confirm acts on whichever field was tapped
		// last.
		mDatePickerDialog = new DatePickerDialog(this,
				DatePickerDialog.THEME_HOLO_LIGHT, null, year, month, day);

		Log.i("gg", "月=" + month);

		tv_startTime = (TextView) findViewById(R.id.layout_startTime_msg);
		tv_endTime = (TextView) findViewById(R.id.layout_endTime_msg);

		startTime_layout = (RelativeLayout) findViewById(R.id.layout_start_time_layout);
		endTime_layout = (RelativeLayout) findViewById(R.id.layout_end_time_layout);

		// 选择起始时间
		startTime_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE,
						"确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
												int which) {

								mDatePicker = mDatePickerDialog.getDatePicker();
								int year = mDatePicker.getYear();
								// DatePicker months are zero-based, so the +1 gives calendar
								// months; e.g. picker month 2 and day 5 give "Y-3-5" for year Y.
								int month = mDatePicker.getMonth() + 1;
								int day = mDatePicker.getDayOfMonth();

								String dateString = "";
								dateString += year + "-" + month + "-" + day;
								long pickedStart = TimeUtil.getLongDate(dateString);
								// A start date that is not before now, or after the end, is
								// rejected, and the shown start date and the list stay unchanged.
								if (pickedStart >= System
										.currentTimeMillis()) {
									showToast("起始时间不能大于当前时间");
								} else if (!endTimeString.isEmpty() && pickedStart > TimeUtil.getLongDate(endTimeString)) {
									showToast("起始时间不能大于结束时间");
								} else {
									// Stored only after both checks pass, so the long and string
									// forms change together.
									startTimeLong = pickedStart;
									startTimeString = "";
									startTimeString += dateString;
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

		// 选择结束时间
		endTime_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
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

								String dateString = "";
								dateString += year + "-" + month + "-" + day;
								endTimeLong = TimeUtil.getLongDate(dateString);
								// Same rules as the start picker; the second check uses
								// startTimeLong, which is 0 until a start date is accepted.
								if (endTimeLong >= System.currentTimeMillis()) {
									showToast("结束时间不能大于当前时间");
								} else if (startTimeLong > endTimeLong) {
									showToast("起始时间不能大于结束时间");
								} else {
									endTimeString = "";
									endTimeString += dateString;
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

	private void getMoneyReceivableUserList(final int type) {
		MoneyReceivableUserListRequset request = new MoneyReceivableUserListRequset();
		request.setShop_id(MyPerference.getShop_id());
		request.setTime_start(startTimeString);
		request.setTime_end(endTimeString);
		request.setPage(page);
		// Captures the page this request asks for. The handler runs later, after page may have
		// moved, and uses this copy to choose between replacing and appending and to decide
		// whether to step page back.
		final int requestPage = page;
		request.setKid(resultInfo.getKid());
		// Sent as text: "1" for current debts, "2" for payment records.
		request.setType(type + "");
		request.setToken(MyPerference.getUserToken());
		request.setUser_id(MyPerference.getUser_id());
		APIClient.getMoneyReceivableUserList(request,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@SuppressWarnings("static-access")
					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);

						Gson gson = new Gson();
						try {
							MoneyReceivableUserListResponse result = gson
									.fromJson(
											content,
											MoneyReceivableUserListResponse.class);
							if (result.isSuccess()) {
								if (requestPage == 1) {
									// Empties the list object the adapters were last given before
									// the field is pointed at the server's list.
									listData.clear();
									// Page 1 replaces the list with the server's list. Later pages
									// append to it, so the adapter is handed listData again after
									// every response.
									listData = result.getResultInfo().getList();
									titleData = result.getResultInfo().getData();
									// Totals arrive as strings and are summed as doubles; e.g.
									// totals "10.5" and "4" give 14.5, shown as "￥14.5". A total
									// that does not parse throws into the catch below.
									double num = 0;

									for (int i = 0; i < titleData.size(); i++) {
										num = num
												+ Double.parseDouble(titleData
												.get(i).getTotal());
										// Only the first two rows get their own slot; any further
										// rows count only in the sum.
										if (i == 0) {
											tv_up_text1.setText(titleData.get(i)
													.getTitle());
											tv_up_text1_msg.setText("￥"
													+ titleData.get(i)
													.getTotal());
										} else if (i == 1) {
											tv_up_text2.setText(titleData.get(i)
													.getTitle());
											tv_up_text2_msg.setText("￥"
													+ titleData.get(i)
													.getTotal());
										}
									}
									// Clears slot 2 so a shorter summary does not leave text from
									// an earlier response.
									if (titleData.size() < 2) {
										tv_up_text2.setText("");
										tv_up_text2_msg.setText("");
									}
									// Uses Java's double formatting, so a whole sum such as 20
									// shows as "￥20.0".
									tv_up_text3_msg.setText("￥" + num);
								} else {
									listData.addAll(result.getResultInfo()
											.getList());
								}
								// setAdapter runs only on page 1; later pages only hand the grown
								// list to the adapter already shown.
								if (leftRadioButton.isChecked()) {
									if (requestPage == 1) {
										myListView.setAdapter(mAdapter_qk);
									}
									mAdapter_qk.setList(listData);
									mAdapter_qk.setType(1);
								} else {
									if (requestPage == 1) {
										myListView.setAdapter(mAdapter_jf);
									}
									mAdapter_jf.setList(listData);
									mAdapter_jf.setType(2);
								}
								// An empty result on any page shows the placeholder only when the
								// whole list is still empty.
								if (listData.size() == 0) {
									showNoMessageView(R.string.no_message,
											R.drawable.img_no_order);
								} else {
									hideNoMessageView();
								}

								// 返回条数少于一页时不再加载更多
								if (result.getResultInfo().getList().size() < 15) {
									// Fewer than 15 rows is taken as the last page: 12 rows stops
									// loading more, while exactly 15 keeps it on, so one more
									// request follows and its empty reply turns it off.
									myListView.setCanLoadMore(false);
								} else {
									myListView.setCanLoadMore(true);
								}
							} else if (page == requestPage && page > 1) {
								// On a non-success reply, the step made by onLoadMore is undone,
								// but only if no newer refresh or load has changed page and page
								// is above 1.
								page--;
							}
						} catch (Exception e) {
							Log.i("gg", "Exception=" + e.toString());
							// A parse error rolls page back under the same condition.
							if (page == requestPage && page > 1) {
								page--;
							}
						}
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// An HTTP failure rolls page back under the same condition.
						if (page == requestPage && page > 1) {
							page--;
						}
					}

					@Override
					public void onFinish() {
						super.onFinish();

						// Ends both the refresh and load-more indicators whatever the outcome,
						// since the handler does not track which gesture started the request.
						myListView.onRefreshComplete();
						myListView.onLoadMoreComplete();
					}
				});
	}

}

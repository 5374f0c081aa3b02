/*
 * Shows a paged, pull-to-refresh list of records fetched with APIClient.getMoneyOther, filtered by
 * an optional start and end date, with two summary amounts above it. The list's refresh and
 * load-more callbacks set page and call getMoneyOther, and each date pick that passes its checks
 * triggers a refresh. The response handler replaces the list and the summary amounts on page 1,
 * appends on later pages, and turns load-more off once a page returns fewer than 15 items. The
 * date strings are shared state read by both the picker callbacks and every request.
 */
package com.bj.ruiqi.icpos.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.MoneyOtherAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.MoneyOtherResponse;
import com.bj.ruiqi.icpos.http.net.UserDealLogRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.TimeUtil;
import com.bj.ruiqi.icpos.view.MyListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 其它支出
 *
 */
public class MoneyOtherActivity extends HFBaseActivity implements
		MyListView.OnLoadMoreListener, MyListView.OnRefreshListener {

	private RadioGroup mRadioGroup;
	private RelativeLayout startTime_layout;
	private RelativeLayout endTime_layout;
	private MyListView myListView;

	/**
	 * Page sent with the next request: onRefresh resets it to 1 and onLoadMore increments it, so
	 * page 1 is the only case that rebuilds the list and the summary amounts.
	 */
	private int page = 1;

	private TextView tv_canye;
	private TextView tv_all;

	private DatePickerDialog mDatePickerDialog = null;
	private Calendar calendar;
	private int year;
	private int month;
	private int day;
	/**
	 * An empty string means no bound chosen. It is sent to the server as is, and the start check
	 * below compares against the end only once endTimeString is non-empty.
	 */
	private String startTimeString = "";
	private String endTimeString = "";
	/**
	 * Millisecond form of the chosen start, used by the end-date check. It stays 0 until a start
	 * is accepted, so with no start set the "start after end" check never rejects an end date.
	 */
	private long startTimeLong = 0;
	private long endTimeLong = 0;
	private DatePicker mDatePicker = null;

	private TextView tv_startTime;
	private TextView tv_endTime;

	/**
	 * Rows handed to the adapter. On page 1 this field is replaced by the server's list object,
	 * and later pages add to whichever list it then holds.
	 */
	private List<MoneyOtherResponse.MoneyOtherList> moneyOtherData = new ArrayList<MoneyOtherResponse.MoneyOtherList>();
	private MoneyOtherAdapter mAdapter;

	@Override
	public int layoutResID() {
		return R.layout.act_money_others;
	}

	@Override
	public void initView() {
		initNavigationBar("其它支出");

		tv_canye = (TextView) findViewById(R.id.act_money_sqg_set_canye_msg);
		tv_all = (TextView) findViewById(R.id.act_money_sqg_set_all_msg);
		myListView = (MyListView) findViewById(R.id.act_money_sqg_set_listview);
		mAdapter = new MoneyOtherAdapter(context);
		myListView.setAdapter(mAdapter);
		myListView.setCanRefresh(true);
		myListView.setCanLoadMore(true);
		// Load-more starts enabled. The response handler switches it off when a page comes back
		// with fewer than 15 items.
		myListView.setAutoLoadMore(true);
		myListView.setOnLoadListener(this);
		myListView.setOnRefreshListener(this);
		myListView.setEndFootVisiable(true);

		initTimeView();
		onRefresh();
	}

	@Override
	public void onRefresh() {
		page = 1;
		getMoneyOther();
	}

	@Override
	public void onLoadMore() {
		page++;
		getMoneyOther();
	}

	private void initTimeView() {

		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);

		// One dialog, starting on today's date, serves both date fields. It is created with no
		// listener because each field registers its own positive button when tapped.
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
				// The buttons are re-registered on every tap so the positive handler matches the
				// field that opened the dialog. The picker keeps the last chosen date between
				// openings.
				mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE,
						"确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								mDatePicker = mDatePickerDialog.getDatePicker();
								int year = mDatePicker.getYear();
								// DatePicker months are zero-based, so index 2 becomes "3". Month
								// and day are not zero-padded, giving strings such as year-3-5.
								int month = mDatePicker.getMonth() + 1;
								int day = mDatePicker.getDayOfMonth();
								String timeString = "";
								timeString = timeString + year + "-" + month
										+ "-" + day;
								long selectedLong = TimeUtil.getLongDate(timeString);
								// A start whose parsed time is not earlier than now is rejected
								// first. It is then checked against the end only if an end has
								// been set. A rejected pick leaves the previous start and the list
								// unchanged.
								if (selectedLong >= System.currentTimeMillis()) {
									showToast("起始时间不能大于当前时间");
								} else if (!endTimeString.equals("")
										&& selectedLong > TimeUtil.getLongDate(endTimeString)) {
									showToast("起始时间不能大于结束时间");
								} else {
									startTimeLong = selectedLong;
									startTimeString = "";
									startTimeString = timeString;
									tv_startTime.setText(startTimeString);
									// Starts over from page 1 so the list and the summary amounts
									// reflect the new range.
									onRefresh();
								}
							}
						});
				// Cancel only closes the dialog. The stored dates are untouched.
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
								endTimeLong = TimeUtil.getLongDate(timeString);
								// endTimeLong is assigned before the checks, and the start
								// comparison uses startTimeLong, which is 0 when no start has been
								// chosen.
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
	 * Builds the request from the shop, user and token stored in MyPerference plus the current
	 * page and date strings, then handles the reply on the response callbacks.
	 */
	private void getMoneyOther() {
		UserDealLogRequest req = new UserDealLogRequest();
		req.setShop_id(MyPerference.getShop_id());
		// This endpoint takes the range through setTime_start/setTime_end. Empty strings are
		// passed when no bound is chosen.
		req.setTime_start(startTimeString);
		req.setTime_end(endTimeString);
		req.setPage(page);
		req.setToken(MyPerference.getUserToken());
		req.setUser_id(MyPerference.getUser_id());
		APIClient.getMoneyOther(req, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Gson gson = new Gson();
				try {
					MoneyOtherResponse resp = gson.fromJson(content,
							MoneyOtherResponse.class);
					if (resp.isSuccess()) {
						// Page 1 replaces both the list and the summary amounts. Later pages only
						// append rows and leave the amounts as they are.
						if (page == 1) {
							moneyOtherData.clear();
							moneyOtherData = resp.getResultInfo().getList();
							double canye = 0.00;
							double yuqi = 0.00;
							double zhejiu = 0.00;
							if (resp.getResultInfo().getData().getMoney() != null){
								// Rounds half-up to two places and converts back to double. For
								// example, 3.456 shows as "3.46", but 3.50 prints as "3.5", and a
								// missing value shows the default "0.0".
								canye = new BigDecimal(resp.getResultInfo().getData().getMoney()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
							}
							if (resp.getResultInfo().getData().getTotal() != null){
								zhejiu = new BigDecimal(resp.getResultInfo().getData().getTotal()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
							}
							Log.i("gg", "c="+canye+"c="+yuqi+"c="+zhejiu);
							tv_canye.setText(canye+"");
							// The total is prefixed with a currency sign, while the first amount
							// is shown as a bare number.
							tv_all.setText("￥"+zhejiu);
						} else {
							moneyOtherData.addAll(resp.getResultInfo().getList());
						}
						// The adapter receives the same list object after every page, whether it
						// was replaced or appended to.
						mAdapter.setList(moneyOtherData);
						if (moneyOtherData.size() == 0){
							showNoMessageView(R.string.no_message, R.drawable.img_no_order);
						} else {
							hideNoMessageView();
						}
						// A page shorter than 15 items is taken as the last one. An empty page
						// therefore also stops further load-more calls until the next refresh.
						if (resp.getResultInfo().getList().size() < 15) {
							myListView.setCanLoadMore(false);
						} else {
							myListView.setCanLoadMore(true);
						}
					}
				} catch (Exception e) {
					// Any exception in parsing or reading the reply, including a null field along
					// the chain, ends up here. The list keeps its previous contents and a toast is
					// shown.
					Log.e("gg", "parse failed", e);
					showToast("数据加载失败");
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after success or failure in AsyncHttpResponseHandler, so both the refresh
				// and load-more indicators are always cleared whichever one started the request.
				myListView.onRefreshComplete();
				myListView.onLoadMoreComplete();
			}
		});

	}
}

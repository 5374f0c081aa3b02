/*
 * Shows the shop balance and a paged, pull-to-refresh list of money records. The list is filtered
 * by a radio choice and an optional start/end date range. initView wires the views and list
 * callbacks, builds the date pickers, then triggers a first refresh. Refresh, radio changes and
 * accepted date picks reset the page to 1, and load-more raises it; all of these go through
 * getShopMoney, which sends the checked button's type with the current page and date strings. The
 * reply either replaces or extends shopMoneyData, which is handed to mAdapter, and the reply's
 * size decides whether more pages may be loaded.
 */
package com.bj.ruiqi.icpos.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.MineShopMoneyAdapter;
import com.bj.ruiqi.icpos.adapter.MineShopMoneySQGAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.ReturnOrderListRequest;
import com.bj.ruiqi.icpos.http.net.ShopMoneyRespose;
import com.bj.ruiqi.icpos.http.net.SqgRurnInResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.TimeUtil;
import com.bj.ruiqi.icpos.view.MyListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 门店收入钱明细
 */
public class ShopMoneyActivty extends HFBaseActivity implements
		RadioGroup.OnCheckedChangeListener, MyListView.OnLoadMoreListener,
		MyListView.OnRefreshListener {

	/**
	 * Layout resource for this screen; every id looked up in initView and initTimeView must exist
	 * in it.
	 */
	@Override
	public int layoutResID() {
		return R.layout.act_shop_money;
	}

	private TextView tv_OrderNum;// 门店余额
	private RadioGroup rg;
	private RadioButton leftRadioButton;// 收入
	private RadioButton rightRadioButton;// 上缴

	private MyListView myListView;
	private MineShopMoneyAdapter mAdapter;
	private MineShopMoneySQGAdapter mAdapter_SQG;
	/**
	 * Page number sent with each request, starting at 1; reset to 1 on refresh and raised by one
	 * per load-more.
	 */
	private int page = 1;

	private DatePickerDialog mDatePickerDialog = null;
	/**
	 * Empty until a date is accepted; these strings are sent as-is as time_start and time_end, so
	 * the first load carries empty bounds.
	 */
	private String startTimeString = "";// 开始时间string
	private String endTimeString = "";// 结束时间string
	/**
	 * Stays 0 until a start date is accepted, so an end date is never rejected for preceding the
	 * start when no start has been set.
	 */
	private long startTimeLong = 0;// 开始时间long
	private long endTimeLong = 0;// 结束时间long
	private Calendar calendar;// 用于获取当前时间
	private int year, month, day;// 获取当前年月日
	private DatePicker mDatePicker = null;// 开始日期选择

	private TextView tv_startTime, tv_endTime;
	private RelativeLayout startTime_layout, endTime_layout;

	/**
	 * Rows currently shown; replaced by the reply list on page 1 and appended to on later pages.
	 */
	private List<ShopMoneyRespose.ShopMoneyResultInfo> shopMoneyData = new ArrayList<ShopMoneyRespose.ShopMoneyResultInfo>();// 收入
	private List<SqgRurnInResponse.SqgRurnInData> sqgMoneyData = new ArrayList<SqgRurnInResponse.SqgRurnInData>();// 收钱吧

	@Override
	public void initView() {
		tv_OrderNum = (TextView) findViewById(R.id.act_shop_money_orderNum);
		rg = (RadioGroup) findViewById(R.id.act_shop_money_rg);
		leftRadioButton = (RadioButton) findViewById(R.id.act_shop_money_rb1);
		rightRadioButton = (RadioButton) findViewById(R.id.act_shop_money_rb2);
		myListView = (MyListView) findViewById(R.id.act_shop_money_listview);
		mAdapter = new MineShopMoneyAdapter(context);
		mAdapter_SQG = new MineShopMoneySQGAdapter(context);

		myListView.setAdapter(mAdapter);

		rg.setOnCheckedChangeListener(this);
		// The balance is read from stored preferences once here; the list requests below do not
		// update it.
		tv_OrderNum.setText("门店余额：￥" + MyPerference.getMoney());

		initNavigationBar("门店余额");

		leftRadioButton.setText("收入");
		rightRadioButton.setText("上缴");

		myListView.setCanRefresh(true);
		myListView.setCanLoadMore(true);
		myListView.setAutoLoadMore(true);
		myListView.setOnLoadListener(this);
		myListView.setOnRefreshListener(this);
		myListView.setEndFootVisiable(true);
		initTimeView();
		// Loads page 1 for whichever button is checked in the layout; if neither is checked, no
		// request is made.
		onRefresh();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Switching between income and handed-in reloads from page 1 with the new type.
		onRefresh();
	}

	@Override
	public void onRefresh() {
		page = 1;

		// Income rows are requested as type 3 and handed-in rows as type 2; the same request path
		// and adapter serve both.
		if (leftRadioButton.isChecked())
			getShopMoney(3);
		if (rightRadioButton.isChecked())
			getShopMoney(2);

	}

	@Override
	public void onLoadMore() {
		// The page is raised before the request, and the request keeps that value so its reply
		// can tell a first page from an appended one.
		page = page + 1;
		if (leftRadioButton.isChecked())
			getShopMoney(3);
		if (rightRadioButton.isChecked())
			getShopMoney(2);
	}

	/**
	 * 初始化startTimeView数据
	 */
	private void initTimeView() {
		// 获取日历实例
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		// One dialog, created on today's date, is shared by both date fields, so it opens on
		// whatever date was last picked in either.
		mDatePickerDialog = new DatePickerDialog(ShopMoneyActivty.this,
				AlertDialog.THEME_HOLO_LIGHT, null, year, month, day);
		Log.i("gg", "月=" + (month));
		tv_startTime = (TextView) findViewById(R.id.layout_startTime_msg);
		tv_endTime = (TextView) findViewById(R.id.layout_endTime_msg);
		startTime_layout = (RelativeLayout) findViewById(R.id.layout_start_time_layout);
		endTime_layout = (RelativeLayout) findViewById(R.id.layout_end_time_layout);

		startTime_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 确定按钮
				mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE,
						"确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// 选择日期控件
								mDatePicker = mDatePickerDialog.getDatePicker();
								int year = mDatePicker.getYear();
								// DatePicker months are 0-based, so picker month 0 becomes 1; no
								// zero padding is added, giving strings such as year-1-5.
								int monthOfYear = mDatePicker.getMonth() + 1;
								int dayOfMonth = mDatePicker.getDayOfMonth();
								String time = "";
								time = year + "-" + monthOfYear + "-"
										+ dayOfMonth;
								long pickedStart = TimeUtil.getLongDate(time);
								// A start at or after the current moment is rejected; the check
								// against the end date applies only once an end date is set.
								if (pickedStart >= System.currentTimeMillis()) {
									showToast("起始时间不能大于当前时间");
								} else if (!"".equals(endTimeString)
										&& pickedStart > TimeUtil.getLongDate(endTimeString)) {
									showToast("起始时间不能大于结束时间");
								} else {
									startTimeLong = pickedStart;
									startTimeString = "";
									startTimeString = time;
									tv_startTime.setText(startTimeString);
									// Accepting a start date reloads from page 1 with the new
									// range.
									onRefresh();
								}

							}
						});
				// 取消按钮
				mDatePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
						"取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								mDatePickerDialog.dismiss(); // 取消按钮
							}
						});
				mDatePickerDialog.show();
			}
		});

		endTime_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 确定按钮
				mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE,
						"确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// 选择日期控件
								DatePicker mDatePicker = mDatePickerDialog
										.getDatePicker();
								int year = mDatePicker.getYear();
								int monthOfYear = mDatePicker.getMonth() + 1;
								int dayOfMonth = mDatePicker.getDayOfMonth();
								String time = "";
								time = year + "-" + monthOfYear + "-"
										+ dayOfMonth;
								endTimeLong = TimeUtil.getLongDate(time);
								// The end must be before the current moment and not before the
								// stored start in milliseconds; a start equal to the end passes.
								if (endTimeLong >= System.currentTimeMillis()) {
									showToast("结束时间不能大于当前时间");
								} else if (startTimeLong > endTimeLong) {
									showToast("起始时间不能大于结束时间");
								} else {
									endTimeString = "";
									endTimeString = time;
									tv_endTime.setText(endTimeString);
									// Accepting an end date reloads from page 1 with the new
									// range.
									onRefresh();
								}
							}
						});
				// 取消按钮
				mDatePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
						"取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								mDatePickerDialog.dismiss(); // 取消按钮
							}
						});
				mDatePickerDialog.show();
			}
		});

	}

	/**
	 * 门店余额
	 */
	private void getShopMoney(final int type) {

		ReturnOrderListRequest mRequest = new ReturnOrderListRequest();
		mRequest.setMobile(MyPerference.getPhone_num());
		mRequest.setShop_id(MyPerference.getShop_id());
		mRequest.setTime_start(startTimeString);
		mRequest.setTime_end(endTimeString);
		mRequest.setType(type + "");
		mRequest.setPage(page);
		// Captured because page can change through a refresh or another load-more before this
		// reply arrives; the reply must use the page it asked for.
		final int requestPage = page;
		mRequest.setToken(MyPerference.getUserToken());
		mRequest.setUser_id(MyPerference.getUser_id());
		APIClient.getShopMoney(mRequest, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Gson gson = new Gson();
				ShopMoneyRespose mResponse;
				try {
					// Any parse failure or exception while handling is caught and ignored, leaving
					// the list as it was; onFinish still ends the refresh and load-more
					// indicators.
					mResponse = gson.fromJson(content, ShopMoneyRespose.class);
					if (mResponse.isSuccess()) {
						if (requestPage == 1) {
							shopMoneyData.clear();
							shopMoneyData = mResponse.getResultInfo();

						} else {
							shopMoneyData.addAll(mResponse.getResultInfo());

						}
						mAdapter.setType(type);
						mAdapter.setList(shopMoneyData);

						// An empty first page shows the no-records view; an empty later page
						// leaves the existing rows in place and hides it.
						if (shopMoneyData.size() == 0) {
							showNoMessageView(R.string.no_message,
									R.drawable.img_no_order);
						} else {
							hideNoMessageView();
						}

						// A reply with fewer than 15 rows marks the last page: for example, 15
						// rows keep load-more on, while 7 turn it off.
						if (mResponse.getResultInfo().size() < 15) {
							myListView.setCanLoadMore(false);
						} else {
							myListView.setCanLoadMore(true);
						}
					}

				} catch (Exception e) {
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after success or failure, so both indicators are cleared whichever action
				// started the request.
				myListView.onRefreshComplete();
				myListView.onLoadMoreComplete();
			}
		});
	}
}

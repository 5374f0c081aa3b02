/*
 * Shows a shop's deposit income and spending records as a paged, pull-to-refresh list that can be
 * narrowed to a start and an end date. initView binds the views and hides the tab bar and search
 * bar. It also sets up one shared date dialog and then loads page 1. Every reload goes through
 * onRefresh or onLoadMore, which set the page field and call getMoneyDeposit. Its response handler
 * fills the list, updates the two totals on page 1, and steps page back when a later page does not
 * load. Each accepted date is kept twice: as text sent to the server, and as a millisecond value
 * used for the range checks.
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
import com.bj.ruiqi.icpos.adapter.FunMoneyDepositLogListviewAdapter;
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

public class FunMoneyDepositLogActivity extends HFBaseActivity implements MyListView.OnLoadMoreListener, MyListView.OnRefreshListener {

	/**
	 * Page number sent with the next request. onRefresh resets it to 1, onLoadMore raises it, and
	 * the response handler lowers it again when a page above 1 fails while it is still the latest
	 * request.
	 */
	private int page = 1;

	private TextView tv_startTime, tv_endTime;

	private DatePickerDialog mDatePickerDialog = null;

	private LinearLayout btn_top_left_layout,
	btn_top_right_layout, layout_rg;

	private TextView btn_top_left_msg, btn_top_left_text;

	private TextView btn_top_right_msg, btn_top_right_text;

	/**
	 * Dates as sent to the server, in the unpadded year-month-day text built by the dialog
	 * handlers. They stay empty until a date is accepted, so requests before that carry empty time
	 * bounds.
	 */
	private String startTimeString = "";
	private String endTimeString = "";

	/**
	 * startTimeLong stays 0 until a start date is accepted, so the end-date check against it passes
	 * when there is no start date.
	 */
	private long startTimeLong = 0, endTimeLong = 0;

	private ImageView btn_search ;

	private String searchString ;

	private EditText mEditText_search ;

	private DatePicker mDatePicker = null ;

	/**
	 * Items currently shown. The page 1 result replaces this list and later pages are appended to
	 * it; the list is handed to the adapter after each successful response.
	 */
	private List<MoneyDepositBean> data = new ArrayList<MoneyDepositBean>();

	private FunMoneyDepositLogListviewAdapter mAdapter;

	private MyListView myListView;

	private RadioGroup rg ;

	private LinearLayout layout_search ;

	private RadioButton radioButton_left ,radioButton_center1 ,radioButton_center2 ,radioButton_center3 ,radioButton_right ;

	private View view_center1 ,view_center2 ,view_center3 ;

	@Override
	public int layoutResID() {

		return R.layout.act_fun_money_add_buy_log;
	}

	@Override
	public void initView() {


		btn_top_left_layout = (LinearLayout) findViewById(R.id.include_top_button_left_layout);
		
		btn_top_left_msg = (TextView) findViewById(R.id.include_top_button_left_msg);
		
		btn_top_left_text = (TextView) findViewById(R.id.include_top_button_left_text);
		
		btn_top_right_layout = (LinearLayout) findViewById(R.id.include_top_button_right_layout);

		btn_top_right_msg = (TextView) findViewById(R.id.include_top_button_right_msg);
		
		btn_top_right_text = (TextView) findViewById(R.id.include_top_button_right_text);
		
		btn_top_left_text.setText("押金收入总额");
		
		btn_top_right_text.setText("押金支出总额");

		initTimeView();

		myListView = (MyListView) findViewById(R.id.act_fun_money_yingfu_listview);

		mAdapter = new FunMoneyDepositLogListviewAdapter(context);

		myListView.setAdapter(mAdapter);

		initNavigationBar("押金收支记录");

		myListView.setCanRefresh(true);

		myListView.setCanLoadMore(true);

		myListView.setAutoLoadMore(true);

		myListView.setOnLoadListener(this);

		myListView.setOnRefreshListener(this);

		myListView.setEndFootVisiable(true);

		initTab() ;

		// Loads page 1 only after every view and listener is set, because the response handler
		// writes to the list view and to the total labels.
		onRefresh();

	}


	private void initTab(){

		layout_rg = (LinearLayout) findViewById(R.id.includ_order_tab) ;
		
		layout_rg.setVisibility(View.GONE);
		
		rg = (RadioGroup) findViewById(R.id.include_tab_rg) ;

		LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) rg.getLayoutParams(); //取控件当前的布局参数
		
		linearParams.width = 600;// 控件的宽强制设成600
		
		rg.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
		
		radioButton_left = (RadioButton) findViewById(R.id.include_tab_radioButton_left);
		
		radioButton_center1 = (RadioButton) findViewById(R.id.include_tab_radioButton_center1) ;
		
		radioButton_center2 = (RadioButton) findViewById(R.id.include_tab_radioButton_center2) ;
		
		radioButton_center3 = (RadioButton) findViewById(R.id.include_tab_radioButton_center3) ;
		
		radioButton_right = (RadioButton) findViewById(R.id.include_tab_radioButton_right) ;
		
		view_center1 = findViewById(R.id.include_tab_view_center1) ;
		
		view_center2 = findViewById(R.id.include_tab_view_center2) ;
		
		view_center3 = findViewById(R.id.include_tab_view_center3) ;
		
		radioButton_center1.setVisibility(View.GONE);
		
		radioButton_center2.setVisibility(View.GONE);
		
		radioButton_center3.setVisibility(View.GONE);
		
		view_center1.setVisibility(View.GONE);
		
		view_center2.setVisibility(View.GONE);
		
		view_center3.setVisibility(View.GONE);
		
		radioButton_left.setText("充值记录");
		
		radioButton_right.setText("消费记录");

		// Any tab change restarts the list from page 1 through onRefresh.
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				onRefresh();
			}
		});

		initSearch() ;

	}


	private void initSearch(){

		layout_search = (LinearLayout) findViewById(R.id.include_search_layout) ;
		
		layout_search.setVisibility(View.GONE);
		
		mEditText_search = (EditText) findViewById(R.id.include_search_layout_et) ;
		
		btn_search = (ImageView) findViewById(R.id.include_search_layout_img) ;

		btn_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				searchString = mEditText_search.getText().toString().trim() ;

				onRefresh();
			}
		});
	}

	@Override
	public void onRefresh() {
		// Starting over at 1 makes the handler replace the list and the totals instead of
		// appending.
		page = 1;

		getMoneyDeposit();

	}

	@Override
	public void onLoadMore() {

		// Raised before the request is sent so the response can be matched to it. The handler
		// lowers it again if this page fails while it is still the latest.
		page++;
		getMoneyDeposit();

	}

	private void initTimeView() {

		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// One dialog serves both date fields. Each field's click handler installs its own OK and
		// cancel buttons before show(), so the field tapped last decides what OK does. The date
		// listener is null because the OK buttons read the picker directly.
		mDatePickerDialog = new DatePickerDialog(FunMoneyDepositLogActivity.this, DatePickerDialog.THEME_HOLO_LIGHT, null, year, month, day);

		tv_startTime = (TextView) findViewById(R.id.layout_startTime_msg);
		
		tv_endTime = (TextView) findViewById(R.id.layout_endTime_msg);

		// startTime时间布局
		RelativeLayout startTime_layout = (RelativeLayout) findViewById(R.id.layout_start_time_layout);
		startTime_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定",

						new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						mDatePicker = mDatePickerDialog.getDatePicker();
						int year = mDatePicker.getYear();
						// DatePicker months are 0-based, so month index 2 becomes 3. With day 5
						// the text is the year followed by -3-5, with no zero padding.
						int monthOfYear = mDatePicker.getMonth() + 1;
						int dayOfMonth = mDatePicker.getDayOfMonth();

						String str = "";

						str += year + "-" + monthOfYear + "-" + dayOfMonth;

						long pickedStart = TimeUtil.getLongDate(str);

						// A start at or after the current moment is rejected. So is a start later
						// than an accepted end, though an equal start and end pass. A rejected
						// pick leaves the earlier start and the list unchanged.
						if (pickedStart >= System.currentTimeMillis()) {
							showToast("起始时间不能大于当前时间");
						} else if (endTimeLong != 0 && pickedStart > endTimeLong) {
							showToast("起始时间不能大于结束时间");
						} else {
							// Both forms are updated together so the range checks and the request
							// use the same date; the list then reloads from page 1.
							startTimeLong = pickedStart;
							startTimeString = "";

							startTimeString = str;
							tv_startTime.setText(startTimeString);
							onRefresh() ;
						}

					}
				});

				mDatePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
						new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						mDatePickerDialog.dismiss();
					}
				});
				mDatePickerDialog.show();

			}
		});

		// endTime时间布局
		RelativeLayout endTime_layout = (RelativeLayout) findViewById(R.id.layout_end_time_layout);
		endTime_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定",

						new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						DatePicker mDatePicker2 = mDatePickerDialog.getDatePicker();
						int year = mDatePicker2.getYear();
						int monthOfYear = mDatePicker2.getMonth() + 1;
						int dayOfMonth = mDatePicker2.getDayOfMonth();

						String str = "";

						str += year + "-" + monthOfYear + "-" + dayOfMonth;

						long pickedEnd = TimeUtil.getLongDate(str);

						// These are the start-date rules mirrored: an end at or after now, or one
						// earlier than the accepted start, only shows a toast and changes nothing.
						if (pickedEnd >= System.currentTimeMillis()) {
							showToast("结束时间不能大于当前时间");
						} else if (startTimeLong > pickedEnd) {
							showToast("起始时间不能大于结束时间");
						} else {
							endTimeLong = pickedEnd;
							endTimeString = "";

							endTimeString = str;
							tv_endTime.setText(endTimeString);
							onRefresh() ;
						}

					}
				});

				mDatePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
						new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						mDatePickerDialog.dismiss();
					}
				});
				mDatePickerDialog.show();

			}
		});



	}

	private void getMoneyDeposit() {
		UserDealLogRequest request = new UserDealLogRequest();
		request.setShop_id(MyPerference.getShop_id());
		request.setTime_start(startTimeString);
		request.setTime_end(endTimeString);
		request.setPage(page);
		request.setToken(MyPerference.getUserToken());
		request.setUser_id(MyPerference.getUser_id());
		// Captured so the callbacks know which page this response answers, because page can change
		// while the request is in flight.
		final int requestPage = page;

		APIClient.getMoneyDeposit(request, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// A later-page response is dropped when another refresh or load-more has moved
				// page on since it was sent; page 1 responses are never dropped here. Example:
				// load-more sends page 3, a refresh then resets page to 1, and the page 3 result
				// is ignored.
				if (requestPage > 1 && requestPage != page) {
					return;
				}
				Gson gson = new Gson();
				try {

					// Any exception in parsing or in the handling below is caught and reported.
					// The list is left as it was, and onFinish still stops the indicators.
					MoneyDepositResponse response = gson.fromJson(content, MoneyDepositResponse.class);
					if (response.isSuccess()) {

						// Only the first page refreshes the two totals and replaces the list;
						// later pages append to it.
						if (requestPage == 1) {
							btn_top_left_msg.setText("￥" + response.getResultInfo().getDataTotal());
							btn_top_right_msg.setText("￥" + response.getResultInfo().getDepositTotal());
							data.clear();
							data = response.getResultInfo().getData();
						} else {
							data.addAll(response.getResultInfo().getData());
						}
						mAdapter.setList(data);

						// 一页不足15条时不再加载更多
						if (response.getResultInfo().getData().size() < 15) {
							myListView.setCanLoadMore(false);
						} else {
							myListView.setCanLoadMore(true);
						}
						if (data.size() == 0) {
							showNoMessageView(R.string.no_message, R.drawable.img_no_order);
						} else {
							hideNoMessageView();
						}

					} else if (page == requestPage && page > 1) {
						// Steps back only while this request is still the latest and above 1, so
						// the next load-more asks for the same page again. Example: page goes from
						// 2 to 3, that load fails, page returns to 2, and the next load-more
						// requests 3 again.
						page--;
					}

				} catch (Exception e) {
					if (page == requestPage && page > 1) {
						page--;
					}
					showToast("数据加载失败");
				}

			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// Network failures take the same step back as an unsuccessful response.
				if (page == requestPage && page > 1) {
					page--;
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after both success and failure, so both indicators stop, whichever one
				// started the request.
				myListView.onRefreshComplete();
				myListView.onLoadMoreComplete();
			}

		});
	}

}

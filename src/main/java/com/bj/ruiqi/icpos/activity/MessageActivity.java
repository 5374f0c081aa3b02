/*
 * Shows a paged, pull-to-refresh list of messages for the stored shop and user, filtered by an
 * optional start and end date. The right bar button opens the send screen, and tapping a row opens
 * its detail screen. onRefresh and onLoadMore set the shared page counter and call getMessage. Its
 * response handler either replaces or extends messageData, updates the empty-state views and
 * switches load-more on or off. Each accepted date pick calls onRefresh again, so the list
 * restarts from page 1 under the new range.
 */
package com.bj.ruiqi.icpos.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.MessageAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.MessageBean;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.MessageRequest;
import com.bj.ruiqi.icpos.http.net.MessageResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.TimeUtil;
import com.bj.ruiqi.icpos.view.MyListView;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 功能介绍：消息通知
 */
public class MessageActivity extends HFBaseActivity implements
		MyListView.OnRefreshListener, MyListView.OnLoadMoreListener,
		AdapterView.OnItemClickListener {

	/**
	 * Page number sent with the next request. Page 1 replaces the list rather than extending it,
	 * and a failed later page steps this back down by one.
	 */
	private int page = 1;
	private MyListView myListView; // 消息列表
	private MessageAdapter mAdapter; // 消息Adapter
	private TextView tv_no_message;// 没有消息提示
	/**
	 * Rows given to the adapter. On page 1 it is replaced by the response's own list object, later
	 * pages append to it, and onItemClick indexes into it.
	 */
	private List<MessageBean> messageData = new ArrayList<MessageBean>();

	private DatePickerDialog mDatePickerDialog = null;// 日历
	/**
	 * Picked dates as year-month-day strings without zero padding. Both stay empty until a date is
	 * accepted and are sent in every request as they are.
	 */
	private String startTimeString = ""; // 开始时间字符串
	private String endTimeString = ""; // 结束时间字符串
	/**
	 * Millisecond values of the picked dates, used only to compare the start against the end.
	 */
	private long startTimeLong = 0L; // 开始时间
	private long endTimeLong = 0L; // 结束时间
	private RelativeLayout startTime_layout, endTime_layout; // 开始时间和结束时间按钮
	private TextView tv_startTime, tv_endTime; // 开始时间和结束时间显示
	private DatePicker mDatePicker = null;
	private Calendar calendar;
	private int year, month, day;

	@Override
	public int layoutResID() {
		return R.layout.act_massage;
	}

	@Override
	public void initView() {
		initNavigationBar("消息通知");
		getRightTvLin("发布").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MessageActivity.this,
						MessageSendActivtiy.class);
				startActivity(intent);

			}
		});
		this.myListView = (MyListView) findViewById(R.id.act_message_listview);
		this.tv_no_message = (TextView) findViewById(R.id.act_message_no_message_tv);
		this.mAdapter = new MessageAdapter(this);
		this.myListView.setAdapter(this.mAdapter);
		// Refresh, load-more and auto load-more all start enabled; getMessage later turns
		// load-more off when a page comes back short.
		this.myListView.setCanRefresh(true);
		this.myListView.setCanLoadMore(true);
		this.myListView.setAutoLoadMore(true);
		this.myListView.setOnRefreshListener(this);
		this.myListView.setOnLoadListener(this);
		this.myListView.setEndFootVisiable(true);
		this.myListView.setOnItemClickListener(this);
		// The date views are bound before the first load, since onRefresh sends startTimeString
		// and endTimeString.
		this.initTimeView();
		// Loads page 1 right away so the list is filled on first display.
		this.onRefresh();
	}

	/**
	 * 获取消息列表
	 */
	private void getMessage() {

		MessageRequest request = new MessageRequest();
		request.setShop_id(MyPerference.getShop_id());
		request.setUser_id(MyPerference.getUser_id());
		request.setStart_time(startTimeString);
		request.setEnd_time(endTimeString);
		request.setToken(MyPerference.getUserToken());
		request.setPage(page);
		// Captures the page this request asked for. Because page is a field, a refresh or another
		// load-more can change it before the reply arrives, so the handlers compare the two before
		// undoing an increment.
		final int requestPage = page;
		APIClient.getMessage(request, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Gson gson = new Gson();
				MessageResponse messageResponse = null;
				try {
					messageResponse = gson.fromJson(content,
							MessageResponse.class);
				} catch (JsonParseException e) {
					// A parse failure leaves messageResponse null, which falls through to the page
					// rollback below.
					Log.e("gg", "message parse", e);
				}
				if (messageResponse != null && messageResponse.isSuccess()) {
					// Page 1 covers the first load, a pull-down refresh and a new date, and it
					// replaces all rows and resets the empty hint; any later page appends.
					if (requestPage == 1) {
						messageData.clear();
						messageData = messageResponse.getResultInfo().getData();
						if (messageData.size() == 0) {
							tv_no_message.setVisibility(View.VISIBLE);
						} else {
							tv_no_message.setVisibility(View.GONE);
						}
						myListView.setCanLoadMore(true);
					} else {
						messageData.addAll(messageResponse.getResultInfo()
								.getData());
					}
					mAdapter.setList(messageData);
					if (messageData.size() == 0) {
						showNoMessageView(R.string.no_message,
								R.drawable.img_no_order);
					} else {
						hideNoMessageView();
					}
					// 每页15条，不足一页时不再加载更多
					if (messageResponse.getResultInfo().getData().size() < 15) {
						myListView.setCanLoadMore(false);
					} else {
						myListView.setCanLoadMore(true);
					}

				} else if (page == requestPage && page > 1) {
					page--;
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// Same rollback as for an unsuccessful reply, so a dropped connection does not
				// skip a page.
				if (page == requestPage && page > 1) {
					page--;
				}
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after both success and failure, so the footer and header loading states
				// always end.
				myListView.onLoadMoreComplete();
				myListView.onRefreshComplete();
			}
		});
	}

	@Override
	public void onRefresh() {
		// Going back to page 1 makes getMessage replace the rows instead of appending.
		page = 1;
		getMessage();
	}

	@Override
	public void onLoadMore() {
		// Advances before requesting; getMessage's handlers undo this if the page is not
		// delivered.
		page++;
		getMessage();
	}

	// 初始化日历控件
	private void initTimeView() {
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH); // 从0~11代表1~12月
		day = calendar.get(Calendar.DAY_OF_MONTH);

		// The dialog opens on today's date, and this one instance serves both the start picker and
		// the end picker.
		mDatePickerDialog = new DatePickerDialog(this,
				AlertDialog.THEME_HOLO_LIGHT, null, year, month, day);
		Log.i("gg", "月=" + month);
		tv_startTime = (TextView) findViewById(R.id.layout_startTime_msg);
		tv_endTime = (TextView) findViewById(R.id.layout_endTime_msg);
		startTime_layout = (RelativeLayout) findViewById(R.id.layout_start_time_layout);
		endTime_layout = (RelativeLayout) findViewById(R.id.layout_end_time_layout);
		startTime_layout.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// The buttons are rebound on every click, so whichever layout was tapped last
				// decides what the positive button does.
				mDatePickerDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								mDatePicker = mDatePickerDialog.getDatePicker();
								int year = mDatePicker.getYear();
								// DatePicker months are zero-based, so picker month 2 becomes 3
								// and the string reads year-3-day.
								int month = mDatePicker.getMonth() + 1;
								int day = mDatePicker.getDayOfMonth();
								String s = "";
								s = s + year + "-" + month + "-" + day;
								long pickedLong = TimeUtil.getLongDate(s);
								// A start at or after the current moment is rejected, and so is
								// one after an already chosen end; with no end chosen only the
								// first check applies.
								if (pickedLong >= System.currentTimeMillis()) {
									showToast("起始时间不能大于当前时间");
								} else if (!"".equals(endTimeString)
										&& pickedLong > TimeUtil.getLongDate(endTimeString)) {
									showToast("起始时间不能大于结束时间");
								} else {
									startTimeLong = pickedLong;
									startTimeString = "";
									startTimeString = s;
									tv_startTime.setText(startTimeString);
									// An accepted start reloads from page 1 under the new range.
									onRefresh();
								}
							}
						});
				mDatePickerDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								mDatePickerDialog.dismiss();
							}
						});
				mDatePickerDialog.show();
			}
		});
		endTime_layout.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				mDatePickerDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								DatePicker mDatePicker = mDatePickerDialog
										.getDatePicker();
								int year = mDatePicker.getYear();
								int month = mDatePicker.getMonth() + 1;
								int day = mDatePicker.getDayOfMonth();
								String s = "";
								s = s + year + "-" + month + "-" + day;
								endTimeLong = TimeUtil.getLongDate(s);
								// The end is checked against the current moment and against
								// startTimeLong. startTimeLong is 0 until a start is accepted, so
								// with no start any past end passes.
								if (endTimeLong >= System.currentTimeMillis()) {
									showToast("结束时间不能大于当前时间");
								} else {
									if (startTimeLong > endTimeLong) {
										showToast("起始时间不能大于结束时间");
									} else {
										endTimeString = "";
										endTimeString = s;
										tv_endTime.setText(endTimeString);
										// An accepted end reloads from page 1, just as an accepted
										// start does.
										onRefresh();
									}
								}
							}
						});
				mDatePickerDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								mDatePickerDialog.dismiss();
							}
						});
				mDatePickerDialog.show();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, MessageDatlisActivity.class);
		// Position is shifted down by one before indexing, so list position 1 shows messageData
		// element 0. The bean travels as a Serializable extra under the key the detail screen
		// reads.
		intent.putExtra("messageBean", messageData.get(position - 1));
		startActivity(intent);
	}
	
}

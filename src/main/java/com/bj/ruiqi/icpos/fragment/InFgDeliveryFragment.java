/*
 * Shows a pageable, pull-to-refresh list of delivery orders filtered by an optional start and end
 * date, and opens a detail screen for a tapped row or an add screen from a button. Refresh,
 * load-more, resume and every accepted date pick all go through getDeliveryList, which sends the
 * current page and date strings and then merges the reply into ListData. The fields page,
 * startTimeString, endTimeString and ListData are shared between the UI callbacks and the
 * asynchronous response handler. initView must run before any request, because the response
 * handler writes into mAdapter and myListView.
 */
package com.bj.ruiqi.icpos.fragment;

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
import com.bj.ruiqi.icpos.activity.AddDeliveryActivity;
import com.bj.ruiqi.icpos.activity.DeliveryDetailsActivty;
import com.bj.ruiqi.icpos.adapter.InFgDeliveryAdapter;
import com.bj.ruiqi.icpos.base.BaseFragment;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.DeliveryListResponse;
import com.bj.ruiqi.icpos.http.net.ReturnOrderListRequest;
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

public class InFgDeliveryFragment extends BaseFragment implements
		TextView.OnEditorActionListener, View.OnClickListener,
		MyListView.OnRefreshListener, MyListView.OnLoadMoreListener {

	private View mView = null;
	private TextView tv_addDelivery;
	private EditText et_search;
	private ImageView img_search;
	private MyListView myListView;
	/**
	 * Page number of the next request, 1-based; a refresh resets it to 1 and a load-more raises it
	 * before the request is sent.
	 */
	private int page = 1;
	private InFgDeliveryAdapter mAdapter;
	private DatePickerDialog mDatePickerDialog = null;
	/**
	 * Date filters sent to the server as year-month-day without zero padding; an empty string
	 * means that bound is not set.
	 */
	private String startTimeString = "", endTimeString = "";
	private Calendar calendar;
	private int year;
	private int month;
	private int day;
	/**
	 * Epoch values of the chosen bounds, used only for the ordering checks; startTimeLong stays 0
	 * until a start date is accepted, so any end date passes the start-before-end check until
	 * then.
	 */
	private long startTimeLong = 0, endTimeLong = 0;
	private TextView tv_startTime;
	private TextView tv_endTime;
	private RelativeLayout startTime_layout;
	private RelativeLayout endTime_layout;
	private DatePicker mDatePicker = null;
	/**
	 * Rows currently shown; page 1 replaces this list and later pages append to it, and the
	 * row-click handler reads it by position.
	 */
	private List<DeliveryListResponse.DeliveryListResultInfo> ListData = new ArrayList<DeliveryListResponse.DeliveryListResultInfo>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle bundle) {
		// The inflated view is kept across view recreation; a view can have only one parent, so it
		// is detached from the old container before it is returned again.
		if (mView != null) {
			if (mView.getParent() != null) {
				((ViewGroup) mView.getParent()).removeView(mView);
			}
			return mView;
		}
		mView = inflater
				.inflate(R.layout.fragment_infg_delivery, topContentView);
		getTitleLayout().setVisibility(View.GONE);
		initView();
		initTimeView();
		return mView;
	}

	private void initView() {
		tv_addDelivery = (TextView) mView
				.findViewById(R.id.frg_infg_delivery_addDelivery);
		et_search = (EditText) mView
				.findViewById(R.id.frg_infg_delivery_search_et);
		img_search = (ImageView) mView
				.findViewById(R.id.frg_infg_delivery_search_img);
		myListView = (MyListView) mView
				.findViewById(R.id.frg_infg_delivery_listview);
		mAdapter = new InFgDeliveryAdapter(getActivity());
		myListView.setAdapter(mAdapter);

		et_search.setOnEditorActionListener(this);
		tv_addDelivery.setOnClickListener(this);
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						DeliveryDetailsActivty.class);
				// The clicked position is offset by one from the data index, so position 1 opens
				// ListData.get(0).
				intent.putExtra("OrderInfo",
						ListData.get(position - 1));
				startActivity(intent);
			}
		});
		myListView.setCanRefresh(true);
		myListView.setCanLoadMore(true);
		myListView.setAutoLoadMore(true);
		myListView.setOnLoadListener(this);
		myListView.setOnRefreshListener(this);
		myListView.setEndFootVisiable(true);
		// Loads the first page as soon as the list is wired up.
		onRefresh();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads page 1 each time the fragment resumes, so orders added in AddDeliveryActivity
		// show up on return.
		onRefresh();
	}

	@Override
	public void onRefresh() {
		page = 1;
		getDeliveryList();
	}

	@Override
	public void onLoadMore() {
		// Advances the page before the request; getDeliveryList rolls it back if that page fails.
		page++;
		getDeliveryList();
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) { // 点击键盘后
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 隐藏输入法
			InputMethodManager manager = ((InputMethodManager) et_search
					.getContext().getSystemService(
							Context.INPUT_METHOD_SERVICE));
			// Hides the keyboard for the search action and reports the action as handled; no
			// request is made here.
			manager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
					.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			handled = true;
		}
		return handled;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.frg_infg_delivery_addDelivery:
			startActivity(new Intent(getActivity(), AddDeliveryActivity.class));
			break;

		default:
			break;
		}

	}

	private void initTimeView() {

		calendar = Calendar.getInstance();

		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);

		// A single dialog serves both bounds; each layout click reinstalls the button listeners,
		// so the positive button applies to whichever bound opened it.
		mDatePickerDialog = new DatePickerDialog(getActivity(),
				DatePickerDialog.THEME_HOLO_LIGHT, null, year, month, day);
		Log.i("gg", "月=" + month);
		tv_startTime = (TextView) mView
				.findViewById(R.id.layout_startTime_msg);
		tv_endTime = (TextView) mView.findViewById(R.id.layout_endTime_msg);
		startTime_layout = (RelativeLayout) mView
				.findViewById(R.id.layout_start_time_layout);
		endTime_layout = (RelativeLayout) mView
				.findViewById(R.id.layout_end_time_layout);
		startTime_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE,
						"确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								mDatePicker = mDatePickerDialog.getDatePicker();
								int year = mDatePicker.getYear();
								// DatePicker months are zero-based, so a March pick yields 3 after
								// the +1.
								int monthOfYear = mDatePicker.getMonth() + 1;
								int dayOfMonth = mDatePicker.getDayOfMonth();
								String str = "";
								str += year + "-" + monthOfYear + "-"
										+ dayOfMonth;

								// Only an accepted date becomes startTimeLong, the value the
								// end-date check compares against.
								long pickedStart = TimeUtil.getLongDate(str);

								if (pickedStart >= System.currentTimeMillis()) {
									showToast("起始时间不能大于当前时间");
								} else if (!endTimeString.isEmpty() && pickedStart > TimeUtil.getLongDate(endTimeString)) {
									showToast("起始时间不能大于结束时间");
								} else {
									startTimeLong = pickedStart;

									startTimeString = "";
									startTimeString = str;
									tv_startTime.setText(startTimeString);
									// A changed filter reloads from page 1.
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

		endTime_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE,
						"确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								DatePicker mDatePicker = mDatePickerDialog
										.getDatePicker();
								int year = mDatePicker.getYear();
								int monthOfYear = mDatePicker.getMonth() + 1;
								int dayOfMonth = mDatePicker.getDayOfMonth();
								String str = "";
								str += year + "-" + monthOfYear + "-"
										+ dayOfMonth;
								// endTimeLong is stored even when the date is rejected.
								endTimeLong = TimeUtil.getLongDate(str);
								if (endTimeLong >= System.currentTimeMillis()) {
									showToast("结束时间不能大于当前时间");
								} else if (startTimeLong > endTimeLong) {
									showToast("起始时间不能大于结束时间");
								} else {
									endTimeString = "";
									endTimeString = str;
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

	/******************************************** 网络请求 ********************************************/

	private void getDeliveryList() {
		ReturnOrderListRequest request = new ReturnOrderListRequest();
		request.setMobile(MyPerference.getPhone_num());
		request.setShop_id(MyPerference.getShop_id());
		request.setTime_start(startTimeString);
		request.setTime_end(endTimeString);
		request.setPage(page);
		// The page is captured so the callback knows which page it answers, even if a refresh
		// changes page while the request is in flight.
		final int requestPage = page;
		request.setToken(MyPerference.getUserToken());
		APIClient.getDeliveryList(request, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				String ret = "";
				Gson gson = new Gson();
				try {
					DeliveryListResponse response = gson.fromJson(content,
							DeliveryListResponse.class);
					if (response.isSuccess()) {
						// Page 1 replaces the list; a later page is appended, and an empty later
						// page only shows a toast.
						if (requestPage == 1) {
							ListData.clear();
							ListData = response.getResultInfo();
						} else if (response.getResultInfo() != null) {
							ListData.addAll(response.getResultInfo());
							if (response.getResultInfo().size() == 0) { // 已无更多数据
								showToast("暂无更多数据");
							}
						}
						// A null result is replaced with an empty list, so the adapter and the
						// size check below never get null.
						if (ListData == null) {
							ListData = new ArrayList<DeliveryListResponse.DeliveryListResultInfo>();
						}
						mAdapter.setList(ListData);

						if (ListData.size() == 0) // 显示无数据界面
							showNoMessageView(R.string.no_message,
									R.drawable.img_no_order);
						else
							hideNoMessageView();

						// A reply of fewer than 15 rows, or none, is treated as the last page: 12
						// rows turns load-more off, while exactly 15 leaves it on.
						if (response.getResultInfo() == null || response.getResultInfo().size() < 15) {
							myListView.setCanLoadMore(false);
						} else {
							myListView.setCanLoadMore(true);
						}
					} else if (page == requestPage && page > 1) {
						page--;
					}
				} catch (Exception e) {
					if (page == requestPage && page > 1) {
						page--;
					}
					try {
						// If the typed parse fails, the raw JSON is read: resultCode 1 shows the
						// server's resultInfo text, and any other code shows a generic data-error
						// message.
						JSONObject jo = new JSONObject(content);
						if (jo.getInt("resultCode") == 1) {
							ret = jo.getString("resultInfo");
						} else {
							ret = "当前数据异常";
						}
						showToast(ret);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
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
				// Both the refresh and load-more indicators are stopped after every outcome,
				// because either gesture may have started this request.
				myListView.onRefreshComplete();
				myListView.onLoadMoreComplete();
			}
		});
	}
}

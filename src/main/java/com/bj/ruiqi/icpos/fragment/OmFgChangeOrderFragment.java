/*
 * Fetches orders for two status codes into a tabbed pager, filtered by a start and end date, and
 * shows per-status totals on the tabs. onCreateView builds the view tree once and reuses it,
 * wiring tabs, pager pages, list views and date pickers before the first refresh. flag chooses
 * which status getOrderList fetches, while page and listGeneration are shared by refresh,
 * load-more and tab clicks so stale replies are dropped and failed page loads roll back.
 * getOrderNum fetches totals and titles for the tabs and keeps them in Titleresponse, which
 * getOrderList passes to the list adapters.
 */
package com.bj.ruiqi.icpos.fragment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.activity.ChangeOrderDetailsActivity;
import com.bj.ruiqi.icpos.adapter.ReturnOrderListAdapter;
import com.bj.ruiqi.icpos.base.BaseFragment;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.GasOrderNumResponse;
import com.bj.ruiqi.icpos.http.net.ReturnOrderListRequest;
import com.bj.ruiqi.icpos.http.net.ReturnOrderListResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.TimeUtil;
import com.bj.ruiqi.icpos.view.MyListView;
import com.bj.ruiqi.icpos.view.MyViewPager;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the tab layouts and as the refresh and load-more listener for
 * both paged lists, so both lists funnel into the same onRefresh and onLoadMore.
 */
public class OmFgChangeOrderFragment extends BaseFragment implements
		View.OnClickListener, MyListView.OnRefreshListener, MyListView.OnLoadMoreListener  {

	private View mView = null;
	/**
	 * Selects the status code sent by getOrder: 1 for the list on pager page 2, 2 for the list on
	 * page 3; any other value makes getOrder do nothing. It starts at 1 to match the tab chosen in
	 * onCreateView.
	 */
	private int flag = 1;
	/**
	 * Page number of the next list request; reset to 1 on refresh and tab clicks, raised by
	 * load-more and lowered again when that load fails.
	 */
	private int page = 1;
	/**
	 * Raised by every refresh and tab click; each list request captures it, and a success whose
	 * captured value no longer matches is discarded, so a slow older reply cannot overwrite the
	 * current list.
	 */
	private int listGeneration = 0;
	private DatePickerDialog mDatePickerDialog = null;
	private Calendar calendar;
	private int year;
	private int month;
	private int day;
	private String startTimeString = "";
	private String endTimeString = "";
	private long startTimeLong = 0;
	/**
	 * endTimeLong stays 0 until an end date is picked; the start-date check compares against
	 * endTimeString instead.
	 */
	private long endTimeLong=0;
	private DatePicker mDatePicker =null;
	private ImageView img1,img2,img3,img4;
	private List<ReturnOrderListResponse.ReturnOrderListResultInfo> nosendData = new ArrayList<ReturnOrderListResponse.ReturnOrderListResultInfo>(); // 数据
	private List<ReturnOrderListResponse.ReturnOrderListResultInfo> sendingData = new ArrayList<ReturnOrderListResponse.ReturnOrderListResultInfo>(); // 数据
	private List<ReturnOrderListResponse.ReturnOrderListResultInfo> endData = new ArrayList<ReturnOrderListResponse.ReturnOrderListResultInfo>(); // 数据
	private MyViewPager mViewPager;
	private TextView mRadioButton1, mRadioButton2,mRadioButton3,mRadioButton4;
	private RelativeLayout view_all_order_layout, view_nosend_order_layout, view_sending_order_layout, view_end_order_layout;
	private TextView tv_all_order_num, tv_nosend_order_num, tv_sending_order_num, tv_end_order_num;
	private View view_all_order, view_nosend_order, view_sending_order, view_end_order;
	

	private TextView tv_startTime,tv_endTime;
	private RelativeLayout startTime_layout,endTime_layout;
	
	private MyListView view_all_order_lv, view_nosend_order_lv, view_sending_order_lv, view_end_order_lv;
	
	private ReturnOrderListAdapter view_all_order_adapter, view_nosend_order_adapter, view_sending_order_adapter, view_end_order_adapter;
	
	private ArrayList<View> vp_data;
	 /**
	  * Last per-status totals from getOrderNum, null until the first count reply parses;
	  * getOrderList reads it to give each adapter the entry with its status.
	  */
	 GasOrderNumResponse Titleresponse=null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The tree is built only once; when the fragment's view is recreated, the cached tree is
		// detached from its old parent so it can be returned and attached again, keeping lists and
		// pickers as they were.
		if (mView != null) {
			ViewGroup p = (ViewGroup) mView.getParent();
			if (p != null) {
				p.removeView(mView);
			}
		} else {
			mView = inflater.inflate(R.layout.fragment_omfrag_return_order, topContentView);
			getTitleLayout().setVisibility(View.GONE);
			// Order matters: initTabView finds mViewPager, initViewPager needs it and creates the
			// page views, initListview looks up lists inside those pages, and initTimeView sets
			// the date strings that onRefresh sends.
			initTabView();
			initViewPager();
			initListview();
			setvisible(mRadioButton3, img3);
			// Page 2 holds the status 1 list, matching the initial flag of 1.
			mViewPager.setCurrentItem(2);
			initTimeView();
			onRefresh();

		}
		return mView;
	}
	@Override
	public void onActivityCreated( Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Requests the tab totals each time the activity is created, in addition to the request
		// made by onRefresh on first build.
		getOrderNum();
	}
	private void getOrder(){
		if(flag==1){
				getOrderList(1,startTimeString,endTimeString);			
		}else if(flag==2){
				getOrderList(2,startTimeString,endTimeString);		
		}
	}
	
	private  void initTimeView() {
		// The dialog opens on today's date with no date-set listener; its buttons are attached on
		// each row click instead, so the positive action belongs to whichever date row was tapped
		// last.
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		mDatePickerDialog = new DatePickerDialog(getActivity(),

		DatePickerDialog.THEME_HOLO_LIGHT, null, year, month, day);
		Log.i("gg", "月="+month);
		tv_startTime = (TextView) mView.findViewById(R.id.layout_startTime_msg);
		tv_endTime = (TextView) mView.findViewById(R.id.layout_endTime_msg);
		// Both bounds start as today in year-month-day form without zero padding; Calendar.MONTH
		// is zero based, so a month value of 2 is written as 3.
		startTimeString=year+"-"+(month+1)+"-"+day;
		startTimeLong = TimeUtil.getLongDate(startTimeString);
		tv_startTime.setText(startTimeString);
		endTimeString=year+"-"+(month+1)+"-"+day;
		tv_endTime.setText(endTimeString);
		startTime_layout = (RelativeLayout) mView.findViewById(R.id.layout_start_time_layout);
		endTime_layout = (RelativeLayout) mView.findViewById(R.id.layout_end_time_layout);
		startTime_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDatePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Reads the date straight from the shared picker, which keeps the
								// last date chosen in either dialog.
								mDatePicker = mDatePickerDialog.getDatePicker();
								int year = mDatePicker.getYear();
								int monthOfYear = mDatePicker.getMonth() + 1;
								int dayOfMonth = mDatePicker.getDayOfMonth();
								String currentTime = "";
								currentTime += year + "-" + monthOfYear + "-" + dayOfMonth;
								long pickedStart=TimeUtil.getLongDate(currentTime);
								// A rejected start date leaves startTimeLong and the shown start
								// string unchanged.
								if(pickedStart>=System.currentTimeMillis()){
									showToast("起始时间不能大于当前时间");
								}else if(pickedStart > TimeUtil.getLongDate(endTimeString)){
									showToast("起始时间不能大于结束时间");
								}else{
									startTimeLong = pickedStart;
									startTimeString="";
									startTimeString=currentTime;
									tv_startTime.setText(startTimeString);
									// An accepted start date reloads page 1 of the current list
									// and the totals.
									onRefresh();
								}
								
							}
						});
				mDatePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消",
						new DialogInterface.OnClickListener() {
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

				mDatePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE, "确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								DatePicker mDatePicker = mDatePickerDialog.getDatePicker();
								int year = mDatePicker.getYear();
								int monthOfYear = mDatePicker.getMonth() + 1;
								int dayOfMonth = mDatePicker.getDayOfMonth();
								String currentTime = "";
								currentTime += year + "-" + monthOfYear + "-" + dayOfMonth;
								// endTimeLong is assigned before the checks, so it holds the
								// picked value even when the date is rejected and endTimeString is
								// kept.
								endTimeLong=TimeUtil.getLongDate(currentTime);
								if(endTimeLong>=System.currentTimeMillis()){
									showToast("结束时间不能大于当前时间");
								}else if(startTimeLong>endTimeLong){
									showToast("起始时间不能大于结束时间");
								}else{
									endTimeString="";
									endTimeString=currentTime;
									tv_endTime.setText(endTimeString);
									onRefresh();
								}
								
							}
						});
				mDatePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, "取消",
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
	

	private void initListview() {
		// The list on page 1 is looked up but gets no adapter or listeners; only the status 1 and
		// 2 lists are paged.
		view_all_order_lv = (MyListView) view_all_order.findViewById(R.id.order_layout_listview);
		view_sending_order_lv = (MyListView) view_sending_order.findViewById(R.id.order_layout_listview);
		view_end_order_lv = (MyListView) view_end_order.findViewById(R.id.order_layout_listview);
		view_sending_order_adapter = new ReturnOrderListAdapter(getActivity());
		view_end_order_adapter = new ReturnOrderListAdapter(getActivity());
		view_sending_order_lv.setAdapter(view_sending_order_adapter);
		view_end_order_lv.setAdapter(view_end_order_adapter);
		view_sending_order_lv.setCanRefresh(true);
		view_sending_order_lv.setCanLoadMore(true);
		view_sending_order_lv.setAutoLoadMore(true); 
		// Both lists report to this fragment, so pulling either one reloads the list chosen by
		// flag, not necessarily the one pulled.
		view_sending_order_lv.setOnLoadListener(this);
		view_sending_order_lv.setOnRefreshListener(this);
		view_end_order_lv.setCanRefresh(true);
		view_end_order_lv.setCanLoadMore(true);
		view_end_order_lv.setAutoLoadMore(true); 
		view_end_order_lv.setOnLoadListener(this);
		view_end_order_lv.setOnRefreshListener(this);
		view_sending_order_lv.setEndFootVisiable(true);
		view_end_order_lv.setEndFootVisiable(true);
		view_end_order_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), ChangeOrderDetailsActivity.class);
				// Positions are offset by one, so the first data row arrives as position 1 and
				// maps to endData index 0; that row's deposit serial is passed to the details
				// screen.
				intent.putExtra("OrderInfo", endData.get(position-1).getDepositsn());
				startActivity(intent);
			}
		});
		
	}

	@Override
	public void onRefresh() { 
		page = 1;
		// Raising the generation makes replies to any list request still in flight be ignored.
		listGeneration++;
		getOrder();
		 getOrderNum();
	}

	@Override
	public void onLoadMore() { 
		// The page is raised before the request; a failed or rejected reply lowers it back, so the
		// next load-more asks for the same page again.
		page++;
		getOrder();
	}
	private void initViewPager() {
		// Five pages: blank layouts at 0 and 4 around the three list pages 1 to 3, whose indices
		// match the tab clicks.
		vp_data = new ArrayList<View>();
		view_all_order = this.getActivity().getLayoutInflater().inflate(R.layout.layout_1, null);
		view_sending_order = this.getActivity().getLayoutInflater().inflate(R.layout.layout_3, null);
		view_end_order = this.getActivity().getLayoutInflater().inflate(R.layout.layout_4, null);
		vp_data.add(this.getActivity().getLayoutInflater().inflate(R.layout.layout_0, null));
		vp_data.add(view_all_order);
		vp_data.add(view_sending_order);
		vp_data.add(view_end_order);
		vp_data.add(this.getActivity().getLayoutInflater().inflate(R.layout.layout_0, null));
		mViewPager.setAdapter(new MyPagerAdapter());
		
	}

	private void initTabView() {
		mRadioButton1 = (TextView) mView.findViewById(R.id.order_layout_all_order_button);
		mRadioButton2 = (TextView) mView.findViewById(R.id.order_layout_nosend_order_button);
		mRadioButton3 = (TextView) mView.findViewById(R.id.order_layout_sending_order_button);
		mRadioButton4 = (TextView) mView.findViewById(R.id.order_layout_end_order_button);
		view_all_order_layout = (RelativeLayout) mView.findViewById(R.id.order_layout_all_order_button_layout);
		view_nosend_order_layout = (RelativeLayout) mView.findViewById(R.id.order_layout_nosend_order_button_layout);
		view_sending_order_layout = (RelativeLayout) mView.findViewById(R.id.order_layout_sending_order_button_layout);
		view_end_order_layout = (RelativeLayout) mView.findViewById(R.id.order_layout_end_order_button_layout);
		tv_sending_order_num = (TextView) mView.findViewById(R.id.order_layout_sending_order_num);
		tv_end_order_num = (TextView) mView.findViewById(R.id.order_layout_end_order_num);
		view_nosend_order_layout.setVisibility(View.GONE);
		img1 = (ImageView) mView.findViewById(R.id.img1);
		img2 = (ImageView) mView.findViewById(R.id.img2);
		img3 = (ImageView) mView.findViewById(R.id.img3);
		img4 = (ImageView) mView.findViewById(R.id.img4);
		mViewPager = (MyViewPager) mView.findViewById(R.id.order_layout_viewpager);
		// Swiping is turned off, so only tab clicks change the page; the nosend tab is hidden and
		// gets no click listener.
		mViewPager.setNoScroll(true);
		view_all_order_layout.setOnClickListener(this);
		view_sending_order_layout.setOnClickListener(this);
		view_end_order_layout.setOnClickListener(this);
	}

	/**
	 * Pages come from the fixed vp_data list: instantiateItem adds the view at that index and
	 * returns the view itself as the key, isViewFromObject compares by identity, and destroyItem
	 * removes it again.
	 */
	private class MyPagerAdapter extends PagerAdapter {
		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(vp_data.get(arg1));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			return vp_data.size();
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(vp_data.get(arg1));
			return vp_data.get(arg1);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == (arg1);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// No state is saved, so the pager restores nothing on its own.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}

	@Override
	public void onClick(View v) {
		// Every click, including the page 1 tab and unknown ids, resets paging and invalidates
		// pending list replies.
		page = 1;
		listGeneration++;
		switch (v.getId()) {
		// 点击全部
		case R.id.order_layout_all_order_button_layout:
			// The page 1 tab only switches page and highlight; it fetches nothing and leaves flag
			// unchanged, so a later refresh still loads the last status list.
			mViewPager.setCurrentItem(1);
			setvisible(mRadioButton1, img1);
			break;
		case R.id.order_layout_sending_order_button_layout:
			mViewPager.setCurrentItem(2);
			setvisible(mRadioButton3, img3);
			flag=1;
			getOrder();
			break;
		case R.id.order_layout_end_order_button_layout:
			mViewPager.setCurrentItem(3);
			setvisible(mRadioButton4, img4);
			flag=2;
			getOrder();
			break;
		default:
			break;
		}
	}

	/**
	 * Every tab is first reset to grey text and a transparent underline. Then only the chosen tab
	 * is highlighted.
	 */
	private void setvisible(TextView textview, ImageView img) {
		img1.setBackgroundColor(Color.TRANSPARENT);
		img2.setBackgroundColor(Color.TRANSPARENT);
		img3.setBackgroundColor(Color.TRANSPARENT);
		img4.setBackgroundColor(Color.TRANSPARENT);
		mRadioButton1.setTextColor(Color.parseColor("#666666"));
		mRadioButton2.setTextColor(Color.parseColor("#666666"));
		mRadioButton3.setTextColor(Color.parseColor("#666666"));
		mRadioButton4.setTextColor(Color.parseColor("#666666"));
		textview.setTextColor(Color.parseColor("#2269d4"));
		img.setBackgroundColor(Color.parseColor("#2269d4"));
	}
	private void getOrderList(final int type, final String startTime, final String endTime) {
		// The request carries user and shop from stored preferences, the date bounds, the status
		// as text, a fixed type of "2" and the current page.
		ReturnOrderListRequest request = new ReturnOrderListRequest();
		request.setMobile(MyPerference.getPhone_num());
		request.setShop_id(MyPerference.getShop_id()); 
		request.setTime_start(startTime);
		request.setTime_end(endTime);
		request.setStatus(type+"");
		request.setType("2");
		request.setPage(page);
		request.setToken(MyPerference.getUserToken());
		request.setUser_id(MyPerference.getUser_id()); 
		// page and listGeneration are captured now because the reply arrives later, after further
		// clicks may have changed them.
		final int requestPage = page;
		final int gen = listGeneration;
		APIClient.getReturnOrderList(request, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onSuccess(int statusCode, String content) { 
				super.onSuccess(statusCode, content);
				// Stale reply: a refresh or tab click happened after this request was sent.
				if (gen != listGeneration) {
					return;
				}
				Gson gson = new Gson();
				try {
					ReturnOrderListResponse response = gson.fromJson(content, ReturnOrderListResponse.class);
					if (response.isSuccess()) {
						if (response.getResultInfo() != null && response.getResultInfo().size() > 0) {
							if(type==1){
								// Page 1 replaces the list with the response list; later pages
								// append to it.
								if (requestPage == 1) {
									sendingData.clear();
									sendingData = response.getResultInfo();
								} else {
									sendingData.addAll(response.getResultInfo());
								}
								// The adapter gets the totals entry whose status matches this
								// list, from the latest getOrderNum reply; if that reply has not
								// arrived yet, the adapter keeps what it had.
								if (Titleresponse != null) {
									for(GasOrderNumResponse.OrderNumResultInfo orderNumInfo:Titleresponse.getResultInfo()){
										if(orderNumInfo.getStatus()==type){
											view_sending_order_adapter.setStutes(orderNumInfo);
										}
									}
								}
								view_sending_order_adapter.setList(sendingData);
								if(sendingData.size()==0){
									showNoMessageView(R.string.no_message, R.drawable.img_no_order);
								}else{
									hideNoMessageView();
								}
								// A reply of fewer than 15 rows is taken as the last page: 15 rows
								// leave load-more on, 7 rows turn it off.
								if (response.getResultInfo().size() < 15) {
									view_sending_order_lv.setCanLoadMore(false);
								} else {
									view_sending_order_lv.setCanLoadMore(true);
								}
							}
							
							if(type==2){
								if (requestPage == 1) {
									endData.clear();
									endData = response.getResultInfo();
								} else {
									endData.addAll(response.getResultInfo());
								}
								if (Titleresponse != null) {
									for(GasOrderNumResponse.OrderNumResultInfo orderNumInfo:Titleresponse.getResultInfo()){
										if(orderNumInfo.getStatus()==type){
											view_end_order_adapter.setStutes(orderNumInfo);
										}
									}
								}
								view_end_order_adapter.setList(endData);
								if (response.getResultInfo().size() < 15) {
									view_end_order_lv.setCanLoadMore(false);
								} else {
									view_end_order_lv.setCanLoadMore(true);
								}
							}
							
						} else {
							// An empty first page clears only the requested list. An empty later
							// page keeps the loaded rows. Load-more is turned off for that list.
							if (requestPage == 1) {
								(type == 1 ? view_sending_order_adapter : view_end_order_adapter).clearData();
							}
							(type == 1 ? view_sending_order_lv : view_end_order_lv).setCanLoadMore(false);
							showToast("暂无更多数据");
						}
					} else if (page == requestPage && page > 1) {
						page--;
					}
				} catch (Exception e) {
					// Unparsable reply: roll back as above, then read resultCode directly; code 1
					// shows resultInfo as the message, anything else a generic data error, and
					// content that is not JSON at all is only logged.
					if (page == requestPage && page > 1) {
						page--;
					}
					try {
						JSONObject jsonObject = new JSONObject(content);
						int resultCode = jsonObject.getInt("resultCode");
						String message = "";
						if (resultCode == 1) {
							message = jsonObject.getString("resultInfo");
						} else {
							message = "当前数据异常";
						}
						showToast(message);
					} catch (JSONException e1) {
						e1.printStackTrace();
					}

				}

			}
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// Network or HTTP failure rolls back the same way: load-more sends page 3 and
				// fails while page is still 3, so page returns to 2 and the next load-more retries
				// page 3.
				if (page == requestPage && page > 1) {
					page--;
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Stops the refresh and load-more indicators on both lists whichever list was
				// requested, also after a stale reply.
				view_sending_order_lv.onRefreshComplete();
				view_sending_order_lv.onLoadMoreComplete();
				view_end_order_lv.onRefreshComplete();
				view_end_order_lv.onLoadMoreComplete();
			}

		});
	}
	/**
	 * 获取各状态的订单数
	 */
	private void getOrderNum(){
		// Uses the same user, shop, date bounds and type as the list request but no status and no
		// page, so the reply covers every status.
		ReturnOrderListRequest request = new ReturnOrderListRequest();
		request.setMobile(MyPerference.getPhone_num());
		request.setShop_id(MyPerference.getShop_id()); 
		request.setTime_start(startTimeString);
		request.setTime_end(endTimeString);
		request.setStatus(null);
		request.setType("2");
		request.setToken(MyPerference.getUserToken());
		request.setUser_id(MyPerference.getUser_id()); 
		APIClient.getReturnOrderNum(request, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onSuccess(int statusCode, String content) { 
				super.onSuccess(statusCode, content);
				Log.i("gg", "zhihuan=="+content);
				Gson gson = new Gson();
				try {
					// Stored before the loop, so getOrderList can use it even if the loop then
					// fails.
					Titleresponse = gson.fromJson(content, GasOrderNumResponse.class);
					// Status 1 fills the third tab's count and title and status 2 the fourth;
					// other statuses are ignored, and any error is swallowed silently.
					for(GasOrderNumResponse.OrderNumResultInfo orderNumInfo:Titleresponse.getResultInfo()){
						if(orderNumInfo.getStatus()==1){
							tv_sending_order_num.setText(""+orderNumInfo.getTotal());
							mRadioButton3.setText(orderNumInfo.getTitle());
						}else if(orderNumInfo.getStatus()==2){
							tv_end_order_num.setText(""+orderNumInfo.getTotal());
							mRadioButton4.setText(orderNumInfo.getTitle());
						}
					}
				} catch (Exception e) {
				}

			}
			@Override
			public void onFinish() {
				super.onFinish();
			}

		});
	
	}

}

/*
 * Shows a pageable list of add-money records filtered by a start and end date. onCreateView builds
 * the view once, wires the pull-to-refresh list and the two date pickers, then loads page 1 with
 * today as both ends. Refresh, load-more and any accepted date change all go through
 * getAddMoneyOrderList, which sends the shared page, startTimeString and endTimeString fields. Its
 * callback replaces or appends to data, feeds the adapter and turns load-more on or off. If a
 * later page fails, the page number is rolled back.
 */
package com.bj.ruiqi.icpos.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.OmFgAddMoneyOrderAdapter;
import com.bj.ruiqi.icpos.base.BaseFragment;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.AddMoneyOrderResponse;
import com.bj.ruiqi.icpos.http.net.RepairsOrderListRequest;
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

/***
 * 加款记录类
 */
public class OmFgAddMoneyFragment  extends BaseFragment implements MyListView.OnLoadMoreListener,MyListView.OnRefreshListener{

	private RelativeLayout startTime_layout,endTime_layout;
	private TextView tv_startTime,tv_endTime;

	private Calendar calendar;
	private int year, month, day;
	private DatePickerDialog mDatePickerDialog=null;
	private String startTimeString="",endTimeString="";
	private long startTimeLong=0,endTimeLong=0;

	private DatePicker mDatePicker = null;

	private View mView=null;

	private    OmFgAddMoneyOrderAdapter moneyOrderAdapter;

	private   MyListView myListView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is built only once and cached. When the fragment's view is created again, the
		// cached view is detached from its old parent so it can be returned and re-added, and no
		// new load is started.
		if (mView != null) {
			if (mView.getParent() != null) {
				((ViewGroup) mView.getParent()).removeView(mView);
			}
		} else {
			// With a non-null root, inflate attaches the layout to topContentView and returns that
			// root, so mView is topContentView and later findViewById calls search inside it.
			mView = inflater.inflate(R.layout.frag_omfg_addmoney, topContentView);
			getTitleLayout().setVisibility(View.GONE);
			initview();
			initTimeView();
			 // The first load uses today's date for both start and end, as set by initTimeView.
			 onRefresh();
		}
		return mView;
	}




	private  void  initview(){
		myListView=(MyListView)mView.findViewById(R.id.frg_add_money_order_lv);
		moneyOrderAdapter=new OmFgAddMoneyOrderAdapter(context);
		myListView.setAdapter(moneyOrderAdapter);
		myListView.setCanRefresh(true);// 是否可以刷新
		myListView.setCanLoadMore(true);// 是否可以加载更多
		myListView.setAutoLoadMore(true);// 自动加载更多                       
		myListView.setOnLoadListener(this); // 设置加载更多接口
		myListView.setOnRefreshListener(this); // 设置刷新接口
		myListView.setEndFootVisiable(true);

	}

	/**
	 * A 1-based page number sent with each request. onRefresh resets it to 1, onLoadMore
	 * increments it before the request, and the callback undoes a failed increment.
	 */
	private  int  page=1;

	@Override
	public void onRefresh() {
		page=1;
   getAddMoneyOrderList();
	}

	@Override
	public void onLoadMore() {
		page++;
		getAddMoneyOrderList();
	}




	/***
	 * 构建时间view
	 */
	private void  initTimeView(){
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so month index 2 becomes 3 in the strings below. The
		// strings have the form year-3-day, with no zero padding.
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		mDatePickerDialog = new DatePickerDialog(getActivity(),
				AlertDialog.THEME_HOLO_LIGHT, null, year, month, day);
		Log.i("gg","月="+month);
		tv_startTime=(TextView)mView.findViewById(R.id.layout_startTime_msg);
		tv_endTime=(TextView)mView.findViewById(R.id.layout_endTime_msg);
		startTimeString=year+"-"+(month+1)+"-"+day;
		// Only the start gets a long value here. The start-picker check later reads the end from
		// endTimeString instead.
		startTimeLong = TimeUtil.getLongDate(startTimeString);
		tv_startTime.setText(startTimeString);
		endTimeString=year+"-"+(month+1)+"-"+day;
		tv_endTime.setText(endTimeString);

		//起始时间、结束时间
		startTime_layout=(RelativeLayout)mView.findViewById(R.id.layout_start_time_layout);
		endTime_layout=(RelativeLayout)mView.findViewById(R.id.layout_end_time_layout);
		startTime_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 点击起始时间

				mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE,
						"确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// 月份从0开始
								mDatePicker = mDatePickerDialog.getDatePicker();
								int year = mDatePicker.getYear();
								int monthOfYear = mDatePicker.getMonth() + 1;
								int day = mDatePicker.getDayOfMonth();
								String date = "";
								date += year + "-" + monthOfYear + "-" + day;
								long pickedStart= TimeUtil.getLongDate(date);
                                // A start date is accepted only if it is earlier than the current
                                // time and not after the end.
                                if(pickedStart >=System.currentTimeMillis()){
                                	showToast("起始时间不能大于当前时间");
								}else if(pickedStart > TimeUtil.getLongDate(endTimeString)){
									showToast("起始时间不能大于结束时间");
								}else{
									startTimeLong = pickedStart;
									startTimeString ="";
									startTimeString =date;
									tv_startTime.setText(startTimeString);
									// An accepted start date restarts the list from page 1 with
									// the new range.
									onRefresh();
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
		endTime_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// 点击结束时间
				mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE,
						"确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// 月份从0开始
								DatePicker mDatePicker = mDatePickerDialog
										.getDatePicker();
								int year = mDatePicker.getYear();
								int monthOfYear = mDatePicker.getMonth() + 1;
								int day = mDatePicker.getDayOfMonth();
								String date = "";
								date += year + "-" + monthOfYear + "-" + day;
								endTimeLong= TimeUtil.getLongDate(date);
								// These are the same rules as for the start date. The end must be
								// before the current time and not before startTimeLong. On
								// success, the list reloads from page 1.
								if(endTimeLong >=System.currentTimeMillis()){
									showToast("结束时间不能大于当前时间");
								}else if(startTimeLong >endTimeLong){
									showToast("起始时间不能大于结束时间");
								}else{
									endTimeString ="";
									endTimeString =date;
									tv_endTime.setText(endTimeString);
									onRefresh();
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


	/**
	 *  获取加款记录列表
	 *  @Param  mobile、shop_id、token  取自本地保存的用户信息
	 *  @Param  time_start  起始时间
	 *  @Param  time_end  结束时间
	 *  @Param  page  页码
	 */
	public void   getAddMoneyOrderList(){
		// The request object is reused from the repairs list. Mobile, shop id and token come from
		// MyPerference, and the date range and page come from this fragment's fields.
		RepairsOrderListRequest request=new RepairsOrderListRequest();
		request.setMobile(MyPerference.getPhone_num());
		request.setShop_id(MyPerference.getShop_id());
		request.setTime_start(startTimeString);
		request.setTime_end(endTimeString);
		request.setPage(page);
		request.setToken(MyPerference.getUserToken());
		// The page is captured so the callback knows which page it answers. A refresh or another
		// load may change page before the response arrives.
		final int requestPage = page;
		APIClient.getAddMoneyOrderList(request, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Gson gson=new Gson();
				try {
					AddMoneyOrderResponse response=gson.fromJson(content, AddMoneyOrderResponse.class);

					if(response.isSuccess()){
						// Page 1 replaces the list, even with a null result. Later pages append
						// only non-null results.
						if(requestPage == 1){
							data=response.getResultInfo();
							}else if(response.getResultInfo()!=null){
							data.addAll(response.getResultInfo());
						}
						// A null result list is swapped for an empty one, so the adapter always gets
						// a list.
						if(data==null){
							data=new ArrayList<AddMoneyOrderResponse.AddMoneyResultInfo>();
						}
						moneyOrderAdapter.setList(data);

						if(data.size()==0){
							showNoMessageView(R.string.no_message, R.drawable.img_no_order);
						}else{
							hideNoMessageView();
						}

						// A page with under 15 rows, or none, is taken as the last one, so
						// automatic load-more stops. A full page turns it back on.
						if(response.getResultInfo()==null || response.getResultInfo().size()<15){
							myListView.setCanLoadMore(false);
						}else{
							myListView.setCanLoadMore(true);
						}

					} else if (page == requestPage && page > 1) {
						page--;
					}
				} catch (Exception e) {
					if (page == requestPage && page > 1) {
						page--;
					}
					// Any exception while parsing or handling the response ends up here. The body
					// is then read as plain JSON. A resultCode of 1 shows resultInfo as a string
					// message, and any other code, or content that is not JSON, shows the generic
					// error.
					JSONObject jsonObject = null;
					String msg="";
					try {
						jsonObject = new JSONObject(content);
						int resultCode = jsonObject.getInt("resultCode");
						if (resultCode == 1) {
							msg=jsonObject.getString("resultInfo");
						} else {
							msg = "当前数据异常";
						}
						showToast(msg);
					} catch (JSONException e1) {
						e1.printStackTrace();
						showToast("当前数据异常");
					}
				}
			}


			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// A network failure rolls back a load-more increment the same way a failed
				// response does.
				if (page == requestPage && page > 1) {
					page--;
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Both spinners are ended on every finish, because the callback does not track
				// whether a refresh or a load-more started it.
				myListView.onRefreshComplete();
				myListView.onLoadMoreComplete();
			}
		});
	}

	/**
	 * The list shown by the adapter. It is replaced on page-1 responses and appended to on later
	 * pages, and the adapter is given the current reference through setList after each successful
	 * response.
	 */
	private List<AddMoneyOrderResponse.AddMoneyResultInfo> data=new ArrayList<AddMoneyOrderResponse.AddMoneyResultInfo>();

}

/*
 * Shows a paged, pull-to-refresh list of second bottle records for the current shop, split into
 * two tabs by radio buttons and filterable by a start and end date. Each refresh, tab switch,
 * resume or accepted date resets page to 1 and goes through getRadio, which picks the request type
 * and calls getBottleSecondList; load-more raises page instead. Successful responses replace or
 * extend the shared data list, which the item click handler indexes to open the details screen. A
 * sequence counter, bumped on each page-1 request, lets responses from superseded requests be
 * dropped.
 */
package com.bj.ruiqi.icpos.fragment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.activity.BottleSecondDetailsActivty;
import com.bj.ruiqi.icpos.activity.RequestSecondActivity;
import com.bj.ruiqi.icpos.adapter.InFgBottleSecondAdapter;
import com.bj.ruiqi.icpos.base.BaseFragment;
import com.bj.ruiqi.icpos.bean.BottleSecondListResultInfo;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.BottleSecondListRequest;
import com.bj.ruiqi.icpos.http.net.BottleSecondListResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.TimeUtil;
import com.bj.ruiqi.icpos.view.MyListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class InFgBottleSecondFragment extends BaseFragment implements AdapterView.OnItemClickListener, MyListView.OnLoadMoreListener, MyListView.OnRefreshListener
{
	private View mView = null;
	private RadioGroup rg;
	private RadioButton rb01;
	private RadioButton rb02;
	private TextView btn_request;//申请二次入瓶
	private EditText et_search;//搜索框
	private ImageView img_search;//搜索
	private MyListView myListView;
	private InFgBottleSecondAdapter mIndapter;
	/**
	 * mIndapter is built with 2 but shows type 1 results (rb02 tab), and mOutAdapter is built with
	 * 1 but shows type 2 results (rb01 tab).
	 */
	private InFgBottleSecondAdapter mOutAdapter;

	//时间选择器
	private DatePickerDialog mDatePickerDialog = null;//时间选择器
	private TextView tv_startTime;//开始时间
	private TextView tv_endTime;//结束时间
	/**
	 * An empty string means no bound; these strings go to the server as the time filters exactly
	 * as picked, in year-month-day form without zero padding.
	 */
	private String startTimeString = "";//开始时间字符串
	private String endTimeString = "";//结束时间字符串
	/**
	 * startTimeLong stays 0 until a start date is accepted, so the end-date check against it
	 * passes while no start is set.
	 */
	private long startTimeLong = 0;//开始时间
	private long endTimeLong = 0;//结束时间
	private DatePicker mDatePicker = null;
	private Calendar calendar;//获取当前时间
	private int year;
	private int month;
	private int day;
	private RelativeLayout startTime_layout, endTime_layout;//开始和结束时间布局

	/**
	 * 1-based page sent with each request; onRefresh resets it, onLoadMore raises it, and a failed
	 * load-more rolls it back.
	 */
	private int page = 1;
	private int requestSeq = 0;

	private List<BottleSecondListResultInfo> data = new ArrayList<>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The view is built once and reused; on later calls it is only detached from its old
		// parent so it can be attached again without reloading.
		if(mView != null) {
			if (mView.getParent() != null) {
				((ViewGroup)mView.getParent()).removeView(mView);
			}
		}else {

			// Inflating with a non-null root attaches the layout to topContentView and returns
			// that root, so mView is topContentView itself.
			mView = inflater.inflate(R.layout.fragment_bottle_second, topContentView);
			getTitleLayout().setVisibility(View.GONE);

			initView();
			initTimeView();
			// Together with onResume this issues two page-1 requests on first display; the
			// sequence check keeps only the later response.
			onRefresh();
		}
		return mView;
	}

	private void initView()
	{
		rg = (RadioGroup) mView.findViewById(R.id.frg_bottle_second_rg);
		rb01 = (RadioButton) mView.findViewById(R.id.frg_bottle_second_rb1);
		rb02 = (RadioButton) mView.findViewById(R.id.frg_bottle_second_rb2);

		btn_request = (TextView) mView.findViewById(R.id.frg_bottle_second_btn_request);
		et_search = (EditText) mView.findViewById(R.id.frg_bottle_second_search_et);
		img_search = (ImageView) mView.findViewById(R.id.frg_bottle_second_search_img);
		myListView = (MyListView) mView.findViewById(R.id.frg_bottle_second_listview);

		mOutAdapter = new InFgBottleSecondAdapter(context,1);
		mIndapter = new InFgBottleSecondAdapter(context,2);

		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// A tab change reloads from page 1, and that response installs the tab's adapter.
				onRefresh();
			}
		});

		myListView.setOnItemClickListener(this);
		myListView.setCanRefresh(true);// 下拉刷新
		myListView.setCanLoadMore(true);// 向上滑动
		myListView.setAutoLoadMore(true); // 设置滑动到最底部就自动加载
		myListView.setOnLoadListener(this); // 加载
		myListView.setOnRefreshListener(this); //刷新
		myListView.setEndFootVisiable(true);

		btn_request.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(getActivity(), RequestSecondActivity.class));
			}
		});
	}

	@Override
	public void onResume()
	{
		super.onResume();
		onRefresh();
	}

	@Override
	public void onRefresh()
	{
		page = 1;
		getRadio();
	}

	@Override
	public void onLoadMore()
	{
		page++;
		getRadio();
	}

	/**
	 * 判断当前的radiobutton属于那个状态
	 */
	private void getRadio()
	{
		// If neither button is checked, nothing is loaded and the list keeps its previous content.
		if (rb01.isChecked())
		{
			btn_request.setVisibility(View.GONE);
			getBottleSecondList(2);
		} else if (rb02.isChecked())
		{
			btn_request.setVisibility(View.VISIBLE);
			getBottleSecondList(1);
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		Intent intent = new Intent(getActivity(), BottleSecondDetailsActivty.class);
		// rb01 sends type 1 to the details screen although that tab requests type 2 from the
		// server.
		if(rb01.isChecked()){
			intent.putExtra("type",1);
		}else{
			intent.putExtra("type",2);
		}
		// One is subtracted because the list's first row is not backed by an entry of data, which
		// holds the rows of the latest successful response.
		intent.putExtra("OrderInfo",data.get(position - 1));
		startActivity(intent);
	}

	//初始化时间选择器
	private void initTimeView(){
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH); //得到的值是0~11，0代表1月
		day = calendar.get(Calendar.DAY_OF_MONTH);

		// No date-set listener is given; the buttons are attached on each tap instead, so one
		// dialog serves both the start and end fields.
		mDatePickerDialog = new DatePickerDialog(getActivity(),
				DatePickerDialog.THEME_HOLO_LIGHT, null, year, month, day);
		Log.i("gg","月="+month);
		tv_startTime = (TextView) mView.findViewById(R.id.layout_startTime_msg);
		tv_endTime = (TextView) mView.findViewById(R.id.layout_endTime_msg);
		startTime_layout = (RelativeLayout) mView.findViewById(R.id
				.layout_start_time_layout);
		endTime_layout = (RelativeLayout) mView.findViewById(R.id.layout_end_time_layout);

		startTime_layout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v)
			{
				// The buttons are set again on every tap, replacing the handlers of the other
				// field, so confirming always applies to the field tapped last.
				mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE,
						"确定",
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog,
									int which)
							{
								mDatePicker = mDatePickerDialog
										.getDatePicker();
								int year = mDatePicker.getYear();
								// The picker's month is 0-based, so picking index 0 writes 1 into
								// the date string.
								int month = mDatePicker
										.getMonth() + 1;
								int day = mDatePicker
										.getDayOfMonth();
								String myDate = "";
								myDate += (year + "-" + month + "-" + day);

								long pickedStart = TimeUtil.getLongDate(myDate);


								// A date at or after the current moment, or after the end, is refused
								// and the list is not reloaded.
								if (pickedStart >= System
										.currentTimeMillis())
								{
									showToast("起始时间不能大于当前时间");

								} else if (!endTimeString.isEmpty() && pickedStart > TimeUtil.getLongDate(endTimeString))
								{
									showToast("起始时间不能大于结束时间");

								} else
								{
									// The accepted start is kept both as a number for the end-date
									// check and as the text sent to the server.
									startTimeLong = pickedStart;
									startTimeString = "";
									startTimeString += myDate;
									tv_startTime.setText(startTimeString);

									onRefresh();
								}
							}
						});
				mDatePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
						"取消",
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog,
									int which)
							{
								mDatePickerDialog.dismiss();
							}
						});
				mDatePickerDialog.show();
			}
		});

		endTime_layout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE,
						"确定",
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog,
									int which)
							{
								DatePicker mDatePicker = mDatePickerDialog
										.getDatePicker();
								int year = mDatePicker.getYear();
								int month = mDatePicker
										.getMonth() + 1;
								int day = mDatePicker
										.getDayOfMonth();
								String myDate = "";
								myDate += (year + "-" + month + "-" + day);

								endTimeLong = TimeUtil.getLongDate(myDate);

								// Because startTimeLong is 0 until a start is accepted, any end
								// date that passes the first check also passes the second when no
								// start is set.
								if (endTimeLong >= System
										.currentTimeMillis())
								{
									showToast("结束时间不能大于当前时间");

								} else if (startTimeLong > endTimeLong)
								{
									showToast("起始时间不能大于结束时间");

								} else
								{
									endTimeString = "";
									endTimeString += myDate;
									tv_endTime.setText(endTimeString);

									onRefresh();
								}
							}
						});
				mDatePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
						"取消",
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog,
									int which)
							{
								mDatePickerDialog.dismiss();
							}
						});
				mDatePickerDialog.show();
			}
		});

	}


	private void getBottleSecondList(final int type)
	{

		BottleSecondListRequest request = new BottleSecondListRequest();
		request.setShop_id(MyPerference.getShop_id());
		request.setType(""+type);
		request.setTime_start(startTimeString);
		request.setTime_end(endTimeString);
		request.setPage(page);
		// The page is captured because page may change before the response arrives, and the
		// rollback below compares against it.
		final int requestPage = page;
		if (page == 1)
		{
			// Only page-1 requests bump the counter, so load-more requests share the current
			// refresh's number and are discarded once a newer refresh starts.
			requestSeq++;
		}
		final int seq = requestSeq;
		request.setToken(MyPerference.getUserToken());
		request.setUser_id(MyPerference.getUser_id());

		APIClient.getBottleSecondList(request, new AsyncHttpResponseHandler()
		{
			@Override
			public void onStart()
			{
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, final String content)
			{
				super.onSuccess(statusCode, content);
				// A response from an older refresh is ignored, leaving data and page as the newer
				// request set them.
				if (seq != requestSeq)
				{
					return;
				}

				Gson gson = new Gson();

				try
				{

					BottleSecondListResponse response = gson.fromJson(content, BottleSecondListResponse.class);
					// A response that is not successful leaves the list and page unchanged.
					if (response.isSuccess())
					{
//						等于1是第一页
						if (requestPage == 1)
						{
							//清空当前列表中的数据，以免重复添加数据
							data.clear();
							//获取listData的数据
							data = response.getResultInfo().getData();
							// Load-more is re-enabled here because a short last page of an earlier
							// listing may have turned it off.
							myListView.setCanLoadMore(true);
						} else
						{
							//如果page大于1，页数变为下一页数，重新获取数据集，并且添加到原有的list集合中去，
							data.addAll(response.getResultInfo().getData());
							//如果加载的数据为空，则提示暂无更多数据
							if (response.getResultInfo().getData().size() == 0)
							{
								showToast("暂无更多数据");
							}
						}
//						为adapter添加数据
						if(type == 1){
							if (requestPage == 1)
							{
								// The adapter is set only on page 1, which is how a tab switch
								// swaps adapters; later pages only update its list.
								myListView.setAdapter(mIndapter);
							}
							mIndapter.setList(data);
						}else{
							if (requestPage == 1)
							{
								myListView.setAdapter(mOutAdapter);
							}
							mOutAdapter.setList(data);
						}

//						如果是空，则创建空列表
						if (data == null)
						{
							// A null list from page 1 is replaced after being handed to the
							// adapter, so later addAll and size calls do not fail.
							data = new ArrayList<>();
						}
//暂无订单配图
						if (data.size() == 0)
						{
							showNoMessageView(R.string.no_message, R.drawable.img_no_order);
						}else{
							hideNoMessageView();
						}
//canLoadMore设置是否滚动到最后一行继续加载
						if (response.getResultInfo().getData().size() < 15)
						{
							// Fewer than 15 items is taken as the last page: 15 returned keeps
							// load-more on, 14 turns it off until the next refresh.
							myListView.setCanLoadMore(false);
						}
					}

				} catch (Exception e)
				{
					// Parse errors and a missing result or data list land here, in which case the
					// list is left as it was.
					showToast("无数据");
					// The page is rolled back only for a load-more whose number has not changed
					// since, so a retry asks for the same page; page 1 is never decremented.
					if (page == requestPage && page > 1)
					{
						page--;
					}
				}
			}

			@Override
			public void onFailure(Throwable error, String content)
			{
				super.onFailure(error, content);
				if (page == requestPage && page > 1)
				{
					page--;
				}
			}

			@Override
			public void onFinish()
			{
				super.onFinish();
//				每次获取数据后都需要使用
				myListView.onLoadMoreComplete();
				// Both indicators are reset after every request, successful or not, so the list
				// can start the next load.
				myListView.onRefreshComplete();
			}
		});
	}
}

/*
 * Shows a paged, filterable list of customers for the current shop and opens a detail screen when
 * a row is tapped. Two radio groups, a start and end date pair and a mobile-number search string
 * are all read by getOrder. getOrder turns the groups into a category code and a status code and
 * passes them to getUserManagerListSearch. Every filter change goes through onRefresh, which
 * resets page to 1, while onLoadMore advances page. The response handler replaces userData on page
 * 1, appends to it on later pages, and hands the list to the adapter.
 */
package com.bj.ruiqi.icpos.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.MineUserManagerAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.UserListRequest;
import com.bj.ruiqi.icpos.http.net.UserListResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.TimeUtil;
import com.bj.ruiqi.icpos.view.MyListView;
import com.bj.ruiqi.icpos.view.MyListView.OnLoadMoreListener;
import com.bj.ruiqi.icpos.view.MyListView.OnRefreshListener;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as its own editor-action, click, load-more and refresh listener, so the search box, search
 * icon and list call back into onEditorAction, onClick, onLoadMore and onRefresh.
 */
public class UserManagerActivity extends HFBaseActivity implements
		OnEditorActionListener, OnClickListener,OnLoadMoreListener, OnRefreshListener{

	private Calendar calendar;
	private DatePickerDialog mDatePickerDialog = null;
	private int year, month, day;
	private RelativeLayout startTime_layout, endTime_layout;// 开始时间、结束时间
	/** 开始时间、结束时间 */
	private TextView tv_startTime, tv_endTime;
	
	/**
	 * Empty until a start date is confirmed, and sent as start_time in every request;
	 * endTimeString is sent the same way and is also what the start picker checks against.
	 */
	private String startTimeString = "";// 开始时间,字符串
	private String endTimeString = "";// 结束时间,字符串
	/**
	 * Millisecond value of the accepted start date, 0 until one is chosen; the end-date check
	 * compares against it, so with no start date any past end date passes that check.
	 */
	private long startTimeLong = 0;// 开始时间,lang类型,便于比较
	private long endTimeLong = 0;// 结束时间,lang类型,便于比较
	private DatePicker mDatePicker = null;

	private EditText mEditText_search;
	private EditText et_search;
	private ImageView btn_search;
	private LinearLayout layout_search;

	/** 商家 */
	private RadioGroup rg;
	private RadioButton radioButton_left, radioButton_center1, radioButton_center2,
			radioButton_center3, radioButton_right;
	private View view_center1, view_center2, view_center3;
	
	private MineUserManagerAdapter mAdapter;
	
	/**
	 * Page number sent with each request: onRefresh resets it to 1, onLoadMore increments it, and
	 * the response handler uses page == 1 to choose between replacing and appending.
	 */
	private int page = 1;
	private MyListView myListView;
	/**
	 * Trimmed text from whichever search box fired last; null or empty means no mobile filter is
	 * sent.
	 */
	private String searchString;
	private Gson gson;
	
	private RadioGroup rg_user_type;
	private RadioButton rb_user_type1,rb_user_type2,rb_user_type3;
	private ImageView img_search;
	private TextView tv_industry,tv_business,tv_resident;//商家类型标记
	
	@Override
	public int layoutResID() {
		return R.layout.act_user_manager;
	}

	@Override
	public void initView() {
		initNavigationBar("客户管理");
		gson=new Gson();
		getTitleLin().setBackgroundResource(R.drawable.img_title_bg_title);
		//初始化标记
		tv_industry = (TextView) findViewById(R.id.act_user_manager_industry_msg);
		tv_business = (TextView) findViewById(R.id.act_user_manager_business_msg);
		tv_resident = (TextView) findViewById(R.id.act_user_manager_resident_msg);
		
		rg_user_type = (RadioGroup) findViewById(R.id.act_user_manager_rg);
		rb_user_type1 = (RadioButton) findViewById(R.id.act_user_manager_rb1);
		rb_user_type2 = (RadioButton) findViewById(R.id.act_user_manager_rb2);
		rb_user_type3 = (RadioButton) findViewById(R.id.act_user_manager_rb3);

		
		et_search = (EditText) findViewById(R.id.act_user_manager_search_et);
		img_search = (ImageView) findViewById(R.id.act_user_manager_search_img);

		myListView = (MyListView) findViewById(R.id.act_user_manager_listview);

		mAdapter = new MineUserManagerAdapter(this);
		myListView.setAdapter(mAdapter);

		et_search.setOnEditorActionListener(this);
		img_search.setOnClickListener(this);

        myListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(UserManagerActivity.this, FunUserInfo.class);
                // The clicked position is lowered by one to index userData, so row position 1 maps
                // to the first record, which is passed as a Serializable extra under the key
                // OrderInfo.
                intent.putExtra("OrderInfo", (Serializable) userData.get(position-1));
                startActivity(intent);
            }
        });
		myListView.setCanRefresh(true);
		myListView.setCanLoadMore(true);
		myListView.setAutoLoadMore(true);
		myListView.setOnLoadListener(this);
		myListView.setOnRefreshListener(this);
		myListView.setEndFootVisiable(true);//显示加载完毕
		initTimeView();// 选择时间
		
		initTab();
		
		// Loads the first page only after the list, tabs and date pickers are all wired.
		onRefresh();
		
		// Any change in the status group reloads from page 1.
		rg_user_type.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				onRefresh();
			}
		});
	}
	
	private void initTab(){
		rg = (RadioGroup) findViewById(R.id.include_tab_rg);
		//设置宽度
		LayoutParams linearParams = (LayoutParams) rg
                .getLayoutParams(); //取控件当前的布局参数

		// Forces the tab group to 600 pixels wide; the cast requires its parent to supply
		// LinearLayout parameters.
		linearParams.width = 600;// 控件的宽强制设成600
		rg.setLayoutParams(linearParams); //使设置好的布局参数应用到控件
		radioButton_left = (RadioButton) findViewById(R.id.include_tab_radioButton_left);
		radioButton_center1 = (RadioButton) findViewById(R.id.include_tab_radioButton_center1);
		radioButton_center2 = (RadioButton) findViewById(R.id.include_tab_radioButton_center2);
		radioButton_center3 = (RadioButton) findViewById(R.id.include_tab_radioButton_center3);
		radioButton_right = (RadioButton) findViewById(R.id.include_tab_radioButton_right);
		view_center1 = findViewById(R.id.include_tab_view_center1);
		view_center2 = findViewById(R.id.include_tab_view_center2);
		view_center3 = findViewById(R.id.include_tab_view_center3);
		// Only the left, center1 and right tabs stay visible, and getOrder maps them to category
		// codes 1, 2 and 3.
		radioButton_center2.setVisibility(View.GONE);
		radioButton_center3.setVisibility(View.GONE);
		view_center2.setVisibility(View.GONE);
		view_center3.setVisibility(View.GONE);
		radioButton_left.setText("居民");
		radioButton_center1.setText("商业");
		radioButton_right.setText("工业");
		rg.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				//商家类型改变时,刷新数据
				onRefresh();
			}
		});
		initSearch();
	}

	/** 搜索框 */
	private void initSearch() {
		layout_search = (LinearLayout) findViewById(R.id.include_search_layout);
		mEditText_search = (EditText) findViewById(R.id.include_search_layout_et);
		btn_search = (ImageView) findViewById(R.id.include_search_layout_img);
		btn_search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//当搜索按键被点击时,进行搜索网络请求
				searchString = mEditText_search.getText().toString().trim();
				//重置页数为1,并刷新数据
				onRefresh();
			}
		});
		// The included search bar is hidden, so searching on this screen goes through et_search
		// and img_search, which initView wires.
		layout_search.setVisibility(View.GONE);
	}
	
	/**
	 * 网络请求获得数据
	 */
	private void getOrder(){
		// If no button in a group is checked, the defaults stand, so the request goes out with
		// status code 0 and category code 1.
		int kstatus = 0;
		int status = 1;// 居民1,商业2,工业3
	
		if (rb_user_type1.isChecked()) {
			kstatus = 0;
		} else if (rb_user_type2.isChecked()) {
			kstatus = 1;
		} else if (rb_user_type3.isChecked()) {
			kstatus = 2;
		}

		if (radioButton_left.isChecked()) {
			status = 1;
		} else if (radioButton_center1.isChecked()) {
			status = 2;
		} else if (radioButton_right.isChecked()) {
			status = 3;
		} 
		// The category code becomes the request's ktype parameter, and kstatus is sent as kstatus.
		getUserManagerListSearch(status, kstatus);
	}

	@Override
	public void onRefresh() {
		page=1;
		getOrder();
	}

	@Override
	public void onLoadMore() {
		page++;
		getOrder();
	}


	/** 初始化时间选择器 */
	private void initTimeView() {
		// 今日日期
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);// Calendar.Month 默认从0开始
		day = calendar.get(Calendar.DAY_OF_MONTH);
		// One dialog serves both date fields. Each field's click listener replaces the dialog's
		// buttons before showing it, so the confirm action matches the field tapped last. The
		// dialog has no date-set callback, so the chosen date is read back from its DatePicker.
		mDatePickerDialog = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, null, year, month, day);
		Log.i("gg", "月=" + month);

		tv_startTime = (TextView) findViewById(R.id.layout_startTime_msg);
		tv_endTime = (TextView) findViewById(R.id.layout_endTime_msg);

		startTime_layout = (RelativeLayout) findViewById(R.id.layout_start_time_layout);
		endTime_layout = (RelativeLayout) findViewById(R.id.layout_end_time_layout);

		startTime_layout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDatePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE,
						"确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								mDatePicker = mDatePickerDialog
										.getDatePicker();
								int mYear = mDatePicker.getYear();
								// getMonth is zero-based, so 1 is added: a picker month of 2 is
								// written as 3. Month and day are not zero-padded.
								int mMonth = mDatePicker.getMonth() + 1;
								int mDay = mDatePicker.getDayOfMonth();
								String timeTemp = "";
								timeTemp = timeTemp + mYear + "-" + mMonth + "-" + mDay;
								
								long startTemp = TimeUtil.getLongDate(timeTemp);
								// A start date that is not before the current time is rejected; it
								// is compared with the end date only once one has been chosen.
								// Only an accepted date updates the fields and reloads page 1.
								if (startTemp >= System.currentTimeMillis()) {
									showToast("起始时间不能大于当前时间");
								} else if (!TextUtils.isEmpty(endTimeString) && startTemp > TimeUtil.getLongDate(endTimeString)) {
									showToast("起始时间不能大于结束时间");
								} else {
									startTimeLong = startTemp;
									startTimeString = "";
									startTimeString = timeTemp;
									tv_startTime.setText(startTimeString);
									//设置开始时间后,刷新内容
									onRefresh();
								}
							}
						});
				mDatePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE,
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
				mDatePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE,
					"确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,int which) {
							DatePicker mDatePicker = mDatePickerDialog
									.getDatePicker();
							int mYear = mDatePicker.getYear();
							int mMonth = mDatePicker.getMonth() + 1;
							int mDay = mDatePicker.getDayOfMonth();
							String timeTemp = "";
							timeTemp = timeTemp + mYear + "-" + mMonth + "-"
									+ mDay;

							// endTimeLong is assigned before the checks, even when the date is
							// then rejected; endTimeString and the label change only on
							// acceptance.
							endTimeLong = TimeUtil.getLongDate(timeTemp);

							if (endTimeLong >= System.currentTimeMillis()) {
								showToast("结束时间不能大于当前时间");
							} else if (startTimeLong > endTimeLong) {
								showToast("起始时间不能大于结束时间");
							} else {
								endTimeString = "";
								endTimeString = timeTemp;
								tv_endTime.setText(endTimeString);
								onRefresh();
							}
						}
					});
				mDatePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE,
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

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean b = false;
		// Only the keyboard's search action is handled and reported as consumed; other actions
		// return false, so default handling continues.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) { // 当按了搜索之后关闭软键盘
			InputMethodManager imm = (InputMethodManager) et_search.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			searchString = et_search.getText().toString().trim();//当搜索框触动时，到网络获得搜索后的数据
			onRefresh();
			b = true;
		}
		return b;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Runs the same search as the keyboard action, but leaves the keyboard open.
		case R.id.act_user_manager_search_img:// 搜索
			searchString = et_search.getText().toString().trim();
			onRefresh();
			break;

		default:
			break;
		}

	}
	
	/**
	 * The list the adapter shows: page-1 results replace it, later pages extend it, and the item
	 * click listener indexes it.
	 */
	private List<UserListResponse.UserListResultInfo> userData=new ArrayList<UserListResponse.UserListResultInfo>();

	private void getUserManagerListSearch(int ktype, int kstatus) {
		UserListRequest request=new UserListRequest();
		// Shop, user id and token are read from stored preferences on every call; mobile is set
		// only when searchString is non-empty.
		request.setShop_id(MyPerference.getShop_id());
		request.setStart_time(startTimeString);
		request.setEnd_time(endTimeString);
		request.setPage(page);
		request.setKstatus(kstatus + "");
		request.setType("other");
		if (!TextUtils.isEmpty(searchString)) {
			request.setMobile(searchString);
		}
		request.setKtype(ktype + "");
		request.setToken(MyPerference.getUserToken());
		request.setUser_id(MyPerference.getUser_id());
		APIClient.getUserManagerListSearch(request, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				UserListResponse response;
				// A body that fails to parse is dropped, but onFinish still runs and stops both
				// list indicators.
				try {
					response=gson.fromJson(content, UserListResponse.class);
				} catch (Exception e) {
					return;
				}
				if(response.isSuccess()){
					//清空数据
					if (page == 1) {
						userData.clear();
						userData = response.getResultInfo().getData();
						tv_resident.setText(response.getResultInfo().getTotalData().getResident());
						tv_business.setText(response.getResultInfo().getTotalData().getBusiness());
						tv_industry.setText(response.getResultInfo().getTotalData().getIndustry());
					} else if (response.getResultInfo().getData() != null) {
						userData.addAll(response.getResultInfo().getData());
					}
					
					// Covers a page-1 response whose data list is null, so the adapter and the
					// size check get an empty list instead.
					if (userData == null) userData = new ArrayList<UserListResponse.UserListResultInfo>();
					mAdapter.setList(userData);
					//判断无数据时的情况
					if (userData.size() == 0) {
						showNoMessageView(R.string.no_message, R.drawable.img_no_order);
					} else {
						hideNoMessageView();
					}
					//是否有下一页
					if (response.getResultInfo().getData() == null || response.getResultInfo().getData().size() < 15) {
						myListView.setCanLoadMore(false);
					} else {
						myListView.setCanLoadMore(true);
					}
				}
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				// Both indicators are reset after every request, because the handler does not
				// track whether a refresh or a load-more started it.
				myListView.onRefreshComplete();
				myListView.onLoadMoreComplete();
			}
		});
	}
}

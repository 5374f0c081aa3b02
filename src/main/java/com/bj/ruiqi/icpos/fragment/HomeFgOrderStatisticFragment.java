/*
 * Shows an order statistics screen with three parts: a summary list of counts per order category,
 * five tabbed pager pages that each hold a list, and a start/end date range. onActivityCreated
 * builds these in a fixed order. It sets up the radio buttons and the pager, then the pager pages,
 * then the lists inside those pages, and finally the date fields. All list contents are fixed
 * sample values built here. The two date fields share one DatePickerDialog whose buttons are
 * rebound each time it opens. A picked date is checked against the current time and the other date
 * before it is shown.
 */
package com.bj.ruiqi.icpos.fragment;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.HomeFrgBottomVpAdapter;
import com.bj.ruiqi.icpos.adapter.HomeFrgOrderStaticticsClassAdapter;
import com.bj.ruiqi.icpos.base.BaseFragment;
import com.bj.ruiqi.icpos.utils.TimeUtil;
import com.bj.ruiqi.icpos.view.MyListView;
import com.bj.ruiqi.icpos.view.MyListView2;
import com.bj.ruiqi.icpos.view.MyViewPager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each radio button switches the pager to its page through the onClick below.
 */
public class HomeFgOrderStatisticFragment extends BaseFragment implements
		OnClickListener {

	/**
	 * Cached root view, kept across onCreateView calls so the screen is built once and reused.
	 */
	private View mView = null;
	private MyListView view_addGas_lv;
	private MyListView view_repairs_lv;
	private MyListView view_deprecition_lv;
	private MyListView view_return_bottle_lv;
	private MyListView view_old_to_new_lv;

	private RadioGroup mRadioGroup;

	private RadioButton mRadioButton1;
	private RadioButton mRadioButton2;
	private RadioButton mRadioButton3;
	private RadioButton mRadioButton4;
	private RadioButton mRadioButton5;

	private MyViewPager mViewPager;
	/**
	 * Seven pager pages: an empty layout_0 page at each end, with the five category pages between
	 * them at indices 1 to 5.
	 */
	private ArrayList<View> vp_data;

	private View view_addGas;
	private View view_repairs;
	private View view_deprecition;
	private View view_return_bottle;
	private View view_old_to_new;

	private HomeFrgBottomVpAdapter view_addGas_adapter;
	private HomeFrgBottomVpAdapter view_repairs_adapter;
	private HomeFrgBottomVpAdapter view_deprecition_adapter;
	private HomeFrgBottomVpAdapter view_return_bottle_adapter;
	private HomeFrgBottomVpAdapter view_old_to_new_adapter;
	
	
	private MyListView2 classListiView;
	private HomeFrgOrderStaticticsClassAdapter classAdapter;
	// 日期选择对话框（起始和结束时间共用）
	private DatePickerDialog mDatePickerDialog = null;
	/**
	 * Set only by the start-date OK handler; the end-date handler reads the picker into its own
	 * local variable instead.
	 */
	private DatePicker mDatePicker = null;
	// 年
	private int year;
	// 月
	private int month;
	// 日
	private int day;
	// 日历
	private Calendar calendar;
	//起始时间
	private TextView tv_startTime;
	//结束时间
	private TextView tv_endTime;
	
	//开始时间
	private String startTimeString = "";
	//结束时间
	private String endTimeString = "";
	
	//起始时间
	private long startTimeLong = 0;
	//结束时间
	private long endTimeLong = 0;

	private RelativeLayout layout_startTime;
	private RelativeLayout layout_endTime;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A view can have only one parent, so a cached view is detached from its old container
		// before it is returned again.
		if (mView != null) {
			if (mView.getParent() != null) {
				((ViewGroup) mView.getParent()).removeView(mView);
			}
		} else {
			// With a non-null root, inflate attaches the layout to that root and returns the root,
			// so mView ends up as topContentView itself.
			mView = inflater.inflate(R.layout.fragment_order_statistics,
					topContentView);
			this.getTitleLayout().setVisibility(View.GONE);
		}

		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: initTabView assigns mViewPager, which initViewPager then uses;
		// initViewPager inflates the page views, which initListview then searches.
		initViews();
		initTabView();
		initViewPager();
		initListview();

		// Index 0 is the leading padding page, so item 1 is the first category page, the same page
		// btn_01 selects.
		mViewPager.setCurrentItem(1);
		initTimeView();
		
		
	}

	private void initViews() {
		classListiView = (MyListView2) mView
				.findViewById(R.id.fragment_order_statistic_myListView1);
		classAdapter = new HomeFrgOrderStaticticsClassAdapter(context);
		classListiView.setAdapter(classAdapter);
		
		// Each row is a map keyed by class, nosent, senting, end and all; every category gets the
		// same fixed counts, and the adapter decides how the keys are shown.
		List<Map<String, String>> data = new ArrayList<Map<String,String>>();
		Map<String, String> map = new HashMap<String, String>() ;
		map.put("class", "订气订单");
		map.put("nosent", "4");
		map.put("senting", "2");
		map.put("end", "4");
		map.put("all", "8");
		data.add(map);
		
		Map<String, String> map2 = new HashMap<String, String>() ;
		map2.put("class", "退瓶订单");
		map2.put("nosent", "4");
		map2.put("senting", "2");
		map2.put("end", "4");
		map2.put("all", "8");
		data.add(map2);
		
		Map<String, String> map3 = new HashMap<String, String>() ;
		map3.put("class", "折旧订单");
		map3.put("nosent", "4");
		map3.put("senting", "2");
		map3.put("end", "4");
		map3.put("all", "8");
		data.add(map3);
		
		Map<String, String> map4 = new HashMap<String, String>() ;
		map4.put("class", "报修订单");
		map4.put("nosent", "4");
		map4.put("senting", "2");
		map4.put("end", "4");
		map4.put("all", "8");
		data.add(map4);
		
		Map<String, String> map5 = new HashMap<String, String>() ;
		map5.put("class", "置换订单");
		map5.put("nosent", "4");
		map5.put("senting", "2");
		map5.put("end", "4");
		map5.put("all", "8");
		data.add(map5);
		
		
		
		classAdapter.setList(data);
		
		
	}
	
	/**
	 * Both date labels start at today's date, and each label opens the shared dialog with its own
	 * validation logic.
	 */
	private void initTimeView(){
		 // 获取日历
        calendar = Calendar.getInstance();
        // 年
        year = calendar.get(Calendar.YEAR);
        // 月
        month = calendar.get(Calendar.MONTH);
        // 日
        day = calendar.get(Calendar.DAY_OF_MONTH);

		// The date-set listener is null, so a pick only takes effect through the OK buttons bound
		// in the click handlers.
		mDatePickerDialog = new DatePickerDialog(getActivity(),
		DatePickerDialog.THEME_HOLO_LIGHT,null, year,
                       month, day);
		Log.i("gg", "月="+month);
		
        tv_startTime = (TextView) mView.findViewById(R.id.layout_startTime_msg);
        tv_endTime = (TextView) mView.findViewById(R.id.layout_endTime_msg);
        
        layout_startTime = (RelativeLayout) mView.findViewById(R.id.layout_start_time_layout);
        layout_endTime = (RelativeLayout) mView.findViewById(R.id.layout_end_time_layout);
        
        // Calendar.MONTH is zero-based, so 1 is added for display: a zero-based month of 0 is
        // shown as "1". The label is year-month-day with no zero padding.
        tv_startTime.setText(year+"-"+(month+1)+"-"+day);
        tv_endTime.setText(year+"-"+(month+1)+"-"+day);
        
        layout_startTime.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Rebinding the positive button on each open lets the one dialog serve either
				// field; the last field tapped decides which handler runs on OK.
				mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mDatePicker = mDatePickerDialog.getDatePicker();
						// 年
			            int nyear = mDatePicker.getYear();
			            // 月
			            int nmonth = mDatePicker.getMonth() + 1;
			            // 日
			            int nday = mDatePicker.getDayOfMonth();
			            // The string is reset before the append, so a rejected earlier pick does
			            // not carry over into this one.
			            startTimeString="";
			            
			            startTimeString+=nyear+"-"+nmonth+"-"+nday;
			            long pickedStart = TimeUtil.getLongDate(startTimeString);
			            Log.i("gg", "start="+startTimeString+pickedStart+"xitong="+System.currentTimeMillis());
			            // The start date is accepted only if strictly earlier than the current
			            // time and not later than the shown end.
			            if(pickedStart>=System.currentTimeMillis()){
			            	showToast("起始时间不能大于当前时间");
			            }
			            else if(pickedStart>TimeUtil.getLongDate(tv_endTime.getText().toString())){
			            	showToast("起始时间不能大于结束时间");
			            }
			            else{
			            	// startTimeLong and the label change together only on success; a
			            	// rejected pick leaves both at their previous values.
			            	startTimeLong = pickedStart;
			            	tv_startTime.setText(startTimeString);
			            }
					}
				});
				// Cancel only dismisses the dialog, so both labels and stored times stay as they
				// were.
				mDatePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
        	        @Override
        	          public void onClick(DialogInterface dialog, int which) {
        	          mDatePickerDialog.dismiss();
        	          }
        	        });
		           
		           mDatePickerDialog.show();
			}
		});
        
        layout_endTime.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
	           mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// This local shadows the mDatePicker field, so the field is left unchanged
						// here.
						DatePicker mDatePicker = mDatePickerDialog.getDatePicker();
						// 年
			            int nyear = mDatePicker.getYear();
			            // 月
			            int nmonth = mDatePicker.getMonth() + 1;
			            // 日
			            int nday = mDatePicker.getDayOfMonth();
			            endTimeString="";
			            
			            endTimeString+=nyear+"-"+nmonth+"-"+nday;
			            // endTimeLong is assigned before the checks run, so it holds the picked
			            // value whether or not the label is updated.
			            endTimeLong = TimeUtil.getLongDate(endTimeString);
			            // The end date must be strictly before the current time and not before
			            // startTimeLong; startTimeLong stays 0 until a start date is accepted.
			            if(endTimeLong>=System.currentTimeMillis()){
			            	showToast("结束时间不能大于当前时间");
			            }else if (startTimeLong>endTimeLong) {
			            	showToast("起始时间不能大于结束时间");
						}
			            else{
			            	tv_endTime.setText(endTimeString);
			            }
					}
				});
	           mDatePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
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
	 * Every page layout uses the same list id, order_layout_listview, so each lookup is scoped to
	 * its own page root to get that page's list.
	 */
	private void initListview() {
		view_addGas_lv = (MyListView) view_addGas
				.findViewById(R.id.order_layout_listview);
		view_repairs_lv = (MyListView) view_repairs
				.findViewById(R.id.order_layout_listview);
		view_deprecition_lv = (MyListView) view_deprecition
				.findViewById(R.id.order_layout_listview);
		view_return_bottle_lv = (MyListView) view_return_bottle
				.findViewById(R.id.order_layout_listview);
		view_old_to_new_lv = (MyListView) view_old_to_new
				.findViewById(R.id.order_layout_listview);

		// Each page gets its own adapter instance, so setting one page's data does not affect the
		// others.
		view_addGas_adapter = new HomeFrgBottomVpAdapter(
				getActivity());
		view_repairs_adapter = new HomeFrgBottomVpAdapter(
				getActivity());
		view_deprecition_adapter = new HomeFrgBottomVpAdapter(
				getActivity());
		view_return_bottle_adapter = new HomeFrgBottomVpAdapter(
				getActivity());
		view_old_to_new_adapter = new HomeFrgBottomVpAdapter(
				getActivity());

		view_addGas_lv.setAdapter(view_addGas_adapter);
		view_repairs_lv.setAdapter(view_repairs_adapter);
		view_deprecition_lv.setAdapter(view_deprecition_adapter);
		view_return_bottle_lv.setAdapter(view_return_bottle_adapter);
		view_old_to_new_lv.setAdapter(view_old_to_new_adapter);

		initedata();
	}

	/**
	 * Fills the five pages with fixed Integer lists of sizes 4, 2, 3, 2 and 3, in pager order from
	 * page 1 to page 5.
	 */
	private void initedata() {

		List<Integer> data = new ArrayList<Integer>();
		data.add(1);
		data.add(2);
		data.add(3);
		data.add(4);

		List<Integer> data1 = new ArrayList<Integer>();
		data1.add(1);
		data1.add(2);

		List<Integer> data2 = new ArrayList<Integer>();
		data2.add(1);
		data2.add(2);
		data2.add(4);

		List<Integer> data3 = new ArrayList<Integer>();
		data3.add(1);
		data3.add(2);

		List<Integer> data4 = new ArrayList<Integer>();
		data4.add(1);
		data4.add(2);
		data4.add(3);

		view_addGas_adapter.setList(data);
		view_repairs_adapter.setList(data1);
		view_deprecition_adapter.setList(data2);
		view_return_bottle_adapter.setList(data3);
		view_old_to_new_adapter.setList(data4);

	}

	/**
	 * Pages are inflated once and kept in vp_data, so the pager adds and removes the same view
	 * objects instead of recreating them.
	 */
	private void initViewPager() {
		vp_data = new ArrayList<View>();
		// The null root means each page gets no layout params at inflation; ViewPager supplies its
		// own when the page is added.
		view_addGas = getActivity().getLayoutInflater().inflate(R.layout.layout_1,
						null);
		view_repairs = getActivity().getLayoutInflater().inflate(R.layout.layout_2,
				null);
		view_deprecition = getActivity().getLayoutInflater().inflate(R.layout.layout_3,
				null);
		view_return_bottle = getActivity().getLayoutInflater().inflate(R.layout.layout_4,
				null);
		view_old_to_new = getActivity().getLayoutInflater().inflate(R.layout.layout_5,
				null);

		// Empty layout_0 pages are added at both ends, which moves the five category pages to
		// indices 1 to 5.
		vp_data.add(getActivity().getLayoutInflater().inflate(R.layout.layout_0,
				null));
		vp_data.add(view_addGas);
		vp_data.add(view_repairs);
		vp_data.add(view_deprecition);
		vp_data.add(view_return_bottle);
		vp_data.add(view_old_to_new);
		vp_data.add(getActivity().getLayoutInflater().inflate(R.layout.layout_0,
				null));
		// The adapter reads vp_data, so vp_data must be filled before this call.
		mViewPager.setAdapter(new MyPagerAdapter());
	}

	private void initTabView() {
		this.mRadioButton1 = (RadioButton) this.mView
				.findViewById(R.id.btn_01);
		this.mRadioButton2 = (RadioButton) this.mView
				.findViewById(R.id.btn_02);
		this.mRadioButton3 = (RadioButton) this.mView
				.findViewById(R.id.btn_03);
		this.mRadioButton4 = (RadioButton) this.mView
				.findViewById(R.id.btn_04);
		this.mRadioButton5 = (RadioButton) this.mView
				.findViewById(R.id.btn_05);
		// setNoScroll(true) is called here; page changes in this code come only from the radio
		// button clicks.
		this.mViewPager = (MyViewPager) this.mView
				.findViewById(R.id.fragment_order_statistic_myViewPager1);

		this.mViewPager.setNoScroll(true);

		this.mRadioButton1.setOnClickListener(this);
		this.mRadioButton2.setOnClickListener(this);
		this.mRadioButton3.setOnClickListener(this);
		this.mRadioButton4.setOnClickListener(this);
		this.mRadioButton5.setOnClickListener(this);
	}

	/**
	 * Each button maps to a page index one higher than its position in the button row, which skips
	 * the leading padding page at index 0.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_01:

			this.mViewPager.setCurrentItem(1);
			break;
		case R.id.btn_02:

			this.mViewPager.setCurrentItem(2);
			break;
		case R.id.btn_03:

			this.mViewPager.setCurrentItem(3);
			break;
		case R.id.btn_04:

			this.mViewPager.setCurrentItem(4);
			break;
		case R.id.btn_05:

			this.mViewPager.setCurrentItem(5);
			break;
		}

	}

	/**
	 * Uses the older PagerAdapter overloads that take a View container; pages come only from
	 * vp_data, and no page state is saved or restored.
	 */
	private class MyPagerAdapter extends PagerAdapter {

		/**
		 * Removes the page from the pager but keeps it in vp_data, so a later instantiateItem can
		 * re-add the same view.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(vp_data.get(position));
		}

		@Override
		public void finishUpdate(View container) {

		}

		/**
		 * Always 7 after initViewPager: five category pages plus the two layout_0 pages.
		 */
		@Override
		public int getCount() {
			return vp_data.size();
		}

		/**
		 * The page view itself is returned as the key, so isViewFromObject can match pages by
		 * identity.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(vp_data.get(position));
			return vp_data.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}

		/**
		 * Returning null means nothing is saved, so restoreState has nothing to restore.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

	}
}

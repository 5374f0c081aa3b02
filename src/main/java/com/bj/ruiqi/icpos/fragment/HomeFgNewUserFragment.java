/*
 * Shows a new-user summary: three count labels and a per-row list, all filled from fixed values in
 * initViews, above a start/end date range chosen through one shared DatePickerDialog. onCreateView
 * inflates the layout once and reuses it. onActivityCreated then runs initTimeView, which looks up
 * its views in mView, and initViews. Each date row, when tapped, rebinds the dialog's OK and
 * cancel buttons to its own handlers before showing it. Accepted dates go to the labels, and an
 * accepted start also goes to startTimeLong, which the end check reads.
 */
package com.bj.ruiqi.icpos.fragment;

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
import com.bj.ruiqi.icpos.adapter.HomeFrgNewUserAdapter;
import com.bj.ruiqi.icpos.base.BaseFragment;
import com.bj.ruiqi.icpos.utils.TimeUtil;
import com.bj.ruiqi.icpos.view.MyListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFgNewUserFragment extends BaseFragment implements View.OnClickListener{
	private View mView = null;
	private MyListView user_details_myListview;
	private HomeFrgNewUserAdapter mAdapter;
	/**
	 * One dialog for both date rows. It opens on today's date and has no date-set listener, so
	 * picked dates are read through getDatePicker() inside the button handlers.
	 */
	private DatePickerDialog mDatePickerDialog = null;
	private TextView tv_user_resident_msg,tv_user_business_msg,tv_user_industry_msg;

	private String startTimeString = "";
	private String endTimeString = "";
	private long startTimeLong = 0;
	private long endTimeLong = 0;
	private DatePicker mDatePicker = null;
	//时间部分
	private TextView tv_startTime, tv_endTime;
	private RelativeLayout layout_startTime, layout_endTime;
	private Calendar calendar;
	private int year, month, day;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A reused view is detached from its old parent before being returned, since a View can
		// have only one parent.
		if (mView != null) {
			if (mView.getParent() != null) {
				((ViewGroup) mView.getParent()).removeView(mView);
			}
		} else {
			mView = inflater.inflate(R.layout.fragment_new_user, topContentView);
			getTitleLayout().setVisibility(View.GONE);
		}
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initTimeView();
		initViews();
	}

	private void initViews() {
		tv_user_resident_msg = (TextView) findviewbyMyid(R.id.fragment_new_user_resident_msg);
		tv_user_business_msg = (TextView) findviewbyMyid(R.id.fragment_new_user_business_msg);
		tv_user_industry_msg = (TextView) findviewbyMyid(R.id.fragment_new_user_industry_msg);
		// Counts and rows are fixed literals. Each row map gives HomeFrgNewUserAdapter the keys
		// "sqg", "resident", "business" and "industry".
		tv_user_resident_msg.setText("3");
		tv_user_business_msg.setText("34");
		tv_user_industry_msg.setText("4");
		user_details_myListview = (MyListView) findviewbyMyid(R.id.fragment_new_user_details_myListview);
		mAdapter = new HomeFrgNewUserAdapter(context);
		user_details_myListview.setAdapter(mAdapter);
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("sqg", "赵六"); map.put("resident", "4"); map.put("business", "2"); map.put("industry", "4");data.add(map);
		Map<String, String> map2 = new HashMap<String, String>();
		map2.put("sqg", "孙七"); map2.put("resident", "4"); map2.put("business", "2"); map2.put("industry", "4");data.add(map2);
		Map<String, String> map3 = new HashMap<String, String>();
		map3.put("sqg", "王二"); map3.put("resident", "4"); map3.put("business", "2"); map3.put("industry", "4");data.add(map3);
		Map<String, String> map4 = new HashMap<String, String>();
		map4.put("sqg", "张三"); map4.put("resident", "4"); map4.put("business", "2"); map4.put("industry", "4");data.add(map4);
		Map<String, String> map5 = new HashMap<String, String>();
		map5.put("sqg", "李四"); map5.put("resident", "4"); map5.put("business", "2"); map5.put("industry", "4");data.add(map5);
		mAdapter.setList(data);

	}

	private void initTimeView() {
		calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		// The month is 0-based as Calendar returns it, which is also what DatePickerDialog takes.
		// With a null listener, the dialog reports nothing by itself.
		mDatePickerDialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, null, year, month, day);
		Log.i("gg", "月=" + month);
		tv_startTime = (TextView) mView.findViewById(R.id.layout_startTime_msg);
		tv_endTime = (TextView) mView.findViewById(R.id.layout_endTime_msg);
		layout_startTime = (RelativeLayout) mView.findViewById(R.id.layout_start_time_layout);
		layout_endTime = (RelativeLayout) mView.findViewById(R.id.layout_end_time_layout);

		// Calendar.MONTH is 0-based. On a 5 March both the start label and the end label read
		// "…-3-5".
		tv_startTime.setText(year + "-" + (month + 1) + "-" + day);
		tv_endTime.setText(year + "-" + (month + 1) + "-" + day);
		layout_startTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The buttons are set again on every tap so that OK runs this row's handler rather
				// than the one left by the end row.
				mDatePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE,
						"确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								mDatePicker = mDatePickerDialog.getDatePicker();
								// This local year shadows the field, which keeps the year read in
								// initTimeView. getMonth() is 0-based, hence the + 1 to match the
								// label format.
								int year = mDatePicker.getYear();
								int monthOfYear = mDatePicker.getMonth() + 1;
								int dayOfMonth = mDatePicker.getDayOfMonth();
								startTimeString = "";
								startTimeString += year + "-" + monthOfYear
										+ "-" + dayOfMonth;
								// Only an accepted date becomes startTimeLong, which the end-date
								// check compares against. It stays 0 until a start date is accepted.
								long pickedStart = TimeUtil.getLongDate(startTimeString);
								Log.i("gg", "start=" + startTimeString	+ pickedStart
										+ "xitong="
										+ System.currentTimeMillis());

								// A date whose parsed value is not earlier than now, or is later
								// than the shown end, is refused, and the label keeps its old text.
								if (pickedStart >= System.currentTimeMillis()) {
									showToast("起始时间不能大于当前时间");

								} else if (pickedStart > TimeUtil.getLongDate(tv_endTime.getText().toString())) {
									showToast("起始时间不能大于结束时间");
								} else {
									startTimeLong = pickedStart;
									tv_startTime.setText(startTimeString);
								}

							}
						});
				mDatePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE,
						"取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								mDatePickerDialog.dismiss();

							}
						});
				mDatePickerDialog.show();
			}
		});
		layout_endTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mDatePickerDialog.setButton(DatePickerDialog.BUTTON_POSITIVE,
						"确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								// A local picker here, while the start handler stores into the
								// field mDatePicker.
								DatePicker mDatePicker = mDatePickerDialog.getDatePicker();
								int year = mDatePicker.getYear();
								int monthOfYear = mDatePicker.getMonth() + 1;
								int dayOfMonth = mDatePicker.getDayOfMonth();
								endTimeString = "";
								endTimeString += year + "-" + monthOfYear+ "-" + dayOfMonth;
								// endTimeLong is assigned before the checks, so it holds the last
								// picked end even when the label refuses it.
								endTimeLong = TimeUtil.getLongDate(endTimeString);

								if (endTimeLong >= System.currentTimeMillis()) {
									showToast("结束时间不能大于当前时间");

								} else if (startTimeLong > endTimeLong) {
									showToast("起始时间不能大于结束时间");
								} else {
									tv_endTime.setText(endTimeString);
								}

							}
						});
				mDatePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE,
						"取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								mDatePickerDialog.dismiss();
							}
						});
				mDatePickerDialog.show();
			}
		});
	}

	/**
	 * Has no body; the date rows use their own anonymous listeners.
	 */
	@Override
	public void onClick(View v) {

	}
}

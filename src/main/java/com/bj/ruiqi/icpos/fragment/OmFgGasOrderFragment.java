/*
 * Shows a shop's gas orders in four status tabs, each a paged, refreshable list on a six-page
 * pager whose first and last pages are blank fillers, filtered by a start and end day picked from
 * one shared date dialog. A tab click sets flag and moves the pager, then onRefresh resets paging,
 * bumps listGeneration and fetches two things: the selected tab's list through getOrder and
 * getOrderList, and the per-status counts through getOrderNum. The count reply is kept in
 * Titleresponse so that later list replies can hand the matching status entry to their adapter.
 * Tapping a row opens a details screen, and a bug order handed back from it is closed through
 * CloseOrder, which then reloads the bug tab. reminder posts one order's shipper details through
 * APIClient.remider.
 */
package com.bj.ruiqi.icpos.fragment;

import android.app.Activity;
import android.app.AlertDialog;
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
import com.bj.ruiqi.icpos.activity.GasOrderDetailsActivity;
import com.bj.ruiqi.icpos.activity.GasOrderDetailsEndActivity;
import com.bj.ruiqi.icpos.adapter.OrderManagerListAdapter;
import com.bj.ruiqi.icpos.base.BaseFragment;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.CloseOrderRequest;
import com.bj.ruiqi.icpos.http.net.GasOrderListResponse;
import com.bj.ruiqi.icpos.http.net.GasOrderNumResponse;
import com.bj.ruiqi.icpos.http.net.GasOrderRequest;
import com.bj.ruiqi.icpos.http.net.OrderPayRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.TimeUtil;
import com.bj.ruiqi.icpos.utils.ToastUtil;
import com.bj.ruiqi.icpos.view.MyListView;
import com.bj.ruiqi.icpos.view.MyViewPager;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OmFgGasOrderFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, MyListView.OnRefreshListener, MyListView.OnLoadMoreListener {

    /**
     * Time of the last CloseOrder call that got past the 1500 ms guard; its starting value of 0
     * lets the first call through.
     */
    private long lastClick;
    /**
     * Root view kept across onCreateView calls, so the tabs, lists and loaded rows are built once
     * and reused whenever the fragment's view is recreated.
     */
    private View mView = null;
    private TextView mRadioButton1;
    private TextView mRadioButton2;
    private TextView mRadioButton3;
    private TextView mRadioButton4;
    private TextView mRadioButton5;
    private TextView tv_nosend_order_num;
    private TextView tv_sending_order_num;
    private TextView tv_end_order_num;
    private TextView tv_bug_order_num;
    private TextView tv_all_order_num;
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView img4;
    private ImageView img5;

    private MyViewPager mViewPager;
    // 时间选择器
    private Calendar calendar;
    private int year, month, day;
    /**
     * Selected tab: 1 nosend, 2 sending, 3 end, 4 bug. getOrder maps it to a server type, and
     * onItemClick uses it to choose which list to read.
     */
    private int flag = 1;
    /**
     * One dialog serves both date fields. Each field's click reinstalls the dialog's buttons
     * before showing it, so the positive button writes to the field that opened it.
     */
    private DatePickerDialog mDatePickerDialog = null;
    private TextView tv_startTime;
    private TextView tv_endTime;
    /**
     * Day strings in year-month-day form with no zero padding, sent as the range of both list and
     * count requests; both start as today.
     */
    private String startTimeString = "";
    private String endTimeString = "";
    private RelativeLayout startTime_layout;
    private RelativeLayout endTime_layout;
    private RelativeLayout view_nosend_order_layout;
    private RelativeLayout view_sending_order_layout;
    private RelativeLayout view_end_order_layout;
    private RelativeLayout view_bug_order_layout;
    private RelativeLayout view_all_order_layout;


    /**
     * startTimeLong mirrors the accepted start day and is what the end picker compares against;
     * endTimeLong stays 0 until an end day is picked.
     */
    private long startTimeLong = 0;
    private long endTimeLong = 0;
    private DatePicker mDatePicker = null;
    /**
     * 1-based page for the next list request: onRefresh resets it to 1, onLoadMore raises it, and
     * a failed load-more lowers it back.
     */
    private int page = 1;
    /**
     * Bumped by every onRefresh. Each list request captures it, and a success reply whose captured
     * value no longer matches is ignored, so an older reply cannot overwrite a newer first page.
     */
    private int listGeneration = 0;

    /**
     * Rows behind each tab's adapter, in list order; onItemClick indexes them by row position
     * minus one.
     */
    private List<GasOrderListResponse.OrderListResultInfo> nosendData = new ArrayList<>();
    private List<GasOrderListResponse.OrderListResultInfo> sendingData = new ArrayList<>();
    private List<GasOrderListResponse.OrderListResultInfo> endData = new ArrayList<>();
    private List<GasOrderListResponse.OrderListResultInfo> bugData = new ArrayList<>();

    private OrderManagerListAdapter view_nosend_order_adapter;
    private OrderManagerListAdapter view_sending_order_adapter;
    private OrderManagerListAdapter view_end_order_adapter;
    private OrderManagerListAdapter view_bug_order_adapter;
    private OrderManagerListAdapter view_all_order_adapter;

    private MyListView view_nosend_order_lv;
    private MyListView view_sending_order_lv;
    private MyListView view_end_order_lv;
    private MyListView view_bug_order_lv;
    private MyListView view_all_order_lv;


    private View view_nosend_order;
    private View view_sending_order;
    private View view_end_order;
    private View view_bug_order;
    private View view_all_order;

    private TextView btn_payOut;
    /**
     * Pager pages in order: a blank filler, nosend, sending, end, bug, then a second blank filler;
     * tab clicks select pages 1 to 4.
     */
    private ArrayList<View> vp_data;
    /**
     * Latest per-status count reply from getOrderNum, or null until one has been parsed.
     */
    public GasOrderNumResponse Titleresponse = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view may still be attached to the container of an earlier creation; it is
        // detached so it can be returned and attached again.
        if (null != mView) {
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
        } else {
            // The layout is inflated into topContentView from BaseFragment, and the base title bar
            // is hidden.
            mView = inflater.inflate(R.layout.fragment_omfrag_gas_order, topContentView);
            getTitleLayout().setVisibility(View.GONE);
            // Order matters. initTabView finds mViewPager and the tab views that initViewPager and
            // setvisible use. initViewPager inflates the pages in which initListview finds its
            // lists. initTimeView sets the default day range before onRefresh sends the first
            // requests with it.
            initTabView();
            initViewPager();
            initListview();
            setvisible(mRadioButton2, img2);
            // The first tab shown is nosend, page 1 of the pager, matching the initial flag of 1.
            mViewPager.setCurrentItem(1);
            initTimeView();
            onRefresh();
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs on each activity creation. On the first creation onRefresh has already asked for
        // counts, so a second count request goes out.
        getOrderNum();
    }

    // 获取选中标签对应的订单
    private void getOrder() {
        // Flag 1 sends type 4, flag 2 sends 1, flag 3 sends 2 and flag 4 sends 3, each with the
        // current start and end day; any other flag sends nothing.
        if (flag == 1) {
            getOrderList(4, startTimeString, endTimeString);
        } else if (flag == 2) {
            getOrderList(1, startTimeString, endTimeString);
        } else if (flag == 3) {
            getOrderList(2, startTimeString, endTimeString);
        } else if (flag == 4) {
            getOrderList(3, startTimeString, endTimeString);
        }
    }

    private void initTimeView() {

        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // The dialog opens on today's date and has no date-set listener. Dates are read from its
        // DatePicker when the positive button installed on each open is pressed.
        mDatePickerDialog = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, null, year, month, day);
        Log.i("gg", "月=" + month);
        tv_startTime = (TextView) mView.findViewById(R.id.layout_startTime_msg);
        tv_endTime = (TextView) mView.findViewById(R.id.layout_endTime_msg);

        // Calendar.MONTH counts from 0, hence month + 1. No padding is added, so the fifth day of
        // the third month reads as year-3-5.
        startTimeString = year + "-" + (month + 1) + "-" + day;
        startTimeLong = TimeUtil.getLongDate(startTimeString);
        tv_startTime.setText(startTimeString);
        endTimeString = year + "-" + (month + 1) + "-" + day;
        tv_endTime.setText(endTimeString);

        startTime_layout = (RelativeLayout) mView.findViewById(R.id.layout_start_time_layout);
        endTime_layout = (RelativeLayout) mView.findViewById(R.id.layout_end_time_layout);

        startTime_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The buttons are set again on every open because the end field's click replaces
                // them on the same dialog.
                mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        mDatePicker = mDatePickerDialog.getDatePicker();
                        int startYear = mDatePicker.getYear();
                        // DatePicker months are also zero-based, so 1 is added to match the
                        // strings built in initTimeView.
                        int startMonth = mDatePicker.getMonth() + 1;
                        int startDay = mDatePicker.getDayOfMonth();

                        String start = "";
                        start = start + startYear + "-" + startMonth + "-" + startDay;

                        // The end check below parses endTimeString rather than using endTimeLong,
                        // which is still 0 until an end day has been picked.
                        long pickedStart = TimeUtil.getLongDate(start);
                        // A start at or after the current moment, or after the end, is refused,
                        // and the previous start stays in effect.
                        if (pickedStart >= System.currentTimeMillis()) {
                            showToast("起始时间不能大于当前时间");
                        } else if (pickedStart > TimeUtil.getLongDate(endTimeString)) {
                            showToast("起始时间不能大于结束时间");
                        } else {
                            startTimeLong = pickedStart;
                            startTimeString = "";
                            startTimeString = start;
                            tv_startTime.setText(startTimeString);
                            // An accepted start reloads page 1 of the current tab and the counts
                            // for the new range.
                            onRefresh();
                        }
                    }
                });

                // Cancel only dismisses the dialog; the stored range and the lists stay as they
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
        endTime_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        DatePicker mDatePicker = mDatePickerDialog.getDatePicker();
                        int endYear = mDatePicker.getYear();
                        int endMonth = mDatePicker.getMonth() + 1;
                        int endDay = mDatePicker.getDayOfMonth();

                        String end = "";
                        end = end + endYear + "-" + endMonth + "-" + endDay;

                        // This is stored before the checks, so endTimeLong takes the picked day
                        // whether or not it is accepted. endTimeString and the shown text change
                        // only on acceptance.
                        endTimeLong = TimeUtil.getLongDate(end);

                        // The end must be before now and not before the start.
                        if (endTimeLong >= System.currentTimeMillis()) {
                            showToast("结束时间不能大于当前时间");
                        } else if (startTimeLong > endTimeLong) {
                            showToast("起始时间不能大于结束时间");
                        } else {
                            endTimeString = "";
                            endTimeString = end;
                            tv_endTime.setText(endTimeString);
                            // An accepted end reloads page 1 of the current tab and the counts, as
                            // for the start.
                            onRefresh();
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

    private void initListview() {
        // Every page layout uses the same list id, so each lookup is scoped to its own page view.
        view_nosend_order_lv = (MyListView) view_nosend_order.findViewById(R.id.order_layout_listview);
        view_sending_order_lv = (MyListView) view_sending_order.findViewById(R.id.order_layout_listview);
        view_end_order_lv = (MyListView) view_end_order.findViewById(R.id.order_layout_listview);
        view_bug_order_lv = (MyListView) view_bug_order.findViewById(R.id.order_layout_listview);

        view_nosend_order_adapter = new OrderManagerListAdapter(getActivity());
        view_sending_order_adapter = new OrderManagerListAdapter(getActivity());
        view_end_order_adapter = new OrderManagerListAdapter(getActivity());
        view_bug_order_adapter = new OrderManagerListAdapter(getActivity());
        // Only the sending and bug adapters are given this fragment; the nosend and end adapters
        // get no reference to it.
        view_bug_order_adapter.Fragement(this);
        view_sending_order_adapter.Fragement(this);
        view_nosend_order_lv.setAdapter(view_nosend_order_adapter);
        view_sending_order_lv.setAdapter(view_sending_order_adapter);
        view_end_order_lv.setAdapter(view_end_order_adapter);
        view_bug_order_lv.setAdapter(view_bug_order_adapter);

        // All four lists report row taps, refreshes and load-more to this fragment. It acts on the
        // tab in flag rather than on the list that fired.
        view_nosend_order_lv.setOnItemClickListener(this);
        view_sending_order_lv.setOnItemClickListener(this);
        view_end_order_lv.setOnItemClickListener(this);
        view_bug_order_lv.setOnItemClickListener(this);
        // 设置
        view_nosend_order_lv.setCanRefresh(true);
        // Load-more starts enabled. getOrderList turns it off for a list when a page returns fewer
        // than 15 rows or none at all.
        view_nosend_order_lv.setCanLoadMore(true);
        view_nosend_order_lv.setAutoLoadMore(true);

        view_nosend_order_lv.setOnLoadListener(this);
        view_nosend_order_lv.setOnRefreshListener(this);

        view_sending_order_lv.setCanRefresh(true);
        view_sending_order_lv.setCanLoadMore(true);
        view_sending_order_lv.setAutoLoadMore(true);

        view_sending_order_lv.setOnLoadListener(this);
        view_sending_order_lv.setOnRefreshListener(this);

        view_end_order_lv.setCanRefresh(true);
        view_end_order_lv.setCanLoadMore(true);
        view_end_order_lv.setAutoLoadMore(true);

        view_end_order_lv.setOnLoadListener(this);
        view_end_order_lv.setOnRefreshListener(this);

        view_bug_order_lv.setCanRefresh(true);
        view_bug_order_lv.setCanLoadMore(true);
        view_bug_order_lv.setAutoLoadMore(true);

        view_bug_order_lv.setOnLoadListener(this);
        view_bug_order_lv.setOnRefreshListener(this);
        // 添加尾布局
        view_nosend_order_lv.setEndFootVisiable(true);
        view_sending_order_lv.setEndFootVisiable(true);
        view_end_order_lv.setEndFootVisiable(true);
        view_bug_order_lv.setEndFootVisiable(true);
    }

    @Override
    public void onRefresh() {
        // Restarts at page 1 under a new generation; replies to requests sent before this call are
        // dropped in getOrderList's success handler.
        page = 1;
        listGeneration++;
        getOrder();// 获取订单
        getOrderNum();// 获取订单数量
    }

    @Override
    public void onLoadMore() {
        // Load-more keeps the generation, so its reply is kept unless a refresh comes first. If
        // the request fails or the server reports failure, page is lowered again, so the next
        // load-more asks for the same page.
        page++;
        getOrder();
    }

    private void initViewPager() {
        vp_data = new ArrayList<>();
        // Pages are inflated with no parent, and MyPagerAdapter attaches and detaches them.
        // vp_data keeps them alive, so each list and its adapter survive a page leaving the pager.
        view_nosend_order = getActivity().getLayoutInflater().inflate(R.layout.layout_2, null);
        view_sending_order = getActivity().getLayoutInflater().inflate(R.layout.layout_3, null);
        view_end_order = getActivity().getLayoutInflater().inflate(R.layout.layout_4, null);
        view_bug_order = getActivity().getLayoutInflater().inflate(R.layout.layout_5, null);

        // A blank filler at index 0 puts the tab pages at indexes 1 to 4.
        vp_data.add(getActivity().getLayoutInflater().inflate(R.layout.layout_0, null));

        vp_data.add(view_nosend_order);
        vp_data.add(view_sending_order);
        vp_data.add(view_end_order);
        vp_data.add(view_bug_order);

        vp_data.add(getActivity().getLayoutInflater().inflate(R.layout.layout_0, null));

        mViewPager.setAdapter(new MyPagerAdapter());
    }

    private void initTabView() {

        mRadioButton1 = (TextView) mView.findViewById(R.id.order_layout_all_order_button);
        mRadioButton2 = (TextView) mView.findViewById(R.id.order_layout_nosend_order_button);
        mRadioButton3 = (TextView) mView.findViewById(R.id.order_layout_sending_order_button);
        mRadioButton4 = (TextView) mView.findViewById(R.id.order_layout_end_order_button);
        mRadioButton5 = (TextView) mView.findViewById(R.id.order_layout_bug_order_button);

        tv_nosend_order_num = (TextView) mView.findViewById(R.id.order_layout_nosend_order_num);
        tv_sending_order_num = (TextView) mView.findViewById(R.id.order_layout_sending_order_num);
        tv_end_order_num = (TextView) mView.findViewById(R.id.order_layout_end_order_num);
        tv_bug_order_num = (TextView) mView.findViewById(R.id.order_layout_bug_order_num);

        img1 = (ImageView) mView.findViewById(R.id.img1);
        img2 = (ImageView) mView.findViewById(R.id.img2);
        img3 = (ImageView) mView.findViewById(R.id.img3);
        img4 = (ImageView) mView.findViewById(R.id.img4);
        img5 = (ImageView) mView.findViewById(R.id.img5);

        view_all_order_layout = (RelativeLayout) mView.findViewById(R.id.order_layout_all_order_button_layout);
        view_nosend_order_layout = (RelativeLayout) mView.findViewById(R.id.order_layout_nosend_order_button_layout);
        view_sending_order_layout = (RelativeLayout) mView.findViewById(R.id.order_layout_sending_order_button_layout);
        view_end_order_layout = (RelativeLayout) mView.findViewById(R.id.order_layout_end_order_button_layout);
        view_bug_order_layout = (RelativeLayout) mView.findViewById(R.id.order_layout_bug_order_button_layout);

        // The all-orders tab is hidden and gets no click listener, so only four tabs can be
        // chosen.
        view_all_order_layout.setVisibility(View.GONE);

        mViewPager = (MyViewPager) mView.findViewById(R.id.order_layout_viewpager);
        mViewPager.setNoScroll(true);

        view_nosend_order_layout.setOnClickListener(this);
        view_sending_order_layout.setOnClickListener(this);
        view_end_order_layout.setOnClickListener(this);
        view_bug_order_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Sets the pager page, the highlight and flag for the tapped tab. CloseOrder also calls
        // this with the bug layout to switch to and reload that tab.
        switch (v.getId()) {
            case R.id.order_layout_nosend_order_button_layout:
                mViewPager.setCurrentItem(1);
                setvisible(mRadioButton2, img2);
                flag = 1;
                break;
            case R.id.order_layout_sending_order_button_layout:
                mViewPager.setCurrentItem(2);
                setvisible(mRadioButton3, img3);
                flag = 2;
                break;
            case R.id.order_layout_end_order_button_layout:
                mViewPager.setCurrentItem(3);
                setvisible(mRadioButton4, img4);
                flag = 3;
                break;
            case R.id.order_layout_bug_order_button_layout:
                mViewPager.setCurrentItem(4);
                setvisible(mRadioButton5, img5);
                flag = 4;
                break;
            default:
                break;
        }
        // Runs for every click, so reselecting the current tab reloads its first page. An unknown
        // id keeps the tab as it is but still refreshes.
        onRefresh();
    }

    /**
     * Serves the fixed views in vp_data instead of building pages. instantiateItem adds the stored
     * view and returns it as the key, which is why isViewFromObject compares identity.
     */
    private class MyPagerAdapter extends PagerAdapter {

        /**
         * Removes the stored view at that index without discarding it, so instantiateItem can add
         * the same view again later.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(vp_data.get(position));
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return vp_data.size();
        }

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
         * No pager state is saved, so restoreState receives nothing to read.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }

    private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            Log.i("gg", "post==" + position);
            if (position == 0) {
                mViewPager.setCurrentItem(1);
                setvisible(mRadioButton1, img1);
            } else if (position == 1) {
                setvisible(mRadioButton1, img1);
            } else if (position == 2) {

                setvisible(mRadioButton2, img2);
            } else if (position == 3) {
                setvisible(mRadioButton3, img3);
            } else if (position == 4) {
                setvisible(mRadioButton4, img4);
            } else if (position == 5) {
                setvisible(mRadioButton5, img5);
            } else if (position == 6) {
                mViewPager.setCurrentItem(5);
                setvisible(mRadioButton5, img5);
            }

        }
    }

    /**
     * Clears every tab's underline and resets every label to the plain color before marking the
     * given pair in the accent color, so only that tab looks selected.
     */
    private void setvisible(TextView textview, ImageView img) {
        img1.setBackgroundColor(Color.TRANSPARENT);
        img2.setBackgroundColor(Color.TRANSPARENT);
        img3.setBackgroundColor(Color.TRANSPARENT);
        img4.setBackgroundColor(Color.TRANSPARENT);
        img5.setBackgroundColor(Color.TRANSPARENT);

        mRadioButton1.setTextColor(Color.parseColor("#333333"));
        mRadioButton2.setTextColor(Color.parseColor("#333333"));
        mRadioButton3.setTextColor(Color.parseColor("#333333"));
        mRadioButton4.setTextColor(Color.parseColor("#333333"));
        mRadioButton5.setTextColor(Color.parseColor("#333333"));
        textview.setTextColor(Color.parseColor("#4782fa"));
        img.setBackgroundColor(Color.parseColor("#4782fa"));
    }

    /**
     * 订单列表
     */
    private void getOrderList(final int type, String start_time, String end_time) {
        // Built from the stored mobile, shop, token and user values plus the given range, the type
        // and the current page.
        GasOrderRequest request = new GasOrderRequest();
        request.setMobile(MyPerference.getPhone_num());
        request.setShop_id(MyPerference.getShop_id());
        request.setTime_start(start_time);
        request.setTime_end(end_time);
        request.setType("" + type);
        request.setPage(page);
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        // page and listGeneration are copied at send time, so the reply is handled against the
        // page it asked for even if later calls change the fields.
        final int requestPage = page;
        final int gen = listGeneration;
        APIClient.getOrderList(request, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // A reply to a request sent before the latest refresh is dropped.
                if (gen != listGeneration) {
                    return;
                }
                Gson gson = new Gson();
                try {
                    // Parse failures, and the null that Gson returns for an empty body, end in the
                    // catch below.
                    GasOrderListResponse response = gson.fromJson(content, GasOrderListResponse.class);
                    if (response.isSuccess()) {
                        // A non-empty result fills the list of the requested type; an empty or
                        // missing one goes to the else branch.
                        if (response.getResultInfo() != null && response.getResultInfo().size() > 0) {
                            if (type == 1) {
                                // Page 1 replaces the list with the reply's list, and later pages
                                // append to it, so rows keep server order across pages.
                                if (requestPage == 1) {
                                    // clear empties the old list object the adapter was last given
                                    // before the field is pointed at the reply's list and passed
                                    // again by setList.
                                    sendingData.clear();
                                    sendingData = response.getResultInfo();
                                } else if (response.getResultInfo() != null && response.getResultInfo().size() > 0) {
                                    sendingData.addAll(response.getResultInfo());
                                }
                                // Titleresponse is set by getOrderNum. The entry whose status
                                // belongs to this tab (2 here, 4 for end, 5 for bug) is passed to
                                // the adapter. While Titleresponse is still null the entry is
                                // left unset.
                                if (Titleresponse != null)
                                for (GasOrderNumResponse.OrderNumResultInfo ResultInfo : Titleresponse.getResultInfo()) {
                                    if(ResultInfo.getStatus()==2) {
                                        view_sending_order_adapter.setStutes(ResultInfo);
                                    }
                                }
                                // setList hands over the current list object, which after page 1
                                // is a different object from the one the adapter held.
                                view_sending_order_adapter.setList(sendingData);
                                if (sendingData.size() == 0) {
                                    showNoMessageView(R.string.no_message, R.drawable.img_no_order);
                                } else {
                                    hideNoMessageView();
                                }
                                // Pages hold up to 15 rows. A full page of 15 keeps load-more on,
                                // and a page of, say, 7 rows marks the end and turns it off.
                                if (response.getResultInfo().size() < 15) {
                                    view_sending_order_lv.setCanLoadMore(false);
                                } else {
                                    view_sending_order_lv.setCanLoadMore(true);
                                }
                            }
                            if (type == 2) {
                                if (requestPage == 1) {
                                    endData.clear();
                                    endData = response.getResultInfo();
                                } else if (response.getResultInfo() != null && response.getResultInfo().size() > 0) {
                                    endData.addAll(response.getResultInfo());
                                }
                                if (Titleresponse != null)
                                for (GasOrderNumResponse.OrderNumResultInfo ResultInfo : Titleresponse.getResultInfo()) {
                                    if(ResultInfo.getStatus()==4) {
                                        view_end_order_adapter.setStutes(ResultInfo);
                                    }
                                }
                                view_end_order_adapter.setList(endData);
                                if (response.getResultInfo().size() < 15) {
                                    view_end_order_lv.setCanLoadMore(false);
                                } else {
                                    view_end_order_lv.setCanLoadMore(true);
                                }
                            }
                            if (type == 3) {
                                if (requestPage == 1) {
                                    bugData.clear();
                                    bugData = response.getResultInfo();
                                } else if (response.getResultInfo() != null && response.getResultInfo().size() > 0) {
                                    bugData.addAll(response.getResultInfo());
                                }
                                if (Titleresponse != null)
                                for (GasOrderNumResponse.OrderNumResultInfo ResultInfo : Titleresponse.getResultInfo()) {
                                    if(ResultInfo.getStatus()==5) {
                                        view_bug_order_adapter.setStutes(ResultInfo);
                                    }
                                }
                                view_bug_order_adapter.setList(bugData);
                                if (response.getResultInfo().size() < 15) {
                                    view_bug_order_lv.setCanLoadMore(false);
                                } else {
                                    view_bug_order_lv.setCanLoadMore(true);
                                }
                            }

                            if (type == 4) {
                                if (requestPage == 1) {
                                    nosendData.clear();
                                    nosendData = response.getResultInfo();
                                } else if (response.getResultInfo() != null && response.getResultInfo().size() > 0) {
                                    nosendData.addAll(response.getResultInfo());
                                }
                                // Unlike the other types, the nosend adapter is given no status
                                // entry from Titleresponse.
                                view_nosend_order_adapter.setList(nosendData);
                                if (response.getResultInfo().size() < 15) {
                                    view_nosend_order_lv.setCanLoadMore(false);
                                } else {
                                    view_nosend_order_lv.setCanLoadMore(true);
                                }
                            }


                        } else {
                            // An empty or missing result on page 1 clears the list of the requested
                            // type only. On later pages that list stays as it is. Load-more is
                            // turned off for it and the toast shows.
                            if (requestPage == 1) {
                                (type == 1 ? view_sending_order_adapter : type == 2 ? view_end_order_adapter : type == 3 ? view_bug_order_adapter : view_nosend_order_adapter).clearData();
                            }
                            (type == 1 ? view_sending_order_lv : type == 2 ? view_end_order_lv : type == 3 ? view_bug_order_lv : view_nosend_order_lv).setCanLoadMore(false);
                            // Shown for any empty result, including one on page 1.
                            showToast("暂无更多数据");
                        }
                    } else if (page == requestPage && page > 1) {
                        // With success false the lists stay as they are and no message is shown.
                        // Example: page 3 fails while page is still 3, so page becomes 2 and the
                        // next load-more asks for 3 again. Had a refresh reset page to 1
                        // meanwhile, nothing changes.
                        page--;
                    }
                } catch (Exception e) {
                    // The same page rollback runs when parsing or handling the reply throws.
                    if (page == requestPage && page > 1) {
                        page--;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        String resultInfo;
                        // For a body with resultCode 1 whose resultInfo holds text instead of a
                        // list, Gson fails above and that text is shown. Any other code shows a
                        // generic message, and a body that is not JSON shows nothing.
                        if (jsonObject.getInt("resultCode") == 1) {
                            resultInfo = jsonObject.getString("resultInfo");
                        } else {
                            resultInfo = "当前数据异常";
                        }
                        showToast(resultInfo);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Transport failures only roll back a load-more's page; no message is shown.
                if (page == requestPage && page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the refresh and load-more state on all four lists, not only the one for
                // this type, after success and failure alike.
                view_nosend_order_lv.onRefreshComplete();
                view_nosend_order_lv.onLoadMoreComplete();
                view_sending_order_lv.onRefreshComplete();
                view_sending_order_lv.onLoadMoreComplete();
                view_end_order_lv.onRefreshComplete();
                view_end_order_lv.onLoadMoreComplete();
                view_bug_order_lv.onRefreshComplete();
                view_bug_order_lv.onLoadMoreComplete();
            }
        });
    }

    /**
     * Fetches per-status totals and titles for the current day range. It has no generation check,
     * so whichever reply arrives last sets the labels and Titleresponse.
     */
    private void getOrderNum() {
        GasOrderRequest request = new GasOrderRequest();
        request.setMobile(MyPerference.getPhone_num());
        request.setShop_id(MyPerference.getShop_id());
        request.setTime_start(startTimeString);
        request.setTime_end(endTimeString);
        // A null type asks for all statuses in one reply.
        request.setType(null);
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        APIClient.getOrderNum(request, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Gson gson = new Gson();
                try {
                    // Stored before the loop, so list replies can use it even if a later entry
                    // throws.
                    Titleresponse = gson.fromJson(content, GasOrderNumResponse.class);
                    // Status 1 fills the nosend tab, 2 sending, 4 end and 5 bug, each with its
                    // count and title; other statuses change nothing. Any exception is swallowed,
                    // leaving the labels set up to that point.
                    for (GasOrderNumResponse.OrderNumResultInfo ResultInfo : Titleresponse.getResultInfo()) {
                        if (ResultInfo.getStatus() == 1) {
                            tv_nosend_order_num.setText("" + ResultInfo.getTotal());
                            mRadioButton2.setText(ResultInfo.getTitle());
                        } else if (ResultInfo.getStatus() == 2) {
                            tv_sending_order_num.setText("" + ResultInfo.getTotal());
                            mRadioButton3.setText(ResultInfo.getTitle());
                        } else if (ResultInfo.getStatus() == 4) {
                            tv_end_order_num.setText("" + ResultInfo.getTotal());
                            mRadioButton4.setText(ResultInfo.getTitle());
                        } else if (ResultInfo.getStatus() == 5) {
                            tv_bug_order_num.setText("" + ResultInfo.getTotal());
                            mRadioButton5.setText(ResultInfo.getTitle());
                        } else if (ResultInfo.getStatus() == -1) {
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The extra put under OrderInfo is the row object from the list chosen by flag.
        Intent intent = new Intent();
        if (flag == 1) {
            intent.setClass(getActivity(), GasOrderDetailsActivity.class);
            // Row positions are one ahead of the data index, so position 1 opens item 0. The list
            // read follows flag, so flag must match the tab on screen. Flags 3 and 4 open the
            // finished-order screen; a problem order comes back from it to be closed.
            intent.putExtra("OrderInfo", nosendData.get(position - 1));
        } else if (flag == 2) {
            intent.setClass(getActivity(), GasOrderDetailsActivity.class);
            intent.putExtra("OrderInfo", sendingData.get(position - 1));
        } else if (flag == 3) {
            intent.setClass(getActivity(), GasOrderDetailsEndActivity.class);
            intent.putExtra("OrderInfo", endData.get(position - 1));
        } else if (flag == 4) {
            intent.setClass(getActivity(), GasOrderDetailsEndActivity.class);
            intent.putExtra("OrderInfo", bugData.get(position - 1));
            // Only bug orders open with a request code, 4, so that onActivityResult can close the
            // order the screen hands back. End orders use the same screen without a result.
            startActivityForResult(intent, 4);
            return;
        }
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs both request code 4 and RESULT_OK; the details screen must put the order number in
        // the order_sn extra.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            CloseOrder(data.getStringExtra("order_sn"));
        }
    }

    public void CloseOrder(String order_sn) {
        // Calls within 1500 ms of the last accepted one are refused with a toast. With an accepted
        // call at time t, a call at t + 1000 is refused and one at t + 2000 goes through.
        if ((System.currentTimeMillis() - lastClick) <= 1500) {
            ToastUtil.show(getActivity(), "点击太快了");
            return;
        }
        // Stamped before the request is sent, so the window runs even if the request fails.
        lastClick = System.currentTimeMillis();

        CloseOrderRequest request = new CloseOrderRequest();
        request.setMobile(MyPerference.getPhone_num());
        request.setOrder_sn(order_sn);
        request.setShop_id(MyPerference.getShop_id());
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        APIClient.CloseOrder(request, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    showToast("" + jsonObject.getString("resultInfo"));
                    // After any reply that parses as JSON, the bug tab is selected and reloaded
                    // from page 1, so the list reflects the server after the close attempt.
                    onClick(view_bug_order_layout);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Sends one order's number and its workersid, workersname and workersmobile as shipper, with
     * the shop, user name and token and type "1". Only the server's resultInfo is shown.
     */
    public void reminder(GasOrderListResponse.OrderListResultInfo info) {
        OrderPayRequest request = new OrderPayRequest();
        request.setOrder_sn(info.getOrdersn());
        request.setShop_id(MyPerference.getShop_id());
        request.setUser_id(MyPerference.getUser_id());
        request.setUsername(MyPerference.getUserName());
        request.setShipper_id(info.getWorkersid());
        request.setShipper_name(info.getWorkersname());
        request.setShipper_mobile(info.getWorkersmobile());
        request.setToken(MyPerference.getUserToken());
        request.setType("1");
        APIClient.remider(request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String responses) {
                super.onSuccess(responses);
                try {
                    JSONObject jsonObject = new JSONObject(responses);
                    int resultCode = jsonObject.getInt("resultCode");
                    showToast(jsonObject.getString("resultInfo"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Paired with showActivityLoadingView in onStart; onFinish hides it whether the
                // request succeeds or fails.
                hideActivityLoadingView();
            }

            @Override
            public void onStart() {
                super.onStart();
                showActivityLoadingView();
            }
        });

    }

}

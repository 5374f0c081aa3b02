/*
 * Shows return orders for the current shop and user in a tabbed pager, limited to a start and end
 * date chosen through one shared date dialog. A tab click or a pull-to-refresh calls getOrder,
 * which maps the current tab flag to a status and asks the server for one page of that status; the
 * reply fills the matching list adapter. onRefresh also calls getOrderNum, whose reply sets the
 * tab titles and counts and keeps the count entries in Titleresponse for later list replies. The
 * page counter and the listGeneration counter are shared across tabs, and a reply whose generation
 * is stale is discarded.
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
import com.bj.ruiqi.icpos.activity.ReturnOrderDetailsActivity;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the tab headers, the item-click listener of the completed-orders
 * list, and the refresh and load-more listener of three lists. All three lists therefore drive the
 * same page counter.
 */
public class OmFgReturnOrderFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, MyListView.OnRefreshListener, MyListView.OnLoadMoreListener {

    private View mView = null;// 这个View作用是Fragment回收利用的。如果不这样做再次进入会重复加载布局
    private MyViewPager mViewPager;
    private TextView mRadioButton1;
    private TextView mRadioButton2;
    private TextView mRadioButton3;
    private TextView mRadioButton4;
    private ImageView img1, img2, img3, img4;
    private RelativeLayout view_all_order_layout, view_nosend_order_layout, view_sending_order_layout, view_end_order_layout;
    private ArrayList<View> vp_data;
    private View view_all_order, view_nosend_order, view_sending_order, view_end_order;
    /**
     * Selects which status getOrder requests. 1 means status 0, 2 means status 1 and 3 means
     * status 2. It starts at 1, which matches the pager page opened first.
     */
    private int flag = 1;

    private TextView tv_startTime;
    private TextView tv_endTime;
    private int year; // 时间
    /**
     * Holds Calendar's zero-based month. Any date string built from it adds one, so March is
     * stored as 2 and written as 3.
     */
    private int month;
    private int day;
    private DatePickerDialog mDatePickerDialog = null;
    private Calendar calendar;
    private String startTimeString = "";
    private String endTimeString = "";
    private long startTimeLong = 0;
    private long endTimeLong = 0;
    private DatePicker mDatePicker = null;
    private RelativeLayout startTime_layout;
    private RelativeLayout endTime_layout;

    private MyListView view_all_order_lv;
    private MyListView view_nosend_order_lv;
    private MyListView view_sending_order_lv;

    private MyListView view_end_order_lv;
    private ReturnOrderListAdapter view_all_order_adapter;
    private ReturnOrderListAdapter view_nosend_order_adapter;
    private ReturnOrderListAdapter view_sending_order_adapter;

    private ReturnOrderListAdapter view_end_order_adapter;
    /**
     * One page counter shared by every tab. onRefresh resets it to 1 and onLoadMore adds one, and
     * getOrderList's handler uses the page its request was sent with. Switching tabs resets it to
     * 1.
     */
    private int page = 1;
    /**
     * Bumped by onRefresh and by every tab click, and captured by each getOrderList request. A
     * success reply carrying an older value returns before touching any list, so a slow reply
     * cannot overwrite a newer tab or date range.
     */
    private int listGeneration = 0;
    private List<ReturnOrderListResponse.ReturnOrderListResultInfo> nosendData = new ArrayList<>();
    private List<ReturnOrderListResponse.ReturnOrderListResultInfo> sendingData = new ArrayList<>();
    private List<ReturnOrderListResponse.ReturnOrderListResultInfo> endData = new ArrayList<>();
    private int nosendPage = 1, sendingPage = 1, endPage = 1;

    private TextView tv_nosend_order_num;
    private TextView tv_sending_order_num;
    private TextView tv_all_order_num;
    private TextView tv_end_order_num;

    /**
     * Stays null until the first count reply parses. While it is null, list replies skip the
     * per-status lookup and only set the rows.
     */
    GasOrderNumResponse Titleresponse = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept across view recreation. It must be detached from its old
        // parent before it is returned, because a view can have only one parent.
        if (mView != null) {
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
        } else {
            // Only the first call builds the layout, wires the views and loads data. Later calls
            // return the same tree with its lists and dates intact.
            mView = inflater.inflate(R.layout.fragment_omfrag_return_order, topContentView);
            getTitleLayout().setVisibility(View.GONE);
            initTabView();
            initViewPager();
            initListview();
            // Highlights the not-yet-sent tab and shows pager page 2, which holds that tab's list.
            // This matches the initial flag of 1, so the first request fills the visible list.
            setvisible(mRadioButton2, img2);
            mViewPager.setCurrentItem(2);
            initTimeView();
            // Runs after initTimeView, so the first request already carries today's date as both
            // start and end.
            onRefresh();
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This is a second refresh on the first creation. It bumps listGeneration, so the list
        // reply started in onCreateView is dropped and only this one is applied.
        onRefresh();
    }

    private void getOrder() {
        // For example, flag 2 sends status 1 and fills the in-delivery list. Any flag outside 1 to
        // 3 sends nothing.
        if (flag == 1) {
            getOrderList(0, startTimeString, endTimeString);
        } else if (flag == 2) {
            getOrderList(1, startTimeString, endTimeString);
        } else if (flag == 3) {
            getOrderList(2, startTimeString, endTimeString);
        }
    }

    // 日历控件初始化，这里默认为当前时间
    @SuppressWarnings("deprecation")
    private void initTimeView() {
        // Both date strings start as today, formatted as year-month-day without zero padding. For
        // example, month index 2 and day 7 give "...-3-7". startTimeLong follows the shown start;
        // endTimeLong stays 0 until the user picks an end date.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // A single dialog serves both date rows. It opens on today's date and has no date-set
        // callback, so the selection is read only in the positive-button handlers attached below.
        mDatePickerDialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, null, year, month, day);
        Log.i("gg", "月=" + month);
        tv_startTime = (TextView) mView.findViewById(R.id.layout_startTime_msg);
        tv_endTime = (TextView) mView.findViewById(R.id.layout_endTime_msg);
        // For example, 2024, month index 0 and day 5 give "2024-1-5". The same format is built
        // from the picker, so the stored strings and the picker values stay comparable through
        // TimeUtil.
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
                // Both buttons are reattached on every click of this row. This replaces the
                // handlers left by the end-date row, so confirming applies to the field the user
                // opened.
                mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {// 确定按钮点击事件

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDatePicker = mDatePickerDialog.getDatePicker();
                        int year = mDatePicker.getYear();
                        int monthOfYear = mDatePicker.getMonth() + 1;
                        int dayOfMonth = mDatePicker.getDayOfMonth();
                        String timeString = "";
                        timeString = timeString
                                + year + "-"
                                + monthOfYear + "-"
                                + dayOfMonth;
                        // The picked date is only held locally, so a rejected start leaves
                        // startTimeLong and the shown text unchanged.
                        long pickedStart = TimeUtil.getLongDate(timeString);
                        // The start is rejected if its TimeUtil value is not before the current
                        // time, or is after the end date.
                        if (pickedStart >= System.currentTimeMillis()) {
                            showToast("起始时间不能大于当前时间");
                        } else if (pickedStart > TimeUtil.getLongDate(endTimeString)) {
                            showToast("起始时间不能大于结束时间");
                        } else {
                            // An accepted start updates the long value, the string sent to the
                            // server and the label, then reloads the current tab and the counts
                            // from page 1.
                            startTimeLong = pickedStart;
                            startTimeString = "";
                            startTimeString = timeString;
                            tv_startTime.setText(startTimeString);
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

        endTime_layout.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {// 确定按钮点击事件
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The picker holds the last choice made in either row, since both rows
                        // share one dialog.
                        DatePicker mDatePicker = mDatePickerDialog.getDatePicker();
                        int year = mDatePicker.getYear();
                        int monthOfYear = mDatePicker.getMonth() + 1;
                        int dayOfMonth = mDatePicker.getDayOfMonth();
                        String timeString = "";
                        timeString = timeString
                                + year + "-"
                                + monthOfYear + "-"
                                + dayOfMonth;
                        // This is stored before the checks, so after a rejected pick endTimeLong
                        // keeps the rejected value while endTimeString and the label keep the old
                        // one. The start handler compares against endTimeString for this reason.
                        endTimeLong = TimeUtil.getLongDate(timeString);
                        // The end must be before now and not before startTimeLong.
                        if (endTimeLong >= System.currentTimeMillis()) {
                            showToast("结束时间不能大于当前时间");
                        } else {
                            if (startTimeLong > endTimeLong) {
                                showToast("起始时间不能大于结束时间");
                            } else {
                                endTimeString = "";
                                endTimeString = timeString;
                                tv_endTime.setText(endTimeString);
                                // Reloads from page 1 with the new end date. onRefresh also bumps
                                // the generation, so replies for the old range are dropped.
                                onRefresh();
                            }
                        }

                    }
                });

                mDatePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {// 取消按钮点击事件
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
        // Each page layout uses the same list id, so each lookup is made inside its own page view
        // rather than in mView.
        view_all_order_lv = (MyListView) view_all_order.findViewById(R.id.order_layout_listview);
        view_nosend_order_lv = (MyListView) view_nosend_order.findViewById(R.id.order_layout_listview);
        view_sending_order_lv = (MyListView) view_sending_order.findViewById(R.id.order_layout_listview);
        view_end_order_lv = (MyListView) view_end_order.findViewById(R.id.order_layout_listview);
        view_all_order_adapter = new ReturnOrderListAdapter(getActivity());
        view_nosend_order_adapter = new ReturnOrderListAdapter(getActivity());
        view_sending_order_adapter = new ReturnOrderListAdapter(getActivity());
        view_end_order_adapter = new ReturnOrderListAdapter(getActivity());
        // Only three of the four lists get an adapter. The all-orders list is found here but has
        // no adapter, listeners or paging set.
        view_nosend_order_adapter.setType(1);
        view_sending_order_adapter.setType(1);
        view_nosend_order_lv.setAdapter(view_nosend_order_adapter);
        view_sending_order_lv.setAdapter(view_sending_order_adapter);
        view_end_order_lv.setAdapter(view_end_order_adapter);
        // Only the completed list opens details. Its rows are looked up in endData, so the adapter
        // and endData must hold the same rows in the same order.
        view_end_order_lv.setOnItemClickListener(this);
        // Each of the three lists reports refresh and load-more to this fragment, and those calls
        // always act on the tab selected by flag. A gesture on a list therefore loads the tab that
        // is on screen.
        view_nosend_order_lv.setCanRefresh(true);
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

        view_nosend_order_lv.setEndFootVisiable(true);
        view_sending_order_lv.setEndFootVisiable(true);
        view_end_order_lv.setEndFootVisiable(true);
    }


    @Override
    public void onRefresh() {
        // Page 1 makes the success handler replace the list rather than append to it. The
        // generation bump drops any reply still pending for the previous page 1 or tab.
        page = 1;
        listGeneration++;
        getOrder();
        getOrderNum();
    }

    @Override
    public void onLoadMore() {
        // The generation is kept, so a pending reply for an earlier page of the same tab still
        // lands. Its page rollback checks requestPage, so it does not undo this increment.
        page++;
        getOrder();
    }

    private void initViewPager() {
        vp_data = new ArrayList<View>();
        // The four tab pages are built once and kept in fields, so the lists found in them survive
        // page changes in the pager.
        view_all_order = this.getActivity().getLayoutInflater().inflate(R.layout.layout_1, null);
        view_nosend_order = this.getActivity().getLayoutInflater().inflate(R.layout.layout_2, null);
        view_sending_order = this.getActivity().getLayoutInflater().inflate(R.layout.layout_3, null);
        view_end_order = this.getActivity().getLayoutInflater().inflate(R.layout.layout_4, null);
        // The pager holds six pages. Pages 0 and 5 are blank padding around the four tab pages at
        // indexes 1 to 4, so the tab clicks below select pages 1 to 4.
        vp_data.add(this.getActivity().getLayoutInflater().inflate(R.layout.layout_0, null));
        vp_data.add(view_all_order);
        vp_data.add(view_nosend_order);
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
        img1 = (ImageView) mView.findViewById(R.id.img1);
        img2 = (ImageView) mView.findViewById(R.id.img2);
        img3 = (ImageView) mView.findViewById(R.id.img3);
        img4 = (ImageView) mView.findViewById(R.id.img4);
        tv_nosend_order_num = (TextView) mView.findViewById(R.id.order_layout_nosend_order_num);
        tv_sending_order_num = (TextView) mView.findViewById(R.id.order_layout_sending_order_num);
        tv_end_order_num = (TextView) mView.findViewById(R.id.order_layout_end_order_num);

        mViewPager = (MyViewPager) mView.findViewById(R.id.order_layout_viewpager);
        mViewPager.setNoScroll(true);
        view_all_order_layout.setOnClickListener(this);
        view_nosend_order_layout.setOnClickListener(this);
        view_sending_order_layout.setOnClickListener(this);
        view_end_order_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both counters are reset before the switch, even for the all-orders tab, which sends no
        // request. Any reply still pending is discarded in every case.
        page = 1;
        listGeneration++;
        switch (v.getId()) {
            case R.id.order_layout_all_order_button_layout:
                // This only changes the page and highlight. flag keeps the previous tab, so a
                // later refresh or date change reloads that previous status.
                mViewPager.setCurrentItem(1);
                setvisible(mRadioButton1, img1);
                break;
            case R.id.order_layout_nosend_order_button_layout:
                mViewPager.setCurrentItem(2);
                setvisible(mRadioButton2, img2);
                // Setting flag before getOrder makes the request ask for this tab's status. In
                // this case flag 1 asks for status 0.
                flag = 1;
                getOrder();
                break;
            case R.id.order_layout_sending_order_button_layout:
                mViewPager.setCurrentItem(3);
                setvisible(mRadioButton3, img3);
                flag = 2;
                getOrder();
                break;
            case R.id.order_layout_end_order_button_layout:
                mViewPager.setCurrentItem(4);
                setvisible(mRadioButton4, img4);
                flag = 3;
                getOrder();
                break;
            default:
                break;
        }
    }

    /**
     * Serves the prebuilt views in vp_data. Each page object is the view itself, so the pager adds
     * and removes those views directly.
     */
    private class MyPagerAdapter extends PagerAdapter {

        /**
         * Removes the same view instance that instantiateItem added for this position.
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

        /**
         * The returned object is the view itself. isViewFromObject depends on this.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(vp_data.get(position));
            return vp_data.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity check works because instantiateItem returns the page view as its key
            // object.
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Nothing is saved, so the pager position is not restored by the adapter.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

    }

    /**
     * Keeps the highlight in step with the pager and steers away from the two blank edge pages.
     */
    private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(final int position) {
            Log.i("gg", "post==" + position);
            // Landing on blank page 0 moves to page 1 and highlights the first tab. Page 5 is
            // handled the same way toward page 4.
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
                setvisible(mRadioButton4, img4);
                mViewPager.setCurrentItem(4);
            }

        }

    }

    /**
     * Every tab highlight passes through here. The second argument must be the indicator that
     * belongs to the given label.
     */
    private void setvisible(TextView textview, ImageView img) {
        // Every indicator becomes transparent. Only the selected one is then coloured.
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


    /**
     * 获取订单详情列表，用一个借口根据类型获取不同的账单详情
     *
     * @param type      订单状态 待派送-0，派送中-1，已完成-2
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    private void getOrderList(final int type, String startTime, String endTime) {
        // The reply is applied by type, not by flag, and it uses the page that was requested. A
        // reply sent before a later refresh or tab switch is dropped.
        ReturnOrderListRequest request = new ReturnOrderListRequest();
        // The user fields come from stored preferences. The dates are the strings currently shown,
        // for example "2024-1-5".
        request.setMobile(MyPerference.getPhone_num());
        request.setShop_id(MyPerference.getShop_id());
        request.setTime_start(startTime);
        request.setTime_end(endTime);
        request.setStatus(type + "");
        request.setType("1");
        // The page is read once here. Later changes to the shared counter do not alter a request
        // that has already been sent.
        request.setPage(page);
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());

        // requestPage decides whether the reply replaces or appends and guards the rollback below.
        // gen is the generation check that drops stale replies.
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
                // Only the success path is gated. onFailure and onFinish still run for stale
                // requests.
                if (gen != listGeneration) {
                    return;
                }
                Gson gson = new Gson();
                try {
                    // A malformed body or a null field goes to the catch block below, which tries
                    // to read a server message from the raw content.
                    ReturnOrderListResponse response = gson.fromJson(content, ReturnOrderListResponse.class);
                    if (response.isSuccess()) {
                        if (response.getResultInfo() != null && response.getResultInfo().size() > 0) {
                            // Each status branch updates only its own data list, adapter and list
                            // view, so a reply never fills another tab's list.
                            if (type == 1) {
                                if (requestPage == 1) {
                                    // A first page replaces the stored list with the parsed one. A
                                    // later page appends, so page 2 after 15 rows gives 30 rows.
                                    sendingData.clear();
                                    sendingData = response.getResultInfo();
                                } else {
                                    if (response.getResultInfo() != null && response.getResultInfo().size() > 0) {
                                        sendingData.addAll(response.getResultInfo());
                                    }
                                }
                                // Titleresponse is filled only by getOrderNum's reply. This hands
                                // the adapter the count entry whose status equals type, once that
                                // reply is in.
                                if (Titleresponse != null)
                                for (GasOrderNumResponse.OrderNumResultInfo ResultInfo : Titleresponse.getResultInfo()) {
                                    if (ResultInfo.getStatus() == type) {
                                        view_sending_order_adapter.setStutes(ResultInfo);
                                    }
                                }

                                view_sending_order_adapter.setList(sendingData);
                                // Fewer than 15 rows means no further page. For example, a reply
                                // of 9 rows turns load-more off, and a reply of exactly 15 keeps
                                // it on.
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
                                } else {
                                    if (response.getResultInfo() != null && response.getResultInfo().size() > 0) {
                                        endData.addAll(response.getResultInfo());
                                    }
                                }
                                if (Titleresponse != null)
                                for (GasOrderNumResponse.OrderNumResultInfo ResultInfo : Titleresponse.getResultInfo()) {
                                    if (ResultInfo.getStatus() == type) {
                                        view_end_order_adapter.setStutes(ResultInfo);
                                    }
                                }
                                // The completed adapter's type is set on each reply here, while
                                // the other two adapters get theirs in initListview.
                                view_end_order_adapter.setType(1);
                                view_end_order_adapter.setList(endData);
                                if (response.getResultInfo().size() < 15) {
                                    view_end_order_lv.setCanLoadMore(false);
                                } else {
                                    view_end_order_lv.setCanLoadMore(true);
                                }
                            }

                            if (type == 0) {
                                if (requestPage == 1) {
                                    nosendData.clear();
                                    nosendData = response.getResultInfo();
                                } else {
                                    if (response.getResultInfo() != null && response.getResultInfo().size() > 0) {
                                        nosendData.addAll(response.getResultInfo());
                                    }
                                }
                                if (Titleresponse != null)
                                for (GasOrderNumResponse.OrderNumResultInfo ResultInfo : Titleresponse.getResultInfo()) {
                                    if (ResultInfo.getStatus() == type) {
                                        view_nosend_order_adapter.setStutes(ResultInfo);
                                    }
                                }
                                view_nosend_order_adapter.setList(nosendData);
                                if (response.getResultInfo().size() < 15) {
                                    view_nosend_order_lv.setCanLoadMore(false);
                                } else {
                                    view_nosend_order_lv.setCanLoadMore(true);
                                }
                            }

                        } else {
                            // An empty first page clears only the adapter for type. An empty
                            // later page keeps the rows already shown. Load-more is turned off
                            // for that list.
                            if (requestPage == 1) {
                                (type == 0 ? view_nosend_order_adapter : type == 1 ? view_sending_order_adapter : view_end_order_adapter).clearData();
                            }
                            (type == 0 ? view_nosend_order_lv : type == 1 ? view_sending_order_lv : view_end_order_lv).setCanLoadMore(false);
                            showToast("暂无更多数据");

                        }


                    } else if (page == requestPage && page > 1) {
                        // The server refused the request. The page is stepped back so the next
                        // load-more asks for the same page again. For example, a failed page 3
                        // leaves page at 2. The check skips the rollback when a refresh or newer
                        // load-more has already changed page.
                        page--;
                    }
                } catch (Exception e) {
                    // The same rollback as for a refused request, so a parse failure on page 3
                    // lets load-more retry page 3.
                    if (page == requestPage && page > 1) {
                        page--;
                    }
                    JSONObject jsonObject;
                    String strMag;
                    try {
                        // When resultCode is 1, resultInfo is shown as the message. Any other code
                        // shows a generic message, and a body that is not JSON shows nothing.
                        jsonObject = new JSONObject(content);
                        if (jsonObject.getInt("resultCode") == 1) {
                            strMag = jsonObject.getString("resultInfo");
                        } else {
                            strMag = "当前数据异常";
                        }
                        showToast(strMag);
                    } catch (JSONException i) {
                        i.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // A network failure rolls back in the same way. With no generation check here, a
                // stale request that fails can still step back the page, but only if page still
                // equals the page it sent.
                if (page == requestPage && page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Every list's refresh and load-more indicator is stopped, whichever status the
                // request was for, so any spinner started on another list also ends.
                view_nosend_order_lv.onRefreshComplete();
                view_nosend_order_lv.onLoadMoreComplete();
                view_sending_order_lv.onRefreshComplete();
                view_sending_order_lv.onLoadMoreComplete();
                view_end_order_lv.onRefreshComplete();
                view_end_order_lv.onLoadMoreComplete();
            }
        });
    }

    /**
     * Asks for the per-status totals over the current date range. Its reply is not
     * generation-checked, so the last reply to arrive sets the counts.
     */
    private void getOrderNum() {
        ReturnOrderListRequest request = new ReturnOrderListRequest();
        request.setMobile(MyPerference.getPhone_num());
        request.setShop_id(MyPerference.getShop_id());
        request.setTime_start(startTimeString);
        request.setTime_end(endTimeString);
        // No status and no page are sent, which asks for counts across all statuses rather than
        // one list page.
        request.setStatus(null);
        request.setType("1");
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
                Log.i("gg", "技术==" + content);
                Gson gson = new Gson();
                // Any parse or field error is swallowed here. The titles and counts keep their
                // previous text, and Titleresponse keeps whatever the assignment left.
                try {
                    Titleresponse = gson.fromJson(content, GasOrderNumResponse.class);
                    // Status 0, 1 and 2 set the labels of the not-yet-sent, in-delivery and
                    // completed tabs. Entries with any other status are ignored.
                    for (GasOrderNumResponse.OrderNumResultInfo ResultInfo : Titleresponse.getResultInfo()) {
                        if (ResultInfo.getStatus() == 0) {
                            tv_nosend_order_num.setText(ResultInfo.getTotal() + "");
                            mRadioButton2.setText(ResultInfo.getTitle());
                        } else if (ResultInfo.getStatus() == 1) {
                            tv_sending_order_num.setText(ResultInfo.getTotal() + "");
                            mRadioButton3.setText(ResultInfo.getTitle());
                        } else if (ResultInfo.getStatus() == 2) {
                            tv_end_order_num.setText(ResultInfo.getTotal() + "");
                            mRadioButton4.setText(ResultInfo.getTitle());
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
        // Opens the detail screen for the tapped completed order and passes that entry as an
        // extra.
        Intent intent = new Intent();
        intent.setClass(getActivity(), ReturnOrderDetailsActivity.class);

        // The click position is shifted down by one before indexing, so position 1 opens the first
        // entry in endData.
        intent.putExtra("OrderInfo", endData.get(position - 1));
        startActivity(intent);

    }

}

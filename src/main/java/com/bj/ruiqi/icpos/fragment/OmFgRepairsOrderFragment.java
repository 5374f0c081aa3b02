/*
 * Shows a shop's repair orders in three status tabs (not sent, sending, ended). Each tab is a
 * pull-to-refresh, auto-load-more list inside a pager that cannot be swiped, filtered by a start
 * and end date picked in one shared date dialog. Tab taps, valid date picks and list gestures all
 * lead to onRefresh or onLoadMore, which set page and listGeneration and call getOrder; getOrder
 * maps flag to a server status, and getOrderList fetches that page and fills the matching adapter.
 * getOrderNum fetches per-status totals and titles into Titleresponse, which later list replies
 * read to hand each adapter its status entry. Tapping an ended order opens a detail screen, and
 * reminder posts a request built from one order row.
 */
package com.bj.ruiqi.icpos.fragment;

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
import com.bj.ruiqi.icpos.activity.RepairsOrderInfoEndActivity;
import com.bj.ruiqi.icpos.adapter.RepairsOrderListAdapter;
import com.bj.ruiqi.icpos.base.BaseFragment;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.GasOrderNumResponse;
import com.bj.ruiqi.icpos.http.net.OrderPayRequest;
import com.bj.ruiqi.icpos.http.net.RepairsOrderListRequest;
import com.bj.ruiqi.icpos.http.net.RepairsOrderListResponse;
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
 * Acts as the click, item-click, load-more and refresh listener for its own tabs and lists, so
 * every callback lands in this one instance and shares its page, flag and generation fields.
 */
public class OmFgRepairsOrderFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, MyListView.OnLoadMoreListener, MyListView.OnRefreshListener {


    private RelativeLayout startTime_layout;
    private RelativeLayout endTime_layout;
    /**
     * Underline bars under the four tab titles; setvisible colours one of them and clears the
     * rest.
     */
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView img4;
    /**
     * Labels showing the chosen start and end date strings; each is set only after a pick passes
     * validation.
     */
    private TextView tv_startTime;
    private TextView tv_endTime;

    /**
     * Pager pages in order: a blank layout_0 page, not sent, sending, ended, then another layout_0
     * page, so the status pages sit at indices 1 to 3.
     */
    private ArrayList<View> vp_data;

    private MyViewPager mViewPager;


    /**
     * Tab title views; 2 to 4 take their text from the count reply, while 1 is the all tab.
     */
    private TextView mRadioButton1;
    private TextView mRadioButton2;
    private TextView mRadioButton3;
    private TextView mRadioButton4;

    private MyListView view_all_order_lv;
    /**
     * List views for the three status pages, each found by the same id inside its own inflated
     * page.
     */
    private MyListView view_nosend_order_lv;
    private MyListView view_sending_order_lv;
    private MyListView view_end_order_lv;
    private View view_nosend_order;
    private View view_sending_order;
    private View view_end_order;
    private View view_all_order;
    private RepairsOrderListAdapter view_all_order_adapter;
    private RepairsOrderListAdapter view_nosend_order_adapter;
    private RepairsOrderListAdapter view_sending_order_adapter;
    private RepairsOrderListAdapter view_end_order_adapter;

    private RelativeLayout view_all_order_layout;
    private RelativeLayout view_nosend_order_layout;
    private RelativeLayout view_sending_order_layout;
    private RelativeLayout view_end_order_layout;

    private TextView tv_all_order_num;
    /**
     * Badge views showing the server's per-status totals from getOrderNum.
     */
    private TextView tv_nosend_order_num;
    private TextView tv_sending_order_num;
    private TextView tv_end_order_num;

    /**
     * Selected tab: 1 not sent, 2 sending, 3 ended; getOrder turns it into server status 0, 1 or
     * 2, and onItemClick reads it. It starts at 1 to match the not-sent tab that onCreateView
     * selects.
     */
    private int flag = 1;
    /**
     * Root view, kept across onCreateView calls so the inflated tree, lists and loaded rows are
     * reused rather than rebuilt.
     */
    private View mView = null;
    /**
     * One dialog serves both date fields; each field's click swaps in its own OK listener before
     * showing it.
     */
    private DatePickerDialog mDatePickerDialog = null;
    private Calendar calendar;
    /**
     * Today's date, read once in initTimeView; month is Calendar's zero-based value, so the date
     * strings add one to it.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Date filters in year-month-day form without zero padding, sent as they are in both list and
     * count requests; both start as today.
     */
    private String startTimeString = "";
    private String endTimeString = "";
    /**
     * Epoch milliseconds from TimeUtil.getLongDate for the current start and the last picked end;
     * the end-date check compares the two.
     */
    private long startTimeLong = 0;
    private long endTimeLong = 0;
    private DatePicker mDatePicker = null;

    /**
     * Page number of the next list request, starting at 1. onRefresh resets it, onLoadMore adds
     * one, and a failed load-more takes it back.
     */
    private int page = 1;
    /**
     * Raised by each onRefresh. Every list request captures it, so a slow reply from an earlier
     * tab or date range cannot overwrite the current list.
     */
    private int listGeneration = 0;

    /**
     * Rows loaded so far for each status tab. Page 1 replaces the list object with the reply's
     * list, and later pages append to it; onItemClick indexes endData.
     */
    private List<RepairsOrderListResponse.RepairsOrderListResultInfo> nosendData = new ArrayList<>();
    private List<RepairsOrderListResponse.RepairsOrderListResultInfo> sendingData = new ArrayList<>();
    private List<RepairsOrderListResponse.RepairsOrderListResultInfo> endData = new ArrayList<>();


    /**
     * The first call inflates and wires everything in a fixed order. initTabView finds mViewPager,
     * which initViewPager needs; initViewPager inflates the status pages that initListview
     * searches; initTimeView sets the date strings before onRefresh sends the first request. On
     * later calls the cached view is first detached from its old parent, because a view cannot be
     * added to a second parent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup vg, Bundle bundle) {
        if (mView != null) {
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
        } else {
            // Inflated into the base class's topContentView, and the base title bar is hidden.
            mView = inflater.inflate(R.layout.fragment_omfrag_return_order, topContentView);
            getTitleLayout().setVisibility(View.GONE);
            initTabView();
            initViewPager();
            initListview();
            initTimeView();
            // Starts on the not-sent tab at pager index 1, matching flag's initial value of 1.
            setvisible(mRadioButton2, img2);
            mViewPager.setCurrentItem(1);
            onRefresh();
        }
        return mView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Asks for the per-status counts again; on first creation onCreateView's onRefresh has
        // already sent one count request, so two go out.
        getOrderNum();
    }

    /**
     * Maps flag to the server status for getOrderList: flag 1 sends 0, 2 sends 1 and 3 sends 2,
     * using the current page and date strings. Any other flag value sends no request.
     */
    private void getOrder() {
        if (flag == 1) {
            getOrderList(0, startTimeString, endTimeString);
        } else if (flag == 2) {
            getOrderList(1, startTimeString, endTimeString);
        } else if (flag == 3) {
            getOrderList(2, startTimeString, endTimeString);
        }
    }

    /**
     * Sets both date filters to today, shows them, and hooks the two date rows to the shared
     * dialog.
     */
    private void initTimeView() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // The dialog is built with a null date-set listener; picks are read from its DatePicker
        // inside the OK listeners set on each click.
        mDatePickerDialog = new DatePickerDialog(getActivity(), AlertDialog.THEME_HOLO_LIGHT, null,
                year, month, day);

        Log.i("gg", "月=" + month);
        tv_startTime = (TextView) mView.findViewById(R.id.layout_startTime_msg);
        tv_endTime = (TextView) mView.findViewById(R.id.layout_endTime_msg);
        // For a Calendar month index of 2, this builds a string whose month part is 3.
        startTimeString = year + "-" + (month + 1) + "-" + day;
        // Only the start gets a millisecond value here; endTimeLong stays 0 until an end date is
        // picked.
        startTimeLong = TimeUtil.getLongDate(startTimeString);
        tv_startTime.setText(startTimeString);
        endTimeString = year + "-" + (month + 1) + "-" + day;
        tv_endTime.setText(endTimeString);

        startTime_layout = (RelativeLayout) mView.findViewById(R.id.layout_start_time_layout);
        endTime_layout = (RelativeLayout) mView.findViewById(R.id.layout_end_time_layout);

        startTime_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The positive button is replaced on every click, so the dialog always runs the
                // listener of the field tapped last.
                mDatePickerDialog.setButton(
                        DatePickerDialog.BUTTON_POSITIVE, "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                // Reads the picker directly, adds one to its zero-based month, and
                                // builds the same unpadded format as initTimeView.
                                mDatePicker = mDatePickerDialog.getDatePicker();
                                int year = mDatePicker.getYear();
                                int monthOfYear = mDatePicker.getMonth() + 1;
                                int dayOfMonth = mDatePicker.getDayOfMonth();
                                String start = "";
                                start = start + year + "-" + monthOfYear
                                        + "-" + dayOfMonth;
                                // The start date must be strictly earlier than the current moment
                                // and not after the end. startTimeLong is stored only once it passes,
                                // and the end-date check later compares against it.
                                long pickedStart = TimeUtil.getLongDate(start);
                                if (pickedStart >= System.currentTimeMillis()) {
                                    showToast("起始时间不能大于当前时间");
                                } else if (pickedStart > TimeUtil.getLongDate(endTimeString)) {
                                    showToast("起始时间不能大于结束时间");
                                } else {
                                    // startTimeLong changes only here and in initTimeView, so it
                                    // always matches the start date on screen.
                                    startTimeLong = pickedStart;
                                    startTimeString = "";
                                    startTimeString = start;
                                    tv_startTime.setText(startTimeString);


                                    // A valid new start goes back to page 1 and reloads both the
                                    // counts and the current tab.
                                    onRefresh();
                                }
                            }
                        });

                mDatePickerDialog.setButton(DatePickerDialog.BUTTON_NEGATIVE,
                        "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // Cancel only closes the dialog; no date field or request changes.
                                mDatePickerDialog.dismiss();
                            }
                        });
                mDatePickerDialog.show();
            }
        });
        // Same flow as the start row, but it writes the end date. The shared dialog opens on
        // whatever date it last held, since it is never reset.
        endTime_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDatePickerDialog.setButton(
                        DatePickerDialog.BUTTON_POSITIVE, "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                DatePicker mDatePicker = mDatePickerDialog.getDatePicker();
                                int year = mDatePicker.getYear();
                                int monthOfYear = mDatePicker.getMonth() + 1;
                                int dayOfMonth = mDatePicker.getDayOfMonth();
                                String start = "";
                                start = start + year + "-" + monthOfYear
                                        + "-" + dayOfMonth;
                                // The end date must be before now and not before startTimeLong.
                                endTimeLong = TimeUtil.getLongDate(start);
                                // Equal start and end dates pass both checks, since only a start
                                // strictly greater than the end is rejected, so the range can be a
                                // single day.
                                if (endTimeLong >= System.currentTimeMillis()) {
                                    showToast("结束时间不能大于当前时间");

                                } else if (startTimeLong > endTimeLong) {
                                    showToast("起始时间不能大于结束时间");
                                } else {
                                    // On success only the string and the label change; the
                                    // following refresh sends the new end.
                                    endTimeString = "";
                                    endTimeString = start;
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


    /**
     * Binds an adapter to each status list and registers this fragment for item clicks,
     * pull-to-refresh and auto load-more on all three, so all lists share one page counter and one
     * flag.
     */
    private void initListview() {

        view_nosend_order_lv = (MyListView) view_nosend_order.findViewById(R.id.order_layout_listview);
        view_sending_order_lv = (MyListView) view_sending_order.findViewById(R.id.order_layout_listview);
        view_end_order_lv = (MyListView) view_end_order.findViewById(R.id.order_layout_listview);


        view_nosend_order_adapter = new RepairsOrderListAdapter(getActivity());
        view_sending_order_adapter = new RepairsOrderListAdapter(getActivity());
        view_end_order_adapter = new RepairsOrderListAdapter(getActivity());
        // Only the sending adapter is given a reference to this fragment, which lets it reach
        // public methods such as reminder.
        view_sending_order_adapter.Fragement(this);

        view_nosend_order_lv.setAdapter(view_nosend_order_adapter);
        view_sending_order_lv.setAdapter(view_sending_order_adapter);
        view_end_order_lv.setAdapter(view_end_order_adapter);


        view_nosend_order_lv.setOnItemClickListener(this);
        view_sending_order_lv.setOnItemClickListener(this);
        view_end_order_lv.setOnItemClickListener(this);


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

    /**
     * Starts over from page 1. Raising listGeneration first means any list reply still in flight
     * is ignored; then the counts and the first page of the current tab are requested.
     */
    @Override
    public void onRefresh() {
        page = 1;
        listGeneration++;
        getOrderNum();
        getOrder();

    }

    /**
     * Asks for the next page of the current tab. page is raised before the request, and the reply
     * handler lowers it on failure so a retry asks for the same page: if page 3 fails, page
     * returns to 2 and the next load-more asks for 3 again.
     */
    @Override
    public void onLoadMore() {
        page += 1;

        getOrder();

    }


    /**
     * Builds the five pager pages. The three status views are kept in fields because initListview
     * looks up their lists; the blank pages at each end are not kept.
     */
    private void initViewPager() {
        vp_data = new ArrayList<>();

        view_nosend_order = getActivity().getLayoutInflater().inflate(R.layout.layout_2, null);
        view_sending_order = getActivity().getLayoutInflater().inflate(R.layout.layout_3, null);
        view_end_order = getActivity().getLayoutInflater().inflate(R.layout.layout_4, null);

        vp_data.add(getActivity().getLayoutInflater().inflate(R.layout.layout_0, null));
        vp_data.add(view_nosend_order);
        vp_data.add(view_sending_order);
        vp_data.add(view_end_order);
        vp_data.add(getActivity().getLayoutInflater().inflate(R.layout.layout_0, null));

        mViewPager.setAdapter(new MyPagerAdapter());

    }

    /**
     * Finds the tab titles, underline bars, count badges and pager, and routes taps on the four
     * tab rows to onClick. Pager scrolling is turned off, so pages change only through
     * setCurrentItem.
     */
    private void initTabView() {
        mRadioButton1 = (TextView) mView.findViewById(R.id.order_layout_all_order_button);
        mRadioButton2 = (TextView) mView.findViewById(R.id.order_layout_nosend_order_button);
        mRadioButton3 = (TextView) mView.findViewById(R.id.order_layout_sending_order_button);
        mRadioButton4 = (TextView) mView.findViewById(R.id.order_layout_end_order_button);

        view_all_order_layout = (RelativeLayout) mView.findViewById(R.id.order_layout_all_order_button_layout);
        view_nosend_order_layout = (RelativeLayout) mView.findViewById(R.id.order_layout_nosend_order_button_layout);
        view_sending_order_layout = (RelativeLayout) mView.findViewById(R.id.order_layout_sending_order_button_layout);
        view_end_order_layout = (RelativeLayout) mView.findViewById(R.id.order_layout_end_order_button_layout);


        tv_nosend_order_num = (TextView) mView.findViewById(R.id.order_layout_nosend_order_num);
        tv_sending_order_num = (TextView) mView.findViewById(R.id.order_layout_sending_order_num);
        tv_end_order_num = (TextView) mView.findViewById(R.id.order_layout_end_order_num);

        img1 = (ImageView) mView.findViewById(R.id.img1);
        img2 = (ImageView) mView.findViewById(R.id.img2);
        img3 = (ImageView) mView.findViewById(R.id.img3);
        img4 = (ImageView) mView.findViewById(R.id.img4);

        mViewPager = (MyViewPager) mView.findViewById(R.id.order_layout_viewpager);
        mViewPager.setNoScroll(true);

        view_all_order_layout.setOnClickListener(this);
        view_nosend_order_layout.setOnClickListener(this);
        view_sending_order_layout.setOnClickListener(this);
        view_end_order_layout.setOnClickListener(this);


    }

    /**
     * Switches the page, highlight and flag for the tapped status tab, then always calls
     * onRefresh, which drops in-flight replies through listGeneration and loads page 1. A tap on
     * the all tab falls to default: flag and highlight stay as they are, but the current tab still
     * reloads.
     */
    @Override
    public void onClick(View v) {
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
            default:
                break;
        }


        onRefresh();
    }


    /**
     * Resets all four titles to grey and all bars to transparent, then marks the given pair in
     * blue, so exactly one tab looks selected.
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


    /**
     * Serves the fixed vp_data views by position. instantiateItem adds the stored view to the
     * pager and returns it as the key, isViewFromObject compares by identity, and destroyItem
     * removes the view again. It uses the View-parameter PagerAdapter overloads and keeps no saved
     * state.
     */
    private class MyPagerAdapter extends PagerAdapter {


        @Override
        public void destroyItem(View v, int position, Object obj) {

            ((ViewPager) v).removeView(vp_data.get(position));
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return vp_data.size();
        }

        @Override
        public Object instantiateItem(View v, int position) {

            ((ViewPager) v).addView(vp_data.get(position));
            return vp_data.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {

            return null;
        }

        @Override
        public void startUpdate(View container) {

        }

    }

    /**
     * type is the server status: 0 not sent, 1 sending, 2 ended. The dates are sent as the
     * "year-month-day" strings built by the date pickers. The handler uses the page the request
     * was sent with.
     */
    private void getOrderList(final int type, String startTime, String endTime) {
        // Builds the request for one status page; identity and token come from MyPerference, and
        // the status is sent as its decimal string.
        RepairsOrderListRequest request = new RepairsOrderListRequest();
        request.setMobile(MyPerference.getPhone_num());
        request.setShop_id(MyPerference.getShop_id());
        request.setTime_start(startTime);
        request.setTime_end(endTime);
        request.setStatus(type + "");
        request.setPage(page);
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());

        // Snapshots taken before sending: a load-more or refresh started while this request is out
        // changes the live fields but not these copies.
        final int requestPage = page;
        final int gen = listGeneration;
        APIClient.getRepairsOrderList(request, new AsyncHttpResponseHandler() {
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
                    // Parsed with Gson. A parse failure or any runtime error below jumps to the
                    // catch, which rolls page back and shows a message.
                    RepairsOrderListResponse response = gson.fromJson(content, RepairsOrderListResponse.class);
                    if (response.isSuccess()) {
                        // Rows present: each branch below handles only its own type, so for status
                        // 0, 1 or 2 exactly one branch runs.
                        if (response.getResultInfo() != null && response.getResultInfo().size() > 0) {
                            if (type == 1) {
                                if (requestPage == 1) {
                                    // Page 1: the old list is cleared, then the field is pointed
                                    // at the reply's list, so later pages append to that reply
                                    // list object.
                                    sendingData.clear();
                                    sendingData = response.getResultInfo();
                                } else {
                                    if (response.getResultInfo() != null && response.getResultInfo().size() > 0) {
                                        sendingData.addAll(response.getResultInfo());
                                    }
                                }
                                // Passes the adapter the count entry whose status matches this
                                // tab, once the count reply is in.
                                if (Titleresponse != null)
                                for (GasOrderNumResponse.OrderNumResultInfo orderNumInfo : Titleresponse.getResultInfo()) {
                                    // Gives the sending adapter the count entry whose status
                                    // matches this reply's type.
                                    if (orderNumInfo.getStatus() == type) {
                                        view_sending_order_adapter.setStutes(orderNumInfo);
                                    }
                                }
                                view_sending_order_adapter.setList(sendingData);
                                // Fewer than 15 rows is treated as the last page: a reply of 15
                                // rows keeps load-more on, while a reply of 7 turns it off.
                                if (response.getResultInfo().size() < 15) {
                                    view_sending_order_lv.setCanLoadMore(false);
                                } else {
                                    view_sending_order_lv.setCanLoadMore(true);
                                }
                            }
                            // Same replace-or-append step, status hand-off and last-page rule as
                            // the sending branch, applied to the ended tab and endData.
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
                                for (GasOrderNumResponse.OrderNumResultInfo orderNumInfo : Titleresponse.getResultInfo()) {
                                    if (orderNumInfo.getStatus() == type) {
                                        view_end_order_adapter.setStutes(orderNumInfo);
                                    }
                                }
                                view_end_order_adapter.setList(endData);
                                if (response.getResultInfo().size() < 15) {
                                    view_end_order_lv.setCanLoadMore(false);
                                } else {
                                    view_end_order_lv.setCanLoadMore(true);
                                }
                            }
                            // Same steps again for the not-sent tab and nosendData.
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
                                for (GasOrderNumResponse.OrderNumResultInfo orderNumInfo : Titleresponse.getResultInfo()) {
                                    if (orderNumInfo.getStatus() == type) {
                                        view_nosend_order_adapter.setStutes(orderNumInfo);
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
                            // Empty result: on page 1 the requested tab's adapter is cleared, and
                            // the requested tab's load-more is turned off.
                            if (requestPage == 1) {
                                (type == 0 ? view_nosend_order_adapter : type == 1 ? view_sending_order_adapter : view_end_order_adapter).clearData();
                            }
                            (type == 0 ? view_nosend_order_lv : type == 1 ? view_sending_order_lv : view_end_order_lv).setCanLoadMore(false);
                        }


                    } else if (page == requestPage && page > 1) {
                        // The server reported failure: the page step made for this load-more is
                        // undone, but only if no later page request has moved page since. Page 1
                        // is never lowered.
                        page--;
                    }
                } catch (Exception e) {
                    // Same rollback as above, here for a parse or processing error.
                    if (page == requestPage && page > 1) {
                        page--;
                    }
                    try {
                        // The body is reread as plain JSON to find a message. resultCode 1 shows
                        // resultInfo as text, any other code shows a fixed notice, and a body that
                        // is not JSON is only logged.
                        JSONObject jsonObject = new JSONObject(content);
                        String resultInfo;


                        if (jsonObject.getInt("resultCode") == 1) {
                            resultInfo = jsonObject.getString("resultInfo");
                        } else {

                            resultInfo = "当前数据异常";


                        }
                        showToast(resultInfo);

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        Log.i("gg", "数据错误");
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // A network or HTTP failure undoes this request's page step the same way.
                if (page == requestPage && page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // All three lists end their refresh and load-more indicators, whichever list
                // started the request.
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
     * Last parsed count reply, null until the first one arrives. List replies read it to pass each
     * adapter its status entry; if a list reply comes before the counts, that adapter gets no
     * entry until a later list reply.
     */
    GasOrderNumResponse Titleresponse = null;

    /**
     * Requests the order totals for all statuses at once (status null) over the current date
     * range, with no page number.
     */
    private void getOrderNum() {
        RepairsOrderListRequest request = new RepairsOrderListRequest();
        request.setMobile(MyPerference.getPhone_num());
        request.setShop_id(MyPerference.getShop_id());
        request.setTime_start(startTimeString);
        request.setTime_end(endTimeString);
        request.setStatus(null);
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        APIClient.getRepairsOrderNum(request, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Log.i("gg", "技术==" + content);
                Gson gson = new Gson();
                try {
                    // The parsed reply is stored before the loop, so Titleresponse is set even if
                    // updating the labels then fails. Such errors are swallowed and the old labels
                    // remain.
                    Titleresponse = gson.fromJson(content, GasOrderNumResponse.class);

                    // Statuses 0, 1 and 2 update the not-sent, sending and ended badges and
                    // titles; any other status is skipped.
                    for (GasOrderNumResponse.OrderNumResultInfo orderNumInfo : Titleresponse.getResultInfo()) {
                        if (orderNumInfo.getStatus() == 0) {
                            tv_nosend_order_num.setText("" + orderNumInfo.getTotal());
                            mRadioButton2.setText(orderNumInfo.getTitle());
                        } else if (orderNumInfo.getStatus() == 1) {
                            tv_sending_order_num.setText("" + orderNumInfo.getTotal());
                            mRadioButton3.setText(orderNumInfo.getTitle());
                        } else if (orderNumInfo.getStatus() == 2) {
                            tv_end_order_num.setText("" + orderNumInfo.getTotal());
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

    /**
     * Only the ended tab opens a detail screen, passing the row's encode id as a string extra
     * named OrderInfo. position is offset by one, so a tap reported at position 1 reads endData
     * index 0.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (flag == 3) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), RepairsOrderInfoEndActivity.class);
            intent.putExtra("OrderInfo", endData.get(position - 1).getEncode_id() + "");
            startActivity(intent);
        }

    }

    /**
     * Page-change callbacks that recolour the tabs through setvisible. On position 0 it also jumps
     * to page 1, so the leading blank page does not stay on screen.
     */
    private class MyPagerOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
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
                setvisible(mRadioButton4, img4);
                mViewPager.setCurrentItem(4);
            }


        }


    }

    /**
     * Sends a request for one order row: order_sn is the row's encode id, the shipper fields are
     * copied from the row, and type is the fixed string 2. The activity loading view shows from
     * onStart until onFinish.
     */
    public void reminder(final RepairsOrderListResponse.RepairsOrderListResultInfo info) {
        OrderPayRequest request = new OrderPayRequest();
        request.setOrder_sn(info.getEncode_id());
        request.setShop_id(MyPerference.getShop_id());
        request.setUser_id(MyPerference.getUser_id());
        request.setUsername(MyPerference.getUserName());
        request.setShipper_id(info.getShipper_id());
        request.setShipper_name(info.getShipper_name());
        request.setShipper_mobile(info.getShipper_mobile());
        request.setToken(MyPerference.getUserToken());
        request.setType("2");

        APIClient.remider(request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // getInt throws JSONException if resultCode is absent, which skips the toast;
                    // otherwise the server's resultInfo is shown for any code.
                    jsonObject.getInt("resultCode");
                    showToast(jsonObject.getString("resultInfo"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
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

/*
 * Shows trade-in orders in a tab bar over a paged view, with one server-backed list for status 0
 * and one for status 1, both filtered by a start and end date chosen in a shared date dialog.
 * Tapping the status 0 or status 1 tab, pulling to refresh, or confirming a valid date all go
 * through onRefresh. onRefresh resets the page to 1, bumps a generation counter, and fetches both
 * the current tab's list (chosen by flag) and the per-status totals. Load-more moves to the next
 * page for the same tab. Each list reply is checked against the page and generation it was sent
 * with, and the stored totals reply lets each list adapter receive its status entry.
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
import com.bj.ruiqi.icpos.activity.OldForNewOrderDetailsActivity;
import com.bj.ruiqi.icpos.adapter.OldForNewOrderListAdapter;
import com.bj.ruiqi.icpos.base.BaseFragment;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.GasOrderNumResponse;
import com.bj.ruiqi.icpos.http.net.OldForNewOrderResponse;
import com.bj.ruiqi.icpos.http.net.ReturnOrderListRequest;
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

public class OmFgOldForNewOrderFragment extends BaseFragment implements View.OnClickListener, MyListView.OnRefreshListener, MyListView.OnLoadMoreListener {
    /**
     * Cached root view. Later onCreateView calls reuse it, so the views, lists and picked dates
     * survive the fragment's view being rebuilt.
     */
    private View mView = null;
    /**
     * Value 1 selects the status 0 list and value 2 the status 1 list. Any other value makes
     * getOrder send nothing.
     */
    private int flag = 1;
    private Calendar calendar;
    /**
     * Today's date as read in initTimeView. The month is zero-based, as Calendar returns it.
     */
    private int year, month, day;
    /**
     * Page of the most recent list request. Both lists share it, so each tab switch goes through
     * onRefresh to start again at 1.
     */
    private int page = 1;
    /**
     * Counts refreshes. Each list request captures the value, and its reply is ignored if a
     * refresh has happened since.
     */
    private int listGeneration = 0;
    private DatePickerDialog mDatePickerDialog = null;
    /**
     * Dates are sent as year-month-day with no zero padding; for example, month index 2 and day 5
     * give a string ending in "-3-5".
     */
    private String startTimeString = "", endTimeString = "";
    /**
     * Millisecond forms from TimeUtil.getLongDate, used only for the checks in the date pickers.
     */
    private long startTimeLong = 0, endTimeLong = 0;
    private DatePicker mDatePicker = null;

    private TextView tv_startTime;
    private TextView tv_endTime;

    private TextView mRadioButton1,
            mRadioButton2,
            mRadioButton3,
            mRadioButton4;
    private ImageView img1, img2, img3, img4;
    private MyViewPager mViewPager;
    /**
     * Five pages in order: a blank layout, the all-orders page, the status 0 page, the status 1
     * page and another blank layout. Tabs select indexes 1 to 3.
     */
    private ArrayList<View> vp_data;

    private MyListView view_all_order_lv, view_sending_order_lv, view_nosend_order_lv, view_end_order_lv;
    private View view_all_order, view_sending_order, view_nosend_order, view_end_order;
    private TextView tv_all_order_num, tv_sending_order_num, tv_nosend_order_num, tv_end_order_num;
    private RelativeLayout view_all_order_layout, view_sending_order_layout, view_nosend_order_layout, view_end_order_layout,
            startTime_layout, endTime_layout;

    /**
     * Rows shown for status 0, gathered across loaded pages. Page 1 replaces the list and later
     * pages append to it. endData does the same for status 1 and backs the item clicks.
     */
    private List<OldForNewOrderResponse.OldForNewResultInfo> sendingData = new ArrayList<OldForNewOrderResponse.OldForNewResultInfo>();
    private List<OldForNewOrderResponse.OldForNewResultInfo> endData = new ArrayList<OldForNewOrderResponse.OldForNewResultInfo>();
    private int sendingPage = 1;
    private int endPage = 1;

    private OldForNewOrderListAdapter view_sending_order_adapter, view_nosend_order_adapter,
            view_end_order_adapter;

    /**
     * Last totals reply from getOrderNum. It stays null until the first reply parses, and list
     * replies read it to hand each adapter its status entry.
     */
    GasOrderNumResponse Titleresponse = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view is detached from its old parent so it can be returned again; adding a view
        // that still has a parent would throw.
        if (mView != null) {
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
        } else {
            // With a non-null root, inflate attaches the layout to topContentView and returns that
            // root, so mView is topContentView rather than the layout's own top view.
            mView = inflater.inflate(R.layout.fragment_omfrag_return_order, topContentView);
            getTitleLayout().setVisibility(View.GONE);
            // The calls below must run in this order. initViewPager uses mViewPager, which
            // initTabView finds. initListview looks inside pages that initViewPager inflates.
            // initTimeView fills the date strings that onRefresh sends.
            initTabView();
            initViewPager();
            initListview();
            // The first screen is the status 0 tab, page 2, which matches flag's initial value of
            // 1.
            setvisible(mRadioButton3, img3);
            mViewPager.setCurrentItem(2);
            initTimeView();
            onRefresh();
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requests the totals each time the activity is created, including when the cached view is
        // reused. On first creation this comes on top of the request already made by onRefresh.
        getOrderNum();
    }

    private void getOrder() {
        // Maps the tab flag to the status code sent to the server: 1 sends 0 and 2 sends 1.
        if (flag == 1) {
            getOrderList(0, startTimeString, endTimeString);
        } else if (flag == 2) {
            getOrderList(1, startTimeString, endTimeString);
        }
    }

    private void initTimeView() {
        calendar = Calendar.getInstance();

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DATE);
        // The dialog has no date-set listener. The button handlers below read the picker directly.
        // Both date fields share this one dialog, so it reopens at the last date chosen in either
        // field.
        mDatePickerDialog = new DatePickerDialog(getActivity(), DatePickerDialog.THEME_HOLO_LIGHT, null, year, month, day);
        Log.i("gg", "月=" + month);

        tv_startTime = (TextView) mView.findViewById(R.id.layout_startTime_msg);
        tv_endTime = (TextView) mView.findViewById(R.id.layout_endTime_msg);
        // Adds one to the month because Calendar months start at 0. Start and end both begin as
        // today, so the first fetch covers a single day.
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
                // Each tap replaces the dialog's buttons, so the positive button always acts for
                // whichever date field was tapped last.
                mDatePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDatePicker = mDatePickerDialog.getDatePicker();
                        String time = "";
                        int year = mDatePicker.getYear();
                        int month = mDatePicker.getMonth() + 1;
                        int day = mDatePicker.getDayOfMonth();

                        time += year + "-" + month + "-" + day;

                        // The new start is rejected if it is not earlier than the current time, or
                        // if it falls after the end date parsed from endTimeString. Only an
                        // accepted start updates both forms and refreshes.
                        long pickedStart = TimeUtil.getLongDate(time);
                        if (pickedStart >= System.currentTimeMillis()) {
                            showToast("起始时间不能大于当前时间");
                        } else if (pickedStart > TimeUtil.getLongDate(endTimeString)) {
                            showToast("起始时间不能大于结束时间");
                        } else {
                            startTimeLong = pickedStart;
                            startTimeString = "";
                            startTimeString += time;
                            tv_startTime.setText(startTimeString);
                            onRefresh();
                        }
                    }
                });

                // Cancel just closes the dialog and keeps the current dates.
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
                        String time = "";
                        int year = mDatePicker.getYear();
                        int month = mDatePicker.getMonth() + 1;
                        int day = mDatePicker.getDayOfMonth();

                        time += year + "-" + month + "-" + day;

                        endTimeLong = TimeUtil.getLongDate(time);
                        if (endTimeLong >= System.currentTimeMillis()) {
                            showToast("结束时间不能大于当前时间");
                        } else if (startTimeLong > endTimeLong) {
                            showToast("起始时间不能大于结束时间");
                        } else {
                            // Only an accepted end date changes endTimeString, the label and the
                            // list.
                            endTimeString = "";
                            endTimeString += time;
                            tv_endTime.setText(endTimeString);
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

    /**
     * Only the status 0 and status 1 lists get adapters and listeners. Both send pull and load
     * events to this fragment, so onRefresh and onLoadMore act on the tab set by flag, whichever
     * list fired.
     */
    private void initListview() {
        view_all_order_lv = (MyListView) view_all_order.findViewById(R.id.order_layout_listview);
        view_sending_order_lv = (MyListView) view_sending_order.findViewById(R.id.order_layout_listview);
        view_end_order_lv = (MyListView) view_end_order.findViewById(R.id.order_layout_listview);

        view_sending_order_adapter = new OldForNewOrderListAdapter(getActivity());
        view_end_order_adapter = new OldForNewOrderListAdapter(getActivity());

        view_sending_order_lv.setAdapter(view_sending_order_adapter);
        view_end_order_lv.setAdapter(view_end_order_adapter);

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


        // Turns on the end footer for both status lists.
        view_sending_order_lv.setEndFootVisiable(true);
        view_end_order_lv.setEndFootVisiable(true);

        // Only the status 1 list opens details. The clicked row is passed to
        // OldForNewOrderDetailsActivity under the "OrderInfo" key.
        view_end_order_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(),
                        OldForNewOrderDetailsActivity.class);
                // Indexes endData at position - 1, so list position 1 opens the first order.
                intent.putExtra("OrderInfo", endData.get(position - 1));
                startActivity(intent);
            }
        });

    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the next reply replace the rows. Bumping the generation makes
        // replies to earlier requests be ignored.
        page = 1;
        listGeneration++;
        getOrder();
        getOrderNum();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before sending. The reply handlers lower it again if this request
        // fails, so the next load-more asks for the same page.
        page++;
        getOrder();
    }

    private void initViewPager() {
        vp_data = new ArrayList<View>();
        view_all_order = getActivity().getLayoutInflater().inflate(R.layout.layout_1,
                null);
        view_sending_order = getActivity().getLayoutInflater().inflate(R.layout.layout_3,
                null);
        view_end_order = getActivity().getLayoutInflater().inflate(R.layout.layout_4,
                null);
        // A blank page sits at each end, around the three order pages.
        vp_data.add(getActivity().getLayoutInflater().inflate(R.layout.layout_0, null));
        vp_data.add(view_all_order);
        vp_data.add(view_sending_order);
        vp_data.add(view_end_order);
        vp_data.add(getActivity().getLayoutInflater().inflate(R.layout.layout_0, null));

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

        // The tab for the hidden status gets no click listener, so only three tabs respond.
        view_nosend_order_layout.setVisibility(View.GONE);
        //图片
        img1 = (ImageView) mView.findViewById(R.id.img1);
        img2 = (ImageView) mView.findViewById(R.id.img2);
        img3 = (ImageView) mView.findViewById(R.id.img3);
        img4 = (ImageView) mView.findViewById(R.id.img4);

        mViewPager = (MyViewPager) mView.findViewById(R.id.order_layout_viewpager);
        mViewPager.setNoScroll(true);

        view_all_order_layout.setOnClickListener(this);
        view_sending_order_layout.setOnClickListener(this);
        view_end_order_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order_layout_all_order_button_layout:
                // The all-orders tab only switches the page and highlight; it leaves flag
                // unchanged and fetches nothing.
                mViewPager.setCurrentItem(1);
                setvisible(mRadioButton1, img1);
                break;
            case R.id.order_layout_sending_order_button_layout:
                mViewPager.setCurrentItem(2);
                setvisible(mRadioButton3, img3);
                // Sets flag before onRefresh so the refresh asks for the newly chosen status.
                flag = 1;
                onRefresh();
                break;
            case R.id.order_layout_end_order_button_layout:
                mViewPager.setCurrentItem(3);
                setvisible(mRadioButton4, img4);
                flag = 2;
                onRefresh();
                break;
        }
    }

    /**
     * Serves the fixed views in vp_data. A view is added to the pager when created, removed when
     * destroyed, and used as its own key, so isViewFromObject is an identity check.
     */
    private class MyPagerAdapter extends PagerAdapter {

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
         * No pager state is saved, so restoreState has nothing to read.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

    }

    private void setvisible(TextView textview, ImageView img) {
        // Every indicator is cleared and every label greyed before the chosen tab is highlighted.
        img1.setBackgroundColor(Color.TRANSPARENT);
        img2.setBackgroundColor(Color.TRANSPARENT);
        img3.setBackgroundColor(Color.TRANSPARENT);
        img4.setBackgroundColor(Color.TRANSPARENT);
        mRadioButton1.setTextColor(Color.parseColor("#666666"));
        mRadioButton2.setTextColor(Color.parseColor("#666666"));
        mRadioButton3.setTextColor(Color.parseColor("#666666"));
        mRadioButton4.setTextColor(Color.parseColor("#666666"));
        // Only the chosen label and its indicator get the highlight colour.
        textview.setTextColor(Color.parseColor("#2269d4"));
        img.setBackgroundColor(Color.parseColor("#2269d4"));
    }


    /**
     * Builds a paged list request with the status as a string ("0" or "1"), the date range, and
     * the user's phone, shop, token and id from MyPerference.
     */
    private void getOrderList(final int type, String startTime, String endTime) {
        ReturnOrderListRequest request = new ReturnOrderListRequest();
        request.setMobile(MyPerference.getPhone_num());
        request.setShop_id(MyPerference.getShop_id());
        request.setTime_start(startTime);
        request.setTime_end(endTime);
        request.setStatus("" + type);
        request.setType(null);
        request.setPage(page);
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        // Captured at send time so the reply can tell whether it is still the latest request for
        // this page and generation.
        final int requestPage = page;
        final int gen = listGeneration;
        APIClient.getOldForNewOrderList(request, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Log.i("折旧", content);
                // A reply to a request sent before the latest refresh is dropped.
                if (gen != listGeneration) {
                    return;
                }
                Gson gson = new Gson();
                try {

                    OldForNewOrderResponse response = gson.fromJson(content, OldForNewOrderResponse.class);
                    // The reply reaches this point only while its generation is still current, so
                    // the page 1 and append rules below act on fresh data.
                    if (response.isSuccess()) {
                        if (response.getResultInfo() != null && response.getResultInfo().size() > 0) {

                            if (type == 0) {
                                // Reads the page the request was sent with. Replies from before
                                // a later refresh are dropped above.
                                if (requestPage == 1) {
                                    sendingData.clear();
                                    // Page 1 keeps the reply's list itself as the new row list;
                                    // later pages add their rows to it.
                                    sendingData = response.getResultInfo();
                                } else {
                                    sendingData.addAll(response.getResultInfo());
                                }
                                // Reads Titleresponse from getOrderNum. If that reply has not
                                // arrived yet, the status is left unset.
                                if (Titleresponse != null)
                                for (GasOrderNumResponse.OrderNumResultInfo ResultInfo : Titleresponse.getResultInfo()) {
                                    // Hands the adapter the totals entry whose status matches this
                                    // list's type.
                                    if (ResultInfo.getStatus() == type) {
                                        view_sending_order_adapter.setStutes(ResultInfo);
                                    }
                                }
                                view_sending_order_adapter.setList(sendingData);
                                // A page with fewer than 15 rows is treated as the last one. For
                                // example, 15 rows keep load-more on and 14 turn it off.
                                if (response.getResultInfo().size() < 15) {
                                    view_sending_order_lv.setCanLoadMore(false);
                                } else {
                                    view_sending_order_lv.setCanLoadMore(true);
                                }
                            }
                            // Same handling as above for the status 1 list and endData.
                            if (type == 1) {
                                if (requestPage == 1) {
                                    endData.clear();
                                    endData = response.getResultInfo();
                                } else {
                                    endData.addAll(response.getResultInfo());
                                }
                                if (Titleresponse != null)
                                for (GasOrderNumResponse.OrderNumResultInfo ResultInfo : Titleresponse.getResultInfo()) {
                                    if (ResultInfo.getStatus() == type) {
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

                        } else {
                            // On page 1 only the adapter of the type asked for is cleared.
                            // Load-more is turned off for its list.
                            if (requestPage == 1) {
                                (type == 0 ? view_sending_order_adapter : view_end_order_adapter).clearData();
                            }
                            (type == 0 ? view_sending_order_lv : view_end_order_lv).setCanLoadMore(false);
                            showToast("暂无更多数据");
                        }
                    } else if (page == requestPage && page > 1) {
                        page--;
                    }

                } catch (Exception e) {
                    // Parse errors and null replies end here. The same page rollback applies, then
                    // the raw text is read as JSON. A resultCode of 1 shows the server's
                    // resultInfo, and any other code shows a generic message.
                    if (page == requestPage && page > 1) {
                        page--;
                    }
                    String resultinfo = "";
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        int ResultCode = jsonObject.getInt("resultCode");
                        if (ResultCode == 1) {
                            resultinfo = jsonObject.getString("resultInfo");
                        } else {
                            resultinfo = "当前数据异常";
                        }
                        showToast(resultinfo);

                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                }


            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // On network failure, the same rollback lets the failed page be requested again.
                if (page == requestPage && page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Ends the refresh and load-more indicators on both lists, whichever list sent the
                // request.
                view_sending_order_lv.onRefreshComplete();
                view_sending_order_lv.onLoadMoreComplete();
                view_end_order_lv.onRefreshComplete();
                view_end_order_lv.onLoadMoreComplete();
            }
        });
    }

    /**
     * Requests per-status totals for the current date range, with no status filter and no page.
     */
    private void getOrderNum() {
        ReturnOrderListRequest request = new ReturnOrderListRequest();
        request.setMobile(MyPerference.getPhone_num());
        request.setShop_id(MyPerference.getShop_id());
        request.setTime_start(startTimeString);
        request.setTime_end(endTimeString);
        request.setStatus(null);
        request.setType(null);
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        APIClient.getOldForNewOrderNum(request, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Log.i("gg", "折旧==" + content);
                Gson gson = new Gson();

                try {
                    // Stores the reply before reading it. Status 0 fills the first count and tab
                    // title and status 1 the second; other statuses are ignored.
                    Titleresponse = gson.fromJson(content, GasOrderNumResponse.class);

                    for (GasOrderNumResponse.OrderNumResultInfo ResultInfo : Titleresponse.getResultInfo()) {
                        if (ResultInfo.getStatus() == 0) {
                            tv_sending_order_num.setText(ResultInfo.getTotal() + "");
                            mRadioButton3.setText(ResultInfo.getTitle());
                        } else if (ResultInfo.getStatus() == 1) {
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
}

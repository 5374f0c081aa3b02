/*
 * Builds the home tab once and keeps its view, and re-reads the figures each time the tab is
 * resumed or shown again. getHomeInfo sends the stored shop id, user id and token, parses the
 * reply with Gson and passes its resultInfo to showHomeInfo, which writes the sale and deposit
 * totals, the three order counters, the three new-customer counters and the sales list into views
 * found by initView. initView must therefore run before any reply arrives; onCreateView calls it
 * before onResume can trigger the first request. The six counters open the order or
 * user-management screens, and the radio group switches the two-page pager, whose adapter is
 * attached only after a post.
 */
package com.bj.ruiqi.icpos.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.activity.FuncGasOrderActivity;
import com.bj.ruiqi.icpos.activity.UserManagerActivity;
import com.bj.ruiqi.icpos.adapter.HomeTwoAdapter;
import com.bj.ruiqi.icpos.base.BaseFragment;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.HomeInfoRequest;
import com.bj.ruiqi.icpos.http.net.HomeInfoResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.MyViewPager;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页：销售额和押金合计、订单数、新增用户数、规格销售列表，都来自 getHomeInfo；下方是订单统计和新增用户两页。
 */
public class HomeFragment2 extends BaseFragment implements View.OnClickListener {

    /**
     * Kept across onCreateView calls so the layout is inflated and wired only once per fragment
     * instance.
     */
    private View mView = null;
    private TextView tv_sale_num;       // 销售额
    private TextView tv_deposit_num;    // 押金
    private TextView tv_order_nosend;   // 未派送
    private TextView tv_order_sending;  // 配送中
    private TextView tv_order_end;      // 已完成
    private TextView tv_adduser_jm;     // 新增居民用户
    private TextView tv_adduser_sy;     // 新增商业用户
    private TextView tv_adduser_gy;     // 新增工业用户
    private ListView sale_listview;
    /**
     * Created in initView; showHomeInfo replaces its list on every reply.
     */
    private HomeTwoAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so the kept view is detached before it is returned again.
        if (mView != null) {
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
        } else {
            // With a non-null parent, inflate(int, ViewGroup) attaches the layout and returns that
            // parent, so mView is then topContentView itself, and the findViewById calls in
            // initView search through it.
            mView = inflater.inflate(R.layout.fragment_home_two, topContentView);
            // Falls back to the fixed title when no shop name is stored.
            setTitleText(MyPerference.getShop_name() == null ? "首页" : MyPerference.getShop_name());
            getTitleLayout().setBackgroundResource(R.drawable.img_home_top_two);
            getLeftImg().setVisibility(View.GONE);
            initView();
        }
        return mView;
    }

    private void initView() {
        tv_sale_num = (TextView) mView.findViewById(R.id.frag_home_top_sale_num);
        tv_deposit_num = (TextView) mView.findViewById(R.id.frag_home_top_deposit_num);
        tv_order_nosend = (TextView) mView.findViewById(R.id.frag_home_order_nosend);
        tv_order_sending = (TextView) mView.findViewById(R.id.frag_home_order_sending);
        tv_order_end = (TextView) mView.findViewById(R.id.frag_home_order_end);
        tv_adduser_jm = (TextView) mView.findViewById(R.id.frag_home_adduser_jm_num);
        tv_adduser_sy = (TextView) mView.findViewById(R.id.frag_home_adduser_sy_num);
        tv_adduser_gy = (TextView) mView.findViewById(R.id.frag_home_adduser_gy_num);
        sale_listview = (ListView) mView.findViewById(R.id.fragment_two_sale_myListview);
        mAdapter = new HomeTwoAdapter(context);
        sale_listview.setAdapter(mAdapter);

        tv_order_nosend.setOnClickListener(this);
        tv_order_sending.setOnClickListener(this);
        tv_order_end.setOnClickListener(this);
        tv_adduser_jm.setOnClickListener(this);
        tv_adduser_sy.setOnClickListener(this);
        tv_adduser_gy.setOnClickListener(this);

        // The statistics pages go into the pager once this view is in the window, where the
        // activity's FragmentManager finds the pager as their container.
        final MyViewPager pager = (MyViewPager) mView.findViewById(R.id.home_myviewpager);
        pager.setNoScroll(true);
        pager.post(new Runnable() {
            @Override
            public void run() {
                // The posted task runs after a later frame pass, when the fragment may already be
                // removed; isAdded() is tested first so getActivity() is not dereferenced when it
                // would be null.
                if (!isAdded() || getActivity().isFinishing()) {
                    return;
                }
                // FragmentPagerAdapter keeps each page in the manager under a tag built from the
                // pager id and position, so getItem runs only when no page exists yet for that
                // position.
                pager.setAdapter(new FragmentPagerAdapter(getFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        // Position 0 is the order statistics page; any other position gets the
                        // new-user page.
                        return position == 0 ? new HomeFgOrderStatisticFragment() : new HomeFgNewUserFragment();
                    }

                    @Override
                    public int getCount() {
                        // Two pages, matching the two targets chosen in the radio listener.
                        return 2;
                    }
                });
            }
        });
        ((RadioGroup) mView.findViewById(R.id.radioGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // btn1 selects page 0 and any other checked id selects page 1; false jumps
                // straight to the page without a scroll animation.
                pager.setCurrentItem(checkedId == R.id.btn1 ? 0 : 1, false);
            }
        });
    }

    @Override
    public void onResume() {
        // getHomeInfo needs the views from initView, and onCreateView has run before the first
        // onResume, so they exist by the time the request is made.
        super.onResume();
        // Fetched again on every resume, so the figures are current after returning from a screen.
        getHomeInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // MainActivity shows and hides the tabs, so coming back to this tab also refreshes.
        if (!hidden) {
            getHomeInfo();
        }
    }

    /**
     * The three order counters open the same order screen, and the three customer counters open
     * the same user screen; no status or type is put into either Intent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frag_home_order_nosend:
            case R.id.frag_home_order_sending:
            case R.id.frag_home_order_end:
                startActivity(new Intent(getActivity(), FuncGasOrderActivity.class));
                break;
            case R.id.frag_home_adduser_jm_num:
            case R.id.frag_home_adduser_sy_num:
            case R.id.frag_home_adduser_gy_num:
                startActivity(new Intent(getActivity(), UserManagerActivity.class));
                break;
        }
    }

    /**
     * Only onSuccess is overridden, so on a network or HTTP failure the figures keep their last
     * values. loopj delivers callbacks on the thread that created the handler, here the main
     * thread, so views can be updated directly.
     */
    private void getHomeInfo() {
        HomeInfoRequest request = new HomeInfoRequest();
        request.setShop_id(MyPerference.getShop_id());
        request.setUser_id(MyPerference.getUser_id());
        request.setToken(MyPerference.getUserToken());
        APIClient.getHomeInfo(request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Log.i("首页数据", content);
                Gson gson = new Gson();
                try {
                    HomeInfoResponse response = gson.fromJson(content, HomeInfoResponse.class);
                    // A well-formed reply whose isSuccess() is false shows nothing and leaves the
                    // current values in place.
                    if (response.isSuccess()) {
                        showHomeInfo(response.getResultInfo());
                    }
                } catch (Exception e) {
                    // A failure carries its message as the resultInfo string.
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        // getString throws JSONException when resultInfo is absent; that is caught
                        // below and only logged.
                        showToast(jsonObject.getString("resultInfo"));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }

    private void showHomeInfo(HomeInfoResponse.HomeInfoResultInfo info) {
        // A missing resultInfo returns early and keeps whatever is already shown.
        if (info == null) {
            return;
        }
        // Without a money block the two totals keep their previous text, unlike the counters
        // below, which are reset to 0.
        if (info.getMoney() != null) {
            tv_sale_num.setText("￥" + textOf(info.getMoney().getXstotal()));
            tv_deposit_num.setText("￥" + textOf(info.getMoney().getYjtotal()));
        }
        // Orders by status, numbered as in the order counts: 1 未派送, 2 配送中, 4 已完成.
        tv_order_nosend.setText("0");
        tv_order_sending.setText("0");
        tv_order_end.setText("0");
        if (info.getOrder() != null) {
            for (HomeInfoResponse.HomeInfoData data : info.getOrder()) {
                if ("1".equals(data.getType_id())) {
                    tv_order_nosend.setText(textOf(data.getTotal()));
                } else if ("2".equals(data.getType_id())) {
                    tv_order_sending.setText(textOf(data.getTotal()));
                } else if ("4".equals(data.getType_id())) {
                    tv_order_end.setText(textOf(data.getTotal()));
                }
            }
        }
        // New customers by type: 1 居民, 2 商业, 3 工业.
        tv_adduser_jm.setText("0");
        tv_adduser_sy.setText("0");
        tv_adduser_gy.setText("0");
        if (info.getKehu() != null) {
            for (HomeInfoResponse.HomeInfoData data : info.getKehu()) {
                if ("1".equals(data.getType_id())) {
                    tv_adduser_jm.setText(textOf(data.getTotal()));
                } else if ("2".equals(data.getType_id())) {
                    tv_adduser_sy.setText(textOf(data.getTotal()));
                } else if ("3".equals(data.getType_id())) {
                    tv_adduser_gy.setText(textOf(data.getTotal()));
                }
            }
        }
        // The sales list goes straight to the adapter, null included, on every reply.
        mAdapter.setList(info.getSales());
    }

    /**
     * Maps null to "0", so a missing count or amount shows as zero instead of the text "null".
     */
    private String textOf(String value) {
        return value == null ? "0" : value;
    }
}

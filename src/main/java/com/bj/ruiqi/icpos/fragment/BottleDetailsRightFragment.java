/*
 * Shows the same paged bottle list as BottleDetailsLeftFragment, but with the shop choice
 * reversed. When the intent's type is ZHONG_TO_WEI it asks by the order's source shop, and
 * otherwise by the destination shop. It also sends list type "4". A refresh starts over at page 1,
 * and load-more raises the page before asking. Fewer than 15 rows stops further loading, and a
 * failed load-more steps the page back. Unlike the left fragment, it clears both the refresh
 * header and the load-more footer when a request ends.
 */
package com.bj.ruiqi.icpos.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.InFgShopPutDetails_BottleDataAdapter;
import com.bj.ruiqi.icpos.base.BaseFragment;
import com.bj.ruiqi.icpos.bean.BottleSecondListResultInfo;
import com.bj.ruiqi.icpos.common.Constants;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.BottleDataRequest;
import com.bj.ruiqi.icpos.http.net.BottleDataResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.MyListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class BottleDetailsRightFragment extends BaseFragment implements MyListView.OnLoadMoreListener, MyListView.OnRefreshListener  {

    /**
     * Cached so a recreated view reuses the same list and rows.
     */
    private View mView = null;
    private LinearLayout layout_time;
    private MyListView myListView;
    private InFgShopPutDetails_BottleDataAdapter mAdapter;
    private BottleSecondListResultInfo resultInfo=null;
    /**
     * The 1-based page of the most recent request; refresh resets it to 1.
     */
    private int page=1;
    private int type=0;
    /**
     * Holds all pages loaded so far; the adapter shows this same list instance.
     */
    private List<BottleDataResponse.BottleDataResultInfo> data=new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mView != null) {
            // The cached view must leave its old parent before being returned, or attaching it
            // again throws IllegalStateException.
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
        } else {
            // inflate with a root attaches the layout and returns that root, so mView ends up as
            // topContentView.
            mView = inflater.inflate(R.layout.frag_time_and_listview,
                    topContentView);
            getTitleLayout().setVisibility(View.GONE);
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initview reads the activity's intent, so it waits until the activity exists.
        initview();
    }
    public void initview() {
        // Precondition: the ORDER_INFO extra must be present, since getBottleData reads resultInfo
        // without a null check.
        resultInfo=(BottleSecondListResultInfo)getActivity().getIntent().getSerializableExtra(Constants.ORDER_INFO);
        // With no "type" extra it is 0, which takes the destination-shop branch in getBottleData.
        type=getActivity().getIntent().getIntExtra("type",0);
        layout_time=(LinearLayout)findviewbyMyid(R.id.layout_time);
        layout_time.setVisibility(View.GONE);
        myListView=(MyListView)mView.findViewById(R.id.frag_time_and_listview_lv);
        myListView.setDividerHeight(1);
        mAdapter=new InFgShopPutDetails_BottleDataAdapter(getActivity());
        myListView.setAdapter(mAdapter);
        myListView.setCanRefresh(true);
        myListView.setCanLoadMore(true);
        myListView.setAutoLoadMore(true);
        myListView.setOnLoadListener(this);
        myListView.setOnRefreshListener(this);
        myListView.setEndFootVisiable(true);
        // The first page is loaded through the refresh path.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getBottleData();
    }
    @Override
    public void onLoadMore() {
        // Raised before sending; the failure paths lower it if the request fails.
        page++;
         getBottleData();
    }

    private void getBottleData() {
        BottleDataRequest request = new BottleDataRequest();
        if( type== Constants.ZHONG_TO_WEI)

        {
            // Reversed from the left fragment: type 14 asks by the source shop here, and any other
            // type by the destination shop.
            request.setShop_id(resultInfo.getShop_id());
        }else {
            request.setShop_id(resultInfo.getTo_shop_id());
        }
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        request.setSn(resultInfo.getConfirme_no());
        // List type "4" marks this side's list.
        request.setType("4");
        request.setPage(page);
        // Captures the page sent, so a late callback does not roll back a page that a newer
        // refresh or load-more has set.
        final int requestPage = page;
        APIClient.getBottleData_new(request, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Gson gson = new Gson();
                try {
                    BottleDataResponse response = gson.fromJson(content,
                            BottleDataResponse.class);
                    // Page 1 replaces the list and later pages append to it. A null resultInfo
                    // throws here and lands in the catch, leaving the list as it was.
                    if (page == 1) {
                        data.clear();
                        for (BottleDataResponse.BottleDataResultInfo bottleDataResultInfo : response.getResultInfo()) {
                            data.add(bottleDataResultInfo);
                        }
                    } else {
                        for (BottleDataResponse.BottleDataResultInfo bottleDataResultInfo : response.getResultInfo()) {
                            data.add(bottleDataResultInfo);
                        }
                    }
                    if (data == null) {
                        data = new ArrayList<BottleDataResponse.BottleDataResultInfo>();
                    }
                    // The adapter is handed the same accumulated list each time.
                    mAdapter.setList(data);
                    if (data.size() == 0) {
                        showNoMessageView(R.string.no_message,
                                R.drawable.img_no_order);
                    } else {
                        hideNoMessageView();
                    }
                    // A page under 15 rows ends paging. For example, 15 + 15 + 4 rows over three
                    // pages stops after page 3, while an exact 15 leaves load-more on for one more
                    // try.
                    if (response.getResultInfo().size() < 15) {
                        myListView.setCanLoadMore(false);
                    } else {
                        myListView.setCanLoadMore(true);
                    }
                } catch (Exception e) {
                    // Rolls back only a page above 1 that is still current: a failed jump from 4
                    // to 5 returns page to 4, so the next load-more asks for 5 again.
                    if (page == requestPage && page > 1) {
                        page--;
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // A network or HTTP failure rolls back the page under the same rule as a parse
                // failure.
                if (page == requestPage && page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after both success and failure, so the load-more footer and the
                // refresh header are always reset.
                myListView.onLoadMoreComplete();
                myListView.onRefreshComplete();
            }
        });
    }
}

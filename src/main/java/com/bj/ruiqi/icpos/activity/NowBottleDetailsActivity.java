/*
 * Shows, one page at a time, the bottles belonging to the record whose identifier arrives in the
 * "OrderInfo" extra, filtered by the type_id, goods_type and type extras. initView reads those
 * extras and loads page 1; the load-more listener raises page and calls getBottleData again. Each
 * request remembers its page as requestPage. A failed, non-success or unparsable later page lowers
 * page back only if page has not moved since.
 */
package com.bj.ruiqi.icpos.activity;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.InFgShopPutDetails_BottleDataAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.BottleDataRequest;
import com.bj.ruiqi.icpos.http.net.BottleDataResponse;
import com.bj.ruiqi.icpos.http.net.ShopPutStorageResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.MyListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class NowBottleDetailsActivity extends HFBaseActivity {
    private MyListView mListView;
    private InFgShopPutDetails_BottleDataAdapter madapter;
    private ShopPutStorageResponse.ShopPutResultInfo resultInfo = null;
    /**
     * Set once from the launching intent and sent unchanged with every page request; each is null
     * if its extra is missing.
     */
    private String sn = null,type_id = null,goods_type = null;
    private int page = 1;
    /**
     * When true, load-more only closes its footer instead of sending a request.
     */
    private boolean isEnd = false;
    private String type = null;

    @Override
    public int layoutResID() {
        return R.layout.act_shop_put_bottle_details;
    }

    @Override
    public void initView() {
        sn = getIntent().getStringExtra("OrderInfo");
        type_id = getIntent().getStringExtra("type_id");
        goods_type = getIntent().getStringExtra("goods_type");
        type = getIntent().getStringExtra("type");
        mListView = (MyListView) findViewById(R.id.act_shop_details_bottle_listview);
        madapter = new InFgShopPutDetails_BottleDataAdapter(context);
        mListView.setAdapter(madapter);
        getBottleData();
        mListView.setCanLoadMore(true);
        mListView.setAutoLoadMore(true);
        mListView.setEndFootVisiable(true);
        mListView.setOnLoadListener(new MyListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // page is raised before the isEnd check, so it also increases when no request is
                // made.
                page++;
                if (!isEnd) {
                    getBottleData();
                } else {
                    mListView.onLoadMoreComplete();
                }
            }
        });
        initNavigationBar("钢瓶详情");
    }

    private void getBottleData(){
        BottleDataRequest request = new BottleDataRequest();
        request.setShop_id(MyPerference.getShop_id());
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        request.setSn(sn);
        request.setGoods_type(goods_type);
        request.setType_id(type_id);
        request.setType(type);
        request.setPage(page);
        // Copied after setPage so the callbacks can tell whether page has changed while this
        // request was running.
        final int requestPage = page;
        APIClient.getBottleData(request, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Gson gson = new Gson();
                try {
                    BottleDataResponse response = gson.fromJson(content, BottleDataResponse.class);
                    if (response.isSuccess()) {
                        // Decided by the current page: page 1 replaces the list with the server's
                        // list, and later pages append to it.
                        if (page == 1) {
                            data.clear();
                            data = response.getResultInfo();
                        } else {
                            data.addAll(response.getResultInfo());
                        }
                        madapter.setList(data);
                        if (data.size() == 0) {
                            showNoMessageView(R.string.no_message, R.drawable.img_no_order);
                        } else {
                            hideNoMessageView();
                        }
                        // Fewer than 15 rows in this reply means the last page, so load-more is
                        // switched off.
                        if (response.getResultInfo().size() < 15) {
                            mListView.setCanLoadMore(false);
                        } else {
                            mListView.setCanLoadMore(true);
                        }
                    } else if (page == requestPage && page > 1) {
                        page--;
                    }
                } catch (Exception e) {
                    if (page == requestPage && page > 1) {
                        page--;
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Network failures get the same rollback as non-success and unparsable replies.
                if (page == requestPage && page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after success or failure, closing the load-more footer either way.
                mListView.onLoadMoreComplete();
            }
        });
    }

    /**
     * Rows gathered across pages; declared here but used by the callbacks above.
     */
    private List<BottleDataResponse.BottleDataResultInfo> data = new ArrayList<>();
}

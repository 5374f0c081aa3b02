/*
 * Lists customers' receivables page by page, with pull-to-refresh, automatic loading of further
 * pages and a filter by mobile number. onRefresh and onLoadMore only set page and call
 * getMoneyReceivable, which sends the request and merges the reply into listData. page is the
 * state they share, and each response is checked against the page it was sent for. A page-1 reply
 * also fills the two top tiles with the goods and deposit totals. Tapping a row opens
 * FunReceivableUserActivity with that row's record.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.FunReceivablesAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.MoneyReceivableResponse;
import com.bj.ruiqi.icpos.http.net.UserListRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.MyListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class FunReceivableActivity extends HFBaseActivity implements MyListView.OnLoadMoreListener, MyListView.OnRefreshListener, View.OnClickListener {
    private ImageView btn_search;
    private TextView btn_top_left_msg, btn_top_right_msg;
    private TextView btn_top_left_text, btn_top_right_text;
    private LinearLayout btn_top_left_layout, btn_top_right_layout;
    private EditText mEditText_search;
    private MyListView myListView;
    private FunReceivablesAdapter mAdapter;

    /**
     * Captured only on page-1 requests and reused for the later pages.
     */
    private String searchString;   //搜索特定用户
    /**
     * Starts at 1. onRefresh resets it, onLoadMore advances it, and it steps back when a later
     * page fails.
     */
    private int page = 1;          //加载页
    /**
     * Replaced whole by page-1 replies and appended to by later pages; row taps index into it.
     */
    private List<MoneyReceivableResponse.MoneyReceivableList> listData = new ArrayList<>();

    @Override
    public int layoutResID() {
        return R.layout.act_fun_receivables;
    }

    @Override
    public void initView() {
        initNavigationBar("应收账款");
        btn_top_left_layout = (LinearLayout) findViewById(R.id.include_top_button_left_layout);
        btn_top_left_msg = (TextView) findViewById(R.id.include_top_button_left_msg);
        btn_top_left_text = (TextView) findViewById(R.id.include_top_button_left_text);
        btn_top_right_layout = (LinearLayout) findViewById(R.id.include_top_button_right_layout);
        btn_top_right_msg = (TextView) findViewById(R.id.include_top_button_right_msg);
        btn_top_right_text = (TextView) findViewById(R.id.include_top_button_right_text);

        btn_top_left_text.setText("商品应收");
        btn_top_right_text.setText("押金应收");

        mEditText_search = (EditText) findViewById(R.id.include_search_layout_et);
        btn_search = (ImageView) findViewById(R.id.include_search_layout_img);
        myListView = (MyListView) findViewById(R.id.act_fun_money_yingfu_listview);
        mAdapter = new FunReceivablesAdapter(context);
        myListView.setAdapter(mAdapter);
        myListView.setCanRefresh(true);              //可刷新
        myListView.setCanLoadMore(true);             //可加载更多
        myListView.setAutoLoadMore(true);            //自动加载
        myListView.setOnLoadListener(this);
        myListView.setOnRefreshListener(this);
        myListView.setEndFootVisiable(true);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searching is a refresh: page returns to 1 and the text box is read again.
                onRefresh();
            }
        });
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FunReceivableActivity.this, FunReceivableUserActivity.class);
                // The list position is one ahead of the listData index, so position 1 opens index
                // 0. The record travels as a Serializable extra under OrderInfo, the key the
                // detail screen reads.
                intent.putExtra("OrderInfo", listData.get(position - 1));
                startActivity(intent);
            }
        });
        btn_top_left_layout.setOnClickListener(this);
        btn_top_right_layout.setOnClickListener(this);
        // Loads page 1 as soon as the screen is built.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        if (v == btn_top_left_layout) {

        } else if (v == btn_top_right_layout) {
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        getMoneyReceivable();
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request and is rolled back if the request fails.
        page++;
        getMoneyReceivable();

    }

    /**
     * 获取数据
     */
    private void getMoneyReceivable() {
        // The search text is read when page 1 is requested, so load-more keeps the filter of the
        // current results.
        if (page == 1) {
            searchString = mEditText_search.getText().toString().trim();
        }
        // Kept final for the callbacks, which compare it with page to tell whether a newer request
        // has moved page in the meantime. Example: page 3 fails while page is still 3, so page
        // goes back to 2 and the next load-more asks for 3 again. If a refresh has set page to 1
        // in between, nothing is rolled back.
        final int requestPage = page;

        UserListRequest request = new UserListRequest();
        request.setShop_id(MyPerference.getShop_id());
        request.setPage(page);
        if (!TextUtils.isEmpty(searchString)) {
            // With an empty filter the mobile field stays unset, so no filter is sent.
            request.setMobile_phone(searchString);
        }
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        APIClient.getMoneyReceivable(request, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Gson gson = new Gson();
                MoneyReceivableResponse response;
                try {
                    response = gson.fromJson(content, MoneyReceivableResponse.class);
                } catch (Exception e) {
                    // A body that cannot be parsed is treated like a failure for the page counter.
                    if (page == requestPage && page > 1) {
                        page--;
                    }
                    return;
                }
                if (response.isSuccess()) {
                    List<MoneyReceivableResponse.MoneyReceivableList> userData = response.getResultInfo().getUser_data();
                    if (requestPage == 1) {
                        listData.clear();
                        // The reply list itself becomes listData, so later pages append to it.
                        listData = userData;
                        // Totals come only from page-1 replies; later pages leave the tiles
                        // unchanged.
                        btn_top_left_msg.setText("￥" + response.getResultInfo().getSpqk_total());
                        btn_top_right_msg.setText("￥" + response.getResultInfo().getYjqk_total());
                    } else if (userData != null) {
                        listData.addAll(userData);
                    }
                    // Page 1 can store a null list. It is swapped for an empty one so the adapter
                    // and the empty check below have a list.
                    if (listData == null) {
                        listData = new ArrayList<>();
                    }
                    mAdapter.setList(listData);
                    // A reply with fewer than 15 rows, or none, turns load-more off. For example,
                    // 9 rows stop further paging while 15 keep it on, and a later full page turns
                    // it back on.
                    if (userData == null || userData.size() < 15) {
                        myListView.setCanLoadMore(false);
                    } else {
                        myListView.setCanLoadMore(true);
                    }
                    if (listData.size() == 0) {
                        showNoMessageView(R.string.no_message, R.drawable.img_no_order);
                    } else {
                        hideNoMessageView();
                    }
                } else if (page == requestPage && page > 1) {
                    page--;
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                if (page == requestPage && page > 1) {
                    page--;
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both indicators are closed because this handler serves refresh and load-more
                // alike.
                myListView.onRefreshComplete();
                myListView.onLoadMoreComplete();
            }
        });
    }

}

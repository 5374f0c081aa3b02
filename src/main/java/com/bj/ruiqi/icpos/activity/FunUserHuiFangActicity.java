/*
 * Lists customer follow-up orders in two tabs, pending and done, with paging and a text search.
 * Resume, tab changes and the search button all call onRefresh, which resets page to 1; onLoadMore
 * advances page. Both go through getData, which reads the checked tab into type before
 * getKeHuHFList sends the request. The reply either replaces or extends data, which the adapter
 * shows and which item clicks index into. The title-bar button opens FunHFOrderListActivity with
 * type 0.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.FunHuiFangListviewAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.KeHuHfListBean;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.KeHuHfListResponse;
import com.bj.ruiqi.icpos.http.net.KeHuHuiFangListRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.MyListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户回访
 */
public class FunUserHuiFangActicity extends HFBaseActivity implements MyListView.OnLoadMoreListener, MyListView.OnRefreshListener, AdapterView.OnItemClickListener {
    /**
     * Page number of the next request, starting at 1.
     */
    private int page = 1;

    private TextView textView_line_left, textView_line_right;

    private RadioGroup rg;
    private RadioButton radioButton_left, radioButton_right;

    private MyListView myListView;
    private FunHuiFangListviewAdapter mAdapter;
    /**
     * 1 for the left tab, 2 for the right tab; set in getData and passed on to the detail screen.
     */
    int type = 1;

    /**
     * Rows currently shown; the adapter receives this list after each reply, and item clicks read
     * from it.
     */
    private List<KeHuHfListBean> data = new ArrayList<>();

    /**
     * Null until the search button is tapped; afterwards every request, including tab switches and
     * loading more, sends the last trimmed text.
     */
    private String searchString;
    private EditText mEditText_search;
    private ImageView btn_search;

    @Override
    public int layoutResID() {
        return R.layout.act_user_huifang;
    }

    @Override
    public void initView() {
        initNavigationBar("客户回访");

        myListView = (MyListView) findViewById(R.id.act_user_huifang_listview);
        mAdapter = new FunHuiFangListviewAdapter(this);
        myListView.setAdapter(mAdapter);

        getRightTvLin("回访订单").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FunUserHuiFangActicity.this, FunHFOrderListActivity.class);
                intent.putExtra("type",0);
                startActivity(intent);
            }
        });

        initTab();
        myListView.setCanRefresh(true);
        myListView.setCanLoadMore(true);
        // Load more is requested automatically; whether it is allowed is updated after each reply.
        myListView.setAutoLoadMore(true);
        myListView.setOnLoadListener(this);
        myListView.setOnRefreshListener(this);
        myListView.setOnItemClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, so returning from the detail screen shows fresh data.
        onRefresh();

    }

    @Override
    public void onLoadMore() {
        page++;
        getData();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, FunUserHuifangInfoActivity.class);
        // List positions are one ahead of data indexes, so the row at position 1 opens
        // data.get(0).
        intent.putExtra("OrderInfo", data.get(position - 1));
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * 初始化tab
     */
    private void initTab() {
        rg = (RadioGroup) findViewById(R.id.act_user_huifang_rg);
        radioButton_left = (RadioButton) findViewById(R.id.act_user_huifang_rb_left);
        radioButton_right = (RadioButton) findViewById(R.id.act_user_huifang_rb_right);

        textView_line_left = (TextView) findViewById(R.id.act_user_huifang_rb_left_line);
        textView_line_right = (TextView) findViewById(R.id.act_user_huifang_rb_right_line);

        radioButton_left.setText("待回访");
        radioButton_right.setText("已回访");

        // Any tab change reloads from page 1; getData then reads which button is checked.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onRefresh();
            }
        });
        initSearch();
    }

    /**
     * 搜索框
     */
    private void initSearch(){
        mEditText_search = (EditText) findViewById(R.id.include_search_layout_et);
        btn_search = (ImageView) findViewById(R.id.include_search_layout_img);

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchString=mEditText_search.getText().toString().trim();
                onRefresh();
            }
        });
    }


    /**
     * 获取回访订单列表
     */
    private void getData() {
        // The checked tab sets the request type, the adapter's type and which underline is
        // visible.
        if (radioButton_left.isChecked()) {
            type = 1;
            mAdapter.setType(1);
            textView_line_left.setVisibility(View.VISIBLE);
            textView_line_right.setVisibility(View.GONE);
        } else {
            type = 2;
            mAdapter.setType(2);
            textView_line_left.setVisibility(View.GONE);
            textView_line_right.setVisibility(View.VISIBLE);
        }
        getKeHuHFList(type);
    }

    /**
     * 获取客户回访订单列表
     *
     * @param type 1:待回访;2:已回访
     */
    private void getKeHuHFList(int type) {
        KeHuHuiFangListRequest request = new KeHuHuiFangListRequest();
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        request.setSearch_text(searchString);
        request.setType("" + type);
        request.setPage("" + page);
        // Captured so the reply handler knows which page it answered even if page has changed
        // since.
        final int requestPage = page;
        request.setOp_id(MyPerference.getUser_id());
        // The op fields send the logged-in user as the operator with op_type "3".
        request.setOp_type("3");
        request.setOp_name(MyPerference.getReal_name());
        request.setShop_id(MyPerference.getShop_id());

        APIClient.getKeHuHFList(request, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                Gson gson = new Gson();

                try {

                    KeHuHfListResponse response = gson.fromJson(content, KeHuHfListResponse.class);
                    if (response.isSuccess()) {
                        // A page-1 reply replaces the list with the response's list; later pages
                        // are appended to it.
                        if (requestPage == 1) {
                            data.clear();
                            data = response.getResultInfo();
                        } else {
                            data.addAll(response.getResultInfo());
                        }
                        mAdapter.setList(data);

                        // The empty view depends on the whole list, not on this page, so an empty
                        // later page keeps earlier rows.
                        if (data.size() == 0) {
                            showNoMessageView(R.string.no_message, R.drawable.img_no_order);
                        } else {
                            hideNoMessageView();
                        }

                        // Pages are treated as 15 rows: a full page of 15 keeps load more on,
                        // while 7 rows mark the last page and turn it off.
                        if (response.getResultInfo().size() < 15) {
                            myListView.setCanLoadMore(false);
                        } else {
                            myListView.setCanLoadMore(true);
                        }
                    }

                } catch (Exception e) {

                    // When the body cannot be read as a list reply but is JSON with an int
                    // resultCode and a string resultInfo, the list is emptied and the empty view
                    // shown; any other body only prints the error and leaves the list unchanged.
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        jsonObject.getInt("resultCode");
                        jsonObject.getString("resultInfo");
                        data = new ArrayList<>();
                        mAdapter.setList(data);
                        showNoMessageView(R.string.no_message, R.drawable.img_no_order);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Both indicators are stopped after every request, since the same handler serves
                // refresh and load more.
                myListView.onRefreshComplete();
                myListView.onLoadMoreComplete();
            }
        });

    }
}

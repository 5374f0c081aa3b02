/*
 * Lists the shop's users as a paged, pull-to-refresh list that can be filtered by the mobile
 * number typed in the search box. Two header buttons show customer balance and deposit totals.
 * initView binds the views, hides the two lower buttons and loads page 1. The header buttons open
 * FunMoneyAddAndBuyLogActivity and FunMoneyDepositLogActivity. onRefresh and onLoadMore set the
 * page field and call getMoneyReceivable, whose handler replaces or extends listData and decides
 * whether more pages may load.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.FunMoneyDueTwoAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.MoneyDueTwoBean;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.MoneyDueTwoRespones;
import com.bj.ruiqi.icpos.http.net.UserListRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.MyListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class FunMoneyYingFuActivity extends HFBaseActivity implements MyListView.OnLoadMoreListener, MyListView.OnRefreshListener, View.OnClickListener {

	private TextView btn_top_left_msg, btn_top_left_text;

	private TextView btn_top_right_msg, btn_top_right_text;

	private LinearLayout btn_top_left_layout, btn_top_right_layout;

	private EditText mEditText_search;

	private ImageView btn_search;

	private TextView btn_left, btn_right;

	private String searchString;

	private int page = 1;

	private List<MoneyDueTwoBean> listData = new ArrayList<MoneyDueTwoBean>();

	private MyListView myListView;

	private FunMoneyDueTwoAdapter mAdapter;

	@Override
	public int layoutResID() {

		return R.layout.act_fun_money_yingfu;
	}

	@Override
	public void initView() {

		btn_top_left_layout = (LinearLayout) findViewById(R.id.include_top_button_left_layout);

		btn_top_left_msg = (TextView) findViewById(R.id.include_top_button_left_msg);

		btn_top_left_text = (TextView) findViewById(R.id.include_top_button_left_text);

		btn_top_right_layout = (LinearLayout) findViewById(R.id.include_top_button_right_layout);

		btn_top_right_msg = (TextView) findViewById(R.id.include_top_button_right_msg);

		btn_top_right_text = (TextView) findViewById(R.id.include_top_button_right_text);

		btn_top_left_text.setText("客户余额 >");

		btn_top_right_text.setText("客户押金 >");

		btn_left = (TextView) findViewById(R.id.act_fun_money_yingfu_button_left);

		btn_right = (TextView) findViewById(R.id.act_fun_money_yingfu_button_right);

		mEditText_search = (EditText) findViewById(R.id.include_search_layout_et);

		btn_search = (ImageView) findViewById(R.id.include_search_layout_img);

		myListView = (MyListView) findViewById(R.id.act_fun_money_yingfu_listview);

		mAdapter = new FunMoneyDueTwoAdapter(context);

		myListView.setAdapter(mAdapter);

		initNavigationBar("应付账款");

		myListView.setCanRefresh(true);

		myListView.setCanLoadMore(true);

		myListView.setAutoLoadMore(true);

		myListView.setOnLoadListener(this);

		myListView.setOnRefreshListener(this);

		myListView.setEndFootVisiable(true);

		// The search button only restarts from page 1. getMoneyReceivable reads the box itself, so
		// a pull refresh also uses whatever text is typed.
		btn_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onRefresh();

			}
		});

		btn_left.setVisibility(View.GONE) ;

		btn_right.setVisibility(View.GONE) ;

		btn_top_left_layout.setOnClickListener(this);

		btn_top_right_layout.setOnClickListener(this);

		onRefresh();
	}

	@Override
	public void onClick(View v) {

		if(v == btn_left || v == btn_right){


		}else if(v == btn_top_left_layout){

			startActivity(new Intent(this, FunMoneyAddAndBuyLogActivity.class));

		}else if(v == btn_top_right_layout){

			startActivity(new Intent(this, FunMoneyDepositLogActivity.class));

		}

	}

	@Override
	public void onRefresh() {
		page = 1;
		getMoneyReceivable();
	}

	@Override
	public void onLoadMore() {
		page++;
		getMoneyReceivable();
	}

	private void getMoneyReceivable() {

		// Read on every request, so each page uses the text present when it is sent. An empty box
		// sends no mobile filter.
		searchString = mEditText_search.getText().toString().trim() ;

		UserListRequest request = new UserListRequest();
		request.setShop_id(MyPerference.getShop_id());
		request.setPage(page);
		if(!TextUtils.isEmpty(searchString)){

			request.setMobile(searchString);
		}

		request.setToken(MyPerference.getUserToken());
		request.setUser_id(MyPerference.getUser_id());

		APIClient.getMoneyDueTwo(request, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Gson gson = new Gson();
				MoneyDueTwoRespones response;
				try {
					response = gson.fromJson(content, MoneyDueTwoRespones.class);
				} catch (Exception e) {
					// Unparseable content is dropped without a message, and the shown list stays
					// as it was.
					return;
				}
				if (response.isSuccess()) {

					// Checks the current page field, not the page this request was sent for. On
					// page 1 the totals are refreshed and the list is replaced.
					if (page == 1) {
						btn_top_left_msg.setText("￥" + response.getResultInfo().getDataTotal());
						btn_top_right_msg.setText("￥" + response.getResultInfo().getDepositTotal());
						listData.clear();
						listData = response.getResultInfo().getData();
						myListView.setCanLoadMore(true);

					} else {
						// A null data list on a later page leaves the shown items as they are.
						if (response.getResultInfo().getData() != null) {
							listData.addAll(response.getResultInfo().getData());
						}
					}

					// Page 1 can assign a null list from the server, so it is replaced with an
					// empty one before the adapter and the size check use it.
					if (listData == null) {
						listData = new ArrayList<MoneyDueTwoBean>();
					}
					
					mAdapter.setList(listData);

					// 一页不足15条时不再加载更多
					if (response.getResultInfo().getData() == null || response.getResultInfo().getData().size() < 15) {

						// A null page counts as short too, so load-more turns off.
						myListView.setCanLoadMore(false);
					} else {
						myListView.setCanLoadMore(true);
					}

					if (listData.size() == 0) {

						// Shown when nothing is listed after this response, including a page 1
						// response with no data.
						showNoMessageView(R.string.no_message, R.drawable.img_no_order);
					} else {
						hideNoMessageView();
					}

				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after success, failure and the silent parse-error return alike, so both
				// indicators always stop.
				myListView.onRefreshComplete();
				myListView.onLoadMoreComplete();
			}
		});

	}

}

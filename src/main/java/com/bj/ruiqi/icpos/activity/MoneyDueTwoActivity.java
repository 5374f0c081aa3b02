/*
 * Shows a paged list with two totals, optionally filtered by a mobile number typed into the search
 * box. Refresh, load-more, the search key on the keyboard and the search icon all lead to
 * getMoneyReceivable, which reads the search text again on every request. The success handler
 * parses the reply with one shared Gson, rewrites the totals and rows on page 1, appends on later
 * pages, and turns load-more off when a page is short or empty. Requests use the stored shop, user
 * and token.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.MoneyDueTwoAdapter;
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

public class MoneyDueTwoActivity extends HFBaseActivity implements TextView.OnEditorActionListener,View.OnClickListener,MyListView.OnLoadMoreListener,MyListView.OnRefreshListener{
	
	private TextView tv_userNum_msg;
	private TextView tv_industry_msg;
	private TextView tv_userNum;
	private TextView tv_industry;
	private EditText et_search;
	private ImageView img_search;
	private MyListView myListView;
	private MoneyDueTwoAdapter mAdapter;
	/**
	 * One-based page: onRefresh sets it to 1 and onLoadMore increments it before the request.
	 */
	private int page = 1;
	private String searchString = null;
	private Gson gson;
	/**
	 * Can be replaced by the response's list, or by a new empty list when that list is null, so it
	 * is checked for null before use.
	 */
	private List<MoneyDueTwoBean> listData = new ArrayList<MoneyDueTwoBean>();
	@Override
	public int layoutResID() {
		return R.layout.act_money_receivable; 
	}

	@Override
	public void initView() {
		initNavigationBar("应付账款");
		gson = new Gson();
		tv_userNum_msg = (TextView) findViewById(R.id.act_user_manager_userNum_msg);
		tv_industry_msg = (TextView) findViewById(R.id.act_user_manager_industry_msg);
		tv_userNum = (TextView) findViewById(R.id.act_user_manager_userNum);
		tv_industry = (TextView) findViewById(R.id.act_user_manager_industry);
		tv_userNum.setText("押金统计");
		tv_industry.setText("余额统计");
		et_search = (EditText)findViewById(R.id.act_user_manager_search_et);
		img_search = (ImageView)findViewById(R.id.act_user_manager_search_img);
		myListView = (MyListView) findViewById(R.id.act_user_manager_listview);
		mAdapter = new MoneyDueTwoAdapter(MoneyDueTwoActivity.this);
		myListView.setAdapter(mAdapter);
		et_search.setOnEditorActionListener(this);
		img_search.setOnClickListener(this);
		
		myListView.setCanRefresh(true); 
		myListView.setCanLoadMore(true);
		myListView.setAutoLoadMore(true); //设置自动加载更多 
		myListView.setOnLoadListener(this);
		myListView.setOnRefreshListener(this);
		myListView.setEndFootVisiable(true);

		onRefresh();
	}
	
	
	
	@Override
	public void onRefresh() {
		page = 1;
		getMoneyReceivable();
	}



	@Override
	public void onLoadMore() {
		page ++ ;
		getMoneyReceivable();
		
	}
	
	
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			  // 隐藏软键盘  
	        InputMethodManager imm = (InputMethodManager) et_search.getContext().getSystemService(
	                Context.INPUT_METHOD_SERVICE);  
	        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);   
			onRefresh();
			return true;
		}
		return false; 
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_user_manager_search_img:
			onRefresh();
			break;

		default:
			break;
		}
	}
	
	
	
	
	
	/**
	 * Reads the search box each time, so a load-more keeps the filter currently typed; an empty
	 * box sends no mobile at all.
	 */
	private void getMoneyReceivable(){
		searchString = et_search.getText().toString().trim();
		UserListRequest request = new UserListRequest();
		request.setShop_id(MyPerference.getShop_id());
		request.setPage(page);
		if (!TextUtils.isEmpty(searchString)) {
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
				MoneyDueTwoRespones response;
				try {
					response = gson.fromJson(content, MoneyDueTwoRespones.class);
				} catch (Exception e) {
					return;
				}
				if (response.isSuccess()) {
					// Tests the current page field rather than the page this request was sent for.
					if (page == 1) {
						// Unlike the deposit screen, the first label takes the deposit total and
						// the second the data total.
						tv_userNum_msg.setText("￥"+response.getResultInfo().getDepositTotal());
						tv_industry_msg.setText("￥"+response.getResultInfo().getDataTotal());
						listData.clear();
						listData = response.getResultInfo().getData();		
						myListView.setCanLoadMore(true); 
					}else if (response.getResultInfo().getData() != null) {
						listData.addAll(response.getResultInfo().getData());
						if (listData.size() == 0) {
						}
					}
					
					// Covers a first-page reply whose data list is null.
					if (listData == null) {
						listData = new ArrayList<MoneyDueTwoBean>();
					}
					mAdapter.setList(listData);
					if (listData.size() == 0) {
						showNoMessageView(R.string.no_message, R.drawable.img_no_order);
					} else {
						hideNoMessageView();
					}
					
					// A null list or fewer than 15 rows ends paging; for example, a page of 10
					// rows turns load-more off, overriding the true set for page 1 above.
					if (response.getResultInfo().getData() == null || response.getResultInfo().getData().size()<15) {
						myListView.setCanLoadMore(false);
					}else {
						myListView.setCanLoadMore(true); 
					}
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				myListView.onRefreshComplete();
				myListView.onLoadMoreComplete();
			}
		});
		
	}
}

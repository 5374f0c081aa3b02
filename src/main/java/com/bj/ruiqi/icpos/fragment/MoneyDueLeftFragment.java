/*
 * Lists receivable records for the current shop one page at a time, optionally filtered by a
 * mobile number typed in the search box. The first load from initview, the search key and the
 * search icon all go through onRefresh, which resets page to 1; onLoadMore increments page. Both
 * then call getMoneyReceivable, which sends a UserListRequest and merges the JSON reply into
 * listData for the adapter. The page counter is shared state: a failed load-more rolls it back,
 * and a short reply disables load-more.
 */
package com.bj.ruiqi.icpos.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.MoneyDueLeftAdapter;
import com.bj.ruiqi.icpos.base.BaseFragment;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.MoneyDueLeftResponse;
import com.bj.ruiqi.icpos.http.net.UserListRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.MyListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * <po>
 * 
 * 类说明：资金流动===应收 左边
 * </po>
 * 
 */
public class MoneyDueLeftFragment extends BaseFragment implements TextView.OnEditorActionListener, View.OnClickListener,MyListView.OnLoadMoreListener,MyListView.OnRefreshListener {

	private View mView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Returning the cached view skips inflation. initview still runs again from
		// onActivityCreated, rebinding the views and firing a fresh first-page load.
		if (mView != null) {
			if (mView.getParent() != null) {
				((ViewGroup) mView.getParent()).removeView(mView);
			}
			return mView;
		}

		mView = inflater.inflate(R.layout.fragment_money_due_left,
				topContentView);
		getTitleLayout().setVisibility(View.GONE);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initview();
	}

	private EditText et_search;
	private ImageView img_search;
	private MyListView myListView;
	private MoneyDueLeftAdapter mAdapter;
	/**
	 * Holds the 1-based page of the most recent request. onRefresh resets it and onLoadMore
	 * increments it before the request goes out.
	 */
	private  int page=1;
	public void initview(){
		gson=new Gson();
		et_search = (EditText) mView.findViewById(R.id.act_user_manager_search_et);
		img_search = (ImageView) mView.findViewById(R.id.act_user_manager_search_img);
		myListView = (MyListView) mView.findViewById(R.id.act_user_manager_listview);
		mAdapter = new MoneyDueLeftAdapter(getActivity());
		myListView.setAdapter(mAdapter);		
		et_search.setOnEditorActionListener(this);
		img_search.setOnClickListener(this);
		
		myListView.setCanRefresh(true);
		myListView.setCanLoadMore(true);
		myListView.setAutoLoadMore(true);
		myListView.setOnLoadListener(this);
		myListView.setOnRefreshListener(this);
		myListView.setEndFootVisiable(true);
		// The first page is requested as soon as the listeners are wired.
		onRefresh();
	}	
	@Override
	public void onRefresh() {
		//下拉刷新记录
		page=1;
		getMoneyReceivable();
	}
	@Override
	public void onLoadMore() {
		page++;
		getMoneyReceivable();
	}
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean isEnter = false;
		// Only the IME search action triggers a refresh. Returning false for any other action
		// leaves it to the default editor handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			// 点击了搜索，实现隐藏键盘
			InputMethodManager imm = (InputMethodManager) et_search.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			onRefresh();
			isEnter = true;
		}
		return isEnter;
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
	
	private Gson gson;
	private List<MoneyDueLeftResponse.LeftResultInfo> listData=new ArrayList<>();
	private String searchString=null;
	// 获取 应收状况 列表信息
	private void getMoneyReceivable() {
		// The search text is read at request time, so a load-more uses whatever the box holds now,
		// even if it was edited after the last refresh.
		searchString=et_search.getText().toString().trim();
		UserListRequest request = new UserListRequest();
		request.setShop_id(MyPerference.getShop_id());
		request.setPage(page);
		// Captures the page for the callbacks, because page can change again before the
		// asynchronous reply arrives.
		final int requestPage = page;
		// An empty or whitespace-only search sends no mobile filter, which asks for the unfiltered
		// list.
		if(!TextUtils.isEmpty(searchString)){
			request.setMobile(searchString);
		}
		request.setToken(MyPerference.getUserToken());
		request.setUser_id(MyPerference.getUser_id());
		APIClient.getMoneyDueLeft(request, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					MoneyDueLeftResponse response=gson.fromJson(content, MoneyDueLeftResponse.class);
					if (response.isSuccess()) {
						// Page 1 replaces listData with the reply's own list, which may be null
						// and is replaced just below. Later pages append, and an empty later page
						// shows a "no more data" toast.
						if (requestPage==1) {
							listData.clear();
							listData =response.getResultInfo();
						}else if (response.getResultInfo() != null) {
							listData.addAll(response.getResultInfo());
							if (response.getResultInfo().size()==0){
								showToast("没有更多数据");
							}
						}
						if (listData == null) {
							listData = new ArrayList<>();
						}
							mAdapter.setList(listData);				
						if (listData.size() == 0) {
							showNoMessageView(R.string.no_message, R.drawable.img_no_order);
						} else {
							hideNoMessageView();
						}
						// Fewer than 15 entries, or none, marks the last page. For example, a page
						// of 15 keeps load-more on, while a page of 7 turns it off.
						if(response.getResultInfo() == null || response.getResultInfo().size()<15){
							myListView.setCanLoadMore(false);
						}else{
							myListView.setCanLoadMore(true);
						}
					}
				} catch (Exception e) {
					showToast("数据加载失败");
					// The rollback happens only if no newer refresh or load-more has moved page
					// since this request. For example, a failed load of page 3 returns page to 2,
					// so the next load-more asks for page 3 again. Page 1 is never decremented.
					if (page == requestPage && page > 1) {
						page--;
					}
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
				// Both indicators are ended whichever gesture started the request, because this
				// handler is shared by refresh and load-more.
				myListView.onRefreshComplete();
				myListView.onLoadMoreComplete();
			}
		});
		
	}
	
}

/*
 * Shows receivables in one of two modes picked by a radio group: by customer type (request type 1,
 * search box hidden) or by customer name (type 2, searchable by mobile). Each refresh resets page
 * to 1 and requests the checked mode; load-more increments page and repeats the request for that
 * mode. Each mode keeps its own adapter and data list, and the list view is switched to the
 * matching adapter when a first page arrives. A page under 15 entries disables load-more, and a
 * failed load-more rolls page back.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.BalanceUserTypeAdapter;
import com.bj.ruiqi.icpos.adapter.MoneyDueLeftAdapter;
import com.bj.ruiqi.icpos.base.BaseFragment;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.MoneyDueBalanceRequest;
import com.bj.ruiqi.icpos.http.net.MoneyDueBalanceUserTypeResponse;
import com.bj.ruiqi.icpos.http.net.MoneyDueLeftResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.MyListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * <po>
 * 
 * 类说明：资金流向应收
 * </po>
 * 
 */
public class MoneyDueRightFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, 
			TextView.OnEditorActionListener, View.OnClickListener,MyListView.OnLoadMoreListener,MyListView.OnRefreshListener {

	private View mView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (mView != null) {
			if (mView.getParent() != null) {
				((ViewGroup) mView.getParent()).removeView(mView);
			}
			return mView;
		}

		mView = inflater.inflate(R.layout.fragment_money_due_right,
				topContentView);
		getTitleLayout().setVisibility(View.GONE);
		// Runs only on first inflation, because the cached-view path returns early. Views,
		// adapters and listeners are therefore bound once per fragment instance.
		initViews();
		return mView;
	}
	
	private RadioGroup rg;
	private RadioButton leftRadioButton, rightRadioButton;
	private LinearLayout layout_search;
	private EditText et_search;
	private ImageView img_search;
	private MyListView myListView;
	private MoneyDueLeftAdapter mAdapter_userName;
	private BalanceUserTypeAdapter mAdapter_userType;
	private  int page=1;
	//初始化
	private void initViews() {
		gson=new Gson();
		rg = (RadioGroup) mView.findViewById(R.id.include_radion_rg);
        leftRadioButton = (RadioButton) mView.findViewById(R.id.include_radion_rb1);
        rightRadioButton = (RadioButton) mView.findViewById(R.id.include_radion_rb2);
        // The left button selects customer-type mode and the right button selects customer-name
        // mode. Their labels are set here in code.
        leftRadioButton.setText("客户类型");
        rightRadioButton.setText("客户名");
        layout_search = (LinearLayout) mView.findViewById(R.id.include_search_layout);
        et_search = (EditText) mView.findViewById(R.id.include_search_layout_et);
		img_search = (ImageView) mView.findViewById(R.id.include_search_layout_img);
		// The search bar starts hidden. onRefresh shows it only while name mode is checked.
		layout_search.setVisibility(View.GONE);
		
		myListView = (MyListView) mView.findViewById(R.id.act_user_manager_listview);
		mAdapter_userName = new MoneyDueLeftAdapter(getActivity());
		// Both adapters are created up front but neither is attached yet. The reply for page 1
		// attaches the one matching the mode.
		mAdapter_userType = new BalanceUserTypeAdapter(getActivity());
		
		rg.setOnCheckedChangeListener(this);
		et_search.setOnEditorActionListener(this);
		img_search.setOnClickListener(this);
		
		myListView.setCanRefresh(true);
		myListView.setCanLoadMore(true);
		myListView.setAutoLoadMore(true);
		myListView.setOnLoadListener(this);
		myListView.setOnRefreshListener(this);
		myListView.setEndFootVisiable(true);
		// If neither radio button is checked at this point, onRefresh sends no request, so the
		// list stays empty until a button is checked.
		onRefresh();
	}		
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any change of the checked button reloads from page 1 in the newly selected mode.
		onRefresh();
	}
	@Override
	public void onRefresh() {
		isload=true;
		//下拉刷新记录
		page=1;
		// A RadioGroup allows at most one checked button, so these two separate checks send at
		// most one request.
		if (leftRadioButton.isChecked()) {
			layout_search.setVisibility(View.GONE);
			getMoneyReceivable(1);
		}
		if (rightRadioButton.isChecked()) {
			layout_search.setVisibility(View.VISIBLE);
			getMoneyReceivable(2);
		}
	}
	
	@Override
	public void onLoadMore() {
		page++;
		// A request is made only while isload is true. Otherwise just the load-more indicator is
		// ended, though page has already been incremented.
		if (isload){
			if (leftRadioButton.isChecked()) {
				getMoneyReceivable(1);
			}
			if (rightRadioButton.isChecked()) {
				getMoneyReceivable(2);
			}
		}else{
			myListView.onLoadMoreComplete();
		}
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		boolean isEnter = false;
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
		case R.id.include_search_layout_img:
			onRefresh();
			break;

		default:
			break;
		}
	}

	private Gson gson;
	/**
	 * Separate lists hold name-mode and type-mode rows. Each is replaced on its own page 1 and
	 * appended to on later pages.
	 */
	private List<MoneyDueLeftResponse.LeftResultInfo> UserNameData=new ArrayList<>();
	private List<MoneyDueBalanceUserTypeResponse.BalanceUserTypeResultInfo> UserTypeData=new ArrayList<>();
	private String searchString=null;
	private boolean isload=true;
	// 获取 应收状况 列表信息
	private void getMoneyReceivable(final int type) {
		// On a first-page request, clearData is called on both adapters regardless of which mode
		// is being loaded.
		if (page==1) {
			mAdapter_userType.clearData();
			mAdapter_userName.clearData();
		}
		searchString=et_search.getText().toString().trim();
		MoneyDueBalanceRequest request = new MoneyDueBalanceRequest();
		request.setShop_id(MyPerference.getShop_id());
		request.setPage(page);
		final int requestPage = page;
		// The mobile filter is sent only in name mode and only when the trimmed search text is
		// non-empty.
		if(type==2&&!TextUtils.isEmpty(searchString)){
			request.setMobile(searchString);
		}
		request.setToken(MyPerference.getUserToken());
		request.setUser_id(MyPerference.getUser_id());
		// The mode is sent as the string "1" or "2".
		request.setType(type+"");
		APIClient.getMoneyDueBalance(request, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// The captured type decides which response class the JSON is parsed into. Type 1
				// uses the user-type response; any other value uses the name response.
				if (type==1) {
					try {
						MoneyDueBalanceUserTypeResponse response=gson.fromJson(content, MoneyDueBalanceUserTypeResponse.class);
						if (response.isSuccess()) {
							if (requestPage==1) {
								UserTypeData.clear();
								UserTypeData =response.getResultInfo();
							}else if (response.getResultInfo() != null) {
								UserTypeData.addAll(response.getResultInfo());
							}
							if (UserTypeData == null) {
								UserTypeData = new ArrayList<>();
							}
							// The adapter is switched only when a first page arrives, so appended
							// pages keep the adapter that is already attached.
							if (requestPage==1) {
								myListView.setAdapter(mAdapter_userType);
							}
							mAdapter_userType.setList(UserTypeData);				
							if (UserTypeData.size() == 0) {
								showNoMessageView(R.string.no_message, R.drawable.img_no_order);
							} else {
								hideNoMessageView();
							}
							// Fewer than 15 type rows, or none, ends paging for this mode; exactly
							// 15 leaves load-more enabled.
							if(response.getResultInfo() == null || response.getResultInfo().size()<15){
								myListView.setCanLoadMore(false);
							}else{
								myListView.setCanLoadMore(true);
							}
						}
					} catch (Exception e) {
						// A parse failure rolls page back only if no newer request has changed it
						// and it is above 1. No toast is shown in this case.
						if (page == requestPage && page > 1) {
							page--;
						}
					}					
				}else{
					try {
						MoneyDueLeftResponse response=gson.fromJson(content, MoneyDueLeftResponse.class);
						if (response.isSuccess()) {
							if (requestPage==1) {
								UserNameData.clear();
								UserNameData =response.getResultInfo();
							}else if (response.getResultInfo() != null) {
								UserNameData.addAll(response.getResultInfo());
							}
							if (UserNameData == null) {
								UserNameData = new ArrayList<>();
							}
							if (requestPage==1) {
								myListView.setAdapter(mAdapter_userName);
							}
							mAdapter_userName.setList(UserNameData);								
							if (UserNameData.size() == 0) {
								showNoMessageView(R.string.no_message, R.drawable.img_no_order);
							} else {
								hideNoMessageView();
							}
							// The 15-entry last-page rule applies to the name list in the same
							// way.
							if(response.getResultInfo() == null || response.getResultInfo().size()<15){
								myListView.setCanLoadMore(false);
							}else{
								myListView.setCanLoadMore(true);
							}
						}
					} catch (Exception e) {
						if (page == requestPage && page > 1) {
							page--;
						}
					}
				}
				
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// A network failure on a later page restores the previous page number, so the next
				// load-more retries the same page.
				if (page == requestPage && page > 1) {
					page--;
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Both indicators are ended here, because refresh, radio changes, search and
				// load-more all share this handler.
				myListView.onRefreshComplete();
				myListView.onLoadMoreComplete();
			}
		});
		
	}
	
}

/*
 * Shows the bottle records of one order as a paged list that loads more rows as the user scrolls.
 * initView reads the order number and filters from the intent and loads page 1. Each load-more
 * event advances page and fetches again, and getBottleData replaces or extends the shared data
 * list depending on the page.
 */
package com.bj.ruiqi.icpos.activity;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.InFgShopPutDetails_BottleDataAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.BottleDataRequest;
import com.bj.ruiqi.icpos.http.net.BottleDataResponse;
import com.bj.ruiqi.icpos.http.net.BottleDataResponse.BottleDataResultInfo;
import com.bj.ruiqi.icpos.http.net.ShopPutStorageResponse.ShopPutResultInfo;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.MyListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 钢瓶详情
 */
public class ShopPutBottleDetailsActivity extends HFBaseActivity {
	private MyListView mListView;
	private InFgShopPutDetails_BottleDataAdapter madapter;
	private ShopPutResultInfo resultInfo = null;
	
	private String sn = null;
	private String type_id = null;
	private String goods_type = null;
	/**
	 * Page numbers start at 1. onLoadMore increments this before each fetch.
	 */
	private int page=1;
	private String type=null;

	private List<BottleDataResultInfo> data = new ArrayList<BottleDataResultInfo>();
	
	
	@Override
	public int layoutResID() {
		return R.layout.act_shop_put_bottle_details;
	}

	@Override
	public void initView() {
		// ShopOutDetailsActivty passes only "OrderInfo" and "type", so type_id and goods_type are
		// sent as null from that screen.
		sn = getIntent().getStringExtra("OrderInfo");
		type_id=getIntent().getStringExtra("type_id");
		goods_type=getIntent().getStringExtra("goods_type");
		type=getIntent().getStringExtra("type");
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
				page++;
				getBottleData();
			}
		});
		initNavigationBar("钢瓶详情");
	}

	private void getBottleData() {
		BottleDataRequest request=new BottleDataRequest();
		request.setShop_id(MyPerference.getShop_id());
		request.setToken(MyPerference.getUserToken());
		request.setUser_id(MyPerference.getUser_id());
		request.setSn(sn);
		request.setGoods_type(goods_type);
		request.setType_id(type_id);
		request.setType(type);
		request.setPage(page);
		// Captured so a failure can tell whether page still belongs to this request.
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
					BottleDataResponse response = gson.fromJson(content, BottleDataResponse.class);
					if (response.isSuccess()) {
						// Page 1 replaces the list with the response, and later pages append to
						// it.
						if(page==1) {
							data.clear();
							data = response.getResultInfo();
						}else {
							data.addAll(response.getResultInfo());
						}
						madapter.setList(data);
						if (data.size() == 0) {
							showNoMessageView(R.string.no_message, R.drawable.img_no_order);
						} else {
							hideNoMessageView();
						}
						// A page with fewer than 15 rows is treated as the last one and stops
						// further loading. Pages of 15, 15 and 7 rows stop after page 3.
						if(response.getResultInfo().size()<15) {
							mListView.setCanLoadMore(false);
						}else {
							mListView.setCanLoadMore(true);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (data == null) {
						data = new ArrayList<BottleDataResultInfo>();
					}
					// Rolling page back makes the next load-more retry the same page. A failed
					// page 3 returns page to 2, and the next scroll asks for 3 again. Page 1 is
					// never decremented.
					if (page == requestPage && page > 1) {
						page--;
					}
					showToast("数据加载失败");
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Ends the footer's loading state after both success and failure.
				mListView.onLoadMoreComplete();
			}
		});
	}
	
}

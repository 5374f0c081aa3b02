/*
 * Shows the shop's current stock as two linked lists: categories from the server on the left, and
 * the items of the selected category on the right. initViews binds both lists and their adapters,
 * sets the click listeners, then calls getListData, which posts stored user credentials through
 * APIClient. On success the first category is selected, as if tapped. Tapping a left row selects
 * it and swaps the right list's rows. Tapping a right row opens NowBottleDetailsActivity unless
 * the selected category's type is 0 or 3. The fields type and right_Data are shared by the load
 * callback and both click handlers.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.AddDeliveryLeftAdapter;
import com.bj.ruiqi.icpos.adapter.NowLibraryRightAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.AddDeliveryData;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.AddDeliveryListDataResponse;
import com.bj.ruiqi.icpos.http.net.GasOrderRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.MyListView2;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class NowLibraryActivity extends HFBaseActivity{
	Gson gson;
	private MyListView2 leftListView,rightListView;
	private AddDeliveryLeftAdapter leftAdapter;
	private NowLibraryRightAdapter rightAdapter;
	/**
	 * Numeric type_id of the selected category; it stays 0 until the first successful load, and
	 * right-row taps do nothing while it is 0 or 3.
	 */
	private int type = 0;
	private List<AddDeliveryListDataResponse.AddDeliveryResultInfo> left_Data = new ArrayList<AddDeliveryListDataResponse.AddDeliveryResultInfo>();
	/**
	 * After a selection this is the list returned by getData() of the selected category entry, so
	 * right-row positions index into it.
	 */
	private List<AddDeliveryData> right_Data = new ArrayList<AddDeliveryData>();
	@Override
	public int layoutResID(){
		return R.layout.act_now_library;
	}
	
	@Override
	public void initView(){
		initNavigationBar("现有库存");
		initViews();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void initViews() {
		leftListView = (MyListView2)findViewById(R.id.act_add_delivery_lv_left);
		rightListView = (MyListView2)findViewById(R.id.act_add_delivery_lv_right);
		leftAdapter = new AddDeliveryLeftAdapter(context);
		rightAdapter = new NowLibraryRightAdapter(context);
		leftListView.setAdapter(leftAdapter);
		rightListView.setAdapter(rightAdapter);
		leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
					// Marks only the tapped row as changed and clears the flag on every other row;
					// e.g. with three rows, tapping position 1 leaves flags false, true, false,
					// and right_Data takes row 1's data.
					for (int i = 0; i < left_Data.size(); i++) {
						if(position==i){
							left_Data.get(i).setChanged(true);
							right_Data = left_Data.get(i).getData();
						}else{
							left_Data.get(i).setChanged(false);
						}
					}
					type = Integer.parseInt(left_Data.get(position).getType_id());
					leftAdapter.setList(left_Data);
					rightListView.setAdapter(rightAdapter);
					// The adapter receives the new type before the new rows, so both match the
					// tapped category when the list is handed over.
					rightAdapter.setType(type);
					rightAdapter.setList(right_Data);
			}
		});
		rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
				// Categories of type 0 and 3 have no detail page; for any other type, the tapped
				// row's type_id and goods_type are passed on.
				if (!(type==0||type==3)) {
					Intent intent = new Intent(NowLibraryActivity.this, NowBottleDetailsActivity.class);
					intent.putExtra("type_id", right_Data.get(position).getType_id());
					intent.putExtra("goods_type", right_Data.get(position).getGoods_type());
					startActivity(intent);
				}
			}
		});
		// The fetch starts only after both adapters exist, because the success callback writes
		// straight into them.
		getListData();
	}
	
	private void getListData(){
		GasOrderRequest request = new GasOrderRequest();
		// Phone number, shop id, token and user id all come from the values stored in
		// MyPerference.
		request.setMobile(MyPerference.getPhone_num());
		request.setShop_id(MyPerference.getShop_id());
		request.setToken(MyPerference.getUserToken());
		request.setUser_id(MyPerference.getUser_id());
		APIClient.getAddReturnStorageData(request, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				gson = new Gson();
				// Any exception thrown while parsing the JSON or the type ids ends the handler
				// with no further change, so a bad response can leave the screen as it was or
				// partly updated.
				try{
					AddDeliveryListDataResponse response = gson.fromJson(content, AddDeliveryListDataResponse.class);
					if(response.isSuccess()){
						left_Data = response.getResultInfo();
						// A null result list is treated as empty, which skips the block below and
						// leaves both lists unchanged.
						if (left_Data == null) {
							left_Data = new ArrayList<AddDeliveryListDataResponse.AddDeliveryResultInfo>();
						}
						if (left_Data.size()>0) {
							// Selects the first category by default, with the same steps a tap on
							// row 0 performs.
							left_Data.get(0).setChanged(true);
							type = Integer.parseInt(left_Data.get(0).getType_id());
							leftAdapter.setList(left_Data);
							right_Data = left_Data.get(0).getData();
							rightAdapter.setType(Integer.parseInt(left_Data.get(0).getType_id()));
							rightAdapter.setList(right_Data);
						}
					}
				}catch(Exception e){}
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}
	
}

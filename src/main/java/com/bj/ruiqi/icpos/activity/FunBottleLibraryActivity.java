/*
 * Loads the shop's bottle stock grouped by category and flattens every group whose type_id is not
 * "0" into right_Data, prefixing each row name with its group title. It also shows the total count
 * across those rows. The update button toggles status between 0 and 1 and passes it to the
 * adapter; the press that returns it to 0 submits the rows through updataLibrary.
 * original_type_names keeps each row's name as received, keyed by object identity, so the
 * submission carries that name rather than the prefixed display name. An AddDeliveryEvent makes
 * the adapter re-render with the current status and rows.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.NowLibraryAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.AddDeliveryData;
import com.bj.ruiqi.icpos.bean.AddDeliveryEvent;
import com.bj.ruiqi.icpos.bean.UpdataLibraryData;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.AddDeliveryListDataResponse;
import com.bj.ruiqi.icpos.http.net.BaseResponse;
import com.bj.ruiqi.icpos.http.net.GasOrderRequest;
import com.bj.ruiqi.icpos.http.net.LibraryUpdataRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.MyListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FunBottleLibraryActivity extends HFBaseActivity{
	private MyListView myListView;
	private NowLibraryAdapter mAdapter;
	private TextView textView_num,textView_log,tv_updata_btn;
	
	
	@Override
	public int layoutResID() {
		return R.layout.act_now_library;
	}

	@Override
	public void initView() {
		initNavigationBar("钢瓶库存");
		initViews();
	}
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Registered in onCreate and unregistered in onDestroy, so events are delivered only for
		// the activity's lifetime.
		EventBus.getDefault().register(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	
	@Subscribe
	public void onEvent(AddDeliveryEvent event){
		mAdapter.setStutas(status);
		mAdapter.setList(right_Data);
		
	}
	@Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

	private int type=0;
	private int status = 0;

	private void initViews() {
		textView_num = (TextView) findViewById(R.id.act_now_library_num);
		textView_log=(TextView) findViewById(R.id.act_now_library_log);
		tv_updata_btn=(TextView) findViewById(R.id.act_now_library_update);
		tv_updata_btn.setVisibility(View.VISIBLE);
		tv_updata_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The first press sets status 1 and changes the label. The next press sets status
				// 0, restores the label and submits. In both cases the adapter then gets the new
				// status and the same rows.
				if (status == 0) {
	                status = 1;
	    			tv_updata_btn.setText("提交");
                } else {
                    status = 0;
	    			tv_updata_btn.setText("盘库");
                    updataLibrary();
                }
                mAdapter.setStutas(status);
                mAdapter.setList(right_Data);
				
			}
		});
		myListView = (MyListView) findViewById(R.id.act_add_delivery_lv);
		mAdapter = new NowLibraryAdapter(this);
		mAdapter.setType(1);
		mAdapter.setStutas(status);
		myListView.setAdapter(mAdapter);
		textView_log.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(FunBottleLibraryActivity.this, FuncBottleOutLogActivity.class);
				// Opens the log screen with gtype 1.
				intent.putExtra("gtype", 1);
				startActivity(intent);
				
			}
		});
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions 0 and 1 are ignored, and data indices are two behind list positions, so
				// position 2 opens right_Data[0]. Rows with type_id "3" do nothing on tap.
				if(position<2){
					return;
				}
				if(right_Data.get(position-2).getType_id().equals("3")){
				}else{
					Intent intent = new Intent(FunBottleLibraryActivity.this, NowBottleDetailsActivity.class);
					intent.putExtra("type_id", right_Data.get(position-2).getType_id());
					intent.putExtra("goods_type", right_Data.get(position-2).getGoods_type());
					startActivity(intent);
				}
			}
		});
		// Called once from initViews; getListData appends to right_Data without clearing it first.
		getListData();
	}

	private List<AddDeliveryListDataResponse.AddDeliveryResultInfo> left_Data = new ArrayList<AddDeliveryListDataResponse.AddDeliveryResultInfo>();
	private List<AddDeliveryData> right_Data = new ArrayList<AddDeliveryData>();
	/**
	 * Identity-keyed, so each row object finds its own original name regardless of how
	 * AddDeliveryData defines equals or hashCode.
	 */
	private Map<AddDeliveryData, String> original_type_names = new IdentityHashMap<AddDeliveryData, String>();
	Gson gson;

	private void getListData() {
		GasOrderRequest request = new GasOrderRequest();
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
				try {
					AddDeliveryListDataResponse response = gson.fromJson(content,
							AddDeliveryListDataResponse.class);
					if (response.isSuccess()) {
						int num=0;
						for(AddDeliveryListDataResponse.AddDeliveryResultInfo addDeliveryResultInfo:response.getResultInfo()){
							// Groups with type_id "0" are skipped entirely: their rows are neither
							// listed nor added to the total.
							if(addDeliveryResultInfo.getType_id().equals("0")){
							}else{
								String title=addDeliveryResultInfo.getTitle();
								for(AddDeliveryData add:addDeliveryResultInfo.getData()){
									// num sums the count of every listed row and becomes the stock
									// total shown above the list.
									num+=add.getNum();
									String type_name=add.getType_name();
									original_type_names.put(add, type_name);
									// The display name becomes "title-type_name"; for example, a
									// title "A" and a type name "B" give "A-B".
									add.setType_name(title+"-"+type_name);
									right_Data.add(add);
								}
							}
						}
						mAdapter.setList(right_Data);
						textView_num.setText("库存量:" + num);
						if (right_Data.size() == 0) {
							showNoMessageView(R.string.no_message, R.drawable.img_no_order);
						} else {
							hideNoMessageView();
						}
					}
				} catch (Exception e) {
					// Any parse failure or null field logs the exception and shows the empty-list
					// view.
					Log.e("GG", "stock list parse failed", e);
					showNoMessageView(R.string.no_message, R.drawable.img_no_order);
				}

			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}

	private void updataLibrary() {
		List<UpdataLibraryData> data_list = new ArrayList<UpdataLibraryData>();
		for (AddDeliveryData nowLibraryData : right_Data) {
			// Rows with a negative count are left out of the submission; if no row remains,
			// updataLibrary returns without sending anything.
			if (nowLibraryData.getNum() >= 0) {
				UpdataLibraryData requestInfo = new UpdataLibraryData();
				requestInfo.setGoods_type(nowLibraryData.getGoods_type());
				requestInfo.setType_id(nowLibraryData.getType_id());
				// The type name as received, before the group title was prefixed to it.
				String type_name=original_type_names.get(nowLibraryData);
				requestInfo.setType_name(type_name);
				requestInfo.setNum(nowLibraryData.getNum() + "");
				requestInfo.setType("1");
				data_list.add(requestInfo);
			}
		}
		if(data_list.size()==0){
			return;
		}
		LibraryUpdataRequest reqest = new LibraryUpdataRequest();
		reqest.setShop_id(MyPerference.getShop_id());
		reqest.setUser_id(MyPerference.getUser_id());
		reqest.setShop_name(MyPerference.getShop_name());
		reqest.setUser_name(MyPerference.getUserName());
		Gson gson = new Gson();
		// All rows travel as one JSON array string in a single request field.
		reqest.setData(gson.toJson(data_list));
		reqest.setToken(MyPerference.getUserToken());
		APIClient.getLibraryUpdata(reqest, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				showLoadingView();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Log.i("GG", "提交成功=" + content);
				boolean ok = false;
				try {
					// A body that fails to parse counts as a failure, so the toast covers both
					// parse errors and unsuccessful replies.
					ok = new Gson().fromJson(content, BaseResponse.class).isSuccess();
				} catch (Exception e) {
				}
				if (!ok) {
					showToast("提交失败");
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				hideLoadingView();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// Hides the loading view here as well as in onFinish.
				hideLoadingView();
				showToast("提交失败");
			}
		});
	}
}

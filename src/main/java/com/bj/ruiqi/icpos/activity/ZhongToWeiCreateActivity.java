/*
 * Creates a transfer order from the logged-in shop to another shop. initView loads the candidate
 * shops and bottle types once. The user then picks a target shop through a popup screen, and
 * submit turns the bottle counts held in bottle_Data into the request payload. When the server
 * answers with resultCode 1, the screen opens the bottle scan screen with the returned
 * confirmation number and the assembled BottleSecondListResultInfo, then closes itself. The click
 * handlers, onActivityResult and CreateSecond share state through the product, bottle_Data,
 * submit_bottle_list, resultInfo and gson fields.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.RequestSecondAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.BottleSecondListBottleInfo;
import com.bj.ruiqi.icpos.bean.BottleSecondListResultInfo;
import com.bj.ruiqi.icpos.bean.RequestSecondData;
import com.bj.ruiqi.icpos.common.Constants;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.CreateSecondReuqest;
import com.bj.ruiqi.icpos.http.net.GasOrderRequest;
import com.bj.ruiqi.icpos.http.net.RequestSecondShopResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.MyListView2;
import com.bj.ruiqi.icpos.view.SelectPopupWindow;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhongToWeiCreateActivity extends HFBaseActivity {
	private TextView tv_shopName;
	private EditText tv_comment;
	private TextView btn_submit;
	private MyListView2 mylistview;
	private RequestSecondAdapter mAdapter;

	/**
	 * Rebuilt on every submit click from bottle_Data, keeping only entries whose num is above
	 * zero. CreateSecond serializes it to JSON as jd_data.
	 */
	private List<RequestSecondData> submit_bottle_list = new ArrayList<RequestSecondData>();

	/**
	 * Rebuilt on every submit click. After a successful create it also receives the returned
	 * confirme_no and is passed to the scan screen as OrderInfo.
	 */
	BottleSecondListResultInfo resultInfo = null;
	private String comment;
	/**
	 * Assigned only in the list-load success handler, so CreateSecond's serialization depends on
	 * that response having arrived first.
	 */
	Gson gson;
	/**
	 * The shop chosen in the popup. It stays null until onActivityResult sets it, and the submit
	 * handler stops with a toast while it is null.
	 */
	private RequestSecondShopResponse.RequestSecondShopProduct product = null;
	private ArrayList<RequestSecondShopResponse.RequestSecondShopProduct> shop_Data = new ArrayList<RequestSecondShopResponse.RequestSecondShopProduct>();
	private ArrayList<RequestSecondShopResponse.RequestSecondShopBottle> bottle_Data = new ArrayList<RequestSecondShopResponse.RequestSecondShopBottle>();
	private long lastClick;
	/**
	 * Blocks overlapping submits: CreateSecond clears it before sending, and onFinish sets it
	 * back.
	 */
	private boolean isInterEnd = true;

	@Override
	public int layoutResID() {
		return R.layout.act_request_second;
	}

	@Override
	public void initView() {
		initNavigationBar("子门店配送");
		tv_shopName = (TextView) findViewById(R.id.act_request_second_tv_shopName);
		tv_comment = (EditText) findViewById(R.id.act_request_second_et_comment);
		btn_submit = (TextView) findViewById(R.id.act_request_second_btn_submit);
		mylistview = (MyListView2) findViewById(R.id.act_request_second_listview);
		mAdapter = new RequestSecondAdapter(context);
		mylistview.setAdapter(mAdapter);
		tv_shopName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// shop_Data starts as an empty list and is only ever replaced by a non-null list,
				// so the popup can open before the load returns; it just lists no shops.
				if (shop_Data != null) {
					Intent intent = new Intent(ZhongToWeiCreateActivity.this, SelectPopupWindow.class);
					// Request code 1 is what onActivityResult matches to read back the chosen
					// shop.
					intent.putExtra("activity_flag", 1);
					intent.putExtra("OrderInfo", shop_Data);
					startActivityForResult(intent, 1);
				}
			}
		});
		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (product == null) {
					showToast("请选择门店");
				} else {
					resultInfo = null;
					resultInfo = new BottleSecondListResultInfo();
					resultInfo.setShop_id(MyPerference.getShop_id());
					resultInfo.setTo_shop_id(product.getShop_id());
					List<BottleSecondListBottleInfo> list = new ArrayList<BottleSecondListBottleInfo>();

					submit_bottle_list.clear();
					// For example, bottles with counts 3, 0 and 2 yield two entries in
					// submit_bottle_list and two in list, each with residue_num equal to its
					// count.
					for (RequestSecondShopResponse.RequestSecondShopBottle bottle : bottle_Data) {
						if (bottle.getNum() > 0) {
							RequestSecondData data = new RequestSecondData();
							data.setGoods_type(bottle.getId());
							data.setNum(bottle.getNum());
							submit_bottle_list.add(data);

							BottleSecondListBottleInfo bottleInfo = new BottleSecondListBottleInfo();
							bottleInfo.setId(bottle.getId());
							bottleInfo.setResidue_num(bottle.getNum());
							bottleInfo.setName(bottle.getBottle_name());
							bottleInfo.setNum(bottle.getNum() + "");
							list.add(bottleInfo);
							resultInfo.setBottleinfo(list);
						}
					}

					// If no bottle has a positive count there is nothing to send, so the request
					// is never built.
					if (submit_bottle_list.size() < 1) {
						showToast("请选择商品");
					} else {
						comment = tv_comment.getText().toString().trim();
						CreateSecond();
					}
				}
			}
		});
		getListData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Backing out of the popup without a result leaves any earlier selection in product
		// untouched.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				product = (RequestSecondShopResponse.RequestSecondShopProduct) data.getSerializableExtra("OrderInfo");
				tv_shopName.setText("选择配送门店：" + product.getShop_name());
			}
		}
	}

	private void getListData() {
		GasOrderRequest request = new GasOrderRequest();
		request.setMobile(MyPerference.getPhone_num());
		request.setShop_id(MyPerference.getShop_id());
		request.setToken(MyPerference.getUserToken());
		request.setUser_id(MyPerference.getUser_id());
		request.setType("2");
		APIClient.getShopAndBottle(request, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				gson = new Gson();
				// Parse errors show a message and leave the previous (initially empty) lists in
				// place.
				try {
					RequestSecondShopResponse response = gson.fromJson(content, RequestSecondShopResponse.class);
					if (response.isSuccess()) {
						if (response.getResultInfo() != null) {
							if (response.getResultInfo().getBottle() != null) {
								// The submit handler reads its counts from this list, so replacing
								// it here decides which bottles can be sent.
								bottle_Data = response.getResultInfo().getBottle();
								mAdapter.setList(bottle_Data);
							}
							if (response.getResultInfo().getProduct() != null) {
								shop_Data = response.getResultInfo().getProduct();
							}
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					showToast("数据加载失败");
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}
		});
	}

	/**
	 * 确认
	 */
	private void CreateSecond() {
		// A click made while an earlier create request is still running is silently ignored.
		if (isInterEnd) {
			isInterEnd = false;
			CreateSecondReuqest request = new CreateSecondReuqest();

			request.setComment(comment);
			request.setUsername(MyPerference.getUserName());
			request.setJd_data(gson.toJson(submit_bottle_list));
			request.setShop_id(MyPerference.getShop_id());
			request.setTo_shop_id(product.getShop_id());
			request.setToken(MyPerference.getUserToken());
			request.setUser_id(MyPerference.getUser_id());
			request.setType("2");
			APIClient.getCreateSecond(request, new AsyncHttpResponseHandler() {

				@Override
				public void onStart() {
					super.onStart();
					showLoadingView();
				}

				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					try {
						JSONObject jsonObject = new JSONObject(content);
						// A JSON error, such as a missing resultInfo or confirme_no, is only
						// logged. The screen stays open, and onFinish still re-enables submitting.
						JSONObject jsonResult = new JSONObject(jsonObject.getString("resultInfo"));
						if (jsonObject.getInt("resultCode") == 1) {
							Intent intent = new Intent(ZhongToWeiCreateActivity.this,
									BottleSecondBottleScanKpActivity.class);
							resultInfo.setConfirme_no(jsonResult.getString("confirme_no"));
							intent.putExtra("Confirme_no", jsonResult.getString("confirme_no"));
							intent.putExtra("flag", Constants.ZHONG_TO_WEI);
							intent.putExtra("OrderInfo", resultInfo);
							startActivity(intent);
							// Removing this screen from the back stack means going back from the
							// scan screen skips the create form.
							finish();
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFinish() {
					super.onFinish();
					hideLoadingView();
					// allow another submit once this request is done
					isInterEnd = true;
				}
			});
		}
	}
}

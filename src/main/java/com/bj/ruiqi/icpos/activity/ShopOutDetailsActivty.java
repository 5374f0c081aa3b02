/*
 * Displays one return confirmation order as two tabs, bottles and accessories, and offers scanning
 * or submission depending on the order's status. initView reads the order passed in by the caller
 * and requests its details. The response fills the shared fields data and intentData, then calls
 * onCheckedChanged to choose the list and buttons for the bottle tab. The click handlers read
 * those same fields. Submitting accessories posts the order and closes the screen, and an EventBus
 * string "shop_hk_submit" also closes it.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.InFgShopPutDetailsAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.common.Constants;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.ShopPutStorageDetailsRequest;
import com.bj.ruiqi.icpos.http.net.ShopPutStorageDetailsResponse;
import com.bj.ruiqi.icpos.http.net.ShopPutStorageDetailsResponse.ShopPutDetailsData;
import com.bj.ruiqi.icpos.http.net.ShopPutStorageDetailsResponse.ShopPutDetailsResultInfo;
import com.bj.ruiqi.icpos.http.net.ShopPutStorageResponse.ShopPutResultInfo;
import com.bj.ruiqi.icpos.http.net.ShopPutSubmitRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.SubmitSingleUtile;
import com.bj.ruiqi.icpos.view.MyListView2;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回库确认单详情
 */
public class ShopOutDetailsActivty extends HFBaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
	private TextView tv_OrderNum, tv_Time, tv_stutes, tv_button;
	private RadioGroup rg;
	private RadioButton leftRadioButton, rightRadioButton;
	private LinearLayout button_layout;
	private TextView leftButton, rightButton;
	private long lastClick;
	private MyListView2 mListView;
	private InFgShopPutDetailsAdapter mAdapter;
	/**
	 * Order summary from the "OrderInfo" extra. Its confirme_no keys every request, and its status
	 * ("0", "1" or other) decides which buttons appear.
	 */
	private ShopPutResultInfo resultInfo = null;
	private ShopPutDetailsResultInfo data = null;// 详情数据
	/**
	 * Holds the bottle rows after getDeliveryDetails merges duplicates; that method replaces it
	 * with the list returned by data.getBottle().
	 */
	private List<ShopPutDetailsData> intentData = new ArrayList<ShopPutDetailsData>();
	/**
	 * Starts true; getShopPutSubmit clears it and sets it back when its request finishes, so one
	 * submit request is in flight at a time.
	 */
	private boolean isInterEnd = true;

	@Override
	public int layoutResID() {
		return R.layout.act_delivery_details;
	}

	@Override
	public void initView() {
		resultInfo = (ShopPutResultInfo) getIntent().getSerializableExtra("OrderInfo");
		tv_OrderNum = (TextView) findViewById(R.id.act_delivery_details_orderNum);
		tv_Time = (TextView) findViewById(R.id.act_delivery_details_time);
		tv_button = (TextView) findViewById(R.id.act_delivery_details_button);
		tv_stutes = (TextView) findViewById(R.id.act_delivery_details_stutes);
		tv_stutes.setVisibility(View.VISIBLE);
		rg = (RadioGroup) findViewById(R.id.act_delivery_details_rg);
		leftRadioButton = (RadioButton) findViewById(R.id.act_delivery_details_rb1);
		rightRadioButton = (RadioButton) findViewById(R.id.act_delivery_details_rb2);
		button_layout = (LinearLayout) findViewById(R.id.act_delivery_details_button_layout);
		leftButton = (TextView) findViewById(R.id.act_delivery_details_left_button);
		rightButton = (TextView) findViewById(R.id.act_delivery_details_right_button);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		mListView = (MyListView2) findViewById(R.id.act_delivery_details_listview);
		mAdapter = new InFgShopPutDetailsAdapter(context);
		mListView.setAdapter(mAdapter);
		if (resultInfo != null) {
			tv_OrderNum.setText("单号：" + resultInfo.getConfirme_no());
			tv_Time.setText("时间：" + resultInfo.getTime());
			// The load is asynchronous, so both lists stay empty and the action buttons stay
			// hidden until the response calls onCheckedChanged.
			getDeliveryDetails();
		}
		// Status labels: "0" is unconfirmed, "1" is confirmed, and any other value is shown as
		// audited.
		if (resultInfo.getStatus().equals("0")) {
			tv_stutes.setText("未确认");
		} else if (resultInfo.getStatus().equals("1")) {
			tv_stutes.setText("已确认");
		} else {
			tv_stutes.setText("已审核");
		}
		rg.setOnCheckedChangeListener(this);
		tv_button.setOnClickListener(this);
		tv_Time.setVisibility(View.GONE);
		initNavigationBar("回库确认单详情");
		leftRadioButton.setText("钢瓶");
		rightRadioButton.setText("配件");
		tv_button.setVisibility(View.GONE);
		// Pairs with the unregister in onDestroy. onEvent is called for every String posted on the
		// default bus.
		EventBus.getDefault().register(this);
	}

	@Subscribe
	public void onEvent(String string) {
		// Any other posted String is ignored.
		if (string.equals("shop_hk_submit")) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_delivery_details_left_button:
			// The left scan button sends only the order number with SHOP_CK_FLAG_2, with no bottle
			// list.
			Intent intent = new Intent(ShopOutDetailsActivty.this, BottleScanActivity.class);
			intent.putExtra("Confirme_no", resultInfo.getConfirme_no());
			intent.putExtra("flag", Constants.SHOP_CK_FLAG_2);
			startActivity(intent);
			break;
		case R.id.act_delivery_details_right_button:
			// Rows whose ftype parses to 3 are left out. For ftypes "1", "3", "2", two rows are
			// passed on. A non-numeric ftype throws NumberFormatException here.
			List<ShopPutDetailsData> datas = new ArrayList<ShopPutDetailsData>();
			for (ShopPutDetailsData shopPutDetailsData : intentData) {
				if (Integer.parseInt(shopPutDetailsData.getFtype()) != 3) {
					datas.add(shopPutDetailsData);
				}
			}
			if (datas.size() < 1) {
				showToast("没有需要入库的钢瓶");
				return;
			}
			Intent intent2 = new Intent(ShopOutDetailsActivty.this, BottleScanActivity.class);
			intent2.putExtra("Confirme_no", resultInfo.getConfirme_no());
			intent2.putExtra("flag", Constants.SHOP_CK_FLAG);
			// With SHOP_CK_FLAG, the scanner gets the filtered rows as well as the order number.
			intent2.putExtra("OrderInfo", (Serializable) datas);
			startActivity(intent2);
			break;
		case R.id.act_delivery_details_button:
			// tv_button only becomes visible in the accessories branch of onCheckedChanged, which
			// runs after data is set and only when there is at least one product. This size test
			// repeats that condition.
			if (data.getProduct().size() < 1) {
				showToast("没有需要入库的配件");
				return;
			}
			getShopPutSubmit();
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Hidden first, so every path leaves the scan buttons hidden unless the bottle branch with
		// status "0" shows them again. While data is null, nothing else changes.
		button_layout.setVisibility(View.GONE);
		List<ShopPutDetailsData> list = new ArrayList<ShopPutDetailsData>();
		if (data == null) {
		} else {
			if (checkedId == R.id.act_delivery_details_rb1) {
				if (intentData != null) {
					mAdapter.setList(intentData);
				} else {
					mAdapter.setList(list);
				}
				if (intentData != null && intentData.size() > 0) {
					// Status "0" shows the two scan buttons. Status "1" offers only the bottle
					// details link. Other statuses show no action.
					if (resultInfo.getStatus().equals("0")) {
						button_layout.setVisibility(View.VISIBLE);
						tv_button.setVisibility(View.GONE);
						tv_button.setText("回库扫瓶");
					} else if (resultInfo.getStatus().equals("1")) {
						// For confirmed orders, the navigation bar's right text opens the bottle
						// details screen for this order number with type "2". The listener is
						// attached again each time this branch runs.
						getRightTvLin("钢瓶详情").setOnClickListener(new android.view.View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(ShopOutDetailsActivty.this, ShopPutBottleDetailsActivity.class);
								intent.putExtra("OrderInfo", resultInfo.getConfirme_no());
								intent.putExtra("type", "2");// 回库是2
								startActivity(intent);
							}
						});
						tv_button.setVisibility(View.GONE);
					} else {
						tv_button.setVisibility(View.GONE);
					}
				} else {
					tv_button.setVisibility(View.GONE);
				}
			} else if (checkedId == R.id.act_delivery_details_rb2) {
				if (data.getProduct() != null) {
					mAdapter.setList(data.getProduct());
				} else {
					mAdapter.setList(list);
				}
				if (data.getProduct() != null && data.getProduct().size() > 0) {
					// Accessories can be confirmed only while the order is unconfirmed, status
					// "0".
					if (resultInfo.getStatus().equals("0")) {
						tv_button.setVisibility(View.VISIBLE);
						tv_button.setText("确认回库");
					} else {
						tv_button.setVisibility(View.GONE);
					}
				} else {
					tv_button.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * 订单详情
	 */
	private void getDeliveryDetails() {
		ShopPutStorageDetailsRequest request = new ShopPutStorageDetailsRequest();
		request.setMobile(MyPerference.getPhone_num());
		request.setShop_id(MyPerference.getShop_id());
		request.setConfirme_no(resultInfo.getConfirme_no());
		request.setToken(MyPerference.getUserToken());
		request.setUser_id(MyPerference.getUser_id());
		APIClient.getShopOutStorageDetails(request, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Gson gson = new Gson();
				try {
					ShopPutStorageDetailsResponse response = gson.fromJson(content, ShopPutStorageDetailsResponse.class);
					if (response.isSuccess()) {
						data = response.getResultInfo();
						intentData = data.getBottle();
						// Rows with equal ftype and type are merged into the earlier row by
						// summing num, and the later row is removed. j runs down from the end, so
						// removing index j never shifts an index still to be visited. Example:
						// [A(x,1,2), B(y,1,1), C(x,1,3)]. With i=0 and j=2, C matches A, so A
						// becomes 5 and C is removed. At j=1, B differs. The result is [A5, B1].
						for(int i=0;i<intentData.size()-1;i++) {
							for(int j=intentData.size()-1;j>i;j--) {
								if(intentData.get(i).getFtype().equals(intentData.get(j).getFtype())&&intentData.get(i).getType().equals(intentData.get(j).getType())) {
									// This local data hides the field of the same name and is the
									// row at index i. setNum receives the sum as a String.
									ShopPutDetailsData data=intentData.get(i);
									int num=intentData.get(i).getNum();
									data.setNum(""+(intentData.get(j).getNum()+ num));
									intentData.remove(j);
								}
							}
						}
						if (data == null || intentData == null) {
						} else {
							for(ShopPutDetailsData i:intentData) {
								// residue_num starts equal to the merged num on every row.
								i.setResidue_num(i.getNum());
							}
							mAdapter.setList(intentData);
							// Called directly rather than through the RadioGroup, so the bottle
							// branch runs whichever radio button is currently checked.
							onCheckedChanged(rg, R.id.act_delivery_details_rb1);
						}
					}
				} catch (Exception e) {

				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

		});
	}

	/**
	 * 订单确定
	 */
	private void getShopPutSubmit() {
		if (isInterEnd) {
			isInterEnd = false;
		} else {
			return;
		}
		// If isNoSingle returns true for this order number, the submit is refused with a toast.
		// The guard is released so a later tap can try again.
		if(SubmitSingleUtile.isNoSingle(resultInfo.getConfirme_no())) {
			showToast("该订单已提交");
			isInterEnd = true;
			return;
		}
		ShopPutSubmitRequest request = new ShopPutSubmitRequest();
		request.setShop_id(MyPerference.getShop_id());
		request.setConfirm_no(resultInfo.getConfirme_no());
		// This screen always sends the fixed type_id "2".
		request.setType_id("2");
		request.setUser_name(MyPerference.getUserName());
		request.setToken(MyPerference.getUserToken());
		request.setUser_id(MyPerference.getUser_id());
		APIClient.getShopOutSubmit(request, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				showLoadingView();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject=new JSONObject(content);
					// The screen closes whenever the body is JSON with a resultInfo string. If
					// parsing fails, the screen stays open.
					showToast(jsonObject.getString("resultInfo"));
					finish();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} 
			@Override
			public void onFinish() {
				// onFinish runs after success or failure, so the loading view is hidden and the
				// guard is released either way.
				super.onFinish();
				hideLoadingView();
				isInterEnd = true;
			}
		});	

	}
}

/*
 * Shows a list in its own activity from which the caller picks one item, in a mode set by the int
 * extra "activity_flag". onCreate fills the list and chooses the adapter for that mode. Row taps
 * store the pick in a per-mode field and mark it for redraw, and the submit button reads that
 * field. Most modes send the pick back under the "OrderInfo" result key with RESULT_OK, while
 * modes 6 and 7 return on the tap itself. In mode 0, submit can instead post an assignment of the
 * picked shipper to the server, and the window closes when the reply arrives.
 */
package com.bj.ruiqi.icpos.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.GasTypeAdapter;
import com.bj.ruiqi.icpos.adapter.OfficeAdapter;
import com.bj.ruiqi.icpos.adapter.OfficeCodeResultInfo;
import com.bj.ruiqi.icpos.adapter.PopupListAdapter;
import com.bj.ruiqi.icpos.adapter.PopupShopListAdapter;
import com.bj.ruiqi.icpos.adapter.PopupStatusListAdapter;
import com.bj.ruiqi.icpos.adapter.PopupUserListAdapter;
import com.bj.ruiqi.icpos.bean.GasObjectBean;
import com.bj.ruiqi.icpos.bean.ShipperStatusBean;
import com.bj.ruiqi.icpos.bean.UserManagerTatolResultInfo;
import com.bj.ruiqi.icpos.common.App;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.OrderPayRequest;
import com.bj.ruiqi.icpos.http.net.RequestSecondShopResponse;
import com.bj.ruiqi.icpos.http.net.ShipperDataResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started for a result. Every mode reuses the one MaxListView and swaps in its own adapter, so
 * only the list and pick fields for the current flag are used.
 */
public class SelectPopupWindow extends Activity implements View.OnClickListener {

	private MaxListView mListview;
	private PopupListAdapter mAdapter;
	private TextView cancel, submit;
	private PopupShopListAdapter mAdapter_shop;
	private PopupUserListAdapter mAdapter_user;
	private PopupStatusListAdapter mAdapter_status;
	/**
	 * Mode 0 candidates taken from the shared App.getShipperData list. They hold the same objects,
	 * so setChanged marks show in both lists.
	 */
	private List<ShipperDataResponse.ShipperDataResultInfo> data = new ArrayList<ShipperDataResponse.ShipperDataResultInfo>();
	private List<RequestSecondShopResponse.RequestSecondShopProduct> shop_data = new ArrayList<RequestSecondShopResponse.RequestSecondShopProduct>();
	private List<UserManagerTatolResultInfo> userData = new ArrayList<UserManagerTatolResultInfo>();
	private List<ShipperStatusBean> statusData = new ArrayList<ShipperStatusBean>();
	/**
	 * Current pick in mode 0. Null means nothing is chosen yet, and submit then refuses with a
	 * toast. The next three fields play the same role for modes 1, 2 and 3.
	 */
	private ShipperDataResponse.ShipperDataResultInfo isChangedInfo = null;
	private RequestSecondShopResponse.RequestSecondShopProduct isChangedInfo_shop = null;
	private UserManagerTatolResultInfo isChangedInfo_user = null;
	private ShipperStatusBean isChanged_Status = null;
	private OfficeAdapter officeAdapter;
	private List<OfficeCodeResultInfo> officeCodeResultInfos = new ArrayList<OfficeCodeResultInfo>();
	private GasTypeAdapter gasTypeAdapter;
	private List<GasObjectBean> gasType = new ArrayList<GasObjectBean>();
	/**
	 * Read from the "OrderStetus" extra in mode 0. A value of 5 lists all shippers and returns the
	 * pick. Values 0, 2 and 3 choose the server call that submit makes, and 4 returns the pick.
	 */
	private int ispay = 0;
	/**
	 * Read from "activity_flag" and defaults to 0 when absent. Only 0, 1, 2, 3, 6 and 7 have
	 * branches, so any other value sets no adapter.
	 */
	private int flag = 0;// 0为订货单，1为二次配售，2为用户类型，3为职位状态,6部门，7燃气类型，
	/**
	 * Order number from the "OrderInfo" extra. It is set only in mode 0 and is sent in the request
	 * built on submit.
	 */
	private String orderId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_bottom_up);
		mListview = (MaxListView) findViewById(R.id.pop_listview);
		mAdapter = new PopupListAdapter(this);
		mAdapter_shop = new PopupShopListAdapter(this);
		mAdapter_user = new PopupUserListAdapter(this);
		mAdapter_status = new PopupStatusListAdapter(this);
		officeAdapter = new OfficeAdapter(this);
		gasTypeAdapter = new GasTypeAdapter(this);
		flag = getIntent().getIntExtra("activity_flag", 0);
		if (flag == 0) {
			ispay = getIntent().getIntExtra("OrderStetus", 0);
			// Each shared shipper is unmarked first. When ispay is not 5, only entries whose
			// status is the string "1" are offered; when it is 5, all of them are.
			for (int i = 0; i < App.getShipperData().size(); i++) {
				App.getShipperData().get(i).setChanged(false);

				if (ispay != 5) {

					if (App.getShipperData().get(i).getStatus().equals("1")) {
						data.add(App.getShipperData().get(i));
					}
				} else {

					data.add(App.getShipperData().get(i));
				}

				if (App.getShipperData().get(i).isChanged()) {
					isChangedInfo = App.getShipperData().get(i);
				}

			}
			orderId = getIntent().getStringExtra("OrderInfo");
			mListview.setAdapter(mAdapter);
			mAdapter.setList(data);
		} else if (flag == 1) {
			// In modes other than 0 the "OrderInfo" extra carries the whole list as a
			// Serializable. The cast is unchecked, so a list of the wrong type fails only when an
			// element is used.
			shop_data = (List<RequestSecondShopResponse.RequestSecondShopProduct>) getIntent()
					.getSerializableExtra("OrderInfo");
			mListview.setAdapter(mAdapter_shop);
			mAdapter_shop.setList(shop_data);
		} else if (flag == 2) {

			userData = (List<UserManagerTatolResultInfo>) getIntent()
					.getSerializableExtra("OrderInfo");
			// Preselects the first entry so submit works without a tap. The list must be
			// non-empty, or get(0) throws IndexOutOfBoundsException.
			isChangedInfo_user = userData.get(0);
			mListview.setAdapter(mAdapter_user);
			mAdapter_user.setList(userData);
		} else if (flag == 3) {
			statusData = (List<ShipperStatusBean>) getIntent()
					.getSerializableExtra("OrderInfo");
			// Preselects the entry that arrives marked. If several are marked, the last one wins.
			for (ShipperStatusBean b : statusData) {
				if (b.isChaged())
					isChanged_Status = b;
			}

			mListview.setAdapter(mAdapter_status);
			mAdapter_status.setList(statusData);
		} else if (flag == 6) {
			officeCodeResultInfos = (List<OfficeCodeResultInfo>) getIntent()
					.getSerializableExtra("OrderInfo");

			mListview.setAdapter(officeAdapter);
			officeAdapter.setList(officeCodeResultInfos);

		} else if (flag == 7) {
			gasType = (List<GasObjectBean>) getIntent().getSerializableExtra(
					"OrderInfo");
			mListview.setAdapter(gasTypeAdapter);
			gasTypeAdapter.setList(gasType);
		}

		cancel = (TextView) findViewById(R.id.pop_cancel);
		submit = (TextView) findViewById(R.id.pop_submit);
		cancel.setOnClickListener(this);
		submit.setOnClickListener(this);
		// Modes 0 to 3 keep a single selection: clear every mark, mark the tapped position, store
		// it, then pass the list again so the adapter redraws. Modes 6 and 7 have no submit branch
		// and return the tapped item at once.
		mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (flag == 0) {
					isChangedInfo = data.get(arg2);
					for (ShipperDataResponse.ShipperDataResultInfo i : data) {
						i.setChanged(false);
					}
					data.get(arg2).setChanged(true);
					mAdapter.setList(data);

				} else if (flag == 1) {
					isChangedInfo_shop = shop_data.get(arg2);
					for (RequestSecondShopResponse.RequestSecondShopProduct i : shop_data) {
						i.setChanged(false);
					}
					shop_data.get(arg2).setChanged(true);
					mAdapter_shop.setList(shop_data);

				} else if (flag == 2) {
					isChangedInfo_user = userData.get(arg2);
					for (UserManagerTatolResultInfo i : userData) {
						i.setChanged(false);
					}
					userData.get(arg2).setChanged(true);
					mAdapter_user.setList(userData);
				} else if (flag == 3) {
					isChanged_Status = statusData.get(arg2);
					for (ShipperStatusBean i : statusData) {
						i.setChaged(false);
					}
					statusData.get(arg2).setChaged(true);
					mAdapter_status.setList(statusData);
				} else if (flag == 6) {
					Intent intent = new Intent();
					intent.putExtra("OrderInfo", (Serializable) officeCodeResultInfos
							.get(arg2));
					setResult(RESULT_OK, intent);
					finish();
				} else if (flag == 7) {
					Intent intent = new Intent();
					intent.putExtra("OrderInfo", (Serializable) gasType
							.get(arg2));
					setResult(RESULT_OK, intent);
					finish();

				}

			}
		});
	}

	/**
	 * Activity.onTouchEvent receives only touches that no view consumed, so such a touch closes
	 * the window without setting a result.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pop_cancel:
			finish();
			break;
		case R.id.pop_submit:
			// A press within 1500 ms of the last accepted press is rejected, and lastClick moves
			// only on acceptance. For presses at 10000, 11200 and 11600 ms, the second gives 1200
			// and is rejected, and the third gives 1600 and passes.
			if (System.currentTimeMillis() - lastClick <= 1500) {
				ToastUtil.show(getApplicationContext(), "点击太快了");
				return;
			} else {
				lastClick = System.currentTimeMillis();
			}
			if (flag == 0) {

				// With ispay 5 submit only returns the pick. Other states post to the server or,
				// for 4, return the pick.
				if (ispay == 5) {

					if (isChangedInfo == null) {
						ToastUtil.show(getApplicationContext(), "请选择人员");
					} else {
						Intent intent = new Intent();
						intent.putExtra("OrderInfo", isChangedInfo);
						setResult(RESULT_OK, intent);
						finish();
					}
				} else
				if (isChangedInfo == null) {
					ToastUtil.show(getApplicationContext(), "请选择人员");
				} else {
					// The server calls close the window themselves once a reply arrives. This path
					// sets no result, so the caller sees RESULT_CANCELED.
					if (ispay == 0) {
						OrderPay();

					} else if (ispay == 1) {

					} else if (ispay == 2) {
						ReturnOrderPay();
					} else if (ispay == 3) {
						RepairsOrderPay();
					} else if (ispay == 4) {
						Intent intent = new Intent();
						intent.putExtra("OrderInfo", isChangedInfo);
						setResult(RESULT_OK, intent);
						finish();
					}
				}
			} else if (flag == 1) {
				if (isChangedInfo_shop == null) {
					ToastUtil.show(getApplicationContext(), "请选择门店");
				} else {
					Intent intent = new Intent();
					intent.putExtra("OrderInfo", isChangedInfo_shop);
					setResult(RESULT_OK, intent);
					finish();
				}
			} else if (flag == 2) {
				if (isChangedInfo_user == null) {
					ToastUtil.show(getApplicationContext(), "请选择用户类型");
				} else {
					Intent intent = new Intent();
					intent.putExtra("OrderInfo", isChangedInfo_user);
					setResult(RESULT_OK, intent);
					finish();
				}
			} else if (flag == 3) {
				if (isChanged_Status == null) {
					ToastUtil.show(getApplicationContext(), "请选择职位状态");
				} else {
					Intent intent = new Intent();
					intent.putExtra("OrderInfo", isChanged_Status);
					setResult(RESULT_OK, intent);
					finish();
				}
			}

			break;

		default:
			break;
		}

	}

	/**
	 * 订货单 派送人员订货单指派派送人员
	 */
	private void OrderPay() {
		// Builds the assignment from the session values stored in MyPerference plus the picked
		// shipper. isChangedInfo must be non-null, which onClick checks before calling.
		OrderPayRequest rq = new OrderPayRequest();
		rq.setMobile(MyPerference.getPhone_num());
		// The order number goes in tporder_sn when ispay is 2 and in order_sn otherwise.
		if (ispay == 2) {
			rq.setTporder_sn(orderId);
		} else {
			rq.setOrder_sn(orderId);
		}
		rq.setShipper_id(isChangedInfo.getShipper_id());
		rq.setShipper_mobile(isChangedInfo.getMobile_phone());
		rq.setShipper_name(isChangedInfo.getShipper_name());
		rq.setShop_id(MyPerference.getShop_id());
		rq.setToken(MyPerference.getUserToken());
		rq.setUser_id(MyPerference.getUser_id());
		// The request is asynchronous, and only onSuccess closes the window, after showing the
		// server's "resultInfo" text. If the body is not JSON or lacks that key, the stack trace
		// is printed and the window still closes; on a failed request it stays open.
		APIClient.getShipperPay(rq, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {

					JSONObject res = new JSONObject(content);
					String msg = res.getString("resultInfo");
					ToastUtil.show(getApplicationContext(), msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				finish();
			}

			@Override
			public void onFinish() {

				super.onFinish();
			}

		});
	}

	/**
	 * Builds the same request as OrderPay but always puts the order number in tporder_sn, and
	 * posts through getReturnOrderPay. The reply is handled the same way.
	 */
	private void ReturnOrderPay() {
		OrderPayRequest rq = new OrderPayRequest();
		rq.setMobile(MyPerference.getPhone_num());
		rq.setTporder_sn(orderId);
		rq.setShipper_id(isChangedInfo.getShipper_id());
		rq.setShipper_mobile(isChangedInfo.getMobile_phone());
		rq.setShipper_name(isChangedInfo.getShipper_name());
		rq.setShop_id(MyPerference.getShop_id());
		rq.setToken(MyPerference.getUserToken());
		rq.setUser_id(MyPerference.getUser_id());
		APIClient.getReturnOrderPay(rq, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject res = new JSONObject(content);
					String msg = res.getString("resultInfo");
					ToastUtil.show(getApplicationContext(), msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				finish();
			}

			@Override
			public void onFinish() {

				super.onFinish();
			}

		});
	}

	/**
	 * 报修单
	 */
	private void RepairsOrderPay() {
		OrderPayRequest rq = new OrderPayRequest();
		rq.setMobile(MyPerference.getPhone_num());
		// The repair order number goes in bxorder_sn.
		rq.setBxorder_sn(orderId);
		rq.setShipper_id(isChangedInfo.getShipper_id());
		rq.setShipper_mobile(isChangedInfo.getMobile_phone());
		rq.setShipper_name(isChangedInfo.getShipper_name());
		rq.setShop_id(MyPerference.getShop_id());
		rq.setToken(MyPerference.getUserToken());
		rq.setUser_id(MyPerference.getUser_id());
		// Posts through getRepairsOrderPay, and the reply handling matches the other two calls.
		APIClient.getRepairsOrderPay(rq, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject res = new JSONObject(content);
					String msg = res.getString("resultInfo");
					ToastUtil.show(getApplicationContext(), msg);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				finish();
			}

			@Override
			public void onFinish() {

				super.onFinish();
			}

		});
	}

	/**
	 * Time in ms of the last accepted submit press. It starts at 0, so the first press passes on
	 * any device whose clock reads later than 1500 ms past the epoch.
	 */
	private long lastClick;

}

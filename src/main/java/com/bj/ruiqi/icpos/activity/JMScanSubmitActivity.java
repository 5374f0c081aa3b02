/*
 * Shows the bottles scanned for one mode, grouped by type, and submits them to the server.
 * initView reads the mode, order number, office and gas object from the intent. getDate then loads
 * the matching BottleInfoBean rows from the local xUtils database, and getOfficeList starts the
 * office list request. The submit button picks between the stock-in (ZP) and return (KP) submit
 * calls, which share the isInterEnd flag so only one runs at a time. After a successful submit the
 * local rows of both flags are deleted, an EventBus "shop_rk_submit" string is posted, and the
 * scan screen referenced by JiaMengScanActivity.JiaMengScanActivity_2 is finished.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.BottleScan_B2BAdapter;
import com.bj.ruiqi.icpos.adapter.OfficeCodeResultInfo;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.BottleInfoBean;
import com.bj.ruiqi.icpos.bean.GasObjectBean;
import com.bj.ruiqi.icpos.common.App;
import com.bj.ruiqi.icpos.common.Constants;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.OfficeCodeListResponse;
import com.bj.ruiqi.icpos.http.net.ShopPutSubmitRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.SubmitSingleUtile;
import com.bj.ruiqi.icpos.view.AlertDialog;
import com.bj.ruiqi.icpos.view.MyListView2;
import com.bj.ruiqi.icpos.view.SelectPopupWindow;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class JMScanSubmitActivity extends HFBaseActivity {

	private BottleScan_B2BAdapter mAdapter_zp;
	private MyListView2 mListview_zp;
	private TextView btn_offic;
	private TextView tv_num;
	private TextView tv_submit;
	/**
	 * Mode read from the "type" extra; it falls back to Constants.JM_FLAG_KP when the extra is
	 * absent, so any value other than JM_FLAG_ZP takes the return branch in getDate.
	 */
	private int type;
	private Gson gson;
	/**
	 * Order number passed in by the caller; when it is empty in ZP mode the office must be chosen
	 * here before submitting.
	 */
	private String order_sn;
	MyPerference myPerference;
	
	/**
	 * Every database row whose flag matches the mode; its size is the bottle count shown in
	 * tv_num.
	 */
	private List<BottleInfoBean> data_all = new ArrayList<BottleInfoBean>();
	/**
	 * Bottle numbers serialized with Gson as the request's data field; in both modes it holds
	 * every loaded bottle.
	 */
	private List<String> data_sub = new ArrayList();
	/**
	 * In KP mode, the numbers of bottles whose is_use is not "1", sent separately as data_json.
	 */
	private List<String> data_sub_issue = new ArrayList();
	/**
	 * Working copy of data_all that getDate shrinks to one entry per bottle type while it builds
	 * the summary rows.
	 */
	private List<BottleInfoBean> showData = new ArrayList<BottleInfoBean>();
	private DbManager dbManager = null;
	private GasObjectBean gasObjectBean = null;
	private OfficeCodeResultInfo officeCodeResultInfo = null;
	
	@Override
	public int layoutResID() {
		return R.layout.act_jiameng_scan_submit;
	}

	@Override
	public void initView() {
		dbManager = x.getDb(App.getInstance().getDaoConfig());
		gson = new Gson();
		myPerference = new MyPerference(getApplicationContext());
		
		// type must be set before getDate runs, because getDate uses it to pick the flag, the
		// titles and the office button visibility.
		type = getIntent().getIntExtra("type", Constants.JM_FLAG_KP);
		order_sn = getIntent().getStringExtra("order_sn");
		
		officeCodeResultInfo = (OfficeCodeResultInfo) getIntent().getSerializableExtra("office");
		gasObjectBean = (GasObjectBean) getIntent().getSerializableExtra("gasObjectBean");
		
		btn_offic = (TextView) findViewById(R.id.act_ziti_scan_submit_office);
		tv_num = (TextView) findViewById(R.id.act_ziti_scan_submit_num);
		tv_submit = (TextView) findViewById(R.id.act_ziti_scan_submit_button);
		mListview_zp = (MyListView2) findViewById(R.id.act_ziti_scan_submit_listview_zp);
		
		btn_offic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Before the office list response arrives, officeData is still the empty list it
				// was initialized with, so the picker opens with no entries.
				if (officeData != null) {
					Intent intent = new Intent(JMScanSubmitActivity.this, SelectPopupWindow.class);
					intent.putExtra("OrderInfo", (Serializable) officeData);
					intent.putExtra("activity_flag", 6);
					startActivityForResult(intent, 1);
				}
			}
		});
		// getDate also installs the submit listener, so that listener only exists after the
		// database load.
		getDate();
		getOfficeList();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			officeCodeResultInfo = (OfficeCodeResultInfo) data.getSerializableExtra("OrderInfo");
			if (officeCodeResultInfo != null) {
				btn_offic.setText(officeCodeResultInfo.getGas_name());
			}
		}
	}

	private void getDate() {
		if (type == Constants.JM_FLAG_ZP) {
			if (TextUtils.isEmpty(order_sn)) {
				btn_offic.setVisibility(View.VISIBLE);
			} else {
				btn_offic.setVisibility(View.GONE);
			}
			initNavigationBar("确认入库");
			tv_submit.setText("确认入库");
			try {
				// A DbException leaves data_all as the empty list it was initialized with, so the
				// screen shows zero bottles instead of crashing.
				data_all = dbManager.selector(BottleInfoBean.class).where("flag", "=", Constants.JM_FLAG_ZP).findAll();
				if (data_all == null) {
					data_all = new ArrayList<BottleInfoBean>();
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		} else {
			btn_offic.setVisibility(View.VISIBLE);
			initNavigationBar("确认回库");
			tv_submit.setText("确认回库");
			try {
				data_all = dbManager.selector(BottleInfoBean.class).where("flag", "=", Constants.JM_FLAG_KP).findAll();
				if (data_all == null) {
					data_all = new ArrayList<BottleInfoBean>();
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
		
		// data_sub and data_sub_issue are appended to and never cleared, so getDate must run only
		// once per activity instance.
		for (BottleInfoBean bottleInfoBean : data_all) {
			if (type == Constants.JM_FLAG_ZP) {
				data_sub.add(bottleInfoBean.getNumber());
			}else if (type == Constants.JM_FLAG_KP) {
				data_sub.add(bottleInfoBean.getNumber());
				if (!bottleInfoBean.getIs_use().equals("1")) {
					data_sub_issue.add(bottleInfoBean.getNumber());
				}
			}
			showData.add(bottleInfoBean);
		}
		
		// The first map is the column header row; data rows fill only text2 (type name) and text3
		// (count).
		List<Map<String, String>> showMap = new ArrayList<Map<String,String>>();
		Map<String, String> headerMap = new HashMap<String, String>();
		headerMap.put("text1", "序列号");
		headerMap.put("text2", "规格");
		headerMap.put("text3", "数量");
		
		showMap.add(headerMap);
		for (int i = 0; i < showData.size(); i++) {
			Map<String, String> rowMap = new HashMap<String, String>();
			rowMap.put("text2", showData.get(i).getType_name());
			int num = 1;
			// Scans backwards from the end so that removing index j never shifts an index still to
			// be checked. Example with types A,B,A,C,B: i=0 removes the second A (count 2), i=1
			// removes the last B (count 2), i=2 leaves C (count 1).
			for (int j = showData.size() - 1; j > i; j--) {
				if (showData.get(i).getType().equals(showData.get(j).getType())) {
					num++;
					showData.remove(j);
				}
			}
			rowMap.put("text3", num + "");
			showMap.add(rowMap);
		}

		mAdapter_zp = new BottleScan_B2BAdapter(JMScanSubmitActivity.this);
		mListview_zp.setAdapter(mAdapter_zp);

		mAdapter_zp.setList(showMap);

		tv_num.setText("钢瓶数量:" + data_all.size());
		
		tv_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button is disabled before any checks run. It is enabled again when
				// validation fails or the submit does not succeed.
				tv_submit.setEnabled(false);
				tv_submit.setClickable(false);
				// An office is required for every return, and for stock-in only when no order
				// number was passed in.
				if ((type == Constants.JM_FLAG_KP || TextUtils.isEmpty(order_sn)) && officeCodeResultInfo == null) {
					showToast("还未选择气站");
					tv_submit.setEnabled(true);
					tv_submit.setClickable(true);
					return;
				}
				if (type == Constants.JM_FLAG_ZP) {
					getShopPutSubmit_new();
				} else if (type == Constants.JM_FLAG_KP) {
					getShopOutSubmit_new();
				}
			}
		});
	}
	
	long lastClick = 0;
	/**
	 * 是否双击
	 */
	public boolean isDoubleDwons() {
    	boolean re = false;
    	if (System.currentTimeMillis() - lastClick <= 1500) {
            re = true;
        }else{
        	lastClick = System.currentTimeMillis();
        }    	
    	return re;
    }
	
	/**
	 * True while no submit request is running; each submit method sets it false and the handlers
	 * restore it in onFinish, which blocks a second overlapping request.
	 */
	private boolean isInterEnd = true;
	private void getShopPutSubmit_new() {
		if (!isInterEnd) {
			return;
		}
		isInterEnd = false;
		// SubmitSingleUtile decides from the order number whether this order has already been
		// submitted; if so, the request is not sent and the button is released.
		if (SubmitSingleUtile.isNoSingle(order_sn)) {
			showToast("该订单已提交");
			isInterEnd = true;
			tv_submit.setEnabled(true);
			tv_submit.setClickable(true);
			return ;
		}
		ShopPutSubmitRequest request = new ShopPutSubmitRequest();
		request.setShop_id(MyPerference.getShop_id());
		request.setUser_id(MyPerference.getUser_id());
		request.setToken(MyPerference.getUserToken());
		// Office and gas type are optional here because a stock-in that carries an order number
		// can skip choosing an office.
		if (officeCodeResultInfo != null) {
			request.setOfficecode(officeCodeResultInfo.getOfficecode());
		}
		if (gasObjectBean != null) {
			request.setGas_type(gasObjectBean.getId());
		}
		request.setData(gson.toJson(data_sub));
		request.setConfirm_no(order_sn);
		request.setUsername(MyPerference.getUserName());
		APIClient.getShopPutSubmit_new(request, new AsyncHttpResponseHandler(){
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
					showToast(jsonObject.getString("resultInfo"));
					// resultCode 1 means success; any other code leaves the screen open with the
					// button re-enabled so the user can retry.
					if (jsonObject.getInt("resultCode") == 1) {
						//清空数据
						try {
							// A finished stock-in closes the order, so the saved order number and
							// office are blanked, along with the local bottle rows of both flags.
							myPerference.saveString("order_sn", "");
							myPerference.saveString("Officecode", "");
							myPerference.saveString("Gas_name", "");
							dbManager.delete(BottleInfoBean.class, WhereBuilder.b("flag", "=", Constants.JM_FLAG_KP));
							dbManager.delete(BottleInfoBean.class, WhereBuilder.b("flag", "=", Constants.JM_FLAG_ZP));
						} catch (DbException e) {
							e.printStackTrace();
						}
						EventBus.getDefault().post("shop_rk_submit");
						// The static reference lets this screen close the scan screen underneath
						// it, so the user returns past both.
						if (JiaMengScanActivity.JiaMengScanActivity_2 != null) {
							JiaMengScanActivity.JiaMengScanActivity_2.finish();
						}
						finish();
					} else {
						tv_submit.setEnabled(true);
						tv_submit.setClickable(true);
					}
				} catch (Exception e) {
					e.printStackTrace();
					tv_submit.setEnabled(true);
					tv_submit.setClickable(true);
					showToast("提交失败");
				}
			};
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				hideLoadingView();
				isInterEnd = true;
				tv_submit.setEnabled(true);
				tv_submit.setClickable(true);
			}
			@Override
			public void onFinish() {
				super.onFinish();
				isInterEnd = true;
				hideLoadingView();
			}
		});
	}
	
	private void getShopOutSubmit_new() {
		if (!isInterEnd) {
			return;
		}
		isInterEnd = false;
		if (SubmitSingleUtile.isNoSingle(order_sn)) {
			showToast("该订单已提交");
			isInterEnd = true;
			tv_submit.setEnabled(true);
			tv_submit.setClickable(true);
			return ;
		}
		if (data_sub.size() == 0) {
			showToast("钢瓶全部异常，无法提交");
			return ;
		}
		ShopPutSubmitRequest request = new ShopPutSubmitRequest();
		request.setShop_id(MyPerference.getShop_id());
		// Type "1" and the separate data_json list of bottles marked as problem cases are what
		// distinguish this request from the stock-in one.
		request.setType("1");
		request.setData(gson.toJson(data_sub));
		if (data_sub_issue != null) {
			request.setData_json(gson.toJson(data_sub_issue));
		}
		if (this.officeCodeResultInfo != null) {
			request.setOfficecode(officeCodeResultInfo.getOfficecode());
		}
		request.setUsername(MyPerference.getUserName());
		request.setToken(MyPerference.getUserToken());
		request.setUser_id(MyPerference.getUser_id());
		APIClient.getShopOutSubmit_new(request, new AsyncHttpResponseHandler() {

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
					final String resultInfo = jsonObject.getString("resultInfo");
					showToast(jsonObject.getInt("resultCode") == 1 ? "回库成功" : resultInfo);
					if (jsonObject.getInt("resultCode") == 1) {
						// On success resultInfo carries the new order number rather than a
						// message, which is why the toast shows a fixed text in that case.
						myPerference.saveString("order_sn", resultInfo);
						
						if (officeCodeResultInfo != null) {
							myPerference.saveString("Officecode", officeCodeResultInfo.getOfficecode());
							myPerference.saveString("Gas_name", officeCodeResultInfo.getGas_name());
						}
						try {
							dbManager.delete(BottleInfoBean.class, WhereBuilder.b("flag", "=", Constants.JM_FLAG_KP));
							dbManager.delete(BottleInfoBean.class, WhereBuilder.b("flag", "=", Constants.JM_FLAG_ZP));
						} catch (DbException e) {
							e.printStackTrace();
						}
						// setCancelable(false) forces a choice. "Confirm" reopens the scan screen
						// in ZP mode with this office and the returned order number, so the
						// stock-in links to this return. "Cancel" stores the same values for later
						// and just closes.
						new AlertDialog(JMScanSubmitActivity.this).builder().setMsg("是否需要入库扫重瓶").setPositiveButton("确定", new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								EventBus.getDefault().post("shop_rk_submit");
								if (JiaMengScanActivity.JiaMengScanActivity_2 != null) {
									JiaMengScanActivity.JiaMengScanActivity_2.finish();
								}
								Intent intent = new Intent(JMScanSubmitActivity.this, JiaMengScanActivity.class);
								intent.putExtra("type", Constants.JM_FLAG_ZP);
								intent.putExtra("office", officeCodeResultInfo);
								intent.putExtra("order_sn", resultInfo);
								startActivity(intent);
								finish();
							}
						}).setNegativeButton("取消", new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								myPerference.saveString("order_sn", resultInfo);
								if (officeCodeResultInfo != null) {
									myPerference.saveString("Officecode", officeCodeResultInfo.getOfficecode());
									myPerference.saveString("Gas_name", officeCodeResultInfo.getGas_name());
								}
								EventBus.getDefault().post("shop_rk_submit");
								if (JiaMengScanActivity.JiaMengScanActivity_2 != null) {
									JiaMengScanActivity.JiaMengScanActivity_2.finish();
								}
								finish();
							}
						}).setCancelable(false).show();
					} else {
						tv_submit.setEnabled(true);
						tv_submit.setClickable(true);
					}
				}catch (JSONException e) {
					e.printStackTrace();
					tv_submit.setEnabled(true);
					tv_submit.setClickable(true);
					showToast("提交失败");
				}
			};

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				hideLoadingView();
				tv_submit.setEnabled(true);
				tv_submit.setClickable(true);
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// isInterEnd is reset here rather than in onSuccess, so it is released on both the
				// success and failure paths.
				isInterEnd = true;
				hideLoadingView();
			}
		});
	}
	
	private List<OfficeCodeResultInfo> officeData = new ArrayList<OfficeCodeResultInfo>();
	/**
	 * The result replaces officeData only when the response reports success; parse errors and
	 * failed requests keep the previous list.
	 */
	private void getOfficeList() {
		ShopPutSubmitRequest request = new ShopPutSubmitRequest();
		request.setToken(MyPerference.getUserToken());
		request.setUser_id(MyPerference.getUser_id());
		APIClient.getOfficList(request, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Gson gson = new Gson();
				try {
					OfficeCodeListResponse response = gson.fromJson(content, OfficeCodeListResponse.class);
					if (response.isSuccess()) {
						officeData = response.getResultInfo();
					} 
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}

/*
 * Scans the bottles for one settlement order, either from an NfcA tag's ID or from a typed number,
 * and keeps them in the list `data`, in the local database under `Constants.SETTLEMENT_ZP` plus
 * the order number, and in the list adapter. Each new entry goes through `mHandler`, which rejects
 * entries already in the list, then through `getIsBottle`, which asks the server for the bottle
 * and, if accepted, stores it and drops one duplicate through `remveData`. `isInterEnd` lets only
 * one lookup run at a time, and NFC reads that arrive during a lookup are ignored. The next button
 * checks the scanned bottles against the order lines, or prices them from the types loaded by
 * `getGasBottleType`. It then asks a yes/no question and starts either
 * `SettlementBottleScanKPActivity` or `SettlementSubmitActicity` with the order extras.
 */
package com.bj.ruiqi.icpos.activity;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcA;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.BottleScanAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.BlanceData;
import com.bj.ruiqi.icpos.bean.BottleInfoBean;
import com.bj.ruiqi.icpos.bean.BottleTypeBean;
import com.bj.ruiqi.icpos.bean.GasOrderInfoBean;
import com.bj.ruiqi.icpos.bean.GasOrderInfoBottleData;
import com.bj.ruiqi.icpos.common.App;
import com.bj.ruiqi.icpos.common.Constants;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.BottleScanResponse;
import com.bj.ruiqi.icpos.http.net.BottleTypeRequest;
import com.bj.ruiqi.icpos.http.net.BottleTypeResponse;
import com.bj.ruiqi.icpos.http.net.GetBottleInfoForNumberRequest;
import com.bj.ruiqi.icpos.utils.ListViewSwipeGesture;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.AlertDialog;
import com.bj.ruiqi.icpos.view.MyListView2;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 结算-扫瓶-扫重瓶
 *
 */
@SuppressLint("DefaultLocale")
public class SettlementBottleScanZPActivity extends HFBaseActivity implements OnClickListener {

	/**
	 * Set in initView; onDestroy clears it only while it still points to this instance, so
	 * destroying an older instance does not clear a newer one.
	 */
	public static SettlementBottleScanZPActivity bottleScanActivity = null;
	private DbManager dbManager = null;
	
	private NfcAdapter mAdapter;
	private EditText et_inputNum;
	private TextView tv_btnNum;
	private MyListView2 mListView;
	private BottleScanAdapter bottleAdapter;
	/**
	 * Time of the last accepted manual-entry tap, used by isDoubleDwons for its 1500 ms window.
	 */
	private long lastClick=0;
	private TextView btn_next;
	/**
	 * Shared by the NFC path and the manual-entry path; mHandler reads it when the queued message
	 * runs, so it holds whichever value was set last.
	 */
	private String ChipNum;
	private long lastClick2=0;
	/**
	 * Scanned bottles, newest first, because getIsBottle inserts at index 0; each entry also has a
	 * matching database row.
	 */
	private List<BottleInfoBean> data=new ArrayList<BottleInfoBean>();
	private GasOrderInfoBean mOrderInfo;
	List<GasOrderInfoBottleData> pj_data=null;
	private List<BlanceData> blanceDatas=new ArrayList<BlanceData>();
	/**
	 * Comes from the intent; only the kehu_type "3" branch of onClick recomputes it before passing
	 * it on.
	 */
	private float money_Yinfu=0;//应付金额
	//手势操作 
	ListViewSwipeGesture.TouchCallbacks swipeListener = new ListViewSwipeGesture.TouchCallbacks() {
		public void FullSwipeListView(int id) {

		}

		// Treats id as a position in data: deletes the row with the same number, xinpian and flag,
		// then removes that position from the list. The item leaves the list even when the delete
		// throws.
		public void HalfSwipeListView(int id) {
			try {
				dbManager.delete(BottleInfoBean.class, WhereBuilder.b("number", "=", data.get(id).getNumber()).and("xinpian", "=", data.get(id).getXinpian()).and("flag","=",Constants.SETTLEMENT_ZP));
			} catch (DbException e) {
				e.printStackTrace();
			}
			data.remove(id);
			bottleAdapter.setList(data);
		}

		public void LoadDataForScroll(int count) {
		}

		@Override
		public void onDismiss(ListView view, int[] reverseSortedPositions) {

		}

		@Override
		public void OnClickListView(int id) {
		}
	};
	/**
	 * True while no bottle lookup is running; getIsBottle sets it false, and onFailure and
	 * onFinish set it back to true.
	 */
	private boolean isInterEnd=true;
	public int layoutResID() {
		return R.layout.act_bottle_scans;
	}
	/**
	 * The extras must be read before getData and getGasBottleType, because both use mOrderInfo,
	 * which must be present (toString is called on it at once). onNewIntent(getIntent()) handles a
	 * tag that launched the activity. Its lookup is only queued on the handler, so it runs after
	 * data has been loaded below.
	 */
	public void initView() {
		bottleScanActivity = this;
		dbManager = x.getDb(App.getInstance().getDaoConfig());

		blanceDatas=(List<BlanceData>) getIntent().getSerializableExtra("blance_data");
		money_Yinfu=getIntent().getFloatExtra("money_Yinfu",0);
		mOrderInfo=(GasOrderInfoBean) getIntent().getSerializableExtra("OrderInfo");
		pj_data=(List<GasOrderInfoBottleData>) getIntent().getSerializableExtra("pj_data");
		Log.i("gg","orner=="+mOrderInfo.toString());
		mAdapter = NfcAdapter.getDefaultAdapter(this);
		onNewIntent(getIntent());
		et_inputNum= findViewById(R.id.include_bottle_edittext_Num);
		tv_btnNum= findViewById(R.id.include_bottle_button_Num);
		mListView= findViewById(R.id.act_bottle_scans_listview);
		bottleAdapter=new BottleScanAdapter(context);
		mListView.setAdapter(bottleAdapter);
		btn_next= findViewById(R.id.act_bottle_scans_button_next);
		tv_btnNum.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		initNavigationBar("扫重瓶");

		getData();
		getGasBottleType();
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		// EventBus throws if a subscriber registers twice, hence the check.
		if (!EventBus.getDefault().isRegistered(this))
			EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (bottleScanActivity == this) {
			bottleScanActivity = null;
		}
	}

	@Subscribe
	public void onEvent(String string) {
		// Any String posted on the default bus arrives here; only "settlement_finisi" finishes
		// this screen.
		if (string.equals("settlement_finisi")) {
			Log.i("eventbus","finisi=1");
			finish();
		}
	}

	/**
	 * 读本地库的数据
	 */
	private void getData(){
		try {
			// Filtering by flag and order number keeps bottles from other orders and other flags
			// out of this list.
			data=dbManager.selector(BottleInfoBean.class).where("flag","=",Constants.SETTLEMENT_ZP).and("order_number","=",mOrderInfo.getOrder_sn()).findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
		// A null result is replaced by an empty list, so later code can use data without a null
		// check.
		if (data==null) {
			data=new ArrayList<BottleInfoBean>();
		}else {
			// Reversing the query order matches the newest-first order that getIsBottle builds
			// with add(0, ...).
			Collections.reverse(data);
		}
		// remveData removes at most one duplicate per call.
		remveData(data);
		bottleAdapter.setList(data);
		ListViewSwipeGesture touchListener = new ListViewSwipeGesture(mListView,
				swipeListener, this);
		// Swipe gestures call swipeListener; HalfSwipeListView deletes the swiped bottle.
		touchListener.SwipeType = ListViewSwipeGesture.Double;
		mListView.setOnTouchListener(touchListener);
	}

	@Override
	protected void onNewIntent(Intent intent) {

		super.onNewIntent(intent);

		String action = intent.getAction();
		// Only tech-discovered intents are handled. If a lookup is running (isInterEnd false), the
		// tag is dropped without any message.
		if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {

			if (isInterEnd) {
				Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
				try {
					NfcA mfc = NfcA.get(tag);
					mfc.connect();
					// The tag ID becomes hex, e.g. bytes 0x04,0xA1 give "04a1", and toUpperCase
					// then gives "04A1". An empty ID gives the text "NULL".
					ChipNum = "" + bytesToHexString(tag.getId());
					ChipNum = ChipNum.toUpperCase();
					// Message 1 queues the duplicate check and lookup on the main thread; the tag
					// connection is closed right after.
					mHandler.sendEmptyMessage(1);
					mfc.close();
				} catch (Exception e) {
					Log.e("gg", "ERROR:" + e.getMessage());
				}
			}
		}
	}

	@SuppressLint("DefaultLocale")
	private String bytesToHexString(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder("");
		if (src == null || src.length <= 0) {
			return null;
		}
		char[] buffer = new char[2];
		for (int i = 0; i < src.length; i++) {
			buffer[0] = Character.forDigit((src[i] >>> 4) & 0x0F, 16);
			buffer[1] = Character.forDigit(src[i] & 0x0F, 16);
			// Also prints each digit pair to standard output.
			System.out.println(buffer);
			stringBuilder.append(buffer);
		}
		return stringBuilder.toString();
	}

	@Override
	protected void onResume() {
		super.onResume();
		btn_next.setEnabled(true);
		btn_next.setClickable(true);
		// Intent适配器
		PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
		// 定义IntentFliter以及TechList，用于Foreground模式
		IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
		try {
			// addDataType can throw MalformedMimeTypeException, which is rethrown as a
			// RuntimeException.
			ndef.addDataType("*/*");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			throw new RuntimeException("fail", e);
		}
		IntentFilter[] mFilters = new IntentFilter[]{ndef,};
		String[][] mTechLists = new String[][]{new String[]{NfcA.class.getName()}};
		// 激活
		if (mAdapter != null) {
			mAdapter.enableForegroundDispatch(this, mPendingIntent, mFilters,
					mTechLists);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_bottle_scans_button_next:
			// With an empty list nothing happens except a toast.
			if (data.size()==0) {
				showToast("还未添加钢瓶");
			}else {
				// The branch depends on whether the address literal contains "cq" or "cztest".
				if ("http://server.example/mbapp".contains("cq")||"http://server.example/mbapp".contains("cztest")) {
					// For kehu_type "3" there is no check against the order lines. Each bottle
					// gets the price of the loaded type whose norm_id equals its type, formatted
					// to two decimals, and yingfu sums these prices. If no types have loaded yet,
					// no price is set and yingfu stays 0.
					if (mOrderInfo.getKehu_type().equals("3")) {
						List<Map<String, String>> data_zp=new ArrayList<Map<String, String>>();
						List<BottleInfoBean> data_intent=new ArrayList<BottleInfoBean>();
						float yingfu=0;
						for (BottleInfoBean i:data) {
							for (BottleTypeBean a:bottleTypeData_bottle) {
								if (!i.getType().equals(a.getNorm_id())) {
									continue;
								}
								DecimalFormat formatVal = new DecimalFormat("##0.00");
								String price = formatVal.format(Double.parseDouble( ""+a.getPrice()));
								yingfu+=Float.parseFloat(price);
								i.setPrice(price);
							}
							data_intent.add(i);
						}

						// Groups bottles by type, taking the first bottle's price. The inner loop
						// runs backward so that remove(j) does not shift indexes still to be
						// checked. Example: types [A,B,A] give {A, num 2} and {B, num 1}.
						for (int i=0;i<data_intent.size();i++) {
							Map<String,String> map=new HashMap<String,String>();
							map.put("type",data_intent.get(i).getType());
							map.put("price",data_intent.get(i).getPrice());
							map.put("type_name",data_intent.get(i).getType_name());
							int num=1;
							for (int j=data_intent.size()-1;j>i;j--) {
								if (data_intent.get(i).getType().equals(data_intent.get(j).getType())) {
									num++;
									data_intent.remove(j);
								}
							}
							map.put("num",num+"");
							data_zp.add(map);
						}
						Gson gson=new Gson();
						float zhekou=Float.parseFloat(mOrderInfo.getMoney());
						float kehu_youhui = Float.parseFloat(mOrderInfo.getYh_money());
						float weixin_youhui = Float.parseFloat(mOrderInfo.getWx_paymoney());
						float zhekou_youhui = Float.parseFloat(mOrderInfo.getYhq_money());
						int jifen=Integer.parseInt(mOrderInfo.getPoint());
						// Amount due = yingfu minus the three discounts and the points, and never
						// below zero. Example: 120 - 10 - 0 - 5 - 20 = 85; if the discounts exceed
						// 120, the result is 0. A non-numeric field throws NumberFormatException
						// out of onClick.
						money_Yinfu=yingfu-kehu_youhui-weixin_youhui-zhekou_youhui-jifen<0?0:yingfu-kehu_youhui-weixin_youhui-zhekou_youhui-jifen;
						final String finalZp_json = gson.toJson(data_zp);
						// Yes opens the empty-bottle scan and No opens submission, with the same
						// extras; pj_data is added only when it is non-empty. This branch sends
						// blanceDatas and zp_json.
						new AlertDialog(this).builder().setMsg("是否有空瓶?")
								.setPositiveButton("是", new OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent=new Intent(SettlementBottleScanZPActivity.this,SettlementBottleScanKPActivity.class);
										intent.putExtra("OrderInfo", mOrderInfo);
										intent.putExtra("money_Yinfu",money_Yinfu);
										intent.putExtra("blance_data",  (Serializable) blanceDatas);
										intent.putExtra("zp_json",  finalZp_json);
										if (pj_data!=null&&pj_data.size()>0) {
											intent.putExtra("pj_data",  (Serializable) pj_data);
										}
										startActivity(intent);
									}
								})
								.setNegativeButton("否", new OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent=new Intent(SettlementBottleScanZPActivity.this,SettlementSubmitActicity.class);
										intent.putExtra("OrderInfo", mOrderInfo);
										intent.putExtra("money_Yinfu",money_Yinfu);
										intent.putExtra("blance_data",  (Serializable) blanceDatas);
										intent.putExtra("zp_json",  finalZp_json);
										if (pj_data!=null&&pj_data.size()>0) {
											intent.putExtra("pj_data",  (Serializable) pj_data);
										}
										startActivity(intent);
									}
								}).show();
					}else {
						// Each order line of goods_type "1" or "7" must have exactly goods_num
						// scanned bottles whose type equals its goods_kind. The total must then
						// equal the sum of those goods_num values, which catches bottles of a kind
						// no line lists. Example: lines A×2 and B×1; [A,A,B] passes, and [A,B,B]
						// fails on line A.
						int numjb=0;
						for (GasOrderInfoBottleData x : mOrderInfo.getData()) {
							if (x.getGoods_type().equals("1") || x.getGoods_type().equals("7")) {
								numjb+=Integer.parseInt(x.getGoods_num());
								int num=0;
								for (BottleInfoBean y:data) {
									if(x.getGoods_kind().equals(y.getType())) {
										num++;
									}
								}
								if (Integer.parseInt(""+x.getGoods_num())!= num) {
									showToast("钢瓶规格或数量不符");
									return;
								}
							}
						}
						if (data.size()!=numjb) {
							showToast("钢瓶数量不符");
							return;
						}
						// These branches pass money_Yinfu unchanged and send yh_balance_data
						// instead of blanceDatas.
						new AlertDialog(this).builder().setMsg("是否有空瓶?")
								.setPositiveButton("是", new OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent=new Intent(SettlementBottleScanZPActivity.this,SettlementBottleScanKPActivity.class);
										intent.putExtra("OrderInfo", mOrderInfo);
										intent.putExtra("money_Yinfu",money_Yinfu);
										intent.putExtra("blance_data",  (Serializable) yh_balance_data);
										if (pj_data!=null&&pj_data.size()>0) {
											intent.putExtra("pj_data",  (Serializable) pj_data);
										}
										startActivity(intent);
									}
								})
								.setNegativeButton("否", new OnClickListener() {
									@Override
									public void onClick(View v) {
										Intent intent=new Intent(SettlementBottleScanZPActivity.this,SettlementSubmitActicity.class);
										intent.putExtra("OrderInfo", mOrderInfo);
										intent.putExtra("money_Yinfu",money_Yinfu);
										intent.putExtra("blance_data",  (Serializable) yh_balance_data);
										if (pj_data!=null&&pj_data.size()>0) {
											intent.putExtra("pj_data",  (Serializable) pj_data);
										}
										startActivity(intent);
									}
								}).show();
					}
				}else {
					// Same count checks and dialog as in the other customer branch above.
					int numjb=0;
					for (GasOrderInfoBottleData x : mOrderInfo.getData()) {
						if (x.getGoods_type().equals("1") || x.getGoods_type().equals("7")) {
							numjb+=Integer.parseInt(x.getGoods_num());
							int num=0;
							for (BottleInfoBean y:data) {
								if(x.getGoods_kind().equals(y.getType())) {
									num++;
								}
							}
							if (Integer.parseInt(""+x.getGoods_num())!= num) {
								showToast("钢瓶规格或数量不符");
								return;
							}
						}
					}
					if (data.size()!=numjb) {
						showToast("钢瓶数量不符");
						return;
					}
					new AlertDialog(this).builder().setMsg("是否有空瓶?")
							.setPositiveButton("是", new OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent=new Intent(SettlementBottleScanZPActivity.this,SettlementBottleScanKPActivity.class);
									intent.putExtra("OrderInfo", mOrderInfo);
									intent.putExtra("money_Yinfu",money_Yinfu);
									intent.putExtra("blance_data",  (Serializable) yh_balance_data);
									if (pj_data!=null&&pj_data.size()>0) {
										intent.putExtra("pj_data",  (Serializable) pj_data);
									}
									startActivity(intent);
								}
							})
							.setNegativeButton("否", new OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent=new Intent(SettlementBottleScanZPActivity.this,SettlementSubmitActicity.class);
									intent.putExtra("OrderInfo", mOrderInfo);
									intent.putExtra("money_Yinfu",money_Yinfu);
									intent.putExtra("blance_data",  (Serializable) yh_balance_data);
									if (pj_data!=null&&pj_data.size()>0) {
										intent.putExtra("pj_data",  (Serializable) pj_data);
									}
									startActivity(intent);
								}
							}).show();
				}
			}
			break;
		case R.id.include_bottle_button_Num:
			// Typed numbers use the same handler path as NFC reads, after the debounce and an
			// empty-input check.
			if (!isDoubleDwons()) {
				ChipNum=et_inputNum.getText().toString().trim();
				if(TextUtils.isEmpty(ChipNum)) {
					showToast("钢印号不能为空");
					return;
				}
				mHandler.sendEmptyMessage(1);
			}
			
			
			break;

		default:
			break;
		}
	}
	/**
	 * Returns true for a call within 1500 ms of the last accepted call. Only accepted calls update
	 * lastClick, so with an accepted tap at t=0, a tap at 1000 is rejected and one at 1600 is
	 * accepted.
	 */
	public boolean isDoubleDwons(){
		boolean  isDouble=true;
		if((System.currentTimeMillis()-lastClick) <=1500){
			isDouble=true;
		}else{
			isDouble=false;
			lastClick=System.currentTimeMillis();
		}
		return isDouble;
	}
	/**
	 * Finds the first pair i < a with equal numbers and removes the later entry a, which is the
	 * older one in this newest-first list. The delete matches number, xinpian and flag but not
	 * order_number. When both entries share xinpian, that delete also removes entry i's row, so i
	 * is saved again. Returns true after one removal.
	 */
	private boolean remveData(List<BottleInfoBean> data) {
		for (int i=0;i < data.size()-1;i++) {
			for (int a=data.size()-1;a > i;a--) {
				if (data.get(a).getNumber().equals(data.get(i).getNumber())) {
					try {
						dbManager.delete(BottleInfoBean.class, WhereBuilder.b("number","=", data.get(a).getNumber()).and("xinpian", "=", data.get(a).getXinpian()).and("flag","=",Constants.SETTLEMENT_ZP));
						if (TextUtils.equals(data.get(i).getXinpian(), data.get(a).getXinpian())) {
							dbManager.saveOrUpdate(data.get(i));
						}
					} catch (DbException e) {
						e.printStackTrace();
					}
					data.remove(a);
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Ignores msg.what. It rejects ChipNum if it matches any listed bottle's number or xinpian,
	 * ignoring case; otherwise it starts the server lookup.
	 */
	private Handler mHandler=new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			for (BottleInfoBean i:data) {
				if (i.getNumber().toUpperCase().equals(ChipNum.toUpperCase()) || i.getXinpian().toUpperCase().equals(ChipNum.toUpperCase())) {
					showToast("该钢瓶已添加，请选择其他钢瓶");
					return;
				}
			}
			getIsBottle(ChipNum);
		}
	};
	/**
	 * Holds the most recently parsed lookup response; it is reset before each parse.
	 */
	private BottleScanResponse response=null;
	private void getIsBottle(final String number) {
		// Only one lookup runs at a time; a call made while one is running is ignored.
		if (isInterEnd) {
			isInterEnd=false;
			GetBottleInfoForNumberRequest bottleInfoRequest=new GetBottleInfoForNumberRequest();
			bottleInfoRequest.setNumber(number);
			bottleInfoRequest.setShop_id( MyPerference.getShop_id());
			bottleInfoRequest.setToken(MyPerference.getUserToken());
			bottleInfoRequest.setUser_id(MyPerference.getUser_id());
			APIClient.getIsBottle(bottleInfoRequest,new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					showLoadingView();
				}
				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					Gson gson = new Gson();
					response = null;
					try {
						response = gson.fromJson(content,BottleScanResponse.class);
						if (response.isSuccess()) {
							// A successful response with no resultInfo adds nothing.
							if (response.getResultInfo()==null) {
								return;
							}
							// In this branch any returned bottle type is accepted and stored at
							// once.
							if (("http://server.example/mbapp".contains("cq")||"http://server.example/mbapp".contains("cztest"))&&mOrderInfo.getKehu_type().equals("3")) {
								BottleInfoBean data_b=response.getResultInfo();
								data_b.setFlag(Constants.SETTLEMENT_ZP);
								// With the response's id cleared, saveOrUpdate stores the bottle
								// as a new local row tagged with this flag and order.
								data_b.setId(null);
								data_b.setOrder_number(mOrderInfo.getOrder_sn());
								data.add(0, data_b);
								try {
									dbManager.saveOrUpdate(data_b);
								} catch (DbException e1) {
									Log.i("gg","创建失败"+e1.toString());
								}
								remveData(data);
								bottleAdapter.setList(data);
								return;
							}
							boolean ishave=false;
							// The bottle is added once for each order line of goods_type "1" or
							// "7" whose goods_kind matches its type. If two such lines share a
							// kind, it is added twice and remveData then drops the second copy.
							for (GasOrderInfoBottleData x : mOrderInfo.getData()) {
								if (x.getGoods_type().equals("1") || x.getGoods_type().equals("7")) {
									if (response.getResultInfo().getType().equals(x.getGoods_kind())) {
										ishave=true;
										BottleInfoBean data_b=response.getResultInfo();
										data_b.setFlag(Constants.SETTLEMENT_ZP);
										data_b.setId(null);
										data_b.setOrder_number(mOrderInfo.getOrder_sn());
										data.add(0, data_b);
										try {
											dbManager.saveOrUpdate(data_b);
										} catch (DbException e1) {
											Log.i("gg","创建失败"+e1.toString());
										}
										remveData(data);
										bottleAdapter.setList(data);
									}
								}
							}
							if (!ishave) {
								showToast("无此钢瓶规格");
							}
						}
					} catch (Exception e) {
						try {
							JSONObject jsonObject=new JSONObject(content);
							showToast(jsonObject.getString("resultInfo")+"");
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						
					}
				}
				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					// Resetting isInterEnd here and in onFinish lets the next scan start a lookup.
					isInterEnd=true;
				}
				@Override
				public void onFinish() {
					super.onFinish();
					hideLoadingView();
					isInterEnd=true;
				}
			});
		}
	
	}
	/**
	 * Filled only once getGasBottleType succeeds; onClick's kehu_type "3" pricing depends on it.
	 */
	private List<BottleTypeBean> bottleTypeData_bottle=new ArrayList<BottleTypeBean>();
	/**
	 * One map for each blanceDatas entry whose norm_id matches a type "1" bottle type, with that
	 * type's price as "money".
	 */
	List<Map<String, String>> yh_balance_data=new ArrayList<Map<String,String>>();
	/**
	 * 获取钢瓶规格
	 */
	private void getGasBottleType() {
		// Asks for the bottle types available for this order's kid, shop and customer type.
		BottleTypeRequest bottleTypeRequest=new BottleTypeRequest();
		bottleTypeRequest.setKid(mOrderInfo.getKid());
		bottleTypeRequest.setShop_id(mOrderInfo.getShop_id());
		bottleTypeRequest.setUser_type(mOrderInfo.getKehu_type());

		APIClient.getBottleType(bottleTypeRequest,new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Gson gson=new Gson();
				try {
					BottleTypeResponse bottleTypeResponse=gson.fromJson(content,BottleTypeResponse.class);
					if (bottleTypeResponse.isSuccess()) {
						for(BottleTypeBean x:bottleTypeResponse.getResultInfo()) {
							// Only entries of type "1" are kept. The lists are not cleared first,
							// so a second call would append.
							if (x.getType().equals("1")) {
								bottleTypeData_bottle.add(x);
								//优惠钢瓶
								if (blanceDatas!=null) {
									for (BlanceData data:blanceDatas) {
										if (data.getNorm_id().equals(x.getNorm_id())) {
											Map<String, String>  map=new HashMap<String,String>();
											map.put("goods_id",data.getGood_id());
											map.put("goods_num", data.getGood_num());
											map.put("norm_id", data.getNorm_id());
											map.put("money",x.getPrice());
											yh_balance_data.add(map);
										}
									}
								}
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A parse error or a missing field shows the same failure toast as a network
					// failure.
					showToast("获取钢瓶规格失败");
				}
			}
			@Override
			public void onFinish() {
				super.onFinish();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				showToast("获取钢瓶规格失败");
			}
		});
	}
}

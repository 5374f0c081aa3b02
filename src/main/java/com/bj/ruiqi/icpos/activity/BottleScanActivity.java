/*
 * Lets a user scan gas bottles for one order, either by reading an NfcA tag through foreground
 * dispatch or by typing a stamp number, and keeps the scanned list in step with a local database
 * table. Both input paths store the key in ChipNum and post a message to mHandler. The handler
 * rejects bottles already listed, then starts a server lookup: inbound orders use
 * getBottleInfoForNumber, and return orders use getIsBottle. A good result goes to index 0 of
 * data, is saved, is deduplicated and uses up one slot of the matching order line's residue_num;
 * swiping an entry away gives that slot back. The next button checks every line's count and the
 * total before it opens BottleScanSubmitActivity. The isInterEnd flag allows only one lookup at a
 * time and makes new tag reads wait until that lookup finishes.
 */
package com.bj.ruiqi.icpos.activity;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.NfcA;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.BottleScanAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.BottleInfoBean;
import com.bj.ruiqi.icpos.common.App;
import com.bj.ruiqi.icpos.common.Constants;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.BottleScanResponse;
import com.bj.ruiqi.icpos.http.net.GetBottleInfoForNumberRequest;
import com.bj.ruiqi.icpos.http.net.ShopPutStorageDetailsResponse;
import com.bj.ruiqi.icpos.utils.ListViewSwipeGesture;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.AlertDialog;
import com.bj.ruiqi.icpos.view.MyListView2;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

@SuppressLint("DefaultLocale")
public class BottleScanActivity extends HFBaseActivity implements View.OnClickListener {
	/**
	 * Set in initView and cleared in onDestroy only while it still points to this instance, so
	 * destroying an older instance does not wipe a newer one's reference.
	 */
	public static BottleScanActivity bottleScanActivity = null;
	private NfcAdapter mAdapter;
	private EditText et_inputNum;
	private TextView tv_btnNum, btn_next;
	private MyListView2 mListView;
	private BottleScanAdapter bottleAdapter;
	/**
	 * Per-spec order lines from the "OrderInfo" extra. Each line's residue_num counts how many
	 * more bottles of that spec can be accepted, and -1 marks that the stored scans already exceed
	 * getNum.
	 */
	private List<ShopPutStorageDetailsResponse.ShopPutDetailsData> resultInfo_data = null;
	/**
	 * Set by the NFC read or by the typed input just before message 1 is posted, because mHandler
	 * reads it rather than the message.
	 */
	private String ChipNum = null;
	private int type = 0; // ０是入库，１是回库
	private String Confirme_no;
	private DbManager dbManager = null;

	@Override
	public int layoutResID() {
		return R.layout.act_bottle_scans;
	}

	/**
	 * Sum of getNum over all order lines, computed once in initView; submitting needs data.size()
	 * to equal it. Example: lines with num 3 and 2 give 5.
	 */
	int zoonNum = 0;

	@Override
	public void initView() {
		bottleScanActivity = this;
		// Opened before getData, which queries it right away.
		dbManager = x.getDb(App.getInstance().getDaoConfig());
		Confirme_no = getIntent().getStringExtra("Confirme_no");
		// May be null. getData and the add paths skip per-line accounting for SHOP_CK_FLAG_2, and
		// zoonNum then stays 0.
		resultInfo_data = (List<ShopPutStorageDetailsResponse.ShopPutDetailsData>) getIntent().getSerializableExtra("OrderInfo");
		// Falls back to SHOP_RK_FLAG when the starting intent carries no flag.
		type = getIntent().getIntExtra("flag", Constants.SHOP_RK_FLAG);
		if (resultInfo_data != null && resultInfo_data.size() > 0) {
			for (ShopPutStorageDetailsResponse.ShopPutDetailsData shopPutDetailsData : resultInfo_data) {
				zoonNum += shopPutDetailsData.getNum();
			}
			Log.i("gg", "resultdata=" + resultInfo_data.toString());
		}
		mAdapter = NfcAdapter.getDefaultAdapter(this);
		// Lets a launch caused by a tag discovery handle that tag. The message it posts is handled
		// only after initView returns, once getData has filled data.
		onNewIntent(getIntent());
		et_inputNum = (EditText) findViewById(R.id.include_bottle_edittext_Num);
		tv_btnNum = (TextView) findViewById(R.id.include_bottle_button_Num);
		mListView = (MyListView2) findViewById(R.id.act_bottle_scans_listview);
		bottleAdapter = new BottleScanAdapter(context);
		mListView.setAdapter(bottleAdapter);
		btn_next = (TextView) findViewById(R.id.act_bottle_scans_button_next);

		tv_btnNum.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		// Any other flag value leaves the navigation bar without a title.
		if (type == Constants.SHOP_RK_FLAG) {
			initNavigationBar("入库扫瓶");
		} else if (type == Constants.SHOP_CK_FLAG || type == Constants.SHOP_CK_FLAG_2) {
			initNavigationBar("回库扫瓶");
		}
		getData();
	}

	/**
	 * Restores this order's stored scans and reverses the query result. Except for SHOP_CK_FLAG_2,
	 * it then recomputes each order line's residue from the stored rows, removes one duplicate,
	 * binds the list and installs the swipe-to-delete gesture.
	 */
	private void getData() {
		try {
			data = dbManager.selector(BottleInfoBean.class).where("flag", "=", type).and("order_number", "=", Confirme_no).findAll();
		} catch (DbException e1) {
			e1.printStackTrace();
		}
		// A null result means there is nothing stored, so an empty list is used and later size()
		// calls and loops work.
		if (null == data) {
			data = new ArrayList<BottleInfoBean>();
		} else {
			Collections.reverse(data);
		}
		// SHOP_CK_FLAG_2 keeps no per-spec counts, so its residues are left alone.
		if (type != Constants.SHOP_CK_FLAG_2 && resultInfo_data != null) {
			for (ShopPutStorageDetailsResponse.ShopPutDetailsData resutlt : resultInfo_data) {
				long num = 0;
				try {
					List<BottleInfoBean> typeData = dbManager.selector(BottleInfoBean.class).where("flag", "=", type).and("type", "=", resutlt.getType()).and("order_number", "=", Confirme_no).findAll();
					if (null != typeData) {
						num = typeData.size();
						// For returns, only rows whose is_open maps through getis_type to this
						// line's ftype count. Example: a line with ftype "2" counts rows with
						// is_open "1".
						if (type == Constants.SHOP_CK_FLAG) {
							num = 0;
							for (BottleInfoBean info : typeData) {
								if (resutlt.getFtype().equals(getis_type(info.getIs_open()))) {
									num++;
								}
							}
						}
					}
					// Example: getNum 3 with 4 stored rows gives -1; with 1 stored row it gives 2.
					if (num > resutlt.getNum()) {
						resutlt.setResidue_num(-1);
					} else {
						resutlt.setResidue_num(resutlt.getNum() - (int) num);
					}

				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		}
		remveData(data);
		bottleAdapter.setList(data);
		// Uses the Double swipe type; only the half-swipe callback below acts.
		ListViewSwipeGesture touchListener = new ListViewSwipeGesture(mListView, swipeListener, this);
		touchListener.SwipeType = ListViewSwipeGesture.Double;
		mListView.setOnTouchListener(touchListener);
	}

	ListViewSwipeGesture.TouchCallbacks swipeListener = new ListViewSwipeGesture.TouchCallbacks() {
		public void FullSwipeListView(int position) {

		}

		@Override
		public void HalfSwipeListView(int position) {
			Log.i("gg", "删除=" + position);
			try {
				// Deletes only rows matching this bottle's number and chip within the current flag
				// and order, so the same bottle stored for another order stays.
				dbManager.delete(BottleInfoBean.class, WhereBuilder.b("number", "=", data.get(position).getNumber()).and("xinpian", "=", data.get(position).getXinpian()).and("flag", "=", type).and("order_number", "=", Confirme_no));
			} catch (DbException e) {
				e.printStackTrace();
			}
			// Gives back a slot to each line of the same type (for returns, also the matching
			// ftype). Lines at -1 are skipped because they already count more bottles than
			// ordered.
			if (type != Constants.SHOP_CK_FLAG_2) {
				for (ShopPutStorageDetailsResponse.ShopPutDetailsData resutlt : resultInfo_data) {
					if (resutlt.getType().equals(data.get(position).getType()) && resutlt.getResidue_num() != -1 && (type != Constants.SHOP_CK_FLAG || resutlt.getFtype().equals(getis_type(data.get(position).getIs_open())))) {
						resutlt.setResidue_num(resutlt.getResidue_num() + 1);
					}
				}
			}
			// Must come after the loop above, which still reads the entry at position.
			data.remove(position);
			bottleAdapter.setList(data);
		}

		@Override
		public void OnClickListView(int position) {
		}

		@Override
		public void LoadDataForScroll(int count) {

		}

		@Override
		public void onDismiss(ListView listView, int[] reverseSortedPositions) {

		}
	};

	// ----------------NFC区域------------------------
	private boolean isInterEnd = true;

	/**
	 * Acts only on NfcA tech-discovered intents, and only while isInterEnd is true, so tags read
	 * during a lookup are ignored. The tag UID becomes upper-case hex in ChipNum and is handed to
	 * mHandler.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.i("gg", "isintent==" + isInterEnd);
		String action = intent.getAction();
		if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action) && isInterEnd) {
			Tag tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
			try {
				NfcA mfc = NfcA.get(tagFromIntent);
				mfc.connect();
				// Example: UID bytes 0x04, 0xA1 give "04a1", then "04A1" after the next line.
				ChipNum = bytesToHexString(tagFromIntent.getId()) + "";
				ChipNum = ChipNum.toUpperCase();
				mHandler.sendEmptyMessage(1);
				// Reached only if nothing before it throws; any exception is logged and the tag is
				// dropped.
				mfc.close();
			} catch (Exception e) {
				Log.e("gg", "ERROR:" + e.getMessage());
			}
		}
	}

	/**
	 * Two hex digits per byte, high nibble first. Null or empty input returns null. Example: byte
	 * -1 shifts to 0x0FFFFFFF, and the & 0x0F mask cuts the sign-extended bits to 15, so the pair
	 * is "ff".
	 */
	private String bytesToHexString(byte[] src) {
		StringBuilder stringBuilder = new StringBuilder();
		if (src == null || src.length <= 0) {
			return null;
		}

		// The buffer is reused for each byte; append copies its characters, so later bytes do not
		// overwrite earlier ones.
		char[] buffer = new char[2];
		for (int i = 0; i < src.length; i++) {
			buffer[0] = Character.forDigit((src[i] >>> 4) & 0x0F, 16);
			buffer[1] = Character.forDigit(src[i] & 0x0F, 16);
			System.out.println(buffer);
			stringBuilder.append(buffer);
		}
		return stringBuilder.toString();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Turns the next button back on after it was disabled to open the submit screen, so
		// returning here allows another submit.
		btn_next.setEnabled(true);
		btn_next.setClickable(true);
		// SINGLE_TOP makes tag intents reach this instance through onNewIntent instead of starting
		// a new activity.
		PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, this.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
		IntentFilter filters = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
		try {
			// addDataType throws a checked exception, which is rethrown unchecked here.
			filters.addDataType("*/*");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			throw new RuntimeException("fail", e);
		}
		IntentFilter[] mFilters = new IntentFilter[]{filters};
		String[][] mTechLists = new String[][]{new String[]{NfcA.class.getName()}};
		// The adapter is null on devices without NFC; foreground dispatch is then skipped and only
		// typed numbers work.
		if (mAdapter != null) {
			mAdapter.enableForegroundDispatch(this, mPendingIntent, mFilters, mTechLists);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bottleScanActivity == this) {
			bottleScanActivity = null;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.include_bottle_button_Num: // 输入钢印号
				// Ignores taps that come within 1.5 seconds of the last accepted one.
				if (!isDoubleDwons()) {
					ChipNum = et_inputNum.getText().toString().trim();
					if (TextUtils.isEmpty(ChipNum)) {
						showToast("钢印号不能为空");
					} else {
						mHandler.sendEmptyMessage(1);
					}
				}
				break;
			case R.id.act_bottle_scans_button_next: // 提交
				if (!isDoubleDwons2()) {
					// Return orders with SHOP_CK_FLAG may submit an empty list; every other type
					// needs at least one bottle.
					if (type != Constants.SHOP_CK_FLAG && data.size() == 0) {
						showToast("还未添加钢瓶");
					} else {
						// SHOP_CK_FLAG_2 skips every count check and sends no zoonNum.
						if (type == Constants.SHOP_CK_FLAG_2) {
							btn_next.setEnabled(false);
							btn_next.setClickable(false);
							intent = new Intent(this, BottleScanSubmitActivity.class);
							intent.putExtra("Confirme_no", Confirme_no);
							intent.putExtra("flag", type);
							startActivity(intent);
							return;
						}
						// A line with a positive residue stops submission with a toast saying how
						// many are still needed. Otherwise its matching bottles must equal getNum
						// exactly. Example: num 2 with three matching entries fails.
						for (ShopPutStorageDetailsResponse.ShopPutDetailsData resutlt : resultInfo_data) {
							if (resutlt.getResidue_num() > 0) {
								showToast(resutlt.getFname() + "还需要" + resutlt.getResidue_num() + "个");
								return;
							} else {
								int num = 0;
								for (BottleInfoBean info : data) {
									if (type == Constants.SHOP_CK_FLAG) { // 回库
										if (info.getType().equals(resutlt.getType()) && resutlt.getFtype().equals(getis_type(info.getIs_open()))) {
											num++;
										}
									} else {
										if (info.getType().equals(resutlt.getType())) {
											num++;
										}
									}
								}
								if (num != resutlt.getNum()) {
									Log.i("gg", "num=" + num + ",resutnum=" + resutlt.getNum());
									showToast(resutlt.getFname() + "数量不正确");
									return;
								}
							}
						}
						// Even when every line matches, the whole list must also equal the ordered
						// total.
						if (zoonNum != data.size()) {
							showToast("钢瓶数量不正确");
						} else {
							// Disabled so repeat taps cannot open the submit screen twice;
							// onResume enables it again.
							btn_next.setEnabled(false);
							btn_next.setClickable(false);
							intent = new Intent(this, BottleScanSubmitActivity.class);
							intent.putExtra("Confirme_no", Confirme_no);
							intent.putExtra("zoonNum", zoonNum);
							intent.putExtra("flag", type);
							startActivity(intent);
						}
					}
				}
				break;
		}
	}

	private long lastClick = 0, lastClick2 = 0;

	/**
	 * Only accepted calls update the timestamp, so rapid repeat taps do not stretch the 1.5-second
	 * window.
	 */
	public boolean isDoubleDwons() {
		if (System.currentTimeMillis() - lastClick <= 1500)
			return true;
		lastClick = System.currentTimeMillis();
		return false;
	}

	/**
	 * Same guard as isDoubleDwons with a 5-second window and its own timestamp.
	 */
	public boolean isDoubleDwons2() {
		if (System.currentTimeMillis() - lastClick2 <= 5000)
			return true;
		lastClick2 = System.currentTimeMillis();
		return false;
	}

	/**
	 * Scanned bottles, newest first. The adapter receives it through setList, and local rows are
	 * keyed by number, chip, flag and order number.
	 */
	private List<BottleInfoBean> data = new ArrayList<BottleInfoBean>();


	/**
	 * Removes at most one duplicate, matched by number. It drops the later index, which is the
	 * older entry because new scans go to index 0, and deletes the stored rows that match it. A
	 * kept copy with the same chip matches that delete too, so it is stored again. It returns true
	 * when something was removed so callers can give back the residue slot they just took.
	 */
	private boolean remveData(List<BottleInfoBean> data) {
		// Example: [A new, B, A old] matches i=0, j=2, removes the old A and returns true, leaving
		// [A, B].
		for (int i = 0; i < data.size() - 1; i++) {
			for (int j = data.size() - 1; j > i; j--) {
				if (data.get(j).getNumber().equals(data.get(i).getNumber())) {
					try {
						dbManager.delete(BottleInfoBean.class, WhereBuilder.b("number", "=", data.get(j).getNumber()).and("xinpian", "=", data.get(j).getXinpian()).and("flag", "=", type).and("order_number", "=", Confirme_no));
						if (TextUtils.equals(data.get(j).getXinpian(), data.get(i).getXinpian())) {
							dbManager.saveOrUpdate(data.get(i));
						}
					} catch (DbException e1) {
						e1.printStackTrace();
					}
					data.remove(j);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Inbound lookup. isInterEnd goes false here and back to true in onFinish or onFailure, so a
	 * scan made while waiting is dropped.
	 */
	private void getBottleInfoForNumber(String number) {
		if (isInterEnd) {
			isInterEnd = false;
			GetBottleInfoForNumberRequest request = new GetBottleInfoForNumberRequest();
			request.setNumber(number);
			request.setShop_id(MyPerference.getShop_id());
			request.setToken(MyPerference.getUserToken());
			request.setUser_id(MyPerference.getUser_id());

			AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					showLoadingView();
				}

				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					Gson gson = new Gson();
					try {
						// A body that does not fit BottleScanResponse throws into the outer catch,
						// which tries to show a "resultInfo" string from the raw JSON.
						BottleScanResponse response = gson.fromJson(content, BottleScanResponse.class);

						if (response.isSuccess()) {
							if (null != response.getResultInfo()) {
								boolean flag = false;
								if (type != Constants.SHOP_CK_FLAG_2) {
									for (ShopPutStorageDetailsResponse.ShopPutDetailsData i : resultInfo_data) {
										// First checks whether any order line has this bottle's
										// type, so a type that is not on the order gets its own
										// toast.
										if (i.getType().equals(response.getResultInfo().getType())) {
											flag = true;
										}
									}
									if (flag) {
										for (ShopPutStorageDetailsResponse.ShopPutDetailsData resultdata : resultInfo_data) {
											if (resultdata.getType().equals(response.getResultInfo().getType())) {
												int num = resultdata.getResidue_num();
												// Example: residue 2 drops to 1 when the bottle is
												// added; if remveData then removes an older
												// duplicate, the slot is given back and the residue
												// stays 2.
												if (num > 0) {
													num--;
													resultdata.setResidue_num(num);
													BottleInfoBean bean = response.getResultInfo();
													bean.setFlag(type);
													bean.setOrder_number(Confirme_no);
													data.add(0, bean);
													try {
														dbManager.saveOrUpdate(bean);
													} catch (DbException e) {
														Log.i("gg", "创建失败" + e.toString());
													}
													if (remveData(data)) {
														num++;
													}
													resultdata.setResidue_num(num);
													bottleAdapter.setList(data);
													// Returns after the first line that had room, so one
													// scan uses exactly one slot.
													return;
												} else {
													// Shown for each line of this type that has no room
													// left, including lines at -1.
													showToast("该规格已到最大数量");
												}
											}
										}

									} else {
										showToast("无此钢瓶规格");
									}
								} else {
									BottleInfoBean bean = response.getResultInfo();
									bean.setFlag(type);
									bean.setId(null);
									bean.setOrder_number(Confirme_no);
									data.add(0, bean);
									try {
										dbManager.saveOrUpdate(bean);
									} catch (DbException e) {
										Log.i("gg", "创建失败" + e.toString());
									}
									remveData(data);
									bottleAdapter.setList(data);
								}

							} else {
								// Success without a bottle: the server's message is read as a
								// string from the raw resultInfo field.
								JSONObject jsonObject;
								try {
									jsonObject = new JSONObject(content);
									showToast(jsonObject.getString("resultInfo") + "");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					} catch (Exception e) {
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(content);
							showToast(jsonObject.getString("resultInfo") + "");
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				}

				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					// Reopens the lookup gate on failure; onFinish reopens it too and hides the
					// loading view.
					isInterEnd = true;
				}

				@Override
				public void onFinish() {
					super.onFinish();
					hideLoadingView();
					isInterEnd = true;
				}
			};
			APIClient.getBottleInfoForNumber(request, handler);
		}
	}

	/**
	 * Holds the latest lookup response. The heavy-bottle dialog keeps its own copy of the bottle,
	 * so a response that arrives before "确定" is pressed does not change what it adds.
	 */
	private BottleScanResponse response = null;

	/**
	 * Return lookup. For SHOP_CK_FLAG the bottle must match a line's type and also the ftype
	 * derived from its is_open. SHOP_CK_FLAG_2 has no per-spec checks, but a heavy bottle needs
	 * confirmation in a dialog.
	 */
	private void getIsBottle(String number) {
		if (isInterEnd) {
			isInterEnd = false;
			GetBottleInfoForNumberRequest request = new GetBottleInfoForNumberRequest();
			request.setNumber(number);
			request.setShop_id(MyPerference.getShop_id());
			request.setToken(MyPerference.getUserToken());
			request.setUser_id(MyPerference.getUser_id());

			AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
					showLoadingView();
				}

				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					Gson gson = new Gson();
					// Cleared first so a failed parse does not leave an older response here.
					response = null;
					try {
						response = gson.fromJson(content, BottleScanResponse.class);
						if (response.isSuccess()) {
							if (null != response.getResultInfo()) {
								boolean flag = false;
								if (type != Constants.SHOP_CK_FLAG_2) {
									for (ShopPutStorageDetailsResponse.ShopPutDetailsData i : resultInfo_data) {
										if (i.getType().equals(response.getResultInfo().getType())) {
											flag = true;
										}
									}
									if (flag) {
										// Example: is_open "0" gives is_type "1", which must equal
										// the line's ftype.
										String is_type = getis_type(response.getResultInfo().getIs_open());
										boolean matched = false;
										for (ShopPutStorageDetailsResponse.ShopPutDetailsData resultdata : resultInfo_data) {
											if (resultdata.getType().equals(response.getResultInfo().getType()) && resultdata.getFtype().equals(is_type)) {
												matched = true;
												int num = resultdata.getResidue_num();
												if (num > 0) {
													num--;
													Log.i("gg", "num=" + num);
													resultdata.setResidue_num(num);
													BottleInfoBean bean = response.getResultInfo();
													bean.setFlag(type);
													bean.setId(null);
													bean.setOrder_number(Confirme_no);
													data.add(0, bean);
													try {
														dbManager.saveOrUpdate(bean);
														if (remveData(data)) {
															num++;
														}
														resultdata.setResidue_num(num);
													} catch (DbException e) {
														Log.i("gg", "创建失败" + e.toString());
													}
													bottleAdapter.setList(data);
													return;
												} else {
													showToast("该规格已到最大数量");
												}
											}
										}
										// The type exists on the order but no line has this ftype,
										// so a separate message is shown.
										if (!matched) {
											showToast("无此钢瓶类型");
										}

									} else {
										showToast("无此钢瓶规格");
									}
								} else {
									/***
									 * 回库是重瓶时
									 */
									if (response.getResultInfo().getIs_open() != null && response.getResultInfo().getIs_open().equals("1")) {
										final BottleInfoBean heavyBean = response.getResultInfo();
										new AlertDialog(BottleScanActivity.this).builder().setMsg("此瓶是重瓶,确定回库吗?").setNegativeButton("取消", new View.OnClickListener() {

											@Override
											public void onClick(View v) {
											}
										}).setPositiveButton("确定", new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												BottleInfoBean bean = heavyBean;
												bean.setFlag(type);
												bean.setId(null);
												bean.setOrder_number(Confirme_no);
												data.add(0, bean);
												try {
													dbManager.saveOrUpdate(bean);
												} catch (DbException e) {
													Log.i("gg", "创建失败" + e.toString());
												}
												remveData(data);
												bottleAdapter.setList(data);
											}
										}).show();
									} else {
										BottleInfoBean bean = response.getResultInfo();
										bean.setFlag(type);
										bean.setId(null);
										bean.setOrder_number(Confirme_no);
										data.add(0, bean);
										try {
											dbManager.saveOrUpdate(bean);
										} catch (DbException e) {
											Log.i("gg", "创建失败" + e.toString());
										}
										remveData(data);
										bottleAdapter.setList(data);
									}

								}

							}
						} else {
							// If this body has no "resultInfo" string, the JSONException goes to
							// the outer catch, which tries the same read again and logs the error.
							JSONObject jsonObject;
							jsonObject = new JSONObject(content);
							showToast(jsonObject.getString("resultInfo") + "");
						}
					} catch (Exception e) {
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(content);
							showToast(jsonObject.getString("resultInfo") + "");
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				}

				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					isInterEnd = true;
					Log.i("onfinish", "onfinish");
				}

				@Override
				public void onFinish() {
					super.onFinish();
					hideLoadingView();
					Log.i("onfinish", "onfinish");
					isInterEnd = true;
				}
			};
			APIClient.getIsBottle(request, handler);
		}
	}

	/**
	 * Ignores the message contents and uses ChipNum. It rejects a value matching any listed
	 * bottle's number or chip, ignoring case, before any request is made, then sends both return
	 * flags to getIsBottle and every other type to getBottleInfoForNumber.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			for (BottleInfoBean i : data) {
				if (i.getNumber().toUpperCase().equals(ChipNum.toUpperCase()) || i.getXinpian().toUpperCase().equals(ChipNum.toUpperCase())) {
					showToast("该钢瓶已添加，请选择其他钢瓶");
					return;
				}
			}
			if (type == Constants.SHOP_CK_FLAG || type == Constants.SHOP_CK_FLAG_2) {
				getIsBottle(ChipNum);
			} else {

				getBottleInfoForNumber(ChipNum);
			}
		}
	};

	/**
	 * Maps is_open to an order line's ftype: "0" to "1", "1" to "2", "2" to "4", and anything else
	 * to an empty string. is_open must not be null, because equals is called on it.
	 */
	private String getis_type(String is_open) {
		String is_type = "";
		if (is_open.equals("0")) {
			is_type = "1";
		} else if (is_open.equals("1")) {
			is_type = "2";
		} else if (is_open.equals("2")) {
			is_type = "4";
		}
		return is_type;
	}

}

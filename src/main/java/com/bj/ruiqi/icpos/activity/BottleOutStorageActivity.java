/*
 * Outbound cylinder screen that builds a list of full gas cylinders and submits them against a
 * chosen shipper. A cylinder code arrives from an NFC tag through onNewIntent or from the manual
 * input box, is stored in ChipNum and is handed to mHandler. The handler rejects duplicates, then
 * getIsBottle asks the server about the cylinder. Only cylinders the server reports as full are
 * added to the front of data and also saved to the local database with Constants.GP_CH_FLAG, so an
 * unfinished list survives a restart and is reloaded in initView. Swiping a row removes it from
 * both places. Submitting sends the steel numbers as a JSON array and clears the cached rows when
 * the server answers resultCode 1. The flag isInterEnd lets only one network request run at a
 * time.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.bj.ruiqi.icpos.http.net.PartsOutRequest;
import com.bj.ruiqi.icpos.http.net.ShipperDataResponse;
import com.bj.ruiqi.icpos.utils.ListViewSwipeGesture;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.SubmitSingleUtile;
import com.bj.ruiqi.icpos.view.MyListView2;
import com.bj.ruiqi.icpos.view.SelectPopupWindow;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 钢瓶批次（出库） 界面
 *
 */
@SuppressLint("DefaultLocale")
public class BottleOutStorageActivity extends HFBaseActivity implements View.OnClickListener {
    private EditText et_inputNum;
    private TextView tv_btnNum,btn_submit,tv_Num;
    private MyListView2 mListView;
    private BottleScanAdapter bottleAdapter;

    LinearLayout layout_select;
    TextView textView_text1,textView_text2;

    /**
     * Shipper chosen through SelectPopupWindow. It stays null until a result arrives, and submit
     * is refused while it is null.
     */
    private ShipperDataResponse.ShipperDataResultInfo sqgInfo = null;

    @Override
    public int layoutResID() {
        return R.layout.act_bottle_out_storage;
    }

    /**
     * The code waiting to be checked. It is either an upper-case hex tag UID from an NFC scan or
     * the trimmed text from manual entry.
     */
    private String ChipNum = "";

    private Gson gson = null;

    private NfcAdapter mAdapter;
    private DbManager dbManager = null;

    @Override
    public void initView() {

        dbManager = x.getDb(App.getInstance().getDaoConfig());

        try {
            // Reloads the scan list left over from an earlier session. Only rows carrying the
            // outbound flag belong to this screen.
            data = dbManager.selector(BottleInfoBean.class).where("flag","=", Constants.GP_CH_FLAG).findAll();

        } catch (DbException e) {
            e.printStackTrace();
        }
        if (data == null)data = new ArrayList<>();
        else
            Collections.reverse(data);//数据倒序

        gson = new Gson();
        mAdapter = NfcAdapter.getDefaultAdapter(this);
        // Handles the launching intent as a scan, so opening the screen from an NFC tag also reads
        // that tag. This call also starts the 1.5 s window in isDoubleDwons.
        onNewIntent(getIntent());
        et_inputNum = (EditText) findViewById(R.id.include_bottle_edittext_Num);
        tv_btnNum = (TextView) findViewById(R.id.include_bottle_button_Num);
        mListView = (MyListView2) findViewById(R.id.act_bottle_out_listview);
        bottleAdapter = new BottleScanAdapter(this);
        mListView.setAdapter(bottleAdapter);
        bottleAdapter.setList(data);

        layout_select = (LinearLayout) findViewById(R.id.include_select_shop_layout);
        textView_text1 = (TextView) findViewById(R.id.include_select_shop_layout_text1);
        textView_text2 = (TextView) findViewById(R.id.include_select_shop_layout_text2);
        layout_select.setVisibility(View.VISIBLE);
        textView_text1.setText("选择送气工：");
        textView_text2.setText("");

        tv_Num = (TextView) findViewById(R.id.act_bottle_out_tv_zoon_num);

        btn_submit = (TextView) findViewById(R.id.act_bottle_out_btn_save);//提交

        layout_select.setOnClickListener(this);
        tv_btnNum.setOnClickListener(this);
        btn_submit.setOnClickListener(this);

        initNavigationBar("出库扫瓶");

        // Swipe gestures on the list are routed to swipeListener; only a half swipe has an effect.
        ListViewSwipeGesture touchListener = new ListViewSwipeGesture(mListView,swipeListener, BottleOutStorageActivity.this);
        mListView.setOnTouchListener(touchListener);

        // Must be balanced by the unregister in onDestroy, or the bus keeps a reference to the
        // finished activity.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(String mode) {
        // Closes this screen when another part of the app posts either of these submit events.
        if (mode.equals("shop_rk_submit") || mode.equals("shop_hk_submit")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    ListViewSwipeGesture.TouchCallbacks swipeListener = new ListViewSwipeGesture.TouchCallbacks() {

        @Override
        public void OnClickListView(int position) {

        }

        @Override
        public void FullSwipeListView(int position) {
        }

        @Override
        public void HalfSwipeListView(int position) {
            try {
                // The row is matched by number, chip code and flag together, so only this screen's
                // cached copy of that cylinder is deleted.
                dbManager.delete(BottleInfoBean.class,
                        WhereBuilder.b("number","=",data.get(position).getNumber()).and("xinpian","=",data.get(position).getXinpian()).and("flag","=", Constants.GP_CH_FLAG));
            } catch (DbException e) {
                e.printStackTrace();
            }
                // Runs even when the database delete failed, so the on-screen list can lose a row
                // that is still cached.
                data.remove(position);
                bottleAdapter.setList(data);
                tv_Num.setText("数量：" + data.size());
        }

        @Override
        public void onDismiss(ListView listView, int[] reverseSortedPositions) {
        }

        @Override
        public void LoadDataForScroll(int count) {

        }
    };

    /**
     * True when no request is in flight. getIsBottle and PartsOutSubmit clear it, and it is set
     * again in onFinish or on an early return. A scan arriving while a request is running is
     * silently dropped.
     */
    private boolean isInterEnd = true;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Runs on the main thread. A new code is rejected if it equals either the steel number or
        // the chip code of any listed cylinder, compared case-insensitively. For example, the
        // manual entry "ab12" matches a listed number "AB12".
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            for (BottleInfoBean i : data) {
                if (i.getNumber().toUpperCase().equals(ChipNum.toUpperCase()) ||
                        i.getXinpian().toUpperCase().equals(ChipNum.toUpperCase())) {// 如果包含 则不添加 直接退出
                    showToast("该钢瓶已添加，请选择其他钢瓶");
                    return;
                }
            }
            getIsBottle(ChipNum);
        }
    };

    /**
     * Backs the adapter and is mirrored in the database. Index positions here match the list rows
     * because setList always receives this same list.
     */
    private List<BottleInfoBean> data = new ArrayList<>();


    //读取NFC
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The debounce is shared with onClick, so a tap within 1.5 s of a scan is ignored, and a
        // scan within 1.5 s of a tap is also ignored.
        if (isDoubleDwons())
            return;

        String action = intent.getAction();
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
            Tag tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            NfcA mfc;
            try {
                // The tag is opened as NfcA only to confirm it supports that technology; the code
                // itself is the tag ID from getId(), not data read from the tag.
                mfc = NfcA.get(tagFromIntent);
                mfc.connect();
                ChipNum = "" + bytesToHexString(tagFromIntent.getId());
                ChipNum = ChipNum.toUpperCase();
                // The duplicate check and lookup run later through the handler, after the tag has
                // been closed.
                mHandler.sendEmptyMessage(1);
                mfc.close();
            } catch (Exception e) {
                Log.e("gg", "ERROR:" + e.getMessage());
            }
        }
    }

    //二进制转换十六进制
    private String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        String cardid = null;
        if (src == null || src.length <= 0) {
            cardid = null;
        } else {
            char[] buffer = new char[2];
            for (int i = 0; i < src.length; i++) {
                // Each byte becomes two lower-case hex digits, high half first. For example, bytes
                // {0x04, 0xA1} give "04a1", which onNewIntent upper-cases to "04A1". An empty or
                // null ID returns null.
                buffer[0] = Character.forDigit((src[i] >>> 4) & 0x0F, 16);
                buffer[1] = Character.forDigit(src[i] & 0x0F, 16);
                System.out.println(buffer);
                stringBuilder.append(buffer);
            }
            cardid = stringBuilder.toString();
        }
        return cardid;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // SINGLE_TOP makes a tag seen while this screen is in front come back to the same instance
        // through onNewIntent instead of opening a new copy.
        PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass())
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        IntentFilter ndef = new IntentFilter(
                NfcAdapter.ACTION_TECH_DISCOVERED);
        try {
            ndef.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new RuntimeException("fail", e);
        }
        IntentFilter[] mFilters = new IntentFilter[]{ndef};
        // Only tags that support NfcA are dispatched here. If the device has no NFC adapter, only
        // manual entry works.
        String[][] mTechLists = new String[][]{new String[]{NfcA.class
                .getName()}};
        if (mAdapter != null)
            mAdapter.enableForegroundDispatch(this, mPendingIntent, mFilters,
                    mTechLists);
    }

    private long lastClick =0;
    public boolean isDoubleDwons() {
        // True if less than 1500 ms have passed since the last accepted call. Only accepted calls
        // update lastClick, so repeated taps do not extend the window.
        if (System.currentTimeMillis() - lastClick <= 500*3) {
            return true;
        }
        lastClick = System.currentTimeMillis();
        return false;
    }

    @Override
    public void onClick(View v) {

        if (isDoubleDwons())
            return;

        switch (v.getId()) {
            case R.id.act_bottle_out_btn_save://保存按钮
                // Submitting needs at least one cylinder and a chosen shipper.
                if (data.size() == 0) {
                    showToast("还未添加钢瓶");
                    return;
                }
                if (sqgInfo == null) {
                    showToast("还未选择送气工");
                    return;
                }

                // Only steel numbers are sent, so the payload is a JSON string array such as
                // ["A01","A02"].
                List<String> submitData = new ArrayList<>();
                for (BottleInfoBean info : data)
                    submitData.add(info.getNumber());
                PartsOutSubmit(gson.toJson(submitData));

                break;
            case R.id.include_bottle_button_Num://手动添加
                // The manual code goes through the same handler path as an NFC scan, so it gets
                // the same duplicate check and server lookup.
                ChipNum = et_inputNum.getText().toString().trim();
                if (TextUtils.isEmpty(ChipNum)) {
                    showToast("钢印号不能为空");
                    return;
                }
                mHandler.sendEmptyMessage(1);
                break;
            case R.id.include_select_shop_layout://选择送气工
                Intent intent = new Intent(this, SelectPopupWindow.class);
                // Mode 4 asks the picker for shippers; its answer comes back in onActivityResult
                // under request code 10.
                intent.putExtra("OrderStetus", 4);  // 4送气工
                startActivityForResult(intent, 10);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 10) {// 送气工
                // Here data is the result Intent, which shadows the cylinder list. The picked item
                // arrives as the serializable extra "OrderInfo".
                sqgInfo = (ShipperDataResponse.ShipperDataResultInfo) data.getSerializableExtra("OrderInfo");
                textView_text2.setText(sqgInfo.getShipper_name());
            }
        }
    }

    private void getIsBottle(final String number) {
        // If a request is already running, this call does nothing and the scanned code is not
        // queued.
        if (isInterEnd) {
            isInterEnd = false;
            GetBottleInfoForNumberRequest request = new GetBottleInfoForNumberRequest();
            request.setNumber(number);
            request.setShop_id(MyPerference.getShop_id());
            request.setToken(MyPerference.getUserToken());
            request.setUser_id(MyPerference.getUser_id());
            APIClient.getIsBottle(request, new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    Gson gson = new Gson();
                    try {
                        BottleScanResponse response = gson.fromJson(content, BottleScanResponse.class);
                        if (response.isSuccess()) {
                            if (response.getResultInfo() != null) {
                                // Is_open "1" means a full cylinder, the only state that can be
                                // added. "0" (empty), "2" (in repair) and any other value only
                                // produce a toast.
                                if (response.getResultInfo().getIs_open().equals("1")) {//满瓶
                                    BottleInfoBean bean = response.getResultInfo();
                                    bean.setFlag(Constants.GP_CH_FLAG);
                                    // The server id is cleared before the local save, and the bean
                                    // is tagged with the outbound flag so that initView and the
                                    // delete calls can find it.
                                    bean.setId(null);
                                    data.add(0, bean);
                                    bottleAdapter.setList(data);
                                    tv_Num.setText("数量：" + data.size());

                                    try {
                                        // Saving runs after the list is updated, so if it fails
                                        // the cylinder stays on screen but will not come back
                                        // after a restart.
                                        dbManager.saveOrUpdate(bean);
                                    } catch (DbException e) {
                                        Log.i("gg", "创建失败" + e.toString());
                                    }
                                } else {
                                    String bottletype = "";
                                    if (response.getResultInfo().getIs_open().equals("0")) {//空瓶
                                        bottletype = "空瓶";
                                    } else if (response.getResultInfo().getIs_open().equals("2")) {//报修瓶
                                        bottletype = "报修瓶";
                                    } else {
                                        bottletype = "未知状态";
                                    }
                                    showToast("该瓶为" + bottletype);
                                }

                            }
                        } else {
                            // On a failure reply the server's message text is read from the
                            // resultInfo field.
                            JSONObject jsonObject = new JSONObject(content);
                            showToast("" + jsonObject.getString("resultInfo"));
                        }
                    } catch (Exception e) {
                        // Also reached when the success body cannot be parsed as
                        // BottleScanResponse. It falls back to showing resultInfo from the raw
                        // JSON.
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            showToast("" + jsonObject.getString("resultInfo"));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    // onFinish also reopens the gate; setting it here as well keeps the failure
                    // path clear on its own.
                    isInterEnd = true;
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    isInterEnd = true;
                }
            });
        }
    }

    private void PartsOutSubmit(final String datainfo) {
        if (isInterEnd) {
            isInterEnd = false;
            // If SubmitSingleUtile.isNoSingle returns true for the shipper's order number, nothing
            // is sent, and the gate is reopened because onFinish will not run.
            if (SubmitSingleUtile.isNoSingle(sqgInfo.getOrder_no())) {
                showToast("该订单已提交");
                isInterEnd = true;
                return;
            }
            PartsOutRequest requset = new PartsOutRequest();
            requset.setShop_id(MyPerference.getShop_id());
            requset.setShop_name(MyPerference.getShop_name());
            requset.setBottle(datainfo);
            requset.setShipper_id(sqgInfo.getShipper_id());
            requset.setShipper_name(sqgInfo.getShipper_name());
            requset.setToken(MyPerference.getUserToken());
            requset.setUser_id(MyPerference.getUser_id());

            APIClient.BottleOutSubmit(requset, new AsyncHttpResponseHandler() {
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
                        // Cached outbound rows are deleted only when resultCode is 1.
                        if (jsonObject.getInt("resultCode") == 1) {
                            try {
                                dbManager.delete(BottleInfoBean.class, WhereBuilder.b("flag","=", Constants.GP_CH_FLAG));
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                        // The screen closes after any parsable reply, including a rejection; in
                        // that case the cached rows remain and are reloaded next time.
                        BottleOutStorageActivity.this.finish();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);

                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    hideLoadingView();
                    // The loading view and the request gate are restored here, after both success
                    // and failure.
                    isInterEnd = true;
                }
            });
        }
    }
}

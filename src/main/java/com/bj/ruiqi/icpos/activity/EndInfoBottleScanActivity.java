/*
 * Collects the bottles being returned to stock for one order. Each scan goes through mHandler:
 * either an NFC tag ID read while this screen is in front, or a stamp number typed in. mHandler
 * rejects a number or chip already in the list and otherwise asks the server about it through
 * getIsBottle. Accepted bottles go to the head of the in-memory list and are saved to the local
 * database with flag Constants.RK_END_CK and the order number, so the next screen can read them
 * back. The isInterEnd field lets only one lookup run at a time and also gates NFC reads. Leftover
 * rows with that flag are wiped on entry, a swipe removes one bottle from both the list and the
 * database, and the next button hands the order number and order details to
 * EndInfoScanSubmitActivity.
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

@SuppressLint("DefaultLocale")
public class EndInfoBottleScanActivity extends HFBaseActivity implements View.OnClickListener {
    /**
     * Static handle to the live instance, set in initView and cleared in onDestroy only while it
     * still points at this one; EndInfoScanSubmitActivity uses it to finish this screen after a
     * successful submit.
     */
    public static EndInfoBottleScanActivity bottleScanActivity = null;
    private BottleScanAdapter bottleAdapter;
    /**
     * Order details received under the "OrderInfo" extra; nothing here reads them, they are only
     * forwarded unchanged to the submit screen.
     */
    private List<ShopPutStorageDetailsResponse.ShopPutDetailsData> resultInfo_data = null;
    private NfcAdapter mAdapter;
    private EditText et_inputNum;
    private TextView tv_btnNum;
    private MyListView2 mListView;
    private TextView btn_next;
    private String Confirme_no;
    /**
     * Latest scanned or typed identifier; it is set before each mHandler message and read when
     * that message is handled.
     */
    private String ChipNum = null;
    private DbManager dbManager = null;
    /**
     * isDoubleDwons and isDoubleDwons2 compare against these timestamps to drop taps within 1.5 s
     * and 5 s of the last accepted one.
     */
    private long lastClick = 0;//取消重复点击
    private long lastClick2 = 0;//取消重复点击

    @Override
    public int layoutResID() {
        return R.layout.act_bottle_scans;
    }

    @Override
    public void initView() {
        bottleScanActivity = this;
        dbManager = x.getDb(App.getInstance().getDaoConfig());
        Confirme_no = getIntent().getStringExtra("Confirme_no");
        resultInfo_data = (List<ShopPutStorageDetailsResponse.ShopPutDetailsData>) getIntent().getSerializableExtra("OrderInfo");
        mAdapter = NfcAdapter.getDefaultAdapter(this);
        // Handles the launching intent, so a tag that started the activity is read too; this runs
        // before the views below are found, and onNewIntent touches only ChipNum and mHandler.
        onNewIntent(getIntent());
        et_inputNum = (EditText) findViewById(R.id.include_bottle_edittext_Num);
        tv_btnNum = (TextView) findViewById(R.id.include_bottle_button_Num);
        mListView = (MyListView2) findViewById(R.id.act_bottle_scans_listview);
        bottleAdapter = new BottleScanAdapter(context);
        mListView.setAdapter(bottleAdapter);
        btn_next = (TextView) findViewById(R.id.act_bottle_scans_button_next);
        tv_btnNum.setOnClickListener(this);
        btn_next.setOnClickListener(this);

        initNavigationBar("回库扫瓶");
        // Must come after mListView is assigned, since getData attaches the swipe listener to it.
        getData();
    }

    /**
     * 清空临时扫瓶数据并设置列表滑动删除
     */
    private void getData() {
        try {
            // Clears rows of this flag for every order, not just this one, so the database starts
            // out matching the empty in-memory list.
            dbManager.delete(BottleInfoBean.class, WhereBuilder.b("flag", "=", Constants.RK_END_CK));
        } catch (DbException e1) {
            e1.printStackTrace();
        }
        ListViewSwipeGesture touchListener = new ListViewSwipeGesture(mListView, swipeListener, this);
        touchListener.SwipeType = ListViewSwipeGesture.Double;
        mListView.setOnTouchListener(touchListener);
    }

    /**
     * listview滑动删除
     */
    ListViewSwipeGesture.TouchCallbacks swipeListener = new ListViewSwipeGesture.TouchCallbacks() {
        @Override
        public void FullSwipeListView(int position) {

        }

        @Override
        public void HalfSwipeListView(final int position) {
            Log.i("gg", "删除=" + position);
            try {
                // The row is matched by number, chip, flag and this order; the delete reads
                // data.get(position), so it has to run before data.remove.
                dbManager.delete(BottleInfoBean.class, WhereBuilder.b("number", "=", data.get(position).getNumber()).and("xinpian", "=", data.get(position).getXinpian()).and("flag", "=", Constants.RK_END_CK).and("order_number", "=", Confirme_no));
            } catch (DbException e) {
                e.printStackTrace();
            }
            data.remove(position);
            bottleAdapter.setList(data);
        }

        @Override
        public void LoadDataForScroll(int count) {

        }

        @Override
        public void onDismiss(ListView listView, int[] reverseSortedPositions) {

        }

        @Override
        public void OnClickListView(int position) {

        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("gg", "isintent==" + isInterEnd);
        String action = intent.getAction();
        // Only tech-discovered intents, as delivered by the foreground dispatch set up in
        // onResume, are read; any other action falls through.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
            // While a lookup is in flight (isInterEnd false), the tag is ignored rather than
            // queued.
            if (isInterEnd) {
                Tag tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                try {
                    NfcA mfc = NfcA.get(tagFromIntent);
                    mfc.connect();
                    String str = "";
                    // Uses the tag's UID, not its contents. For example, UID bytes 0x04 0xA1
                    // become "04a1" and then "04A1" below; a null or empty ID makes
                    // bytesToHexString return null, which concatenation turns into "null".
                    str += bytesToHexString(tagFromIntent.getId());
                    ChipNum = str.toUpperCase();
                    // Going through mHandler gives a chip the same duplicate check and lookup as a
                    // typed number.
                    mHandler.sendEmptyMessage(1);
                    mfc.close();
                } catch (Exception e) {
                    // Any failure to connect or read is logged and the scan dropped, including a
                    // non-NfcA tag, for which NfcA.get returns null.
                    Log.e("gg", "ERROR:" + e.getMessage());
                }
            } else {
                return;
            }
        }
    }

    //字节转换为16进制字符串
    private String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        // Null or empty input returns null rather than an empty string.
        if (src == null || src.length <= 0) {
            return null;
        }
        char[] buffer = new char[2];
        for (int i = 0; i < src.length; i++) {
            // High nibble first, then low: byte 0xA1 gives 'a' then '1'. The unsigned shift plus
            // mask keeps negative bytes in 0..15, and forDigit yields lowercase letters.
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
        // Re-enables the next button that onClick disables before starting the submit screen, so
        // coming back here allows another try.
        btn_next.setEnabled(true);
        btn_next.setClickable(true);
        // SINGLE_TOP makes a tag discovered while this activity is on top come back through
        // onNewIntent instead of starting a new instance.
        PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        IntentFilter ndef = new IntentFilter(
                NfcAdapter.ACTION_TECH_DISCOVERED);
        try {
            ndef.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new RuntimeException("fail", e);
        }
        IntentFilter[] mFilters = new IntentFilter[]{ndef};
        String[][] mTechLists = new String[][]{new String[]{NfcA.class.getName()}};
        // Without NFC hardware mAdapter is null, and only manual entry works.
        if (mAdapter != null) {
            mAdapter.enableForegroundDispatch(this, mPendingIntent, mFilters, mTechLists);
        }
    }

    @Override
    protected void onDestroy() {
        if (bottleScanActivity == this) {
            bottleScanActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_bottle_button_Num:
                // Taps within 1.5 s of the last accepted one are ignored.
                if (!isDoubleDwons()) {
                    // A typed stamp number takes the same path as an NFC chip ID.
                    ChipNum = et_inputNum.getText().toString().trim();
                    if (TextUtils.isEmpty(ChipNum)) {
                        showToast("钢印号不能为空");
                        return;
                    }
                    mHandler.sendEmptyMessage(1);
                }
                break;
            case R.id.act_bottle_scans_button_next:
                // A 5 s window keeps the submit screen from being opened twice.
                if (!isDoubleDwons2()) {
                    btn_next.setEnabled(false);
                    btn_next.setClickable(false);
                    Intent intent = new Intent(this, EndInfoScanSubmitActivity.class);
                    intent.putExtra("Confirme_no", Confirme_no);
                    intent.putExtra("OrderInfo", (Serializable) resultInfo_data);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Every message is treated as a scan of the current ChipNum, whatever its what value.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            for (BottleInfoBean i : data) {
                // Case-insensitive match against both the stamp number and the chip of each listed
                // bottle, so scanning by chip after typing the number is also caught.
                if (i.getNumber().toUpperCase().equals(ChipNum.toUpperCase()) || i.getXinpian().toUpperCase().equals(ChipNum.toUpperCase())) {
                    showToast("该钢瓶已添加，请选择其他钢瓶");
                    return;
                }
            }
            getIsBottle(ChipNum);
        }
    };

    /**
     * A tap within 1500 ms returns true and leaves lastClick unchanged. For example, with taps at
     * 0, 1000 and 2000 ms only 0 and 2000 are accepted, because the 1000 ms tap does not move the
     * reference point.
     */
    public boolean isDoubleDwons() {
        final long currentTime = System.currentTimeMillis();
        if (currentTime - lastClick <= 1500) {
            return true;
        }
        lastClick = currentTime;
        return false;
    }

    /**
     * Same rule as isDoubleDwons, with its own timestamp and a 5000 ms window.
     */
    public boolean isDoubleDwons2() {
        final long currentTime = System.currentTimeMillis();
        if (currentTime - lastClick2 <= 5000) {
            return true;
        }
        lastClick2 = currentTime;
        return false;
    }

    /**
     * Bottles scanned in this session, newest first; kept in step with the database rows under
     * RK_END_CK for this order, and the list the adapter shows.
     */
    private List<BottleInfoBean> data = new ArrayList<BottleInfoBean>();

    /**
     * Removes at most one duplicate per call, compared by number only. New beans are inserted at
     * index 0, so the copy at the higher index (the older one) loses its list entry and the stored
     * rows that match it. A kept copy with the same chip matches that delete too, so it is stored
     * again. Returns true if something was removed. Calling this after every add keeps the list
     * free of duplicates.
     */
    private boolean remveData(List<BottleInfoBean> data) {
        for (int i = 0; i < data.size() - 1; i++) {
            for (int j = data.size() - 1; j > i; j--) {
                // For example, with [B new, A, B old], i=0 scans j downward from 2, finds B at
                // j=2, deletes that row, and leaves [B new, A].
                if (data.get(j).getNumber().equals(data.get(i).getNumber())) {
                    try {
                        dbManager.delete(BottleInfoBean.class, WhereBuilder.b("number", "=", data.get(j).getNumber()).and("xinpian", "=", data.get(j).getXinpian()).and("flag", "=", Constants.RK_END_CK).and("order_number", "=", Confirme_no));
                        if (TextUtils.equals(data.get(j).getXinpian(), data.get(i).getXinpian())) {
                            dbManager.saveOrUpdate(data.get(i));
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    data.remove(j);
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Lock for the single in-flight lookup: getIsBottle clears it before the request, and
     * onFailure or onFinish sets it back.
     */
    private boolean isInterEnd = true;
    private BottleScanResponse response = null;

    private void getIsBottle(String number) {
        // A lookup requested while another is running is dropped without a toast.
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
                    showLoadingView();
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    Gson gson = new Gson();
                    // Kept in a field; the confirm dialog takes its getResultInfo() when the dialog
                    // is built.
                    response = null;
                    try {
                        response = gson.fromJson(content, BottleScanResponse.class);
                        // An unsuccessful response shows the server's resultInfo text as a toast
                        // instead.
                        if (response.isSuccess()) {
                            if (response.getResultInfo() != null) {
                                // An is_open of "1" asks for confirmation first, with a prompt
                                // saying the bottle is full; any other value adds it at once.
                                if (response.getResultInfo().getIs_open().equals("1")) {
                                    // Captured as final so the dialog button can use it after
                                    // onSuccess returns; by then onFinish has released the lock,
                                    // so another scan can complete before the dialog is answered.
                                    final BottleInfoBean heavyBean = response.getResultInfo();
                                    new AlertDialog(EndInfoBottleScanActivity.this).builder()
                                            .setMsg("此瓶是重瓶,确定回库吗?")
                                            .setNegativeButton("取消", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                }
                                            })
                                            .setPositiveButton("确定", new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    BottleInfoBean bean = heavyBean;
                                                    bean.setFlag(Constants.RK_END_CK);
                                                    // Clearing the id makes saveOrUpdate treat the bean
                                                    // as a new local row rather than one keyed by the
                                                    // server's id.
                                                    bean.setId(null);
                                                    bean.setOrder_number(Confirme_no);
                                                    // Added at index 0 before deduplicating, so
                                                    // remveData finds the older copy at the higher index
                                                    // and drops that one.
                                                    data.add(0, bean);
                                                    try {
                                                        dbManager.saveOrUpdate(bean);
                                                    } catch (DbException e) {
                                                        Log.i("gg", "创建失败" + e.toString());
                                                    }
                                                    remveData(data);
                                                    bottleAdapter.setList(data);
                                                }
                                            })
                                            .show();
                                } else {
                                    BottleInfoBean bean = response.getResultInfo();
                                    bean.setFlag(Constants.RK_END_CK);
                                    bean.setId(null);
                                    bean.setOrder_number(Confirme_no);
                                    data.add(0, bean);
                                    try {
                                        dbManager.saveOrUpdate(bean);
                                    } catch (DbException e) {
                                        Log.i("gg", "创建失败" + e.toString());
                                    }
                                    remveData(data);
                                }
                                // On the confirm path the list is unchanged at this point; the
                                // dialog's button refreshes it again once the bottle is added.
                                bottleAdapter.setList(data);
                            }
                        } else {
                            // If the resultInfo key is missing, a JSONException is thrown and
                            // handled by the catch below.
                            JSONObject jsonObject = new JSONObject(content);
                            showToast("" + (jsonObject.getString("resultInfo")));
                        }
                    } catch (Exception e) {
                        // Parse failures and null fields from the success path end here; the raw
                        // body's resultInfo is shown if it can be read, otherwise nothing is
                        // shown.
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(content);
                            showToast("" + (jsonObject.getString("resultInfo")));
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    // The loading view is hidden only in onFinish, which runs after failure as
                    // well.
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
            });
        }
    }

    /**
     * is_open 转换为类型：0 → 1，1 → 2，2 → 4，其他为空
     */
    private String getis_type(String is_open) {
        // Any value other than "0", "1" or "2" gives the empty string, and a null argument throws
        // at equals.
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

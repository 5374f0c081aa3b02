/*
 * Collects full cylinders into a list before a transfer to a sub-shop. An NFC tag read in
 * onNewIntent, or a stamp number typed and sent with the button, is stored in ChipNum and posted
 * to mHandler. mHandler rejects a value already in the list; otherwise it asks the server about
 * the cylinder, and an accepted cylinder is put at the front of data, saved locally with flag
 * ZHONG_TO_WEI_ZP and order_number "14", and then de-duplicated. getData reloads those saved rows
 * when the screen opens, and a half swipe deletes a row from both the list and the database. Next
 * passes the shop name and id to BottleScanSubmitActivity, and a "jd_submit" EventBus string
 * closes the screen.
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
import com.bj.ruiqi.icpos.utils.ListViewSwipeGesture;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.MyListView2;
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
 * 重瓶 扫瓶
 *
 */
@SuppressLint("DefaultLocale")
public class ZhongToWeibottleScanZPActivity extends HFBaseActivity implements View.OnClickListener {
    /**
     * Set in initView and cleared in onDestroy only while it still points to this instance, so an
     * older instance being destroyed cannot clear a newer one's reference.
     */
    public static ZhongToWeibottleScanZPActivity zhongToWeibottleScanZPActivity = null;
    /**
     * Shared hand-off between the two input paths and mHandler: the message carries nothing, so
     * handleMessage reads whatever this field holds when it runs.
     */
    private String ChipNum = null;
    private EditText et_inputNum;
    private TextView tv_btnNum;
    private MyListView2 mListView;
    private BottleScanAdapter bottleAdapter;
    private TextView btn_next;
    private DbManager dbManager = null;
    private NfcAdapter mAdapter;
    /**
     * True while no server lookup is running; set false just before a request and back to true in
     * onFailure or onFinish.
     */
    private boolean isInterEnd = true;
    private long lastClick = 0;
    /**
     * Newest first; the same list is handed to the adapter after each change.
     */
    private List<BottleInfoBean> data = new ArrayList<BottleInfoBean>();
    private String shopName = "";
    private String to_shop_id = ""; // 子门店 id

    @Override
    public int layoutResID() {
        return R.layout.act_bottle_scans;
    }

    @Override
    public void initView() {
        zhongToWeibottleScanZPActivity = this;
        mAdapter = NfcAdapter.getDefaultAdapter(this);
        dbManager = x.getDb(App.getInstance().getDaoConfig());
        shopName = getIntent().getStringExtra("shopName");
        to_shop_id = getIntent().getStringExtra("to_shop_id");
        // Covers a launch started directly by an NFC tag. sendEmptyMessage only queues the
        // message, so the handler runs after initView returns and getData has filled data.
        onNewIntent(getIntent());
        et_inputNum = (EditText) findViewById(R.id.include_bottle_edittext_Num);
        tv_btnNum = (TextView) findViewById(R.id.include_bottle_button_Num);
        mListView = (MyListView2) findViewById(R.id.act_bottle_scans_listview);
        bottleAdapter = new BottleScanAdapter(context);
        mListView.setAdapter(bottleAdapter);
        btn_next = (TextView) findViewById(R.id.act_bottle_scans_button_next);
        tv_btnNum.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        initNavigationBar("子门店扫瓶-重瓶");
        EventBus.getDefault().register(this);
        getData();
    }

    /**
     * Rows are newest first, so j > i is the older copy. Every older duplicate is removed from
     * the database and the list, and the kept copy is saved again when it has the same chip. The
     * adapter is then refreshed and true is returned if any duplicate was found.
     */
    private boolean remveData(List<BottleInfoBean> data) {
        // 重瓶不允许重复添加
        boolean removed = false;
        // j walks down from the end, so removing index j never shifts an index that is still to be
        // checked. Example: numbers [A, B, A] with i=0 removes index 2 and leaves [A, B].
        for (int i = 0; i < data.size() - 1; i++) {
            for (int j = data.size() - 1; j > i; j--) {
                if (data.get(j).getNumber().equals(data.get(i).getNumber())) {
                    try {
                        // This delete also matches the kept copy's row when both copies share a
                        // chip, which is why that copy is saved again just below.
                        dbManager.delete(BottleInfoBean.class, WhereBuilder.b("number", "=", data.get(j).getNumber()).and("xinpian", "=", data.get(j).getXinpian()).and("flag", "=", Constants.ZHONG_TO_WEI_ZP).and("order_number", "=", "14"));
                        if (TextUtils.equals(data.get(j).getXinpian(), data.get(i).getXinpian())) {
                            dbManager.saveOrUpdate(data.get(i));
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    // The list copy is dropped even if the database call threw.
                    data.remove(j);
                    removed = true;
                }
            }
        }
        bottleAdapter.setList(data);
        return removed;
    }

    private void getData() {
        try {
            // findAll can return null when no row matches, which is handled below.
            data = dbManager.selector(BottleInfoBean.class).where("flag", "=", Constants.ZHONG_TO_WEI_ZP).and("order_number", "=", "14").findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (data == null) {
            data = new ArrayList<BottleInfoBean>();
        } else {
            // Reversal makes the loaded list run opposite to the query order, so rows match the
            // newest-first order that data.add(0, ...) builds.
            Collections.reverse(data);
        }
        remveData(data);
    }

    @Subscribe
    public void onEvent(String string) {
        // The event string must not be null, since equals is called on it.
        if (string.equals("jd_submit")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (zhongToWeibottleScanZPActivity == this) {
            zhongToWeibottleScanZPActivity = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        // Intents with other actions, such as a normal launch, leave ChipNum unchanged.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
            Tag tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            try {
                // Get an instance of NfcA for the given tag:
                NfcA mfc = NfcA.get(tagFromIntent);
                mfc.connect();
                // Example: ID bytes 0x04, 0xA1 give "04a1", stored as "04A1".
                ChipNum = ("" + bytesToHexString(tagFromIntent.getId())).toUpperCase();
                // If connect throws, the catch skips this line, so no lookup is queued for that
                // tag.
                mHandler.sendEmptyMessage(1);
                mfc.close();
            } catch (Exception e) {
                Log.e("gg", "ERROR:" + e.getMessage());
            }
        }
    }

    private String bytesToHexString(byte[] src) {
        String hexString = null;
        if (src != null && src.length > 0) {
            hexString = "";
            char[] buffer = new char[2];
            for (int i = 0; i < src.length; i++) {
                // The byte is sign-extended before the shift, but the 0x0F mask keeps only the
                // high nibble. For 0xA1 this gives 'a', and the next line gives '1'.
                buffer[0] = Character.forDigit((src[i] >>> 4) & 0x0F, 16);
                buffer[1] = Character.forDigit(src[i] & 0x0F, 16);
                System.out.println(buffer);
                hexString += (new String(buffer));
            }
        }
        // Null when the input is null or empty.
        return hexString;
    }

    // 滑动监听
    ListViewSwipeGesture.TouchCallbacks swipeListener = new ListViewSwipeGesture.TouchCallbacks() {
        @Override
        public void OnClickListView(int ListViewPossition) {

        }

        @Override
        public void HalfSwipeListView(int ListViewPossition) {
            try {
                // Matches number, chip and flag, but not order_number.
                dbManager.delete(BottleInfoBean.class, WhereBuilder.b("number", "=", data.get(ListViewPossition).getNumber()).and("xinpian", "=", data.get(ListViewPossition).getXinpian()).and("flag", "=", Constants.ZHONG_TO_WEI_ZP));
            } catch (DbException e) {
                e.printStackTrace();
            }
            // Removed from the list even when the database delete failed.
            data.remove(ListViewPossition);
            bottleAdapter.setList(data);
        }

        @Override
        public void FullSwipeListView(int ListViewPossition) {

        }

        @Override
        public void onDismiss(ListView listView, int[] reverseSortedPositions) {

        }

        @Override
        public void LoadDataForScroll(int Amount) {

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables Next, which is disabled when it opens the submit screen, once this screen is
        // shown again.
        btn_next.setEnabled(true);
        btn_next.setClickable(true);
        ListViewSwipeGesture touchListener = new ListViewSwipeGesture(mListView, swipeListener, this);
        touchListener.SwipeType = ListViewSwipeGesture.Double;
        mListView.setOnTouchListener(touchListener);


        // SINGLE_TOP sends tag intents to onNewIntent of this instance instead of starting a new
        // one.
        PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        try {
            ndef.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new RuntimeException("fail", e);
        }
        IntentFilter[] mFilters = new IntentFilter[]{ndef,};
        // Together with the filter above, this limits foreground dispatch to NfcA tags.
        String[][] mTechLists = new String[][]{new String[]{NfcA.class.getName()}};
        // On a device without NFC this is null; then only typed stamp numbers can be added.
        if (mAdapter != null) {
            mAdapter.enableForegroundDispatch(this, mPendingIntent, mFilters, mTechLists);
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            for (BottleInfoBean i : data) {
                // The check ignores case and compares against both the stamp number and the chip,
                // so either kind of input finds an entry added by the other.
                if (i.getNumber().toUpperCase().equals(ChipNum.toUpperCase()) || i.getXinpian().toUpperCase().equals(ChipNum.toUpperCase())) {
                    showToast("该钢瓶已添加，请选择其他钢瓶");
                    return;
                }
            }
            // A scan that arrives while a lookup is running is dropped without a message.
            if (isInterEnd) {
                isInterEnd = false;
                getBottleInfoForNumber(ChipNum);
            }
        }
    };

    public boolean isDoubleDwons() {
        // lastClick moves only when a click is accepted. Example: clicks at 0, 1000 and 1600 ms
        // accept the first, reject the second, and accept the third (1600 − 0 > 1500).
        if (System.currentTimeMillis() - lastClick <= 1500) {
            return true;
        } else {
            lastClick = System.currentTimeMillis();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (!isDoubleDwons()) {
            switch (v.getId()) {
                case R.id.act_bottle_scans_button_next:
                    if (data.size() == 0) {
                        showToast("还未添加钢瓶");
                    } else {
                        // Disabled so a second tap cannot open the submit screen twice.
                        btn_next.setEnabled(false);
                        btn_next.setClickable(false);
                        // 重瓶的下一步
                        Intent intent = new Intent(this, BottleScanSubmitActivity.class);
                        intent.putExtra("shopName", shopName);
                        intent.putExtra("to_shop_id", to_shop_id);
                        intent.putExtra("flag", Constants.ZHONG_TO_WEI);
                        startActivity(intent);
                    }
                    break;
                case R.id.include_bottle_button_Num:
                    // A typed stamp number follows the same handler path as a scanned chip.
                    ChipNum = et_inputNum.getText().toString().trim();
                    if (TextUtils.isEmpty(ChipNum)) {
                        showToast("钢印号不能为空");
                    } else {
                        mHandler.sendEmptyMessage(1);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //根据钢印号 获取瓶子信息
    private void getBottleInfoForNumber(String number) {
        GetBottleInfoForNumberRequest request = new GetBottleInfoForNumberRequest();
        request.setNumber(number);
        // Shop id, token and user id come from stored preferences.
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
                    // A cylinder is added only when the reply succeeds, has a result, and is_open
                    // is "1". A successful reply without a result shows nothing.
                    if (response.isSuccess()) {
                        if (response.getResultInfo() != null) {
                            if (response.getResultInfo().getIs_open().equals("1")) {
                                BottleInfoBean bean = response.getResultInfo();
                                bean.setFlag(Constants.ZHONG_TO_WEI_ZP);
                                bean.setOrder_number("14");
                                // mHandler compared only ChipNum, so the returned cylinder may
                                // repeat a listed number under another chip; remveData below
                                // removes such a repeat.
                                data.add(0, bean);
                                try {
                                    dbManager.saveOrUpdate(bean);
                                } catch (DbException e) {
                                    Log.i("gg", "创建失败" + e.toString());
                                }
                                remveData(data);
                            } else {
                                showToast("钢瓶状态不正确");
                            }
                        }
                    } else {
                        // On failure, resultInfo holds a message string, not a bean.
                        JSONObject jsonObject = new JSONObject(content);
                        showToast("" + jsonObject.getString("resultInfo"));
                    }
                } catch (Exception e) {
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
                isInterEnd = true;
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Also reset here, so the next scan is allowed after a successful reply.
                isInterEnd = true;
            }
        });
    }


}

/*
 * Builds a list of bottles to move to a chosen branch shop, then hands the shop on to the next
 * screen. On start it loads the shop list from the server and restores earlier scans from the
 * local database, filtered by Constants.ZHONG_TO_WEI_KP and order number "14". A bottle number
 * comes from an NFC tag UID or the edit text. It passes through mHandler, which checks the shop
 * choice and duplicates, then getBottleInfoForNumber, which looks it up on the server, stores it
 * and refreshes the deduplicated list. Rows can be removed by a half swipe, and the screen
 * finishes when the "jd_submit" EventBus string arrives.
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
import com.bj.ruiqi.icpos.http.net.GasOrderRequest;
import com.bj.ruiqi.icpos.http.net.GetBottleInfoForNumberRequest;
import com.bj.ruiqi.icpos.http.net.RequestSecondShopResponse;
import com.bj.ruiqi.icpos.utils.ListViewSwipeGesture;
import com.bj.ruiqi.icpos.utils.MyPerference;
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

@SuppressLint("DefaultLocale")
public class ZhongToWeiBottleScanKpActivity extends HFBaseActivity implements View.OnClickListener {
    private NfcAdapter mAdapter;
    private TextView tv_btnNum;
    private MyListView2 mListView;
    private BottleScanAdapter bottleAdapter;
    private TextView btn_next;
    /**
     * Static handle to the live instance; onDestroy clears it only if it still points here, so an
     * older instance being destroyed does not wipe a newer one.
     */
    public static ZhongToWeiBottleScanKpActivity zhongToWeiBottleScanKpActivity = null;
    //输入框芯片号
    private EditText et_inputNum;
    TextView textView_text1;
    TextView textView_text2;
    LinearLayout layout_select;

    @Override
    public int layoutResID() {
        return R.layout.act_bottle_scans;
    }

    /**
     * Latest number to look up, either an uppercase hex tag UID or the trimmed edit text; it is
     * written just before message 1 is sent, and the handler reads it.
     */
    private String ChipNum = null;

    private DbManager dbManager = null;
    /**
     * Shop chosen in the picker; it stays null until onActivityResult fills it, and both the scan
     * handler and the next button refuse to go on while it is null.
     */
    private RequestSecondShopResponse.RequestSecondShopProduct product = null;

    @Override
    public void initView() {
        zhongToWeiBottleScanKpActivity = this;
        mAdapter = NfcAdapter.getDefaultAdapter(this);
        dbManager = x.getDb(App.getInstance().getDaoConfig());
        // Handles the launching intent as if it were a new one; a tag read here still reaches the
        // handler, but product is null at this point, so only the "select shop" toast appears.
        onNewIntent(getIntent());


        layout_select = (LinearLayout) findViewById(R.id.include_select_shop_layout);
        textView_text1 = (TextView) findViewById(R.id.include_select_shop_layout_text1);
        textView_text2 = (TextView) findViewById(R.id.include_select_shop_layout_text2);
        layout_select.setVisibility(View.VISIBLE);
        textView_text1.setText("选择配送门店：");
        textView_text2.setText("");

        et_inputNum = (EditText) findViewById(R.id.include_bottle_edittext_Num);
        tv_btnNum = (TextView) findViewById(R.id.include_bottle_button_Num);
        mListView = (MyListView2) findViewById(R.id.act_bottle_scans_listview);
        bottleAdapter = new BottleScanAdapter(context);
        mListView.setAdapter(bottleAdapter);
        btn_next = (TextView) findViewById(R.id.act_bottle_scans_button_next);

        layout_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shop_Data is never null, so the picker always opens, possibly with an empty list
                // if getListData has not answered yet.
                if (shop_Data != null){
                    Intent intent = new Intent(ZhongToWeiBottleScanKpActivity.this, SelectPopupWindow.class);
                    intent.putExtra("activity_flag",1);
                    intent.putExtra("OrderInfo",shop_Data);
                    // Request code 1 is matched by case 1 in onActivityResult.
                    startActivityForResult(intent,1);
                }
            }
        });

        // Registered before the data loads; onDestroy unregisters.
        EventBus.getDefault().register(this);
        getData();
        getListData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so cancelling the picker keeps any earlier shop choice.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case 1: //选择门店返回
                {
                    // The picker sends the chosen shop back under the same "OrderInfo" key that
                    // carried the list out.
                    product = (RequestSecondShopResponse.RequestSecondShopProduct) data.getSerializableExtra("OrderInfo");
                    textView_text2.setText(""+product.getShop_name());
                }
                break;
                default:
                    break;
            }
        }
    }


    //去重
    private void remveData(List<BottleInfoBean> data) {
        for (int i = 0; i < data.size() - 1; i++) {
            for (int j = data.size() - 1; j > i; j--) {
                if (data.get(j).getNumber().equals(data.get(i).getNumber())) {
                    try {
                        dbManager.delete(BottleInfoBean.class, WhereBuilder.b("number", "=", data.get(j).getNumber()).and("xinpian", "=", data.get(j).getXinpian())
                                .and("flag", "=", Constants.ZHONG_TO_WEI_KP).and("order_number", "=", "14"));
                        if (TextUtils.equals(data.get(j).getXinpian(), data.get(i).getXinpian())) {
                            dbManager.saveOrUpdate(data.get(i));
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    // The in-memory copy is removed even if the database call threw.
                    data.remove(j);
                }
            }
        }
        bottleAdapter.setList(data);
    }

    /**
     * List shared by the handler, remveData, swipe delete and the network callback; swipe delete
     * indexes into it with the list position, so its order must match the adapter's.
     */
    private List<BottleInfoBean> data = new ArrayList<>();

    //读取数据库已有数据
    private void getData() {
        try {
            // findAll can return null when no rows match, which the next check covers.
            data = dbManager.selector(BottleInfoBean.class).where("flag", "=", Constants.ZHONG_TO_WEI_KP).and("order_number", "=", "14").findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (data == null) {
            data = new ArrayList<>();
        } else {
            // Reversed so the stored order is flipped, matching how new lookups are inserted at
            // index 0.
            Collections.reverse(data);
        }
        remveData(data);
        tv_btnNum.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        initNavigationBar("子门店扫瓶-空瓶");

    }

    @Subscribe
    public void onEvent(String event) {
        // Any other string event is ignored.
        if (event.equals("jd_submit")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (zhongToWeiBottleScanKpActivity == this) {
            zhongToWeiBottleScanKpActivity = null;
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // isDoubleDwons shares lastClick with button clicks, so a tag read within 1.5 s of the
        // last accepted tag or tap is dropped.
        if (!isDoubleDwons()) {
            String action = intent.getAction();
            if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
                Tag tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                NfcA mfc = null;
                try {
                    mfc = NfcA.get(tagFromIntent);
                    mfc.connect();
                    // Example: UID bytes {0x04, 0xA1} give "04a1", stored as "04A1".
                    ChipNum = ("" + bytesToHexString(tagFromIntent.getId())).toUpperCase();
                    // Only posts to the handler; the duplicate check and lookup run later on the
                    // main thread.
                    mHandler.sendEmptyMessage(1);
                    mfc.close();
                } catch (Exception e) {
                    Log.e("gg", "ERROR:" + e.getMessage());
                }
            }
        }
    }

    /**
     * Turns each byte into two lowercase hex digits, high nibble first; returns null for a null or
     * empty array. For byte 0xA1 (int -95) the sign-extended value shifted by 4 and masked gives
     * 0xA, and the low nibble gives 1, so "a1".
     */
    private String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        if (src == null || src.length <= 0) {
            return null;
        }
        char[] buffer = new char[2];
        for (int i = 0; i < src.length; i++) {
            buffer[0] = Character.forDigit((src[i] >>> 4) & 0x0F, 16);
            buffer[1] = Character.forDigit(src[i] & 0x0F, 16);
            System.out.println(buffer);
            stringBuilder.append(buffer);
        }
        return stringBuilder.toString();
    }

    /**
     * Guards against overlapping lookups: cleared before a request and set back in onFailure and
     * onFinish; while it is false, further scans are dropped silently.
     */
    private boolean isInterEnd = true;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (product != null)
            {
                for (BottleInfoBean i : data) {
                    // Matches against both number and xinpian, ignoring case, so a tag UID or a
                    // typed number already in the list is rejected.
                    if (i.getNumber().toUpperCase().equals(ChipNum.toUpperCase()) || i.getXinpian().toUpperCase().equals(ChipNum.toUpperCase())) {
                        showToast("该钢瓶已添加，请选择其他钢瓶");
                        return;
                    }
                }
                if (isInterEnd) {
                    isInterEnd = false;
                    getBottleInfoForNumber(ChipNum);
                }
            }else {
                showToast("请选择子门店");
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The next button is disabled on click and turned back on here, so it works again after
        // returning from the next screen.
        btn_next.setEnabled(true);
        btn_next.setClickable(true);
        // The swipe listener is rebuilt on every resume.
        ListViewSwipeGesture touchListener = new ListViewSwipeGesture(mListView, swipeListener, this);
        touchListener.SwipeType = ListViewSwipeGesture.Double;
        mListView.setOnTouchListener(touchListener);
        // SINGLE_TOP sends tag intents to onNewIntent of this running instance instead of starting
        // a new one.
        PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        try {
            ndef.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new RuntimeException("fail", e);
        }
        IntentFilter[] mFilters = new IntentFilter[]{ndef};
        // Only tags exposing NfcA are dispatched, which matches the NfcA.get call in onNewIntent.
        String[][] mTechLists = new String[][]{new String[]{NfcA.class.getName()}};
        if (mAdapter != null) {
            mAdapter.enableForegroundDispatch(this, mPendingIntent, mFilters, mTechLists);
        }
    }

    ListViewSwipeGesture.TouchCallbacks swipeListener = new ListViewSwipeGesture.TouchCallbacks() {
        @Override
        public void FullSwipeListView(int position) {
            // A full swipe only logs; nothing is removed.
            Log.i("gg", "删除1=" + position);
        }

        @Override
        public void HalfSwipeListView(int position) {
            try {
                // Deletes by the same number, xinpian, flag and order "14" key that remveData
                // uses, then drops the row from the list.
                dbManager.delete(BottleInfoBean.class, WhereBuilder.b("number", "=", data.get(position).getNumber())
                        .and("flag", "=", Constants.ZHONG_TO_WEI_KP)
                        .and("xinpian", "=", data.get(position).getXinpian())
                        .and("order_number", "=", "14"));
            } catch (DbException e) {
                e.printStackTrace();
            }
            data.remove(position);
            Log.i("gg", "删除2=" + position);
            bottleAdapter.setList(data);
        }

        @Override
        public void onDismiss(ListView listView, int[] reverseSortedPositions) {

        }

        @Override
        public void OnClickListView(int position) {

        }

        @Override
        public void LoadDataForScroll(int count) {

        }
    };


    private long lastClick = 0;

    /**
     * Returns true within 1500 ms of the last accepted call; lastClick moves only on accepted
     * calls, so repeated taps do not extend the window. Example: accepted at t=0, rejected at
     * 1000, accepted at 1600.
     */
    public boolean isDoubleDwons() {
        if (System.currentTimeMillis() - lastClick <= 1500) {
            return true;
        }
        lastClick = System.currentTimeMillis();
        return false;
    }

    @Override
    public void onClick(View v) {
        if (!isDoubleDwons()) {
            switch (v.getId()) {
                case R.id.act_bottle_scans_button_next: {
                    if (product == null){
                        showToast("请选择子门店");
                        return;
                    }
                    // Disabled so a second tap cannot launch the next screen twice before onResume
                    // turns it back on.
                    btn_next.setEnabled(false);
                    btn_next.setClickable(false);
                    Intent intent = new Intent(this, ZhongToWeibottleScanZPActivity.class);
                    intent.putExtra("shopName",product.getShop_name());
                    // The next screen gets the chosen shop's name and id.
                    intent.putExtra("to_shop_id",product.getShop_id());
                    startActivity(intent);

                }
                break;
                case R.id.include_bottle_button_Num: {
                    // Manual entry takes the same handler path as a tag, so it gets the same shop
                    // and duplicate checks; the text is sent to the server as typed, because
                    // uppercasing happens only in the comparison.
                    ChipNum = et_inputNum.getText().toString().trim();
                    if (TextUtils.isEmpty(ChipNum)) {
                        showToast("钢印号不能为空");
                        return;
                    }
                    mHandler.sendEmptyMessage(1);
                }
                break;
                default: {

                }
                break;
            }
        }
    }

    //按钢印号查询钢瓶信息
    private void getBottleInfoForNumber(String number) {
        GetBottleInfoForNumberRequest request = new GetBottleInfoForNumberRequest();
        request.setNumber(number);
        // The lookup is scoped to the selected shop, so product must be non-null, which the
        // handler ensures before calling.
        request.setShop_id(product.getShop_id());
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
                            BottleInfoBean bean = response.getResultInfo();
                            // Tagging with the flag and order "14" lets getData and the delete
                            // calls find this row later.
                            bean.setFlag(Constants.ZHONG_TO_WEI_KP);
                            bean.setOrder_number("14");
                            // contains relies on BottleInfoBean.equals; remveData afterwards still
                            // removes any entry with the same number.
                            if (!data.contains(bean)) {
                                data.add(0, bean);
                            }
                            try {
                                dbManager.saveOrUpdate(bean);
                            } catch (DbException e) {
                                Log.i("gg", "创建失败" + e.toString());
                            }
                            remveData(data);
                        }
                    } else {
                        // On a business failure the server's resultInfo text is shown as the
                        // message.
                        JSONObject jsonObject = new JSONObject(content);
                        showToast("" + jsonObject.getString("resultInfo"));
                    }
                } catch (Exception e) {
                    try {
                        // Any parse or processing error falls back to showing resultInfo; if the
                        // body has no such key, nothing is shown.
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
                // onFinish runs after both success and failure, so the next scan is allowed once
                // the lookup ends.
                isInterEnd = true;
            }
        });
    }

    Gson gson;
    /**
     * Starts empty and is replaced only by a non-null product list from the server.
     */
    private ArrayList<RequestSecondShopResponse.RequestSecondShopProduct> shop_Data = new ArrayList<>();
    //获取门店数据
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
                try {
                    RequestSecondShopResponse response = gson.fromJson(content, RequestSecondShopResponse.class);
                    if (response.isSuccess()) {
                        if (response != null && response.getResultInfo() != null && response.getResultInfo().getProduct() != null) {
                            shop_Data = response.getResultInfo().getProduct();
                        }
                    }
                } catch (Exception e) {
                    // On a parse error the picker keeps whatever list it had before.
                    e.printStackTrace();
                    showToast("获取门店数据失败");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}

/*
 * Lets the operator collect a customer's empty gas bottles during settlement, by NFC tag or by a
 * typed steel-stamp number, before moving on to the submit or residual-gas screens. onResume
 * fetches the bottle list for the order's kid from the server and enables NFC foreground dispatch.
 * onNewIntent and the manual button both put the id in ChipNum and post to mHandler, which checks
 * the id against that list and the allowed bottle types, then adds matches to data. The next
 * button checks per-type counts against the order's bottle lines, or for kehu type "3" against the
 * zp bottle counts that initZPdata reads from the local database. It then asks whether residual
 * gas remains and starts the matching screen, passing on the order, balance, accessory and zp
 * extras received in the intent.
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
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.SettlementBottleScanKPAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.BottleInfoBean;
import com.bj.ruiqi.icpos.bean.GasOrderInfoBean;
import com.bj.ruiqi.icpos.bean.GasOrderInfoBottleData;
import com.bj.ruiqi.icpos.bean.UserBottleBean;
import com.bj.ruiqi.icpos.common.App;
import com.bj.ruiqi.icpos.common.Constants;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.BottleScanResponse;
import com.bj.ruiqi.icpos.http.net.GasYuqiResponse;
import com.bj.ruiqi.icpos.http.net.UserBottleRequest;
import com.bj.ruiqi.icpos.http.net.UserBottleResponse;
import com.bj.ruiqi.icpos.utils.ListViewSwipeGesture;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.AlertDialog;
import com.bj.ruiqi.icpos.view.MyListView2;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

@SuppressLint("DefaultLocale")
public class SettlementBottleScanKPActivity extends HFBaseActivity implements
        View.OnClickListener {
    /**
     * Static handle to the live instance, set in initView and cleared in onDestroy only while it
     * still points at this instance, so destroying an older instance does not wipe a newer one's
     * reference.
     */
    public static SettlementBottleScanKPActivity bottleScanActivity = null;
    private EditText et_inputNum;
    private TextView tv_btnNum;
    private MyListView2 mListView;
    private SettlementBottleScanKPAdapter bottleAdapter;
    private TextView btn_next;

    /**
     * Time of the last accepted click for isDoubleDwons; it starts at 0, so the first call is
     * never treated as a repeat.
     */
    private long lastClick = 0;
    private long lastClick2 = 0;
    /**
     * Bottles scanned so far, newest first. This is the list given to the adapter, edited in place
     * by mHandler and by swipe removal, and its numbers become numberJson.
     */
    private List<UserBottleBean> data = new ArrayList<>();

    private List<Map<String, String>> blanceDatas = new ArrayList<>();
    List<GasOrderInfoBottleData> pj_data = null;  //配件信息
    private String zp_json;  //赠品信息
    private GasOrderInfoBean mOrderInfo;
    /**
     * Last scanned tag id or typed number; mHandler reads this field when it handles the message,
     * so it must be set before the message is sent.
     */
    private String ChipNum;
    /**
     * Zp bottles for this order from the local database; after initZPdata it holds one entry per
     * type, and for kehu type "3" its types are the only ones a scan may add.
     */
    private List<BottleInfoBean> bottle_zp = new ArrayList<>();  //赠送钢瓶信息


    ListViewSwipeGesture.TouchCallbacks swipeListener = new ListViewSwipeGesture.TouchCallbacks() {
        @Override
        public void OnClickListView(int index) {
        }

        @Override
        public void LoadDataForScroll(int lastItem) {
        }

        @Override
        public void HalfSwipeListView(int position) {
            // The position indexes data directly because data is the list handed to the adapter.
            data.remove(position);
            bottleAdapter.setList(data);
            //更新数据
        }

        @Override
        public void FullSwipeListView(int position) {
        }

        @Override
        public void onDismiss(ListView listView,
                              int[] reverseSortedPositions) {

        }
    };

    private NfcAdapter mAdapter;

    /**
     * Scans from NFC intents are handled only while this is true.
     */
    private boolean isInterEnd = true;

    private BottleScanResponse response = null;

    /**
     * Validates the id in ChipNum; the message's what value is never read, so NFC and manual entry
     * share one path.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Rejects an id already in data, comparing case-insensitively against both the number
            // and the xinpian field.
            for (UserBottleBean temp : data) {
                if (temp.getNumber().toUpperCase()
                        .equals(ChipNum.toUpperCase()) || temp.getXinpian().toUpperCase()
                        .equals(ChipNum.toUpperCase())) {   //如果该数据列表里面有这个芯片,提示该数据列表里面有,请重新添加其他数据
                    showToast("该钢瓶已添加，请选择其他钢瓶");
                    return;
                }
            }
            // ishave collects the types this order may take back: the goods_kind of each order
            // line with goods_type "1", or for kehu type "3" the type of each zp bottle.
            boolean ishavaNumber = false;
            List<String> ishave = new ArrayList<>();
            if (!mOrderInfo.getKehu_type().equals("3")) {
                for (GasOrderInfoBottleData temp : mOrderInfo.getData()) {
                    if (temp.getGoods_type().equals("1"))   //判断订单因该提取的钢瓶规格
                        ishave.add(temp.getGoods_kind());
                }
            } else {
                for (BottleInfoBean bottleInfoBean : bottle_zp) {
                    ishave.add(bottleInfoBean.getType());
                }
            }
            // An entry matches by number or by chip id, and every match is inserted at the front.
            // The first match whose type is not allowed shows a toast and returns without calling
            // remveData. Any matches already inserted by then are taken out of data again.
            for (UserBottleBean temp : userBottleList) {
                if (temp.getNumber().toUpperCase()
                        .equals(ChipNum.toUpperCase()) || temp.getXinpian().toUpperCase()
                        .equals(ChipNum.toUpperCase())) {   //钢印号或芯片号与扫描结果一致
                    if (ishave.contains(temp.getType())) {
                        ishavaNumber = true;
                        data.add(0, temp);
                    } else {
                        Log.i("gg", ishave.toString() + "," + temp.getType());
                        for (Iterator<UserBottleBean> it = data.iterator(); it.hasNext(); ) {
                            UserBottleBean added = it.next();
                            if (added.getNumber().toUpperCase().equals(ChipNum.toUpperCase())
                                    || added.getXinpian().toUpperCase().equals(ChipNum.toUpperCase()))
                                it.remove();
                        }
                        showToast("无此规格钢瓶");
                        return;
                    }
                }
            }
            // Also reached while userBottleList is still empty because the server reply has not
            // arrived, so every scan is rejected until it loads.
            if (!ishavaNumber) {
                showToast("钢瓶不属于此用户");
                return;
            }
            // Drops at most one entry whose number repeats, which covers one scan matching several
            // list entries with the same number.
            remveData(data);
            bottleAdapter.setList(data);
        }
    };
    /**
     * Passed on unchanged to the next screens; defaults to 0 when the extra is missing.
     */
    private float money_Yinfu = 0;
    private DbManager dbManager = null;
    /**
     * One map per zp bottle type with keys type, price, type_name and num, built by initZPdata and
     * read by the next button for kehu type "3".
     */
    List<Map<String, String>> data_zp = new ArrayList<>();  //检测数据是否符合的集合

    @Override
    public int layoutResID() {
        return R.layout.act_bottle_scans;
    }

    @Override
    public void initView() {
        bottleScanActivity = this;
        // mOrderInfo is used later without a null check, in scans, initZPdata and getUserBottle.
        mOrderInfo = (GasOrderInfoBean) getIntent().getSerializableExtra("OrderInfo");
        pj_data = (List<GasOrderInfoBottleData>) getIntent().getSerializableExtra("pj_data");
        zp_json = getIntent().getStringExtra("zp_json");
        blanceDatas = (List<Map<String, String>>) getIntent().getSerializableExtra("blance_data");
        money_Yinfu = getIntent().getFloatExtra("money_Yinfu", 0);
        Log.i("gg", "yinguf=" + money_Yinfu);
        // Null on devices without NFC; onResume then skips foreground dispatch.
        mAdapter = NfcAdapter.getDefaultAdapter(this);
        // Handles a tag that launched this activity the same way as one delivered later; any other
        // action, including none, is ignored.
        onNewIntent(getIntent());

        et_inputNum = (EditText) findViewById(R.id.include_bottle_edittext_Num);
        tv_btnNum = (TextView) findViewById(R.id.include_bottle_button_Num);
        mListView = (MyListView2) findViewById(R.id.act_bottle_scans_listview);
        bottleAdapter = new SettlementBottleScanKPAdapter(context);
        mListView.setAdapter(bottleAdapter);
        btn_next = (TextView) findViewById(R.id.act_bottle_scans_button_next);
        tv_btnNum.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        initNavigationBar("扫空瓶");
        getData();

        // The zp counts built here are read only when scans are handled or next is tapped.
        initZPdata();
    }

    private void initZPdata() {
        dbManager = x.getDb(App.getInstance().getDaoConfig());
        try {
            // Selects the zp-flagged rows for this order number; on a database error the list
            // keeps its initial empty value.
            bottle_zp = dbManager.selector(BottleInfoBean.class).where("flag", "=", Constants.SETTLEMENT_ZP)
                    .and("order_number", "=", mOrderInfo.getOrder_sn()).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (bottle_zp == null)
            bottle_zp = new ArrayList<BottleInfoBean>();

        // Groups by type and counts in one pass, scanning j downward so removals don't shift
        // indexes still to be visited. Example: types [A, B, A, A] give i=0 counting j=3 and j=2
        // (num 3) and leaving [A, B], then i=1 gives B with num 1.
        for (int i = 0; i < bottle_zp.size(); i++) {
            Map<String, String> map = new HashMap<>();
            map.put("type", bottle_zp.get(i).getType());
            map.put("price", bottle_zp.get(i).getPrice());
            map.put("type_name", bottle_zp.get(i).getType_name());

            int num = 1;
            for (int j = bottle_zp.size() - 1; j > i; j--) {
                if (bottle_zp.get(i).getType().equals(bottle_zp.get(j).getType())) {
                    num++;  //统计同规格钢瓶的数量
                    bottle_zp.remove(j);//去掉重复规格的数据
                }
            }
            // price and type_name come from the first row of each type.
            map.put("num", "" + num);
            data_zp.add(map);
        }
    }

    private void getData() {
        ListViewSwipeGesture touchListener = new ListViewSwipeGesture(
                mListView, swipeListener, this);
        // Uses the Double swipe type; the callbacks it triggers are in swipeListener.
        touchListener.SwipeType = ListViewSwipeGesture.Double;
        mListView.setOnTouchListener(touchListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action) && isInterEnd) {
            Tag tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            try {
                // Any failure here, including a tag without NfcA, is only logged, and the scan is
                // dropped without a message.
                NfcA mfc = NfcA.get(tagFromIntent);
                mfc.connect();
                // The id is read from the Tag as lowercase hex and then uppercased; a null result
                // from bytesToHexString would become the text "NULL".
                ChipNum = ("" + bytesToHexString(tagFromIntent.getId()))
                        .toUpperCase();
                mHandler.sendEmptyMessage(1);
                mfc.close();
            } catch (Exception e) {
                Log.e("gg", "ERROR:" + e.getMessage());
            }
        }
    }

    // 字节转16进制字符串
    private String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        // Null or empty input returns null, not an empty string.
        if (src == null || src.length <= 0) {
            return null;
        }
        char[] buffer = new char[2];
        for (int i = 0; i < src.length; i++) {
            // The byte is widened to a sign-extended int, so the mask is needed after the shift.
            // Example: byte 0xAF is -81, becomes 0xFFFFFFAF, and >>> 4 gives 0x0FFFFFFA, masked to
            // 0xA ('a'); the low nibble gives 'f', so the pair is "af".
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
        // Reloads the bottle list on every resume, replacing userBottleList once a successful
        // reply arrives.
        getUserBottle();
        // Re-enabled here on returning from a later screen.
        btn_next.setEnabled(true);
        btn_next.setClickable(true);
        // Tags are routed back to this activity with SINGLE_TOP, so an instance already on top
        // receives them in onNewIntent instead of a new one being created.
        PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass())
                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        // Matches tech-discovered intents of any MIME type for tags that expose NfcA.
        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        try {
            ndef.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new RuntimeException("fail", e);
        }
        IntentFilter[] mFilters = new IntentFilter[]{ndef,};
        String[][] mTechLists = new String[][]{new String[]{NfcA.class
                .getName(),}};
        if (mAdapter != null) {
            mAdapter.enableForegroundDispatch(this, mPendingIntent, mFilters,
                    mTechLists);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_bottle_button_Num:
                // Typed numbers are not uppercased here; mHandler compares case-insensitively.
                ChipNum = et_inputNum.getText().toString().trim();
                if (TextUtils.isEmpty(ChipNum)) {
                    showToast("钢印号不能为空");
                    return;
                }
                mHandler.sendEmptyMessage(1);
                break;
            case R.id.act_bottle_scans_button_next:
                // With no bottles scanned, the count checks and the residual-gas question are
                // skipped.
                if (data == null || data.size() == 0) {
                    //无回收钢瓶，直接进入结算
                    Intent intent = new Intent(SettlementBottleScanKPActivity.this, SettlementSubmitActicity.class);
                    intent.putExtra("OrderInfo", mOrderInfo);
                    intent.putExtra("money_Yinfu", money_Yinfu);
                    intent.putExtra("zp_json", zp_json);
                    intent.putExtra("blance_data", (Serializable) blanceDatas);
                    if (pj_data != null && pj_data.size() > 0)
                        intent.putExtra("pj_data", (Serializable) pj_data);
                    startActivity(intent);
                    return;
                }
                // kehu type "3" checks counts against data_zp; other types check against the
                // order's bottle lines further down.
                if (mOrderInfo.getKehu_type().equals("3")) {  //用户类型为3,计算钢瓶扫码规格和数量是否符合
                    // Only too many bottles of a type fails; fewer is accepted. Example: data_zp
                    // has type A with num "2" and data holds three A bottles, so 2 < 3 and next is
                    // refused.
                    for (Map<String, String> bottleInfoBean : data_zp) {  //对比data与data_zp的钢瓶规格的数量
                        int num = 0;
                        for (UserBottleBean bottleInfoBean2 : data) {
                            if (bottleInfoBean.get("type").equals(bottleInfoBean2.getType())) {
                                num++;
                            }
                        }
                        if (Integer.parseInt("" + bottleInfoBean.get("num")) < num) {  //if 订单的数量<data循环后num,因该不符合赠送订单
                            showToast("钢瓶规格或数量不符");
                            return;
                        }
                    }

                    // numberJson becomes a JSON array of the scanned bottle numbers, sent on to
                    // the residual-gas screen or request.
                    List<String> numberdata = new ArrayList<>();
                    if (data != null && data.size() > 0) {
                        for (UserBottleBean temp : data) {
                            numberdata.add(temp.getNumber());
                        }
                    }
                    Gson gson = new Gson();
                    numberJson = gson.toJson(numberdata);

                    new AlertDialog(this).builder().setMsg("是否有余气?")
                            .setPositiveButton("是", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(SettlementBottleScanKPActivity.this, SettleYqCqActivity.class);
                                    intent.putExtra("OrderInfo", mOrderInfo);
                                    intent.putExtra("money_Yinfu", money_Yinfu);
                                    intent.putExtra("blance_data", (Serializable) blanceDatas);
                                    intent.putExtra("numberJson", numberJson);
                                    intent.putExtra("zp_json", zp_json);
                                    if (pj_data != null && pj_data.size() > 0)
                                        intent.putExtra("pj_data", (Serializable) pj_data);
                                    startActivity(intent);
                                }
                            }).setNegativeButton("否", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Requests the amount converted to deposit; SettlementSubmitActicity
                            // is started only after that request succeeds.
                            if (data != null && data.size() > 0) {
                                getUserBottleYqMoney(); //获取余气转为押金的金额
                            } else {
                                Intent intent = new Intent(SettlementBottleScanKPActivity.this, SettlementSubmitActicity.class);
                                intent.putExtra("OrderInfo", mOrderInfo);
                                intent.putExtra("money_Yinfu", money_Yinfu);
                                intent.putExtra("blance_data", (Serializable) blanceDatas);
                                intent.putExtra("zp_json", zp_json);
                                if (pj_data != null && pj_data.size() > 0)
                                    intent.putExtra("pj_data", (Serializable) pj_data);
                                startActivity(intent);
                            }

                        }
                    }).show();
                    return;
                }
                // Same check as for kehu type "3", but the limit is the goods_num of each order
                // line with goods_type "1", matched to scanned types by goods_kind.
                for (GasOrderInfoBottleData temp : mOrderInfo.getData()) {
                    if (temp.getGoods_type().equals("1")) {
                        int num = 0;
                        for (UserBottleBean temp2 : data) {
                            if (temp.getGoods_kind().equals(temp2.getType())) {
                                num++;
                            }
                        }
                        if (Integer.parseInt("" + temp.getGoods_num()) < num) {
                            showToast("钢瓶规格或数量不符");
                            return;
                        }
                    }
                }

                List<String> numberdata = new ArrayList<>();
                if (data != null && data.size() > 0) {
                    for (UserBottleBean temp : data) {
                        numberdata.add(temp.getNumber());
                    }
                }
                Gson gson = new Gson();
                numberJson = gson.toJson(numberdata);

                new AlertDialog(this).builder().setMsg("是否有余气?")
                        .setPositiveButton("是", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Unlike the kehu type "3" branch, this starts
                                // SettlementYuqiActivity.
                                Intent intent = new Intent(SettlementBottleScanKPActivity.this, SettlementYuqiActivity.class);
                                intent.putExtra("OrderInfo", mOrderInfo);
                                intent.putExtra("money_Yinfu", money_Yinfu);
                                intent.putExtra("blance_data", (Serializable) blanceDatas);
                                intent.putExtra("numberJson", numberJson);
                                if (pj_data != null && pj_data.size() > 0)
                                    intent.putExtra("pj_data", (Serializable) pj_data);
                                startActivity(intent);
                            }
                        }).setNegativeButton("否", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data != null && data.size() > 0) {
                            getUserBottleYqMoney(); //获取余气转为押金的金额
                        } else {
                            Intent intent = new Intent(SettlementBottleScanKPActivity.this, SettlementSubmitActicity.class);
                            intent.putExtra("OrderInfo", mOrderInfo);
                            intent.putExtra("money_Yinfu", money_Yinfu);
                            intent.putExtra("blance_data", (Serializable) blanceDatas);
                            if (pj_data != null && pj_data.size() > 0)
                                intent.putExtra("pj_data", (Serializable) pj_data);
                            startActivity(intent);
                        }

                    }
                }).show();
                break;
        }
    }

    /**
     * Set by the next button before the residual-gas dialog appears, then read by its callbacks
     * and by getUserBottleYqMoney.
     */
    String numberJson = "";
    /**
     * Last parsed residual-gas reply, passed to SettlementSubmitActicity as an extra.
     */
    GasYuqiResponse gasYuqiResponse;

    /**
     * Sends kid, the scanned numbers, token and user id. On success the reply goes to the submit
     * screen, while a parse error or an unsuccessful reply leaves the user on this screen with no
     * message.
     */
    private void getUserBottleYqMoney() {
        final UserBottleRequest request = new UserBottleRequest();
        request.setKid(mOrderInfo.getKid() + "");
        request.setBottle(numberJson + "");
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        APIClient.getUserBottleYqMoney(request, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Gson gson = new Gson();
                try {
                    gasYuqiResponse = gson.fromJson(content, GasYuqiResponse.class);
                } catch (Exception e) {
                    return;
                }
                if (gasYuqiResponse.isSuccess()) {
                    Intent intent = new Intent(SettlementBottleScanKPActivity.this, SettlementSubmitActicity.class);
                    intent.putExtra("OrderInfo", mOrderInfo);
                    intent.putExtra("money_Yinfu", money_Yinfu);
                    intent.putExtra("blance_data", (Serializable) blanceDatas);
                    if (pj_data != null && pj_data.size() > 0)
                        intent.putExtra("pj_data", (Serializable) pj_data);
                    intent.putExtra("gasYuqiResponse", gasYuqiResponse);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Returns true for a click within 1500 ms of the last accepted one, and only accepted clicks
     * update lastClick. Example: clicks at t, t+1000 and t+2000 give false, true, false.
     */
    public boolean isDoubleDwons() {
        if ((System.currentTimeMillis() - lastClick) <= 1500) {
            return true;
        }
        lastClick = System.currentTimeMillis();
        return false;
    }

    /**
     * Same rule with a 5000 ms window and its own timestamp.
     */
    public boolean isDoubleDwons2() {
        if ((System.currentTimeMillis() - lastClick2) <= 5000) {
            return true;
        }
        lastClick2 = System.currentTimeMillis();
        return false;
    }

    /**
     * Compares numbers exactly, unlike the case-insensitive scan check, and returns after the
     * first removal; the result tells whether one was removed. Example: numbers [X, Y, X] remove
     * index 2 and leave [X, Y].
     */
    private boolean remveData(List<UserBottleBean> list) {
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                if (list.get(j).getNumber().equals(list.get(i).getNumber())) {
                    list.remove(j);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Bottles the server lists for this order's kid; a scan is accepted only if it matches one of
     * them.
     */
    private List<UserBottleBean> userBottleList = new ArrayList<UserBottleBean>();   //NFC校验数据集

    private void getUserBottle() {
        UserBottleRequest request = new UserBottleRequest();
        // Only kid is set; no token or user id go with this request.
        request.setKid(mOrderInfo.getKid() + "");
        APIClient.getUserBottle(request, new AsyncHttpResponseHandler() {

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Gson gson = new Gson();
                try {
                    // A parse failure or an unsuccessful reply keeps the previous list.
                    UserBottleResponse userBottleResponse = gson.fromJson(content, UserBottleResponse.class);
                    if (userBottleResponse.isSuccess()) {
                        userBottleList = userBottleResponse.getResultInfo().getKehu_bottle();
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard prevents a second registration; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bottleScanActivity == this)
            bottleScanActivity = null;
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(String str) {
        if (str.equals("settlement_finisi")) {
            Log.i("eventbus", "finisi=2");
            this.finish();
        }
    }  //结算成功时，将界面进行finish();
}

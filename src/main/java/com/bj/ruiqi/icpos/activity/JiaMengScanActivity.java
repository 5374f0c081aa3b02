/*
 * Runs the bottle-scanning screen of a two-step return flow, in one of two modes chosen by the
 * launch intent's "type" extra: JM_FLAG_KP (empty bottles) or JM_FLAG_ZP (full bottles, which also
 * needs a gas type). A bottle code arrives from an NFC tag in onNewIntent, from the manual entry
 * box, or from a scanner screen via onActivityResult. Each path stores the code in ChipNum and
 * posts to mHandler, which rejects codes already in the list and then starts the mode's server
 * lookup. An accepted bottle goes to the front of data, is saved to the local xUtils database
 * under the mode's flag, and is shown through bottleAdapter, so data and the stored rows for that
 * flag stay in step. isInterEnd allows only one lookup at a time, and the next button moves on to
 * a submit screen or to this screen in full-bottle mode.
 */
package com.bj.ruiqi.icpos.activity;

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
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.BottleScanAdapter;
import com.bj.ruiqi.icpos.adapter.OfficeCodeResultInfo;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.BottleInfoBean;
import com.bj.ruiqi.icpos.bean.GasObjectBean;
import com.bj.ruiqi.icpos.common.App;
import com.bj.ruiqi.icpos.common.Constants;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.BottleScanResponse;
import com.bj.ruiqi.icpos.http.net.GetBottleInfoForNumberRequest;
import com.bj.ruiqi.icpos.http.net.OfficeAndGasTypeResponse;
import com.bj.ruiqi.icpos.http.net.ShopPutStorageDetailsResponse;
import com.bj.ruiqi.icpos.http.net.ShopPutSubmitRequest;
import com.bj.ruiqi.icpos.utils.ListViewSwipeGesture;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.StringUtils;
import com.bj.ruiqi.icpos.view.AlertDialog;
import com.bj.ruiqi.icpos.view.MyListView2;
import com.bj.ruiqi.icpos.view.SelectPopupWindow;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 加盟回库界面
 */
public class JiaMengScanActivity extends HFBaseActivity implements OnClickListener {
    /**
     * Holds the most recently initialised instance. It is set in initView and cleared in onDestroy.
     */
    public static JiaMengScanActivity JiaMengScanActivity_2 = null;

    /**
     * NFC adapter of the device, or null when there is none; onResume checks it before enabling
     * foreground dispatch.
     */
    private NfcAdapter mAdapter;

    private EditText et_inputNum;
    private TextView tv_btnNum;
    private MyListView2 mListView;
    private BottleScanAdapter bottleAdapter;
    private TextView btn_next;
    /**
     * Gas type selector row; initView shows it only in full-bottle mode.
     */
    LinearLayout layout_select;
    TextView textView_text1, textView_text2;
    /**
     * Set in initView before anything reads or writes bottle rows.
     */
    private DbManager dbManager = null;
    /**
     * Time of the last manual-entry click accepted by isDoubleDwons.
     */
    private long lastClick = 0;
    /**
     * Time of the last next-button click accepted by isDoubleDwons2.
     */
    private long lastClick2 = 0;
    /**
     * Bottles of the current mode, newest first, in the order the adapter shows them; getData
     * replaces it with the stored rows.
     */
    private List<BottleInfoBean> data = new ArrayList<BottleInfoBean>();

    /**
     * True while no lookup request is in flight. A lookup clears it, and onFailure or onFinish
     * sets it back; onNewIntent also ignores tags while it is false.
     */
    private boolean isInterEnd = true;

    /**
     * Last reply parsed by getIsBottle.
     */
    private BottleScanResponse response = null;
    /**
     * Order number from the launch intent; full-bottle lookups copy it onto each bottle, and the
     * next button forwards it.
     */
    private String order_sn;

    /**
     * Swipe handler for the bottle list; only the half swipe does anything, and it deletes a
     * bottle.
     */
    ListViewSwipeGesture.TouchCallbacks swipeListener = new ListViewSwipeGesture.TouchCallbacks() {

        @Override
        public void FullSwipeListView(int position) {

        }

        // The position indexes data because the adapter is always given data. The stored row is
        // deleted first, matching number, chip id and the current mode's flag, while
        // data.get(position) still refers to the swiped bottle. The list entry is removed after
        // that, even when the database delete failed.
        @Override
        public void HalfSwipeListView(int position) {
            Log.i("gg", "删除=" + position);

            try {
                if (type == Constants.JM_FLAG_KP) {
                    dbManager.delete(BottleInfoBean.class, WhereBuilder.b("number", "=", data.get(position).getNumber()).and("xinpian", "=", data.get(position).getXinpian()).and("flag", "=", Constants.JM_FLAG_KP));
                } else {
                    dbManager.delete(BottleInfoBean.class, WhereBuilder.b("number", "=", data.get(position).getNumber()).and("xinpian", "=", data.get(position).getXinpian()).and("flag", "=", Constants.JM_FLAG_ZP));
                }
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

    //异常钢瓶提示框
    public AlertDialog mDialog = null;
    //是否显示提示框
    public boolean dialogIsShow = false;
    /**
     * Runs with the server reply that getIsBottle passes in the message. An Is_open
     * value of "1" means the bottle must be confirmed through a dialog before it is added. Any
     * other value adds it at once.
     */
    public Handler scanHandler = new Handler() {
        // msg.obj is the BottleScanResponse that getIsBottle sends once its own warning dialog, if
        // any, is confirmed.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final BottleScanResponse response = (BottleScanResponse) msg.obj;
            //成功
            if (response.getResultInfo().getIs_open() != null && response.getResultInfo().getIs_open().equals("1")) {
                // Stays true while the confirmation dialog is open; either button clears it.
                dialogIsShow = true;
                new AlertDialog(JiaMengScanActivity.this).builder().setMsg("此瓶是重瓶,确定回库吗?").setNegativeButton("取消", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogIsShow = false;
                    }
                }).setPositiveButton("确定", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogIsShow = false;
                        // The flag ties the row to this mode, which getData and the swipe delete
                        // filter on.
                        BottleInfoBean entity = response.getResultInfo();
                        entity.setFlag(type);
                        entity.setId(null);
                        data.add(0, entity);
                        try {
                            // Removes any stored row with the same chip id, under either flag, so
                            // that chip is saved only once in the table.
                            dbManager.delete(BottleInfoBean.class, WhereBuilder.b("xinpian", "=", entity.getXinpian()));
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                        try {
                            dbManager.saveOrUpdate(entity);
                        } catch (DbException e) {

                            Log.i("gg", "创建失败" + e.toString());
                        }
                        // Drops an older entry with the same bottle number, keeping the one just
                        // added at the front.
                        remveData(data);
                        bottleAdapter.setList(data);
                    }
                }).show();
            } else {
                // No confirmation is needed, so the bottle is added at once in the same way as the
                // confirm button does.
                BottleInfoBean entity = response.getResultInfo();
                entity.setFlag(type);
                entity.setId(null);
                data.add(0, entity);
                try {
                    dbManager.delete(BottleInfoBean.class, WhereBuilder.b("xinpian", "=", entity.getXinpian()));
                } catch (DbException e) {
                    e.printStackTrace();
                }
                try {
                    dbManager.saveOrUpdate(entity);
                } catch (DbException e) {

                    Log.i("gg", "创建失败" + e.toString());
                }
                remveData(data);
            }
            // In the dialog branch this runs right away, before any answer, so the list is
            // unchanged until confirm refreshes it.
            bottleAdapter.setList(data);
        }
    };

    /**
     * Last code read from NFC, manual entry or the scanner; mHandler reads it when its message
     * runs.
     */
    private String ChipNum = null;
    /**
     * Mode from the launch intent, JM_FLAG_KP by default; it chooses the lookup, the stored flag
     * and the next step.
     */
    private int type;
    /**
     * Office info from the launch intent's "office" extra; full-bottle lookups stamp it onto
     * bottles, and the next button forwards it.
     */
    private OfficeCodeResultInfo officeCodeResultInfo = null;

    /**
     * The message content is ignored and ChipNum is used. A code counts as already added when it
     * equals a listed bottle's number, chip id or one-dimensional code, ignoring case; for example
     * "ab12" matches number "AB12", and only a toast is shown.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            for (BottleInfoBean entity : data) {
                if (entity.getNumber().toUpperCase().equals(ChipNum.toUpperCase()) || entity.getXinpian().toUpperCase().equals(ChipNum.toUpperCase()) || entity.getOnedimcode().toUpperCase().equals(ChipNum.toUpperCase())) {
                    showToast("该钢瓶已添加，请选择其他钢瓶");
                    return;
                }
            }
            // Empty-bottle mode uses the check lookup, which can raise dialogs; full-bottle mode
            // uses the plain number lookup.
            if (type == Constants.JM_FLAG_KP) {
                getIsBottle(ChipNum);
            } else {
                getBottleInfoForNumber(ChipNum);
            }
        }
    };

    private List<ShopPutStorageDetailsResponse.ShopPutDetailsData> resultInfo_data = null;
    /**
     * Gas type chosen through request 1; full-bottle mode needs it before moving on.
     */
    private GasObjectBean gasObjectBean = null;
    /**
     * Gas type options; starts empty and is replaced when getOfficAndGasType gets a successful
     * reply.
     */
    private List<GasObjectBean> gasObjectBeanList = new ArrayList<>();

    @Override
    public int layoutResID() {
        return R.layout.act_bottle_scans;
    }

    @Override
    public void initView() {
        // Publishes this instance through the static field, which onDestroy clears.
        JiaMengScanActivity_2 = this;
        dbManager = x.getDb(App.getInstance().getDaoConfig());
        // An intent without "type" opens the empty-bottle mode.
        type = getIntent().getIntExtra("type", Constants.JM_FLAG_KP);
        order_sn = getIntent().getStringExtra("order_sn");
        officeCodeResultInfo = (OfficeCodeResultInfo) getIntent().getSerializableExtra("office");
        Log.i("gg", "ordersn=" + order_sn);
        mAdapter = NfcAdapter.getDefaultAdapter(this);
        // Handles a launch that came from an NFC tag discovery. The code it reads is only posted
        // to mHandler, and that message runs after initView returns, when data and the adapter are
        // already set up.
        onNewIntent(getIntent());
        et_inputNum = (EditText) findViewById(R.id.include_bottle_edittext_Num);
        tv_btnNum = (TextView) findViewById(R.id.include_bottle_button_Num);
        layout_select = (LinearLayout) findViewById(R.id.include_select_shop_layout);
        textView_text1 = (TextView) findViewById(R.id.include_select_shop_layout_text1);
        textView_text2 = (TextView) findViewById(R.id.include_select_shop_layout_text2);
        layout_select.setVisibility(View.VISIBLE);
        textView_text1.setText("气体类型：");
        textView_text2.setText("");
        mListView = (MyListView2) findViewById(R.id.act_bottle_scans_listview);
        bottleAdapter = new BottleScanAdapter(context);
        mListView.setAdapter(bottleAdapter);
        btn_next = (TextView) findViewById(R.id.act_bottle_scans_button_next);

        tv_btnNum.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        // Started whatever the mode; until the reply arrives the selector opens with the empty
        // option list.
        getOfficAndGasType();

        if (type == Constants.JM_FLAG_KP) {
            initNavigationBar("回库扫瓶-空瓶");
            layout_select.setVisibility(View.GONE);
        } else {
            initNavigationBar("入库扫瓶-重瓶");
            layout_select.setVisibility(View.VISIBLE);
            layout_select.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 1 marks the gas type choice in onActivityResult.
                    if (gasObjectBeanList != null) {
                        Intent intent = new Intent(JiaMengScanActivity.this, SelectPopupWindow.class);
                        intent.putExtra("OrderInfo", (Serializable) gasObjectBeanList);
                        intent.putExtra("activity_flag", 7);
                        startActivityForResult(intent, 1);
                    }
                }
            });
        }

        // Runs after the adapter exists because getData hands the stored rows to it.
        getData();

        // Opens the scanner screen as request 2; its reply carries the code under "resultString".
        findViewById(R.id.include_bottle_button_scan).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JiaMengScanActivity.this, SelectPopupWindow.class);
                startActivityForResult(intent, 2);
            }
        });
    }

    /**
     * Here the parameter data is the returned Intent, not the bottle list field. Request 2 returns
     * a scanned code. Request 1 returns the chosen gas type.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Here data is the reply intent, not the bottle list. Results other than RESULT_OK are
        // ignored.
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                ChipNum = data.getStringExtra("resultString");
                // An empty scan result shows a dialog rather than starting a lookup.
                if (!StringUtils.isEmpty(ChipNum)) {
                    mHandler.sendEmptyMessage(1);
                } else {
                    new AlertDialog(this).builder().setMsg("条形码未识别").show();
                }
            } else if (requestCode == 1) {
                gasObjectBean = (GasObjectBean) data.getSerializableExtra("OrderInfo");
                // The label changes only when a gas type came back; an earlier choice stays
                // otherwise.
                if (gasObjectBean != null) {
                    textView_text2.setText(gasObjectBean.getTitle() + "");
                }

            }
        }
    }

    /**
     * Loads the stored rows whose flag matches the mode and reverses them, matching add(0, ...),
     * which puts new bottles first. When the query throws, data keeps its previous list.
     */
    private void getData() {
        try {
            if (type == Constants.JM_FLAG_KP) {
                data = dbManager.selector(BottleInfoBean.class).where("flag", "=", Constants.JM_FLAG_KP).findAll();
            } else {
                data = dbManager.selector(BottleInfoBean.class).where("flag", "=", Constants.JM_FLAG_ZP).findAll();
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
        // Covers a null result so later adds and the adapter always get a list.
        if (data == null) {
            data = new ArrayList<BottleInfoBean>();
        } else {
            Collections.reverse(data);
        }
        // Drops one duplicate bottle number among the stored rows before they are shown.
        remveData(data);
        bottleAdapter.setList(data);
        // The swipe listener is set up here, so swipe deletes work only after the list is loaded.
        ListViewSwipeGesture touchListener = new ListViewSwipeGesture(mListView, swipeListener, this);
        touchListener.SwipeType = ListViewSwipeGesture.Double;
        mListView.setOnTouchListener(touchListener);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reached for tags through the foreground dispatch set in onResume, and from initView with
        // the launch intent.
        super.onNewIntent(intent);

        String action = intent.getAction();

        // Tags seen while a lookup is running are dropped rather than queued.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action) && isInterEnd) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            try {
                NfcA mfc = NfcA.get(tag);
                mfc.connect();
                // The chip code is the tag UID in hex, in upper case; for example, UID bytes 0x04
                // 0xA1 give "04a1", then "04A1".
                String strUid = "" + bytesToHexString(tag.getId());
                ChipNum = strUid.toUpperCase();
                // The lookup starts from the handler, after this method has closed the tag.
                mHandler.sendEmptyMessage(1);
                mfc.close();
            } catch (Exception e) {
                Log.e("gg", "ERROR:" + e.getMessage());
            }
        }
    }

    /**
     * Turns each byte into two lowercase hex digits, high nibble first. The 0x0F mask removes sign
     * extension: byte 0xA1 (-95) shifted right by 4 gives 0x0FFFFFFA, and the mask leaves 0xA, so
     * the pair is "a1". Returns null for a null or empty array.
     */
    private String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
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

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the next button that a click disabled before opening another screen.
        btn_next.setEnabled(true);
        btn_next.setClickable(true);
        // SINGLE_TOP sends tags to this instance through onNewIntent instead of starting a new
        // one.
        PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        try {
            ndef.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new RuntimeException("fail", e);
        }
        IntentFilter[] mFilters = new IntentFilter[]{ndef,};

        // Only NfcA tags are dispatched here, matching the NfcA handling in onNewIntent.
        String[][] mTechLists = new String[][]{new String[]{NfcA.class.getName()}};

        if (mAdapter != null) {
            mAdapter.enableForegroundDispatch(this, mPendingIntent, mFilters, mTechLists);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static field only when it still points to this instance, so a newer instance
        // stays published.
        if (JiaMengScanActivity_2 == this) {
            JiaMengScanActivity_2 = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_bottle_scans_button_next:
                // A 5-second guard; after that the button stays disabled until onResume or until a
                // check fails.
                if (!isDoubleDwons2()) {
                    btn_next.setEnabled(false);
                    btn_next.setClickable(false);
                    if (type == Constants.JM_FLAG_KP) {
                        // With no empty bottles scanned the flow skips to this screen in
                        // full-bottle mode; otherwise it goes to the submit screen for empty
                        // bottles.
                        if (data == null || data.size() <= 0) {
                            Intent intent = new Intent(this, JiaMengScanActivity.class);

                            intent.putExtra("type", Constants.JM_FLAG_ZP);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(this, JMScanSubmitActivity.class);
                            intent.putExtra("type", Constants.JM_FLAG_KP);
                            startActivity(intent);
                        }
                    } else if (type == Constants.JM_FLAG_ZP) {
                        // Full-bottle mode needs a gas type and at least one bottle; each failed
                        // check re-enables the button itself, because no new screen opens and
                        // onResume will not run.
                        if (gasObjectBean == null) {
                            showToast("请选择气体类型");
                            btn_next.setEnabled(true);
                            btn_next.setClickable(true);
                        } else if (data == null || data.size() < 1) {
                            showToast("入库还未添加钢瓶");
                            btn_next.setEnabled(true);
                            btn_next.setClickable(true);
                        } else {
                            // Passes the order number, office info and chosen gas type on to the
                            // submit screen.
                            Intent intent = new Intent(this, JMScanSubmitActivity.class);
                            intent.putExtra("type", Constants.JM_FLAG_ZP);
                            intent.putExtra("order_sn", order_sn);
                            intent.putExtra("office", officeCodeResultInfo);
                            intent.putExtra("gasObjectBean", gasObjectBean);
                            startActivity(intent);
                        }
                    }
                }

                break;
            case R.id.include_bottle_button_Num:
                // A 1.5-second guard against repeated manual lookups of the same entry.
                if (!isDoubleDwons()) {
                    ChipNum = et_inputNum.getText().toString().trim();
                    if (TextUtils.isEmpty(ChipNum)) {
                        showToast("钢印号不能为空");
                        return;
                    }
                    mHandler.sendEmptyMessage(1);
                }

                break;
        }
    }

    /**
     * Returns true within 1500 ms of the last accepted click, and only accepted clicks move the
     * timestamp. Clicks at t, t+1000 and t+2000 ms are accepted, rejected and accepted.
     */
    public boolean isDoubleDwons() {
        if (System.currentTimeMillis() - lastClick <= 1500) {
            return true;
        }
        lastClick = System.currentTimeMillis();
        return false;

    }

    /**
     * Same guard as isDoubleDwons with its own timestamp and a 5000 ms window.
     */
    public boolean isDoubleDwons2() {
        if (System.currentTimeMillis() - lastClick2 <= 5000) {
            return true;
        }
        lastClick2 = System.currentTimeMillis();
        return false;

    }

    /**
     * 移除一个瓶号重复的钢瓶
     *
     * @param data
     */
    private boolean remveData(List<BottleInfoBean> data) {
        // For each i, scans later entries from the end and removes the first one whose bottle
        // number equals entry i's, then returns true, so one call removes at most one duplicate.
        // New bottles sit at index 0, so the older copy is removed; for example [A new, B, A old]
        // loses index 2. Callers ignore the return value.
        for (int i = 0; i < data.size() - 1; i++) {

            for (int j = data.size() - 1; j > i; j--) {
//   data[j]是否与data[i]相同，比较内容而不是内存地址

                if (data.get(j).getNumber().equals(data.get(i).getNumber())) {

                    data.remove(j);

                    return true;

                }

            }

        }

        return false;
    }


    /**
     * 根据瓶号获取钢瓶信息
     */
    private void getBottleInfoForNumber(final String number) {
        // The full-bottle lookup by bottle number, run only when no other lookup is in flight.
        if (isInterEnd) {
            isInterEnd = false;
            GetBottleInfoForNumberRequest request = new GetBottleInfoForNumberRequest();
            request.setNumber(number);
            request.setShop_id(MyPerference.getShop_id());
            request.setToken(MyPerference.getUserToken());
            request.setUser_id(MyPerference.getUser_id());




            APIClient.getBottleInfoForNumber(request, new AsyncHttpResponseHandler() {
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
                        BottleScanResponse response = gson.fromJson(content, BottleScanResponse.class);
                        // A successful reply without a bottle, or a reply that is not a success,
                        // changes nothing and shows nothing.
                        if (response.isSuccess()) {
                            if (response.getResultInfo() != null) {
                                BottleInfoBean entity = response.getResultInfo();
                                entity.setFlag(type);
                                entity.setId(null);
                                // Each bottle carries the order number and, when office info was
                                // passed in, the office code and gas name.
                                entity.setOrder_number(order_sn);
                                if (officeCodeResultInfo != null) {
                                    entity.setChang_id(officeCodeResultInfo.getOfficecode());
                                    entity.setChang_name(officeCodeResultInfo.getGas_name());
                                }
                                data.add(0, entity);
                                try {
                                    // Replaces any stored row with the same chip id before saving,
                                    // as the scan handler does.
                                    dbManager.delete(BottleInfoBean.class, WhereBuilder.b("xinpian", "=", entity.getXinpian()));
                                    dbManager.saveOrUpdate(entity);
                                } catch (DbException e) {
                                    Log.i("gg", "创建失败" + e.toString());
                                }
                                remveData(data);
                                bottleAdapter.setList(data);
                            }
                        }

                    } catch (Exception e) {
                        // When the reply cannot be parsed as a bottle reply, the fallback reads
                        // resultInfo as a plain string and shows it.
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            showToast(jsonObject.getString("resultInfo") + "");
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }

                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    // Both onFailure and onFinish free the lookup gate.
                    isInterEnd = true;
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    hideLoadingView();
                    isInterEnd = true;
                }
            });
        }
    }

    /**
     * 根据瓶号获取钢瓶信息
     */
    private void getIsBottle(final String number) {
        // The empty-bottle lookup. Its parsed reply goes through up to two dialogs: this method's
        // abnormal-bottle warning, then the full-bottle confirmation in scanHandler.
        if (isInterEnd) {
            isInterEnd = false;
            GetBottleInfoForNumberRequest request = new GetBottleInfoForNumberRequest();
            request.setNumber(number);
            request.setShop_id(MyPerference.getShop_id());
            request.setShop_type(MyPerference.getShop_type());
            request.setType("1");
            // Sends type "1" with the shop id and shop type. The parsed reply is passed to
            // scanHandler in the message.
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
                    // The response field is reset before each parse; reply keeps this call's
                    // result for the dialog button, which runs later.
                    response = null;
                    try {
                        response = gson.fromJson(content, BottleScanResponse.class);
                        final BottleScanResponse reply = response;
                        if (response.isSuccess()) {
                            if (response.getResultInfo() != null) {
                                // An Is_use value other than "1" shows a warning that cannot be
                                // cancelled, and only its confirm button passes the bottle on to
                                // scanHandler.
                                if (!response.getResultInfo().getIs_use().equals("1")) {
                                    dialogIsShow = true;//显示提示框
                                    mDialog = new AlertDialog(JiaMengScanActivity.this).builder();
                                    mDialog.setMsg("此钢瓶为异常钢瓶")
                                            .setPositiveButton("确定", new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    dialogIsShow = false;//提示框关闭
                                                    scanHandler.sendMessage(scanHandler.obtainMessage(1, reply));
                                                }
                                            }).setCancelable(false).show();
                                } else {
                                    scanHandler.sendMessage(scanHandler.obtainMessage(1, reply));
                                }

                            }
                        } else {
                            JSONObject jsonObject = new JSONObject(content);
                            showToast(jsonObject.getString("resultInfo") + "");
                        }
                    } catch (Exception e) {
                        // A reply that cannot be parsed, or a missing Is_use, ends here;
                        // resultInfo is shown when it can be read as a string.
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            showToast(jsonObject.getString("resultInfo") + "");
                            Log.i("gg", "该钢瓶cuowu==" + number);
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
                    // Frees the gate however the request ended, so the next scan can start a
                    // lookup.
                    isInterEnd = true;
                }
            });
        }
    }

    /**
     * 获取站点，气瓶类型
     */
    private void getOfficAndGasType() {
        // Fetches the gas type options for the selector. On success the list is replaced with the
        // reply's gasobject list; on failure or a parse error the earlier list stays, and the
        // selector click checks it for null.
        ShopPutSubmitRequest request = new ShopPutSubmitRequest();
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        APIClient.getOfficAndGasTypeList(request, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        Gson gson = new Gson();
                        try {
                            OfficeAndGasTypeResponse response = gson.fromJson(content, OfficeAndGasTypeResponse.class);
                            if (response.isSuccess()) {
                                gasObjectBeanList = response.getResultInfo().getGasobject();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                    }

                }
        );
    }

}

/*
 * Drives the scanning step of an order. The user adds bottles by NFC tag or by typing a number,
 * and each one is checked against the server and against the per-spec quantities of the order.
 * Accepted bottles are kept both in the list shown and in the local xUtils database under the
 * order number. initView merges the order's specs, reloads bottles saved earlier and works out
 * each spec's remaining count (residue_num). NFC reads and manual input both set ChipNum and post
 * to mHandler, which refuses duplicates and starts one server lookup at a time. The next button
 * opens the submit screen only when every spec's count matches exactly.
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
import com.bj.ruiqi.icpos.bean.BottleSecondListBottleInfo;
import com.bj.ruiqi.icpos.bean.BottleSecondListResultInfo;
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
import java.util.Iterator;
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
 * 介绍：扫瓶界面，扫描或手动输入钢瓶并核对各规格数量
 */

@SuppressLint("DefaultLocale")
public class BottleSecondBottleScanActivity extends HFBaseActivity implements View.OnClickListener {

    /**
     * Static handle to the live instance, set in initView and cleared in onDestroy only when it
     * still points at this instance, so a newer screen's reference is not wiped.
     */
    public static BottleSecondBottleScanActivity bottleSecondBottleScanActivity = null;
    private BottleScanAdapter bottleAdapter;//瓶子adapter
    private MyListView2 mListView;//扫码后添加进来的瓶子列表
    private EditText et_inputNum;
    private TextView tv_btnNum, btn_next;
    private String Confirme_no;//单号
    private String to_shop_id;//目标门店id
    private int flag = 3; //3:借调，14:子门店
    private NfcAdapter mAdapter;//NFC适配器
    private List<BottleInfoBean> data = new ArrayList<>();// 本地数据，从数据库中获取

    private BottleSecondListResultInfo resultInfo = null;//传入的订单信息
    /**
     * One entry per spec after the merge in initView; each entry's residue_num holds how many more
     * bottles of that spec may still be added, or -1 when more are saved than the order asks for.
     */
    private List<BottleSecondListBottleInfo> resultInfo_data_zp = new ArrayList<>();//resultInfo中的瓶子规格信息
    private List<BottleInfoBean> resultInfo_data_kp = new ArrayList<>();
    /**
     * Last chip or bottle number read, either the NFC tag id as upper-case hex or the trimmed text
     * from the input box; mHandler and the lookup read it.
     */
    private String ChipNum = null;// 钢印号
    private DbManager dbManager = null;// 数据库管理类
    /**
     * False while a bottle lookup request is running; mHandler starts a new one only when it is
     * true, and onFailure and onFinish set it back.
     */
    private boolean isInterEnd = true;
    /**
     * Time in milliseconds of the last click that isDoubleDwons let through.
     */
    private long lastClick = 0;

    @Override
    public int layoutResID() {
        return R.layout.act_bottle_scans;
    }

    //初始化控件、NFC和数据库，并加载已扫的瓶子
    @Override
    public void initView() {
        bottleSecondBottleScanActivity = this;
        // 传入的订单信息，包含瓶子信息、门店id和单号
        resultInfo = (BottleSecondListResultInfo) getIntent().getSerializableExtra("OrderInfo");
        //resultInfo_data_zp=当前订单的瓶子信息
        for (BottleSecondListBottleInfo bottleSecondListBottleInfo : resultInfo.getBottleinfo()) {
            resultInfo_data_zp.add(bottleSecondListBottleInfo);
        }
        // 同一规格有多条信息的，合并成一条
        for (int i = 0; i < resultInfo_data_zp.size() - 1; i++) {
            for (int j = resultInfo_data_zp.size() - 1; j > i; j--) {
                if (resultInfo_data_zp.get(i).getId().equals(resultInfo_data_zp.get(j).getId())) {
                    BottleSecondListBottleInfo info = resultInfo_data_zp.get(i);
                    int num = resultInfo_data_zp.get(i).getNum();
                    // setNum takes a string, hence the + "" after the integer sum.
                    info.setNum(num + resultInfo_data_zp.get(j).getNum() + "");
                    resultInfo_data_zp.remove(j);
                }
            }
        }


        Confirme_no = getIntent().getStringExtra("Confirme_no");//单号
        to_shop_id = getIntent().getStringExtra("to_shop_id");//目标门店id
        // Defaults to Constants.JD_FLAG when the extra is absent; every query and delete below
        // picks its flag column value from this, so scans of the two modes are kept apart.
        flag = getIntent().getIntExtra("flag", Constants.JD_FLAG);//3:借调，14:子门店，默认3
        mAdapter = NfcAdapter.getDefaultAdapter(this);//nfc适配器
        dbManager = x.getDb(App.getInstance().getDaoConfig());//xUtil数据库的管理类
        // Handles an NFC tag that launched the screen; the read only posts a message to mHandler,
        // so the duplicate check and lookup run after initView has returned and data has been
        // loaded.
        onNewIntent(getIntent());// Nfc操作
        et_inputNum = ((EditText) findViewById(R.id.include_bottle_edittext_Num));//手动输入钢瓶钢印号输入框
        tv_btnNum = ((TextView) findViewById(R.id.include_bottle_button_Num));//手动输入钢瓶钢印号按钮
        mListView = (MyListView2) findViewById(R.id.act_bottle_scans_listview);//扫码后添加进来的瓶子列表
        bottleAdapter = new BottleScanAdapter(context);
        mListView.setAdapter(bottleAdapter);
        btn_next = ((TextView) findViewById(R.id.act_bottle_scans_button_next));//下一步
        tv_btnNum.setOnClickListener(this);
        btn_next.setOnClickListener(this);

        // With a flag other than the two known values the title stays unset and every
        // mode-specific query below is skipped, leaving data empty.
        if (flag == Constants.JD_FLAG) {
            initNavigationBar("借调扫瓶-重瓶");
        } else if (flag == Constants.ZHONG_TO_WEI) {
            initNavigationBar("子门店扫瓶-重瓶");
        }
        // Registered here and unregistered in onDestroy, so onEvent receives String events only
        // while the screen exists.
        EventBus.getDefault().register(this);
        // Runs after the adapter is set, because it hands the loaded list to bottleAdapter.
        getData();//更新Data列表中的数据即扫码后添加进来的瓶子列表
    }

    //更新data列表中的数据mListView，并返回data的列表是否存在重复的瓶子信息
    private boolean remveData(List<BottleInfoBean> data) {
        // Compares each bottle's number with later entries from the end. On the first pair found
        // it deletes the later copy's rows for this mode and order, removes it from the list and
        // returns true at once without passing the list to the adapter. Only when no duplicate
        // exists does the adapter get the list and false is returned. The lookup uses the true
        // result to give back the count it took for the new bottle.
        for (int i = 0; i < data.size() - 1; i++) {
            for (int j = data.size() - 1; j > i; j--) {
                if (data.get(j).getNumber().equals(data.get(i).getNumber())) {
                    try {
                        if (flag == Constants.JD_FLAG) {
                            dbManager.delete(BottleInfoBean.class, WhereBuilder.b("number", "=", data.get(j).getNumber())
                                    .and("xinpian", "=", data.get(j).getXinpian())
                                    .and("flag", "=", Constants.JD_FLAG_ZP)
                                    .and("order_number", "=", Confirme_no)
                            );
                        } else if (flag == Constants.ZHONG_TO_WEI) {
                            dbManager.delete(BottleInfoBean.class, WhereBuilder.b("number", "=", data.get(j).getNumber())
                                    .and("xinpian", "=", data.get(j).getXinpian())
                                    .and("flag", "=", Constants.ZHONG_TO_WEI_ZP)
                                    .and("order_number", "=", Confirme_no)
                            );
                        }

                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    data.remove(j);
                    return true;
                }
            }
        }
        bottleAdapter.setList(data);
        return false;
    }

    // 更新data列表中的数据mListView
    private void getData() {
        // Reloads this order's saved bottles for the current mode, then recomputes each spec's
        // remaining count from the database and finally lets remveData drop one duplicate or
        // refresh the adapter.
        try {
            if (flag == Constants.JD_FLAG) {
                data = dbManager.selector(BottleInfoBean.class).where("flag", "=", Constants.JD_FLAG_ZP)
                        .and("order_number", "=", Confirme_no).findAll();
            } else if (flag == Constants.ZHONG_TO_WEI) {
                data = dbManager.selector(BottleInfoBean.class).where("flag", "=", Constants.ZHONG_TO_WEI_ZP)
                        .and("order_number", "=", Confirme_no).findAll();
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
        // A null result is replaced by an empty list so the size checks and loops later on still
        // work; otherwise the list is reversed.
        if (data == null) {
            data = new ArrayList<>();
        } else {
            Collections.reverse(data);
        }
        for (BottleSecondListBottleInfo result : resultInfo_data_zp) {
            List<BottleInfoBean> typeData = null;
            long num = 0;
            try {
                if (flag == Constants.JD_FLAG) {
                    typeData = dbManager.selector(BottleInfoBean.class).where("flag", "=", Constants.JD_FLAG_ZP).and("type", "=", result.getId())
                            .and("order_number", "=", Confirme_no).findAll();
                } else if (flag == Constants.ZHONG_TO_WEI) {
                    typeData = dbManager.selector(BottleInfoBean.class).where("flag", "=", Constants.ZHONG_TO_WEI_ZP).and("type", "=", result.getId())
                            .and("order_number", "=", Confirme_no).findAll();
                }

                if (typeData != null) {
                    num = typeData.size();
                }
                Log.i("gg", "num=" + num + "'getnum=" + result.getNum());
                // Remaining equals required minus saved of that type, or -1 when more are saved
                // than required. Example: required 3 and saved 1 gives 2; saved 4 gives -1. A
                // remaining count of 0 or -1 makes the lookup refuse further bottles of that spec.
                if (num > result.getNum()) {
                    result.setResidue_num(-1);
                } else {
                    result.setResidue_num(result.getNum() - (int) num);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        remveData(data);
    }

    @Subscribe
    public void onEvent(String message) {
        // Finishes the screen when the string event jd_submit is posted on the default bus.
        if (message.equals("jd_submit")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (bottleSecondBottleScanActivity == this) {
            bottleSecondBottleScanActivity = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        // Only tech-discovered intents carry a tag; any other intent, such as a normal launch
        // intent passed from initView, falls through with no effect.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            try {
                NfcA mfc = NfcA.get(tag);
                mfc.connect();
                // The tag's id bytes become an upper-case hex string, for example bytes 0x04 and
                // 0xA5 give "04A5".
                ChipNum = ("" + bytesToHexString(tag.getId())).toUpperCase();
                // The duplicate check and lookup run later in mHandler; the tag connection is
                // closed right after posting.
                mHandler.sendEmptyMessage(1);
                mfc.close();
            } catch (Exception e) {
                // Connect and read failures are only logged; if one happens before the message is
                // posted, no lookup takes place.
                Log.e("gg", "ERROR:" + e.getMessage());
            }
        }
    }

    // 字节数组转化成十六进制字符串
    private String bytesToHexString(byte[] src) {
        // Each byte gives two lower-case hex digits, high nibble first; the & 0x0F after >>> 4
        // drops the sign bits a negative byte gains when widened to int. Example: byte 0xA5 (-91)
        // gives 'a' then '5'. Null or empty input returns null.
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

    @Override
    protected void onResume() {
        super.onResume();
        // The next button is disabled when the submit screen is opened; re-enabling it here makes
        // it usable again when the user comes back.
        btn_next.setEnabled(true);
        btn_next.setClickable(true);
        // The swipe listener is rebuilt on every resume; a half swipe on a row calls
        // swipeListener.HalfSwipeListView to delete that bottle.
        ListViewSwipeGesture touchListener = new ListViewSwipeGesture(mListView, swipeListener, this);
        touchListener.SwipeType = ListViewSwipeGesture.Double;
        mListView.setOnTouchListener(touchListener);
        // FLAG_ACTIVITY_SINGLE_TOP makes dispatched tags arrive in onNewIntent of this running
        // instance rather than starting a new one.
        PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this,
                getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        try {
            ndef.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new RuntimeException("fail", e);
        }
        IntentFilter[] mFilters = new IntentFilter[]{ndef,};
        // Foreground dispatch is limited to NfcA tags, the tech onNewIntent reads, and is skipped
        // on devices where getDefaultAdapter returned null.
        String[][] mTechLists = new String[][]{new String[]{NfcA.class.getName()}};
        if (mAdapter != null) {
            mAdapter.enableForegroundDispatch(this, mPendingIntent, mFilters, mTechLists);
        }
    }

    ListViewSwipeGesture.TouchCallbacks swipeListener = new ListViewSwipeGesture.TouchCallbacks() {
        @Override
        public void FullSwipeListView(int postion) {
        }

        @Override
        public void HalfSwipeListView(int postion) {
            // Deletes the swiped bottle's rows for this mode by number, chip and flag, gives one
            // back to its spec's remaining count unless that count is -1, then removes it from the
            // list. The row is read from data before the remove, while its position still points
            // at it.
            try {
                if (flag == Constants.JD_FLAG) {
                    dbManager.delete(BottleInfoBean.class, WhereBuilder.b("number", "=", data.get(postion).getNumber())
                            .and("xinpian", "=", data.get(postion).getXinpian()).and("flag", "=", Constants.JD_FLAG_ZP));
                } else if (flag == Constants.ZHONG_TO_WEI) {
                    dbManager.delete(BottleInfoBean.class, WhereBuilder.b("number", "=", data.get(postion).getNumber())
                            .and("xinpian", "=", data.get(postion).getXinpian()).and("flag", "=", Constants.ZHONG_TO_WEI_ZP));
                }

            } catch (DbException e) {
                e.printStackTrace();
            }
            for (BottleSecondListBottleInfo result : resultInfo_data_zp) {
                if (result.getId().equals(data.get(postion).getType()) && result.getResidue_num() != -1) {
                    result.setResidue_num(result.getResidue_num() + 1);
                }
            }
            data.remove(postion);
            bottleAdapter.setList(data);
        }

        @Override
        public void LoadDataForScroll(int count) {
        }

        @Override
        public void onDismiss(ListView listView, int[] reverseSortedPositions) {
        }

        @Override
        public void OnClickListView(int postion) {
        }

    };
    /**
     * Runs on the main thread for every NFC read or manual entry. A bottle already in the list
     * whose number or chip matches ChipNum, ignoring case, is refused. Otherwise a lookup starts
     * only if none is in flight, so reads that arrive during a request are dropped, not queued.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            for (BottleInfoBean i : data) {
                if (i.getNumber().toUpperCase().equals(ChipNum.toUpperCase()) || i.getXinpian().toUpperCase().equals(ChipNum.toUpperCase())) {
                    showToast("该钢瓶已添加，请选择其他钢瓶");
                    return;
                }
            }
            if (isInterEnd) {
                isInterEnd = false;
                getBottleInfoForNumber(ChipNum);
            }
        }
    };
    Handler mHandler2 = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
            }
        }
    };


    //手动添加瓶子和下一步
    @Override
    public void onClick(View view) {
        // Clicks within 1.5 seconds of the last accepted one are ignored for both buttons.
        if (!isDoubleDwons()) {
            switch (view.getId()) {
                case R.id.act_bottle_scans_button_next:
                    // Four checks must all pass before moving on: a non-empty list, no spec still
                    // short, each spec's saved count equal to its ordered count, and the total
                    // ordered equal to the list size. Example: an order of 2 of A and 3 of B needs
                    // exactly 2 A and 3 B in the list, 5 in total.
                    if (data.size() == 0) {
                        showToast("还未添加钢瓶");
                        return;
                    }
                    for (BottleSecondListBottleInfo i : resultInfo_data_zp) {
                        if (i.getResidue_num() > 0) {
                            Log.i("gg", "num=" + i.getResidue_num());
                            showToast("钢瓶数量不正确");
                            return;
                        }
                    }
                    int zoonNum = 0;
                    for (BottleSecondListBottleInfo resutlt : resultInfo_data_zp) {
                        zoonNum = zoonNum + resutlt.getNum();
                        int num = 0;

                        for (BottleInfoBean info : data) {
                            if (info.getType().equals(resutlt.getId())) {
                                num = num + 1;
                            }
                        }
                        Log.i("gg", "num=" + num + ",resultinm=" + resutlt.getNum());
                        if (num != resutlt.getNum()) {
                            showToast("钢瓶数量不正确");
                            return;
                        }
                    }


                    // This catches bottles in the list whose type matches no spec of the order,
                    // which the per-spec loop above never counts.
                    if (zoonNum != data.size()) {
                        Log.i("gg", "zoomnm=" + zoonNum + ",size=" + data.size());

                        showToast("钢瓶数量不正确");
                        return;

                    }

                    // Disabled here and re-enabled in onResume; the order number and shop id sent
                    // on come from resultInfo, not from the intent extras read in initView.
                    btn_next.setEnabled(false);
                    btn_next.setClickable(false);
                    Intent intent = new Intent(this, BottleScanSubmitActivity.class);
                    intent.putExtra("Confirme_no", resultInfo.getConfirme_no());
                    intent.putExtra("to_shop_id", resultInfo.getTo_shop_id());
                    intent.putExtra("flag", flag);
                    startActivity(intent);
                    break;
                case R.id.include_bottle_button_Num://手动输入钢瓶钢印号
                    // Typed numbers go through the same mHandler path as NFC reads, including the
                    // duplicate check.
                    ChipNum = et_inputNum.getText().toString().trim();
                    if (TextUtils.isEmpty(ChipNum)) {
                        showToast("钢印号不能为空");
                        return;
                    }
                    mHandler.sendEmptyMessage(1);
                    break;
            }
        }
    }

    // 连点
    public boolean isDoubleDwons() {
        // Returns true for a click within 1500 ms of the last accepted one; only accepted clicks
        // update lastClick. Example: clicks at 0, 1000 and 1600 ms are accepted, ignored and
        // accepted, since 1600 - 0 > 1500.
        if (System.currentTimeMillis() - lastClick <= 1500) {
            return true;
        }
        lastClick = System.currentTimeMillis();
        return false;
    }

    /**
     * @param number 瓶号
     *               按瓶号请求钢瓶信息
     */
    private void getBottleInfoForNumber(String number) {
        // Asks the server about one bottle number and, on a valid answer, adds the bottle to the
        // list and database while taking one from its spec's remaining count.
        GetBottleInfoForNumberRequest request = new GetBottleInfoForNumberRequest();
        request.setNumber(number);
        // The shop id is the order's shop_id in sub-shop mode and its to_shop_id otherwise.
        if (flag == Constants.ZHONG_TO_WEI) {
            request.setShop_id(resultInfo.getShop_id());
        } else {
            request.setShop_id(resultInfo.getTo_shop_id());
        }

        request.setShop_type(MyPerference.getShop_type());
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
                    // A bottle is accepted only if the call succeeded, resultInfo is present,
                    // is_open is "1" and the bottle's type is one of the order's specs; each
                    // refusal shows a toast and adds nothing.
                    if (response.isSuccess()) {
                        if (response.getResultInfo() != null) {
                            if (response.getResultInfo().getIs_open().equals("1")) {//判断是否开阀
                                boolean flags = false;
                                for (BottleSecondListBottleInfo i : resultInfo_data_zp) {
                                    // 判断订单的瓶子信息是否存在当前钢瓶的规格
                                    if (i.getId().equals(response.getResultInfo().getType())) {
                                        flags = true;
                                    }
                                }
                                if (flags) {  // 得到当前钢瓶规格的剩余数量，并查看数量是否足够
                                    for (BottleSecondListBottleInfo resultdata : resultInfo_data_zp) {
                                        if (resultdata.getId().equals(response.getResultInfo().getType())) {
                                            int num = resultdata.getResidue_num();
                                            // A count of 0 or -1 refuses the bottle; continue
                                            // moves on to the remaining specs, none of which share
                                            // this id after the merge in initView, so nothing is
                                            // added.
                                            if (num > 0) {
                                                --num;
                                                resultdata.setResidue_num(num);
                                            } else {
                                                showToast("该规格已到最大数量");
                                                continue;
                                            }
                                            // 数量够，添加进集合
                                            BottleInfoBean bean = response.getResultInfo();
                                            if (flag == Constants.JD_FLAG) {
                                                bean.setFlag(Constants.JD_FLAG_ZP);
                                            } else if (flag == Constants.ZHONG_TO_WEI) {
                                                bean.setFlag(Constants.ZHONG_TO_WEI_ZP);
                                            }
                                            bean.setOrder_number(Confirme_no);
                                            // The bottle is inserted at index 0, the top of the
                                            // list, then saved; a failed save is only logged and
                                            // the bottle stays in the list.
                                            data.add(0, bean);
                                            try {
                                                dbManager.saveOrUpdate(bean);
                                            } catch (DbException e) {
                                                Log.i("gg", "创建失败" + e.toString());
                                            }
                                            // 重复的瓶子被移除时恢复剩余数量
                                            if (remveData(data)) {
                                                ++num;
                                            }
                                            resultdata.setResidue_num(num);
                                            break;
                                        }
                                    }

                                } else {
                                    showToast("无此钢瓶规格");
                                }
                            } else {
                                showToast("钢瓶状态不正确");
                            }

                        }
                    } else {
                        // On a failed call the resultInfo field of the raw JSON is shown as the
                        // message; the catch below tries the same when parsing or handling throws.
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
                // Clearing the busy flag here as well as in onFailure lets the next read start a
                // lookup however the request ended.
                isInterEnd = true;
            }
        });
    }

}

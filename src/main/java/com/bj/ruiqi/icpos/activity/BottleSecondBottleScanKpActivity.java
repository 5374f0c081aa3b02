/*
 * Scans empty gas bottles against one transfer order, either by NFC tag or by a typed number, and
 * keeps them in a local xUtils database. Rows are keyed by a kind code derived from flag and by
 * the order number. initView loads the order from the "OrderInfo" extra and reloads the earlier
 * scanned rows. It also works out how many of each product are still to scan. Each scan or typed
 * number sets ChipNum and posts message 1 to mHandler. The handler rejects duplicates and, while
 * no request is in flight, asks the server to validate the bottle. A valid bottle is put first in
 * data, saved and de-duplicated. The screen finishes on the "jd_submit" EventBus message.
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
public class BottleSecondBottleScanKpActivity extends HFBaseActivity implements View.OnClickListener {

    /**
     * Holds the instance that last ran initView; onDestroy clears it when it is still this instance.
     */
    public static BottleSecondBottleScanKpActivity bottleSecondBottleScanKpActivity = null;

    private EditText et_inputNum ;
    private TextView tv_btnNum ;
    private MyListView2 mListView;
    private BottleScanAdapter bottleAdapter;


    private TextView btn_next ;

    private BottleSecondListResultInfo resultInfo = null ;
    private List<BottleSecondListBottleInfo> resultInfo_data_kp = new ArrayList<>() ;

    private String Confirme_no ;
    private String shop_id ;

    /**
     * Last scanned or typed identifier in uppercase hex or as typed; written by onNewIntent or
     * onClick and read when mHandler handles message 1.
     */
    private String ChipNum = null;

    /**
     * Holds 3 only until getData reads the "flag" extra, and it chooses which kind code
     * (JD_FLAG_KP or ZHONG_TO_WEI_KP) every query and delete uses; values other than JD_FLAG or
     * ZHONG_TO_WEI match neither branch, so nothing is read or deleted.
     */
    private int flag = 3 ;


    private DbManager dbManager = null;

    @Override
    public int layoutResID() {
        return R.layout.act_bottle_scans;
    }

    @Override
    public void initView() {
        // Runs before getData sets flag, but sendEmptyMessage only queues message 1, so the
        // handler runs after initView has bound the views and loaded data.
        bottleSecondBottleScanKpActivity = this ;
        // Null on devices without NFC; onResume checks for this before enabling dispatch.
        mAdapter = NfcAdapter.getDefaultAdapter(this);
        dbManager = x.getDb(App.getInstance().getDaoConfig());
        onNewIntent(getIntent());


        et_inputNum = (EditText) findViewById(R.id.include_bottle_edittext_Num);
        tv_btnNum = (TextView) findViewById(R.id.include_bottle_button_Num);
        mListView = (MyListView2) findViewById(R.id.act_bottle_scans_listview);
        bottleAdapter = new BottleScanAdapter(context);
        mListView.setAdapter(bottleAdapter);
        btn_next = (TextView) findViewById(R.id.act_bottle_scans_button_next);
        EventBus.getDefault().register(this);
        getData();
    }


    /**
     * Keeps the first row for each bottle number and drops later ones, deleting the dropped row's
     * database entry too. With numbers [A, B, A], i=0 meets j=2, removes index 2 and leaves [A,
     * B]. Walking j downward keeps removal from shifting indexes not yet visited. Because new
     * scans go in at index 0, the newest copy is the one kept.
     */
    private void remveData( List<BottleInfoBean> data ){
        //从某个数据开始，将后面重复的数据移除
        for (int i = 0 ; i < data.size()-1 ; i ++){
            for (int j = data.size() - 1 ; j > i ; j --){
                if (data.get(j).getNumber().equals(data.get(i).getNumber())){
                    try {
                        if (flag == Constants.JD_FLAG){
                            // The delete matches number, chip, kind code and order number, so
                            // every stored row with those values goes, not just one.
                            dbManager.delete(BottleInfoBean.class , WhereBuilder.b("number", "=",  data.get(j).getNumber()).and("xinpian","=",data.get(j).getXinpian()).and("flag", "=", Constants.JD_FLAG_KP).and("order_number", "=", Confirme_no));
                        }else if (flag == Constants.ZHONG_TO_WEI){
                            dbManager.delete(BottleInfoBean.class , WhereBuilder.b("number", "=",  data.get(j).getNumber()).and("xinpian","=",data.get(j).getXinpian()).and("flag", "=", Constants.ZHONG_TO_WEI_KP).and("order_number", "=", Confirme_no));
                        }
                    } catch (DbException e) {
                        e.printStackTrace();
                    }

                    data.remove(j);
                }
            }
        }
        // The adapter is given the same list object, so swipe positions index straight into data.
        bottleAdapter.setList(data);
    }



    /**
     * Rows shown on screen, newest first; read by the handler's duplicate check, the swipe delete
     * and remveData.
     */
    private List<BottleInfoBean> data = new ArrayList<>() ;
    private void getData() {
        resultInfo = (BottleSecondListResultInfo) getIntent().getSerializableExtra("OrderInfo");

        if (resultInfo != null){
            for (BottleSecondListBottleInfo bottleSecondListBottleInfo : resultInfo.getBottleinfo()){
                resultInfo_data_kp.add(bottleSecondListBottleInfo);
            }
        }

        Confirme_no = getIntent().getStringExtra("Confirme_no");
        shop_id = getIntent().getStringExtra("to_shop_id");
        // A missing "flag" extra is treated as a JD_FLAG transfer.
        flag = getIntent().getIntExtra("flag", Constants.JD_FLAG);


        //数据库获取当前扫描的数据，并刷新当前的页面列表
        try {
            if (flag == Constants.JD_FLAG){
                data = dbManager.selector(BottleInfoBean.class).where("flag", "=", Constants.JD_FLAG_KP).and("order_number", "=", Confirme_no).findAll();
            }else if (flag == Constants.ZHONG_TO_WEI){
                data = dbManager.selector(BottleInfoBean.class).where("flag", "=", Constants.ZHONG_TO_WEI_KP).and("order_number", "=", Confirme_no).findAll();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }


        if (data == null) {
            data = new ArrayList<>();
        } else {
            // Reverses the query order; new scans are later put at index 0, so the top of the list
            // is the latest entry.
            Collections.reverse(data);
        }


        // Works out how many of each ordered product are still to scan by counting stored rows
        // with the same type id. For example, ordered 5 with 3 stored gives 2 left; with 6 stored
        // it gives -1, which marks an over-scan.
        for (BottleSecondListBottleInfo result : resultInfo_data_kp) {
            List<BottleInfoBean> typeData = null;
            // Stays 0 when the query fails or returns null, so the full ordered count is left.
            long num = 0l;
            try {
                //根据当前的产品ID，查询数据库已扫描的本品数据
                if (flag == Constants.JD_FLAG){
                    typeData = dbManager.selector(BottleInfoBean.class)
                            .where("flag", "=", Constants.JD_FLAG_KP)
                            .and("type", "=", result.getId())
                            .and("order_number", "=", Confirme_no)
                            .findAll();
                }else if (flag == Constants.ZHONG_TO_WEI){
                    typeData = dbManager.selector(BottleInfoBean.class)
                            .where("flag", "=", Constants.ZHONG_TO_WEI_KP)
                            .and("type", "=", result.getId())
                            .and("order_number", "=", Confirme_no)
                            .findAll();
                }

                if (typeData != null) {
                    num = typeData.size();
                }

                if (num > result.getNum()) {
                    result.setResidue_num(-1);
                } else {
                    result.setResidue_num(result.getNum() - (int) num);
                }

            } catch (DbException e) {
                e.printStackTrace();
            }
        }



        //从某个数据开始，将后面重复的数据移除
        remveData(data);


        // Listeners are attached only after data has loaded.
        tv_btnNum.setOnClickListener(this);
        btn_next.setOnClickListener(this);





        if (flag == Constants.JD_FLAG){
            initNavigationBar("借调扫瓶-空瓶") ;
        }else if (flag == Constants.ZHONG_TO_WEI){
            initNavigationBar("子门店扫瓶-空瓶") ;
        }
    }

    @Subscribe
    public void onEvent(String message) {
        // Sent when the order is submitted further on; this screen closes together with the rest
        // of the flow.
        if (message.equals("jd_submit")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//反注册EventBus
        // Clears the static handle only if a newer instance has not replaced it.
        if (bottleSecondBottleScanKpActivity == this) {
            bottleSecondBottleScanKpActivity = null;
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Shares its 1.5 s gate with button clicks, so a tag read right after a click, or a second
        // read of the same tag, is dropped.
        if (isDoubleDwons()) {
            return;
        }

        String action = intent.getAction();
        // Only tag intents are handled; the launching intent passed in from initView normally
        // fails this test.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {

            Tag tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            try {
                NfcA mfc = NfcA.get(tagFromIntent);
                mfc.connect();

                // The tag's hardware ID is used as the chip number; bytes 0x0A, 0xFF give "0aff",
                // then "0AFF" after upper-casing.
                ChipNum = bytesToHexString(tagFromIntent.getId()) + "";
                ChipNum=ChipNum.toUpperCase();

                // The handler does the duplicate check and the network call, so this method only
                // has to read the ID.
                mHandler.sendEmptyMessage(1);
                mfc.close();

            } catch (Exception e) {

                // Any failure to connect or read the tag is only logged, so no toast is shown and
                // no message is sent.
                Log.e("gg", "ERROR:" + e.getMessage());
            }

        }
    }

    /**
     * Writes two lowercase hex digits for each byte, high nibble first; it returns null for a null
     * or empty array.
     */
    private String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder();
        if (src == null || src.length <= 0) {
            return null;
        }
        char[] buffer = new char[2];
        for (int i = 0; i < src.length; i++) {
            // The unsigned shift plus the mask keeps only the top nibble even for negative bytes.
            buffer[0] = Character.forDigit((src[i] >>> 4) & 0x0F, 16);
            buffer[1] = Character.forDigit(src[i] & 0x0F, 16);
            System.out.println(buffer);
            stringBuilder.append(buffer);
        }
        return stringBuilder.toString();
    }



    private NfcAdapter mAdapter ;

    @Override
    protected void onResume() {
        super.onResume();

        // Re-enables the next button, which onClick disables to stop a double launch while the
        // next screen is open.
        btn_next.setEnabled(true);
        btn_next.setClickable(true);

        // A new swipe listener is installed on each resume; SwipeType Double is what leads to
        // HalfSwipeListView calls.
        ListViewSwipeGesture touchListener = new ListViewSwipeGesture(mListView, swipeListener, this);
        touchListener.SwipeType = ListViewSwipeGesture.Double;
        mListView.setOnTouchListener(touchListener);


        // 创建一个PendingIntent，当调用enableForegroundDispatch()方法的时候会调用该Intent
        PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this,
                getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        // 声明一个IntentFilter
        IntentFilter ndef = new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED);
        // 监听TECH NFC格式，该格式包括A,F，B 我们这里写的是A
        try {
            ndef.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new RuntimeException("fail", e);
        }
        IntentFilter[] mFilters = new IntentFilter[]
                {ndef,};
        // Limits dispatch to tags that support NfcA.
        String[][] mTechLists = new String[][]
                {new String[]{NfcA.class.getName(),}};
        if (mAdapter != null) {
            mAdapter.enableForegroundDispatch(this, mPendingIntent, mFilters,
                    mTechLists);
        }
    }


    ListViewSwipeGesture.TouchCallbacks swipeListener = new ListViewSwipeGesture.TouchCallbacks() {
        @Override
        public void FullSwipeListView(int position) {

            Log.i("gg", "删除1=" + position);

        }

        // Removes the swiped bottle from the database and from data at the same position; the
        // position is valid because the adapter shows data itself.
        @Override
        public void HalfSwipeListView(int position) {

            try {
                if (flag == Constants.JD_FLAG) {
                    dbManager.delete(BottleInfoBean.class,
                            WhereBuilder.b("number", "=", data.get(position).getNumber())
                                    .and("flag", "=", Constants.JD_FLAG_KP).
                                            and("xinpian", "=", data.get(position).getXinpian())
                                    .and("order_number", "=", Confirme_no)
                    );
                } else if (flag == Constants.ZHONG_TO_WEI) {
                    dbManager.delete(BottleInfoBean.class,
                            WhereBuilder.b("number", "=", data.get(position).getNumber())
                                    .and("flag", "=", Constants.ZHONG_TO_WEI_KP).
                                            and("xinpian", "=", data.get(position).getXinpian())
                                    .and("order_number", "=", Confirme_no)
                    );
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
            // Runs even when the delete throws, so the list can drop a row that stays in the
            // database.
            data.remove(position);
            Log.i("gg", "删除2=" + position);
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


    //点击事件==================================================================================================
    private boolean isInterEnd = true;
    /**
     * Message 1 checks for a duplicate, then validates ChipNum. A match on either the bottle
     * number or the chip value, ignoring case, stops with a toast. isInterEnd lets only one
     * request run at a time, and the response callbacks reset it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            for (BottleInfoBean bt : data) {
                if (bt.getNumber().toUpperCase().equals(ChipNum.toUpperCase()) || bt.getXinpian().toUpperCase().equals(ChipNum.toUpperCase())) {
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


    private long lastClick = 0;

    /**
     * Returns true when called within 1500 ms of the last accepted call. Only accepted calls move
     * lastClick. Calls at t, t+1200 and t+1600 give false, true and false.
     */
    public boolean isDoubleDwons() {//防止重复点击
        boolean isDouble = true;
        if (System.currentTimeMillis() - lastClick <= 1500) {
            isDouble = true;
        } else {
            lastClick = System.currentTimeMillis();
            isDouble = false;
        }
        return isDouble;
    }



    @Override
    public void onClick(View v) {
        if (isDoubleDwons()) {
            return;
        }
        Intent intent = null;
        switch (v.getId()) {
            case R.id.include_bottle_button_Num:
                // A typed number takes the same handler path as an NFC read, so the duplicate
                // check and validation are shared.
                ChipNum = et_inputNum.getText().toString().trim();
                if (TextUtils.isEmpty(ChipNum)) {
                    showToast("钢印号不能为空");
                    return;
                }
                mHandler.sendEmptyMessage(1);

                break;
            case R.id.act_bottle_scans_button_next:
                btn_next.setEnabled(false);
                btn_next.setClickable(false);
                // Passes the flag, order number and order on to the next scan step; the 1.5 s gate
                // and the disabled button keep it from launching twice.
                intent = new Intent(this,BottleSecondBottleScanActivity.class) ;
                intent.putExtra("flag" , flag) ;
                intent.putExtra("Confirme_no" , Confirme_no) ;
                intent.putExtra("OrderInfo" , resultInfo);
                startActivity(intent);
                break;
        }
    }

    //钢瓶验证=================================================================================================
    /*
 * 获取钢瓶信息
 */
    private void getBottleInfoForNumber(String number) {
        // Asks the server whether the number is a valid bottle for the shop. ZHONG_TO_WEI orders
        // check against the receiving shop (to_shop_id); all other kinds use shop_id.
        GetBottleInfoForNumberRequest request = new GetBottleInfoForNumberRequest();
        request.setNumber(number);
        if (flag == Constants.ZHONG_TO_WEI){
            request.setShop_id(resultInfo.getTo_shop_id());
        }else{
            request.setShop_id(resultInfo.getShop_id());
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
                    BottleScanResponse response = gson.fromJson(content,
                            BottleScanResponse.class);
                    if (response.isSuccess()) {
                        if (response.getResultInfo() != null) {
                            BottleInfoBean bean = response.getResultInfo();
                            // Tags the bean with the kind code and order number so getData and the
                            // deletes will find it later.
                            if (flag == Constants.JD_FLAG){
                                bean.setFlag(Constants.JD_FLAG_KP);
                            }else if (flag == Constants.ZHONG_TO_WEI){
                                bean.setFlag(Constants.ZHONG_TO_WEI_KP);
                            }

                            bean.setOrder_number(Confirme_no);
                            // contains depends on BottleInfoBean equality; remveData below still
                            // drops any duplicate by number.
                            if (!data.contains(bean)) {
                                data.add(0 ,bean);
                            }

                            try {
                                // saveOrUpdate writes or updates the row; a failure is only logged
                                // and the bottle stays on screen.
                                dbManager.saveOrUpdate(bean);
                            } catch (DbException e) {
                                Log.i("gg" , "创建失败" + e.toString());
                            }

                            //从某个数据开始，将后面重复的数据移除
                            remveData(data);
                        }
                    } else {
                        // On a rejected bottle, the server's "resultInfo" text is shown as the
                        // toast.
                        JSONObject jsonObject = new JSONObject(content);
                        showToast( "" + jsonObject.getString("resultInfo"));

                    }
                } catch (Exception e) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        showToast( "" + jsonObject.getString("resultInfo"));
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }


                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Clears the in-flight gate so the next scan can reach the server.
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

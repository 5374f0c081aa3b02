/*
 * Settles a gas delivery order. The screen reads the order, the amounts and the bottle lists from
 * its Intent, then asks the server for deposit prices. Only after that reply does it fill the
 * page, build one deposit line per bottle type and create the debt and payment dialogs. setMoney
 * shows the payable total and runs again whenever debts or points change. The payment dialog, or a
 * successful return from the WeChat pay screen, leads to getSettlementSubmit, which sends one
 * request built from the shared amount fields and bottle lists. On a success reply it deletes the
 * order's stored full bottles and closes the scan screens and this screen.
 */
package com.bj.ruiqi.icpos.activity;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.SettlemenSubmitKPAdapter;
import com.bj.ruiqi.icpos.adapter.SettlemenSubmitZPAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.BottleInfoBean;
import com.bj.ruiqi.icpos.bean.BottleYajinBean;
import com.bj.ruiqi.icpos.bean.GasDataBean;
import com.bj.ruiqi.icpos.bean.GasOrderInfoBean;
import com.bj.ruiqi.icpos.bean.GasOrderInfoBottleData;
import com.bj.ruiqi.icpos.bean.GasPriceBean;
import com.bj.ruiqi.icpos.bean.SettlementSubmitYajinDataBean;
import com.bj.ruiqi.icpos.bean.SettlementSubmitYuqiDateBean;
import com.bj.ruiqi.icpos.bean.UserBottleBean;
import com.bj.ruiqi.icpos.common.App;
import com.bj.ruiqi.icpos.common.Constants;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.BottleYajinRespose;
import com.bj.ruiqi.icpos.http.net.GasYuqiResponse;
import com.bj.ruiqi.icpos.http.net.SettlementSubmitRequset;
import com.bj.ruiqi.icpos.http.net.UserBottleRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.StringUtils;
import com.bj.ruiqi.icpos.utils.SubmitSingleUtile;
import com.bj.ruiqi.icpos.view.MyListView2;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * 结算页
 */
public class SettlementSubmitActicity extends HFBaseActivity implements View.OnClickListener {

    private TextView textView_userName;
    private TextView textView_tel;
    private TextView textView_address;
    private LinearLayout layout_zp;
    private MyListView2 myListView2_zp;
    private SettlemenSubmitZPAdapter zpAdapter;
    private LinearLayout layout_kp;
    private MyListView2 myListView2_kp;
    private SettlemenSubmitKPAdapter kpAdapter;
    private TextView textView_qiankuan;
    private LinearLayout layout_qiankuan;
    private TextView textView_jifen;
    private LinearLayout layout_jifen;
    private TextView textView_money_shopping;
    private RelativeLayout layout_money_yajin;
    private TextView textView_money_yajin;
    private RelativeLayout layout_money_yuqi;
    private TextView textView_money_yuqi;
    private TextView textView_money;
    private TextView textView_submit;

    /**
     * Order passed in by the caller. Its customer id, customer type, balance, points and order
     * number feed every amount and the submit request.
     */
    private GasOrderInfoBean mOrderInfo;
    /**
     * Full bottles scanned for this order, loaded from the local database in initdata. Each one
     * gets its deposit price set there before it is shown in the list.
     */
    private List<BottleInfoBean> bottle_zp = new ArrayList<BottleInfoBean>();
    /**
     * Deposit lines sent as yjdata and summed into money_yajin. It holds the same objects as
     * yajinJsonData2, so a count changed through one list also changes in the other.
     */
    private List<SettlementSubmitYajinDataBean> yajinJsonData = new ArrayList<>();
    /**
     * One deposit line per full-bottle type, with its count. It groups the scanned bottles and is
     * then reduced by the returned empty bottles.
     */
    private List<SettlementSubmitYajinDataBean> yajinJsonData2 = new ArrayList<>();
    private List<UserBottleBean> bottle_kp = new ArrayList<UserBottleBean>();
    private List<GasDataBean> gasData = new ArrayList<>();
    /**
     * Returned empty bottles from the overdue response. Their numbers go into json_kp and their
     * types lower the deposit counts.
     */
    private List<GasPriceBean> gas_price = new ArrayList<>();
    /**
     * Numbers of the scanned full bottles, sent as a JSON array in the data field.
     */
    private List<String> json_zp = new ArrayList<String>();
    /**
     * Numbers of the returned empty bottles, sent as a JSON array in the nodata field.
     */
    private List<String> json_kp = new ArrayList<String>();
    private DbManager dbManager = null;
    private Gson gson;
    /**
     * Deposit prices from the server. Only entries of type "1" are matched to bottles, by
     * comparing the norm id with the bottle's type.
     */
    private List<BottleYajinBean> bottleYajinData = new ArrayList<>();
    /**
     * Overdue details passed in. A null list is replaced with an empty one before sending, so the
     * field goes out as "[]".
     */
    private List<SettlementSubmitYuqiDateBean> bottleyuqiData = new ArrayList<>();
    private GasYuqiResponse gasYuqiResponse;
    /**
     * Sum of count times price over the deposit lines, computed in initdata and never below 0.
     */
    private float money_yajin = 0;//押金
    /**
     * Passed in; setMoney rounds it to two decimals, stores it back and subtracts it from the
     * total.
     */
    private float zoon_money = 0;//逾期总金额
    private float zoon_weight = 0;//逾期总重量
    private float shoppingmoney = 0;//购物
    private float kh_balance = 0;//余额
    /**
     * When 1, initdata hides the bottle, debt, deposit and overdue sections, but only after their
     * amounts have been computed.
     */
    private int type = 0;//0都有，1只有购买
    /**
     * Passed in and only forwarded to the points screen.
     */
    List<GasOrderInfoBottleData> pj_data = null;
    /**
     * Formats with two decimals and a dot separator in every locale, so Float.parseFloat can read
     * the rounded text back.
     */
    DecimalFormat formatVal = new DecimalFormat("##0.00", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Balance data passed in; sent as JSON only for customers whose type is not "3".
     */
    private List<Map<String, String>> blanceDatas = new ArrayList<>();
    /**
     * JSON passed in; sent as amount_info only for customer type "3".
     */
    private String zp_json = "";

    //欠款的弹窗
    private Dialog qiankuan_dialog;
    private LinearLayout dialog_qiankuan_yajin_number_layout;
    private LinearLayout dialog_qiankuan_yajin_money_layout;
    private LinearLayout dialog_qiankuan_shopping_number_layout;
    private LinearLayout dialog_qiankuan_shopping_money_layout;
    private LinearLayout layout_checkbox;
    private CheckBox dialog_checkbox;
    private TextView dialog_qiankuan_error;
    private EditText dialog_qiankuan_yajin_number;
    private EditText dialog_qiankuan_yajin_money;
    private EditText dialog_qiankuan_shopping_number;
    private EditText dialog_qiankuan_shopping_money;
    private TextView dialog_qiankuan_submint;
    /**
     * Contract numbers typed in the debt dialog. A debt amount counts only when its contract
     * number is non-empty.
     */
    private String str_qiankuan_yajin_number;
    private String str_qiankuan_shopping_number;
    /**
     * Debt amounts taken off the payable total. Both stay 0 until the debt dialog is submitted
     * with a contract number.
     */
    private float float_qiankuan_shopping_money;
    private float float_qiankuan_yajin_money;
    /**
     * Reset on each debt dialog submit and set to 1 only when the checkbox is ticked.
     */
    private int arrears_status = 0;//0没欠款、1欠款


    //支付方式的弹窗dialog_payType
    private Dialog paytype_dialog;
    private RadioGroup rg;
    private RadioButton radioButton1, radioButton2, radioButton3;
    private TextView dialog_paytype_error;
    private TextView dialog_payType_submint;
    /**
     * Set by the payment dialog: 0 cash, 2 balance, 1 WeChat. Sent as is_cash.
     */
    private int payType = 0;//0现金
    /**
     * Point deduction in money. setMoney sets its default once, and the points screen's result can
     * replace it.
     */
    private float float_jifen = 0;//积分
    private boolean jifen_default_done = false;//积分抵扣默认值已计算

    @Override
    public int layoutResID() {
        return R.layout.act_settlement_submint;
    }

    @Override
    public void initView() {

        initNavigationBar("订单结算");
        gson = new Gson();
        dbManager = x.getDb(App.getInstance().getDaoConfig());
        // The casts below assume the caller put exactly these types in the Intent. Float and int
        // extras default to 0 when absent.
        mOrderInfo = (GasOrderInfoBean) getIntent().getSerializableExtra("OrderInfo");
        blanceDatas = (List<Map<String, String>>) getIntent().getSerializableExtra("blance_data");
        shoppingmoney = getIntent().getFloatExtra("money_Yinfu", 0f);//购物
        Log.i("gg", "yinguf=" + shoppingmoney);
        zp_json = getIntent().getStringExtra("zp_json");
        pj_data = (List<GasOrderInfoBottleData>) getIntent().getSerializableExtra("pj_data");
        gasYuqiResponse = (GasYuqiResponse) getIntent().getSerializableExtra("gasYuqiResponse");
        bottleyuqiData = (List<SettlementSubmitYuqiDateBean>) getIntent().getSerializableExtra("yuqiData");
        zoon_money = getIntent().getFloatExtra("zoon_money", 0f);
        zoon_weight = getIntent().getFloatExtra("zoon_weight", 0f);
        type = getIntent().getIntExtra("type", 0);
        initviews();
        // The page is filled only after the deposit-price reply arrives, because initdata needs
        // those prices to price each full bottle.
        getShoppingYajin();
    }

    /**
     * Binds the page views and attaches the adapters and click listeners. Amounts and lists stay
     * empty until initdata runs.
     */
    private void initviews() {

        textView_userName = (TextView) findViewById(R.id.include_order_info_top_username);
        textView_tel = (TextView) findViewById(R.id.include_order_info_top_iphone);
        textView_address = (TextView) findViewById(R.id.include_order_info_top_address);
        layout_zp = (LinearLayout) findViewById(R.id.act_settlement_submint_bottle_zp_layout);
        myListView2_zp = (MyListView2) findViewById(R.id.act_settlement_submint_bottle_zp_listview);
        zpAdapter = new SettlemenSubmitZPAdapter(this);
        myListView2_zp.setAdapter(zpAdapter);

        layout_kp = (LinearLayout) findViewById(R.id.act_settlement_submint_bottle_kp_layout);
        myListView2_kp = (MyListView2) findViewById(R.id.act_settlement_submint_bottle_kp_listview);

        kpAdapter = new SettlemenSubmitKPAdapter(this);
        myListView2_kp.setAdapter(kpAdapter);

        textView_qiankuan = (TextView) findViewById(R.id.act_settlement_submint_qiankuan);
        layout_qiankuan = (LinearLayout) findViewById(R.id.act_settlement_submint_qiankuan_layout);

        textView_jifen = (TextView) findViewById(R.id.act_settlement_submint_jifen);
        layout_jifen = (LinearLayout) findViewById(R.id.act_settlement_submint_jifen_layout);

        textView_money_shopping = (TextView) findViewById(R.id.act_settlement_submint_money_shopping);

        layout_money_yajin = (RelativeLayout) findViewById(R.id.act_settlement_submint_money_yajin_layout);
        textView_money_yajin = (TextView) findViewById(R.id.act_settlement_submint_money_yajin);

        layout_money_yuqi = (RelativeLayout) findViewById(R.id.act_settlement_submint_money_yuqi_layout);
        textView_money_yuqi = (TextView) findViewById(R.id.act_settlement_submint_money_yuqi);

        textView_money = (TextView) findViewById(R.id.act_settlement_submint_money);
        textView_submit = (TextView) findViewById(R.id.act_settlement_submint_btn);

        layout_qiankuan.setOnClickListener(this);
        layout_jifen.setOnClickListener(this);
        textView_submit.setOnClickListener(this);
    }

    /**
     * Called from the deposit-price reply. It prices each scanned full bottle, groups the bottles
     * into deposit lines by type, subtracts the returned empty bottles, sums the deposit, shows
     * the amounts and creates both dialogs.
     */
    private void initdata() {
        textView_userName.setText("" + mOrderInfo.getUsername());
        textView_tel.setText("" + mOrderInfo.getMobile());
        textView_address.setText("" + mOrderInfo.getAddress());

        //本订单已扫描的重瓶
        try {
            // Loads this order's scanned full bottles. On a database error the list is left as it
            // was, and the null check below covers a null result.
            bottle_zp = dbManager.selector(BottleInfoBean.class).
                    where("flag", "=", Constants.SETTLEMENT_ZP).
                    and("order_number", "=", mOrderInfo.getOrder_sn()).
                    findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (bottle_zp == null) {
            bottle_zp = new ArrayList<BottleInfoBean>();
        }
        // Types that already have a deposit line; keeps a second line for the same type out of the
        // lists.
        List<String> istype = new ArrayList<>();

        for (BottleInfoBean bottleInfoBean : bottle_zp) {

            json_zp.add(bottleInfoBean.getNumber());
            // Stores on the bottle the price of the first type "1" entry whose norm id equals the
            // bottle's type. With no match, the bottle keeps whatever deposit it already had.
            for (BottleYajinBean bottleYajinBean : bottleYajinData) {
                if (bottleYajinBean.getType().equals("1")) {
                    if (bottleInfoBean.getType().equals(bottleYajinBean.getNorm_id())) {
                        bottleInfoBean.setBottleyajin("" + bottleYajinBean.getYj_price());
                        Log.i("gg","yajin="+bottleYajinBean.getYj_price());
                        break;
                    }
                }
            }

            SettlementSubmitYajinDataBean yajinData = null;
            int num = 0;
            String price = "";
            String type = "";
            // Groups by bottle type. With types A, A, B: the first A makes a line with count 1,
            // the second A raises that line to 2, and B makes a new line with count 1. A new
            // object is also made whenever an existing line has a different type, but istype keeps
            // it out when its type already has a line.
            if (yajinJsonData2.size() == 0) {
                yajinData = new SettlementSubmitYajinDataBean();
                num = 1;
                type = bottleInfoBean.getType();
                price = bottleInfoBean.getBottleyajin();
            } else {
                for (SettlementSubmitYajinDataBean settlementSubmitYajinData : yajinJsonData2) {
                    if (settlementSubmitYajinData.getType().equals(bottleInfoBean.getType())) {
                        num = Integer.parseInt(settlementSubmitYajinData.getNum()) + 1;
                        settlementSubmitYajinData.setNum("" + num);
                    } else {
                        yajinData = new SettlementSubmitYajinDataBean();
                        num = 1;
                        type = bottleInfoBean.getType();
                        price = bottleInfoBean.getBottleyajin();
                    }
                }
            }
            if (yajinData != null) {
                yajinData.setNum("" + num);
                yajinData.setType(type);
                yajinData.setPrice(price);
                yajinData.setMoney(price);
                // The stored total is count times price at creation. money_yajin is recomputed
                // later from count and price.
                float prices = Float.parseFloat(yajinData.getPrice());
                float total = num * prices;
                Log.i("gg", "total=" + total + ",num=" + num + ",prices=" + prices);
                yajinData.setTotal("" + total);
                if (!istype.contains(bottleInfoBean.getType())) {
                    // The same object goes into both lists.
                    yajinJsonData2.add(yajinData);
                    yajinJsonData.add(yajinData);
                    istype.add(bottleInfoBean.getType());
                }
            }
        }

        Log.i("gg", "yajindata==" + gson.toJson(yajinJsonData));
        zpAdapter.setList(bottle_zp);

        // Without the overdue response no empty bottles were returned, so their section is hidden
        // and the deposit lines stay as counted.
        if (gasYuqiResponse == null) {
            layout_kp.setVisibility(View.GONE);
        } else {
            gasData = gasYuqiResponse.getResultInfo().getGas_data();
            gas_price = gasYuqiResponse.getResultInfo().getGas_price();

            kpAdapter.setGasData(gasData);
            kpAdapter.setList(gas_price);

            // Rebuilt below from yajinJsonData2, so only types that still owe a deposit remain.
            yajinJsonData.clear();
            for (GasPriceBean gasPriceBean : gas_price) {
                json_kp.add(gasPriceBean.getNumber());
            }
            // Each returned empty bottle of a matching type lowers that line's count by one.
            // Example: type A has 2 full bottles at 100 and one empty A is returned, so A drops to
            // count 1 with total 100.
            for (SettlementSubmitYajinDataBean settlementSubmitYajinData : yajinJsonData2) {
                for (GasPriceBean gasPriceBean : gas_price) {
                    if (gasPriceBean.getType().equals(settlementSubmitYajinData.getType())) {
                        int num = Integer.parseInt(settlementSubmitYajinData.getNum()) - 1;
                        settlementSubmitYajinData.setNum("" + num);
                        float price = Float.parseFloat(settlementSubmitYajinData.getPrice());
                        settlementSubmitYajinData.setTotal("" + (num * price));
                    }
                }
            }
            // Only lines with a positive count are kept. A type whose returned empty bottles equal
            // or outnumber its full bottles owes no deposit and drops out.
            for (SettlementSubmitYajinDataBean settlementSubmitYajinData : yajinJsonData2) {
                int num = Integer.parseInt(settlementSubmitYajinData.getNum());
                if (num > 0) {
                    settlementSubmitYajinData.setNum("" + num);
                    float price = Float.parseFloat(settlementSubmitYajinData.getPrice());
                    float total = num * price;
                    settlementSubmitYajinData.setTotal("" + total);
                    yajinJsonData.add(settlementSubmitYajinData);
                }
            }
        }

        Log.i("gg", "yajin2==" + gson.toJson(yajinJsonData));
        // The deposit is summed from count times price, not from the stored totals. Example: A at
        // 1×100 plus B at 1×50 gives 150.
        for (SettlementSubmitYajinDataBean settlementSubmitYajinData : yajinJsonData) {
            int num = Integer.parseInt(settlementSubmitYajinData.getNum());
            float price = Float.parseFloat(settlementSubmitYajinData.getPrice());
            float total = num * price;
            money_yajin = money_yajin + total;
        }
        if (money_yajin < 0) {
            money_yajin = 0;
        }
        // setMoney must run before the debt dialog is built, because the dialog prefills from
        // money_yajin and from the overdue amount that setMoney rounds.
        setMoney();
        initDialog_Qiankuan();//初始化欠款弹窗
        initDialog_payType();//初始化支付方式弹窗
        if (type == 1) {
            layout_zp.setVisibility(View.GONE);
            layout_kp.setVisibility(View.GONE);
            layout_qiankuan.setVisibility(View.GONE);
            layout_money_yajin.setVisibility(View.GONE);
            layout_money_yuqi.setVisibility(View.GONE);
        }
    }

    //计算金额
    private void setMoney() {
        // Shows each part and the payable total. It runs again after the debt dialog or the points
        // screen, so it reads the current fields each time. The balance is parsed from its string
        // form and later sent as is_cash_money.
        kh_balance = Float.parseFloat("" + mOrderInfo.getKehu_balance());//账户余额
        textView_money_shopping.setText("￥" + shoppingmoney);//显示购买
        textView_money_yajin.setText("￥" + money_yajin);//显示押金
        // Rounds the overdue amount to two decimals and stores it back, so later totals and the
        // request use the rounded value. Example: 12.3456 becomes 12.35.
        String money_y = formatVal.format(Double.parseDouble("" + zoon_money));
        zoon_money = Float.parseFloat(money_y);
        textView_money_yuqi.setText("-￥" + zoon_money);//显示逾期


        // The point value must parse as an integer. The deduction is capped at the shopping
        // amount: with 50 points and 30.5 shopping the deduction is 30.5, and with 20 points it is
        // 20. This default is set only once; a later chosen deduction is kept.
        if (!jifen_default_done) {
            int point = Integer.parseInt(mOrderInfo.getPoint());//积分
            if (shoppingmoney > point) {
                float_jifen = point;
            } else {
                float_jifen = shoppingmoney;
            }
            jifen_default_done = true;
        }
        //积分抵扣不能大于购物金额
        textView_jifen.setText("积分抵扣：" + float_jifen);

        // Example: shopping 100, deposit 150, overdue 20, no debts and 30 in points give 200.00,
        // shown as ￥200.0.
        float money = shoppingmoney + money_yajin - zoon_money - float_qiankuan_yajin_money - float_qiankuan_shopping_money - float_jifen;//总金额
        String money_s = formatVal.format(Double.parseDouble("" + money));
        money = Float.parseFloat(money_s);
        textView_money.setText("￥" + money);
    }

    //获取购物押金数据
    private void getShoppingYajin() {
        // Requests the customer's deposit prices. If the reply does not parse or is not a success,
        // initdata never runs, the dialogs stay null and the debt and submit taps do nothing.
        UserBottleRequest reqest = new UserBottleRequest();
        reqest.setKid("" + mOrderInfo.getKid());
        reqest.setUser_type("" + mOrderInfo.getKehu_type());
        reqest.setShop_id("" + MyPerference.getShop_id());
        reqest.setToken("" + MyPerference.getUserToken());
        APIClient.getShoppingYajin(reqest, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                BottleYajinRespose bottleYajinRespose;
                try {
                    bottleYajinRespose = gson.fromJson(content, BottleYajinRespose.class);
                } catch (Exception e) {
                    return;
                }
                if (bottleYajinRespose.isSuccess()) {
                    bottleYajinData = bottleYajinRespose.getResultInfo();
                    initdata();
                }
            }
        });
    }

    /**
     * The two dialogs exist only after initdata has run, hence the null checks. The points screen
     * reports back with request code 11.
     */
    @Override
    public void onClick(View view) {
        if (view == layout_qiankuan) {
            //欠款dialog
            if (qiankuan_dialog != null) {
                qiankuan_dialog.show();
            }
        } else if (view == textView_submit) {
            //支付方式
            if (paytype_dialog != null) {
                paytype_dialog.show();
            }
        } else if (view == layout_jifen) {
            Intent intent = new Intent(this, SettlementJifenAcitivty.class);
            intent.putExtra("OrderInfo", mOrderInfo);
            intent.putExtra("money", shoppingmoney);
            intent.putExtra("pj_data", (Serializable) pj_data);
            startActivityForResult(intent, 11);
        }

    }

    /**
     * Builds the debt dialog once, prefilled from the current deposit, shopping and overdue
     * values. Its submit stores the debts and recomputes the total.
     */
    private void initDialog_Qiankuan() {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_edittext_qiankuan, null);
        dialog_qiankuan_error = (TextView) view.findViewById(R.id.layout_dialog_edittext_qiankuan_error);
        layout_checkbox = (LinearLayout) view.findViewById(R.id.layout_dialog_checkbox_layout);
        dialog_checkbox = (CheckBox) view.findViewById(R.id.layout_dialog_checkbox);
        if ("http://qd.shop.example/mbapp".contains("cq")) {
            layout_checkbox.setVisibility(View.GONE);
        }
        dialog_qiankuan_yajin_number_layout = (LinearLayout) view.findViewById(R.id.layout_dialog_edittext_qiankuan_yajin_number_layout);
        dialog_qiankuan_yajin_money_layout = (LinearLayout) view.findViewById(R.id.layout_dialog_edittext_qiankuan_yajin_money_layout);
        dialog_qiankuan_shopping_number_layout = (LinearLayout) view.findViewById(R.id.layout_dialog_edittext_qiankuan_shopping_number_layout);
        dialog_qiankuan_shopping_money_layout = (LinearLayout) view.findViewById(R.id.layout_dialog_edittext_qiankuan_shopping_money_layout);
        dialog_qiankuan_yajin_number = (EditText) view.findViewById(R.id.layout_dialog_edittext_qiankuan_yajin_number);
        dialog_qiankuan_yajin_money = (EditText) view.findViewById(R.id.layout_dialog_edittext_qiankuan_yajin_money);
        dialog_qiankuan_shopping_number = (EditText) view.findViewById(R.id.layout_dialog_edittext_qiankuan_shopping_number);
        dialog_qiankuan_shopping_money = (EditText) view.findViewById(R.id.layout_dialog_edittext_qiankuan_shopping_money);
        dialog_qiankuan_submint = (TextView) view.findViewById(R.id.layout_dialog_edittext_qiankuan_submint);

        qiankuan_dialog = new Dialog(context, R.style.AlertDialogStyle);
        qiankuan_dialog.setContentView(view);
        // The deposit debt fields appear only when a deposit is owed.
        if (money_yajin > 0) {
            dialog_qiankuan_yajin_number_layout.setVisibility(View.VISIBLE);
            dialog_qiankuan_yajin_money_layout.setVisibility(View.VISIBLE);

        } else {
            dialog_qiankuan_yajin_number_layout.setVisibility(View.GONE);
            dialog_qiankuan_yajin_money_layout.setVisibility(View.GONE);
        }
        dialog_qiankuan_yajin_money.setText("" + money_yajin);//押金欠款
        // Shopping debt is prefilled as shopping minus overdue, floored at 0. Example: 30 shopping
        // and 45 overdue give 0.
        dialog_qiankuan_shopping_money.setText((shoppingmoney - zoon_money < 0 ? 0 : (shoppingmoney - zoon_money)) + "");//购物欠款
        dialog_qiankuan_submint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These parses only check the input. Each amount is parsed when its contract
                // number is filled, and a bad value stops the submit with a toast before any field
                // changes.
                try {
                    if (!StringUtils.isEmpty(dialog_qiankuan_yajin_number.getText().toString().trim()))
                        Float.parseFloat(dialog_qiankuan_yajin_money.getText().toString().trim());
                    if (!StringUtils.isEmpty(dialog_qiankuan_shopping_number.getText().toString().trim()))
                        Float.parseFloat(dialog_qiankuan_shopping_money.getText().toString().trim());
                } catch (NumberFormatException e) {
                    showToast("请输入正确的欠款金额");
                    return;
                }

                StringBuffer str = new StringBuffer();

                str_qiankuan_yajin_number = dialog_qiankuan_yajin_number.getText().toString().trim();
                String str_qiankuan_yajin_money = dialog_qiankuan_yajin_money.getText().toString().trim();
                // Reset here so that unticking the checkbox on a later submit clears the flag.
                arrears_status = 0;


                // A debt counts only when its contract number is filled in. The amount then comes
                // from the money field; an empty or non-numeric amount was refused above with a
                // toast. Without a contract number the debt is set to 0, even if an amount was
                // entered.
                if (!StringUtils.isEmpty(str_qiankuan_yajin_number)) {
                    float_qiankuan_yajin_money = Float.parseFloat(str_qiankuan_yajin_money);
                    str.append("押金欠款(" + float_qiankuan_yajin_money + ") ");
                } else {
                    float_qiankuan_yajin_money = 0;
                }
                str_qiankuan_shopping_number = dialog_qiankuan_shopping_number.getText().toString().trim();
                String str_qiankuan_shopping_money = dialog_qiankuan_shopping_money.getText().toString().trim();

                if (!StringUtils.isEmpty(str_qiankuan_shopping_number)) {
                    float_qiankuan_shopping_money = Float.parseFloat(str_qiankuan_shopping_money);
                    str.append("商品欠款(" + float_qiankuan_shopping_money + ")");
                } else {
                    float_qiankuan_shopping_money = 0;
                }

                if (dialog_checkbox.isChecked()) {
                    arrears_status = 1;
                }

                // The label lists only the debts that counted; setMoney then takes them off the
                // total.
                textView_qiankuan.setText(str.toString().trim());
                setMoney();

                qiankuan_dialog.dismiss();
            }
        });
    }

    //初始化弹窗
    private void initDialog_payType() {

        // Builds the payment dialog with cash, balance and WeChat choices; the third is hidden.
        // Confirming records payType, then either submits or opens the WeChat pay screen.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_pay_type, null);

        rg = (RadioGroup) view.findViewById(R.id.layout_dialog_pay_type_rg);
        radioButton1 = (RadioButton) view.findViewById(R.id.layout_dialog_pay_type_radiobutton1);
        radioButton2 = (RadioButton) view.findViewById(R.id.layout_dialog_pay_type_radiobutton2);
        radioButton3 = (RadioButton) view.findViewById(R.id.layout_dialog_pay_type_radiobutton3);
        radioButton3.setVisibility(View.GONE);
        dialog_paytype_error = (TextView) view.findViewById(R.id.layout_dialog_pay_type_error);
        dialog_payType_submint = (TextView) view.findViewById(R.id.layout_dialog_pay_type_submint);

        dialog_paytype_error.setVisibility(View.GONE);
        // The label shows the balance the order came with.
        radioButton2.setText("  余额 (￥" + mOrderInfo.getKehu_balance() + ")");

        paytype_dialog = new Dialog(context, R.style.AlertDialogStyle);
        paytype_dialog.setContentView(view);

        dialog_payType_submint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_paytype_error.setVisibility(View.GONE);

                if (radioButton1.isChecked()) {
                    payType = 0;
                    getSettlementSubmit();
                } else if (radioButton2.isChecked()) {
                    //余额
                    payType = 2;
                    // Balance check. Example: shopping 100, deposit 150 and overdue 20 give 230,
                    // which exceeds a balance of 200. The error then shows, and the return keeps
                    // the dialog open.
                    float  balance = Float.parseFloat(""+mOrderInfo.getKehu_balance());

                    float paymoney = shoppingmoney + money_yajin - zoon_money - float_qiankuan_yajin_money - float_qiankuan_shopping_money;//总金额
                    if (paymoney>balance) {
                        dialog_paytype_error.setVisibility(View.VISIBLE);
                        dialog_paytype_error.setText("客户余额不足");
                        return;
                    }
                    getSettlementSubmit();


                } else if (radioButton3.isChecked()) {
                    //微信
                    payType = 1;
                    // The order is submitted only when this screen returns RESULT_OK with request
                    // code 6.
                    Intent wx_pay = new Intent(SettlementSubmitActicity.this, WxPayActivity.class);
                    wx_pay.putExtra("money", "" + (shoppingmoney + money_yajin - zoon_money - float_qiankuan_yajin_money - float_qiankuan_shopping_money));
                    wx_pay.putExtra("number", mOrderInfo.getOrder_sn());
                    startActivityForResult(wx_pay, 6);
                }
                paytype_dialog.dismiss();
            }
        });
    }

    /**
     * Request 6 is the WeChat payment and submits the order; request 11 is the points screen.
     * Marking the default as done stops setMoney from overwriting the chosen deduction.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 6) {
                getSettlementSubmit();
            }
            if (requestCode == 11) {
                //积分抵扣
                float_jifen = data.getFloatExtra("float_jifen", 0f);
                jifen_default_done = true;
                textView_jifen.setText("积分抵扣：" + float_jifen);
                setMoney();
            }
        }
    }


    /**
     * Builds and sends the settlement from the shared fields as they are at call time, so initdata
     * and any debt or point changes must already have run.
     */
    private void getSettlementSubmit() {
        // If SubmitSingleUtile.isNoSingle reports true for this order number, only a toast is
        // shown and nothing is sent.
        if (SubmitSingleUtile.isNoSingle(mOrderInfo.getOrder_sn())) {
            showToast("该订单已提交");
            return;
        }
        SettlementSubmitRequset request = new SettlementSubmitRequset();
        request.setKid(mOrderInfo.getKid());
        request.setKname(mOrderInfo.getUsername());
        request.setShop_id(MyPerference.getShop_id());
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        request.setUser_name(MyPerference.getUserName());

        request.setOrder_sn(mOrderInfo.getOrder_sn());
        // The point deduction is left out of this amount and sent separately as point. The debts
        // are sent again below with their contract numbers.
        request.setPay_money("" + (shoppingmoney + money_yajin - zoon_money - float_qiankuan_yajin_money - float_qiankuan_shopping_money));
        request.setDeposit("" + money_yajin);

        request.setYjdata(gson.toJson(yajinJsonData));
        request.setComment("" + mOrderInfo.getComment());


        // is_pay is 1 when any debt is owed.
        int is_pay = 0;
        if (float_qiankuan_yajin_money > 0 || float_qiankuan_shopping_money > 0) {
            is_pay = 1;
        }
        request.setIs_pay("" + is_pay);

        // The contract number and amount for a debt kind are sent as empty strings when nothing of
        // that kind is owed.
        if (float_qiankuan_yajin_money > 0) {
            request.setDeposit_contractno(str_qiankuan_yajin_number);
            request.setDeposit_money("" + (float_qiankuan_yajin_money));
        } else {
            request.setDeposit_contractno("");
            request.setDeposit_money("");
        }
        if (float_qiankuan_shopping_money > 0) {
            request.setBottle_contractno(str_qiankuan_shopping_number);
            request.setBottle_money("" + (float_qiankuan_shopping_money));
        } else {
            request.setBottle_contractno("");
            request.setBottle_money("");
        }
        request.setIs_cash("" + payType);
        // The balance is sent whatever the payment method.
        request.setIs_cash_money("" + kh_balance);

        // Points are flagged only when the deduction is positive; otherwise "0" is sent.
        if (float_jifen > 0) {
            request.setIs_discount("1");//是否积分抵扣
            request.setPoint("" + float_jifen);//积分抵扣多少
        } else {
            request.setIs_discount("0");
            request.setPoint("0");

        }
        request.setData(gson.toJson(json_zp));
        request.setNodata(gson.toJson(json_kp));

        // is_more is 1 when an overdue amount is owed. Customer type "3" is the exception: it
        // sends is_more 0 together with its gas amount, gas weight and the passed zp_json.
        int is_more = 0;
        if (zoon_money > 0) {
            is_more = 1;
        }
        if (mOrderInfo.getKehu_type().equals("3")) {
            request.setAmount_info(zp_json);
            is_more = 0;
            request.setGas_money("" + zoon_money);
            request.setGas_weight("" + zoon_weight);
        } else {
            if (!mOrderInfo.getKehu_type().equals("3")) {
                if (blanceDatas != null) {
                    request.setYh_balance_data(gson.toJson(blanceDatas));
                }
            }
        }
        request.setIs_more("" + is_more);
        if (bottleyuqiData == null) {
            bottleyuqiData = new ArrayList<SettlementSubmitYuqiDateBean>();
        }
        request.setNodatajson(gson.toJson(bottleyuqiData));
        request.setArrears_status("" + arrears_status);

        Log.i("gg", "提交=" + request.toString());
        // The loading view shows on start and hides in onFinish; onFailure hides it as well.
        APIClient.getSettlementSubmit(request, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingView();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    // A reply that is not JSON or has no resultCode is caught below and only
                    // logged, which leaves the screen open.
                    JSONObject jsonObject = new JSONObject(content);
                    int resultCode = jsonObject.getInt("resultCode");
                    if (resultCode == 1) {

                        try {
                            EventBus.getDefault().post(new String("settlement_finisi"));
                            // On success, this order's stored bottles with flag 21 are deleted,
                            // and the scan screens held in static fields are closed.
                            // A DbException here skips those closes and leaves this screen open,
                            // although the event has already been posted.
                            dbManager.delete(BottleInfoBean.class,
                                    WhereBuilder.b("flag", "=", Constants.SETTLEMENT_ZP).and("order_number", "=", mOrderInfo.getOrder_sn()));
                            if (GasOrderInfoNoEndActivity.bottleScanActivity != null) {
                                GasOrderInfoNoEndActivity.bottleScanActivity.finish();
                            }
                            if (SettlementBottleScanZPActivity.bottleScanActivity != null) {
                                SettlementBottleScanZPActivity.bottleScanActivity.finish();
                            }
                            if (SettlementBottleScanKPActivity.bottleScanActivity != null) {
                                SettlementBottleScanKPActivity.bottleScanActivity.finish();
                            }
                            if (SettlementYuqiActivity.bottleScanActivity != null) {
                                SettlementYuqiActivity.bottleScanActivity.finish();
                            }
                            finish();
                        } catch (DbException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Any other resultCode shows the server's resultInfo text and leaves the
                        // screen open.
                        showToast(jsonObject.getString("resultInfo"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                hideLoadingView();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingView();
            }
        });
    }
}

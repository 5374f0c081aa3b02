/*
 * Shows one gas order fetched from the server by its order number, and lets the user go on to
 * settlement or dial the delivery worker. initView binds the views and click handlers, then calls
 * getGasOrderInfo. A parsed, successful response is stored in mOrderInfo, and initData then fills
 * the screen, builds the amount rows and computes money_Yinfu and blanceDatas. The settlement
 * handler reads mOrderInfo, money_Yinfu and blanceDatas, so it depends on initData having run
 * first. The static bottleScanActivity holds the latest instance until that instance is destroyed.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.OrderInfoBottleListAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.BlanceData;
import com.bj.ruiqi.icpos.bean.GasOrderInfoBean;
import com.bj.ruiqi.icpos.bean.GasOrderInfoBottleData;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.GasOrderInfoRequest;
import com.bj.ruiqi.icpos.http.net.GasOrderInfoResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.AlertDialog;
import com.bj.ruiqi.icpos.view.MyListView2;
import com.bj.ruiqi.icpos.view.ScorllViewListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class GasOrderInfoNoEndActivity extends HFBaseActivity {
    /**
     * Order number read from the "OrderInfo" intent extra and sent as order_sn in the detail
     * request.
     */
    private String order_sn = "";
    private TextView textView_orderNum;
    private TextView textView_status;
    private TextView textView_userName;
    private TextView textView_userIphone;
    private TextView textView_userAdderss;
    private MyListView2 myListView2_money;
    private ScorllViewListView maxListView;
    private OrderInfoBottleListAdapter orderInfoBottleListAdapter;
    private TextView textView_money_yingfu;//应付总金额
    private TextView textView_money_shifu;//实付金额
    private TextView textView_send_time;//送气时间
    private TextView textView_create_time;//创建时间
    private TextView textView_ctime;
    private TextView textView_comment; //送气备注
    private TextView textView_sendName;//送气工
    /**
     * Set only in onSuccess. initData, the dial handler and the settlement handler all read it
     * afterwards.
     */
    private GasOrderInfoBean mOrderInfo;
    private TextView textView_shopNmae;//店铺名
    private ImageView imageView_tel;
    private LinearLayout layout_sending;//是否显示送气信息
    private LinearLayout layout_shifu;//是否显示实付金额
    private View line_view;
    private View view_nosend;
    private TextView btn_settlement;//去结算
    private SimpleAdapter simpleAdapter;
    /**
     * Points at the most recently created instance so other code can reach it; onDestroy clears it
     * only while it still refers to that same instance.
     */
    public static GasOrderInfoNoEndActivity bottleScanActivity = null;
    /**
     * Coupon deductions built by initData, one entry per matched order line, and passed as
     * "blance_data" to the bottle-scan settlement screen.
     */
    private List<BlanceData> blanceDatas = new ArrayList<>();
    /**
     * Payable amount computed in initData and floored at zero; both settlement screens receive it
     * as "money_Yinfu".
     */
    private float money_Yinfu = 0;
    private View view_50dp;

    @Override
    public int layoutResID() {
        return R.layout.act_gas_order_info_noend;
    }

    @Override
    public void initView() {
        initNavigationBar("我的订单");
        // The same "OrderInfo" key carries only the order number here, but it carries the whole
        // order bean when this screen starts the settlement screens.
        order_sn = getIntent().getStringExtra("OrderInfo");
        bottleScanActivity = this;
        textView_orderNum = (TextView) findViewById(R.id.include_order_info_top_order_num);
        textView_status = (TextView) findViewById(R.id.include_order_info_top_status);
        textView_userName = (TextView) findViewById(R.id.include_order_info_top_username);
        textView_userIphone = (TextView) findViewById(R.id.include_order_info_top_iphone);
        textView_userAdderss = (TextView) findViewById(R.id.include_order_info_top_address);
        maxListView = (ScorllViewListView) findViewById(R.id.include_order_info_top_listview);
        orderInfoBottleListAdapter = new OrderInfoBottleListAdapter(this);
        maxListView.setAdapter(orderInfoBottleListAdapter);
        myListView2_money = (MyListView2) findViewById(R.id.act_gas_order_info_nosend_money_listview);
        textView_comment = (TextView) findViewById(R.id.act_gas_order_info_comment);
        textView_money_yingfu = (TextView) findViewById(R.id.act_gas_order_info_money_yingfu);
        textView_money_shifu = (TextView) findViewById(R.id.act_gas_order_info_money_shifu);
        textView_send_time = (TextView) findViewById(R.id.act_gas_order_info_send_time);
        textView_create_time = (TextView) findViewById(R.id.act_gas_order_info_create_time);
        textView_ctime = (TextView) findViewById(R.id.act_gas_order_info_ctime);
        layout_sending = (LinearLayout) findViewById(R.id.layout_sending);
        layout_shifu = (LinearLayout) findViewById(R.id.layout_shifu);
        textView_sendName = (TextView) findViewById(R.id.act_gas_order_info_send_user);
        textView_shopNmae = (TextView) findViewById(R.id.act_gas_order_info_send_shop);
        imageView_tel = (ImageView) findViewById(R.id.act_gas_order_info_tel_img);
        line_view = findViewById(R.id.line_view);
        view_50dp = findViewById(R.id.view_50dp);
        view_nosend = findViewById(R.id.view);
        orderInfoBottleListAdapter = new OrderInfoBottleListAdapter(this);
        maxListView.setAdapter(orderInfoBottleListAdapter);
        btn_settlement = (TextView) findViewById(R.id.act_gas_order_details_settlement);
        btn_settlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 合并同规格的瓶装商品数量，配件单独传递
                boolean ishaveBottle = false;
                List<GasOrderInfoBottleData> data = new ArrayList<GasOrderInfoBottleData>();
                List<GasOrderInfoBottleData> pj_data = new ArrayList<GasOrderInfoBottleData>();
                List<String> kindList = new ArrayList<String>();
                // Goods types "1" and "7" count as bottles and are merged by goods_kind, and type
                // "2" goes to pj_data. Lines of any other type go into neither list. For example,
                // two lines of the same kind with counts 2 and 3 leave one entry with count 5.
                for (GasOrderInfoBottleData orderListType : mOrderInfo.getData()) {
                    if (orderListType.getGoods_type().equals("1") || orderListType.getGoods_type().equals("7")) {
                        ishaveBottle = true;
                        // kindList mirrors the kinds already in data, so each kind has exactly one
                        // entry there. The count is added into that entry, which is the same
                        // object as the first original line of that kind.
                        if (kindList.contains(orderListType.getGoods_kind())) {
                            for (GasOrderInfoBottleData gasOrderInfoBottleData : data) {
                                if (gasOrderInfoBottleData.getGoods_kind().equals(orderListType.getGoods_kind())) {
                                    int num = Integer.parseInt(orderListType.getGoods_num());
                                    num += Integer.parseInt(gasOrderInfoBottleData.getGoods_num());
                                    gasOrderInfoBottleData.setGoods_num("" + num);
                                }
                            }
                        } else {
                            data.add(orderListType);
                            kindList.add(orderListType.getGoods_kind());
                        }
                    }
                    if (orderListType.getGoods_type().equals("2")) {
                        pj_data.add(orderListType);
                    }
                }
                // From here on mOrderInfo holds only the merged bottle lines, and the accessories
                // travel separately as pj_data.
                mOrderInfo.getData().clear();
                mOrderInfo.setData(data);
                // If any bottle is present, the bottle-scan settlement screen is opened with the
                // coupon deductions. Otherwise the submit screen is opened with type 1 and no
                // blance_data.
                if (ishaveBottle) {
                    Intent intent = new Intent(GasOrderInfoNoEndActivity.this, SettlementBottleScanZPActivity.class);
                    intent.putExtra("OrderInfo", mOrderInfo);
                    intent.putExtra("money_Yinfu", money_Yinfu);
                    intent.putExtra("blance_data", (Serializable) blanceDatas);
                    // pj_data is attached only when it is non-empty, so the receiving screen sees
                    // a missing extra rather than an empty list.
                    if (pj_data.size() > 0) {
                        intent.putExtra("pj_data", (Serializable) pj_data);
                    }
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(GasOrderInfoNoEndActivity.this, SettlementSubmitActicity.class);
                    intent.putExtra("money_Yinfu", money_Yinfu);
                    intent.putExtra("OrderInfo", mOrderInfo);
                    intent.putExtra("type", 1);
                    if (pj_data.size() > 0) {
                        intent.putExtra("pj_data", (Serializable) pj_data);
                    }
                    startActivity(intent);
                }
            }
        });
        imageView_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog appears only after the order has loaded and only if it
                // has a shipper mobile; otherwise the tap does nothing.
                if (mOrderInfo != null && mOrderInfo.getShipper_mobile() != null) {
                    new AlertDialog(GasOrderInfoNoEndActivity.this).builder().setMsg("是否要拨打电话?")
                            .setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // ACTION_DIAL opens the dialer with the trimmed number already
                                    // entered; the user still has to place the call.
                                    Uri uri = Uri.parse("tel:" + mOrderInfo.getShipper_mobile().toString().trim());
                                    Intent initentTell = new Intent();
                                    initentTell.setAction(Intent.ACTION_DIAL);
                                    initentTell.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    initentTell.setData(uri);
                                    startActivity(initentTell);
                                }
                            }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }).show();
                }

            }
        });
        // The request is sent last, so every view and adapter is already bound by the time
        // initData runs on the response.
        getGasOrderInfo();
    }

    /**
     * Fills all views from mOrderInfo and must only run after it has been set. It also adds
     * entries to blanceDatas and sets money_Yinfu, which the settlement button forwards.
     */
    private void initData() {
        textView_orderNum.setText("订单号:" + mOrderInfo.getOrder_sn());
        String status = "";
        // Only status codes "1", "2", "5" and "-1" are handled. Any other code leaves the status
        // text empty and every visibility as the layout defines it. Only "1" turns on the
        // settlement button, the order-time text and the spacer, and no branch turns them off.
        if (mOrderInfo.getStatus().equals("1")) {
            status = "未派发";
            textView_status.setTextColor(Color.parseColor("#ff752a"));
            layout_sending.setVisibility(View.GONE);
            view_nosend.setVisibility(View.VISIBLE);
            btn_settlement.setVisibility(View.VISIBLE);
            textView_ctime.setVisibility(View.VISIBLE);
            view_50dp.setVisibility(View.VISIBLE);
        } else if (mOrderInfo.getStatus().equals("2")) {
            status = "配送中";
            textView_status.setTextColor(Color.parseColor("#4187ff"));
            layout_sending.setVisibility(View.VISIBLE);
            view_nosend.setVisibility(View.GONE);
        } else if (mOrderInfo.getStatus().equals("5")) {
            status = "问题订单";
            textView_status.setTextColor(Color.parseColor("#ff752a"));
            layout_sending.setVisibility(View.VISIBLE);
            view_nosend.setVisibility(View.GONE);
        } else if (mOrderInfo.getStatus().equals("-1")) {
            status = "已关闭";
            textView_status.setTextColor(Color.parseColor("#666666"));
            layout_sending.setVisibility(View.VISIBLE);
            view_nosend.setVisibility(View.GONE);
        }
        textView_status.setText(status);
        String userType = "";
        // kehu_type is parsed as an integer; values 1 to 3 get a label, and any other number gets
        // an empty label.
        if (mOrderInfo.getKehu_type() != null) {
            int ktype = Integer.parseInt(mOrderInfo.getKehu_type());
            if (ktype == 1) {
                userType = "(居民用户)";
            } else if (ktype == 2) {
                userType = "(商业用户)";
            } else if (ktype == 3) {
                userType = "(工业用户)";
            }
        }
        textView_userName.setText(mOrderInfo.getUsername() + " " + userType);
        textView_userIphone.setText("" + mOrderInfo.getMobile());
        textView_userAdderss.setText("" + mOrderInfo.getAddress());
        orderInfoBottleListAdapter.setList(mOrderInfo.getData());

        // Each row is a map with "title" and "money" keys, which the SimpleAdapter at the end
        // binds to the two text views named in data and item.
        List<Map<String, String>> money_data = new ArrayList<Map<String, String>>();
        String[] data = new String[]{"title", "money"};
        int[] item = new int[]{R.id.item_simp_text1, R.id.item_simp_text2};
        //商品金额
        if (isNonZeroAmount(mOrderInfo.getMoney())) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("title", "商品金额");
            map.put("money", "￥" + mOrderInfo.getMoney());
            money_data.add(map);
        }

        //押金
        if (isNonZeroAmount(mOrderInfo.getDeposit())) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("title", "押金");
            map.put("money", "￥" + mOrderInfo.getDeposit());
            money_data.add(map);
        }
        //折旧
        if (isNonZeroAmount(mOrderInfo.getDepreciation())) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("title", "折旧");
            map.put("money", "-￥" + mOrderInfo.getDepreciation());
            money_data.add(map);
        }
        //残液
        if (isNonZeroAmount(mOrderInfo.getRaffinat())) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("title", "残液");
            map.put("money", "-￥" + mOrderInfo.getRaffinat());
            money_data.add(map);
        }
        //余气
        if (isNonZeroAmount(mOrderInfo.getResidual_gas())) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("title", "余气");
            map.put("money", "-￥" + mOrderInfo.getResidual_gas());
            money_data.add(map);
        }
        //送气工优惠
        if (isNonZeroAmount(mOrderInfo.getShipper_money())) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("title", "送气工优惠");
            map.put("money", "-￥" + mOrderInfo.getShipper_money());
            money_data.add(map);
        }
        if (isNonZeroAmount(mOrderInfo.getYh_money())) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("title", "客户优惠券优惠");
            map.put("money", "-￥" + mOrderInfo.getYh_money());
            money_data.add(map);
        }
        if (isNonZeroAmount(mOrderInfo.getPoint())) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("title", "积分抵扣");
            map.put("money", "-￥" + mOrderInfo.getPoint());
            money_data.add(map);
        }
        if (isNonZeroAmount(mOrderInfo.getWx_paymoney())) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("title", "微信支付");
            map.put("money", "-￥" + mOrderInfo.getWx_paymoney());
            money_data.add(map);
        }
        if (isNonZeroAmount(mOrderInfo.getYhq_money())) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("title", "活动优惠券优惠");
            map.put("money", "-￥" + mOrderInfo.getYhq_money());
            money_data.add(map);
        }
        // The separator line is hidden when none of the fixed amount rows was added.
        if (money_data.size() == 0) {
            line_view.setVisibility(View.GONE);
        }

        // These fields must be numeric strings. Null or empty counts as zero, as in the rows
        // above.
        float total = parseOrZero(mOrderInfo.getMoney());
        float kehu_youhui = parseOrZero(mOrderInfo.getYh_money());
        float weixin_youhui = parseOrZero(mOrderInfo.getWx_paymoney());
        float zhekou_youhui = parseOrZero(mOrderInfo.getYhq_money());
        // Points are read as a whole number and subtracted one-for-one from the currency total
        // below.
        int jifen = TextUtils.isEmpty(mOrderInfo.getPoint()) ? 0 : Integer.parseInt(mOrderInfo.getPoint());
        // Customer type "3" gets no bottle coupon deduction. A missing kehu_type is not type "3".
        if (!"3".equals(mOrderInfo.getKehu_type())) {
            // Counts how much of each coupon entry earlier order lines have already used. It is
            // keyed by object identity, so two separate coupon entries that look alike are tracked
            // apart. This stops several lines of the same kind from together using more than a
            // coupon's count.
            Map<BlanceData, Integer> usedCoupons = new IdentityHashMap<BlanceData, Integer>();
            for (GasOrderInfoBottleData gasOrderInfoBottleData : mOrderInfo.getData()) {
                if (mOrderInfo.getBalance_data() != null) {
                    for (BlanceData blanceData : mOrderInfo.getBalance_data()) {
                        int used = usedCoupons.containsKey(blanceData) ? usedCoupons.get(blanceData) : 0;
                        // A coupon applies to a line when its norm_id equals the line's goods_kind
                        // and it still has unused count. Trace: with a coupon count of 2, a first
                        // line of 1 bottle uses 1, then a line of 3 bottles gets 2 - 1 = 1.
                        if (gasOrderInfoBottleData.getGoods_kind().equals(blanceData.getNorm_id()) && Integer.parseInt(blanceData.getGood_num()) > used) {
                            int num;
                            // At most min(ordered count, remaining coupon count) bottles are
                            // deducted. For example, 3 ordered against 2 coupons deducts 2.
                            if (Integer.parseInt(gasOrderInfoBottleData.getGoods_num()) > Integer.parseInt(blanceData.getGood_num()) - used) {
                                num = Integer.parseInt(blanceData.getGood_num()) - used;
                            } else {
                                num = Integer.parseInt(gasOrderInfoBottleData.getGoods_num());
                            }
                            usedCoupons.put(blanceData, used + num);
                            // A new entry records the number actually deducted, not the coupon's
                            // full count, and is what the bottle-scan settlement screen receives.
                            BlanceData blance_data = new BlanceData();
                            blance_data.setGood_id(blanceData.getGood_id());
                            blance_data.setGood_name(blanceData.getGood_name());
                            blance_data.setGood_num(num + "");
                            blance_data.setNorm_id(blanceData.getNorm_id());
                            blanceDatas.add(blance_data);

                            // The goods total drops by the deducted count times the line's unit
                            // pay_money. For example, 2 bottles at 100 take 200 off. The product
                            // is a double, and the compound assignment narrows the result back to
                            // float.
                            total -= num * Double.parseDouble(gasOrderInfoBottleData.getPay_money());
                            Map<String, String> map = new HashMap<String, String>();
                            // The coupon row shows the goods name and count, for example "namex2",
                            // instead of a currency amount.
                            map.put("title", "余瓶券抵扣");
                            map.put("money", blanceData.getGood_name() + "x" + num);
                            money_data.add(map);
                        }
                    }
                }
            }
        }
        // Payable equals the goods total after coupon deductions, minus the customer coupon,
        // WeChat payment, activity coupon and points, and is floored at 0. Trace: money 300, one
        // bottle coupon worth 100, yh 20, wx 0, yhq 10, points 5 gives 165. Deposit, depreciation,
        // residual liquid, residual gas and shipper discount are listed as rows but are not part
        // of this sum.
        money_Yinfu = (total - kehu_youhui - weixin_youhui - zhekou_youhui - jifen) < 0 ? 0 : (total - kehu_youhui - weixin_youhui - zhekou_youhui - jifen);
        textView_money_yingfu.setText("￥" + money_Yinfu);
        if (!TextUtils.isEmpty(mOrderInfo.getPay_money())) {
            Double shifu = Double.parseDouble(mOrderInfo.getPay_money());
            if (shifu > 0) {
                layout_shifu.setVisibility(View.VISIBLE);
            } else {
                layout_shifu.setVisibility(View.GONE);
            }
        }
        textView_money_shifu.setText("￥" + mOrderInfo.getPay_money());
        textView_send_time.setText("" + mOrderInfo.getGood_time());
        textView_create_time.setText("" + mOrderInfo.getCtime());
        textView_ctime.setText("下单时间:" + mOrderInfo.getCtime());
        textView_sendName.setText("送气工:" + mOrderInfo.getShipper_name());
        textView_shopNmae.setText("" + mOrderInfo.getShop_name());
        // An empty comment hides the remark view, and a non-empty one is shown with a prefix.
        if (TextUtils.isEmpty(mOrderInfo.getComment())) {
            textView_comment.setVisibility(View.GONE);
        } else {
            textView_comment.setText("备注：" + mOrderInfo.getComment());
        }
        // The adapter is built after the coupon rows, so those rows appear after the fixed amount
        // rows.
        simpleAdapter = new SimpleAdapter(this, money_data, R.layout.item_simpadapter, data, item);
        myListView2_money.setAdapter(simpleAdapter);
    }

    /**
     * Null and "" count as zero without parsing. Anything else is parsed as a float, so "0.00"
     * gives false and "12.5" gives true, while a non-numeric string throws NumberFormatException.
     */
    private boolean isNonZeroAmount(String string) {
        if (string == null || string.equals("") || Float.parseFloat(string) == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either one gives 0 instead of a
     * parse.
     */
    private float parseOrZero(String string) {
        return TextUtils.isEmpty(string) ? 0 : Float.parseFloat(string);
    }

    @Override
    protected void onDestroy() {
        // The check keeps a newer instance that has already replaced the static reference from
        // being cleared when this one is destroyed.
        if (bottleScanActivity == this) {
            bottleScanActivity = null;
        }
        super.onDestroy();
    }

    /**
     * Sends the order number together with the token and user id stored in MyPerference, then
     * hands the parsed result to initData.
     */
    private void getGasOrderInfo() {
        GasOrderInfoRequest request = new GasOrderInfoRequest();
        request.setOrder_sn(order_sn);
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        APIClient.getGasOrderInfo(
                request, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        Gson gson = new Gson();
                        GasOrderInfoResponse response;
                        // If the body cannot be parsed as GasOrderInfoResponse, the callback
                        // returns and the screen stays unfilled.
                        try {
                            response = gson.fromJson(content, GasOrderInfoResponse.class);
                        } catch (Exception e) {
                            return;
                        }
                        // Only a response whose isSuccess() is true sets mOrderInfo and fills the
                        // screen; for any other response mOrderInfo stays as it was.
                        if (response.isSuccess()) {
                            mOrderInfo = response.getResultInfo();
                            initData();
                        }
                    }

                    // 执行完成时
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }
}

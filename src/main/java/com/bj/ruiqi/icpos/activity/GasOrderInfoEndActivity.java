/*
 * Shows the details of one completed gas order, looked up by the order number passed in the
 * launching Intent. initView reads the Intent extras, binds every view, picks a column layout and
 * list adapter for customer type "3" or any other type, wires the header button and the phone
 * icon, and then starts the network request. When the server answers with a success flag,
 * getGasOrderInfo stores the parsed order in mOrderInfo and calls initData, which fills the
 * screen. Both click handlers read mOrderInfo, so they see whatever the last successful response
 * left there, or null before it arrives.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.OrderInfoBottleListAdapter;
import com.bj.ruiqi.icpos.adapter.OrderInfoBottleListGYAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.GasOrderInfoBean;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.GasOrderInfoRequest;
import com.bj.ruiqi.icpos.http.net.GasOrderInfoResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.AlertDialog;
import com.bj.ruiqi.icpos.view.MyListView2;
import com.bj.ruiqi.icpos.view.ScorllViewListView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GasOrderInfoEndActivity extends HFBaseActivity {
    private TextView textView_orderNum, textView_status, textView_userName, textView_userIphone, textView_userAdderss;
    private ScorllViewListView maxListView;
    private OrderInfoBottleListAdapter orderInfoBottleListAdapter;
    private OrderInfoBottleListGYAdapter orderInfoBottleListGYAdapter;

    private MyListView2 myListView2_money;

    private TextView textView_money_shifu, textView_money_type, textView_comment;
    private TextView textView_send_time, textView_create_time, textView_end_time, textView_sendName, textView_shopNmae;
    private ImageView imageView_tel;
    private LinearLayout layout_tops_other, layout_tops_gongYe;
    private SimpleAdapter simpleAdapter;
    /**
     * Order number sent to the server as order_sn; read from the "OrderInfo" Intent extra, so that
     * extra carries a plain string here rather than an order object.
     */
    private String order_sn = "";
    /**
     * Stays null until a successful response is parsed; initData and the click handlers all read
     * it.
     */
    private GasOrderInfoBean mOrderInfo;
    private View line_view;
    private TextView textView1, textView2, textView3, textView4;
    /**
     * Customer type from the Intent; the value "3" switches the column headings and the bottle
     * adapter before any data has loaded.
     */
    private String kehu_type = "";

    @Override
    public int layoutResID() {
        return R.layout.act_gas_order_info_end;
    }

    @Override
    public void initView() {
        initNavigationBar("订单详情");

        // Both extras must be set by the caller, because kehu_type.equals is called on the result
        // without a null check.
        order_sn = getIntent().getStringExtra("OrderInfo");
        kehu_type = getIntent().getStringExtra("kehu_type");
        textView1 = (TextView) findViewById(R.id.text1);
        textView2 = (TextView) findViewById(R.id.text2);
        textView3 = (TextView) findViewById(R.id.text3);
        textView4 = (TextView) findViewById(R.id.text4);
        textView_orderNum = (TextView) findViewById(R.id.include_order_info_top_order_num);
        textView_status = (TextView) findViewById(R.id.include_order_info_top_status);

        textView_userName = (TextView) findViewById(R.id.include_order_info_top_username);
        textView_userIphone = (TextView) findViewById(R.id.include_order_info_top_iphone);
        textView_userAdderss = (TextView) findViewById(R.id.include_order_info_top_address);


        maxListView = (ScorllViewListView) findViewById(R.id.include_order_info_top_listview);

        // For type "3" the four headings read name, planned quantity, actual quantity and unit
        // price; otherwise they read name, specification, unit price and quantity, so the chosen
        // adapter must fill its columns in the same order.
        if (kehu_type.equals("3")) {
            textView1.setText("商品名称");
            textView2.setText("计划数量");
            textView3.setText("实际数量");
            textView4.setText("单价");
        } else {
            textView1.setText("名称");
            textView2.setText("规格");
            textView3.setText("单价");
            textView4.setText("数量");
        }

        myListView2_money = (MyListView2) findViewById(R.id.act_gas_order_info_nosend_money_listview);
        textView_money_shifu = (TextView) findViewById(R.id.act_gas_order_info_money_shifu);
        textView_money_type = (TextView) findViewById(R.id.act_gas_order_info_money_type);
        textView_comment = (TextView) findViewById(R.id.act_gas_order_info_comment);
        textView_send_time = (TextView) findViewById(R.id.act_gas_order_info_send_time);
        textView_create_time = (TextView) findViewById(R.id.act_gas_order_info_create_time);
        textView_end_time = (TextView) findViewById(R.id.act_gas_order_info_end_time);
        line_view=findViewById(R.id.line_view);
        textView_sendName = (TextView) findViewById(R.id.act_gas_order_info_send_user);
        textView_shopNmae = (TextView) findViewById(R.id.act_gas_order_info_send_shop);
        imageView_tel = (ImageView) findViewById(R.id.act_gas_order_info_tel_img);


        // Both adapters are built, but only one is attached to the bottle list; initData later
        // fills whichever one matches the order's own type.
        orderInfoBottleListAdapter = new OrderInfoBottleListAdapter(this);
        orderInfoBottleListGYAdapter = new OrderInfoBottleListGYAdapter(this);

        Log.i("gg", "type=" + kehu_type);

        if (!kehu_type.equals("3")) {
            maxListView.setAdapter(orderInfoBottleListAdapter);
        } else {
            maxListView.setAdapter(orderInfoBottleListGYAdapter);

        }

        // Passes the loaded order object to the bottle detail screen; if tapped before the
        // response arrives, the extra is null.
        getRightTvLin("钢瓶详情").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GasOrderInfoEndActivity.this, GasOrderBottleDetailsActivity.class);
                intent.putExtra("OrderInfo", mOrderInfo);
                startActivity(intent);
            }
        });


        imageView_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order may not have been loaded yet
                if (mOrderInfo != null && mOrderInfo.getShipper_mobile() != null) {
                    // A confirmation dialog comes before dialing; the negative button has an empty
                    // listener, so it only dismisses the dialog.
                    new AlertDialog(GasOrderInfoEndActivity.this).builder().setMsg("是否要拨打电话?").setPositiveButton("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The number is trimmed before being placed after the "tel:" scheme,
                            // since surrounding spaces would end up in the dial URI.
                            Uri uri = Uri.parse("tel:" + mOrderInfo.getShipper_mobile().toString().trim());
                            Intent initentTell = new Intent();
                            // DIAL opens the dialer with the number filled in but does not place
                            // the call, so no call permission is needed.
                            initentTell.setAction("android.intent.action.DIAL");
                            initentTell.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            initentTell.setData(uri);
                            startActivity(initentTell);
                        }
                    }).setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }).show();
                }
            }
        });

        // The request runs asynchronously; initView returns at once and the screen stays unfilled
        // until initData runs from the success callback.
        getGasOrderInfo();
    }

    /**
     * Requires mOrderInfo to be non-null; it is called only after a successful response has been
     * stored.
     */
    private void initData() {
        //总订单，已完成的订单

        textView_orderNum.setText("订单号:" + mOrderInfo.getOrder_sn());
        // The status label is fixed to the completed state in green, whatever status the server
        // reports, because this screen is used only for finished orders.
        textView_status.setTextColor(Color.parseColor("#00c075"));
        textView_status.setText("已完成");
        textView_userName.setText("" + mOrderInfo.getUsername());//用户姓名
        textView_userIphone.setText("" + mOrderInfo.getMobile());//用户手机
        textView_userAdderss.setText("" + mOrderInfo.getAddress());//用户地址


        // This branch uses the kehu_type from the response, while initView chose the attached
        // adapter from the Intent value; if the two differ, the adapter that gets the list is not
        // the one on screen.
        if (mOrderInfo.getKehu_type().equals("3")) {
            orderInfoBottleListGYAdapter.setList(mOrderInfo.getData());
        } else {
            orderInfoBottleListAdapter.setList(mOrderInfo.getData());
        }

        // Builds one row per charge or deduction that is present and non-zero, in a fixed order;
        // the goods amount and deposit are shown as positive and every later item gets a "-￥"
        // prefix.
        List<Map<String, String>> money_data = new ArrayList<Map<String, String>>();

        // The keys in data line up by position with the view ids in item, so "title" goes into
        // item_simp_text1 and "money" into item_simp_text2.
        String[] data;
        data = new String[]{"title", "money"};

        int[] item;
        item = new int[]{R.id.item_simp_text1, R.id.item_simp_text2};


        // For example, a goods amount of "0.00" parses to 0 and adds no row, while "35.5" adds a
        // row showing ￥35.5.
        if (isNonZeroAmount(mOrderInfo.getMoney())) {
            Map<String, String> map1 = new HashMap<String, String>();
            map1.put("title", "商品金额");
            map1.put("money", "￥" + mOrderInfo.getMoney());
            money_data.add(map1);
        }

        if (isNonZeroAmount(mOrderInfo.getDeposit())) {
            Map<String, String> map1 = new HashMap<String, String>();
            map1.put("title", "押金");
            map1.put("money", "￥" + mOrderInfo.getDeposit());
            money_data.add(map1);
        }
        if (isNonZeroAmount(mOrderInfo.getDepreciation())) {
            Map<String, String> map1 = new HashMap<String, String>();
            map1.put("title", "折旧");
            map1.put("money", "-￥" + mOrderInfo.getDepreciation());
            money_data.add(map1);
        }
        if (isNonZeroAmount(mOrderInfo.getRaffinat())) {
            Map<String, String> map1 = new HashMap<String, String>();
            map1.put("title", "残液");
            map1.put("money", "-￥" + mOrderInfo.getRaffinat());
            money_data.add(map1);
        }
        if (isNonZeroAmount(mOrderInfo.getResidual_gas())) {
            Map<String, String> map1 = new HashMap<String, String>();
            map1.put("title", "余气");
            map1.put("money", "-￥" + mOrderInfo.getResidual_gas());
            money_data.add(map1);
        }
        if (isNonZeroAmount(mOrderInfo.getShipper_money())) {
            Map<String, String> map1 = new HashMap<String, String>();
            map1.put("title", "送气工优惠");
            map1.put("money", "-￥" + mOrderInfo.getShipper_money());
            money_data.add(map1);
        }
        if (isNonZeroAmount(mOrderInfo.getYh_money())) {
            Map<String, String> map1 = new HashMap<String, String>();
            map1.put("title", "客户优惠卷优惠");
            map1.put("money", "-￥" + mOrderInfo.getYh_money());
            money_data.add(map1);
        }

        if (isNonZeroAmount(mOrderInfo.getPoint())) {
            Map<String, String> map1 = new HashMap<String, String>();
            map1.put("title", "积分抵扣");
            map1.put("money", "-￥" + mOrderInfo.getPoint());
            money_data.add(map1);
        }

        if (isNonZeroAmount(mOrderInfo.getWx_paymoney())) {
            Map<String, String> map1 = new HashMap<String, String>();
            map1.put("title", "微信支付");
            map1.put("money", "-￥" + mOrderInfo.getWx_paymoney());
            money_data.add(map1);
        }


        if (isNonZeroAmount(mOrderInfo.getYhq_money())) {
            Map<String, String> map1 = new HashMap<String, String>();
            map1.put("title", "活动优惠卷优惠");
            map1.put("money", "-￥" + mOrderInfo.getYhq_money());
            money_data.add(map1);
        }
        if (isNonZeroAmount(mOrderInfo.getSettlement_money())) {
            Map<String, String> map1 = new HashMap<String, String>();
            map1.put("title", "商品欠款");
            map1.put("money", "-￥" + mOrderInfo.getSettlement_money());
            money_data.add(map1);
        }
        if (isNonZeroAmount(mOrderInfo.getSettlement_deposit())) {
            Map<String, String> map1 = new HashMap<String, String>();
            map1.put("title", "押金欠款");
            map1.put("money", "-￥" + mOrderInfo.getSettlement_deposit());
            money_data.add(map1);
        }
        // With no rows left, for example an order whose every amount is zero or missing, the
        // divider above the empty money list is hidden.
        if (money_data.size() == 0) {
            line_view.setVisibility(View.GONE);
        }


        simpleAdapter = new SimpleAdapter(this, money_data, R.layout.item_simpadapter, data, item);
        myListView2_money.setAdapter(simpleAdapter);

        // The amount actually paid is always shown, even when the breakdown list above it is
        // empty.
        textView_money_shifu.setText("￥" + mOrderInfo.getPay_money());
        textView_send_time.setText("" + mOrderInfo.getGood_time());
        textView_create_time.setText("" + mOrderInfo.getCtime());
        textView_end_time.setText("" + mOrderInfo.getShould_time());

        textView_sendName.setText("送气工:" + mOrderInfo.getShipper_name());
        textView_shopNmae.setText("" + mOrderInfo.getShop_name());


        // Cash ("0") and online ("1") are checked first; only for other pay types does ispayment
        // decide between unpaid ("0") and balance payment. For example, paytype "2" with ispayment
        // "1" shows balance payment.
        if (mOrderInfo.getOrder_paytype().equals("0")) {
            textView_money_type.setText("【现金支付】");
        } else if (mOrderInfo.getOrder_paytype().equals("1")) {
            textView_money_type.setText("【网上支付】");
        } else if (mOrderInfo.getIspayment().equals("0")) {
            textView_money_type.setText("【未支付】");
        } else {
            textView_money_type.setText("【余额支付】");
        }


        // An empty or null comment hides the remark line completely instead of showing the label
        // with no text.
        if (TextUtils.isEmpty(mOrderInfo.getComment())) {
            textView_comment.setVisibility(View.GONE);
        } else {
            textView_comment.setText("备注：" + mOrderInfo.getComment());
        }


    }

    // Returns true when the amount is present and not zero
    private boolean isNonZeroAmount(String str) {
        // The string is parsed as a float, so "0", "0.0" and "0.00" all count as zero; text that
        // parseFloat cannot read throws NumberFormatException out of this method.
        if (str == null || str.equals("") || Float.parseFloat(str) == 0)
            return false;
        else
            return true;
    }

    /**
     * The request carries the order number together with the token and user id stored by
     * MyPerference, so the user must already be logged in for the server to accept it.
     */
    private void getGasOrderInfo() {
        GasOrderInfoRequest request = new GasOrderInfoRequest();
        request.setOrder_sn(order_sn);
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        APIClient.getGasOrderInfo(request, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Gson gson = new Gson();
                GasOrderInfoResponse response;
                try {
                    // The whole response body is mapped onto GasOrderInfoResponse; the order
                    // itself comes from getResultInfo.
                    response = gson.fromJson(content, GasOrderInfoResponse.class);
                } catch (Exception e) {
                    // A body that cannot be parsed is dropped with no message, leaving the screen
                    // unfilled and mOrderInfo unchanged.
                    return;
                }
                // A reply whose success flag is false is also ignored, so initData runs only when
                // an order is actually returned.
                if (response.isSuccess() == true) {
                    mOrderInfo = response.getResultInfo();
                    initData();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}

/*
 * Settles an online gas order for a chosen shipper. The bottle list, shipper, goods money and
 * deposit arrive as intent extras and are shown with a styled total. A switch decides whether the
 * deposit is sent. The submit button rebuilds the bottle payload and opens a pay-type dialog.
 * Choosing the first pay option posts the order through APIClient.onLineGasDataSubmit. State
 * shared between the handlers is request_yj, set by the switch, request_bottle, rebuilt on each
 * submit tap, and payType, set in the dialog. initDialog_payType runs at the end of initView, so
 * the dialog exists before the submit button can be tapped.
 */
package com.bj.ruiqi.icpos.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.OnlineGasSaveAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.BottleTypeBean;
import com.bj.ruiqi.icpos.bean.OnlineBottleDataBean;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.OnlineSubmitRequset;
import com.bj.ruiqi.icpos.http.net.ShipperDataResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.MyListView2;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineSettlementActivity extends HFBaseActivity implements View.OnClickListener {
    private List<BottleTypeBean> mData_select = new ArrayList<>();
    /**
     * Shipper chosen on the previous screen; its name fills the header and its id goes into the
     * request. Both reads use it without a null check.
     */
    private ShipperDataResponse.ShipperDataResultInfo sqgInfo = null;
    public TextView textView_shopName;
    public MyListView2 myListView2;
    public Switch aSwitch_yajin;
    private OnlineGasSaveAdapter mAdapter;
    public TextView textView_money_shop, textView_money_yajin, textView_money_zoom, textView_submit;
    /**
     * Goods money and deposit default to 0 when the extras are absent.
     */
    double money = 0;
    double yj_money = 0;
    StringBuffer stringBuffer = new StringBuffer();

    @Override
    public int layoutResID() {
        return R.layout.act_online_settlement;
    }

    @Override
    public void initView() {
        initNavigationBar("结算订单");
        mData_select = (List<BottleTypeBean>) getIntent().getSerializableExtra("mData_select");
        sqgInfo = (ShipperDataResponse.ShipperDataResultInfo) getIntent().getSerializableExtra("sqg_select");
        money = getIntent().getDoubleExtra("money", 0);
        yj_money = getIntent().getDoubleExtra("yj_money", 0);
        // The deposit to send starts at the full deposit, matching the switch's on state; the
        // switch listener later sets it to yj_money or 0.
        request_yj = yj_money;
        textView_shopName = (TextView) findViewById(R.id.act_online_settlement_top);
        myListView2 = (MyListView2) findViewById(R.id.act_online_settlement_listview);
        aSwitch_yajin = (Switch) findViewById(R.id.act_online_settlement_yajin_switch);
        textView_money_shop = (TextView) findViewById(R.id.textview_shop_money_msg);
        textView_money_yajin = (TextView) findViewById(R.id.textview_shop_yajin_msg);
        textView_money_zoom = (TextView) findViewById(R.id.act_online_settlement_money);
        textView_submit = (TextView) findViewById(R.id.act_online_settlement_btton);


        textView_shopName.setText("送气工：" + sqgInfo.getShipper_name());
        mAdapter = new OnlineGasSaveAdapter(this);
        myListView2.setAdapter(mAdapter);
        mAdapter.setList(mData_select);

        textView_submit.setOnClickListener(this);

        // Builds a text of the form "￥total(含押金￥deposit)". For example, money 100 and deposit 50
        // give "￥150.0(含押金￥50.0)", since doubles concatenate with ".0". This total includes the
        // deposit whatever the switch state.
        stringBuffer.append("￥").append("" + (money + yj_money)).append("(含押金￥").append("" + yj_money).append(")");
        // From the "(" to the end, the text is drawn at 80% size in grey. Both spans cover that
        // same range.
        int index = stringBuffer.indexOf("(");
        SpannableString spannableString = new SpannableString(stringBuffer);

        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#999999"));
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.8f);
        spannableString.setSpan(relativeSizeSpan, index, stringBuffer.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(span, index, stringBuffer.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

        textView_money_shop.setText("￥" + money);
        textView_money_yajin.setText("￥" + yj_money);
        textView_money_zoom.setText(spannableString);
        // A click listener reacts only to user taps. It changes request_yj only; the shown amounts
        // still include the deposit.
        aSwitch_yajin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (aSwitch_yajin.isChecked()) {
                    request_yj = yj_money;
                } else {
                    request_yj = 0;
                }
            }
        });
        initDialog_payType();
    }

    @Override
    public void onClick(View v) {
        if (v == textView_submit) {
            // The list is cleared first, so tapping submit again does not duplicate bottles in the
            // payload.
            request_bottle.clear();
            for (BottleTypeBean bottleTypeBean : mData_select) {
                // Each selected bottle maps as price to money, typename to type_name, norm_id to
                // type, and id to id, with the count turned into a string.
                onlineBottleDataBean = new OnlineBottleDataBean();
                onlineBottleDataBean.setMoney(bottleTypeBean.getPrice());
                onlineBottleDataBean.setType_name(bottleTypeBean.getTypename());
                onlineBottleDataBean.setType(bottleTypeBean.getNorm_id());
                onlineBottleDataBean.setId(bottleTypeBean.getId());
                onlineBottleDataBean.setNum("" + bottleTypeBean.getNum());
                request_bottle.add(onlineBottleDataBean);
            }
            // Nothing is sent here; the request starts only from the dialog's confirm button.
            paytype_dialog.show();
        }
    }

    private OnlineBottleDataBean onlineBottleDataBean = null;
    /**
     * Deposit actually sent with the order, either yj_money or 0 depending on the last switch tap.
     */
    double request_yj = 0;
    List<OnlineBottleDataBean> request_bottle = new ArrayList<>();

    private RadioGroup rg;
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private RadioButton radioButton3;
    private Dialog paytype_dialog;
    private TextView dialog_paytype_error;
    private TextView dialog_payType_submint;

    /**
     * Inflates the pay-type layout and wraps it in a Dialog with AlertDialogStyle. The second
     * radio button and the error text are hidden.
     */
    private void initDialog_payType() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_pay_type, null);
        rg = (RadioGroup) view.findViewById(R.id.layout_dialog_pay_type_rg);
        radioButton1 = (RadioButton) view.findViewById(R.id.layout_dialog_pay_type_radiobutton1);
        radioButton2 = (RadioButton) view.findViewById(R.id.layout_dialog_pay_type_radiobutton2);
        radioButton3 = (RadioButton) view.findViewById(R.id.layout_dialog_pay_type_radiobutton3);
        radioButton2.setVisibility(View.GONE);
        dialog_paytype_error = (TextView) view.findViewById(R.id.layout_dialog_pay_type_error);
        dialog_payType_submint = (TextView) view.findViewById(R.id.layout_dialog_pay_type_submint);
        dialog_paytype_error.setVisibility(View.GONE);
        paytype_dialog = new Dialog(context, R.style.AlertDialogStyle);
        paytype_dialog.setContentView(view);
        dialog_payType_submint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_paytype_error.setVisibility(View.GONE);
                // The first option stores payType 0 and calls Submit. The third option only stores
                // payType 1. With no option checked, nothing is stored.
                if (radioButton1.isChecked()) {
                    payType = 0;
                    Submit();
                } else if (!radioButton2.isChecked() && radioButton3.isChecked()) {
                    payType = 1;
                }
                // The dialog closes after every confirm tap, whichever branch ran.
                paytype_dialog.dismiss();

            }
        });
    }

    private int payType = 0;

    /**
     * Every request field is built by string concatenation, so numbers become text; for example, a
     * deposit switched off is sent as "0.0". The bottle list is sent as a Gson JSON array.
     */
    private void Submit() {
        Gson gson = new Gson();
        OnlineSubmitRequset request = new OnlineSubmitRequset();
        request.setShop_id("" + MyPerference.getShop_id());
        request.setToken("" + MyPerference.getUserToken());
        request.setShop_type("" + MyPerference.getShop_type());
        request.setUser_name("" + MyPerference.getReal_name());
        request.setShipper_id("" + sqgInfo.getShipper_id());
        request.setDeposit("" + request_yj);
        request.setMoney("" + money);//商品钱
        if (request_bottle != null) {
            request.setBottle_data(gson.toJson(request_bottle));
        }
        request.setUser_id("" + MyPerference.getUser_id());
        request.setPay_type("" + payType);

        APIClient.onLineGasDataSubmit(request, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                int ResultCode = 0;
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // Reads ResultCode from the JSON response; a malformed body prints the stack
                    // trace and leaves it 0.
                    ResultCode = jsonObject.getInt("ResultCode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}

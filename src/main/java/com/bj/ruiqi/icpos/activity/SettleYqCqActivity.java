/*
 * Collects a weight and a money amount for an order and forwards them to SettlementSubmitActicity,
 * together with everything this screen received. initView copies the order, bottle JSON, zp_json,
 * pj_data, blance_data and money_Yinfu from the intent. It then requests prices through
 * getUserBottleYqMoney, whose handler keeps the parsed GasYuqiResponse. Pressing next formats both
 * inputs to two decimals and starts the submit screen with all stored data. A static field exposes
 * the live instance to other code.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.GasDataBean;
import com.bj.ruiqi.icpos.bean.GasOrderInfoBean;
import com.bj.ruiqi.icpos.bean.GasOrderInfoBottleData;
import com.bj.ruiqi.icpos.bean.GasPriceBean;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.GasYuqiResponse;
import com.bj.ruiqi.icpos.http.net.UserBottleRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SettleYqCqActivity extends HFBaseActivity implements View.OnClickListener {
    @Override
    public int layoutResID() {
        return R.layout.act_yuqi_cq_gongye;
    }

    /**
     * Set to the current instance in initView. onDestroy clears it only if it still points to that
     * instance, so a newer instance registered later is not wiped.
     */
    public static SettleYqCqActivity Activity = null;

    private EditText et_weight;
    private EditText et_money;
    private TextView tv_next;
    private String numberJson = "";
    private GasOrderInfoBean mOrderInfo;
    private String zp_json;  //智配的数据
    List<GasOrderInfoBottleData> pj_data = null;
    private List<Map<String, String>> blanceDatas = new ArrayList<>();
    private float money_Yinfu = 0f;
    @Override
    public void initView() {
        initNavigationBar("余气重量");
        Activity = this;

        mOrderInfo = (GasOrderInfoBean) getIntent().getSerializableExtra("OrderInfo");
        numberJson = getIntent().getStringExtra("numberJson");
        zp_json = getIntent().getStringExtra("zp_json");
        pj_data = (List<GasOrderInfoBottleData>) getIntent().getSerializableExtra("pj_data");
        // Replaces the empty list created at declaration, and becomes null when the extra is
        // absent.
        blanceDatas = (List<Map<String, String>>) getIntent().getSerializableExtra("blance_data");
        money_Yinfu = getIntent().getFloatExtra("money_Yinfu",0);

        et_weight = (EditText) findViewById(R.id.act_yuqi_cq_weight);
        et_money = (EditText) findViewById(R.id.act_yuqi_cq_money);
        tv_next = (TextView) findViewById(R.id.act_yuqi_cq_next);

        tv_next.setOnClickListener(this);

        getUserBottleYqMoney();
    }

    /**
     * Null until the price response parses. onClick forwards whatever is stored at the moment of
     * the click.
     */
    GasYuqiResponse gasYuqiResponse;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Activity == this) Activity = null;
    }

    @Override
    public void onClick(View v) {
        String str_weight = et_weight.getText().toString().trim();
        String str_money = et_money.getText().toString().trim();
        // Blank inputs count as zero, so the next screen receives 0 instead of the click being
        // rejected.
        if (TextUtils.isEmpty(str_weight)) str_weight = "0";
        if (TextUtils.isEmpty(str_money)) str_money = "0";
        float zoon_money = 0;
        float zoon_weight = 0;
        // US symbols keep '.' as the decimal separator, so Float.parseFloat can read the formatted
        // text back. For example, "3.456" becomes "3.46" and then 3.46f.
        DecimalFormat formatVal = new DecimalFormat("##0.00", DecimalFormatSymbols.getInstance(Locale.US));
        try {
            String money = formatVal.format(Double.parseDouble("" + str_money));
            zoon_money = Float.parseFloat(money);
            String zoonKG = formatVal.format(Double.parseDouble("" + str_weight));
            zoon_weight = Float.parseFloat(zoonKG);
        } catch (NumberFormatException e) {
            // Non-numeric input stops here, and the submit screen is not started.
            return;
        }
        Intent intent = new Intent(SettleYqCqActivity.this, SettlementSubmitActicity.class);
        intent.putExtra("OrderInfo", mOrderInfo);
        intent.putExtra("money_Yinfu",money_Yinfu);
        intent.putExtra("blance_data", (Serializable) blanceDatas);
        intent.putExtra("gasYuqiResponse", gasYuqiResponse);
        intent.putExtra("zp_json", zp_json);
        // pj_data is attached only when it is non-null and non-empty; otherwise the next screen
        // gets no such extra.
        if (pj_data != null && pj_data.size() > 0) {
            intent.putExtra("pj_data", (Serializable) pj_data);
        }
        intent.putExtra("zoon_money", zoon_money);
        intent.putExtra("zoon_weight", zoon_weight);
        startActivity(intent);
    }



    /***
     *
     * 获取余气金额的接口
     *
     */
    private void getUserBottleYqMoney() {
        UserBottleRequest request = new UserBottleRequest();
        // The kid and the bottle JSON from the intent say what is priced, while the token and user
        // id come from stored preferences.
        request.setKid("" + mOrderInfo.getKid());
        request.setBottle("" + numberJson);
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());

        APIClient.getUserBottleYqMoney(request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Gson gson = new Gson();
                try {
                    gasYuqiResponse = gson.fromJson(content, GasYuqiResponse.class);
                    List<GasPriceBean> price = gasYuqiResponse.getResultInfo().getGas_price();
                    for (GasPriceBean gasPriceBean : price) {
                        // The pz value is concatenated into a string so any type can be parsed.
                        // For each price entry whose pz is zero or negative, net_weight is copied
                        // from every gas_data entry with the same bottle type, so the last match
                        // wins.
                        if (Float.parseFloat("" + gasPriceBean.getPz()) <= 0) {
                            List<GasDataBean> gasDataBeens = gasYuqiResponse.getResultInfo().getGas_data();
                            for (GasDataBean gasDataBean : gasDataBeens) {
                                if (gasPriceBean.getType().equals(gasDataBean.getBottle_type())) {
                                    gasPriceBean.setPz(gasDataBean.getNet_weight());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

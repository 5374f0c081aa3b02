/*
 * Fetches the franchisee markup table once, when the screen is built, and writes it into seven
 * text views: a delivery fee, three tier prices and three labels for the monthly pickup-weight
 * bands those prices apply to. The bands come from two thresholds, min weight and max weight,
 * which give below-min, min-to-max and above-max. A failed request, or a response that is
 * unsuccessful or cannot be parsed, leaves the views as the layout set them.
 */
package com.bj.ruiqi.icpos.activity;

import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.TiHuoRequest;
import com.bj.ruiqi.icpos.http.net.TihuoResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

// 加盟商加价
public class TihuoActivity extends HFBaseActivity {

    /**
     * Filled only by the response: the first four views hold the delivery fee and the three
     * prices, and the three suffixed ones hold the matching weight-band labels.
     */
    private TextView tv_peisong,tv_tihuo_one,tv_tihuo_two,tv_tihuo_three,tv_tihuo_one_15,tv_tihuo_two_15_30,tv_tihuo_three_30;
    @Override
    public int layoutResID() {
        return R.layout.act_tihuo;
    }

    @Override
    public void initView() {
        initViews();
    }

    private void initViews(){
        initNavigationBar("加盟商加价");
        tv_peisong = (TextView) findViewById(R.id.act_tihuo_ps);
        tv_tihuo_one = (TextView) findViewById(R.id.act_tihuo_one);
        tv_tihuo_two = (TextView) findViewById(R.id.act_tihuo_two);
        tv_tihuo_three = (TextView) findViewById(R.id.act_tihuo_three);
        tv_tihuo_one_15 = (TextView) findViewById(R.id.act_tihuo_one_15);
        tv_tihuo_two_15_30 = (TextView) findViewById(R.id.act_tihuo_two_15_30);
        tv_tihuo_three_30 = (TextView) findViewById(R.id.act_tihuo_three_30);
        // Runs after every view has been looked up, because the success callback writes to them.
        gettihuoMoney();
    }

    // 提货标准
    private void gettihuoMoney(){
        TiHuoRequest requeset = new TiHuoRequest();
        requeset.setToken(MyPerference.getUserToken());
        requeset.setUser_id(MyPerference.getUser_id());
        APIClient.gettihuoMoney(requeset, new AsyncHttpResponseHandler(){
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Gson gson = new Gson();
                try{
                    TihuoResponse response = gson.fromJson(content,TihuoResponse.class);
                    if(response.isSuccess())
                    {
                        // Each label opens with the same heading and a line break; the middle band
                        // uses both thresholds, so thresholds 15 and 30 give "15-30".
                        tv_tihuo_one_15.setText("当月累计提货量\n低于"+response.getResultInfo().getMin_weight()+"吨");
                        tv_tihuo_two_15_30.setText("当月累计提货量\n"+response.getResultInfo().getMin_weight()+"-"+response.getResultInfo().getMax_weight()+"吨");
                        tv_tihuo_three_30.setText("当月累计提货量\n高于"+response.getResultInfo().getMax_weight()+"吨");
                        // Prefixing an empty string produces a String, so setText takes the text
                        // overload and never the one that reads a number as a resource id.
                        tv_peisong.setText(""+response.getResultInfo().getDelivery_fee());
                        tv_tihuo_one.setText(""+response.getResultInfo().getMin_price());
                        tv_tihuo_two.setText(""+response.getResultInfo().getMiddle_price());
                        tv_tihuo_three.setText(""+response.getResultInfo().getMax_price());
                    }
                }catch (Exception e)
                {
                    // Parse failures are only printed; the views keep their previous text.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                // Failure has no handling beyond the superclass, so the user sees no message.
                super.onFailure(error, content);
            }
        });


    }
}

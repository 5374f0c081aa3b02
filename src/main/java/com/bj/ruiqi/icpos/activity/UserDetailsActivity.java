/*
 * Shows one customer's account details, fetched from the server for the customer passed in the
 * "OrderInfo" extra, and links to that customer's transaction log. initView binds the views first,
 * then starts getUserInfo. Its success callback stores the returned UserInfoBean and copies its
 * fields into the text views through initData. Until that reply arrives, the views stay empty.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.UserInfoBean;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.UserInfoRequest;
import com.bj.ruiqi.icpos.http.net.UserInfoResponse;
import com.bj.ruiqi.icpos.http.net.UserListResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class UserDetailsActivity extends HFBaseActivity {
    private TextView tv_number,//卡编号
            tv_username,//用户名称
            tv_userType,//客户类型
            tv_phone,//手机号码
            tv_addrss,//送水地址
            tv_time,//首次消费
            tv_shop,//所属门店
            tv_debtMoney,//欠款金额
            tv_balanceMoney,//预付款余额
            tv_lastOrder_time,//上次订单日期
            tv_order_num,//累计订单数
            tv_expenseMoney,//累计消费金额
            tv_nowHaveBottle,//已占用桶数
            tv_depositMoney;//押桶金额
    private UserInfoBean userInfo;
    /**
     * Customer picked on the previous screen. Its kid selects whose details are fetched, and the
     * same object is passed on to DealLogActivity.
     */
    private UserListResponse.UserListResultInfo resultinfo = null;
    @Override
    public int layoutResID() {
        return R.layout.act_user_details;
    }

    @Override
    public void initView() {
        resultinfo=(UserListResponse.UserListResultInfo) getIntent().getSerializableExtra("OrderInfo");
        initNavigationBar("客户详情");
        // Views must be bound before the request starts, because the reply's callback writes into
        // them through initData.
        initVIew();
        getUserInfo();
        // The header's right-hand action opens the transaction log, reusing the same extra key and
        // object this screen received.
        getRightTvLin("交易记录").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(UserDetailsActivity.this, DealLogActivity.class);
                intent.putExtra("OrderInfo",resultinfo);
                startActivity(intent);
            }
        });
    }

    /**
     * Runs only after a successful reply, so userInfo is set here. getBottle is turned into text
     * with toString, so that value must not be null.
     */
    private void initData() {
        tv_number.setText(userInfo.getCard_sn());
        tv_username.setText(userInfo.getUser_name());
        tv_userType.setText(userInfo.getTypename());
        tv_phone.setText(userInfo.getMobile_phone());
        tv_addrss.setText(userInfo.getAddress());
        tv_time.setText(userInfo.getTime());
        tv_shop.setText(userInfo.getShop_name());
        tv_debtMoney.setText(userInfo.getMoney());
        tv_balanceMoney.setText(userInfo.getBalance());
        tv_lastOrder_time.setText(userInfo.getOrder_time());
        tv_order_num.setText(userInfo.getBuy_time());
        tv_expenseMoney.setText(userInfo.getBuy_money());
        tv_nowHaveBottle.setText(userInfo.getBottle().toString());
        tv_depositMoney.setText(userInfo.getPay_money());
    }

    private void initVIew() {
        tv_number=(TextView)findViewById(R.id.act_user_details_tv_number);
        tv_username=(TextView)findViewById(R.id.act_user_details_tv_username);
        tv_userType=(TextView)findViewById(R.id.act_user_details_tv_userType);
        tv_phone=(TextView)findViewById(R.id.act_user_details_tv_phone);
        tv_addrss=(TextView)findViewById(R.id.act_user_details_tv_addrss);
        tv_time=(TextView)findViewById(R.id.act_user_details_tv_time);
        tv_shop=(TextView)findViewById(R.id.act_user_details_tv_shop);
        tv_debtMoney=(TextView)findViewById(R.id.act_user_details_tv_debtMoney);
        tv_balanceMoney=(TextView)findViewById(R.id.act_user_details_tv_balanceMoney);
        tv_lastOrder_time=(TextView)findViewById(R.id.act_user_details_tv_lastOrder_time);
        tv_order_num=(TextView)findViewById(R.id.act_user_details_tv_order_num);
        tv_expenseMoney=(TextView)findViewById(R.id.act_user_details_tv_expenseMoney);
        tv_nowHaveBottle=(TextView)findViewById(R.id.act_user_details_tv_nowHaveBottle);
        tv_depositMoney=(TextView)findViewById(R.id.act_user_details_tv_depositMoney);
    }

    private  void getUserInfo(){
        UserInfoRequest request = new UserInfoRequest();
        request.setShop_id((MyPerference.getShop_id()));
        // The customer is identified by the kid from the received list item, alongside the shop,
        // token and user of the current login.
        request.setKid((resultinfo.getKid()));
        request.setToken(MyPerference.getUserToken());
        request.setUser_id((MyPerference.getUser_id()));
        APIClient.getUserInfo(request, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Gson gson=new Gson();
                UserInfoResponse response;
                try {
                    response=gson.fromJson(content, UserInfoResponse.class);
                } catch (Exception e) {
                    return;
                }
                // When isSuccess returns false, nothing is displayed and the user gets no
                // feedback.
                if(response.isSuccess()){
                    userInfo=response.getResultInfo();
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

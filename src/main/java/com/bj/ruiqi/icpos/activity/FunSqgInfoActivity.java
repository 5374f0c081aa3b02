/*
 * Shows one delivery worker's details, read from the "OrderInfo" extra, and lets the user change
 * that worker's status. The choices come as a ShipperStatusBean list in the "OrderStetus" extra.
 * Tapping the work-type label runs startPopuwindow, which marks the current status and opens
 * SelectPopupWindow with request code 2. onActivityResult stores the chosen option in the
 * shipperStatusBean field and calls setShipperStatus only if the choice differs from the current
 * status. When the server returns resultCode 1, the callback reads that same field to update the
 * stored status and both labels.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.ShipperStatusBean;
import com.bj.ruiqi.icpos.bean.SqgManagerData;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.ShipperStatusRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.SelectPopupWindow;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 送气工详情
 *
 */
public class FunSqgInfoActivity extends HFBaseActivity {

    private TextView tv_username;    //用户姓名
    private TextView tv_userType;     //工作类型
    private TextView tv_select_userType;     //工作类型
    private TextView tv_phone;    //电话
    private ImageView img_addrss_img;   //地址前面的标志
    private TextView tv_addrss;    //地址
    private TextView tv_addrss_text;    //入职时间
    private TextView tv_balance;    //余额

    /**
     * Worker record from the intent. Its status string is compared with the option statuses and is
     * rewritten after a successful change.
     */
    private SqgManagerData resultInfo;
    /**
     * Status options given to the picker; each one carries its numeric status, a title and a
     * selected flag.
     */
    private List<ShipperStatusBean> shipperStatusBeanList = new ArrayList<>();

    @Override
    public int layoutResID() {
        return R.layout.act_fun_sqg_info;
    }

    @Override
    public void initView() {
        initNavigationBar("送气工详情");
        resultInfo = (SqgManagerData) getIntent().getSerializableExtra("OrderInfo");
        shipperStatusBeanList = (List<ShipperStatusBean>) getIntent().getSerializableExtra("OrderStetus");
        tv_username = (TextView) findViewById(R.id.act_fun_userinfo_tv_username);
        tv_userType = (TextView) findViewById(R.id.act_fun_userinfo_tv_username_type);
        tv_phone = (TextView) findViewById(R.id.act_fun_userinfo_tv_username_iphone);
        tv_addrss = (TextView) findViewById(R.id.act_fun_userinfo_tv_address);
        tv_addrss_text = (TextView) findViewById(R.id.act_fun_userinfo_tv_address_textview);
        img_addrss_img = (ImageView) findViewById(R.id.act_fun_userinfo_tv_address_img);
        img_addrss_img.setImageResource(R.drawable.img_shijian_blue);

        tv_balance = (TextView) findViewById(R.id.act_fun_sqg_info_balance);

        tv_select_userType = (TextView) findViewById(R.id.act_fun_sqg_info_worke_type);

        // The balance is shown with a "￥" prefix. The job text fills both the type label and the
        // tappable selector label.
        tv_balance.setText("￥"+resultInfo.getMoney());

        tv_username.setText(""+resultInfo.getShipper_name());
        tv_userType.setText(""+resultInfo.getJob());
        tv_select_userType.setText(""+resultInfo.getJob());
        tv_phone.setText(""+resultInfo.getMobile_phone());
        tv_addrss_text.setText("入职时间:"+resultInfo.getTime());

        tv_select_userType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPopuwindow();
            }
        });
    }

    public void startPopuwindow() {
        // Clears every option's flag, then sets it on the options whose numeric status equals the
        // worker's current status parsed as an integer. The picker can then show the current
        // choice.
        for(ShipperStatusBean shipperStatusBean : shipperStatusBeanList){
            shipperStatusBean.setChaged(false);
            if(shipperStatusBean.getStatus() == Integer.parseInt(resultInfo.getStatus())){
                shipperStatusBean.setChaged(true);
            }
        }
        Intent intent = new Intent(this, SelectPopupWindow.class);
        intent.putExtra("OrderInfo", (Serializable)shipperStatusBeanList);
        // The picker gets the marked list plus an activity flag of 3. Its answer comes back under
        // request code 2 and is handled in onActivityResult.
        intent.putExtra("activity_flag",3);
        startActivityForResult(intent,2);
    }

    /**
     * Option chosen in the picker. The asynchronous success callback in setShipperStatus reads it
     * again, so it must keep the choice that was sent.
     */
    ShipperStatusBean shipperStatusBean;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other result codes, such as a cancelled picker, are ignored.
        if(requestCode==2&&resultCode==RESULT_OK){
            shipperStatusBean = (ShipperStatusBean)data.getSerializableExtra("OrderInfo");
            // Choosing the status the worker already has only shows a toast, and no request is
            // sent.
            if(shipperStatusBean.getStatus()==Integer.parseInt(resultInfo.getStatus())){
                showToast("该人员已经是"+shipperStatusBean.getTitle()+"状态");
            }else{
                setShipperStatus(""+shipperStatusBean.getStatus());
            }
        }
    }

    /** 设置人员状态 */
    private void setShipperStatus(String status) {
        // Sends the stored shop, user name, token and user id together with this worker's id and
        // the new numeric status as a string.
        ShipperStatusRequest request = new ShipperStatusRequest();
        request.setShop_id(MyPerference.getShop_id());
        request.setUsername(MyPerference.getUserName());
        request.setToken(MyPerference.getUserToken());
        request.setShipper_id(resultInfo.getShipper_id());
        request.setUser_id(MyPerference.getUser_id());
        request.setStatus(status);
        APIClient.setShipperStatus(request, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingView();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int resultCode = jsonObject.getInt("resultCode");
                    // This local variable hides the resultInfo field, which is why the worker
                    // record is reached through FunSqgInfoActivity.this below.
                    String resultInfo = jsonObject.getString("resultInfo");
                    showToast(resultInfo);
                    // The server's message is shown either way. The local status and both labels
                    // change only when resultCode is 1, e.g. a failure code leaves the old title
                    // displayed.
                    if(resultCode==1){
                        FunSqgInfoActivity.this.resultInfo.setStatus(""+shipperStatusBean.getStatus());
                        tv_userType.setText(shipperStatusBean.getTitle());
                        tv_select_userType.setText(shipperStatusBean.getTitle());
                    }
                } catch (Exception e) {
                    // A reply that cannot be parsed only prints a stack trace, and the displayed
                    // status stays unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the loading view shown in onStart, on success and on failure alike.
                hideLoadingView();
            }
        });
    }
}

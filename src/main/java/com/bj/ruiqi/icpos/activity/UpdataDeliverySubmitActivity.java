/*
 * Shows the delivery list kept in the App singleton and submits it as a delivery plan for the
 * order passed in the "OrderInfo" intent extra. initView loads the order and the shared ps list,
 * then wires the submit button. The click clears display fields on the shared ps bottle and
 * product lists before getSubmitCommdity posts them as JSON with type "1". isInterEnd blocks a
 * second request until the first finishes.
 */
package com.bj.ruiqi.icpos.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.InFgDeliverySubmitAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.AddDeliveryData;
import com.bj.ruiqi.icpos.common.App;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.DeliveryListResponse;
import com.bj.ruiqi.icpos.http.net.SubmitCommdityRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.SubmitSingleUtile;
import com.bj.ruiqi.icpos.view.MyListView2;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdataDeliverySubmitActivity extends HFBaseActivity {
    private TextView btn_submit;
    private long lastClick;
    private MyListView2 ps_ListView;
    private EditText tv_comment;
    private TextView tv_number;
    private Gson gson;
    private InFgDeliverySubmitAdapter mAdapter_ps;
    private String commtent;
    /**
     * Read from the "OrderInfo" extra and dereferenced immediately in initView, so a caller must
     * always supply it.
     */
    private DeliveryListResponse.DeliveryListResultInfo resultInfo = null;
    @Override
    public int layoutResID() {
        return R.layout.act_updata_delivery_submit;
    }

    @Override
    public void initView() {
        resultInfo = (DeliveryListResponse.DeliveryListResultInfo) getIntent().getSerializableExtra("OrderInfo");
        initNavigationBar("提交配送计划单");
        gson = new Gson();
        ps_ListView=(MyListView2)findViewById(R.id.act_updata_delivery_submit_lv_ps);
        tv_comment = (EditText)findViewById(R.id.act_updata_delivery_submit_tv_comment);
        btn_submit=(TextView)findViewById(R.id.act_updata_delivery_submit_btn_submit);
        tv_number=(TextView)findViewById(R.id.act_updata_delivery_submit_tv_number);
        tv_number.setText("订单号："+resultInfo.getFilling_no());
        mAdapter_ps=new InFgDeliverySubmitAdapter(context);
        ps_ListView.setAdapter(mAdapter_ps);
        // With no shared ps list the adapter is left without data, yet the screen can still
        // submit.
        if(App.getInstance().getPs_all_list()!=null) {
            mAdapter_ps.setList(App.getInstance().getPs_all_list());
        }
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each list is null-checked before clearing. A missing list skips this step and
                // later reaches Gson as null, which it writes as the text "null".
                if(App.getInstance().getPs_bottle_list()!=null){
                    for(AddDeliveryData i:App.getInstance().getPs_bottle_list()){
                        // Clearing title and type_name in place drops them from the Gson output
                        // and also alters the shared App items.
                        i.setTitle(null);i.setType_name(null);
                    }
                }
                if(App.getInstance().getPs_product_list()!=null){
                    for(AddDeliveryData i:App.getInstance().getPs_product_list()){
                        i.setTitle(null);i.setType_name(null);
                    }
                }
                commtent = tv_comment.getText().toString().trim();
                getSubmitCommdity();
            }
        });
    }
    /**
     * Guard against overlapping submits. It is false from the moment a request starts until
     * onFinish runs, or until the local duplicate check rejects the order.
     */
    private boolean isInterEnd=true;
    private void getSubmitCommdity() {
        if (isInterEnd) {
            isInterEnd=false;
            // An order number already marked as submitted is refused locally with a toast, and the
            // guard is freed so the button works again.
            if(SubmitSingleUtile.isNoSingle(resultInfo.getFilling_no())){
                showToast("该订单已提交");
                isInterEnd=true;
            }else {
                SubmitCommdityRequest request = new SubmitCommdityRequest();
                request.setShop_id((MyPerference.getShop_id()));
                request.setToken(MyPerference.getUserToken());
                request.setUser_id((MyPerference.getUser_id()));
                request.setPs_bottle_list(gson.toJson(App.getInstance().getPs_bottle_list()));
                request.setPs_product_list(gson.toJson(App.getInstance().getPs_product_list()));
                request.setFilling_no(resultInfo.getFilling_no());
                // Type "1" pairs with the ps lists. The hk lists and time are null, the opposite
                // of the return screen's type "2".
                request.setType("1");
                request.setPs_time(null);
                request.setHk_bottle_list(null);
                request.setHk_product_list(null);
                request.setComment(commtent);
                APIClient.getSubmitCommdity(request, new AsyncHttpResponseHandler() {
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
                            // Every parsed reply shows its resultInfo text, and only resultCode 1
                            // closes the screen. JSON errors show a failure toast instead.
                            showToast(jsonObject.getString("resultInfo"));
                            if (resultCode == 1) {
                                finish();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("提交失败");
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Runs after success or failure alike, so the loading view is always
                        // hidden and the guard always reset here.
                        super.onFinish();
                        hideLoadingView();
                        isInterEnd=true;
                    }
                });

            }
        }
    }
}

/*
 * Shows one gas-delivery worker's return-to-storage order, received in the intent extra
 * "OrderInfo", and lets the user confirm it. initView fills the header from that order, starts the
 * detail request and sets the status text, hiding the confirm button once the status is "1".
 * getDeliveryDetails chooses one of two list adapters from the order's ftype and shows the number
 * of returned items. Tapping the right button runs getSqgPutStorageSubmit, which blocks repeat
 * taps with isInterEnd and SubmitSingleUtile and closes the screen when the server replies with a
 * readable result.
 */
package com.bj.ruiqi.icpos.activity;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.InFgSqgPutBottleAdapter;
import com.bj.ruiqi.icpos.adapter.InFgSqgPutDataAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.ShopPutStorageDetailsRequest;
import com.bj.ruiqi.icpos.http.net.ShopPutSubmitRequest;
import com.bj.ruiqi.icpos.http.net.SqgPutDetailsResponse;
import com.bj.ruiqi.icpos.http.net.SqgPutResponse;
import com.bj.ruiqi.icpos.http.net.SqgPutStorageSubmitRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.SubmitSingleUtile;
import com.bj.ruiqi.icpos.view.MyListView2;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class FunSqgOutInfoActivity extends HFBaseActivity implements View.OnClickListener {

    private TextView textView_orderNum, textView_status, textView_qizhanName, textView_shopName, textView_time1, textView_time2, textView_btn_left, textView_btn_right;

    private MyListView2 myListView2_ps;

    private InFgSqgPutBottleAdapter mBottleAdapter;
    private InFgSqgPutDataAdapter mDataAdapter;
    /**
     * Order passed in by the caller; every request built here reads its confirme_no, and the
     * detail request also reads its status.
     */
    private SqgPutResponse.SqgPutResultInfo   resultInfo = null;
    /**
     * Detail payload, set only after a successful detail response.
     */
    private SqgPutDetailsResponse.SqgPutDetailsResultInfo data = null;
    @Override
    public int layoutResID() {
        return R.layout.act_func_shop_put_info;
    }

    /**
     * True when no submit request is running; getSqgPutStorageSubmit ignores taps while it is
     * false.
     */
    private boolean isInterEnd=true;

    @Override
    public void initView() {

        // getSerializableExtra returns null when the caller put no "OrderInfo" extra.
        resultInfo = (SqgPutResponse.SqgPutResultInfo) getIntent().getSerializableExtra("OrderInfo");

        textView_orderNum = (TextView) findViewById(R.id.include_info_top_num_status_orderNum);
        textView_status = (TextView) findViewById(R.id.include_info_top_num_status_status);
        textView_qizhanName = (TextView) findViewById(R.id.act_fun_shop_put_info_name_qizhan);
        textView_shopName = (TextView) findViewById(R.id.act_fun_shop_put_info_name_shop);
        textView_time1 = (TextView) findViewById(R.id.act_fun_shop_put_info_time1);
        textView_time2 = (TextView) findViewById(R.id.act_fun_shop_put_info_time2);

        myListView2_ps = (MyListView2) findViewById(R.id.act_fun_shop_put_info_peisong_listview);
        textView_btn_left = (TextView) findViewById(R.id.act_fun_shop_put_info_button_left);
        textView_btn_right = (TextView) findViewById(R.id.act_fun_shop_put_info_button_right);

        // Only the right button is used on this screen, relabelled as the confirm-return action.
        textView_btn_left.setVisibility(View.GONE);
        textView_btn_right.setText("确认回库");

        mBottleAdapter = new InFgSqgPutBottleAdapter(context);
        mDataAdapter =new InFgSqgPutDataAdapter(context);

        // The header and the detail request are set up only when an order was passed in.
        if(resultInfo!=null){
            textView_qizhanName.setText("送气工:"+resultInfo.getShipper_name());
            textView_shopName.setText("回库总数:");
            textView_orderNum.setText("订单号：" + resultInfo.getConfirme_no());
            textView_time1.setVisibility(View.GONE);
            textView_time2.setText("订单时间：" + resultInfo.getTime());
            getDeliveryDetails();
        }

        // Status "0" keeps the confirm button visible; "1" hides it so a confirmed order offers no
        // submit; any other value leaves the layout's status text and the visible button.
        if(resultInfo.getStatus().equals("0")){
            textView_status.setText("未确认");
        }else if(resultInfo.getStatus().equals("1")){
            textView_status.setText("已确认");
            textView_btn_right.setVisibility(View.GONE);
        }

        // The title is the order's type name followed by the return suffix.
        initNavigationBar(resultInfo.getFtypename()+"回库");

        textView_btn_right.setOnClickListener(this);
    }

    private void getSqgPutStorageSubmit() {

        // isInterEnd is cleared on a tap and set back when the submit request finishes, or at
        // once when the tap only shows the already-submitted toast.
        if(isInterEnd){
            isInterEnd=false;
            // When SubmitSingleUtile reports this confirm number as already submitted, no request
            // is sent and only a toast is shown.
            if (SubmitSingleUtile.isNoSingle(resultInfo.getConfirme_no())) {
                showToast("该订单已提交");
                isInterEnd=true;
            } else {
                // The request combines the shop and user identity from MyPerference with the
                // order's confirm number and shipper id.
                SqgPutStorageSubmitRequest request = new SqgPutStorageSubmitRequest();
                request.setShop_id(MyPerference.getShop_id());
                request.setConfirm_no(resultInfo.getConfirme_no());
                request.setShipper_id(resultInfo.getShipper_id());
                request.setUser_name(MyPerference.getUserName());
                request.setToken(MyPerference.getUserToken());
                request.setUser_id(MyPerference.getUser_id());

                APIClient.getSqgPutStorageSubmit(request, new AsyncHttpResponseHandler() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        // The loading view shown here is hidden in onFinish.
                        showLoadingView();
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);

                        try {
                            // The screen closes only if the body is JSON holding a "resultInfo"
                            // value. Otherwise a failure message is shown and the screen stays
                            // open.
                            JSONObject jsonObject = new JSONObject(content);
                            showToast("" + jsonObject.getString("resultInfo"));
                            finish();
                        } catch (Exception e) {
                            showToast("提交失败");
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoadingView();
                        // onFinish runs after either success or failure, so the guard is always
                        // cleared once the request ends.
                        isInterEnd=true;
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the right button registers this listener, so every click here is a confirm tap.
        getSqgPutStorageSubmit();
    }

    /**
     * Same flow as getSqgPutStorageSubmit but calls getShopOutSubmit with type_id "2" and has no
     * isInterEnd guard; a JSON error is only printed and the screen stays open.
     */
    private void getShopPutSubmit() {
        if (SubmitSingleUtile.isNoSingle(resultInfo.getConfirme_no())) {
            showToast("该订单已提交");
        } else {
            ShopPutSubmitRequest request = new ShopPutSubmitRequest();
            request.setShop_id(MyPerference.getShop_id());
            request.setConfirm_no(resultInfo.getConfirme_no());
            request.setType_id("2");
            request.setUser_name(MyPerference.getUserName());
            request.setToken(MyPerference.getUserToken());
            request.setUser_id(MyPerference.getUser_id());

            APIClient.getShopOutSubmit(request, new AsyncHttpResponseHandler() {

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
                        showToast(jsonObject.getString("resultInfo"));
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    hideLoadingView();
                }
            });
        }
    }

    /**
     * Requests the order's detail lines by confirm number and status; the list and the item count
     * in the header are filled only from a successful reply.
     */
    private void getDeliveryDetails() {
        Log.i("gg","22222222");
        ShopPutStorageDetailsRequest request = new ShopPutStorageDetailsRequest();
        request.setMobile(MyPerference.getPhone_num());
        request.setShop_id(MyPerference.getShop_id());
        request.setConfirme_no(resultInfo.getConfirme_no());
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        request.setStatus(resultInfo.getStatus());

        // No loading view is shown for this request.
        APIClient.getSqgPutStorageDetails(request, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                Gson gson = new Gson();

                try {
                    SqgPutDetailsResponse response = gson.fromJson(content, SqgPutDetailsResponse.class);
                    // When isSuccess is false nothing changes, and the header keeps the count-less
                    // label set in initView.
                    if (response.isSuccess()) {
                        data = response.getResultInfo();
                        // Orders of ftype "0" or "3" show the data rows with mDataAdapter; any
                        // other ftype shows the bottle rows. The count is the size of the shown
                        // list, so 4 bottle rows give "回库总数:4".
                        if(resultInfo.getFtype().equals("0")||resultInfo.getFtype().equals("3")){
                            myListView2_ps.setAdapter(mDataAdapter);
                            mDataAdapter.setList(data.getData());
                            textView_shopName.setText("回库总数:"+data.getData().size());
                        }else {
                            myListView2_ps.setAdapter(mBottleAdapter);
                            mBottleAdapter.setList(data.getBottle());
                            textView_shopName.setText("回库总数:"+data.getBottle().size());
                        }

                    }

                } catch (Exception e) {
                    // Any exception, such as a body that is not JSON or a missing list, ends here
                    // with a failure toast.
                    showToast("获取详情失败");
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}

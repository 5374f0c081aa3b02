/*
 * Shows one return-to-depot confirmation order, passed in as the OrderInfo extra, and lets the
 * shop start returning its cylinders and accessories. initView fills the header from that extra
 * and sets up the list, the status label and the hidden action buttons. onResume then fetches the
 * order's cylinder and accessory rows and decides which buttons appear. For an unprocessed order,
 * the left button either submits an accessory-only return or opens scanning, while the right
 * button merges matching cylinders and scans against them. A shop_hk_submit EventBus string closes
 * the screen.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.InFgShopPutDetailsAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.common.Constants;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.ShopPutStorageDetailsRequest;
import com.bj.ruiqi.icpos.http.net.ShopPutStorageDetailsResponse;
import com.bj.ruiqi.icpos.http.net.ShopPutStorageResponse;
import com.bj.ruiqi.icpos.http.net.ShopPutSubmitRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.SubmitSingleUtile;
import com.bj.ruiqi.icpos.view.MyListView2;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回库确认单详情
 */

public class FunShopOutInfoActivity extends HFBaseActivity implements View.OnClickListener {
    private TextView textView_orderNum;
    private TextView textView_status;
    private TextView textView_qizhanName;
    private TextView textView_shopName;
    private TextView textView_time1;
    private TextView textView_time2;
    private MyListView2 myListView2_ps;
    private InFgShopPutDetailsAdapter mAdapter;
    private TextView textView_btn_left;
    private TextView textView_btn_right;


    /**
     * Order summary from the launching screen. Its confirmation number keys the detail request,
     * the scan screens and the submit, and its status string decides the label and the buttons.
     */
    private ShopPutStorageResponse.ShopPutResultInfo resultInfo=null;
    /**
     * Result of the latest successful fetch. onClick reads its accessory list for the
     * accessory-only check.
     */
    private ShopPutStorageDetailsResponse.ShopPutDetailsResultInfo data=null;
    /**
     * Cylinder rows of the latest fetch. A missing list is replaced with an empty one, and the
     * right button merges this list in place.
     */
    private List<ShopPutStorageDetailsResponse.ShopPutDetailsData> intentData=new ArrayList<>();

    @Override
    public int layoutResID() {
        return R.layout.act_func_shop_put_info;
    }

    @Override
    public void initView() {
        // Reads the serializable order summary stored under OrderInfo by the screen that opened
        // this one.
        resultInfo= (ShopPutStorageResponse.ShopPutResultInfo) getIntent().getSerializableExtra("OrderInfo");
        textView_orderNum= (TextView) findViewById(R.id.include_info_top_num_status_orderNum);
        textView_status= (TextView) findViewById(R.id.include_info_top_num_status_status);
        textView_qizhanName= (TextView) findViewById(R.id.act_fun_shop_put_info_name_qizhan);
        textView_shopName= (TextView) findViewById(R.id.act_fun_shop_put_info_name_shop);
        textView_time1= (TextView) findViewById(R.id.act_fun_shop_put_info_time1);
        textView_time2= (TextView) findViewById(R.id.act_fun_shop_put_info_time2);
        myListView2_ps= (MyListView2) findViewById(R.id.act_fun_shop_put_info_peisong_listview);
        textView_btn_left= (TextView) findViewById(R.id.act_fun_shop_put_info_button_left);
        textView_btn_right= (TextView) findViewById(R.id.act_fun_shop_put_info_button_right);
        // Both buttons start hidden and are shown only after the details load.
        textView_btn_left.setVisibility(View.GONE);
        textView_btn_right.setVisibility(View.GONE);

        textView_btn_left.setText("扫瓶生单");
        textView_btn_right.setText("按单扫瓶");

        mAdapter = new InFgShopPutDetailsAdapter(this);
        mAdapter.setType(0);
        myListView2_ps.setAdapter(mAdapter);

        if(resultInfo!=null){
            textView_qizhanName.setText("回收站点:" + resultInfo.getGas_name());
            textView_shopName.setText("门店名称:" + MyPerference.getShop_name());
            textView_orderNum.setText("订单号：" + resultInfo.getConfirme_no());

            // Escort and plate number are joined as escort/plate. A missing plate leaves a
            // trailing slash, and a missing escort leaves only the plate.
            String string="";
            if(!TextUtils.isEmpty(resultInfo.getGuards())){
                string=string+resultInfo.getGuards()+"/";
            }
            if(!TextUtils.isEmpty(resultInfo.getLicense_plate())){
                string=string+resultInfo.getLicense_plate();
            }

            textView_time1.setText("押运员/车牌号："+string);
            textView_time2.setText("订单时间：" + resultInfo.getTime());
        }

        initNavigationBar("回库确认单详情");

        // Status 0 shows as unprocessed and 1 as processed; any other value leaves the label
        // unset. Only a processed order gets the top-right link to its cylinder details, opened
        // with the order number and type 2.
        if (resultInfo.getStatus().equals("0")) {
            textView_status.setText("未处理");
        } else if (resultInfo.getStatus().equals("1")) {
            textView_status.setText("已处理");
            getRightTvLin("钢瓶详情").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(FunShopOutInfoActivity.this, ShopPutBottleDetailsActivity.class);
                    intent.putExtra("OrderInfo", resultInfo.getConfirme_no());
                    intent.putExtra("type", "2");
                    startActivity(intent);
                }
            });
        }


        textView_btn_left.setOnClickListener(this);
        textView_btn_right.setOnClickListener(this);

        // Registered here and released in onDestroy, so a shop_hk_submit string posted on the
        // default bus closes this screen while it exists.
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from scanning reloads the rows and the button
        // state.
        getDeliveryDetails();
    }

    /**
     * Any string other than shop_hk_submit is ignored.
     */
    @Subscribe
    public void onEvent(String result) {
        if (result.equals("shop_hk_submit")) {
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 获取回库详情
     */
    private void getDeliveryDetails() {

        // The order is named by its confirmation number, and the user by the stored phone, shop,
        // user id and token.
        ShopPutStorageDetailsRequest request = new ShopPutStorageDetailsRequest();
        request.setMobile(MyPerference.getPhone_num());
        request.setShop_id(MyPerference.getShop_id());
        request.setConfirme_no(resultInfo.getConfirme_no());
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());

        APIClient.getShopOutStorageDetails(request, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Both buttons are hidden until the body is parsed and the details are present.
                // The branches below may hide them again.
                textView_btn_left.setVisibility(View.GONE);
                textView_btn_right.setVisibility(View.GONE);

                Gson gson = new Gson();
                try {
                    ShopPutStorageDetailsResponse response = gson.fromJson(content, ShopPutStorageDetailsResponse.class);
                    if (response.isSuccess()) {
                        data = response.getResultInfo();
                        if (data != null) {
                            intentData = data.getBottle() != null ? data.getBottle() : new ArrayList<ShopPutStorageDetailsResponse.ShopPutDetailsData>();
                            textView_btn_left.setVisibility(View.VISIBLE);
                            textView_btn_right.setVisibility(View.VISIBLE);

                            // For an unprocessed order both buttons stay visible, except in the
                            // accessory-only case below. Any other status hides both.
                            if (resultInfo.getStatus().equals("0")) {

                                // Accessory-only case: there are no cylinder rows but there are
                                // accessory rows. The left button is relabelled to return the
                                // accessories and the right one is hidden.
                                if(intentData.size()<1&&data.getProduct().size()>0){
                                    textView_btn_left.setText("配件回库");
                                    textView_btn_right.setVisibility(View.GONE);
                                }

                            }else{
                                textView_btn_left.setVisibility(View.GONE);
                                textView_btn_right.setVisibility(View.GONE);
                            }
                            // The display list holds the cylinder rows first, then the accessory
                            // rows. showData holds the same row objects as intentData, so later
                            // changes to those rows reach this list too.
                            List<ShopPutStorageDetailsResponse.ShopPutDetailsData> showData=new ArrayList<>();
                            if(intentData!=null){
                                for(ShopPutStorageDetailsResponse.ShopPutDetailsData i:intentData){
                                    showData.add(i);
                                }
                            }
                            for(ShopPutStorageDetailsResponse.ShopPutDetailsData shopPutDetailsData:data.getProduct()){
                                showData.add(shopPutDetailsData);
                            }

                            mAdapter.setList(showData);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The left button acts only for an unprocessed order. With any other status a tap does
        // nothing.
        if (v == textView_btn_left) {
            if (resultInfo.getStatus().equals("0")) {

                // In the accessory-only case the left button returns the accessories. Otherwise it
                // opens scanning with flag 4 and only the order number.
                if(intentData.size()<1&&data.getProduct().size()>0){
                    getShopPutSubmit();
                }else{
                    Intent intent = new Intent(FunShopOutInfoActivity.this, BottleScanActivity.class);
                    intent.putExtra("Confirme_no", resultInfo.getConfirme_no());
                    intent.putExtra("flag", Constants.SHOP_CK_FLAG_2);
                    startActivity(intent);
                }

            }

        } else if(v==textView_btn_right){
            List<ShopPutStorageDetailsResponse.ShopPutDetailsData> datas=new ArrayList<>();

            // 合并同类型的钢瓶数量
            for (int i = 0; i < intentData.size() - 1; i++) {
                // j walks down from the end, so removing index j never shifts an index still to be
                // visited. Rows match on both ftype and type; the later row's count is added to
                // the earlier one and the later row is removed. Counts 2, 1, 3, where the first
                // and third match, become 5, 1.
                for (int j = intentData.size() - 1; j > i; j--) {
                    if (intentData.get(i).getFtype().equals(intentData.get(j).getFtype()) && intentData.get(i).getType().equals(intentData.get(j).getType())) {
                        ShopPutStorageDetailsResponse.ShopPutDetailsData data = intentData.get(i);
                        int num = intentData.get(i).getNum();
                        data.setNum("" +( num+intentData.get(j).getNum()));
                        intentData.remove(j);
                    }
                }
            }
            // Rows with ftype 3 are left out. Each kept row gets its residue count set to its
            // merged count before it is passed to the scan screen.
            for(ShopPutStorageDetailsResponse.ShopPutDetailsData shopPutDetailsData:intentData){
                if(Integer.parseInt(shopPutDetailsData.getFtype())!=3){
                    shopPutDetailsData.setResidue_num(shopPutDetailsData.getNum());
                    datas.add(shopPutDetailsData);
                }
            }

            // If no cylinders remain after filtering, only a toast is shown and scanning is not
            // opened.
            if(datas.size()<1){
                showToast("没有需要回库的钢瓶");
            }else{
                Intent intent=new Intent(this, BottleScanActivity.class);
                intent.putExtra("Confirme_no",resultInfo.getConfirme_no());
                intent.putExtra("flag",Constants.SHOP_CK_FLAG);
                // The merged list travels as a Serializable extra, together with the order number
                // and SHOP_CK_FLAG.
                intent.putExtra("OrderInfo", (Serializable) datas);
                startActivity(intent);
            }

        }
    }

    /**
     * 提交回库数据
     */
    private void getShopPutSubmit() {
        // When isNoSingle returns true for this order number, only a warning is shown and no
        // request is sent.
        if (SubmitSingleUtile.isNoSingle(resultInfo.getConfirme_no())) {
            showToast("请勿重复提交");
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
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    try {
                        // The resultInfo string is shown and the screen is closed without checking
                        // for success in the body. A body that is not JSON, or that lacks that
                        // key, throws JSONException and the screen stays open.
                        JSONObject jsonObject = new JSONObject(content);
                        //关闭此界面
                        showToast(jsonObject.getString("resultInfo"));
                        finish();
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
}

/*
 * Loads one repair order by its number and fills a read-only detail screen with it. initView reads
 * the order number from the intent, binds the views and creates the two list adapters in
 * initviews, then calls getBxOrderInfo only when the number is non-empty. getBxOrderInfo posts the
 * number with the stored token and user id and parses the reply with Gson. On success it keeps the
 * bean in orderInfo and passes it to initDatas. initDatas writes the text fields, adds one chip
 * per repair item and one thumbnail per image, and fills the parts and payment lists only when the
 * order has a sale number.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.RepairsOrderInfoEndAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.BxOrderInfoBean;
import com.bj.ruiqi.icpos.bean.BxOrderInfo_info_lvBean;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.BxOrderInfoRequest;
import com.bj.ruiqi.icpos.http.net.BxOrderInfoRespones;
import com.bj.ruiqi.icpos.utils.DensityUtils;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.FlowLayout;
import com.bj.ruiqi.icpos.view.ImageActivity;
import com.bj.ruiqi.icpos.view.MyListView2;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 维修订单详情
 *
 */
public class RepairsOrderInfoEndActivity extends HFBaseActivity implements View.OnClickListener {

    TextView tv_orderNum ;//单号
    TextView tv_order_status ;//订单状态
    TextView tv_order_time1 ;
    TextView tv_order_time2 ;
    TextView tv_project_content ;//维修内容
    TextView tv_result_status ;//维修情况
    TextView tv_result_userName ;//维修人员
    TextView tv_result_time ;//维修时间
    TextView tv_result_content ;//处理结果
    TextView tv_sale_Num ;//销售单号
    TextView tv_Money ;//商品金额
    TextView tv_Money_shifu ;//实付金额
    TextView tv_name_shoukuan ;//收款人
    TextView tv_pay_type ;//支付方式

    FlowLayout layout_project_select ;//报修项目
    LinearLayout layout_result_img_layout ;//维修照片
    private LinearLayout result_layout;//处理情况

    MyListView2 lv_peijian ;
    MyListView2 lv_zhifu ;

    private LinearLayout layout_pj ;
    private LinearLayout layout_zf ;

    String url = "http://test.example/statics/upload/file/default_hd.png";
    /**
     * Both list adapters are the same class; initviews sets type 0 on the parts adapter and type 1
     * on the payment adapter.
     */
    private RepairsOrderInfoEndAdapter saleAdapter;
    private RepairsOrderInfoEndAdapter payAdapter;
    /**
     * Order number read from the intent; an empty value means no request is made.
     */
    private String bxsn = "";
    /**
     * Last successfully loaded order; stays null when the request fails or the reply is not a
     * success.
     */
    private BxOrderInfoBean orderInfo = null;
    @Override
    public int layoutResID() {
        return R.layout.act_repairs_order_info_end;
    }

    @Override
    public void initView() {
        initNavigationBar("报修订单详情");

        // The extra named OrderInfo carries the order number here, not a bean; a missing extra
        // gives null, which the isEmpty check below treats like an empty string.
        bxsn = getIntent().getStringExtra("OrderInfo");

        // Must run before the request, since initDatas writes into the views and adapters created
        // here.
        initviews();//初始化控件

        if(!TextUtils.isEmpty(bxsn)){
            getBxOrderInfo();
        }
    }

    /**
     * The parameter shadows the field of the same name, and the image click listeners below read
     * the parameter; a null bean leaves every view at its layout default.
     */
    private void initDatas(BxOrderInfoBean orderInfo){
        if(orderInfo!=null){
            String orderStatus = "";
            // Only the codes 0, 1 and 2 map to a label; any other status leaves the status text
            // empty.
            if ("0".equals(orderInfo.getStatus())) {//0
                orderStatus = "未派发";
            } else if ("1".equals(orderInfo.getStatus())) {//1
                orderStatus = "已派发";
            } else if ("2".equals(orderInfo.getStatus())) {//2
                orderStatus = "已处理";
            }
            tv_orderNum.setText("单号:"+orderInfo.getBxsn());
            // The leading empty string turns each value into a String, so a null getter result
            // shows as the text null.
            tv_order_status.setText(""+orderStatus);
            tv_order_time1.setText(""+orderInfo.getTime());
            tv_order_time2.setText(""+orderInfo.getGood_time());
            if(TextUtils.isEmpty(orderInfo.getComment())){
                // The view is hidden when the comment is empty, but its text is still set
                // afterwards.
                tv_project_content.setVisibility(View.GONE);
            }
            tv_project_content.setText(""+orderInfo.getComment());
            tv_result_status.setText(""+orderInfo.getTreatment_typename());
            tv_result_userName.setText("处理人:"+orderInfo.getTreatment_user());
            tv_result_time.setText("处理时间:"+orderInfo.getTreatment_time());
            // The whole result block is hidden only when both handler and time are empty; with
            // just one of them present the block stays visible.
            if (TextUtils.isEmpty(orderInfo.getTreatment_user())&& TextUtils.isEmpty(orderInfo.getTreatment_time())){
                result_layout.setVisibility(View.GONE);
            }
            if(TextUtils.isEmpty(orderInfo.getTreatment())) {
                tv_result_content.setVisibility(View.GONE);
            }
            tv_result_content.setText(""+orderInfo.getTreatment());
            tv_sale_Num.setText(""+orderInfo.getOrder_sn());
            tv_Money.setText("￥"+orderInfo.getMoney());
            tv_Money_shifu.setText("￥"+orderInfo.getPay_money());
            // The payee line shows the same treatment_user value as the handler line above.
            tv_name_shoukuan.setText("收款人:"+orderInfo.getTreatment_user());
            tv_pay_type.setText("支付方式:"+orderInfo.getOrderpaytype());

            if (TextUtils.isEmpty(orderInfo.getTreatment())) {
                tv_result_content.setVisibility(View.GONE);
            }

            //报修项目
            layout_project_select .setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // The null check sits in the loop condition, so a null list adds no chips; each entry
            // becomes a blue, centred chip appended to the FlowLayout.
            for(int i =0 ;orderInfo.getBxlist() != null && i<orderInfo.getBxlist().size();i++){
                TextView  textview = new TextView(this);
                LinearLayout.LayoutParams LL = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels, so these chip margins are not scaled by screen density,
                // unlike the thumbnail size below.
                LL.setMargins(0,20,10,0);
                textview.setLayoutParams(LL);
                textview.setText(""+orderInfo.getBxlist().get(i));
                textview.setTextColor(Color.parseColor("#2f88ff"));
                textview.setTextSize(15);
                textview.setBackgroundResource(R.drawable.img_tab_bg_true);
                textview.setGravity(Gravity.CENTER);
                layout_project_select.addView(textview);
            }

            //维修图片
            for(int i = 0;orderInfo.getImagelist() != null && i<orderInfo.getImagelist().size();i++){
                ImageView imageview = new ImageView(this);
                // Thumbnails are 75dp squares converted to pixels with DensityUtils, with a 30px
                // gap on the right.
                LinearLayout.LayoutParams LL = new LinearLayout.LayoutParams(
                        DensityUtils.dip2px(this,75),
                        DensityUtils.dip2px(this,75));
                LL.setMargins(0,0,30,0);
                imageview.setLayoutParams(LL);
                // Ids run from 0 to size minus 1 in list order.
                imageview.setId(i);
                ImageLoader.getInstance().displayImage(orderInfo.getImagelist().get(i),imageview);
                layout_result_img_layout.addView(imageview);
                // The anonymous listener needs an effectively final copy of the loop index; each
                // tap opens ImageActivity with the URL of that one image.
                final int finalI = i;
                imageview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RepairsOrderInfoEndActivity.this, ImageActivity.class);
                        intent.putExtra("url", orderInfo.getImagelist().get(finalI));
                        startActivity(intent);
                    }
                });
            }
            // Hides the photo row when there are no images, so no empty space is left.
            if (orderInfo.getImagelist() == null||orderInfo.getImagelist().size() ==0){
                layout_result_img_layout.setVisibility(View.GONE);
            }
            //销售配件
            layout_pj.setVisibility(View.GONE);
            layout_zf.setVisibility(View.GONE);

            if(!TextUtils.isEmpty(orderInfo.getOrder_sn())){

                layout_pj.setVisibility(View.VISIBLE);
                layout_zf.setVisibility(View.VISIBLE);
                List<Map<String,String>> list = new ArrayList<>();
                // Each part becomes one row map; for example name Valve, num 2, price 30 gives
                // text1 Valve, text2 x2 and text3 ￥30.
                for (int i = 0 ;orderInfo.getOrderinfo() != null && i<orderInfo.getOrderinfo().size();i++) {
                    Map<String,String> map = new HashMap<>() ;
                    map.put("text1", "" + orderInfo.getOrderinfo().get(i).getGoods_name());
                    map.put("text2","x"+orderInfo.getOrderinfo().get(i).getGoods_num());
                    map.put("text3","￥"+orderInfo.getOrderinfo().get(i).getGoods_price());
                    list.add(map);
                }
                saleAdapter.setList(list);

                List<Map<String,String>> paylist = new ArrayList<>();

                // At most this one map goes into the payment list, and its text2 key is never set.
                Map<String,String> map = new HashMap<>() ;
                // A points row is added only when orderpoint is non-empty and parses above zero.
                // Otherwise the payment list view is hidden and gets an empty list.
                if(!TextUtils.isEmpty(orderInfo.getOrderpoint())&&Double.parseDouble(orderInfo.getOrderpoint())>0){
                    // For example orderpoint 50 gives one row 积分 with value 50. A non-numeric
                    // value makes parseDouble throw, which ends initDatas and is caught in
                    // getBxOrderInfo, so payAdapter then gets no list.
                    map.put("text1", "积分");
                    map.put("text3","" + orderInfo.getOrderpoint());
                    paylist.add(map);
                }else{
                    lv_zhifu.setVisibility(View.GONE);
                }

                // In the else case this is an empty list and lv_zhifu is already hidden.
                payAdapter.setList(paylist);
            }

        }
    }

    private void initviews() {
        tv_orderNum = findViewById(R.id.include_details_order_info_num);
        tv_order_status = findViewById(R.id.include_details_order_info_status);
        tv_order_time1 = findViewById(R.id.include_details_order_info_time1_msg);
        tv_order_time2 = findViewById(R.id.include_details_order_info_time2_msg);
        tv_project_content = findViewById(R.id.act_repairs_info_end_project_content);
        tv_result_status = findViewById(R.id.act_repairs_info_end_result_status);
        tv_result_userName = findViewById(R.id.act_repairs_info_end_result_username);
        tv_result_time = findViewById(R.id.act_repairs_info_end_result_time);
        tv_result_content = findViewById(R.id.act_repairs_info_end_result_content);
        tv_sale_Num = findViewById(R.id.act_repairs_info_end_info_sale_Num);
        tv_Money = findViewById(R.id.act_repairs_info_end_info_money);
        tv_Money_shifu = findViewById(R.id.act_repairs_info_end_info_money_shifu);
        tv_name_shoukuan = findViewById(R.id.act_repairs_info_end_name_shoukuan);
        tv_pay_type = findViewById(R.id.act_repairs_info_end_money_type);

        layout_project_select = findViewById(R.id.act_repairs_info_project_select);
        layout_result_img_layout = findViewById(R.id.act_repairs_info_end_result_img_layout);
        result_layout = findViewById(R.id.act_repairs_info_end_result_layout);

        lv_peijian = findViewById(R.id.act_repairs_info_end_info_listview);
        lv_zhifu = findViewById(R.id.act_repairs_info_end_money_listview);

        layout_pj = findViewById(R.id.layout_pj);
        layout_zf = findViewById(R.id.layout_zf);

        // initDatas only calls setList on these two instances, so they must exist before any
        // response arrives.
        saleAdapter  = new RepairsOrderInfoEndAdapter(this);
        saleAdapter.setType(0);
        lv_peijian.setAdapter(saleAdapter);

        payAdapter = new RepairsOrderInfoEndAdapter(this);
        payAdapter.setType(1);
        lv_zhifu.setAdapter(payAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * A non-success reply or a parse error shows nothing and leaves the views as laid out.
     */
    private void getBxOrderInfo() {
        BxOrderInfoRequest request = new BxOrderInfoRequest();
        request.setBxsn(bxsn);
        request.setToken(MyPerference.getUserToken());
        request.setUser_id(MyPerference.getUser_id());
        APIClient.getBxOrderInfo(request, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);

                Gson gson = new Gson();
                try {
                    // A null content makes Gson return null, and the isSuccess call then throws
                    // into the catch below.
                    BxOrderInfoRespones respones = gson.fromJson(content, BxOrderInfoRespones.class);

                    if (respones.isSuccess()) {
                        // The field is assigned before rendering, so it holds the last bean that
                        // was shown.
                        orderInfo = respones.getResultInfo();
                        initDatas(orderInfo);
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


}

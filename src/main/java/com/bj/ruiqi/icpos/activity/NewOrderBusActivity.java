/*
 * Builds an online gas order. It loads the shop's bottle types into the list, totals the
 * quantities the user has set, lets the user pick a delivery worker, and hands everything to
 * OnlineSettlementActivity. Totals are recomputed in onEvent whenever the string tag "在线订气"
 * arrives on the default EventBus, which this activity is registered on between onCreate and
 * onDestroy; the tag "finish" closes it. onEvent reads the shared mData list filled by
 * onLineGasData and rebuilds mData_select, num, money and yj_money, which the settle button then
 * passes on.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.OnlineGasSubAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.BottleTypeBean;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.BottleTypeResponse;
import com.bj.ruiqi.icpos.http.net.LibraryUpdataRequest;
import com.bj.ruiqi.icpos.http.net.ShipperDataResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.AlertDialog;
import com.bj.ruiqi.icpos.view.MyListView2;
import com.bj.ruiqi.icpos.view.SelectPopupWindow;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewOrderBusActivity extends HFBaseActivity{
    private MyListView2 myListView;
    private OnlineGasSubAdapter mAdapter;
    private TextView textView_select_shop,textView_money,textView_btton;

    /**
     * Items with a quantity above 0, rebuilt on each recalculation; it always holds the ArrayList
     * created here, which is what lets the settle button cast it to Serializable.
     */
    private List<BottleTypeBean> mData_select = new ArrayList<>();
    @Override
    public int layoutResID() {
        return R.layout.act_new_order_bus;
    }

    /**
     * Stays null until a worker is chosen in SelectPopupWindow; the settle button refuses to go on
     * while it is null.
     */
    private ShipperDataResponse.ShipperDataResultInfo sqgInfo = null;
    @Override
    public void initView() {
        initNavigationBar("在线订气");
        textView_select_shop = (TextView) findViewById(R.id.act_new_order_bus_select_shop);
        myListView = (MyListView2) findViewById(R.id.act_new_order_bus_listview);
        textView_money = (TextView) findViewById(R.id.act_new_order_bus_money);
        textView_btton = (TextView) findViewById(R.id.act_new_order_bus_btton);
        mAdapter = new OnlineGasSubAdapter(this);
        mAdapter.setActivity(this);
        myListView.setAdapter(mAdapter);
        onLineGasData();
        textView_btton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order, worker first and then at least one bottle. Only then are
                // the selection and both totals passed on, with money excluding the deposit, which
                // travels separately as yj_money.
                if(sqgInfo==null){
                    new AlertDialog(NewOrderBusActivity.this).builder().setMsg("请选择送气工").show();
                }else if(mData_select==null||mData_select.size()==0){
                    new AlertDialog(NewOrderBusActivity.this).builder().setMsg("请选择钢瓶").show();
                }else{
                    startActivity(new Intent(NewOrderBusActivity.this,OnlineSettlementActivity.class).putExtra("sqg_select",sqgInfo).putExtra("money",money).putExtra("yj_money",yj_money).putExtra("mData_select",(Serializable)mData_select));
                }

            }
        });
        textView_select_shop.setOnClickListener(new View.OnClickListener() {//选择送气工
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewOrderBusActivity.this, SelectPopupWindow.class);
                // Request code 10 must match the check in onActivityResult.
                intent.putExtra("OrderStetus",4);
                startActivityForResult(intent,10);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick for request 10 replaces the chosen worker; cancelling keeps the
        // previous one.
        if (resultCode == RESULT_OK && requestCode == 10) {
            sqgInfo = (ShipperDataResponse.ShipperDataResultInfo) data.getSerializableExtra("OrderInfo");
            textView_select_shop.setText(""+sqgInfo.getShipper_name());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so tag events posted while the activity exists reach onEvent; onDestroy
        // unregisters it so delivery stops once the activity is gone.
        EventBus.getDefault().register(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * Every bottle type from the server, each carrying the quantity the user set; onEvent scans it
     * to build the selection.
     */
    private List<BottleTypeBean> mData = new ArrayList<>();
    int num = 0;//求和数量
    double money = 0;//求和金额
    double yj_money = 0;//求和押金的金额
    /**
     * Reused for the price line; onEvent empties it before each rebuild so the text does not pile
     * up.
     */
    StringBuffer stringBuffer = new StringBuffer();
    @Subscribe
    public void onEvent(String tag) {
        // The four totals are reset first because they are fields shared across calls.
        if(tag.equals("在线订气")){
            mData_select.clear();//先清空然后再进行计算赋值集合
            num = 0;//求和数量
            money = 0;//求和金额
            yj_money = 0;//求和押金的金额
            stringBuffer.setLength(0);//清空
            for (int i = 0; i < mData.size(); i++) {
                if(mData.get(i).getNum()>0){
                    num = num + mData.get(i).getNum();
                    mData_select.add(mData.get(i));
                    // Empty prices add nothing; other prices are parsed and multiplied by the
                    // quantity. E.g. price "10" with 2 bottles and deposit "50" gives money 20.0
                    // and yj_money 100.0.
                    if(!TextUtils.isEmpty(mData.get(i).getPrice())){
                        money = money + (Double.parseDouble(""+mData.get(i).getPrice()))*mData.get(i).getNum();
                    }
                    if(!TextUtils.isEmpty(mData.get(i).getYj_price())){
                        yj_money = yj_money + (Double.parseDouble(""+mData.get(i).getYj_price()))*mData.get(i).getNum();
                    }
                }
                Log.i("gg","num="+num);
            }
            // With those numbers the text reads "￥120.0(含押金￥100.0)": the total includes the
            // deposit, and Double's string form keeps the ".0".
            stringBuffer.append("￥").append(""+(money+yj_money)).append("(含押金￥").append(""+yj_money).append(")");
            // The "(" was appended just above, so indexOf always finds it; the spans from there to
            // the end show the deposit part in grey at 0.8 size.
            final int i = stringBuffer.indexOf("(");
            SpannableString spannableString = new SpannableString(stringBuffer);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#999999"));//颜色
            RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.8f);
            spannableString.setSpan(relativeSizeSpan,i,stringBuffer.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(foregroundColorSpan,i,stringBuffer.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView_money.setText(spannableString);
            textView_btton.setText("去结算("+num+")");
            // Each time the total is positive, a new click listener replaces the previous one;
            // with nothing selected the view is hidden instead.
            if(num>0){
            getRightTvLin("清空").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Zeroing every quantity and then calling onEvent again reruns the totals,
                    // which now come to 0 and take the else branch.
                    for (int i = 0; i < mData.size(); i++) {//先全体的数量全部为0
                        mData.get(i).setNum(0);
                    }
                    mAdapter.setList(mData);
                    getRightTvLin("清空").setVisibility(View.GONE);
                    onEvent("在线订气");
                }
            });
            }else {
                getRightTvLin("清空").setVisibility(View.GONE);
            }
        }else if(tag.equals("finish")){
            finish();
        }
    }

    private void onLineGasData() {
        LibraryUpdataRequest library_updataRequest = new LibraryUpdataRequest();
        library_updataRequest.setShop_id(MyPerference.getShop_id());
        library_updataRequest.setShop_type(MyPerference.getShop_type());
        APIClient.onLineGasData( library_updataRequest, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Gson gson = new Gson();
                try {
                    BottleTypeResponse bottleTypeResponse = gson.fromJson(content, BottleTypeResponse.class);
                    if (bottleTypeResponse.isSuccess()) {
                        // The server list replaces mData and every quantity is reset to 0, so a
                        // reload starts with nothing selected; a non-success reply leaves the
                        // previous list in place.
                        mData = bottleTypeResponse.getResultInfo();
                        for (BottleTypeBean bottleTypeBean:mData){
                            bottleTypeBean.setNum(0);
                        }
                        mAdapter.setList(mData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a parse error mData becomes empty, so later onEvent calls total nothing,
                    // and an alert reports that the bottle data failed to load.
                    mData = new ArrayList<>();
                    new AlertDialog(NewOrderBusActivity.this).builder().setMsg("钢瓶数据加载失败").show();
                }

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }
}

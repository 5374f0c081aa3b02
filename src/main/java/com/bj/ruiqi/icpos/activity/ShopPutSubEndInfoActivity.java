/*
 * Lists the bottle lines handed over under "OrderInfo" for the order number under "Confirme_no".
 * Both buttons open EndInfoBottleScanActivity with those same two extras. The left button passes
 * type 10 and keeps this screen. The right button passes type 11 and closes this screen. A static
 * field holds the latest instance until it is destroyed.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.InFgShopPutDetailsAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.http.net.ShopPutStorageDetailsResponse;
import com.bj.ruiqi.icpos.view.MyListView2;

import java.io.Serializable;
import java.util.List;

public class ShopPutSubEndInfoActivity extends HFBaseActivity {

    private String Confirme_no;
    private TextView tv_orderNum, tv_orderTime, btn_left, btn_right;
    /**
     * Latest created instance, set in initView and cleared in onDestroy.
     */
    public static ShopPutSubEndInfoActivity shopPutSubEndInfoActivity = null;
    private List<ShopPutStorageDetailsResponse.ShopPutDetailsData> resultInfo_data = null;//订单数据
    private MyListView2 myListView;
    private InFgShopPutDetailsAdapter mAdapter;


    @Override
    public int layoutResID() {
        return R.layout.act_shop_put_sub_end_info;
    }

    @Override
    public void initView() {

        shopPutSubEndInfoActivity = this;
        initNavigationBar("订单详情-出库");
        // This is an unchecked cast of the serialized extra to a list of detail lines. The list is
        // shown as-is and passed on to the scan screen.
        resultInfo_data = (List<ShopPutStorageDetailsResponse.ShopPutDetailsData>) getIntent().getSerializableExtra("OrderInfo");
        Confirme_no = getIntent().getStringExtra("Confirme_no");
        tv_orderNum = (TextView) findViewById(R.id.act_shop_put_sub_end_info_orderNum);
        tv_orderTime = (TextView) findViewById(R.id.act_shop_put_sub_end_info_time);
        btn_left = (TextView) findViewById(R.id.act_shop_put_sub_end_info_left_button);
        btn_right = (TextView) findViewById(R.id.act_shop_put_sub_end_info_right_button);
        // No time text is set, so the time label keeps its layout text.
        tv_orderNum.setText("单号:" + Confirme_no);


        myListView = (MyListView2) findViewById(R.id.act_shop_put_sub_end_info_listview);
        mAdapter = new InFgShopPutDetailsAdapter(context);
        myListView.setAdapter(mAdapter);
        // The adapter's type is never set here, so it keeps the adapter's own default.
        mAdapter.setList(resultInfo_data);


        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopPutSubEndInfoActivity.this, EndInfoBottleScanActivity.class);
                intent.putExtra("Confirme_no",Confirme_no);
                intent.putExtra("OrderInfo",(Serializable) resultInfo_data);
                // Type 10 is used for the left button, and this screen stays on the back stack
                // under the scan screen.
                intent.putExtra("type", 10);
                startActivity(intent);


            }
        });

        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopPutSubEndInfoActivity.this, EndInfoBottleScanActivity.class);
                intent.putExtra("type", 11);
                intent.putExtra("Confirme_no",Confirme_no);
                intent.putExtra("OrderInfo",(Serializable) resultInfo_data);
                startActivity(intent);
                // After starting the type 11 scan, this screen closes, so going back skips it.
                finish();
            }
        });



    }

    @Override
    protected void onDestroy() {
        // The field is cleared before super.onDestroy, and only while it still refers to this
        // instance.
        if (shopPutSubEndInfoActivity == this) {
            shopPutSubEndInfoActivity = null;
        }
        super.onDestroy();
    }
}

/*
 * Shows the bottle lists of a return order passed in the intent. initView reads the bean from the
 * OrderInfo extra, gives change_data to the kp list and data to the zp list, and hides each
 * section whose list is null or empty. The zj section is always hidden and its list gets no
 * adapter.
 */
package com.bj.ruiqi.icpos.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.ReturnOrderBottleInfoAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.ReturnOrderInfoBean;
import com.bj.ruiqi.icpos.view.MyListView2;

/**
 * 详情
 *
 */
public class ReturnOrderBottleDetailsActivity extends HFBaseActivity {

    private LinearLayout layout_kp ;
    private LinearLayout layout_zp ;
    private LinearLayout layout_zj ;

    private MyListView2 myListView2_kp ;
    private MyListView2 myListView2_zp ;
    private MyListView2 myListView2_zj ;

    private ReturnOrderBottleInfoAdapter adapter_kp;
    private ReturnOrderBottleInfoAdapter adapter_zp;
    private ReturnOrderInfoBean mOrderInfo;//order 信息
    @Override
    public int layoutResID() {
        return R.layout.act_gas_order_bottle_info;
    }

    @Override
    public void initView() {
        initNavigationBar("钢瓶详情");
        // The extra must be present; a null bean makes the first getter call below throw.
        mOrderInfo = (ReturnOrderInfoBean) getIntent().getSerializableExtra("OrderInfo");

        layout_kp = findViewById(R.id.act_gas_order_bottle_info_kp_layout);
        layout_zp = findViewById(R.id.act_gas_order_bottle_info_zp_layout);
        layout_zj = findViewById(R.id.act_gas_order_bottle_info_zj_layout);
        myListView2_kp = findViewById(R.id.act_gas_order_bottle_info_kp_lv);
        myListView2_zp = findViewById(R.id.act_gas_order_bottle_info_zp_lv);
        myListView2_zj = findViewById(R.id.act_gas_order_bottle_info_zj_lv);
        adapter_kp = new ReturnOrderBottleInfoAdapter(this);
        adapter_zp = new ReturnOrderBottleInfoAdapter(this);
        myListView2_kp.setAdapter(adapter_kp);
        myListView2_zp.setAdapter(adapter_zp);

        // The lists are handed over even when null or empty; only the visibility checks below deal
        // with those cases.
        adapter_kp.setList(mOrderInfo.getChange_data());
        adapter_zp.setList(mOrderInfo.getData());

        if (mOrderInfo.getChange_data()==null||mOrderInfo.getChange_data().size() ==0){
            layout_kp.setVisibility(View.GONE);
        }

        if (mOrderInfo.getData()==null||mOrderInfo.getData().size() ==0){
            layout_zp.setVisibility(View.GONE);
        }

        layout_zj.setVisibility(View.GONE);
    }

}

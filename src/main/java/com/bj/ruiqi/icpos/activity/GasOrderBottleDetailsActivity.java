/*
 * Shows the bottles of one gas order in three lists, kp, zp and zj, taken from a GasOrderInfoBean
 * passed as a serializable extra under "OrderInfo". Each list gets its own adapter, and a section
 * is hidden when its list is null or empty.
 */
package com.bj.ruiqi.icpos.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.GasOrderBottleInfoAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.GasOrderInfoBean;
import com.bj.ruiqi.icpos.view.MyListView2;

public class GasOrderBottleDetailsActivity extends HFBaseActivity{

    private MyListView2 myListView2_kp, myListView2_zp, myListView2_zj;

    private LinearLayout layout_kp;
    private LinearLayout layout_zp;
    private LinearLayout layout_zj;

    private GasOrderBottleInfoAdapter adapter_kp;
    private GasOrderBottleInfoAdapter adapter_zp;
    private GasOrderBottleInfoAdapter adapter_zj;

    private GasOrderInfoBean mOrderInfo;

    @Override
    public int layoutResID() {
        return R.layout.act_gas_order_bottle_info;
    }

    @Override
    public void initView() {
        initNavigationBar("钢瓶详情");
        // The extra must be present, since every later line calls its getters.
        mOrderInfo= (GasOrderInfoBean) getIntent().getSerializableExtra("OrderInfo");
        layout_kp = (LinearLayout) findViewById(R.id.act_gas_order_bottle_info_kp_layout);
        layout_zp = (LinearLayout) findViewById(R.id.act_gas_order_bottle_info_zp_layout);
        layout_zj = (LinearLayout) findViewById(R.id.act_gas_order_bottle_info_zj_layout);
        myListView2_kp = (MyListView2) findViewById(R.id.act_gas_order_bottle_info_kp_lv);
        myListView2_zp = (MyListView2) findViewById(R.id.act_gas_order_bottle_info_zp_lv);
        myListView2_zj = (MyListView2) findViewById(R.id.act_gas_order_bottle_info_zj_lv);
        adapter_kp = new GasOrderBottleInfoAdapter(this);
        adapter_zp = new GasOrderBottleInfoAdapter(this);
        adapter_zj = new GasOrderBottleInfoAdapter(this);
        myListView2_kp.setAdapter(adapter_kp);
        myListView2_zp.setAdapter(adapter_zp);
        myListView2_zj.setAdapter(adapter_zj);
        // The lists go to the adapters before the checks below, so a missing section hands its
        // adapter null.
        adapter_kp.setList(mOrderInfo.getKp_bottle());
        adapter_zp.setList(mOrderInfo.getZp_bottle());
        adapter_zj.setList(mOrderInfo.getZj_bottle());
        if(mOrderInfo.getKp_bottle()==null || mOrderInfo.getKp_bottle().size()==0){
            layout_kp.setVisibility(View.GONE);
        }
        if(mOrderInfo.getZp_bottle()==null || mOrderInfo.getZp_bottle().size()==0){
            layout_zp.setVisibility(View.GONE);
        }
        if(mOrderInfo.getZj_bottle()==null || mOrderInfo.getZj_bottle().size()==0){
            layout_zj.setVisibility(View.GONE);
        }
        // The no-message view appears only when all three lists are null; empty but non-null lists
        // hide their own sections and still hide this view.
        if(mOrderInfo.getKp_bottle()==null && mOrderInfo.getZp_bottle()==null && mOrderInfo.getZj_bottle()==null){
            showNoMessageView(R.string.no_message,R.drawable.img_no_order);
        }else {
            hideNoMessageView();
        }

    }
}

/*
 * Binds the layouts and list views of three bottle sections, kp, zp and zj, from the
 * act_gas_order_bottle layout, and sets no adapters or data on them.
 */
package com.bj.ruiqi.icpos.activity;

import android.widget.LinearLayout;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.view.MyListView2;

public class GasOrderBottleInfoActivity extends HFBaseActivity{

    private MyListView2 myListView2_kp,myListView2_zp,myListView2_zj;
    
    private LinearLayout layout_kp;
    private LinearLayout layout_zp;
    private LinearLayout layout_zj;

    @Override
    public int layoutResID() {
        return R.layout.act_gas_order_bottle;
    }

    /**
     * Only looks up each view by id; none is hidden or filled, and no navigation bar title is set
     * here.
     */
    @Override
    public void initView() {
        layout_zp = (LinearLayout) findViewById(R.id.act_gas_order_bottle_zp_layout);
        layout_kp = (LinearLayout) findViewById(R.id.act_gas_order_bottle_kp_layout);
        layout_zj = (LinearLayout) findViewById(R.id.act_gas_order_bottle_zj_layout);

        myListView2_zp = (MyListView2) findViewById(R.id.act_gas_order_bottle_zp_listview);
        myListView2_kp = (MyListView2) findViewById(R.id.act_gas_order_bottle_kp_listview);
        myListView2_zj = (MyListView2) findViewById(R.id.act_gas_order_bottle_zj_listview);
    }
}

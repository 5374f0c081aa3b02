/*
 * Shows the coupon list passed in the launching intent under the "OrderInfo" key. When the list
 * has no entries, an empty-state view is shown instead.
 */
package com.bj.ruiqi.icpos.activity;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.CouponAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.UserCouponBean;
import com.bj.ruiqi.icpos.view.MyListView2;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表
 */
public class FunCouponAcitivity extends HFBaseActivity {

    private MyListView2 myListView;
    private CouponAdapter mCouponAdapter;

    private List<UserCouponBean> data = new ArrayList<>();

    @Override
    public int layoutResID() {
        return R.layout.act_fun_coupon;
    }

    @Override
    public void initView() {
        initNavigationBar("优惠券");
        // This unchecked cast replaces the empty default list with whatever list the caller
        // serialized into the intent.
        data = (List<UserCouponBean>) getIntent().getSerializableExtra("OrderInfo");
        initViews();
    }

    private void initViews() {
        myListView = (MyListView2) findViewById(R.id.act_coupon_listview);
        mCouponAdapter = new CouponAdapter(this);
        myListView.setAdapter(mCouponAdapter);
        mCouponAdapter.setList(data);

        // The empty view is chosen once, from the list as received, because nothing reloads it
        // afterwards.
        if(data.size()==0){
             showNoMessageView(R.string.no_message,R.drawable.img_no_youhui);
        }else{
             hideNoMessageView();
        }


    }
}

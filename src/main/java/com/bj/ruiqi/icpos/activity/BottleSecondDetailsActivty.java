/*
 * Shows one transfer order passed as the "OrderInfo" extra, with its deposit, time, status and
 * bottle lines. The "type" extra (1 by default) chooses the shop label and title, and hides the
 * start button when it is 1. Unconfirmed orders ("0") keep the button, which opens
 * BottleSecondBottleScanKpActivity with JD_FLAG. Confirmed orders hide it and add a right-bar link
 * to BottleSecondBottleDetailsActivity. The screen closes on the "jd_submit" EventBus message.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.InFgBottleSecondDetailsAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.BottleSecondListBottleInfo;
import com.bj.ruiqi.icpos.bean.BottleSecondListResultInfo;
import com.bj.ruiqi.icpos.common.Constants;
import com.bj.ruiqi.icpos.view.MyListView2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BottleSecondDetailsActivty extends HFBaseActivity  implements View.OnClickListener{
	private TextView tv_OrderNum  ;
	private TextView tv_deposit ;
	private TextView tv_Time ;
	private TextView tv_button ;
	private TextView tv_stutes ;
	private TextView tv_comment ;
	
	private MyListView2 mListView ;
	private InFgBottleSecondDetailsAdapter mAdapter ;
	
	private BottleSecondListResultInfo resultInfo = null ;
	/**
	 * Read from the "type" extra; it is also passed on to the bottle details screen.
	 */
	private int type = 1 ;
	@Override
	public int layoutResID() {
		return R.layout.act_bottle_second_details;
	}
	@Override
	public void initView() {
		resultInfo = (BottleSecondListResultInfo) getIntent().getSerializableExtra("OrderInfo");
		type = getIntent().getIntExtra("type", 1) ;
		
		tv_OrderNum = (TextView) findViewById(R.id.act_bottle_second_details_orderNum);
		tv_deposit = (TextView) findViewById(R.id.act_bottle_second_details_deposit);
		tv_Time = (TextView) findViewById(R.id.act_bottle_second_details_time);
		tv_button = (TextView) findViewById(R.id.act_bottle_second_details_button);
		tv_stutes = (TextView) findViewById(R.id.act_bottle_second_details_stutes);
		tv_comment = (TextView) findViewById(R.id.act_bottle_second_details_comment);

		// A missing order or deposit shows an empty string instead of throwing.
		tv_deposit.setText(resultInfo == null || resultInfo.getDeposit() == null ? "" :  resultInfo.getDeposit()) ;
		
		//创建钢瓶列表适配器
		mListView = (MyListView2) findViewById(R.id.act_bottle_second_details_listview);
		mAdapter = new InFgBottleSecondDetailsAdapter(context) ;
		mListView.setAdapter(mAdapter);
		
		if(resultInfo == null){//找不到数据，防止出问题
			// No EventBus registration happens on this path, since registration is inside the else
			// branch.
			finish() ;
		}else{
			mAdapter.setList(resultInfo.getBottleinfo());
			//根据不同门店链接类型，处理标示按钮以及标题显示
			if (type == 1) {
				tv_OrderNum.setText("借调门店："+resultInfo.getShop_name());
				initNavigationBar("借调出库详情") ;
				tv_button.setVisibility(View.GONE);
			}else {
				tv_OrderNum.setText("配送门店："+resultInfo.getShop_name());
				initNavigationBar("借调入库详情") ;
				// Any type other than 1 switches the adapter to type 1 and keeps the start button
				// unless the order is confirmed.
				mAdapter.setType(1);
			}
			
			tv_Time.setText("申请时间："+resultInfo.getTime());
			//根据借调单的状态，列表底部按钮的显示----
			if (resultInfo.getStatus().equals("0")) { //未确定
				tv_stutes.setText("未确认");
			}else { //已确定
				tv_stutes.setText("已确认");
				tv_button.setVisibility(View.GONE);
				getRightTvLin("钢瓶详情").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(BottleSecondDetailsActivty.this , BottleSecondBottleDetailsActivity.class) ;
                        intent.putExtra("type", type);
                        intent.putExtra("OrderInfo", resultInfo);
                        startActivity(intent);
                    }
                }) ;
			}
			// The text and listener are set in every case, but they matter only when the button
			// stayed visible.
			tv_button.setOnClickListener(this);
			tv_button.setText("开始入库");
			EventBus.getDefault().register(this);
		}
	}

    @Subscribe
    public void onEvent(String message) {
        if (message.equals("jd_submit")) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);//反注册EventBus
    }

    @Override
	public void onClick(View v) {
        // Sets each line's remaining count to its full count before the order is handed on.
        for (BottleSecondListBottleInfo bt : resultInfo.getBottleinfo()){
            bt.setResidue_num(bt.getNum());
        }
		Intent intent = new Intent(this,BottleSecondBottleScanKpActivity.class);
		intent.putExtra("Confirme_no" , resultInfo.getConfirme_no());
		// Orders opened from here always use the JD_FLAG kind in the scan flow.
		intent.putExtra("flag" , Constants.JD_FLAG);
		intent.putExtra("OrderInfo", resultInfo);
		startActivity(intent);
	}


}

/*
 * Shows one transfer order received as OrderInfo, and the display depends on whether the logged-in
 * shop sent it. The sending shop sees the receiving shop and an outbound title. Any other shop
 * sees the sending shop and an inbound title, with adapter type 1 and no action button. For the
 * sender, an order with status "0" keeps the button, which resets the residue counts and opens the
 * scan screen; a confirmed order hides the button and adds a bottle-details link instead. While
 * open, the screen listens on the default EventBus and closes on the "jd_submit" message.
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
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.MyListView2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ZhongToWeiDetailsActivty extends HFBaseActivity implements View.OnClickListener {

	/**
	 * Read from the intent in initView. A null value makes the screen finish before any list or
	 * event setup.
	 */
	private BottleSecondListResultInfo resultInfo = null;

	private TextView tv_OrderNum, tv_deposit, tv_Time, tv_stutes, tv_button, tv_comment;
	private MyListView2 mListView;
	private InFgBottleSecondDetailsAdapter mAdapter;

	@Override
	public int layoutResID() {
		return R.layout.act_bottle_second_details;
	}

	@Override
	public void initView() {
		resultInfo = (BottleSecondListResultInfo) getIntent().getSerializableExtra("OrderInfo");
		tv_OrderNum = (TextView) findViewById(R.id.act_bottle_second_details_orderNum);
		tv_deposit = (TextView) findViewById(R.id.act_bottle_second_details_deposit);
		tv_Time = (TextView) findViewById(R.id.act_bottle_second_details_time);
		tv_button = (TextView) findViewById(R.id.act_bottle_second_details_button);
		tv_stutes = (TextView) findViewById(R.id.act_bottle_second_details_stutes);
		tv_comment = (TextView) findViewById(R.id.act_bottle_second_details_comment);

		// This runs before the null check, so a missing order or deposit simply leaves the field
		// empty.
		tv_deposit.setText((resultInfo == null || resultInfo.getDeposit() == null) ? "" : resultInfo.getDeposit());

		mListView = (MyListView2) findViewById(R.id.act_bottle_second_details_listview);
		mAdapter = new InFgBottleSecondDetailsAdapter(context);
		mListView.setAdapter(mAdapter);
		// finish() does not end initView, so all further setup, including EventBus registration,
		// lives in the else branch.
		if (resultInfo == null) {
			finish();
		} else {
			mAdapter.setList(resultInfo.getBottleinfo());

			// The order counts as outbound only when its shop_id equals the logged-in shop's id.
			if (resultInfo.getShop_id().equals(MyPerference.getShop_id())) {
				tv_OrderNum.setText("接收门店：" + resultInfo.getTo_shop_name());
				initNavigationBar("出库详情");
			} else {
				tv_OrderNum.setText("配送门店：" + resultInfo.getShop_name());
				initNavigationBar("入库详情");
				mAdapter.setType(1);
				tv_button.setVisibility(View.GONE);
			}
			tv_Time.setText("申请时间：" + resultInfo.getTime());
			// Only the exact status "0" is treated as unconfirmed; every other value is shown as
			// confirmed.
			if (resultInfo.getStatus().equals("0")) {
				tv_stutes.setText("未确认");
			} else {
				tv_stutes.setText("已确认");
				tv_button.setVisibility(View.GONE);
				getRightTvLin("钢瓶详情").setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(ZhongToWeiDetailsActivty.this, BottleSecondBottleDetailsActivity.class);
						intent.putExtra("OrderInfo", resultInfo);
						intent.putExtra("type", Constants.ZHONG_TO_WEI);
						startActivity(intent);
					}
				});
			}

			tv_button.setOnClickListener(this);
			tv_button.setText("开始出库");
			// Registering here lets a "jd_submit" event posted by another screen close this one.
			EventBus.getDefault().register(this);
		}
	}

	@Subscribe
	public void onEvent(String message){
		if(message.equals("jd_submit")){
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onClick(View v) {
		// Residue counts are reset to each bottle's full count before the scan screen opens, so
		// every scan session starts from the order's original quantities.
		for (BottleSecondListBottleInfo bottleinfo : resultInfo.getBottleinfo()) {
			bottleinfo.setResidue_num(bottleinfo.getNum());
		}
		Intent intent = new Intent(this, BottleSecondBottleScanKpActivity.class);
		intent.putExtra("Confirme_no", resultInfo.getConfirme_no());
		intent.putExtra("flag", Constants.ZHONG_TO_WEI);
		intent.putExtra("OrderInfo", resultInfo);
		startActivity(intent);
	}

}

/*
 * Shows one inter-shop bottle transfer order and lets the user start its stock-out scan. initView
 * takes the order number and a type flag from the launching intent, binds the views and adapters,
 * and registers with EventBus. Each onResume re-requests the order from the server, and a
 * successful parse stores resultInfo and calls initData to fill the screen. The action button asks
 * whether empty bottles are present and opens one of two scan screens with the loaded order. A
 * posted "jd_submit" string closes the screen.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.FunB2BInfoBottleAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.BottleSecondListBottleInfo;
import com.bj.ruiqi.icpos.bean.BottleSecondListResultInfo;
import com.bj.ruiqi.icpos.common.Constants;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.DeliveryDetailsResponse;
import com.bj.ruiqi.icpos.http.net.FunB2bInfoResponse;
import com.bj.ruiqi.icpos.http.net.ShopPutStorageDetailsRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.AlertDialog;
import com.bj.ruiqi.icpos.view.MyListView2;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FunB2BInfoActivity extends HFBaseActivity implements View.OnClickListener {
	@Override
	public int layoutResID() {
		return R.layout.act_fun_b_to_b_info;
	}

	private TextView textView_orderNum, textView_status, textView_comment, textView_money, textView_time1,
			textView_time2,textView_title1,textView_title2;

	private LinearLayout layout_money, layout_listview1, layout_listview2;
	private TextView  textView_btn;
	private MyListView2 myListView1, myListView2;

	@Override
	public void initView() {
		order_sn=getIntent().getStringExtra("OrderInfo");
		// type selects the wording. Constants.JD_FLAG, also the default when the extra is missing,
		// keeps the lending direction as stored, and any other value is shown as a sub-shop
		// delivery. This read replaces the field initializer of 3.
		type=getIntent().getIntExtra("type", Constants.JD_FLAG);
		
		textView_orderNum = (TextView) findViewById(R.id.include_info_top_num_status_orderNum);
		textView_status = (TextView) findViewById(R.id.include_info_top_num_status_status);
		textView_comment = (TextView) findViewById(R.id.act_fun_b2b_info_comment);
		layout_money = (LinearLayout) findViewById(R.id.act_fun_b2b_info_money_layout);
		textView_money = (TextView) findViewById(R.id.act_fun_b2b_info_money);
		textView_time1 = (TextView) findViewById(R.id.act_fun_b2b_info_time1);
		textView_time2 = (TextView) findViewById(R.id.act_fun_b2b_info_time2);
		layout_listview1 = (LinearLayout) findViewById(R.id.act_fun_b2b_info_listview1_layout);
		textView_title1 = (TextView) findViewById(R.id.act_fun_b2b_info_listview1_title);
		myListView1 = (MyListView2) findViewById(R.id.act_fun_b2b_info_listview1);
		layout_listview2 = (LinearLayout) findViewById(R.id.act_fun_b2b_info_listview2_layout);
		textView_title2 = (TextView) findViewById(R.id.act_fun_b2b_info_listview2_title);
		myListView2 = (MyListView2) findViewById(R.id.act_fun_b2b_info_listview2);
		textView_btn = (TextView) findViewById(R.id.act_fun_b2b_info_button);
		
		mAdapter1 = new FunB2BInfoBottleAdapter(this);
		myListView1.setAdapter(mAdapter1);
		mAdapter2 = new FunB2BInfoBottleAdapter(this);
		myListView2.setAdapter(mAdapter2);
		
		textView_btn.setOnClickListener(this);
		// Registered here and unregistered in onDestroy, so onEvent only receives posts while this
		// activity exists.
		EventBus.getDefault().register(this);
	}

	private BottleSecondListResultInfo resultInfo=null;
	private DeliveryDetailsResponse.DeliveryDetailsResultInfo data=null;
	private FunB2BInfoBottleAdapter mAdapter1,mAdapter2;
	private String order_sn;
	private int type=3;
	
	/**
	 * Reads resultInfo, so it must run only after getB2BDetails has stored a parsed order. All
	 * view text is rewritten on each call.
	 */
	private void initData() {
		//订单号
		textView_orderNum.setText("订单号："+resultInfo.getConfirme_no());
		//备注
		textView_comment.setText(resultInfo.getComment()+"");
		//金额
		textView_money.setText("￥"+resultInfo.getDeposit());
		//时间
		textView_time1.setText("申请时间："+resultInfo.getTime());
		textView_time2.setText("完成时间："+resultInfo.getTime());
		//借出
		textView_title1.setText("借出门店:"+resultInfo.getShop_name()+"(重瓶信息)");
		if(resultInfo.getBottleinfo()!=null){
			mAdapter1.setList(resultInfo.getBottleinfo());
		}
		//借入
		textView_title2.setText("借入门店:"+resultInfo.getTo_shop_name()+"(空瓶信息)");
		// For a delivery the two shop names swap roles: to_shop_name becomes the lending shop and
		// shop_name the receiving one, overwriting the titles set just above.
		if(type==Constants.JD_FLAG){
			this.initNavigationBar("门店借调详情");
		}else{
			this.initNavigationBar("子门店配送详情");
			textView_title1.setText("借出门店:"+resultInfo.getTo_shop_name()+"(重瓶信息)");
			textView_title2.setText("借入门店:"+resultInfo.getShop_name()+"(空瓶信息)");
			textView_btn.setText("确认出库");
		}
		

		// Status "0" is the only value treated as unprocessed: it shows the action button and
		// hides the amount. Any other status hides the button and shows the amount and a
		// right-side link to the bottle details.
		if(resultInfo.getStatus().equals("0")){
			textView_status.setText("未处理");
			textView_btn.setVisibility(View.VISIBLE);
			
			layout_money.setVisibility(View.GONE);
			textView_time2.setVisibility(View.GONE);
			layout_listview2.setVisibility(View.GONE);
		}else{
			textView_status.setText("已处理");
			textView_btn.setVisibility(View.GONE);
			
			layout_money.setVisibility(View.VISIBLE);
			textView_time2.setVisibility(View.GONE);
			layout_listview2.setVisibility(View.GONE);
			
			// The link passes the whole resultInfo object to the details screen.
			getRightTvLin("钢瓶详情").setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent=new Intent(FunB2BInfoActivity.this,BottleSecondBottleDetailsActivity.class);
					intent.putExtra("OrderInfo", resultInfo);
					startActivity(intent);
				}
			});

		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		getB2BDetails();
	}
	@Subscribe
	public void onEvent(String string) {
		if (string.equals("jd_submit")) {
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
		if(resultInfo.getBottleinfo()!=null){
			for(BottleSecondListBottleInfo bottle:resultInfo.getBottleinfo()){
				bottle.setResidue_num(bottle.getNum());
			}
		}
		// The negative button, labelled yes, opens the empty-bottle scan, and the positive button,
		// labelled no, opens the plain scan. Both receive the order number, type as flag, and the
		// order itself.
		new AlertDialog(this).builder().setMsg("是否有空瓶?")
				.setNegativeButton("有", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(FunB2BInfoActivity.this, BottleSecondBottleScanKpActivity.class);
						intent.putExtra("Confirme_no", resultInfo.getConfirme_no());
						intent.putExtra("flag",type);
						intent.putExtra("OrderInfo", resultInfo);
						startActivity(intent);
					}
				}).setPositiveButton("没有", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(FunB2BInfoActivity.this, BottleSecondBottleScanActivity.class);
						intent.putExtra("flag",type);
						intent.putExtra("Confirme_no", resultInfo.getConfirme_no());
						intent.putExtra("OrderInfo", resultInfo);
						startActivity(intent);
					}
				}).show();
	}
	
	
	
	/**
	 * Any Gson failure returns silently and an unsuccessful response is ignored, leaving the
	 * previous resultInfo and view content in place.
	 */
	private void getB2BDetails() {
		ShopPutStorageDetailsRequest request = new ShopPutStorageDetailsRequest();
		request.setConfirme_no(order_sn);
		request.setToken(MyPerference.getUserToken());
		request.setUser_id(MyPerference.getUser_id());
		APIClient.getB2BDetails(request, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Gson gson = new Gson();
				FunB2bInfoResponse response;
				try {
					response = gson.fromJson(content, FunB2bInfoResponse.class);
				} catch (Exception e) {
					return;
				}
				if (response.isSuccess()) {
					resultInfo = response.getResultInfo().getData();
					initData();
				}
			}
		});
	}
}

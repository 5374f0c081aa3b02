/*
 * Shows one customer's details. It reads the selected customer record from the launching intent,
 * then sends two separate asynchronous requests: one for the profile and one for the coupon list.
 * The profile reply fills the text fields and a grid of bottle strings through the inner adapter.
 * The coupon reply updates the coupon count and replaces the list that is later handed to the
 * coupon screen. Taps on the log view, the coupon view and the navigation bar's right-side action
 * open other activities.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.UserCouponBean;
import com.bj.ruiqi.icpos.bean.UserInfoBean;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.CouponResponse;
import com.bj.ruiqi.icpos.http.net.TiHuoRequest;
import com.bj.ruiqi.icpos.http.net.UserInfoRequest;
import com.bj.ruiqi.icpos.http.net.UserInfoResponse;
import com.bj.ruiqi.icpos.http.net.UserListResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.ViewHolder;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FunUserInfo extends HFBaseActivity implements View.OnClickListener {
	private TextView tv_username,tv_userType,tv_phone,tv_addrss,tv_shop,tv_log,tv_coupon_num;
	private TextView tv_depositMoney,tv_debtMoney,tv_balanceMoney,tv_jifen,tv_number,tv_order_num,tv_expenseMoney,tv_lastOrder_time;
	private TextView tv_createTime,tv_endTime;
	private UserInfoBean userInfo;
	private GridView gv_nowHaveBottle;
	private BottleAdapter bottleAdapter;
	
	/**
	 * Set from the "OrderInfo" extra in initView. Both requests and the transaction-record action
	 * read its kid, so if that extra is missing they fail with a NullPointerException.
	 */
	private UserListResponse.UserListResultInfo resultinfo = null;
	@Override
	public int layoutResID() {
		return R.layout.act_fun_user_info;
	}

	@Override
	public void initView() {
		resultinfo =  (UserListResponse.UserListResultInfo) getIntent().getSerializableExtra("OrderInfo");
		initNavigationBar("客户详情");
		// Must run before getUserInfo and getYhqList, because their callbacks write into the views
		// and the adapter this assigns.
		initVIew();	
		getUserInfo();
		// The right-side action opens the order list with type 1 and this customer's kid.
		getRightTvLin("交易记录").setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(FunUserInfo.this, FunHFOrderListActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("kehu_id", resultinfo.getKid());
				startActivity(intent);
			}
		});
		getYhqList();
	}
	
	/**
	 * Copies the loaded profile into the views. It is called only from the profile success
	 * callback, so userInfo is set when it runs.
	 */
	private void initData(){
		tv_username.setText(userInfo.getUser_name());
		tv_userType.setText(userInfo.getTypename());
		tv_phone.setText(userInfo.getMobile_phone());
		tv_addrss.setText(""+userInfo.getAddress());
		tv_depositMoney.setText("￥"+userInfo.getPay_money());
		// A null or empty debt string shows as ￥0. The other values are concatenated as they are,
		// so a null one shows as "null", for example "￥null".
		tv_debtMoney.setText("￥"+(TextUtils.isEmpty(userInfo.getMoney())?"0":userInfo.getMoney()));
		tv_balanceMoney.setText("￥"+userInfo.getBalance());
		tv_jifen.setText("账户积分:"+userInfo.getPoint());
		tv_number.setText("客户卡号:"+userInfo.getCard_sn());
		tv_order_num.setText("订气次数:"+userInfo.getBuy_time()+"次");
		tv_expenseMoney.setText("累计消费:￥"+userInfo.getBuy_money());
		tv_lastOrder_time.setText("最近订气:"+userInfo.getOrder_time());
		
		tv_shop.setText("隶属门店:"+userInfo.getShop_name());
		// The create and end labels both use getTime, and the end label is then hidden, so only
		// the create time is visible.
		tv_createTime.setText("开户时间:"+userInfo.getTime());
		tv_endTime.setText("销户时间:"+userInfo.getTime());
		tv_endTime.setVisibility(View.GONE);
		// Hands the profile's bottle strings to the adapter that feeds the grid.
		bottleAdapter.setList(userInfo.getBottle());
		
	}
	
	private void initVIew(){
		tv_username = (TextView) findViewById(R.id.act_fun_userinfo_tv_username);
		tv_userType = (TextView) findViewById(R.id.act_fun_userinfo_tv_username_type);
		tv_phone = (TextView) findViewById(R.id.act_fun_userinfo_tv_username_iphone);
		tv_addrss = (TextView) findViewById(R.id.act_fun_userinfo_tv_address);
		tv_depositMoney = (TextView) findViewById(R.id.act_fun_userinfo_tv_depositMoney);
		tv_debtMoney = (TextView) findViewById(R.id.act_fun_userinfo_tv_debtMoney);
		tv_balanceMoney = (TextView) findViewById(R.id.act_fun_userinfo_tv_balanceMoney);
		tv_jifen = (TextView) findViewById(R.id.act_fun_userinfo_tv_jifen);
		tv_number = (TextView) findViewById(R.id.act_fun_userinfo_tv_number);
		tv_order_num = (TextView) findViewById(R.id.act_fun_userinfo_tv_order_num);
		tv_expenseMoney = (TextView) findViewById(R.id.act_fun_userinfo_tv_expenseMoney);
		tv_lastOrder_time = (TextView) findViewById(R.id.act_fun_userinfo_tv_lastOrder_time);
		tv_shop = (TextView) findViewById(R.id.act_fun_userinfo_tv_shop);
		tv_log = (TextView) findViewById(R.id.act_fun_userinfo_tv_log);
		tv_createTime = (TextView) findViewById(R.id.act_fun_userinfo_tv_createTime);
		tv_endTime = (TextView) findViewById(R.id.act_fun_userinfo_tv_end_time);
		tv_coupon_num = (TextView) findViewById(R.id.act_fun_userinfo_tv_coupon_num);
		
		gv_nowHaveBottle = (GridView) findViewById(R.id.act_fun_userinfo_nowHaveBottle);
		bottleAdapter = new BottleAdapter(this);
		gv_nowHaveBottle.setAdapter(bottleAdapter);

		// Both views route to this activity's onClick, which tells them apart by object identity.
		tv_log.setOnClickListener(this);
		tv_coupon_num.setOnClickListener(this);
	}
	/**
	 * 获取用户的数据
	 */
	private void getUserInfo(){
		UserInfoRequest request = new UserInfoRequest();
		request.setShop_id(MyPerference.getShop_id());
		request.setKid(resultinfo.getKid());
		request.setToken(MyPerference.getUserToken());
		request.setUser_id(MyPerference.getUser_id());
		// Only onSuccess does any work here; onStart and onFinish just call super.
		APIClient.getUserInfo(request, new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Gson gson=new Gson();
				UserInfoResponse response;
				// A body that fails to parse returns silently, and a parsed reply whose isSuccess
				// is false is also ignored; in both cases the views keep their layout text.
				try {
					response=gson.fromJson(content, UserInfoResponse.class);
				} catch (Exception e) {
					return;
				}
				if(response.isSuccess()){
					userInfo=response.getResultInfo();
					initData();
				}		
			}

			@Override
			public void onFinish() {
				super.onFinish();
			}

			
		});
	}

	@Override
	public void onClick(View v) {
		if(v==tv_log){
			startActivity(new Intent(this,FunHuifangLogAcitivity.class));
		}else if(v==tv_coupon_num){//优惠券
			Intent intent = new Intent(this,FunCouponAcitivity.class);
			// Sends the current coupon list. Until getYhqList succeeds, this is the empty list
			// created with the field.
			intent.putExtra("OrderInfo", (Serializable)couponBeanList);
			startActivity(intent);
		}
		
	}
	
	/**
	 * Starts empty so that a coupon tap before the request finishes still sends a list. A
	 * successful reply replaces it as a whole.
	 */
	private List<UserCouponBean> couponBeanList = new ArrayList<UserCouponBean>();
	/**
	 * 获取优惠券列表
	 */
	private void getYhqList(){
		TiHuoRequest request = new TiHuoRequest();
		// Here kid is turned into a string by concatenation, while getUserInfo passes it
		// unchanged.
		request.setKid(""+resultinfo.getKid());
		request.setToken(MyPerference.getUserToken());
		request.setUser_id(MyPerference.getUser_id());
		APIClient.getYhqList(request, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Gson gson=new Gson();
				try {
					CouponResponse couponResponse =  gson.fromJson(content, CouponResponse.class);
					if(couponResponse.isSuccess()){
						couponBeanList = couponResponse.getResultInfo();
						tv_coupon_num.setText(couponBeanList.size()+"张");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
	}
	
	/**
	 * Shows each bottle string in the text1 view of item_bottle_list. It reuses convertView when
	 * the grid supplies one and inflates a new row only when it is null.
	 */
	public class BottleAdapter extends BaseAdapter<String>{

		public BottleAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_bottle_list, null);
			}
			TextView text1=ViewHolder.get(convertView, R.id.text1);

			text1.setText(mList.get(position));
			return convertView;
		}

	}
}

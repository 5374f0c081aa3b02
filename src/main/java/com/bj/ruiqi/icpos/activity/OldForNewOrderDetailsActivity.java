/*
 * Shows a finished old-for-new order passed in the intent extra "OrderInfo". initView reads the
 * extra, then initViews binds the views and the list adapter, and initData fills them. That order
 * matters because initData writes into fields that only initViews sets. The item amounts are
 * summed and shown as the order money. The order's total money is shown as the receivable amount.
 * The difference between the two is shown in the coupon field.
 */
package com.bj.ruiqi.icpos.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.OldForNewOrderDetailsLvAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.http.net.OldForNewOrderResponse;
import com.bj.ruiqi.icpos.view.MyListView2;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class OldForNewOrderDetailsActivity extends HFBaseActivity{
	private TextView tv_orderNum,tv_orderStatus,tv_userName,tv_userPhoneNum,tv_userAddress,tv_sqg_name,tv_order_time,
						tv_send_time,tv_order_money,tv_coupon_money,tv_coupon_money_kg,tv_receivable_money,tv_remark;
	private RelativeLayout coupon_money_layout,layout_send_time;
	private MyListView2 mListView;
	private OldForNewOrderDetailsLvAdapter mAdapter;
	private OldForNewOrderResponse.OldForNewResultInfo mOrderInfo;
	@Override
	public int layoutResID() {
		return R.layout.act_old_for_new_order_details;
	}

	@Override
	public void initView(){
		// If the extra is missing, mOrderInfo is null and initData leaves every view as the layout
		// defines it.
		mOrderInfo = (OldForNewOrderResponse.OldForNewResultInfo) getIntent().getSerializableExtra("OrderInfo");
		initNavigationBar("订单详情");
		initViews();
		initData();
	}

	private void initData(){
		if (mOrderInfo!=null) {
			tv_orderNum.setText(mOrderInfo.getOrder_sn());
			// The status is fixed to the completed label and is not read from the order.
			tv_orderStatus.setText("已完成");
				String userType = "";
				// ktype 1, 2 and 3 select a user-type suffix; any other number leaves the suffix
				// empty. A non-numeric ktype makes parseInt throw.
				int ktype = Integer.parseInt(mOrderInfo.getKtype());
				if (ktype==1) {
					userType = "(居民用户)";
				}else if (ktype==2) {
					userType = "(商业用户)";
				}else if (ktype==3) {
					userType = "(工业用户)";
				}
			tv_userName.setText(mOrderInfo.getUser_name()+" "+userType);
			tv_userPhoneNum.setText(mOrderInfo.getMobile());
			tv_userAddress.setText(mOrderInfo.getAddress());
			tv_sqg_name.setText("送气工："+mOrderInfo.getShipper_name()+"  "+mOrderInfo.getShipper_mobile());
			tv_order_time.setText("下单时间："+mOrderInfo.getTime());
			tv_send_time.setVisibility(View.GONE);
			double num =0;
			// Each item's money string is parsed to a double and added with BigDecimal, so binary
			// rounding does not pile up. For example, "0.1" and "0.2" sum to 0.3 rather than
			// 0.30000000000000004.
			BigDecimal sum = BigDecimal.ZERO;
			for(int i=0;i<mOrderInfo.getData().size();i++){
				sum = sum.add(BigDecimal.valueOf(Double.parseDouble(mOrderInfo.getData().get(i).getMoney())));
			}
			num = sum.doubleValue();
			tv_order_money.setText("￥"+(num));
			// The order total minus the item sum is formatted with at most two decimals. For
			// example, a total of "120" with items summing to 100.5 shows "￥19.5".
			double caye = Double.parseDouble(mOrderInfo.getMoney()) - num;
			tv_coupon_money.setText("￥"+new DecimalFormat("0.##").format(caye));
			// The weight label is written only when the weight is positive; otherwise it keeps its
			// layout text.
			if (Double.parseDouble(mOrderInfo.getWeight())>0) {
				tv_coupon_money_kg.setText(mOrderInfo.getWeight()+"KG");
			}
			tv_receivable_money.setText("￥"+mOrderInfo.getMoney());
			tv_remark.setText(mOrderInfo.getComment()==null?"":mOrderInfo.getComment());
			mAdapter.setList(mOrderInfo.getData());
		}
	}

	private void initViews() {
		tv_orderNum = (TextView)findViewById(R.id.include_order_details_order_number_msg);
		tv_orderStatus = (TextView)findViewById(R.id.include_order_details_order_stutes);
		tv_userName = (TextView)findViewById(R.id.include_order_details_order_username);
		tv_userPhoneNum = (TextView)findViewById(R.id.include_order_details_order_user_phone);
		tv_userAddress = (TextView)findViewById(R.id.include_order_details_order_user_address);
		tv_sqg_name = (TextView)findViewById(R.id.include_order_details_sqg_name);
		tv_order_time = (TextView)findViewById(R.id.include_order_details_create_time);
		tv_send_time = (TextView)findViewById(R.id.include_order_details_end_time);
		tv_order_money = (TextView)findViewById(R.id.act_old_for_new_details_old_for_new_money);
		tv_coupon_money = (TextView)findViewById(R.id.act_old_for_new_details_depoist_zoon_money);
		tv_coupon_money_kg = (TextView)findViewById(R.id.coupon_kg_tv);
		tv_receivable_money = (TextView)findViewById(R.id.act_old_for_new_details_return_money);
		tv_remark = (TextView)findViewById(R.id.act_old_for_new_details_remark);
		coupon_money_layout = (RelativeLayout)findViewById(R.id.act_old_for_new_details_depoist_zoon_money_layout);
		mListView = (MyListView2)findViewById(R.id.include_order_details_order_listview);
		// The adapter starts empty and gets its rows later, from setList in initData.
		mAdapter = new OldForNewOrderDetailsLvAdapter(this);
		mListView.setAdapter(mAdapter);
	}
	
}

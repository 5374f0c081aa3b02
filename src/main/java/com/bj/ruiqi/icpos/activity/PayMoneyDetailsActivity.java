/*
 * Shows one payment record passed in the intent extra "OrderInfo". initView binds the text views
 * and, when the record is present, fills in the order number, the user and a label for their user
 * type, the phone, the amount, the collecting shipper, the payment type name and the time.
 */
package com.bj.ruiqi.icpos.activity;

import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.http.net.MoneyReceivableUserListResponse;

public class PayMoneyDetailsActivity extends HFBaseActivity{
	private TextView tv_orderNum,tv_username,tv_username_type,tv_phone,tv_money,tv_getMoney_name,tv_getMoney_name_type,tv_getMoney_type,tv_getMoney_time;
	private MoneyReceivableUserListResponse.MoneyReceivableUserList resultInfo = null;
	private String userType;
	@Override
	public int layoutResID() {
		return R.layout.act_pay_money_details;
	}

	@Override
	public void initView(){
		initNavigationBar("缴费记录详情");
		resultInfo = (MoneyReceivableUserListResponse.MoneyReceivableUserList) getIntent().getSerializableExtra("OrderInfo");
		tv_orderNum = (TextView)findViewById(R.id.act_pay_money_details_orderNum);
		tv_username = (TextView)findViewById(R.id.act_pay_money_details_username);
		tv_username_type = (TextView)findViewById(R.id.act_pay_money_details_username_type);
		tv_phone = (TextView)findViewById(R.id.act_pay_money_details_phone);
		tv_money = (TextView)findViewById(R.id.act_pay_money_details_money);
		tv_getMoney_name = (TextView)findViewById(R.id.act_pay_money_details_getMoney_name);
		tv_getMoney_name_type = (TextView)findViewById(R.id.act_pay_money_details_getMoney_name_type);
		tv_getMoney_type = (TextView)findViewById(R.id.act_pay_money_details_getMoney_type);
		tv_getMoney_time = (TextView)findViewById(R.id.act_pay_money_details_getMoney_time);
		// Without the extra, every view keeps its layout text.
		if(resultInfo!=null){
			tv_orderNum.setText("订单号："+resultInfo.getOrder_sn());
			tv_username.setText(resultInfo.getUser_name());
			// ktype "1" and "2" get the first two labels; any other value, including one not
			// listed, gets the third.
			if(resultInfo.getKtype().equals("1")){
				userType = "[居民]";
			}else if(resultInfo.getKtype().equals("2")){
				userType = "[商业]";
			}else{
				userType = "[工业]";
			}
			tv_username_type.setText(userType);
			tv_phone.setText(resultInfo.getMobile_phone());
			tv_money.setText("￥"+resultInfo.getMoney());
			// A null shipper name is shown as empty text.
			tv_getMoney_name.setText(resultInfo.getShipper_name()==null?"":resultInfo.getShipper_name());
			tv_getMoney_type.setText(resultInfo.getPaytype_name());
			tv_getMoney_time.setText(resultInfo.getTime());
		}
	}
	
}

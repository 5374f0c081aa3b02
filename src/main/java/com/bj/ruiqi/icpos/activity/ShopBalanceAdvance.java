/*
 * Shows one prepaid recharge record passed in under the "OrderInfo" extra, filling the text views
 * once in initView; without the extra the views keep their layout text.
 */
package com.bj.ruiqi.icpos.activity;

import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.http.net.ShopMoneyRespose;

/**
 * 预付款充值详情
 */
public class ShopBalanceAdvance extends HFBaseActivity {

	// 订单号
	private TextView tv_number;
	// 订单状态
	private TextView tv_status;
	// 充值金额
	private TextView tv_money;
	// 付款方式
	private TextView tv_moneyType;
	private TextView tv_doingName;
	// 申请时间
	private TextView tv_createTime;
	// 到账时间
	private TextView tv_endTime;
	// 调用时传递过来的数据
	private ShopMoneyRespose.ShopMoneyResultInfo resultInfo = null;

	@Override
	public int layoutResID() {
		return R.layout.act_shop_balance_advance;
	}

	@Override
	public void initView() {
		initNavigationBar("预付款充值详情");
		resultInfo = (ShopMoneyRespose.ShopMoneyResultInfo) getIntent().getSerializableExtra(
				"OrderInfo");
		// 初始化控件
		tv_number = (TextView) findViewById(R.id.act_balance_advance_left_number);
		tv_status = (TextView) findViewById(R.id.act_balance_advance_right_status);
		tv_money = (TextView) findViewById(R.id.act_balance_advance_right_money_msg);
		tv_moneyType = (TextView) findViewById(R.id.act_balance_advance_right_money_type_msg);
		tv_doingName = (TextView) findViewById(R.id.act_balance_advance_right_doingBody_msg);
		tv_createTime = (TextView) findViewById(R.id.act_balance_advance_right_createTime_msg);
		tv_endTime = (TextView) findViewById(R.id.act_balance_advance_right_endTime_msg);
		// A null delivery number shows as empty after its label; status "0" reads as unprocessed
		// and any other status as processed.
		if (resultInfo != null) {
			// 订单号：
			tv_number.setText("订单号："
					+ (resultInfo.getDelivery_no() == null ? "" : resultInfo
							.getDelivery_no()) + "");
			// 订单状态：0=未处理，其余为已处理
			tv_status.setText(resultInfo.getStatus().equals("0") ? "未处理"
					:"已处理");
			// 充值金额
			tv_money.setText("￥" + resultInfo.getMoney());
			// 付款方式：0=现金支付 1=网络支付 其余为余额支付
			int moneyType = Integer.parseInt(resultInfo.getPaytype());
			// paytype is parsed as an integer: 0 is cash, 1 is online payment, and any other
			// number is balance payment.
			if (moneyType == 0) {
				tv_moneyType.setText("现金支付");
			} else if (moneyType == 1) {
				tv_moneyType.setText("网络支付");
			} else {
				tv_moneyType.setText("余额支付");
			}
			// 申请，到账时间
			tv_createTime.setText("" + resultInfo.getTime());
			tv_endTime.setText("" + resultInfo.getTime());
		}
	}
}

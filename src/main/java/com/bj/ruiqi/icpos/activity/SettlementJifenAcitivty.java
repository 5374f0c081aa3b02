/*
 * Shows the order goods and the bottle-check goods as one row per unit, lets the user choose rows
 * to pay with points, and returns the chosen total to the calling screen. initView reads the
 * order, the paid amount and the bottle-check list from the intent, builds the rows and wires the
 * submit button. On submit, the point values of the chosen rows are summed. The total is checked
 * first against the customer's points and then against the paid amount, and only a total that
 * passes both is sent back with RESULT_OK.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.SettlementJiFenAdpter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.GasOrderInfoBean;
import com.bj.ruiqi.icpos.bean.GasOrderInfoBottleData;
import com.bj.ruiqi.icpos.view.AlertDialog;
import com.bj.ruiqi.icpos.view.MyListView2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 积分抵扣页面
 */
public class SettlementJifenAcitivty extends HFBaseActivity {

	// 布局中用到的控件
	private SettlementJiFenAdpter madaAdpter;
	private TextView textView_jifen, textView_submit;
	private MyListView2 myListView;

	// 传递过来的订单数据，包含积分信息
	private GasOrderInfoBean mOrderInfo;
	// 瓶检的数据
	List<GasOrderInfoBottleData> pj_data = null;
	// 物品对应的积分金额
	private float float_jifen = 0;
	// 商品实收金额
	private float money = 0;

	// 此处记录客户剩余的积分
	private float kh_jifen = 0;

	@Override
	public int layoutResID() {
		return R.layout.act_settlement_jifen;
	}

	@Override
	public void initView() {
		initNavigationBar("积分抵扣");
		mOrderInfo = (GasOrderInfoBean) getIntent().getSerializableExtra(
				"OrderInfo");
		money = getIntent().getFloatExtra("money", 0);
		pj_data = (List<GasOrderInfoBottleData>) getIntent()
				.getSerializableExtra("pj_data");
		// When kh_point is null, kh_jifen stays 0, so any selection with a positive total fails
		// the points check.
		if (mOrderInfo.getKh_point() != null) {
			kh_jifen = Float.parseFloat(mOrderInfo.getKh_point());
		}
		// 订单商品，每件一行
		final List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		if (mOrderInfo.getData() != null && mOrderInfo.getData().size() > 0) {
			for (GasOrderInfoBottleData orderListType : mOrderInfo.getData()) {
				// A goods_num of 3 gives three identical rows, each with quantity "1", so points
				// are chosen per unit. text3 holds the unit's goods_premium as its point value,
				// and text4 starts at "0", meaning not chosen.
				int num = Integer.parseInt(orderListType.getGoods_num());
				for (int i = 0; i < num; i++) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("text1", orderListType.getGoods_name()
							+ orderListType.getGoods_kind());
					map.put("text2", "1");
					map.put("text3", "" + orderListType.getGoods_premium());
					map.put("text4", "0");
					data.add(map);
				}
			}
		}
		// 瓶检商品，每件一行
		if (pj_data != null && pj_data.size() > 0) {
			// Bottle-check goods are appended after the order goods with the same row layout, so
			// both count toward one total.
			for (GasOrderInfoBottleData orderListType : pj_data) {
				int num = Integer.parseInt(orderListType.getGoods_num());
				for (int i = 0; i < num; i++) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("text1", orderListType.getGoods_name()
							+ orderListType.getGoods_kind());
					map.put("text2", "1");
					map.put("text3", "" + orderListType.getGoods_premium());
					map.put("text4", "0");
					data.add(map);
				}
			}
		}
		textView_jifen = (TextView) findViewById(R.id.act_settlement_jifen_num);
		myListView = (MyListView2) findViewById(R.id.act_settlement_jifen_listview);
		textView_submit = (TextView) findViewById(R.id.act_settlement_jifen_submit);
		textView_jifen.setText("积分：" + kh_jifen);
		madaAdpter = new SettlementJiFenAdpter(this);
		myListView.setAdapter(madaAdpter);
		madaAdpter.setList(data);
		textView_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 累加选中项（text4 为 "1"）的积分
				float_jifen = 0;
				// The total is reset just above, so a second press does not add onto the first;
				// only rows whose text4 is "1" at click time count.
				for (Map<String, String> map : data) {
					if (map.get("text4").equals("1")) {
						float_jifen += Float.parseFloat(map.get("text3"));
					}
				}
				// 判断抵扣积分是否大于现有积分
				if (float_jifen > kh_jifen) {
					// Example: two chosen rows worth 5 each give 10. With 8 points the shortage
					// alert shows; with 20 points but a paid amount of 6 the second alert shows;
					// with a paid amount of 15, 10 is returned.
					new AlertDialog(
							SettlementJifenAcitivty.this).builder()
							.setMsg("积分不足")
							.setPositiveButton("确定", new View.OnClickListener() {

								// The empty handler leaves this screen open so the selection can
								// be changed.
								@Override
								public void onClick(View v) {

								}
							}).show();
				} else if (float_jifen > money) {
					// 判断使用的积分抵扣是否大于商品实收的钱
					new AlertDialog(
							SettlementJifenAcitivty.this).builder()
							.setMsg("商品实收金额达不到积分抵扣标准")
							.setPositiveButton("确定", new View.OnClickListener() {

								@Override
								public void onClick(View v) {

								}
							}).show();
				} else {
					Intent inent = new Intent(SettlementJifenAcitivty.this,
							SettlementSubmitActicity.class);
					// Only float_jifen goes into the result; the intent is handed to setResult, so
					// the class named in it is not started.
					inent.putExtra("float_jifen", float_jifen);
					setResult(RESULT_OK, inent);
					finish();
				}

			}
		});
	}
}

/*
 * Collects the leftover gas weight of each returned cylinder, turns it into a deduction, and moves
 * on to the settlement submit screen. initView reads the order, cylinder codes, bottle-check list,
 * cart rows and amount due from the intent. It then builds the entry dialog and asks the server
 * for per-cylinder prices and per-type weight limits. Tapping a row opens the dialog with that
 * cylinder's range, and an accepted weight is stored on the cylinder before the deduction totals
 * are recomputed. The next button turns every cylinder into a submit record and forwards
 * everything, and an EventBus "settlement_finisi" message closes the screen.
 */
package com.bj.ruiqi.icpos.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.SettlemenyuqiAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.GasDataBean;
import com.bj.ruiqi.icpos.bean.GasOrderInfoBean;
import com.bj.ruiqi.icpos.bean.GasOrderInfoBottleData;
import com.bj.ruiqi.icpos.bean.GasPriceBean;
import com.bj.ruiqi.icpos.bean.SettlementSubmitYuqiDateBean;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.GasYuqiResponse;
import com.bj.ruiqi.icpos.http.net.UserBottleRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.StringUtils;
import com.bj.ruiqi.icpos.view.MyListView2;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 填写余气信息页面
 */
public class SettlementYuqiActivity extends HFBaseActivity implements
		AdapterView.OnItemClickListener {
	private SettlemenyuqiAdapter settlemenyuqiAdapter;
	private MyListView2 myListView2;
	private TextView btn_next;
	/**
	 * Holds the live instance; onDestroy clears it only while it still points to this one, so a
	 * newer instance's reference is kept.
	 */
	public static SettlementYuqiActivity bottleScanActivity = null;
	private TextView textView_dialog_error, textView_dialog_qijia,
			textView_dialog_pizhong, textView_dialog_submit, textView_money;
	private EditText editText_dialog_yuqi;
	// 弹出填写的余气信息对话框
	private Dialog dialog;

	/**
	 * Running deduction money and net weight, recomputed from scratch on each accepted dialog
	 * entry and rounded to two decimals.
	 */
	private float zoon_money = 0;
	private float zoon_kg = 0;
	// 钢瓶二维码
	private String numberJson = "";
	/**
	 * Rebuilt on every next press, with one record per entry in gas_price.
	 */
	private List<SettlementSubmitYuqiDateBean> yuqiData = new ArrayList<SettlementSubmitYuqiDateBean>();
	// 瓶检的钢瓶数据
	List<GasOrderInfoBottleData> pj_data = null;

	// 传递到结算页面的数据
	private GasOrderInfoBean mOrderInfo;
	// 购物多的信息
	private List<Map<String, String>> blanceDatas = new ArrayList<Map<String, String>>();
	// 应付金额
	private float money_Yinfu = 0;
	// 允许填写的重量范围的最小值和最大值
	private float minWeight = 0;
	/**
	 * Inclusive bounds for the gross weight typed in the dialog, set per tapped row as the type's
	 * down_weight and weight, each plus the cylinder's tare.
	 */
	private float maxWeight = 0;
	// 记录点击的item的位置
	private int changed_position = 0;

	// 服务器返回获取余气信息的的对象
	GasYuqiResponse gasYuqiResponse;
	// 余气填写页面钢瓶类型列表
	private List<GasDataBean> gasData = new ArrayList<GasDataBean>();
	/**
	 * Replaced by the server response; until then both lists are empty, so the list shows nothing
	 * and next sends no records.
	 */
	private List<GasPriceBean> gas_price = new ArrayList<GasPriceBean>();

	@Override
	public int layoutResID() {
		return R.layout.act_settlement_yuqi;
	}

	@Override
	public void initView() {
		initNavigationBar("余气重量");
		bottleScanActivity = this;
		mOrderInfo = (GasOrderInfoBean) getIntent().getSerializableExtra(
				"OrderInfo");
		numberJson = getIntent().getStringExtra("numberJson");
		pj_data = (List<GasOrderInfoBottleData>) getIntent()
				.getSerializableExtra("pj_data");
		blanceDatas = (List<Map<String, String>>) getIntent()
				.getSerializableExtra("blance_data");
		money_Yinfu = getIntent().getFloatExtra("money_Yinfu", 0);
		myListView2 = (MyListView2) findViewById(R.id.act_settlement_yuqi_listview);
		settlemenyuqiAdapter = new SettlemenyuqiAdapter(this);
		myListView2.setAdapter(settlemenyuqiAdapter);
		textView_money = (TextView) findViewById(R.id.act_settlement_yuqi_money);
		btn_next = (TextView) findViewById(R.id.act_settlement_yuqi_next);
		myListView2.setOnItemClickListener(this);
		btn_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cleared first so repeated presses do not append duplicate records.
				yuqiData.clear();
				for (GasPriceBean g : gas_price) {
					SettlementSubmitYuqiDateBean gasYuqi= new SettlementSubmitYuqiDateBean();
					gasYuqi.setNumber(g.getNumber());
					gasYuqi.setUnit_price(g.getPrice());
					gasYuqi.setType(g.getType());
					// 判断钢瓶是否填写重量
					float weight = 0;
					// An unfilled cylinder is set to "0" on the shared bean, which yields a record
					// with zero weight and zero price.
					if (g.getGas_yuqi() == null) {
						g.setGas_yuqi("0");
					}
					// The entered value is gross weight, so the tare pz is subtracted; 20 entered
					// with pz 15 gives 5 kg, and at price 8 a record price of 40.
					if (Float.parseFloat(g.getGas_yuqi()) > 0) {
						weight = Float.parseFloat(g.getGas_yuqi())
								- Float.parseFloat(g.getPz());
					} else {
						weight = Float.parseFloat(g.getGas_yuqi());
					}
					// 将重量保留两位小数
					DecimalFormat formatVal = new DecimalFormat("##0.00", DecimalFormatSymbols.getInstance(Locale.US));
					// Locale.US keeps "." as the decimal separator so Float.parseFloat can read
					// the text back; 3.456 becomes 3.46.
					String weight_string = formatVal.format(Double
							.parseDouble(weight + ""));
					weight = Float.parseFloat(weight_string);
					
					float unit_price = Float.parseFloat(g.getPrice());
					gasYuqi.setWeight(weight + "");
					gasYuqi.setPrice(unit_price * weight + "");
					if (gasYuqi != null) {
						yuqiData.add(gasYuqi);
					}
				}
				Intent intent = new Intent(SettlementYuqiActivity.this,
						SettlementSubmitActicity.class);
				intent.putExtra("OrderInfo", mOrderInfo);
				intent.putExtra("money_Yinfu", money_Yinfu);
				intent.putExtra("blance_data", (Serializable) blanceDatas);
				intent.putExtra("gasYuqiResponse", gasYuqiResponse);
				intent.putExtra("yuqiData", (Serializable) yuqiData);
				if (pj_data != null && pj_data.size() > 0) {
					intent.putExtra("pj_data", (Serializable) pj_data);
				}
				// The total from the last accepted dialog entry, or 0 when no weight was ever
				// entered.
				intent.putExtra("zoon_money", zoon_money);
				startActivity(intent);
			}
		});
		initdialog();
		getUserBottleYqMoney();
	}

	// 注册EventBus
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// EventBus throws when a subscriber registers twice, so registration is skipped if it is
		// already done.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	// 注销EventBus
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (bottleScanActivity == this) {
			bottleScanActivity = null;
		}
	}

	// 接收eventbus传递过来的参数，当参数为settlement_finisi的时候就finish
	@Subscribe
	public void onEvent(String string) {
		// Any other string posted on the bus is ignored.
		if (string.equals("settlement_finisi")) {
			Log.i("eventbus", "finisi=3");
			finish();
		}
	}

	// 初始化余气记录弹出的对话框
	private void initdialog() {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.layout_dialog_edittext, null);
		editText_dialog_yuqi = (EditText) contentView
				.findViewById(R.id.layout_dialog_edittext_yuqi);
		textView_dialog_error = (TextView) contentView
				.findViewById(R.id.layout_dialog_edittext_error);
		textView_dialog_qijia = (TextView) contentView
				.findViewById(R.id.layout_dialog_edittext_qijia);
		textView_dialog_pizhong = (TextView) contentView
				.findViewById(R.id.layout_dialog_edittext_pizhong);
		textView_dialog_submit = (TextView) contentView
				.findViewById(R.id.layout_dialog_edittext_submint);
		// Built once and reused for every row; the row tap refreshes its texts before each show.
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(contentView);
		textView_dialog_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String yuqi = editText_dialog_yuqi.getText().toString().trim();
				// Each error keeps the dialog open and shows the reason in its error text.
				if (StringUtils.isEmpty(yuqi)) {
					textView_dialog_error.setText("未填写重量");
				} else {
					float yuqi_num;
					try {
						yuqi_num = Float.parseFloat(yuqi);
					} catch (NumberFormatException e) {
						textView_dialog_error.setText("填写重量不符");
						return;
					}
					// 判断输入的重量是否在范围内
					if (minWeight > yuqi_num || yuqi_num > maxWeight) {
						// Example: with pz 15, down_weight 0.5 and weight 14.5 the accepted range
						// is 15.5 to 29.5, so 30 gets this message.
						textView_dialog_error.setText("填写重量不符");
					} else {
						// The trimmed text is stored rather than the parsed float, and it is
						// parsed again when the totals below are computed.
						dialog.dismiss();
						// 设置余气重量
						gas_price.get(changed_position).setGas_yuqi(yuqi);
						settlemenyuqiAdapter.setList(gas_price);
						// 计算余气扣款
						 zoon_money = 0;
						 zoon_kg = 0;
						for (GasPriceBean g : gas_price) {
							// Only cylinders with a positive entry add to the totals, each adding
							// (entry - pz) × price money and (entry - pz) kg; 20 entered with pz
							// 15 and price 8 adds 40 and 5 kg.
							if (!StringUtils.isEmpty(g.getGas_yuqi()) && Float.parseFloat(g.getGas_yuqi()) > 0) {
								zoon_money +=(Float.parseFloat(g.getGas_yuqi())-Float.parseFloat(g.getPz()))
										* Float.parseFloat(g.getPrice());
								zoon_kg +=(Float.parseFloat(g.getGas_yuqi())-Float.parseFloat(g.getPz()));
							}
						}
						// 将金额和重量保留两位小数
						DecimalFormat formatVal = new DecimalFormat("##0.00", DecimalFormatSymbols.getInstance(Locale.US));
						String money = formatVal.format(Double
								.parseDouble(zoon_money + ""));
						zoon_money = Float.parseFloat(money);
						String zoonKG = formatVal.format(Double
								.parseDouble(zoon_kg + ""));
						zoon_kg = Float.parseFloat(zoonKG);
						// For that example this shows "￥40.0(5.0kg)", since the floats are
						// appended directly.
						textView_money.setText("￥" + zoon_money+ "("+zoon_kg+"kg)");

					}
				}
			}
		});

	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view,
			final int position, long id) {
		// 点击表格5时弹出填写余气信息的界面
		TextView textView_edittext = (TextView) view
				.findViewById(R.id.item_settlement_bottle_scan_table5);
		// The listener is attached on each row tap and fired at once by performClick, so tapping a
		// row opens the dialog for that position.
		textView_edittext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Remembered so the dialog's submit writes to this row's entry in gas_price.
				changed_position = position;
				// When several weight-limit entries share the cylinder's type, the last match sets
				// the range.
				for (GasDataBean gasData_ : gasData) {
					if (gasData_.getBottle_type().equals(gas_price.get(position).getType())) {
						minWeight = Float.parseFloat(gasData_.getDown_weight()+"")+Float.parseFloat(gas_price.get(position).getPz()+"");
						maxWeight = Float.parseFloat(gasData_.getWeight()+"")+ Float.parseFloat(gas_price.get(position).getPz() + "");
					}
				}
				textView_dialog_error.setText("");
				editText_dialog_yuqi.setText("");
				textView_dialog_qijia.setText("气价(元/kg): "+gas_price.get(position).getPrice());
				textView_dialog_pizhong.setText("皮重: "+gas_price.get(position).getPz());
				dialog.show();
			}
		});
		textView_edittext.performClick();
	}
	
	/*
	 * 获取余气金额的接口
	 * 	@kid:订单id
        @bottle:二维码
	 */
	private void getUserBottleYqMoney(){
		UserBottleRequest userBottleRequest = new UserBottleRequest();
		// Sends the order id and the cylinder code string from the previous screen, with the
		// stored token and user id.
		userBottleRequest.setKid(mOrderInfo.getKid()+"");
		userBottleRequest.setBottle(numberJson + "");
		userBottleRequest.setToken(MyPerference.getUserToken());
		userBottleRequest.setUser_id(MyPerference.getUser_id());
		APIClient.getUserBottleYqMoney(userBottleRequest,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						Gson gson = new Gson();
						try {
							// The parsed response is kept even when it reports failure, and the
							// next button forwards it unchanged.
							gasYuqiResponse = gson.fromJson(
									content,
									GasYuqiResponse.class);
							if(gasYuqiResponse.isSuccess()){
								gasData = gasYuqiResponse.getResultInfo().getGas_data();
								gas_price = gasYuqiResponse.getResultInfo().getGas_price();
							// 皮重不大于0时，取对应钢瓶类型的净重作为皮重
							for(GasPriceBean gasPriceBean : gasYuqiResponse.getResultInfo().getGas_price()){
								// A tare of zero or less is replaced by the net_weight of the
								// matching cylinder type, so later gross-minus-tare arithmetic
								// uses that value.
								if(Float.parseFloat(""+gasPriceBean.getPz())<=0){
									for(GasDataBean gasDataBean : gasData){
										if(gasPriceBean.getType().equals(gasDataBean.getBottle_type())){
											gasPriceBean.setPz(gasDataBean.getNet_weight());
										}
									}
							}
							}
								settlemenyuqiAdapter.setGasData(gasData);
								settlemenyuqiAdapter.setList(gas_price);
							}
						} catch (Exception e) {
							// Any parse or number error is only printed, and the adapter update is
							// then skipped.
							e.printStackTrace();
						} 
					}

				});
	}

}

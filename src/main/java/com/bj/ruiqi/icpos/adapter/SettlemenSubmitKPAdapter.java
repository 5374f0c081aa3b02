/*
 * Fills the rows of a five-column settlement table from gas price entries: number, bottle name,
 * weight in kg, price and remaining gas. The bottle name is looked up in the list passed to
 * setGasData, so that call must come before rows are drawn. While the list is still null, the
 * for-each loop throws NullPointerException.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.GasDataBean;
import com.bj.ruiqi.icpos.bean.GasPriceBean;
import com.bj.ruiqi.icpos.utils.ViewHolder;

import java.util.List;

public class SettlemenSubmitKPAdapter extends BaseAdapter<GasPriceBean>{

	/**
	 * Maps bottle types to display names; set through setGasData and scanned in full on every
	 * bind.
	 */
	List<GasDataBean> gasDataBean=null;

	public SettlemenSubmitKPAdapter(Context context) {
		super(context);
		
	}

	public void setGasData(List<GasDataBean> gasDataBean){
		this.gasDataBean=gasDataBean;
	}
	
	@Override
	public View getView(final  int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_settlement_submit_zp, null);
		}
		// 编号 名称 公斤数 气价 余气
		TextView text1 = ViewHolder.get(convertView, R.id.item_settlement_submit_table1);
		TextView text2 = ViewHolder.get(convertView, R.id.item_settlement_submit_table2);
		TextView text3 = ViewHolder.get(convertView, R.id.item_settlement_submit_table3);
		TextView text4 = ViewHolder.get(convertView, R.id.item_settlement_submit_table4);
		TextView text5 = ViewHolder.get(convertView, R.id.item_settlement_submit_table5);

		text1.setText(mList.get(position).getNumber());
		// The name comes from matching bottle types, and the last match wins. With no match, the
		// name field is left empty.
		text2.setText("");
		for(GasDataBean data:gasDataBean){
			if(data.getBottle_type().equals(mList.get(position).getType())){
				text2.setText(data.getBottle_name());
			}
		}
		text3.setText(mList.get(position).getPz()+"kg");
		text4.setText("￥"+mList.get(position).getPrice());
		// A null remaining-gas value is shown as 0kg; for example, 2.5 shows as 2.5kg.
		text5.setText((mList.get(position).getGas_yuqi()==null?"0":mList.get(position).getGas_yuqi())+"kg");

		
		// Every cell and the row itself are reset to white on each bind, so recycled rows look the
		// same.
		text1.setBackgroundResource(R.color.white);
		text2.setBackgroundResource(R.color.white);
		text3.setBackgroundResource(R.color.white);
		text4.setBackgroundResource(R.color.white);
		text5.setBackgroundResource(R.color.white);
		convertView.setBackgroundResource(R.color.white);
		return convertView;
	}

}

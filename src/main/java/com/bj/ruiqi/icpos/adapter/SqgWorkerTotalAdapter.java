/*
 * Lists deliverers, with each row showing a name and a nested list of that deliverer's per-product
 * sales. Every bind builds a fresh SqgWorkerInfoItemAdapter, attaches it to the row's inner list
 * and fills it with that deliverer's shipper_data. As a result, the itemAdapter field holds only
 * the adapter of the most recently bound row.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.http.net.GetSqgWorkerTotalResponse;
import com.bj.ruiqi.icpos.utils.ViewHolder;
import com.bj.ruiqi.icpos.view.MyListView2;

public class SqgWorkerTotalAdapter extends BaseAdapter<GetSqgWorkerTotalResponse.GetSqgWorkerTotalData> {

	private SqgWorkerInfoItemAdapter itemAdapter;

	public SqgWorkerTotalAdapter(Context context) {

		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.item_sqg_worker_total_lv, null);
		}

		TextView tv_userName = ViewHolder.get(convertView, R.id.item_sqg_worker_total_lv_username);
		MyListView2 listview = ViewHolder.get(convertView, R.id.item_sqg_worker_total_lv_listview);

		itemAdapter = new SqgWorkerInfoItemAdapter(mContext);
		listview.setAdapter(itemAdapter);
		itemAdapter.setList(mList.get(position).getShipper_data());
		tv_userName.setText("送气工: " + mList.get(position).getShipper_name());

		return convertView;
	}

}

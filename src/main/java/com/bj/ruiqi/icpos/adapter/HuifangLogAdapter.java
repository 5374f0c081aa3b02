/*
 * Fills the follow-up log list with fixed placeholder text. It reports five rows regardless of any
 * list and writes the same time and visitor labels on each row.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.utils.ViewHolder;

/** 
 * HuifangLogActivity页面回访记录ListView适配器
 * 
 */
public class HuifangLogAdapter extends BaseAdapter {
	
	public HuifangLogAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		// The count is a constant and mList is never read, so the list always shows five rows.
		return 5;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		if (view == null)
			view = mInflater.inflate(R.layout.item_huifang_log, null, false);
		
		TextView textView_top_left = ViewHolder.get(view, R.id.item_huifang_log_time);
		TextView textView_top_right = ViewHolder.get(view, R.id.item_huifang_log_name);
		TextView textView_comment = ViewHolder.get(view, R.id.item_huifang_log_comment);
		
		//测试数据
		textView_top_left.setText("时间:17-02-18");
		textView_top_right.setText("回访人:王小明");

		// Only the second row, at position 1, shows the long comment; every other row shows the
		// short one.
		if (position == 1) {
			textView_comment.setText("价格相当好.价格相当好.价格相当好.价格相当好.价格相当好.价格相当好.价格相当好.价格相当好.");
		} else {
			textView_comment.setText("价格相当好.价格相当好.价格相当好");
		}

		return view;
	}
}

/*
 * Fills one message row per MessageBean with its title, time and the admin user who published it.
 * A row is inflated from item_message_listview only when the list offers no view to recycle;
 * otherwise the given view is rebound.
 */
package com.bj.ruiqi.icpos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseAdapter;
import com.bj.ruiqi.icpos.bean.MessageBean;
import com.bj.ruiqi.icpos.utils.ViewHolder;

public class MessageAdapter extends BaseAdapter<MessageBean>{

	public MessageAdapter(Context mContext) {
		super(mContext);
	}

    @Override
    public View getView(int position, View mView, ViewGroup parent) {
        if (mView == null) {
            mView = mInflater.inflate(R.layout.item_message_listview,null);
        }
        TextView tv_title=ViewHolder.get(mView,R.id.item_message_listview_title);
        TextView tv_time=ViewHolder.get(mView,R.id.item_message_listview_time);
        TextView tv_username=ViewHolder.get(mView,R.id.item_message_listview_username);
        tv_title.setText(mList.get(position).getMessage_title());
        tv_time.setText(mList.get(position).getTime());
        // The admin user is shown after the publisher label.
        tv_username.setText("发布人:"+mList.get(position).getAdmin_user());
        return mView;
    }
}

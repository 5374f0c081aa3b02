package com.bj.ruiqi.icpos.base;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over mList; subclasses write getView (and getCount where they add header rows).
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<T> mList = new ArrayList<T>();

	public BaseAdapter(Context context) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
	}

	/** Shows the given list (kept by reference); null shows an empty list. */
	public void setList(List<T> list) {
		if (list == null) {
			list = new ArrayList<T>();
		}
		this.mList = list;
		notifyDataSetChanged();
	}

	/** Empties the shown list (the caller's list, as it is kept by reference). */
	public void clearData() {
		mList.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}

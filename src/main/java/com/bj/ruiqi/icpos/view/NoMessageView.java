/*
 * An empty-state panel that inflates its layout into this RelativeLayout in every constructor and
 * keeps its message text and image views. setMsg and setmImageView change those views after
 * construction.
 */
package com.bj.ruiqi.icpos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;

public class NoMessageView extends RelativeLayout {
	TextView mMsg;
	ImageView mImageView;

	public NoMessageView(Context context) {
		super(context);
		init();
	}

	public NoMessageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NoMessageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With this as root, inflate attaches the children and returns the root, so the lookups
		// search the newly inflated views.
		View v = inflater.inflate(R.layout.framework_no_message_layout, this);
		mMsg = (TextView) v.findViewById(R.id.framework_no_message_msg);
		mImageView = (ImageView) v.findViewById(R.id.framework_no_message_img);
	}

	public void setMsg(CharSequence msg) {
		mMsg.setText(msg);
	}

	/**
	 * imgResult is a drawable resource id passed to setImageResource.
	 */
	public void setmImageView(int imgResult) {
		mImageView.setImageResource(imgResult);
	}
}

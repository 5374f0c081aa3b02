package com.bj.ruiqi.icpos.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

/**
 * Screens whose whole layout is their own (no title bar): the subclass names it in
 * getContentViewResId, which is set as content in onCreate.
 */
public abstract class BaseActivity extends FragmentActivity {

	protected Context context;

	protected abstract int getContentViewResId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(getContentViewResId());
	}

	public void showToast(String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}
}

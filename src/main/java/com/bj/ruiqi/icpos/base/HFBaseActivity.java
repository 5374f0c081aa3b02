/*
 * Sets the shared hf_base_activity layout, captures its title bar views and hides the right-hand
 * part. It then inflates the subclass's layout into the area under the title bar and only after
 * that calls initView, so the subclass's views can be found there. The back image hides the soft
 * keyboard and finishes the screen. The loading and notice views are created on first show inside
 * the frame that holds the content and are afterwards only shown or hidden.
 */
package com.bj.ruiqi.icpos.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.view.NoMessageView;

/**
 * Screens with the common title bar. The subclass names its layout in layoutResID, which is
 * inflated below the title bar, and finds its views in initView.
 */
public abstract class HFBaseActivity extends FragmentActivity {

	protected Context context;

	private View titleLin;
	private ImageView leftImg;
	private TextView titleText;
	private LinearLayout rightLin;
	private TextView rightText;
	private LinearLayout subLin;
	private FrameLayout contentFrame;
	private View loadingView;
	private TextView loadingMsg;
	private NoMessageView noMessageView;

	/**
	 * Returning 0 skips the inflation and leaves the content area empty for initView to fill;
	 * onCreate calls this method twice, so it should return the same value each time.
	 */
	public abstract int layoutResID();

	public abstract void initView();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.hf_base_activity);
		titleLin = findViewById(R.id.background_title);
		RelativeLayout backRel = (RelativeLayout) findViewById(R.id.hf_base_back_rel);
		// The back image and the title text must stay the first children of their layouts in
		// hf_base_activity; moving them breaks these casts.
		leftImg = (ImageView) backRel.getChildAt(0);
		titleText = (TextView) ((LinearLayout) findViewById(R.id.hf_base_title_lin)).getChildAt(0);
		rightLin = (LinearLayout) findViewById(R.id.hf_base_right_lin);
		rightText = (TextView) findViewById(R.id.hf_base_text_right);
		subLin = (LinearLayout) findViewById(R.id.hf_base_lin_sub);
		// The parent of hf_base_lin_sub is cast to FrameLayout, so the layout must keep that
		// nesting; views added to it later lie over the content.
		contentFrame = (FrameLayout) subLin.getParent();
		rightLin.setVisibility(View.GONE);
		leftImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the keyboard while the focused view is still attached, before the window
				// goes away.
				gethideKey();
				finish();
			}
		});
		if (layoutResID() != 0) {
			LayoutInflater.from(this).inflate(layoutResID(), subLin, true);
		}
		initView();
	}

	/** Sets the title; the back image finishes the screen. */
	public void initNavigationBar(String title) {
		setTitleText(title);
	}

	public void setTitleText(String title) {
		titleText.setText(title);
	}

	/** The whole title bar. */
	public View getTitleLin() {
		return titleLin;
	}

	public ImageView getLeftImg() {
		return leftImg;
	}

	/** Shows the right-hand text of the title bar and returns its clickable layout. */
	public LinearLayout getRightTvLin(String text) {
		// Each call replaces the text; the caller attaches the click listener to the returned
		// layout.
		rightText.setText(text);
		rightLin.setVisibility(View.VISIBLE);
		return rightLin;
	}

	public void showToast(String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}

	public void showLoadingView() {
		showLoadingView("正在加载...");
	}

	public void showLoadingView(String msg) {
		// Created once; later calls only change the message and the visibility.
		if (loadingView == null) {
			loadingView = LayoutInflater.from(this).inflate(R.layout.framework_loading_layout,
					contentFrame, false);
			loadingMsg = (TextView) loadingView.findViewById(R.id.framework_loading_message);
			// Swallows touches on the content while a request runs.
			loadingView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			// Added after the content, so it draws over it; a notice view created afterwards is
			// added later still and draws above the loading view.
			contentFrame.addView(loadingView);
		}
		loadingMsg.setText(msg);
		loadingView.setVisibility(View.VISIBLE);
	}

	public void hideLoadingView() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}

	/** Shows a notice over the content, e.g. when a list came back empty. */
	public void showNoMessageView(int msgResId, int imgResId) {
		if (noMessageView == null) {
			noMessageView = new NoMessageView(this);
			// With the frame's width and a wrapped height, the notice covers the top of the
			// content rather than all of it.
			contentFrame.addView(noMessageView, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		noMessageView.setMsg(getString(msgResId));
		noMessageView.setmImageView(imgResId);
		noMessageView.setVisibility(View.VISIBLE);
	}

	public void hideNoMessageView() {
		if (noMessageView != null) {
			noMessageView.setVisibility(View.GONE);
		}
	}

	/** Hides the soft keyboard. */
	protected void gethideKey() {
		// With no focused view nothing is done, since hideSoftInputFromWindow needs a window
		// token.
		View focus = getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}
}

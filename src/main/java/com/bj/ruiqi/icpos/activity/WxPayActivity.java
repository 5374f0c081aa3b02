/*
 * Shows a web payment page for an order in a WebView and returns a success result to the caller.
 * The order number and amount arrive as intent extras and go into the page URL, whose host is kept
 * in payHost to limit both link navigation and success detection. When a success page loads, a
 * countdown run by mHandler and mRunnable ends the screen with RESULT_OK, unless the confirm
 * button ends it first.
 */
package com.bj.ruiqi.icpos.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.HFBaseActivity;

public class WxPayActivity  extends HFBaseActivity{
	private WebView wv_pay;
	String number, money;
	
	@Override
	public int layoutResID() {
		return R.layout.wx_pay_layout;
	}

	@Override
	public void initView() {
		initNavigationBar("二维码支付");
		money = getIntent().getExtras().getString("money");
		number = getIntent().getExtras().getString("number");
		wv_pay = (WebView) findViewById(R.id.webView_wxpay);
		init();
		getRightTvLin("刷新").setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				wv_pay.reload();
			}
		});
	}
	private LinearLayout ll_sure;
	private TextView tv_sure;
	@SuppressLint("JavascriptInterface")
	private void init() {
		ll_sure= (LinearLayout) findViewById(R.id.ll_wxpay_sure);
		tv_sure= (TextView) findViewById(R.id.tv_wxpay_sure);
		tv_sure.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.putExtra("type", "success");				
				setResult(RESULT_OK,intent);
				// Cancels the pending countdown tick, so the runnable does not set the result and
				// finish a second time.
				mHandler.removeCallbacks(mRunnable);
				finish();
				
			}});
		// Before 4.2 a page could call every public method of this screen through the interface.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			wv_pay.addJavascriptInterface(this, "nativeMethod");
		}
		wv_pay.getSettings().setJavaScriptEnabled(true);
		wv_pay.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Only links on the pay page's host are followed.
				if (onPayHost(url)) {
					view.loadUrl(url);
				}
				// Returning true for every URL stops the WebView from navigating by itself: links
				// on payHost are loaded explicitly, and all others are ignored.
				return true;
			}

			@SuppressLint("ShowToast")
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Log.e("正在加载的uurl", url);
				// Only a success page of the pay page's host counts, not a word in a query.
				if (onPayHost(url) && Uri.parse(url).getPath().contains("success")) {
					showToast("支付成功");	
					// 支付成功后屏蔽返回按钮
					getLeftImg().setOnClickListener(new OnClickListener(){
						@Override
						public void onClick(View v) {
						}
						});
					ll_sure.setVisibility(View.VISIBLE);
					// The countdown starts at 5 and ticks once a second; any pending tick is
					// removed first, so a reloaded success page restarts it rather than running
					// two.
					counter=5;
					mHandler.removeCallbacks(mRunnable);
					mHandler.postDelayed(mRunnable, 1000);
				}
			}
		});
		String url = "http://pay.example/mbapp/wx/nativeorder/index?order_sn="
				+ number + "&wx_money=" + money;
		
		if (url.contains("/mbapp")) {
			url = url.replace("/mbapp", "");
		}
		// payHost is taken after the path edit, so it matches the URL actually loaded.
		payHost = Uri.parse(url).getHost();
		wv_pay.loadUrl(url);
	}
	private String payHost;

	private boolean onPayHost(String url) {
		return payHost.equals(Uri.parse(url).getHost());
	}
	Handler mHandler=new Handler();
	private int counter;
	Runnable mRunnable =new Runnable() {		
		@Override
		public void run() {
			counter--;
			tv_sure.setText(counter+"秒后自动跳转");
			if(counter==0){
				Intent intent=new Intent();
				intent.putExtra("type", "success");				
				setResult(RESULT_OK,intent);
				finish();
			}else{
				mHandler.postDelayed(this, 1000);
			}
			
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key without calling the superclass handler.
		return false;
	}	
}

/*
 * Splash screen that waits 1.5 seconds, then opens the main screen or the login screen depending
 * on the stored user id. The delayed runnable posts message 2 when the id is null or "0" and
 * message 1 otherwise; mHandler starts the matching screen and finishes this one.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.utils.MyPerference;

public class WelcomeActivity extends HFBaseActivity{

	public Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==1){
				//登录成功，进入主界面
				startActivity(new Intent(WelcomeActivity.this,MainActivity.class));
				WelcomeActivity.this.finish();
			}
			else if(msg.what==2){
				//登录不成功，登录界面
				startActivity(new Intent(WelcomeActivity.this,LogInActivity.class));
				WelcomeActivity.this.finish();
			}
		}
	};
	
	@Override
	public int layoutResID() {
		return R.layout.act_welcome;
	}

	@Override
	public void initView() {
		getTitleLin().setVisibility(View.GONE);	
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// Skips routing if the screen already closed during the delay, so nothing is
				// launched afterwards.
				if(WelcomeActivity.this.isFinishing()){
					return;
				}
				//判断是否登录
				if(MyPerference.getUser_id()==null||MyPerference.getUser_id().equals("0")){
					//未登录
					mHandler.sendEmptyMessage(2);
				}else{
					//已登录
					mHandler.sendEmptyMessage(1);
				}
			}
		}, 1500);
	}
}

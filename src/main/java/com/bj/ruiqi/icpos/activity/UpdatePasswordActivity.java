/*
 * Lets the logged-in user change the password. The submit click validates the three fields in
 * order; when all pass, UpdataPassword sends the change. On success the new password's hash
 * replaces the stored one and the screen closes.
 */
package com.bj.ruiqi.icpos.activity;

import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.UpdataPasswordRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.RandomNum;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdatePasswordActivity extends HFBaseActivity {
	private EditText et_old_password, et_new_password, et_new_password_next;// 旧密码新密码 重复新密码
	private TextView tv_submit;
	
	@Override
	public int layoutResID() {
		return R.layout.act_update_password;
	}

	@Override
	public void initView() {
		initNavigationBar("修改密码");
		et_old_password=(EditText)findViewById(R.id.act_update_password_old_password);
		et_new_password=(EditText)findViewById(R.id.act_update_password_new_password);
		et_new_password_next=(EditText)findViewById(R.id.act_update_password_new_password_next);
		tv_submit=(TextView)findViewById(R.id.act_update_password_submit);
		
		tv_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String oldPw = et_old_password.getText().toString().trim();
				final String newPw = et_new_password.getText().toString().trim();
				String newPw_n = et_new_password_next.getText().toString().trim();
				// Checks stop at the first failure, so only one toast appears. The old password is
				// compared locally through MyPerference before anything is sent.
				if(TextUtils.isEmpty(oldPw)){//判断旧密码是否为空
					showToast("请填写当前登录密码");
				}else if(!MyPerference.isPassWord(oldPw)){
					showToast("当前登录密码不正确");
				}else if(TextUtils.isEmpty(newPw)){//判断新密码是否为空
					showToast("请填写新密码");
				}else if(TextUtils.isEmpty(newPw_n)){//判断新密码是否为空
					showToast("请再次填写新密码");
				}else if(!newPw.equals(newPw_n)){//判断是否一致
					showToast("两次密码不一致");
				}else if (System.currentTimeMillis() - lastClick <= 1500) {//防止时间过短，重复提交
					showToast("点击太快了");
				}else{
					lastClick = System.currentTimeMillis();
					UpdataPassword(oldPw,newPw,newPw_n);
				}
			}
		});
	}
	long lastClick;
	private void UpdataPassword(String oldPw,final String newPw,String newPw_n){
		// One random suffix is appended to the Base64 of both new fields, so password and
		// confirm_password stay equal. The old password is sent as typed.
		final String rodm = new RandomNum().rDigit;
		UpdataPasswordRequest request= new UpdataPasswordRequest();
		request.setMobile(MyPerference.getPhone_num());
		request.setToken(MyPerference.getUserToken());
		request.setOld_password(oldPw);
		request.setPassword(Base64.encodeToString(newPw.getBytes(), Base64.DEFAULT) + rodm);
		request.setConfirm_password(Base64.encodeToString(newPw_n.getBytes(), Base64.DEFAULT) + rodm);
		request.setToken(MyPerference.getUserToken());
		request.setUser_id(MyPerference.getUser_id());
		APIClient.UpdataPassWord(request,new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					int resultCode=jsonObject.getInt("resultCode");
					if(resultCode==1){
						showToast("修改成功");
						MyPerference mp=new MyPerference(getApplicationContext());
						// Saving the new password's hash keeps the local isPassWord check in step,
						// so the next change compares against the new value.
						mp.saveString("passWord",MyPerference.hashPassWord(newPw));
						MyPerference.setUserInfo(mp);
						finish();
					}else{
						// Any code other than 1 shows the server's message and keeps the screen
						// open. A non-JSON reply is only logged, with no toast.
						showToast(jsonObject.getString("resultInfo"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFinish() {
				super.onFinish();
			}
		});

		}
}

/*
 * Lets a user reset a password by phone number. One click asks the server to text a verification
 * code to the entered mobile. Another click validates the form and submits the code with the new
 * password, which is Base64-encoded and given a suffix before sending. Both clicks go through
 * MyListener and share the lastClick throttle. checkInput must run before FindPassWord, because it
 * fills mobile, captcha, password64 and cp64, which the request reads. On a successful reset the
 * new password's hash is stored locally and the screen closes.
 */
package com.bj.ruiqi.icpos.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.UpdataPasswordRequest;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.utils.RandomNum;
import com.bj.ruiqi.icpos.utils.ToastUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Suppresses the lint warning raised by the anonymous Handler subclass assigned to mHandler.
 */
@SuppressLint("HandlerLeak")
public class FindPassworldActivity extends Activity {

	/**
	 * Time in milliseconds of the last accepted click on either the submit button or the code
	 * link. Both share it, so a code request within 1.5 s of a submit is refused too. It starts at
	 * 0, so the first click always passes.
	 */
	private long lastClick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because the platform throws if a window feature is
		// requested after content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_find_password);
		initView();
	}

	private ImageButton ibt_back_login;
	private TextView tv_get_verf_code, tv_back;
	private Button bt_finish;
	private EditText et_phone, et_entry_password, et_confirm_password, et_verf_code;
	private int counter = 60;
	private String mobile;
	private String captcha;
	private String password, confirm_password;
	private String password64, cp64;

	public void initView() {

		bt_finish = (Button) findViewById(R.id.bt_finish);
		tv_get_verf_code = (TextView) findViewById(R.id.tv_get_verf_code);
		tv_back = (TextView) findViewById(R.id.tv_back);
		et_phone = (EditText) findViewById(R.id.et_find_password_ID);
		et_verf_code = (EditText) findViewById(R.id.et_verf_code);
		et_entry_password = (EditText) findViewById(R.id.et_entry_password);
		et_confirm_password = (EditText) findViewById(R.id.et_confirm_password);
		ibt_back_login = (ImageButton) findViewById(R.id.ibt_back_login);

		MyListener myListener = new MyListener();
		bt_finish.setOnClickListener(myListener);
		tv_get_verf_code.setOnClickListener(myListener);
		ibt_back_login.setOnClickListener(myListener);
		tv_back.setOnClickListener(myListener);
	}

	/**
	 * Reads and trims all four fields into the shared fields, then checks them in the order phone,
	 * password, code, match. It shows a toast for the first failure only and returns false. The
	 * encoded passwords are computed on every call, whether the input is valid or not.
	 */
	public boolean checkInput() {
		boolean flag = false;
		mobile = et_phone.getText().toString().trim();
		password = et_entry_password.getText().toString().trim();
		confirm_password = et_confirm_password.getText().toString().trim();
		captcha = et_verf_code.getText().toString().trim();

		if (mobile != null && !mobile.equals("")) {
			if (password != null && !password.equals("")) {
				if (captcha != null && !captcha.equals("")) {
					if (!password.equals(confirm_password)) {
						ToastUtil.show(getApplicationContext(), "密码不一致");
						flag = false;
					} else {
						flag = true;
					}
				} else {
					ToastUtil.show(getApplicationContext(), "验证码不能为空");
					flag = false;
				}
			} else {
				ToastUtil.show(getApplicationContext(), "密码不能为空");
				flag = false;
			}
		} else {
			ToastUtil.show(getApplicationContext(), "手机号不能为空");
		}
		// One random suffix is appended to both encodings, so password64 and cp64 differ only if
		// the plain texts differ. Base64.DEFAULT ends its output with a line break, which sits
		// before the suffix.
		String rodm = new RandomNum().rDigit;
		this.password64 = Base64.encodeToString(password.getBytes(), Base64.DEFAULT) + rodm;
		this.cp64 = Base64.encodeToString(confirm_password.getBytes(), Base64.DEFAULT) + rodm;
		return flag;
	}

	/**
	 * Sends the values left by checkInput. The plain password never goes into the request, only
	 * password64 and cp64.
	 */
	private void FindPassWord() {
		UpdataPasswordRequest request = new UpdataPasswordRequest();
		request.setMobile(mobile);
		request.setPassword(password64);
		request.setConfirm_password(cp64);
		request.setCaptcha(captcha);
		APIClient.FindPassWord(request, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					// resultCode 1 means success. Any other code shows the server's resultInfo
					// text and keeps the screen open. A body that is not valid JSON is only
					// logged, with no toast.
					if (jsonObject.getInt("resultCode") == 1) {
						ToastUtil.show(getApplicationContext(), "修改成功");
						
						MyPerference mp = new MyPerference(getApplicationContext());
						// Stores MyPerference's hash of the plain new password, not the Base64
						// form that was sent to the server.
						mp.saveString("passWord", MyPerference.hashPassWord(password));
						MyPerference.setUserInfo(mp);

						FindPassworldActivity.this.finish();
					} else {
						ToastUtil.show(getApplicationContext(), jsonObject.getString("resultInfo"));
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

	/**
	 * Requests a verification code for mobile, so the caller must set mobile first, as the click
	 * handler does.
	 */
	private void SaveCode() {
		UpdataPasswordRequest request = new UpdataPasswordRequest();
		request.setMobile(mobile);
		APIClient.SaveCode(request, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					if (jsonObject.getInt("resultCode") == 1) {
						ToastUtil.show(getApplicationContext(), "验证码已发送");
					} else {
						ToastUtil.show(getApplicationContext(), jsonObject.getString("resultInfo"));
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

	/**
	 * Each message decrements counter, shows the seconds left and reposts itself one second later.
	 * At 0 it restores the resend label, resets counter to 60 and re-enables the link. From 60 the
	 * label runs 59s down to 0s, and the 61st message resets it.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (counter > 0) {
				counter--;
				tv_get_verf_code.setText(counter + "s");
				mHandler.sendEmptyMessageDelayed(0, 1000);
			} else {
				tv_get_verf_code.setText("重新发送");
				counter = 60;
				tv_get_verf_code.setEnabled(true);
			}
		}
	};

	class MyListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.tv_back:
			case R.id.ibt_back_login:
				FindPassworldActivity.this.finish();
				break;
			case R.id.bt_finish:
				// Validation runs before the throttle check. An invalid form therefore shows its
				// toast even on a fast repeat click, and a rejected form does not update
				// lastClick.
				if (checkInput()) {
					if (System.currentTimeMillis() - lastClick <= 1500) {
						ToastUtil.show(getApplicationContext(), "点击太快了");
					return;
					}
					lastClick = System.currentTimeMillis();
					
					FindPassWord();
				}
				break;

			case R.id.tv_get_verf_code:

				mobile = et_phone.getText().toString().trim();

				// The throttle is checked before the empty-phone check, so a click with no number
				// still updates lastClick and blocks a submit for the next 1.5 s.
				if (System.currentTimeMillis() - lastClick <= 1500) {
					ToastUtil.show(getApplicationContext(), "点击太快了");
				return;
				}
				lastClick = System.currentTimeMillis();
				if (!TextUtils.isEmpty(mobile)) {
					SaveCode();
				} else {
					ToastUtil.show(getApplicationContext(), "手机号不能为空");
				}
				break;
			}
		}

	}

}

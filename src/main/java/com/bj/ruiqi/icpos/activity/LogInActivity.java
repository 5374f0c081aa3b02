/*
 * Runs the login screen: it checks the phone and password fields, throttles repeat taps, and sends
 * a login request carrying a device id from DeviceUtils. On a successful reply it writes the user
 * and shop fields into MyPerference and publishes them with setUserInfo. It then sets the push
 * alias to the shop id and posts to mHandler, which opens MainActivity and closes this screen.
 * Replies that Gson cannot map are read again as raw JSON so the server's resultInfo text can be
 * shown. Transport failures only log and show a toast.
 */
package com.bj.ruiqi.icpos.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.LoginRequest;
import com.bj.ruiqi.icpos.http.net.LoginResponse;
import com.bj.ruiqi.icpos.utils.DeviceUtils;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LogInActivity extends HFBaseActivity {
	private EditText mUserName, mPassword;
	private String usernameString, passwordString;
  /**
   * Filled in initView from DeviceUtils.getUniqueId; the same value is sent as device_id and later
   * saved under "token".
   */
  private String TOKEN_DEVICE_ID = "";
	private Button bt_Login;
	private Button FindPassword;
	private ImageView imageView_logo;
	MyPerference mp;
	@Override
	public int layoutResID() {
		return R.layout.act_login;
	}

	@Override
	public void initView() {
		getTitleLin().setVisibility(View.GONE);
		mp = new MyPerference(getApplicationContext());
    imageView_logo = (ImageView) findViewById(R.id.img_logo);
    // the logo variant depends on the server address the build targets
    if("http://app.example/mbapp".contains("cq")){
      imageView_logo.setImageResource(R.drawable.logo_cq);
    }
    TOKEN_DEVICE_ID = DeviceUtils.getUniqueId(this);
		this.mUserName = ((EditText) findViewById(R.id.et_number));
		this.mPassword = ((EditText) findViewById(R.id.et_password));
		this.bt_Login = (Button) findViewById(R.id.bt_login);
		this.FindPassword = (Button) findViewById(R.id.bt_forget_password);
		this.bt_Login.setOnClickListener(new View.OnClickListener() {
			public void onClick(View paramAnonymousView) {
        // Keyboard handling runs before the fields are read, so it happens on every tap, even when
        // validation fails.
        gethideKey();
				usernameString = mUserName.getText().toString().trim();
				passwordString = mPassword.getText().toString().trim();
				if (TextUtils.isEmpty(usernameString)) {
					LogInActivity.this.showToast("手机号不能为空");
				} else if (TextUtils.isEmpty(passwordString)) {
					LogInActivity.this.showToast("密码不能为空");
				} else if (System.currentTimeMillis() - lastClick <= 1500)
				{
					showToast("点击太快了");

				}
        else {
        lastClick = System.currentTimeMillis();
        LoginRequest request = new LoginRequest();
        request.setMobile(usernameString);
        request.setPassword(passwordString);
        request.setDevice_id(TOKEN_DEVICE_ID);
				APIClient.Login(request, new AsyncHttpResponseHandler() {

					@Override
					public void onStart() {
						/**
						 * Fired when the request is started, override to handle in your own code
						 */
						super.onStart();
						showLoadingView();
					}

					@Override
					public void onFinish() {
						/**
						 * Fired in all cases when the request is finished, after both success and failure, override to handle in your own code
						 */
						super.onFinish();
						hideLoadingView();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						/**
						 * Fired when a request returns successfully, override to handle in your own code
						 */
						super.onSuccess(statusCode, content);
						Log.i("gg", "登录"+content);
            Gson gson = new Gson();
            try {
              // A body Gson cannot map throws into the catch below, which reads resultInfo as a
              // plain string and shows it as the message; if that read fails too, the error is
              // only logged.
              LoginResponse response = gson.fromJson(content, LoginResponse.class);
              if (response.isSuccess()) {
                    mp.saveString("user_id",response.getResultInfo().getUser_id());
                    mp.saveString("shop_id",response.getResultInfo().getShop_id());
                    mp.saveString("userName", response.getResultInfo().getUsername());
                    mp.saveString("phoneNum", response.getResultInfo().getMobile());
                    // The password is kept only in hashed form via MyPerference.hashPassWord,
                    // never as typed.
                    mp.saveString("passWord", MyPerference.hashPassWord(passwordString));
                    mp.saveString("token",TOKEN_DEVICE_ID);
                    mp.saveString("money",response.getResultInfo().getMoney());
                    mp.saveString("shop_name",response.getResultInfo().getShop_name());
                    mp.saveString("shop_type",response.getResultInfo().getShop_type());
                    mp.saveString("role_id",response.getResultInfo().getRole_id());
                    mp.saveString("real_name",response.getResultInfo().getReal_name());
                    // setUserInfo runs after every saveString call and before the static
                    // getShop_id read used for the alias just below.
                    MyPerference.setUserInfo(mp);
                    // The callback logs the same text whatever result code it receives; navigation
                    // does not wait for it.
                    JPushInterface.setAlias(getApplicationContext(), MyPerference.getShop_id(), new TagAliasCallback() {
                      @Override
                      public void gotResult(int i, String s, Set<String> set) {
                        Log.i("JPush别名", "设置成功=="+ MyPerference.getShop_id());
                      }
                    });
                    // The message's what value is not checked by mHandler; any message leads to
                    // MainActivity.
                    mHandler.sendEmptyMessage(1);
              }
            } catch (Exception e) {
              try {
                JSONObject jsonObject = new JSONObject(content);
                String msg = jsonObject.getString("resultInfo");
                showToast(msg);
              } catch (JSONException e1) {
                e1.printStackTrace();
                Log.i("gg", e1.toString());
              }
            }

          }

					@Override
					public void onFailure(Throwable error, String content) {
						/**
						 * Fired when a request fails and override to handle in your own code
						 */
						super.onFailure(error, content);
						Log.i("gg", "登录失败=="+content);
						// Only transport-level failures reach here; server-side rejections go
						// through onSuccess.
						showToast("登录失败");

					}
				});

			}

			}
		});


    // Opens the password-recovery screen without finishing this one, so back returns here.
    this.FindPassword.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
              LogInActivity.this.startActivity(new Intent(LogInActivity.this, FindPassworldActivity.class));
            }
          }
    );
  }
  /**
   * Time of the last tap that actually sent a request, in milliseconds since the epoch.
   */
  public long lastClick;


  /**
   * Starts MainActivity and finishes this activity for every message it receives, so the login
   * screen is not left on the back stack.
   */
  public Handler mHandler = new Handler() {
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
    LogInActivity.this.startActivity(new Intent(LogInActivity.this, MainActivity.class));
    LogInActivity.this.finish();
  }
};

  @Override
  protected void gethideKey() {
    // Forces the soft keyboard hidden only when no soft-input mode has been set (0); an explicitly
    // set mode is left as is.
    if (getWindow().getAttributes().softInputMode == 0) {
      getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }
  }
}

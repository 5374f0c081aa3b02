/*
 * Lets the user write a message with a title and content, pick a shipper through
 * SelectPopupWindow, and post it with the stored shop id, user id, username and token. onClick
 * checks the three inputs in order and shows a toast for the first one missing. onActivityResult
 * stores the chosen shipper. MessageSend posts the request behind a loading view and closes the
 * screen when the server reports success.
 */
package com.bj.ruiqi.icpos.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.http.APIClient;
import com.bj.ruiqi.icpos.http.net.MessageSendRequest;
import com.bj.ruiqi.icpos.http.net.ShipperDataResponse;
import com.bj.ruiqi.icpos.utils.MyPerference;
import com.bj.ruiqi.icpos.view.SelectPopupWindow;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

/**
 * 功能介绍：发布消息Activity
 */
public class MessageSendActivtiy extends HFBaseActivity implements View.OnClickListener{
	private EditText editText_title;  //标题
	private EditText editText_content;
	private TextView textView_send; // 发送
	private RelativeLayout layout_sqg; //送气工
	private TextView textView_sqg;
	private ShipperDataResponse.ShipperDataResultInfo sqgInfo = null; // 选中送气工
	
    /**
     * True when no send is in flight. MessageSend clears it before posting and onFinish sets it
     * again, so repeated taps while a request runs are ignored.
     */
    private boolean isInterEnd = true;
	
	@Override
    public int layoutResID() {
        return R.layout.act_message_send;
    }

    @Override
    public void initView() {
        initNavigationBar("发布消息");
        
        initviews();
    }
   
   
    private void initviews(){
    	
    	editText_title = (EditText) findViewById(R.id.act_send_message_title);
    	editText_content = (EditText) findViewById(R.id.act_send_message_content);
    	textView_sqg = (TextView) findViewById(R.id.act_send_message_select_sqg);
    	textView_send = (TextView) findViewById(R.id.act_send_message_send);
    	layout_sqg = (RelativeLayout) findViewById(R.id.act_send_message_select_sqg_layout);
    	
    	textView_send.setOnClickListener(this);
    	layout_sqg.setOnClickListener(this);
    }


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_send_message_select_sqg_layout: // 选择指定送气工
			Intent intent = new Intent(this, SelectPopupWindow.class);
			// Request code 1 is matched in onActivityResult; the OrderStetus extra is passed to
			// the picker as it is.
			intent.putExtra("OrderStetus", 5);
			startActivityForResult(intent, 1);
			break;
		case R.id.act_send_message_send:
			String title = editText_title.getText().toString().trim();
			String content = editText_content.getText().toString().trim();
			// Title and content are trimmed first, so input made only of spaces counts as empty.
			if(TextUtils.isEmpty(title)){
				showToast("请输入标题");
				return;
			}
			if(TextUtils.isEmpty(content)){
				showToast("请输入内容");
				return;
			}
			if(sqgInfo == null){
				showToast("请选择送气工");
				return;
			}
			
			MessageSend(title,content);
			break;
		default:
			break;
		}
	}
	
	
	// 选择送气工成功回调
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Only a RESULT_OK reply to request code 1 changes the selection; a cancelled pick
			// keeps any shipper chosen earlier.
			if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
				sqgInfo = (ShipperDataResponse.ShipperDataResultInfo) data
						.getSerializableExtra("OrderInfo");
				textView_sqg.setText(sqgInfo.getShipper_name()); // 将送气工的名称给textview
			}
		}
	
	/*
	 * 发送消息
	 */
	private void MessageSend(String title,String content)
	{
		
		if (!isInterEnd) {
			return;
		}
		isInterEnd = false;
		MessageSendRequest mesreq = new MessageSendRequest();
		
		mesreq.setContent(content);
		mesreq.setTitle(title);
		mesreq.setUser_id(MyPerference.getUser_id());
		// onClick, the only caller, has already required sqgInfo before this runs.
		if(sqgInfo != null ){
			mesreq.setShipper_id(sqgInfo.getShipper_id()); //指定送气工
		}
		
		mesreq.setShop_id(MyPerference.getShop_id());
		mesreq.setUsername(MyPerference.getUserName());
		mesreq.setToken(MyPerference.getUserToken());
		
		APIClient.getMessageSend(mesreq,  new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				showLoadingView();
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					JSONObject jsonObject = new JSONObject(content);
					// The reply is read as JSON with resultCode and resultInfo. resultInfo is
					// shown either way, and only resultCode 1 closes the screen. Missing keys or
					// malformed text land in the catch and leave the screen open.
					int resultCode = jsonObject.getInt("resultCode");
					String resultInfo = jsonObject.getString("resultInfo");
					showToast(resultInfo);
					if(resultCode == 1){
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				// Runs after both success and failure, so sending is enabled again and the loading
				// view is always hidden.
				hideLoadingView();
				isInterEnd = true;
			}
			
		});
		
	}
	
	
	
 
}

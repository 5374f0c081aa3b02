/*
 * Shows one message's title, time, content and sending user, taken from the MessageBean that the
 * list screen puts in the intent under the key messageBean.
 */
package com.bj.ruiqi.icpos.activity;

import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.bean.MessageBean;

/**
 * 功能介绍：消息详情Activity
 */
public class MessageDatlisActivity extends HFBaseActivity {
    private MessageBean messageBean;
    private TextView tv_title, tv_time, tv_username, tv_content;

    @Override
    public int layoutResID() {
        return R.layout.act_message_datlis;
    }

    @Override
    public void initView() {
        initNavigationBar("消息详情");
        // The bean is read back as a Serializable extra, and every setText below reads from it.
        messageBean = (MessageBean) getIntent().getSerializableExtra("messageBean");

        tv_title = (TextView) findViewById(R.id.act_message_datlis_title);
        tv_time = (TextView) findViewById(R.id.act_message_datlis_time);
        tv_username = (TextView) findViewById(R.id.act_message_datlis_username);
        tv_content = (TextView) findViewById(R.id.act_message_datlis_content);

        tv_title.setText(messageBean.getMessage_title());
        tv_time.setText(messageBean.getTime());
        tv_content.setText(messageBean.getMessage_content());
        tv_username.setText(messageBean.getAdmin_user());

    }
}

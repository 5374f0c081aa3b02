/*
 * Sets up a payment handover details screen with no data source of its own. initView titles the
 * bar, looks up its views, attaches a SqgReturnMomeyAdapter built with this activity to the list
 * and registers the activity as the submit button's listener. It reads no intent extra and sends
 * no request.
 */
package com.bj.ruiqi.icpos.activity;

import android.view.View;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.SqgReturnMomeyAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.view.MyListView;

public class SqgReturnMoneyActivity extends HFBaseActivity implements View.OnClickListener {
    //上缴详情页面
    private TextView textView_money_order;
    private TextView textView_money_add;
    private TextView textView_money_debt;
    private TextView textView_money_bottle;
    private SqgReturnMomeyAdapter momeyAdapter;
    private MyListView myListView;
    private TextView textView_btn_submit;


    @Override
    public int layoutResID() {
        return R.layout.act_sqg_return_money;
    }

    @Override
    public void initView() {
        initNavigationBar("上缴详情");
        textView_money_order = (TextView) findViewById(R.id.act_money_sqg_return_money_order_msg);
        textView_money_add = (TextView) findViewById(R.id.act_money_sqg_return_money_order_msg);
        textView_money_debt = (TextView) findViewById(R.id.act_money_sqg_return_money_order_msg);
        textView_money_bottle = (TextView) findViewById(R.id.act_money_sqg_return_money_order_msg);
        myListView = (MyListView) findViewById(R.id.act_money_sqg_return_money_listview);
        momeyAdapter =
                new SqgReturnMomeyAdapter(this);
        // The list gets its adapter once, here, and is never given another.
        myListView.setAdapter(momeyAdapter);
        textView_btn_submit = (TextView) findViewById(R.id.act_money_sqg_return_money_submit);
        textView_btn_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Compared by reference, since the activity itself is the listener and only the submit
        // view is registered with it.
        if (v == textView_btn_submit) {
        }
    }
}

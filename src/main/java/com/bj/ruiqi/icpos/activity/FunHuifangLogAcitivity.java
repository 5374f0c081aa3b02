/*
 * Shows a follow-up log list: initView sets the title and binds a HuifangLogAdapter to the list
 * view, starting no request and registering no refresh or load-more listener.
 */
package com.bj.ruiqi.icpos.activity;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.adapter.HuifangLogAdapter;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.view.MyListView;

public class FunHuifangLogAcitivity extends HFBaseActivity{
    private MyListView myListView;
    @Override
    public int layoutResID() {
        return R.layout.act_fun_huifang_log;
    }

    @Override
    public void initView() {
        initNavigationBar("回访记录");
        myListView = (MyListView) findViewById(R.id.act_fun_huifang_log_listview);
        myListView.setAdapter(new HuifangLogAdapter(this));

    }



}

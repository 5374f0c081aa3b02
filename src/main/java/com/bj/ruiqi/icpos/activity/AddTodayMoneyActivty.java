/*
 * Activity with layout ID 0 and an empty initView; it builds no views itself.
 */
package com.bj.ruiqi.icpos.activity;

import com.bj.ruiqi.icpos.base.HFBaseActivity;

public class AddTodayMoneyActivty extends HFBaseActivity{
    @Override
    public int layoutResID() {
        return 0;
    }

    @Override
    public void initView() {

    }
}

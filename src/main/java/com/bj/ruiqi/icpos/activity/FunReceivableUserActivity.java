/*
 * Shows one receivable customer's detail as two tabs, arrears records and repayment records, each
 * in its own fragment inside one content container. initView hides the base title bar, looks up
 * fragments the fragment manager holds under their tags, reads the record passed under OrderInfo,
 * and then builds the tab bar. Each tab change hides every existing fragment and then adds or
 * shows the chosen one, so each fragment is created once and reused after that.
 */
package com.bj.ruiqi.icpos.activity;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.fragment.FunReceivableUserLeftFragment;
import com.bj.ruiqi.icpos.fragment.FunReceivaleUserRightFragment;
import com.bj.ruiqi.icpos.http.net.MoneyReceivableResponse;

/**
 * 应收账款（商品、押金）用户详情
 */

public class FunReceivableUserActivity extends HFBaseActivity implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup rg;
    private RadioButton radioButtonleft;
    private RadioButton radioButtonRight;
    private RelativeLayout back_layout;
    private FragmentManager fragmentManager;
    private FunReceivableUserLeftFragment leftFragment;//欠款记录
    private FunReceivaleUserRightFragment rightFragment;//还款记录
    private MoneyReceivableResponse.MoneyReceivableList resultInfo = null;

    @Override
    public int layoutResID() {
        return R.layout.act_bottle_second_bottle_details;
    }

    @Override
    public void initView() {
        // The tab bar's own back area takes the place of the base title bar and finishes the
        // screen.
        getTitleLin().setVisibility(View.GONE);
        fragmentManager = getSupportFragmentManager();
        // Looking fragments up by tag picks up those the manager restored after recreation, so
        // onCheckedChanged shows them instead of adding duplicates.
        leftFragment = (FunReceivableUserLeftFragment) fragmentManager.findFragmentByTag("leftFragment");
        rightFragment = (FunReceivaleUserRightFragment) fragmentManager.findFragmentByTag("rightFragment");
        resultInfo =  (MoneyReceivableResponse.MoneyReceivableList) getIntent().getSerializableExtra("OrderInfo");
        initviews();
    }

    private void initviews() {
        rg = (RadioGroup) findViewById(R.id.include_tab_botton_rg);
        radioButtonleft = (RadioButton) findViewById(R.id.include_tab_botton_back_rb_left);
        radioButtonRight = (RadioButton) findViewById(R.id.include_tab_botton_back_rb_right);
        back_layout = (RelativeLayout) findViewById(R.id.include_tab_botton_back);
        TextView tab_content = (TextView) findViewById(R.id.include_tab_content);
        rg.setVisibility(View.VISIBLE);
        tab_content.setVisibility(View.GONE);// 标签消失
        rg.setOnCheckedChangeListener(this);
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Called directly so the arrears fragment appears on opening without waiting for a checked
        // change on the group.
        onCheckedChanged(rg, R.id.include_tab_botton_back_rb_left);
        radioButtonleft.setText("欠款记录");
        radioButtonRight.setText("还款记录");
    }

    @SuppressLint("CommitTransaction")
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Hiding, adding and showing all go into one transaction, so the switch is applied in a
        // single commit.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragments(fragmentTransaction);
        if (checkedId == R.id.include_tab_botton_back_rb_left) {
            if (leftFragment == null) {
                leftFragment = new FunReceivableUserLeftFragment();
                // The tag added here is the one initView looks up after recreation.
                fragmentTransaction.add(R.id.act_bottle_second_bottle_details_content, leftFragment, "leftFragment");
            } else {
                fragmentTransaction.show(leftFragment);
            }
        } else if (checkedId == R.id.include_tab_botton_back_rb_right) {
            if (rightFragment == null) {
                rightFragment = new FunReceivaleUserRightFragment();
                fragmentTransaction.add(R.id.act_bottle_second_bottle_details_content, rightFragment, "rightFragment");
            } else {
                fragmentTransaction.show(rightFragment);
            }
        }
        fragmentTransaction.commit();
    }

    /**
     * 隐藏所有Fragment
     *
     * @param fragmentTransaction
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {
        // The null checks skip tabs not yet opened; on first open neither fragment exists.
        if (leftFragment != null) {
            fragmentTransaction.hide(leftFragment);
        }
        if (rightFragment != null) {
            fragmentTransaction.hide(rightFragment);
        }
    }
}

/*
 * Shows an order's bottle lists as two tabs on one screen. A radio group at the top switches
 * between a full-bottle list fragment and an empty-bottle list fragment inside one content
 * container. initView reads the order passed in the intent, picks up any fragments the fragment
 * manager already holds under their tags, then wires the tab views and shows the left tab. Each
 * tab switch runs one transaction that hides every existing fragment and then adds or shows the
 * chosen one, so each fragment is created at most once and keeps its state while hidden.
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
import com.bj.ruiqi.icpos.bean.BottleSecondListResultInfo;
import com.bj.ruiqi.icpos.fragment.BottleDetailsLeftFragment;
import com.bj.ruiqi.icpos.fragment.BottleDetailsRightFragment;

/**
 * 介绍：钢瓶清单 (用于显示重瓶列表和空瓶列表）
 */

public class BottleSecondBottleDetailsActivity extends HFBaseActivity implements RadioGroup.OnCheckedChangeListener {

    private FragmentManager fragmentManager;
    private BottleDetailsLeftFragment leftFragment;//重瓶列表
    private BottleDetailsRightFragment rightFragment;//空瓶列表
    private BottleSecondListResultInfo resultInfo = null;//传入的订单信息
    private RadioGroup rg;
    private RadioButton radioButtonleft;
    private RadioButton radioButtonRight;
    private RelativeLayout back_layout;

    @Override
    public int layoutResID() {
        return R.layout.act_bottle_second_bottle_details;
    }

    //隐藏标题栏并读取传入的订单信息
    @Override
    public void initView() {
        getTitleLin().setVisibility(View.GONE);
        fragmentManager = getSupportFragmentManager();
        // Looking fragments up by tag first reuses the ones the manager restored after the
        // activity was recreated, so a second copy is not added over the old one. These tags must
        // match the ones passed to add() in onCheckedChanged.
        leftFragment = (BottleDetailsLeftFragment) fragmentManager.findFragmentByTag("leftFragment");
        rightFragment = (BottleDetailsRightFragment) fragmentManager.findFragmentByTag("rightFragment");
        resultInfo = (BottleSecondListResultInfo) getIntent().getSerializableExtra("OrderInfo");//传入的订单信息
        initviews();
    }

    //翻页控件初始化和点击监听
    private void initviews() {
        rg = (RadioGroup) findViewById(R.id.include_tab_botton_rg);
        radioButtonleft = (RadioButton) findViewById(R.id.include_tab_botton_back_rb_left);
        radioButtonRight = (RadioButton) findViewById(R.id.include_tab_botton_back_rb_right);
        back_layout = (RelativeLayout) findViewById(R.id.include_tab_botton_back);
        TextView tab_content = (TextView) findViewById(R.id.include_tab_content);

        rg.setVisibility(View.VISIBLE);
        tab_content.setVisibility(View.GONE);
        rg.setOnCheckedChangeListener(this);
        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Calling the listener directly shows the left fragment at start-up without waiting for a
        // check change from the radio group.
        onCheckedChanged(rg, R.id.include_tab_botton_back_rb_left);//默认进来选中的是左边的fragment即重瓶列表
        radioButtonleft.setText("重瓶列表");
        radioButtonRight.setText("空瓶列表");
    }

    @SuppressLint("CommitTransaction")
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Hiding both fragments first means only the one chosen below stays visible, whichever was
        // shown before.
        hideFragments(fragmentTransaction);
        //重瓶列表
        if (R.id.include_tab_botton_back_rb_left == checkedId) {
            // A null field means this fragment has never been added, so it is created and added
            // under its tag; later switches only show it again.
            if (leftFragment == null) {
                leftFragment = new BottleDetailsLeftFragment();
                fragmentTransaction.add(R.id.act_bottle_second_bottle_details_content, leftFragment, "leftFragment");
            } else {
                fragmentTransaction.show(leftFragment);
            }
            //空瓶列表
        } else if (R.id.include_tab_botton_back_rb_right == checkedId) {
            if (rightFragment == null) {
                rightFragment = new BottleDetailsRightFragment();
                fragmentTransaction.add(R.id.act_bottle_second_bottle_details_content, rightFragment, "rightFragment");
            } else {
                fragmentTransaction.show(rightFragment);
            }
        }

        fragmentTransaction.commit();
    }

    private void hideFragments(FragmentTransaction fragmentTransaction) {
        if (leftFragment != null) {
            fragmentTransaction.hide(leftFragment);
        }
        if (rightFragment != null) {
            fragmentTransaction.hide(rightFragment);
        }
    }
}

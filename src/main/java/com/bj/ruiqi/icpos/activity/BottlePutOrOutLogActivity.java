/*
 * Screen with two tabs that shows outbound and inbound history, switched by a RadioGroup at the
 * bottom. The Intent extra gtype picks either cylinder records (1) or parts records, which changes
 * the tab labels and is exposed to others through getType. Each tab is one fragment, created on
 * first use and hidden or shown afterwards, so each fragment keeps its state while the screen is
 * open.
 */
package com.bj.ruiqi.icpos.activity;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.fragment.BottleLogLeftFragment;
import com.bj.ruiqi.icpos.fragment.BottleLogRightFragment;

/**
 * 钢瓶出入库记录
 */
public class BottlePutOrOutLogActivity extends HFBaseActivity implements RadioGroup.OnCheckedChangeListener {
    private BottleLogLeftFragment leftFragment;
    private BottleLogRightFragment rightFragment;
    private FragmentManager fragmentManager;

    private RelativeLayout back_layout;
    private RadioGroup rg;
    private RadioButton radioButtonleft, radioButtonRight;
    /**
     * Replaced in initviews by the Intent extra, which defaults to 0, so any value other than 1
     * shows the parts labels.
     */
    private int gtype = 1;

    @Override
    public int layoutResID() {
        // Reuses the act_money_due layout, which supplies the tab bar and the container
        // act_money_due_content.
        return R.layout.act_money_due;
    }

    public int getType() {
        return gtype;
    }

    @Override
    public void initView() {
        // The base navigation bar is hidden because this layout has its own back button inside the
        // tab bar.
        getTitleLin().setVisibility(View.GONE);
        fragmentManager = getSupportFragmentManager();
        // Fragments are looked up by tag so that, after the activity is recreated, any existing
        // instances are reused instead of a second copy being added.
        leftFragment = (BottleLogLeftFragment) fragmentManager.findFragmentByTag("leftFragment");
        rightFragment = (BottleLogRightFragment) fragmentManager.findFragmentByTag("rightFragment");
        initviews();
    }

    private void initviews() {
        gtype = getIntent().getIntExtra("gtype",0);

        rg = (RadioGroup) findViewById(R.id.include_tab_botton_rg);
        radioButtonleft = (RadioButton) findViewById(R.id.include_tab_botton_back_rb_left);
        radioButtonRight = (RadioButton) findViewById(R.id.include_tab_botton_back_rb_right);
        back_layout = (RelativeLayout) findViewById(R.id.include_tab_botton_back);

        rg.setOnCheckedChangeListener(this);

        back_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Called directly so the left tab's fragment is shown on entry; this call itself does not
        // touch the RadioGroup's checked state.
        onCheckedChanged(rg,R.id.include_tab_botton_back_rb_left);

        if(gtype== 1){//钢瓶批量
            radioButtonleft.setText("钢瓶出库记录");
            radioButtonRight.setText("钢瓶入库记录");

        }else{
            radioButtonleft.setText("配件出库记录");
            radioButtonRight.setText("配件入库记录");
        }

    }


    @SuppressLint("CommitTransaction")
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int rbId) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Hiding every existing fragment first ensures only the selected tab's fragment is visible
        // after commit.
        hideFragments(transaction);
        if (rbId == R.id.include_tab_botton_back_rb_left) {
            // The first selection adds the fragment under its tag, and later selections only show
            // it again.
            if (leftFragment == null) {
                leftFragment = new BottleLogLeftFragment();
                transaction.add(R.id.act_money_due_content, leftFragment, "leftFragment");
            } else {
                transaction.show(leftFragment);
            }
        } else if (rbId == R.id.include_tab_botton_back_rb_right) {
            if (rightFragment == null) {
                rightFragment = new BottleLogRightFragment();
                transaction.add(R.id.act_money_due_content, rightFragment, "rightFragment");
            } else {
                transaction.show(rightFragment);
            }
        }
        // The hide and show steps are committed together, so the tab switch happens in a single
        // transaction.
        transaction.commit();


    }


    // 将所有的Fragment都置为隐藏状态。
    private void hideFragments(FragmentTransaction transaction) {
        if (leftFragment != null) {
            transaction.hide(leftFragment);
        }
        if (rightFragment != null) {
            transaction.hide(rightFragment);
        }
    }
}

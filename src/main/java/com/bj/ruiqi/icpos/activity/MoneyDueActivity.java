/*
 * Hosts two fragments in one content area and switches between them with a bottom radio group.
 * Before adding, it looks the fragments up by tag, so a recreated activity reuses the ones the
 * fragment manager restored instead of adding copies. Each switch hides every known fragment, then
 * shows or creates the chosen one in a single transaction. The left tab is shown at start.
 */
package com.bj.ruiqi.icpos.activity;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.HFBaseActivity;
import com.bj.ruiqi.icpos.fragment.MoneyDueLeftFragment;
import com.bj.ruiqi.icpos.fragment.MoneyDueRightFragment;

public class MoneyDueActivity extends HFBaseActivity implements RadioGroup.OnCheckedChangeListener{

	private RadioGroup rg;
	private RelativeLayout back_layout;

	private FragmentManager fragmentManager;
	private MoneyDueLeftFragment leftFragment;
	private MoneyDueRightFragment rightFragment;

	@Override
	public int layoutResID() {
		return R.layout.act_money_due;
	}

	@Override
	public void initView() {
		getTitleLin().setVisibility(View.GONE);
		fragmentManager = getSupportFragmentManager();
		// Either lookup returns null on first launch; the fragment is then created on first
		// selection.
		leftFragment = (MoneyDueLeftFragment) fragmentManager.findFragmentByTag("leftFragment");
		rightFragment = (MoneyDueRightFragment) fragmentManager.findFragmentByTag("rightFragment");
		initviews();
	}

	private void initviews(){
		rg = (RadioGroup)findViewById(R.id.include_tab_botton_rg);
		back_layout = (RelativeLayout)findViewById(R.id.include_tab_botton_back);


		rg.setOnCheckedChangeListener(this);
		back_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Called directly rather than by checking the radio button, so the left fragment is shown
		// even if the group fires no change at start.
		onCheckedChanged(rg, R.id.include_tab_botton_back_rb_left);
	}

	@SuppressLint("CommitTransaction")
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		if(checkedId == R.id.include_tab_botton_back_rb_left){
			if (leftFragment == null) {
				leftFragment = new MoneyDueLeftFragment();
				transaction.add(R.id.act_money_due_content, leftFragment, "leftFragment");
			} else {
				transaction.show(leftFragment);
			}
		}else if(checkedId == R.id.include_tab_botton_back_rb_right){
			if(rightFragment == null){
				rightFragment = new MoneyDueRightFragment();
				transaction.add(R.id.act_money_due_content,rightFragment, "rightFragment");
			}else{
				transaction.show(rightFragment);
			}
		}
		transaction.commit();

	}

	/**
	 * Hides only fragments that already exist, so the one chosen next is the only one visible.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (leftFragment != null) {
			transaction.hide(leftFragment);
		}
		if (rightFragment != null) {
			transaction.hide(rightFragment);
		}
	}
}

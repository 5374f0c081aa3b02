/*
 * Builds the order-management screen and switches among five order tab fragments. onCreateView
 * inflates the layout, sets the title bar and, through initTab, labels the tab buttons and makes
 * this class the group's listener; onActivityCreated then selects the first tab. Each selection
 * goes to onCheckedChanged, which in one transaction hides every tab fragment created so far and
 * adds or shows the chosen one. mView and the tab fragment fields outlive a destroyed view, so a
 * later onCreateView returns the same view with the same fragments.
 */
package com.bj.ruiqi.icpos.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseFragment;

/**
 * 订单管理：五个标签（订气、退瓶、报修、置换、加款），每个标签是一个订单 Fragment。
 * The tab fragments are added once into include_tab_content, then only shown or hidden, so each
 * keeps its list and dates across switches.
 */
public class OrderManagerFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * Non-null once the screen is built; onCreateView then skips inflating and setup, so the title
     * changes and listener binding run only once.
     */
    private View mView = null;
    private RadioGroup rg;
    private RadioButton radioButton_left;
    private RadioButton radioButton_center1;
    private RadioButton radioButton_center2;
    private RadioButton radioButton_center3;
    private RadioButton radioButton_right;

    /**
     * Each tab field stays null until its tab is first selected; that null test decides between
     * add and show in onCheckedChanged and which fragments hideFragments touches.
     */
    private OmFgGasOrderFragment gasOrderFragment;
    private OmFgReturnOrderFragment returnOrderFragment;
    private OmFgRepairsOrderFragment repairsOrderFragment;
    private OmFgOldForNewOrderFragment oldForNewOrderFragment;
    private OmFgAddMoneyFragment addMoneyFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so the kept view is detached before it is returned again.
        if (mView != null) {
            if (mView.getParent() != null) {
                ((ViewGroup) mView.getParent()).removeView(mView);
            }
        } else {
            // With a non-null root, inflate(int, ViewGroup) attaches the layout to topContentView
            // and returns that root, so mView is then topContentView itself and initTab searches
            // inside it.
            mView = inflater.inflate(R.layout.fragment_ordermanager, topContentView);
            setTitleText("订单管理");
            getTitleLayout().setBackgroundResource(R.drawable.img_home_top_two);
            getLeftImg().setVisibility(View.GONE);
            initTab();
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The tab fragments live in the activity's fragment manager, which finds
        // include_tab_content only once this view is attached, as it is here.
        if (gasOrderFragment == null) {
            // The outer test limits this to the first call, so a later call keeps whatever tab is
            // showing. When check() does change the selection, the listener runs at once and
            // creates gasOrderFragment, so the inner test fails.
            rg.check(R.id.include_tab_radioButton_left);
            // check() calls no listener when the layout has the first tab checked already.
            if (gasOrderFragment == null) {
                onCheckedChanged(rg, R.id.include_tab_radioButton_left);
            }
        }
    }

    /**
     * Must run before onActivityCreated, which uses rg; the labels set here replace any text the
     * tab layout gives the buttons.
     */
    private void initTab() {
        rg = (RadioGroup) mView.findViewById(R.id.include_tab_rg);
        radioButton_left = (RadioButton) mView.findViewById(R.id.include_tab_radioButton_left);
        radioButton_center1 = (RadioButton) mView.findViewById(R.id.include_tab_radioButton_center1);
        radioButton_center2 = (RadioButton) mView.findViewById(R.id.include_tab_radioButton_center2);
        radioButton_center3 = (RadioButton) mView.findViewById(R.id.include_tab_radioButton_center3);
        radioButton_right = (RadioButton) mView.findViewById(R.id.include_tab_radioButton_right);
        radioButton_left.setText("订气");
        radioButton_center1.setText("退瓶");
        radioButton_center2.setText("报修");
        radioButton_center3.setText("置换");
        radioButton_right.setText("加款");
        // From here any change of the checked button, by a tap or by rg.check, runs
        // onCheckedChanged.
        rg.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Hiding first and then adding or showing one, in a single transaction, leaves only the
        // chosen tab visible. Example: after 订气, picking 退瓶 hides gasOrderFragment and adds
        // returnOrderFragment; back on 订气, both are hidden and gasOrderFragment is shown again.
        hideFragments(transaction);
        // An id outside the five, such as -1 after the group's check is cleared, matches no case,
        // so the transaction only hides.
        switch (checkedId) {
            case R.id.include_tab_radioButton_left:
                if (gasOrderFragment == null) {
                    gasOrderFragment = new OmFgGasOrderFragment();
                    transaction.add(R.id.include_tab_content, gasOrderFragment);
                } else {
                    transaction.show(gasOrderFragment);
                }
                break;
            case R.id.include_tab_radioButton_center1:
                if (returnOrderFragment == null) {
                    returnOrderFragment = new OmFgReturnOrderFragment();
                    transaction.add(R.id.include_tab_content, returnOrderFragment);
                } else {
                    transaction.show(returnOrderFragment);
                }
                break;
            case R.id.include_tab_radioButton_center2:
                if (repairsOrderFragment == null) {
                    repairsOrderFragment = new OmFgRepairsOrderFragment();
                    transaction.add(R.id.include_tab_content, repairsOrderFragment);
                } else {
                    transaction.show(repairsOrderFragment);
                }
                break;
            case R.id.include_tab_radioButton_center3:
                if (oldForNewOrderFragment == null) {
                    oldForNewOrderFragment = new OmFgOldForNewOrderFragment();
                    transaction.add(R.id.include_tab_content, oldForNewOrderFragment);
                } else {
                    transaction.show(oldForNewOrderFragment);
                }
                break;
            case R.id.include_tab_radioButton_right:
                if (addMoneyFragment == null) {
                    addMoneyFragment = new OmFgAddMoneyFragment();
                    transaction.add(R.id.include_tab_content, addMoneyFragment);
                } else {
                    transaction.show(addMoneyFragment);
                }
                break;
        }
        // commit() schedules the transaction on the main thread rather than running it here.
        transaction.commit();
    }

    /**
     * Fragments still null were never added, so only created ones are hidden.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (gasOrderFragment != null) {
            transaction.hide(gasOrderFragment);
        }
        if (returnOrderFragment != null) {
            transaction.hide(returnOrderFragment);
        }
        if (repairsOrderFragment != null) {
            transaction.hide(repairsOrderFragment);
        }
        if (oldForNewOrderFragment != null) {
            transaction.hide(oldForNewOrderFragment);
        }
        if (addMoneyFragment != null) {
            transaction.hide(addMoneyFragment);
        }
    }
}

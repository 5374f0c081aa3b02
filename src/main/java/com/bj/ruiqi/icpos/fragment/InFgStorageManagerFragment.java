/*
 * Presents a storage-management menu of four text entries and opens other screens from them.
 * onCreateView inflates the layout once and returns the cached view on later calls, and onClick
 * routes taps by view id. The second entry opens NowLibraryActivity, while the third and fourth
 * open BottlePutOrOutLogActivity with a gtype extra of 1 or 2.
 */
package com.bj.ruiqi.icpos.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.activity.BottlePutOrOutLogActivity;
import com.bj.ruiqi.icpos.activity.NowLibraryActivity;
import com.bj.ruiqi.icpos.base.BaseFragment;

public class InFgStorageManagerFragment extends BaseFragment implements View.OnClickListener {
    private TextView tv_zoon, tv_now, tv_bottle_log, tv_product_log;
    private View mView = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A repeat call returns the same view after removing it from its previous parent, so the
        // layout and listeners are set up only once.
        if (mView != null) {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        } else {
            mView = inflater.inflate(R.layout.fragment_storage_manager, topContentView);
            getTitleLayout().setVisibility(View.GONE);
            initview();
        }
        return mView;
    }

    /**
     * All four entries are wired to this fragment's onClick.
     */
    private void initview() {
        tv_zoon = (TextView) mView.findViewById(R.id.frag_storage_manager_textview1);
        tv_now = (TextView) mView.findViewById(R.id.frag_storage_manager_textview2);
        tv_bottle_log = (TextView) mView.findViewById(R.id.frag_storage_manager_textview3);
        tv_product_log = (TextView) mView.findViewById(R.id.frag_storage_manager_textview4);
        tv_zoon.setOnClickListener(this);
        tv_now.setOnClickListener(this);
        tv_bottle_log.setOnClickListener(this);
        tv_product_log.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frag_storage_manager_textview2:
                startActivity(new Intent(getActivity(), NowLibraryActivity.class));
                break;
            case R.id.frag_storage_manager_textview3:
                Intent hang = new Intent(getActivity(), BottlePutOrOutLogActivity.class);
                // Both log entries open the same activity, and gtype is the only thing that tells
                // them apart: 1 here and 2 below.
                hang.putExtra("gtype", 1);
                startActivity(hang);
                break;
            case R.id.frag_storage_manager_textview4:
                Intent goods = new Intent(getActivity(), BottlePutOrOutLogActivity.class);
                goods.putExtra("gtype", 2);
                startActivity(goods);
                break;
        }

    }
}

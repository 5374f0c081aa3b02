/*
 * Shows a two-entry menu whose text views each launch a separate out-storage activity, one for
 * parts and one for bottles; the fragment keeps no data or state beyond its cached view.
 */
package com.bj.ruiqi.icpos.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.activity.BottleOutStorageActivity;
import com.bj.ruiqi.icpos.activity.InFgPartsOutStorageActivity;
import com.bj.ruiqi.icpos.base.BaseFragment;

public class InFgPartsOutStorageFragment extends BaseFragment {

	private View mView = null;
	private TextView textview;
	private TextView textview2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup vg,
			Bundle bundle) {
		// Returns the already-inflated view on recreation, removing it from its former container
		// so that it can be attached again.
		if (mView != null) {
			if (mView.getParent() != null) {
				((ViewGroup) mView.getParent()).removeView(mView);
			}
			return mView;
		}
		mView = inflater.inflate(R.layout.frag_parts_out_storage,
				topContentView);
		getTitleLayout().setVisibility(View.GONE);
		initView();
		return mView;
	}

	private void initView() {
		textview = (TextView) mView.findViewById(R.id.frag_parts_out_textview);
		textview2 = (TextView) mView
				.findViewById(R.id.frag_parts_out_textview2);
		// Each text view starts its activity with a plain intent and passes no extras.
		textview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				startActivity(new Intent(getActivity(),
						InFgPartsOutStorageActivity.class));
			}
		});

		textview2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				startActivity(new Intent(getActivity(),
						BottleOutStorageActivity.class));
			}
		});

	}
}

/*
 * Inflates the delivery list layout with its title bar hidden, but binds none of its views, so it
 * shows the layout with no list data or handlers.
 */
package com.bj.ruiqi.icpos.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.base.BaseFragment;

public class InFgDeliveryLeftFragment extends BaseFragment {

	private View mView = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup vg,
			Bundle bundle) {
		// Reuses the cached view, detaching it from any previous parent first, since a view can
		// have only one parent.
		if (mView != null) {
			if (mView.getParent() != null) {
				((ViewGroup) mView.getParent()).removeView(mView);
			}
			return mView;
		}
		mView = inflater
				.inflate(R.layout.fragment_infg_delivery, topContentView);
		getTitleLayout().setVisibility(View.GONE);

		return mView;
	}

}

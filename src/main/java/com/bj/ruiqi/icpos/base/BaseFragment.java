/*
 * Builds each fragment's root in onCreate: a vertical layout with the shared title bar inflated at
 * the top, whose back image finishes the host activity. The title getters, setTitleText and
 * findviewbyMyid read views captured there, so they must not run before onCreate. The notice view
 * and the loading view are each created on first show and after that only toggled by visibility.
 * The notice goes into this fragment's root, the loading view into the activity's content.
 */
package com.bj.ruiqi.icpos.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bj.ruiqi.icpos.R;
import com.bj.ruiqi.icpos.view.NoMessageView;

/**
 * Fragments with the common title bar. topContentView is a vertical layout holding the title bar;
 * the subclass inflates its own layout into it in onCreateView and returns it.
 */
public abstract class BaseFragment extends Fragment {

	protected Context context;
	protected LinearLayout topContentView;

	private View titleLayout;
	private ImageView leftImg;
	private TextView titleText;
	private NoMessageView noMessageView;
	private View loadingView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		topContentView = new LinearLayout(context);
		topContentView.setOrientation(LinearLayout.VERTICAL);
		topContentView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		LayoutInflater.from(context).inflate(R.layout.hf_base_fragment_title, topContentView, true);
		titleLayout = topContentView.findViewById(R.id.background_title);
		RelativeLayout backRel = (RelativeLayout) topContentView.findViewById(R.id.hf_base_back_rel);
		// The back image and the title text are taken as the first children of their layouts, so
		// hf_base_fragment_title must keep them first or these casts fail.
		leftImg = (ImageView) backRel.getChildAt(0);
		titleText = (TextView) ((LinearLayout) topContentView.findViewById(R.id.hf_base_title_lin)).getChildAt(0);
		leftImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public View getTitleLayout() {
		return titleLayout;
	}

	public ImageView getLeftImg() {
		return leftImg;
	}

	public void setTitleText(String title) {
		titleText.setText(title);
	}

	/**
	 * Searches only this fragment's root, title bar included, not the whole activity.
	 */
	public View findviewbyMyid(int id) {
		return topContentView.findViewById(id);
	}

	public void showToast(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public void finish() {
		// Once the fragment is detached, getActivity returns null and the call does nothing.
		if (getActivity() != null) {
			getActivity().finish();
		}
	}

	/** Shows a notice below the title bar, e.g. when a list came back empty. */
	public void showNoMessageView(int msgResId, int imgResId) {
		if (noMessageView == null) {
			noMessageView = new NoMessageView(context);
			// Index 1 places the notice after the title bar and before the subclass's content, as
			// long as the title layout adds a single child.
			topContentView.addView(noMessageView, 1, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		noMessageView.setMsg(context.getString(msgResId));
		noMessageView.setmImageView(imgResId);
		noMessageView.setVisibility(View.VISIBLE);
	}

	public void hideNoMessageView() {
		if (noMessageView != null) {
			noMessageView.setVisibility(View.GONE);
		}
	}

	/** Shows the loading view over the whole screen of the host activity. */
	public void showActivityLoadingView() {
		if (getActivity() == null) {
			return;
		}
		if (loadingView == null) {
			// Attached to the activity's content view rather than this fragment's root, so the
			// overlay also covers other fragments; added last, it draws on top.
			ViewGroup content = (ViewGroup) getActivity().findViewById(android.R.id.content);
			loadingView = LayoutInflater.from(context).inflate(R.layout.framework_loading_layout,
					content, false);
			// An empty listener makes the overlay clickable, so it takes the touches meant for the
			// views beneath it.
			loadingView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			content.addView(loadingView);
		}
		loadingView.setVisibility(View.VISIBLE);
	}

	public void hideActivityLoadingView() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}
}

/*
 * Inflates one page of a welcome guide, choosing the layout from WelcomeActivity.guideLayouts by
 * the page index. Only the last page wires its button to the next-click listener and sets up a
 * user agreement checkbox and a disclaimer link. The setters have to be called before the view is
 * created, because onCreateView and onViewCreated read the index, the listener, the hide flag and
 * the context.
 */
package com.qihoo.freewifi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import com.qihoo.freewifi.activity.WelcomeActivity;
import com.qihoo.wifistore.R;

import unnamed.AgreementCheckListener;
import unnamed.PreferenceUtils;
import unnamed.ShowDisclaimerClickListener;

public class WelcomeFragment extends Fragment {
	private int pageIndex;
	private View.OnClickListener nextClickListener;
	private boolean hideAgreement;
	private Context context;
	private CheckBox agreeCheckBox;
	private Button nextButton;

	public static Context getFragmentContext(WelcomeFragment fragment) {
		return fragment.context;
	}

	public static Button getNextButton(WelcomeFragment fragment) {
		return fragment.nextButton;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// pageIndex must lie within guideLayouts, or the array access throws.
		return inflater.inflate(WelcomeActivity.guideLayouts[pageIndex],
				container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Only the final page carries the button, checkbox and agreement link, so earlier pages
		// skip all binding.
		if (this.pageIndex == WelcomeActivity.guideLayouts.length - 1) {
			this.nextButton = (Button) view.findViewById(R.id.button);
			this.nextButton.setOnClickListener(this.nextClickListener);
			this.agreeCheckBox = (CheckBox) view.findViewById(R.id.guide_ux_cb);
			// Hiding only removes the checkbox from view; its checked state and listener are still
			// set below.
			if (this.hideAgreement) {
				this.agreeCheckBox.setVisibility(View.GONE);
			}
			// It reads the stored agreement flag through the context passed to setContext,
			// defaulting to checked when nothing is stored.
			this.agreeCheckBox.setChecked(PreferenceUtils.getBoolean(
					this.context, "user_agreement", true));
			this.agreeCheckBox
					.setOnCheckedChangeListener(new AgreementCheckListener(
							this));
			view.findViewById(R.id.guide_ux_agreement).setOnClickListener(
					new ShowDisclaimerClickListener(this));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public void setNextClickListener(View.OnClickListener nextClickListener) {
		this.nextClickListener = nextClickListener;
	}

	public void setHideAgreement(boolean hideAgreement) {
		this.hideAgreement = hideAgreement;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}

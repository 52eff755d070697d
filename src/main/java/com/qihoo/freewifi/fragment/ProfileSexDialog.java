/*
 * Shows a dialog with a radio group for choosing sex. A value of 1 or 2 set by setSex before the
 * content is built preselects the man or female button, and -1 (the default) or any other value
 * leaves both unchecked. Checked changes go to a listener built with this dialog, which can store
 * the choice through applySex and reach the caller's callback through getSexListener.
 */
package com.qihoo.freewifi.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import com.qihoo.wifistore.R;

import unnamed.CustomDialog;
import unnamed.ProfileSexChangeListener;
import unnamed.SexSelectedCallback;

public class ProfileSexDialog extends DialogFragment {

	private RadioGroup sexGroup;
	private SexSelectedCallback sexListener;

	private CustomDialog builder;

	/**
	 * -1 means no preselection; only 1 and 2 map to a button.
	 */
	private int sex = -1;

	public static ProfileSexDialog newInstance() {
		return new ProfileSexDialog();
	}

	public ProfileSexDialog() {
		super();
	}

	public void setSexListener(SexSelectedCallback sexListener) {
		this.sexListener = sexListener;
	}

	@Override
	protected void setupDialog(CustomDialog builder) {
		builder.setTitle(R.string.account_sex_select);
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	@Override
	protected void setupContent(CustomDialog builder) {
		super.setupContent(builder);

		View content = LayoutInflater.from(getActivity())
				.inflate(R.layout.dialog_profile_sexset, null, false);
		builder.setCustomContent(content);

		sexGroup = (RadioGroup) content.findViewById(R.id.radioGroup);
		// setSex has to be called before this content is built for the preselection to show.
		if (sex == 1) {
			sexGroup.check(R.id.radioMan);
		} else if (sex == 2) {
			sexGroup.check(R.id.radioFemale);
		}
		sexGroup.setOnCheckedChangeListener(new ProfileSexChangeListener(this));
	}

	@Override
	public CustomDialog createDialog(Bundle savedInstanceState) {
		// The built dialog is kept in builder as well as returned.
		builder = super.createDialog(savedInstanceState);
		return builder;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return this.createDialog(savedInstanceState);
	}

	/**
	 * Stores the new value and returns it unchanged, so a caller can assign and pass it on in one
	 * expression.
	 */
	public static int applySex(ProfileSexDialog dialog, int newSex) {
		dialog.sex = newSex;
		return newSex;
	}

	public static SexSelectedCallback getSexListener(ProfileSexDialog dialog) {
		return dialog.sexListener;
	}

	public static int getSex(ProfileSexDialog dialog) {
		return dialog.sex;
	}

}

/*
 * Base dialog fragment that builds a CustomDialog with the Theme_Dialog style. createDialog runs
 * three hooks in order: setupDialog, setupContent and setupListener. Subclasses override these
 * hooks. By default, any button click dismisses the dialog.
 */
package com.qihoo.freewifi.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.qihoo.wifistore.R;

import unnamed.CustomDialog;

public class DialogFragment extends android.support.v4.app.DialogFragment implements DialogInterface.OnClickListener {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createDialog(savedInstanceState);
    }

    public CustomDialog createDialog(Bundle savedInstanceState) {
        CustomDialog dialog = new CustomDialog(getActivity(), R.style.Theme_Dialog);
        setupDialog(dialog);
        setupContent(dialog);
        setupListener(dialog);
        return dialog;
    }

    protected void setupDialog(CustomDialog dialog) {}

    protected void setupContent(CustomDialog dialog) {}

    /**
     * Routes all dialog buttons to onClick below. Overrides that skip this call lose that default.
     */
    protected void setupListener(CustomDialog dialog) {
        dialog.setOnButtonClickListener(this);
    }

    public boolean isDialogShowing() {
        Dialog dialog = getDialog();
        return dialog != null && dialog.isShowing();
    }

    /**
     * Tags the fragment with its simple class name. Any exception from show is swallowed. Returns
     * this so calls can be chained.
     */
    public DialogFragment showDialog(FragmentManager fm) {
        try {
            super.show(fm, getClass().getSimpleName());
        } catch (Exception e) {}
        return this;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses whichever button was pressed, even after state has been saved.
        dismissAllowingStateLoss();
    }
}

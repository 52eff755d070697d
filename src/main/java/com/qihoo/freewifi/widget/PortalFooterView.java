/*
 * Shows a footer of buttons that open the speed test, open the check screen, launch or install an
 * external safety tool, or show an access point report dialog. All of them are routed through the
 * one onClick. The report dialog needs a fragment set through setFragment; until then
 * showReportDialog does nothing.
 */
package com.qihoo.freewifi.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qihoo.freewifi.activity.CheckActivity;
import com.qihoo.freewifi.activity.SpeedTestActivityNew;
import com.qihoo.freewifi.fragment.AccessPointReportDialog;
import com.qihoo.wifistore.R;

import unnamed.SafeCheckHelper;
import unnamed.UiStats;

public class PortalFooterView extends FrameLayout implements View.OnClickListener {

    private AccessPointReportDialog reportDialog;

    private TextView checkButton;
    private TextView safeButton;
    private TextView reportButton;
    private TextView speedStatusView;

    private Fragment fragment;

    public PortalFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Adds the inflated footer as the only child, after initView has wired each button's click
        // to this view.
        addView(initView());
    }

    private ViewGroup initView() {
        ViewGroup parent = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(R.layout.item_portal_footer, this, false);

        checkButton = (TextView) parent.findViewById(R.id.btn_check);
        safeButton = (TextView) parent.findViewById(R.id.btn_safe);
        reportButton = (TextView) parent.findViewById(R.id.btn_report);
        // The speed button and its surrounding layout share one click case, so either one opens
        // the speed test.
        parent.findViewById(R.id.btn_speed).setOnClickListener(this);
        parent.findViewById(R.id.layout_speed).setOnClickListener(this);
        checkButton.setOnClickListener(this);
        safeButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        speedStatusView = (TextView) parent.findViewById(R.id.status_speed);

        return parent;
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();
        switch(v.getId()){
        case R.id.layout_speed:
        case R.id.btn_speed:
            if (context != null) {
                context.startActivity(new Intent(context,
                        SpeedTestActivityNew.class));
            }
            break;
        case R.id.btn_check:
            if (context != null) {
                context.startActivity(new Intent(context,
                        CheckActivity.class));
            }
            break;
        case R.id.btn_safe:
            // Launches the safety helper when it reports itself installed and otherwise starts its
            // install; the click is recorded in both cases.
            if(SafeCheckHelper.isInstalled(getContext())){
                SafeCheckHelper.launch(getContext());
            }else{
                SafeCheckHelper.install(getContext());
            }
            UiStats.recordClick("102", "7", "");
            break;
        case R.id.btn_report:
            showReportDialog();
            break;
        }
    }

    /**
     * The fragment supplies the fragment manager that showReportDialog uses to show the dialog.
     */
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
    
    /**
     * Creates the dialog once and reuses it. The isAdded and isShowing checks stop a second tap
     * from showing it again while it is up, and any exception thrown while showing is dropped.
     */
    public void showReportDialog() {
        if (reportDialog == null) {
            reportDialog = AccessPointReportDialog.newInstance();
        }
        try {
            if (!reportDialog.isAdded() && !reportDialog.isShowing()) {
                if (fragment != null) {
                    reportDialog.show(getContext(),
                            fragment.getFragmentManager());
                }
            }
        } catch (Exception e) {
        }
    }
    
}

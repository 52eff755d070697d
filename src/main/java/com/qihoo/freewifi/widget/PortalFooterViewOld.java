/*
 * Shows an older footer that summarizes the current Wi-Fi connection. refresh fills in a
 * safety-check line from the connection manager's current check result and a speed line from the
 * current access point. Clicks open the speed test, the check screen or the report dialog. Nothing
 * updates on its own, so refresh has to be called whenever the shown status should change, and the
 * report dialog needs setFragment first.
 */
package com.qihoo.freewifi.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Html;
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

import unnamed.CommonUtil;
import unnamed.WifiConnectionManager;
import unnamed.WifiNetwork;
import unnamed.CheckResult;

public class PortalFooterViewOld extends FrameLayout implements View.OnClickListener {

    private AccessPointReportDialog reportDialog;

    private TextView checkStatusView;
    private TextView speedResultView;
    private TextView reportButton;

    private Fragment fragment;

    public PortalFooterViewOld(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(initView());
    }

    private ViewGroup initView() {
        ViewGroup parent = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(R.layout.item_portal_footer_old, this, false);

        checkStatusView = (TextView) parent.findViewById(R.id.status_check);
        // The whole check area, not only its status text, opens the check screen.
        parent.findViewById(R.id.view_check).setOnClickListener(this);
        parent.findViewById(R.id.btn_speed).setOnClickListener(this);
        parent.findViewById(R.id.layout_speed).setOnClickListener(this);
        reportButton = (TextView) parent.findViewById(R.id.btn_report);
        reportButton.setOnClickListener(this);
        speedResultView = (TextView) parent.findViewById(R.id.status_speed);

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
        case R.id.btn_report:
            showReportDialog();
            break;
        case R.id.view_check:
            if (context != null) {
                context.startActivity(new Intent(context,
                        CheckActivity.class));
            }
            break;
        }
    }

    /**
     * Speed status is refreshed first on every call, and the check line is left unchanged when
     * there is no current check result.
     */
    public void refresh() {
        refreshSpeedStatus();
        CheckResult checkResult = WifiConnectionManager.peekInstance().getCurrentCheckResult();
        if (checkResult != null) {
            // A state of 3 shows the not-yet-checked message with the unsafe icon and skips the
            // counting.
            if (checkResult.state == 3) {
                checkStatusView.setText("未进行安全检测");
                checkStatusView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_status_unsafe),null,null,null);
            } else {
                // Counts the failing checks among DNS, ARP, fake access point, phishing and
                // encryption. For example, failing DNS and encryption gives count 2, the risk
                // message with 2 and the unsafe icon, while zero failures show the passed message
                // with the safe icon.
                int count = 0;
                if (!checkResult.isDnsOk()) {
                    ++count;
                }
                if (!checkResult.isArpOk()) {
                    ++count;
                }
                if (!checkResult.isFakeApOk()) {
                    ++count;
                }
                if (!checkResult.isPhishingOk()) {
                    ++count;
                }
                if (!checkResult.isEncryptionOk()) {
                    ++count;
                }
                if (count == 0) {
                    checkStatusView.setText("已通过" + 6 + "项安全检测");
                    checkStatusView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_status_safe),null,null,null);
                } else {
                    checkStatusView.setText(String.format("存在 %d 项安全风险", count));
                    checkStatusView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_status_unsafe),null,null,null);
                }
            }
        }
    }

    /**
     * Picks the first usable of three texts: a speed parsed from the access point's key, then the
     * extra's average speed, then a not-tested message.
     */
    private void refreshSpeedStatus() {
        WifiNetwork currentPoint = WifiConnectionManager.peekInstance()
                .getCurrentAccessPoint();
        if (currentPoint != null && currentPoint.getKey() != null) {
            double speed = 0;
            try {
                // A key that fails to parse leaves speed at 0, so the code falls through to the
                // average speed instead of failing.
                speed = Double.valueOf(currentPoint.getKey());
            } catch (Exception e) {
            }
            if (speed > 0) {
                speedResultView.setText(Html.fromHtml("您的测速为 <font color=\"#2db2bb\">"
                        + CommonUtil.formatSpeed((float) speed)));
                return;
            }
        }
        if (currentPoint != null && currentPoint.getExtra() != null) {
            // The extra's speed is multiplied by 1024 before formatting, so 0.5 becomes 512. Zero
            // or negative values fall through to the not-tested message.
            double speed = currentPoint.getExtra().speed * 1024.0;
            if (speed > 0) {
                speedResultView.setText(Html.fromHtml("网友平均测速 <font color=\"#2db2bb\">"
                        + CommonUtil.formatSpeed((float) speed)));
                return;
            }
        }
        speedResultView.setText(Html.fromHtml("尚未测速"));
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
    
    /**
     * Works like the newer footer's dialog: it is created lazily and reused, and it is shown only
     * when not already added or showing and only after a fragment is set.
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

/*
 * Panel shown for the currently connected access point. It holds a status line derived from the
 * latest connection check, an action button whose label and behaviour come from the AP info's
 * group and status, and a disconnect button. The first time it is ever displayed, tracked by the
 * "portal_show_360" preference, it shows two tip views and hides the status line and disconnect
 * button instead of reading AP info. The action button either claims a coin reward for the
 * network, guarded by the claiming flag and a loading dialog, or opens sharing or a web page and
 * returns to tab 1.
 */
package com.qihoo.freewifi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.activity.ShareActivity;
import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.widget.PortalFooterViewOld;
import com.qihoo.wifistore.R;

import unnamed.ApRewardCallback;
import unnamed.AccountManager2;
import unnamed.CheckResult;
import unnamed.CoinDialogClickListener;
import unnamed.CommonUtil;
import unnamed.DialogHelper;
import unnamed.LoadingDialog2;
import unnamed.LoginDialogClickListener;
import unnamed.AsyncApiHelper;
import unnamed.UiStats;
import unnamed.PreferenceUtils;
import unnamed.WifiInfo3;
import unnamed.WifiConnectionManager;
import unnamed.WifiNetwork;

public class OptionCheckAccessPointFragment extends Fragment implements View.OnClickListener {
    private WifiInfo3 wifiInfo;
    private TextView statusText;
    private View firstTipView,secondTipView;
    private Button shareButton, disconnectButton;
    private PortalFooterViewOld footerView;
    /**
     * Created lazily by showLoading and reused for later claims.
     */
    private LoadingDialog2 loadingDialog = null;
    private MainActivity activity;
    /**
     * True only for the instance created while the preference was still unset; the preference is
     * cleared at once. In that instance refreshView never loads wifiInfo, so it stays null, the
     * button keeps its default label, and taps go home.
     */
    private boolean isFirstShow = false;
    /**
     * Set in claimReward; the callbacks clear it through setClaiming so another claim can start.
     */
    private boolean claiming = false;

    // Accessors used by the helper classes.
    public static MainActivity getMainActivity(OptionCheckAccessPointFragment fragment) {
        return fragment.activity;
    }

    public static Button getShareButton(OptionCheckAccessPointFragment fragment) {
        return fragment.shareButton;
    }

    /**
     * Returns the value it stored.
     */
    public static boolean setClaiming(OptionCheckAccessPointFragment fragment, boolean claiming) {
        fragment.claiming = claiming;
        return claiming;
    }

    public static void claimRewardFor(OptionCheckAccessPointFragment fragment, WifiNetwork w) {
        fragment.claimReward(w);
    }

    public static void showPortalDialogFor(OptionCheckAccessPointFragment fragment) {
        fragment.showPortalDialog();
    }

    public static void goHomeFor(OptionCheckAccessPointFragment fragment) {
        fragment.goHome();
    }

    public static void dismissLoadingFor(OptionCheckAccessPointFragment fragment) {
        fragment.dismissLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.option_check_access_point_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Assumes the host activity is MainActivity.
        activity = (MainActivity) getActivity();
        isFirstShow = PreferenceUtils.getBoolean(activity, "portal_show_360", true);

        if (isFirstShow)
            PreferenceUtils.putBoolean(activity, "portal_show_360", false);

        footerView = (PortalFooterViewOld) view.findViewById(R.id.view_portalfooter);
        footerView.setFragment(this);

        statusText = (TextView) view.findViewById(R.id.status_safe);

        shareButton = (Button) view.findViewById(R.id.btn_share);
        shareButton.setOnClickListener(this);

        disconnectButton = (Button) view.findViewById(R.id.btn_disconnect);
        disconnectButton.setOnClickListener(this);

        firstTipView = view.findViewById(R.id.txt_360_1);
        secondTipView = view.findViewById(R.id.txt_360_2);

        // The header subtitle is shown while this panel exists; onDestroy hides it again.
        if (activity != null) {
        	
        	if(activity.getApListHeader() != null)
                activity.getApListHeader().setSubtitleVisibility(true);
        }

        refreshView();
    }

    @Override
    public void onResume() {
        super.onResume();

        refreshView();
    }

    private void refreshView() {

        if (!isFirstShow) {
            wifiInfo = WifiConnectionManager.peekInstance().getCurrentApInfo();
        } else {
            firstTipView.setVisibility(View.VISIBLE);
            secondTipView.setVisibility(View.VISIBLE);
            disconnectButton.setVisibility(View.GONE);
            statusText.setVisibility(View.GONE);
        }

        // When logged out, the AP's group label is overwritten: status 1 gets the share-WiFi text
        // and status 2 gets the shared-title string, so the action button shows that text.
        if (wifiInfo != null && !(AccountManager2.getInstance().isLoggedIn())) {
            if (wifiInfo.status == 1) {
                wifiInfo.group = "分享WiFi";
            } else if (wifiInfo.status == 2) {
                wifiInfo.group = getString(R.string.wifi_title_shared);
            }
        }

        // Runs after wifiInfo is (re)read, because both text updates depend on it.
        updateStatusText();
        updateShareButtonText();

        if (activity != null){
        	if(activity.getApListHeader() != null)
        		activity.getApListHeader().updateApDetails(WifiConnectionManager.peekInstance().getCurrentAccessPoint(), false);
        }

        if (footerView != null)
            footerView.refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (activity != null) {
        	if(activity.getApListHeader() != null)
        		activity.getApListHeader().setSubtitleVisibility(false);
        }
    }

    private void updateStatusText() {
        // Nothing changes without a check result. A non-empty portal URL replaces both messages.
        // State 3 gives the free-access message; otherwise the five checks are counted. For
        // example, failed DNS and ARP checks make count 2 and show the free-access message, while
        // zero failures show the secure-access message.
        CheckResult result = WifiConnectionManager.peekInstance().getCurrentCheckResult();
        if (result != null) {
            if (result.state == 3) {
                statusText.setText(wifiInfo == null || TextUtils.isEmpty(wifiInfo.portalUrl) ? "恭喜您已免费上网" : wifiInfo.portalUrl);
            } else {
                int count = 0;
                if (!result.isDnsOk())
                    count++;
                if (!result.isArpOk())
                    count++;
                if (!result.isFakeApOk())
                    count++;
                if (!result.isPhishingOk())
                    count++;
                if (!result.isEncryptionOk())
                    count++;
                if (count == 0)
                    statusText.setText(wifiInfo == null || TextUtils.isEmpty(wifiInfo.portalUrl) ? "恭喜您已安全上网" : wifiInfo.portalUrl);
                else
                    statusText.setText(wifiInfo == null || TextUtils.isEmpty(wifiInfo.portalUrl) ? "恭喜您已免费上网" : wifiInfo.portalUrl);
            }
        }
    }

    private void updateShareButtonText() {
        // Falls back to the shared-title string when there is no AP info or its group is empty.
        shareButton.setText(wifiInfo == null || TextUtils.isEmpty(wifiInfo.group) ? getString(R.string.wifi_title_shared) : wifiInfo.group);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_disconnect:
                WifiConnectionManager.peekInstance().disconnect();

                // Records a click statistic with the fixed codes "102" and "3".
                UiStats.recordClick("102", "3", "");
                break;
            case R.id.btn_share:
                if (wifiInfo != null) {
                    String shareText = shareButton.getText().toString();
                    // A label containing both substrings marks a coin-claim button. Until
                    // "portal_coin_dialog_tip" is true, the tip dialog is shown instead. With no
                    // current access point, control falls through to the status switch.
                    if (shareText.contains("领") && shareText.contains("金币")) {
                        if (!PreferenceUtils.getBoolean(activity, "portal_coin_dialog_tip", false)) {
                            DialogHelper.showCoinTipDialog(activity, new CoinDialogClickListener(this));
                            return;
                        }

                        WifiNetwork w = WifiConnectionManager.peekInstance().getCurrentAccessPoint();
                        if (w != null) {
                            claimReward(w);
                            return;
                        }
                    }

                    // Status 1 opens the share screen. Status 4 opens the channel URL, or for
                    // bizType 10 the current network's description page, and then goes home. Every
                    // other status goes straight home.
                    switch (wifiInfo.status) {
                        case 1:
                            startActivity(new Intent(activity, ShareActivity.class));
                            break;
                        case 2:
                            goHome();
                            break;
                        case 3:
                            goHome();
                            break;
                        case 4:
                            if (!TextUtils.isEmpty(wifiInfo.channel)) {
                                WebActivity.openUrl(activity, wifiInfo.channel,
                                        TextUtils.isEmpty(wifiInfo.group) ? "" : wifiInfo.group);
                            } else {
                                if (10 == CommonUtil.parseInt(wifiInfo.bizType)) {
                                    WifiNetwork w = WifiConnectionManager.peekInstance().getCurrentAccessPoint();
                                    String page = w == null ? null : w.getDescription();
                                    if (!TextUtils.isEmpty(page))
                                        WebActivity.openUrl(activity, page, "");
                                }
                            }
                            goHome();
                            break;
                        case 5:
                            goHome();
                            break;
                        default:
                            goHome();
                            break;
                    }
                } else {
                    goHome();
                }

                break;
        }
    }

    private void claimReward(WifiNetwork w) {
        // The claiming flag and null check stop a second request while one is in flight.
        if (!claiming && w != null) {
            showLoading("领取中...");
            claiming = true;
            // The network's BSSID and SSID identify it to the reward request; ApRewardCallback
            // receives both this fragment and the network.
            AsyncApiHelper.addScoreByWifi(w.getBssid(), w.getSsid(), new ApRewardCallback(this, w));
        }
    }

    private void showPortalDialog() {
        DialogHelper.showPortalTipDialog(activity, new LoginDialogClickListener(this));
    }

    private void goHome() {
        UiStats.recordClick("102", "2", "");
        // Closes the option panel, then switches MainActivity to tab 1, after recording the
        // "102"/"2" click.
        activity.hideOptionPanel();
        activity.goToTab(1);
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    private void showLoading(String message) {
        if (loadingDialog == null)
            loadingDialog = LoadingDialog2.create(activity);

        loadingDialog.setMessage(message);

        // Updating the message on an already visible dialog avoids showing it twice.
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }
}

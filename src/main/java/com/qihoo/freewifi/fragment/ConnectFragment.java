/*
 * Shows the scanned Wi-Fi access points in a pull-to-refresh list split into free and locked
 * groups, swaps that list for a "Wi-Fi disabled" panel as Wi-Fi state changes, and opens the
 * connect, password, auth-error, tip and ad dialogs. onCreate fetches the shared connection
 * manager, onViewCreated builds the views and registers the state listener, onResume reloads the
 * lists, and onDestroy unregisters the listener. The listener, handler and click helpers are
 * separate classes built with this fragment; they reach its private fields and methods through the
 * static access methods. Views and the adapter stay null until onViewCreated, so the refresh paths
 * check for null first.
 */
package com.qihoo.freewifi.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.view.PinnedHeaderListView;
import com.qihoo.freewifi.widget.ConnectingBarView;
import com.qihoo.freewifi.widget.FreeApListViewHeader;
import com.qihoo.freewifi.widget.MySlipSwitch;
import com.qihoo.wifistore.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConnectApActionListener;
import unnamed.ConnectApHandler;
import unnamed.ConnectButtonClickListener;
import unnamed.ConnectCrackActionListener;
import unnamed.ConnectDismissListener;
import unnamed.ConnectGprsDialogListener;
import unnamed.ConnectItemClickListener;
import unnamed.ConnectItemLongClickListener;
import unnamed.ConnectMoreClickListener;
import unnamed.ConnectStateListener;
import unnamed.ConnectSwitchListener;
import unnamed.ConnectUrlAction;
import unnamed.ConnectWifiCallback;
import unnamed.DialogHelper;
import unnamed.ImageLoaderHelper;
import unnamed.Logger;
import unnamed.MobileDataUtil;
import unnamed.NetworkUtil2;
import unnamed.CommonUtil;
import unnamed.OnListViewListener;
import unnamed.PreferenceUtils;
import unnamed.TipPopup;
import unnamed.WifiListAdapter;
import unnamed.WifiConnectionManager;
import unnamed.WifiNetwork;
import unnamed.WifiStateListener;

public class ConnectFragment extends Fragment {
    private WifiConnectionManager wifiManager;
    private WifiNetwork selectedAp = null;
    private ConnectAccessPointDialog connectAccessPointDialog;
    private TipPopup tipPopup;
    private View disabledView;
    private WifiListAdapter adapter;
    private FreeApListViewHeader header;
    private PinnedHeaderListView apListView;
    private View emptyFooter;
    private View topView;
    private ConnectingBarView connectingBar;
    private MySlipSwitch headerSwitch;
    private AuthenticatingErrorDialogSecond authErrorDialog;
    private AccessPointDialog accessPointDialog;
    /**
     * Counts refreshList calls in a row that found both lists empty. It goes back to 0 as soon as
     * either list has an item.
     */
    private int upperCheckCount = 0;

    /**
     * monitor wifi enable/disable
     */
    private WifiStateListener wifiListener = new ConnectStateListener(this);
    /**
     * Receives message 100 posted by postConnect.
     */
    private Handler handler = new ConnectApHandler(this);
	/**
	 * Only accessIncrementRefreshCount changes this. refreshList reads it to pick the empty-list
	 * display mode.
	 */
	private int refreshCount = 0;
    private OnListViewListener listViewListener = new ConnectWifiCallback(this);
    private AdapterView.OnItemClickListener itemClickListener = new ConnectItemClickListener(this);
    private AdapterView.OnItemLongClickListener itemLongClickListener = new ConnectItemLongClickListener(this);

    /**
     * These static methods let the helper classes built with this fragment read and call its
     * private members.
     */
    public static WifiConnectionManager accessWifiManager(ConnectFragment fragment) {
        return fragment.wifiManager;
    }

    public static void accessShowAuthErrorDialog(ConnectFragment fragment, WifiNetwork accessPoint) {
        fragment.showAuthErrorDialog(accessPoint);
    }

    public static void accessSetNotificationEnabled(ConnectFragment fragment, boolean enable) {
        fragment.setNotificationEnabled(enable);
    }

    public static View accessDisabledView(ConnectFragment fragment) {
        return fragment.disabledView;
    }

    public static void accessConnectOrShowDialog(ConnectFragment fragment, WifiNetwork accessPoint) {
        fragment.connectOrShowDialog(accessPoint);
    }

    public static void accessSetListAndDisabledVisibility(ConnectFragment fragment, boolean gone) {
        fragment.setListAndDisabledVisibility(gone);
    }

    public static MySlipSwitch accessHeaderSwitch(ConnectFragment fragment) {
        return fragment.headerSwitch;
    }

    public static void accessDismissAuthErrorDialog(ConnectFragment fragment) {
        fragment.dismissAuthErrorDialog();
    }

    public static void accessRefreshList(ConnectFragment fragment) {
        fragment.refreshList();
    }

    public static void accessShowOpeningState(ConnectFragment fragment) {
        fragment.showOpeningState();
    }

    public static void accessShowEnabledState(ConnectFragment fragment) {
        fragment.showEnabledState();
    }

    public static void accessShowSwitchBusy(ConnectFragment fragment) {
        fragment.showSwitchBusy();
    }

    public static void accessShowDisabledState(ConnectFragment fragment) {
        fragment.showDisabledState();
    }

    public static PinnedHeaderListView accessListView(ConnectFragment fragment) {
        return fragment.apListView;
    }

    public static Handler accessHandler(ConnectFragment fragment) {
        return fragment.handler;
    }

    /**
     * returns the current refresh count, then increments it
     */
    public static int accessIncrementRefreshCount(ConnectFragment fragment) {
        // Post-increment: the first call returns 0 and leaves the field at 1.
        return fragment.refreshCount++;
    }

    public static void accessPromptEnableGprs(ConnectFragment fragment) {
        fragment.promptEnableGprs();
    }

    public static WifiListAdapter accessAdapter(ConnectFragment fragment) {
        return fragment.adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wifiManager = WifiConnectionManager.peekInstance();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the lists each time the fragment resumes. refreshData skips the reload while the
        // adapter or manager is still null.
        refreshData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in onViewCreated, so the manager stops calling into this
        // destroyed fragment.
        wifiManager.removeListener(wifiListener);
        if (tipPopup != null) {
            tipPopup.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.connect_layout, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        header = (FreeApListViewHeader) view.findViewById(R.id.ap_header);
        // Inflated without a parent. updateFooterView attaches or removes it depending on how many
        // items there are.
        emptyFooter = getActivity().getLayoutInflater().inflate(R.layout.item_listview_empty, null);
        apListView = (PinnedHeaderListView) view.findViewById(R.id.ap_refresh_list);
        apListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        apListView.setHintText(R.string.finding_wifi_headertext);
        apListView.setHintNormal(R.string.finding_wifi_headernormal);
        apListView.setHintReady(R.string.finding_wifi_headerready);
        apListView.setPullLoadEnable(false);
        apListView.setListViewListener(listViewListener);
        apListView.setOnItemClickListener(itemClickListener);
        apListView.setOnItemLongClickListener(itemLongClickListener);
        apListView.setPinHeaders(false);

        topView = view.findViewById(R.id.view_lvtop);
        connectingBar = (ConnectingBarView) view.findViewById(R.id.view_connecting);
        adapter = new WifiListAdapter(getActivity());

        // Checked once, when the view is created: the top spacer shows only while the header's
        // status view exists and is on screen.
        if (header.getWifiStatusView() != null && header.getWifiStatusView().isShown()) {
            topView.setVisibility(View.VISIBLE);
        } else {
            topView.setVisibility(View.GONE);
        }
        
        // Empty lists let the adapter be set before the first refresh. The footer check below then
        // sees 0 items and adds the filler footer.
        adapter.setFreeList(new ArrayList<WifiNetwork>());
        adapter.setLockedList(new ArrayList<WifiNetwork>());
        apListView.setAdapter(adapter);
        apListView.setDragable(true);
        
        disabledView = view.findViewById(R.id.ap_disabled);
        View disabledOpen = view.findViewById(R.id.ap_disabled_open);
        disabledOpen.setOnClickListener(new ConnectButtonClickListener(this));

        updateFooterView();
        // Registered last, after the panel, switch and list exist, because the callbacks change
        // them.
        wifiManager.addListener(wifiListener);
    }

    private void initViews(View view) {
        View menuView = view.findViewById(R.id.headerMenu);
        menuView.setOnClickListener(new ConnectMoreClickListener(this));

        headerSwitch = (MySlipSwitch) view.findViewById(R.id.headerRightSwitch);
        headerSwitch.setVisibility(View.VISIBLE);
        // The switch starts checked. The state callbacks change it later.
        headerSwitch.setChecked(true);
        headerSwitch.setImageResource(R.drawable.icon_switch_unable, R.drawable.icon_switch_able, R.drawable.icon_switch_off, R.drawable.icon_switch_on);
        headerSwitch.setOnSwitchListener(new ConnectSwitchListener(this));
    }

    /**
     * The open button is made INVISIBLE rather than GONE, so it keeps its space while the opening
     * indicator shows. The switch is locked in the on position until an enabled or disabled state
     * arrives.
     */
    private void showOpeningState() {
        disabledView.findViewById(R.id.ap_disabled_open).setVisibility(View.INVISIBLE);
        disabledView.findViewById(R.id.ap_disabled_opening).setVisibility(View.VISIBLE);
        disabledView.findViewById(R.id.ap_disabled_status).setVisibility(View.GONE);
        headerSwitch.setEnabled(false);
        headerSwitch.setChecked(true);
    }

    private void showEnabledState() {
        setListAndDisabledVisibility(true);
        headerSwitch.setEnabled(true);
        headerSwitch.setChecked(true);
    }

    /**
     * Switch locked and off while a state change is still in progress.
     */
    private void showSwitchBusy() {
        headerSwitch.setEnabled(false);
        headerSwitch.setChecked(false);
    }

    private void showDisabledState() {
        setListAndDisabledVisibility(false);
        headerSwitch.setEnabled(true);
        headerSwitch.setChecked(false);
    }

    public FreeApListViewHeader getHeader() {
        return header;
    }

    /**
     * Stores the flag as given under this key. When it is false, the manager's service is also
     * started.
     */
    private void setNotificationEnabled(boolean enable) {
        PreferenceUtils.putBoolean(getActivity(), "disable_notification_and_floater", enable);
        if (!enable) {
            wifiManager.startService();
        }
    }

    /**
     * refresh wifi ap list
     */
    public void refreshData() {
        if (adapter != null && wifiManager != null) {
            adapter.setFreeList(wifiManager.getFreeList(false));
            adapter.setLockedList(wifiManager.getOtherList(false));
            adapter.notifyDataSetChanged();
            updateFooterView();
        }
    }

    /**
     * show dialog to let user enable gprs when no wifi is connected or connecting
     */
    private void promptEnableGprs() {
        // The dialog is offered only when Wi-Fi is neither connected nor connecting, the device is
        // not on a mobile network, and the "gprs_is_opening" preference is not set.
        if (!wifiManager.isConnected() && !wifiManager.isConnecting() && !MobileDataUtil.isMobileNetwork(getActivity())) {
            if (!PreferenceUtils.getBoolean(Application.getInstance(), "gprs_is_opening", false)) {
                DialogHelper.showNoInternetDialog(getActivity(), new ConnectGprsDialogListener(this));
            }
        }
    }

    /**
     * A null access point is ignored. Otherwise the point goes into a Bundle under "ap" as message
     * 100.
     */
    public void postConnect(WifiNetwork accessPoint) {
        if (accessPoint != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("ap", accessPoint);
            Message msg = new Message();
            msg.what = 100;
            msg.setData(bundle);
            // Drops any message 100 still queued, so only the latest requested access point is
            // handled.
            handler.removeMessages(100);
            handler.sendMessage(msg);
        }
    }

    /**
     * connect wifi, or show dialog to ask user for password if needed
     */
    private void connectOrShowDialog(WifiNetwork accessPoint) {
        // A usable point is connected through the manager's prompt flow. Any other point opens the
        // password dialog.
        if (accessPoint != null) {
            if (accessPoint.isUsable()) {
                // Pinned only for a network with no saved configuration that is validated. A
                // validated point that is already saved gets false.
                boolean isPinned = !accessPoint.hasConfiguration() && accessPoint.isValidated();
                accessPoint.setPinned(isPinned);
                wifiManager.connectWithPrompt(getActivity(), accessPoint);
            } else {
                showConnectDialog(accessPoint);
            }
        }
    }

    public void showConnectDialog(WifiNetwork accessPoint) {
        // Built once and reused, so the action listener is attached only once.
        if (connectAccessPointDialog == null) {
            connectAccessPointDialog = ConnectAccessPointDialog.newInstance();
            connectAccessPointDialog.setActionListener(new ConnectApActionListener(this));
        }

        // Skipped while the dialog is showing or already added, which prevents a second copy.
        // Exceptions from showFor are swallowed, so a failed show does nothing.
        if (!connectAccessPointDialog.isDialogShowing() && !connectAccessPointDialog.isAdded()) {
            try {
                connectAccessPointDialog.showFor(getFragmentManager(), accessPoint);
            } catch (Exception e) {}
        }
    }

    public void showAccessPointDialog(WifiNetwork accessPoint) {
        // Created lazily and reused. This dialog gets no action listener here.
        if (accessPointDialog == null) {
            accessPointDialog = AccessPointDialog.newInstance();
        }

        try {
            if (!accessPointDialog.isDialogShowing() && !accessPointDialog.isAdded()) {
                this.accessPointDialog.showFor(getActivity(), getFragmentManager(), accessPoint);
            }
        } catch (Throwable e) {}
    }

    /**
     * control list and disabled state view if open/closed wifi
     */
    private void setListAndDisabledVisibility(boolean gone) {
        // true hides the disabled panel and shows the list. false shows the panel and resets its
        // children to the idle state that showOpeningState changed.
        if (gone) {
            headerSwitch.setChecked(true);
            disabledView.setVisibility(View.GONE);
            apListView.setVisibility(View.VISIBLE);
        } else {
            headerSwitch.setChecked(false);
            disabledView.setVisibility(View.VISIBLE);
            disabledView.findViewById(R.id.ap_disabled_opening).setVisibility(View.GONE);
            disabledView.findViewById(R.id.ap_disabled_status).setVisibility(View.VISIBLE);
            disabledView.findViewById(R.id.ap_disabled_open).setVisibility(View.VISIBLE);
            apListView.setVisibility(View.GONE);
        }
    }

    private void refreshList() {
        if (adapter == null || apListView == null || wifiManager == null) {
            return;
        }
        List<WifiNetwork> freeList = wifiManager.getFreeList(false);
        List<WifiNetwork> otherList = wifiManager.getOtherList(false);

        // Both lists empty: the first two such refreshes in a row keep mode 0. On the third,
        // upperCheckCount is 3, so if refreshCount is 2 or more the mode becomes 2 on devices
        // matched by the CommonUtil checks and 1 on all others. With refreshCount at 0 or 1 it
        // stays 0.
        if (isListEmpty(freeList) && isListEmpty(otherList)) {
        	Logger.debug("ConnectFragment", "isXiaomiV6Upper: " + upperCheckCount + " mRefreshCount: " + refreshCount);
            upperCheckCount++;
            if (upperCheckCount > 2 && refreshCount > 1) {
                adapter.setDisplayMode(CommonUtil.isXiaomiV5() || CommonUtil.isXiaomiV6OrLater() || CommonUtil.isHuaweiAboveApi17() ? 2 : 1);
            } else {
                adapter.setDisplayMode(0);
            }
        } else {
            // Any scanned point ends the empty streak and restores normal mode 0.
            upperCheckCount = 0;
            adapter.setDisplayMode(0);
        }
        adapter.setFreeList(freeList);
        adapter.setLockedList(otherList);
        adapter.notifyDataSetChanged();
        updateFooterView();
        // Called after every refresh, but it acts only on its first run.
        showOnly5gDialog();
    }

    private void showOnly5gDialog() {
        if (!PreferenceUtils.getBoolean(getActivity(), "only_5g_wifi_dialog_shown", false)) {
            // The flag is saved before the network check, so if there is no network on that first
            // run the dialog is never shown.
            PreferenceUtils.putBoolean(getActivity(), "only_5g_wifi_dialog_shown", true);
            if (NetworkUtil2.isNetworkAvailable(getActivity())) {
                DialogHelper.showSimpleDialog(getActivity(), new ConnectDismissListener(this));
            }
        }
    }

    private boolean isListEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }

    public PinnedHeaderListView getListView() {
        return apListView;
    }

    private void updateFooterView() {
        // Null until onViewCreated, so earlier calls do nothing.
        if (emptyFooter == null) {
            return;
        }
        // Any footer counts here. The only one this class adds is emptyFooter.
        boolean hasFooter = apListView.getFooterViewsCount() > 0 ? true : false;
        // The filler footer is kept while there are at most 4 items: with 4 items it stays, with 5
        // it is removed. A null adapter also removes it. It is added as not selectable.
        if (adapter != null && adapter.getTotalItemCount() <= 4) {
            if (!hasFooter) {
                apListView.addFooterView(emptyFooter, null, false);
            }
        } else {
            if (hasFooter) {
                apListView.removeFooterView(emptyFooter);
            }
        }
    }

    public View getTopView() {
        return topView;
    }

    public ConnectingBarView getConnectingBar() {
        return connectingBar;
    }

    public void showTip(String text, final String url) {
        // Returns early when the fragment is detached or its activity is finishing.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Assumes the host is MainActivity. The tip is skipped until its option view has been laid
        // out with a non-zero size.
        View anchor = ((MainActivity) getActivity()).getOptionView();
        if (anchor == null || anchor.getWidth() <= 0 || anchor.getHeight() <= 0) {
            return;
        }

        // One popup is reused. Text and click action are replaced on each call.
        if (tipPopup == null) {
            tipPopup = TipPopup.create(getActivity(), getView());
        }
        tipPopup.setText(text);
        tipPopup.setOnActionListener(new ConnectUrlAction(this, url));
        // Shown below the anchor, offset 0 horizontally and 160 vertically.
        tipPopup.show(anchor, Gravity.BOTTOM, 0, 160);
    }

    /** 大厅接口下发的广告：弹出广告图片，点击打开广告网页. */
    public void showAd(String img, String url) {
        // An empty image address shows nothing. Each call builds a new dialog.
        if (getActivity() == null || getActivity().isFinishing() || TextUtils.isEmpty(img)) {
            return;
        }
        final Dialog adDialog = new Dialog(getActivity());
        adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView adView = new ImageView(getActivity());
        adView.setAdjustViewBounds(true);
        ImageLoaderHelper.displayImage(adView, img);
        final ConnectUrlAction openAction = new ConnectUrlAction(this, url);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the ad page is opened.
                adDialog.dismiss();
                openAction.onClick(v);
            }
        });
        adDialog.setContentView(adView);
        adDialog.setCanceledOnTouchOutside(true);
        adDialog.show();
    }

    /**
     * The parameter, not the field of the same name, is what this method uses.
     */
    private void showAuthErrorDialog(WifiNetwork selectedAp) {
        // Built once with its action listener and then reused.
        if (authErrorDialog == null) {
            authErrorDialog = AuthenticatingErrorDialogSecond.newInstance();
            authErrorDialog.setActionListener(new ConnectCrackActionListener(this));
        }

        if (!authErrorDialog.isDialogShowing() && selectedAp != null) {
            // The saved configuration for the failed network is removed before the dialog asks the
            // user again.
            this.wifiManager.removeNetwork(selectedAp.getNetworkId());
            authErrorDialog.showFor(getActivity().getSupportFragmentManager(), selectedAp);
            // Runs the pending show transaction right away instead of later, so the dialog is
            // created before this call returns.
            getActivity().getSupportFragmentManager().executePendingTransactions();
        }
    }

    private void dismissAuthErrorDialog() {
        if (authErrorDialog != null && authErrorDialog.isDialogShowing()) {
            // Allows dismissal even after the activity has saved its state.
            authErrorDialog.dismissAllowingStateLoss();
        }
    }
}

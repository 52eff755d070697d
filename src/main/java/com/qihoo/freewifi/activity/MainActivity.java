package com.qihoo.freewifi.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.qihoo.freewifi.fragment.ConnectFragment;
import com.qihoo.freewifi.fragment.FindFragment;
import com.qihoo.freewifi.fragment.LoadLobbyFragment;
import com.qihoo.freewifi.fragment.LoadMineFragment;
import com.qihoo.freewifi.fragment.MineFragment;
import com.qihoo.freewifi.fragment.OptionCheckAccessPointFragment;
import com.qihoo.freewifi.fragment.OptionNeedLoginFragment;
import com.qihoo.freewifi.fragment.OptionTimerCardFragment;
import com.qihoo.freewifi.widget.FreeApListViewHeader;
import com.qihoo.wifistore.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AccountManager2;
import unnamed.AdMessageHandler;
import unnamed.AsyncApiHelper;
import unnamed.CallerLog;
import unnamed.ExitDialogClickListener;
import unnamed.MainInitTask;
import unnamed.MainMessageCallback;
import unnamed.MainPreDrawListener;
import unnamed.MainRefreshClickListener;
import unnamed.MineMarkListener;
import unnamed.PreferenceUtils;
import unnamed.StateListener;
import unnamed.TabSwitchReceiver;
import unnamed.UiStats;
import unnamed.UserUpdateCallback;
import unnamed.WifiConnectionManager;
import unnamed.WifiNetwork;

/**
 * 主界面：连接、发现(大厅)、我的 三个标签。
 */
public class MainActivity extends BaseTabActivity {

    private static final String TAG = "MainActivity";

    public static final String ACTION_GOTO_TAB = "com.qihoo.wifistore.ACTION_GOTO_TAB";
    public static final String ACTION_SHOW_PORTAL = "com.qihoo.wifistore.ACTION_SHOW_PORTAL";
    public static final String ACTION_SPEED_TEST = "com.qihoo.wifistore.ACTION_SPEED_TEST";
    public static final String ACTION_SHOW_NEARBY = "com.qihoo.wifistore.ACTION_SHOW_NEARBY";
    private static final String ACTION_OFFLINE = "com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_OFFLINE";

    public static final int TAB_CONNECT = 0;
    public static final int TAB_LOBBY = 1;
    public static final int TAB_MINE = 2;

    /** 选项面板：检测通过 / 需登录 / 无法上网 / 时长卡 */
    public static final int OPTION_CHECK_OK = 102;
    public static final int OPTION_NEED_LOGIN = 207;
    public static final int OPTION_NO_INTERNET = 208;
    public static final int OPTION_TIME_CARD = 300;

    private static final int[] TAB_BUTTON_IDS = new int[] { R.id.tab_connect, R.id.tab_lobby, R.id.tab_mine };

    private Handler handler = new AdMessageHandler(this);
    private ViewTreeObserver.OnPreDrawListener preDrawListener = new MainPreDrawListener(this);
    private Runnable refreshTask = new MainInitTask(this);
    private StateListener shareListener = new MineMarkListener(this);
    private TabSwitchReceiver tabSwitchReceiver;
    private View optionPanel;
    private Fragment optionFragment;
    private long lobbyMessageId = 0L;
    private boolean pendingSync = false;
    private boolean resumed = false;

    public static void launch(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void sendGotoTabBroadcast(Context context, int tab) {
        Intent intent = new Intent(ACTION_GOTO_TAB);
        intent.putExtra("tab", tab);
        context.sendBroadcast(intent);
    }

    public static Handler getHandler(MainActivity activity) {
        return activity.handler;
    }

    public static ViewTreeObserver.OnPreDrawListener getPreDrawListener(MainActivity activity) {
        return activity.preDrawListener;
    }

    public static Runnable getRefreshTask(MainActivity activity) {
        return activity.refreshTask;
    }

    public static StateListener getShareListener(MainActivity activity) {
        return activity.shareListener;
    }

    public static void setPendingSync(MainActivity activity, boolean pending) {
        activity.pendingSync = pending;
        if (pending && activity.resumed) {
            activity.syncIfPending();
        }
    }

    public static void setLobbyMessageId(MainActivity activity, long id) {
        activity.lobbyMessageId = id;
    }

    public static FindFragment getLobbyFragment(MainActivity activity) {
        Fragment fragment = activity.peekTabFragment(TAB_LOBBY);
        if (fragment instanceof LoadLobbyFragment) {
            return ((LoadLobbyFragment) fragment).getFindFragment();
        }
        return null;
    }

    public static MineFragment getMineFragment(MainActivity activity) {
        Fragment fragment = activity.peekTabFragment(TAB_MINE);
        if (fragment instanceof LoadMineFragment) {
            return ((LoadMineFragment) fragment).getMineFragment();
        }
        return null;
    }

    /**
     * 检查当前连接状态，已连接时按设置自动弹出门户面板
     */
    public static void triggerPortalCheck(MainActivity activity) {
        WifiConnectionManager manager = WifiConnectionManager.peekInstance();
        if (manager != null) {
            manager.checkState();
        }
        FreeApListViewHeader header = activity.getApListHeader();
        if (header != null && manager != null && manager.isConnected()) {
            header.popupPortalIfNeeded(true);
        }
    }

    /**
     * 每月一次：上报主界面本月已启动（统计事件，随统计数据上传）
     */
    public static void triggerMonthlyReport(MainActivity activity) {
        String month = new SimpleDateFormat("yyyyMM").format(new Date());
        if (month.equals(PreferenceUtils.getString(activity, "monthly_report_last", ""))) {
            return;
        }
        PreferenceUtils.putString(activity, "monthly_report_last", month);
        CallerLog.debug(TAG, "monthly report " + month);
        UiStats.recordEnter("100", "0", month);
    }

    /**
     * 请求大厅信息：未读消息数、大厅新消息、广告
     */
    public static void triggerLobbyLoad(MainActivity activity) {
        long lastId = PreferenceUtils.getLong(activity, "lobby_message_id_last", 0L);
        AsyncApiHelper.getLobbyMain(lastId > 0 ? String.valueOf(lastId) : "", new MainMessageCallback(activity));
    }

    /**
     * 启动时主动扫描一次
     */
    public static void triggerPassiveScan(MainActivity activity) {
        WifiConnectionManager manager = WifiConnectionManager.peekInstance();
        if (manager != null && manager.isEnabled()) {
            manager.scan();
        }
    }

    /**
     * 打开/关闭通知栏和悬浮窗
     */
    public static void applyNotificationSetting(MainActivity activity, boolean enabled) {
        PreferenceUtils.putBoolean(activity, "disable_notification_and_floater", !enabled);
        if (enabled) {
            WifiConnectionManager manager = WifiConnectionManager.peekInstance();
            if (manager != null) {
                manager.startService();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WifiConnectionManager.getInstance(getApplicationContext());
        setContentView(R.layout.activity_main);

        this.optionPanel = findViewById(R.id.option_panel);
        this.optionPanel.setOnClickListener(new MainRefreshClickListener(this));

        int initialTab = getIntent() != null ? getIntent().getIntExtra("tab", TAB_CONNECT) : TAB_CONNECT;
        if (initialTab < 0 || initialTab >= getTabCount()) {
            initialTab = TAB_CONNECT;
        }
        initTabs((ViewPager) findViewById(R.id.main_pager), (RadioGroup) findViewById(R.id.main_tab_group),
                TAB_BUTTON_IDS, initialTab);

        this.tabSwitchReceiver = new TabSwitchReceiver(this);
        registerReceiver(this.tabSwitchReceiver, new IntentFilter(ACTION_GOTO_TAB));

        getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);

        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.resumed = true;
        syncIfPending();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(this.tabSwitchReceiver);
        } catch (Throwable e) {
        }
        unnamed.WifiMessageManager.getInstance().removeListener(this.shareListener);
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (isOptionPanelOpen()) {
            return;
        }
        if (getCurrentTab() != TAB_CONNECT) {
            setCurrentTab(TAB_CONNECT);
            return;
        }
        showExitDialog();
    }

    private void showExitDialog() {
        ExitDialogClickListener listener = new ExitDialogClickListener(this);
        new AlertDialog.Builder(this)
                .setMessage("确定要退出免费WiFi吗？")
                .setPositiveButton("退出", listener)
                .setNegativeButton("取消", listener)
                .show();
    }

    /**
     * 每天同步一次帐号信息（MainInitTask 完成后置位）
     */
    private void syncIfPending() {
        if (!this.pendingSync) {
            return;
        }
        this.pendingSync = false;
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        if (AccountManager2.getInstance().isLoggedIn()
                && !today.equals(PreferenceUtils.getString(this, "update_user_last", ""))) {
            AccountManager2.getInstance().refreshAccountInfo(new UserUpdateCallback(this, today));
        }
    }

    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("tab")) {
            int tab = intent.getIntExtra("tab", TAB_CONNECT);
            if (tab >= 0 && tab < getTabCount()) {
                hideOptionPanel();
                setCurrentTab(tab);
            }
        }

        String action = intent.getStringExtra("action");
        if (ACTION_SHOW_PORTAL.equals(action)) {
            setCurrentTab(TAB_CONNECT);
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FreeApListViewHeader header = getApListHeader();
                    WifiConnectionManager manager = WifiConnectionManager.peekInstance();
                    if (header != null && manager != null && manager.isConnected()) {
                        header.openPortalByState();
                    }
                }
            }, 500L);
        } else if (ACTION_SPEED_TEST.equals(action)) {
            startActivity(new Intent(this, SpeedTestActivityNew.class));
        } else if (ACTION_OFFLINE.equals(action)) {
            WifiConnectionManager.peekInstance().disconnect(); // 下线 in the operator notification: as 停止使用
        }

        if (ACTION_SHOW_NEARBY.equals(intent.getAction())) {
            hideOptionPanel();
            setCurrentTab(TAB_CONNECT);
            final String ssid = intent.getStringExtra("EXTRA_CONNECT_SSID");
            final String bssid = intent.getStringExtra("EXTRA_CONNECT_BSSID");
            if (!TextUtils.isEmpty(ssid) || !TextUtils.isEmpty(bssid)) {
                this.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        connectNearby(ssid, bssid);
                    }
                }, 500L);
            }
        }

        String shortcutUrl = intent.getStringExtra("UrlByShortCut");
        if (!TextUtils.isEmpty(shortcutUrl)) {
            intent.removeExtra("UrlByShortCut");
            WebActivity.openUrl(this, shortcutUrl, "");
        }

        String url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            intent.removeExtra("url");
            String title = intent.getStringExtra("title");
            WebActivity.launchWithScore(this, url, title == null ? "" : title,
                    intent.getBooleanExtra("checkLogin", false), intent.getBooleanExtra("showScore", false));
        }
    }

    /**
     * 高质量WiFi通知：找到对应热点并连接
     */
    private void connectNearby(String ssid, String bssid) {
        WifiConnectionManager manager = WifiConnectionManager.peekInstance();
        ConnectFragment connectFragment = getConnectFragment();
        if (manager == null || connectFragment == null) {
            return;
        }
        List<WifiNetwork> all = new ArrayList<WifiNetwork>();
        List<WifiNetwork> free = manager.getFreeList(false);
        if (free != null) {
            all.addAll(free);
        }
        List<WifiNetwork> other = manager.getOtherList(false);
        if (other != null) {
            all.addAll(other);
        }
        WifiNetwork match = null;
        for (WifiNetwork ap : all) {
            if (!TextUtils.isEmpty(bssid) && bssid.equalsIgnoreCase(ap.getBssid())) {
                match = ap;
                break;
            }
            if (match == null && !TextUtils.isEmpty(ssid) && ssid.equals(ap.getSsid())) {
                match = ap;
            }
        }
        if (match != null) {
            connectFragment.postConnect(match);
        }
    }

    @Override
    public int getTabCount() {
        return TAB_BUTTON_IDS.length;
    }

    @Override
    protected Fragment createTabFragment(int index) {
        switch (index) {
            case TAB_CONNECT:
                return new ConnectFragment();
            case TAB_LOBBY:
                return new LoadLobbyFragment();
            case TAB_MINE:
                return new LoadMineFragment();
            default:
                return null;
        }
    }

    @Override
    protected void onTabSelected(int index) {
        for (int i = 0; i < TAB_BUTTON_IDS.length; i++) {
            RadioButton button = (RadioButton) findViewById(TAB_BUTTON_IDS[i]);
            if (button != null) {
                button.setTextColor(i == index ? Color.rgb(0x2d, 0x9c, 0xf0) : Color.rgb(0x88, 0x88, 0x88));
            }
        }
        if (index != TAB_CONNECT) {
            hideOptionPanel();
        }
        if (index == TAB_LOBBY && this.lobbyMessageId > 0) {
            PreferenceUtils.putLong(this, "lobby_message_id_last", this.lobbyMessageId);
            this.lobbyMessageId = 0L;
            setViewVisible(R.id.icon_lobby_mark, false);
        }
        attachTabContent(index, 10);
    }

    /**
     * 大厅和我的两个标签在首次选中时才加载内容
     */
    private void attachTabContent(final int index, final int retries) {
        if (index != TAB_LOBBY && index != TAB_MINE) {
            return;
        }
        Fragment fragment = peekTabFragment(index);
        if (fragment != null && fragment.isAdded() && fragment.getView() != null) {
            if (fragment instanceof LoadLobbyFragment) {
                ((LoadLobbyFragment) fragment).attachFindFragment();
            } else if (fragment instanceof LoadMineFragment) {
                ((LoadMineFragment) fragment).attachMineFragment();
            }
        } else if (retries > 0) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing() && getCurrentTab() == index) {
                        attachTabContent(index, retries - 1);
                    }
                }
            }, 100L);
        }
    }

    public ConnectFragment getConnectFragment() {
        Fragment fragment = peekTabFragment(TAB_CONNECT);
        return fragment instanceof ConnectFragment ? (ConnectFragment) fragment : null;
    }

    public FreeApListViewHeader getApListHeader() {
        ConnectFragment fragment = getConnectFragment();
        return fragment != null ? fragment.getHeader() : null;
    }

    public void goToTab(int index) {
        hideOptionPanel();
        setCurrentTab(index);
    }

    public void setViewVisible(int id, boolean visible) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 连接页标题栏的菜单按钮，用作提示气泡的锚点
     */
    public View getOptionView() {
        ConnectFragment fragment = getConnectFragment();
        if (fragment != null && fragment.getView() != null) {
            View menu = fragment.getView().findViewById(R.id.headerMenu);
            if (menu != null) {
                return menu;
            }
        }
        return findViewById(R.id.tab_connect);
    }

    /**
     * 在连接页上打开当前连接的选项面板
     *
     * @param code 102 检测通过，207 需登录，208 无法上网，300 时长卡
     */
    public void showOptionFragment(int code) {
        Fragment fragment;
        switch (code) {
            case OPTION_NEED_LOGIN:
            case OPTION_NO_INTERNET:
                fragment = new OptionNeedLoginFragment();
                break;
            case OPTION_TIME_CARD:
                fragment = new OptionTimerCardFragment();
                break;
            case OPTION_CHECK_OK:
            default:
                fragment = new OptionCheckAccessPointFragment();
                break;
        }
        if (isFinishing()) {
            return;
        }
        if (getCurrentTab() != TAB_CONNECT) {
            setCurrentTab(TAB_CONNECT);
        }
        FragmentManager fm = getSupportFragmentManager();
        try {
            fm.beginTransaction().replace(R.id.option_container, fragment).commitAllowingStateLoss();
            fm.executePendingTransactions();
        } catch (Throwable e) {
            CallerLog.debug(TAG, "showOptionFragment failed: " + e);
            return;
        }
        this.optionFragment = fragment;
        this.optionPanel.setVisibility(View.VISIBLE);
    }

    public void hideOptionPanel() {
        if (this.optionPanel != null) {
            this.optionPanel.setVisibility(View.GONE);
        }
        if (this.optionFragment != null) {
            Fragment fragment = this.optionFragment;
            this.optionFragment = null;
            try {
                getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            } catch (Throwable e) {
            }
        }
    }

    public boolean isOptionFragmentActive() {
        return this.optionFragment != null && this.optionPanel != null
                && this.optionPanel.getVisibility() == View.VISIBLE;
    }

    /**
     * 选项面板打开时关闭它
     *
     * @return 面板原先是否打开
     */
    public boolean isOptionPanelOpen() {
        if (isOptionFragmentActive()) {
            hideOptionPanel();
            return true;
        }
        return false;
    }
}

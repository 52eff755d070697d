package com.qihoo.freewifi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.WifiRig.ap;

import android.app.Dialog;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.wifistore.R;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import hotspot.HotspotServer;
import unnamed.WifiRig;

/** The Connect tab: the AP list, the Wi-Fi switch, connecting. */
@RunWith(RobolectricTestRunner.class)
public class ConnectFragmentTest {

    @After
    public void dropWifiSingletons() throws Exception {
        WifiRig.reset();
    }

    private WifiRig rig;
    private HotspotServer server;
    private MainActivity main;
    private ConnectFragment connect;

    @Before
    public void setUp() throws Exception {
        server = HotspotServer.start();
        server.reset();
        server.store().addAp("00:11:22:33:44:03", "HomeShare", "sharedpw1", "");
        rig = new WifiRig();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WifiRig.idle(1);
        connect = (ConnectFragment) main.getTabFragment(0);
    }

    private List<String> listTexts() {
        shadowOf(connect.getListView()).populateItems();
        return WifiRig.texts(connect.getListView());
    }

    private void tap(String ssid) {
        ListView list = connect.getListView();
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (WifiRig.texts(list.getChildAt(i)).contains(ssid)) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                WifiRig.idle(1);
                return;
            }
        }
        throw new AssertionError(ssid + " not in " + listTexts());
    }

    private static void click(Dialog dialog, String label) {
        View button = dialog.findViewById(android.R.id.button1);
        if (!label.equals(((TextView) button).getText().toString())) button = dialog.findViewById(android.R.id.button2);
        assertEquals(label, ((TextView) button).getText().toString());
        button.performClick();
        WifiRig.idle(1);
    }

    @Test
    public void scanListsFreeAndLockedSections() throws Exception {
        rig.scan(ap("OpenCafe", "00:11:22:33:44:01", "[ESS]", -50),
                ap("HomeLock", "00:11:22:33:44:02", "[WPA2-PSK-CCMP][ESS]", -60),
                ap("HomeShare", "00:11:22:33:44:03", "[WPA2-PSK-CCMP][ESS]", -55));
        // the server knows the password of HomeShare: it moves to the free section
        assertTrue(listTexts().toString(), WifiRig.waitFor(() -> listTexts().contains("2 个免费WiFi")));
        List<String> texts = listTexts();
        assertEquals(texts.toString(), texts.indexOf("2 个免费WiFi") + 1, texts.indexOf("HomeShare"));
        assertEquals(texts.toString(), texts.indexOf("HomeShare") + 1, texts.indexOf("OpenCafe"));
        assertEquals(texts.toString(), texts.indexOf("附近的WiFi") + 1, texts.indexOf("HomeLock"));
        HotspotServer.Req asked = null;
        for (HotspotServer.Req r : server.store().requests) if ("Wifi.password".equals(r.apiMethod)) asked = r;
        assertTrue(asked.json, asked.json.contains("00:11:22:33:44:02") && asked.json.contains("00:11:22:33:44:03"));
    }

    @Test
    public void tapSharedPasswordApConnects() throws Exception {
        rig.scan(ap("HomeShare", "00:11:22:33:44:03", "[WPA2-PSK-CCMP][ESS]", -55), ap("OpenCafe", "00:11:22:33:44:01", "[ESS]", -50));
        assertTrue(WifiRig.waitFor(() -> listTexts().contains("2 个免费WiFi")));
        tap("OpenCafe");
        assertEquals("[OpenCafe, 连接中...]", WifiRig.texts(connect.getHeader()).toString());
        tap("HomeShare"); // while OpenCafe is still connecting
        List<WifiConfiguration> configs = rig.wifi.getConfiguredNetworks();
        WifiConfiguration home = configs.get(configs.size() - 1);
        assertEquals("\"sharedpw1\"", home.preSharedKey);
        assertEquals(home.networkId, (int) shadowOf(rig.wifi).getLastEnabledNetwork().first);
        assertEquals("[HomeShare, 连接中...]", WifiRig.texts(connect.getHeader()).toString());
        rig.associated("HomeShare", "00:11:22:33:44:03", home.networkId);
        assertTrue(WifiRig.waitFor(() -> WifiRig.texts(connect.getHeader()).contains("已连接")));
        assertEquals("HomeShare", WifiRig.texts(connect.getHeader()).get(0));
    }

    @Test
    public void tapLockedApAsksPasswordThenReportsWrongOne() throws Exception {
        rig.scan(ap("HomeLock", "00:11:22:33:44:02", "[WPA2-PSK-CCMP][ESS]", -60));
        tap("HomeLock");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("HomeLock", WifiRig.texts(dialog.getWindow().getDecorView()).get(0));
        findEdit(dialog.getWindow().getDecorView()).setText("mypass123");
        click(dialog, "连接");
        List<WifiConfiguration> configs = rig.wifi.getConfiguredNetworks();
        assertEquals(1, configs.size());
        assertEquals("\"mypass123\"", configs.get(0).preSharedKey);

        rig.app.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NEW_STATE, (android.os.Parcelable) android.net.wifi.SupplicantState.DISCONNECTED)
                .putExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, WifiManager.ERROR_AUTHENTICATING));
        WifiRig.idle(1);
        assertTrue(WifiRig.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("密码错误"));
        assertTrue(rig.wifi.getConfiguredNetworks().isEmpty()); // the wrong configuration is removed
    }

    static android.widget.EditText findEdit(View v) {
        if (v instanceof android.widget.EditText) return (android.widget.EditText) v;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.widget.EditText e = findEdit(((android.view.ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    @Test
    public void connectRulesPromptLoginAndConfirmWeakSignal() throws Exception {
        WifiConfiguration saved = new WifiConfiguration();
        saved.SSID = "\"FarHome\"";
        saved.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        saved.preSharedKey = "\"farpass1\"";
        int id = rig.wifi.addNetwork(saved);
        rig.scan(ap("CMCC", "00:11:22:33:44:05", "[ESS]", -50), ap("FarHome", "00:11:22:33:44:06", "[WPA2-PSK-CCMP][ESS]", -90));
        // an operator AP needs an account: not logged in, the prompt leads to the login screen
        tap("中国移动");
        click(ShadowDialog.getLatestDialog(), "去登录");
        assertEquals("com.qihoo.freewifi.account.activity.FwAddAccountsActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(rig.wifi.getConfiguredNetworks().size() == 1);
        // a saved AP with a weak signal is only joined after a confirmation
        tap("FarHome");
        assertEquals(null, shadowOf(rig.wifi).getLastEnabledNetwork());
        click(ShadowDialog.getLatestDialog(), "连接");
        assertEquals(id, (int) shadowOf(rig.wifi).getLastEnabledNetwork().first);
    }

    @Test
    public void wifiSwitchOffShowsDisabledAndOffersMobileData() throws Exception {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) rig.app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null); // no mobile data either
        View sw = connect.getView().findViewById(R.id.headerRightSwitch);
        sw.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        sw.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        WifiRig.idle(1);
        assertFalse(rig.wifi.isWifiEnabled());
        rig.app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        WifiRig.idle(1);
        View disabled = connect.getView().findViewById(R.id.ap_disabled);
        assertEquals(View.VISIBLE, disabled.getVisibility());
        assertEquals(View.GONE, connect.getListView().getVisibility());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(WifiRig.texts(offer.getWindow().getDecorView()).contains("没有可用的网络"));
        click(offer, "联网"); // switches mobile data on (ConnectivityManager has no such call on this SDK)
        assertFalse(offer.isShowing());

        disabled.findViewById(R.id.ap_disabled_open).performClick();
        assertTrue(rig.wifi.isWifiEnabled());
        rig.app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        WifiRig.idle(1);
        assertEquals(View.GONE, disabled.getVisibility());
        assertEquals(View.VISIBLE, connect.getListView().getVisibility());
    }
}

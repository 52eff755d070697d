package com.qihoo.freewifi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.net.wifi.WifiConfiguration;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.wifistore.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import hotspot.HotspotServer;
import unnamed.WifiRig;

/** "添加网络" in the Connect page menu adds and joins a hidden network. */
@RunWith(RobolectricTestRunner.class)
public class AddAccessPointDialogTest {

    @After
    public void dropWifiSingletons() throws Exception {
        WifiRig.reset();
    }


    @Test
    public void menuAddsHiddenWpaNetwork() throws Exception {
        HotspotServer.start().reset();
        WifiRig rig = new WifiRig();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WifiRig.idle(1);
        ConnectFragment connect = (ConnectFragment) main.getTabFragment(0);
        connect.getView().findViewById(R.id.headerMenu).performClick();
        WifiRig.idle(1);
        ListView menu = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("添加网络", menu.getAdapter().getItem(4));
        menu.performItemClick(null, 4, 4);
        WifiRig.idle(1);

        AddAccessPointDialog add = (AddAccessPointDialog) main.getSupportFragmentManager()
                .findFragmentByTag("AddAccessPointDialog");
        Dialog dialog = add.getDialog();
        View connectButton = dialog.findViewById(android.R.id.button1);
        assertFalse(connectButton.isEnabled());
        AddAccessPointDialog.getSsidEdit(add).setText("Hidden1");
        AddAccessPointDialog.getSecurityTypeView(add).dispatchTouchEvent(
                android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0)); // opens the list
        WifiRig.idle(1);
        assertTrue(AddAccessPointDialog.getSecurityPopup(add).performItemClick(2)); // WPA/WPA2 PSK
        WifiRig.idle(1);
        assertEquals(View.VISIBLE, AddAccessPointDialog.getPasswordLayout(add).getVisibility());
        AddAccessPointDialog.getPasswordEdit(add).setText("hidden123");
        assertTrue(connectButton.isEnabled());
        connectButton.performClick();
        WifiRig.idle(1);

        List<WifiConfiguration> configs = rig.wifi.getConfiguredNetworks();
        assertEquals(1, configs.size());
        assertEquals("\"Hidden1\"", configs.get(0).SSID);
        assertTrue(configs.get(0).hiddenSSID);
        assertEquals("\"hidden123\"", configs.get(0).preSharedKey);
        assertEquals(configs.get(0).networkId, (int) shadowOf(rig.wifi).getLastEnabledNetwork().first);
        assertEquals("正在连接Hidden1", ShadowToast.getTextOfLatestToast());
    }
}

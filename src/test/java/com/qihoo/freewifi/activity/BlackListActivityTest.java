package com.qihoo.freewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.WifiRig.ap;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.freewifi.fragment.ConnectFragment;
import com.qihoo.freewifi.widget.MineItemView;
import com.qihoo.wifistore.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import hotspot.HotspotServer;
import unnamed.WifiRig;

/** An AP blacklisted from its detail page leaves the list; the blacklist screen lets it back. */
@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest {

    @After
    public void dropWifiSingletons() throws Exception {
        WifiRig.reset();
    }


    private static List<String> list(ConnectFragment connect) {
        shadowOf(connect.getListView()).populateItems();
        return WifiRig.texts(connect.getListView());
    }

    private static void pick(ListView items, String text, boolean longPress) {
        shadowOf(items).populateItems();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (WifiRig.texts(items.getChildAt(i)).contains(text)) {
                int pos = items.getFirstVisiblePosition() + i;
                if (longPress) items.getOnItemLongClickListener().onItemLongClick(items, items.getChildAt(i), pos, 0);
                else items.performItemClick(items.getChildAt(i), pos, 0);
                WifiRig.idle(1);
                return;
            }
        }
        throw new AssertionError(text + " not in " + WifiRig.texts(items));
    }

    private static View viewWithText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = viewWithText(((android.view.ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static void clickText(Dialog dialog, String text) {
        View v = viewWithText(dialog.getWindow().getDecorView(), text);
        for (android.view.ViewParent p = v.getParent(); p != null; p = p.getParent()) {
            if (p instanceof ListView) {
                pick((ListView) p, text, false);
                return;
            }
        }
        v.performClick();
        WifiRig.idle(1);
    }

    @Test
    public void blacklistFromDetailPageThenRemoveInSettings() throws Exception {
        HotspotServer.start().reset();
        WifiRig rig = new WifiRig();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WifiRig.idle(1);
        ConnectFragment connect = (ConnectFragment) main.getTabFragment(0);
        rig.scan(ap("Noisy", "00:11:22:33:77:01", "[ESS]", -50), ap("Quiet", "00:11:22:33:77:02", "[ESS]", -60));
        assertTrue(list(connect).contains("Noisy"));

        pick(connect.getListView(), "Noisy", true);
        clickText(ShadowDialog.getLatestDialog(), "WiFi详情");
        AccessPointDetailActivity page = Robolectric.buildActivity(AccessPointDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        WifiRig.idle(1);
        viewWithText(page.getWindow().getDecorView(), "不再连接此WiFi").performClick();
        WifiRig.idle(1);
        clickText(ShadowDialog.getLatestDialog(), "确定");
        assertTrue(page.isFinishing());
        assertTrue(list(connect).toString(), WifiRig.waitFor(() -> !list(connect).contains("Noisy")));
        assertTrue(list(connect).contains("Quiet"));

        // header menu "更多" -> "WiFi设置" -> blacklist row (shows the count) -> blacklist screen
        connect.getView().findViewById(R.id.headerMenu).performClick();
        WifiRig.idle(1);
        clickText(ShadowDialog.getLatestDialog(), "WiFi设置");
        Intent settings = shadowOf(main).getNextStartedActivity();
        WiFiSettingActivity setting = Robolectric.buildActivity(WiFiSettingActivity.class, settings).setup().get();
        MineItemView row = (MineItemView) setting.findViewById(R.id.setting_item_blacklist);
        assertEquals("1", row.getSubtitleView().getText().toString());
        assertTrue(row.getSubtitleView().isShown());
        row.performClick();
        BlackListActivity black = Robolectric.buildActivity(BlackListActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        ListView items = (ListView) black.findViewById(R.id.blacklist_list);
        assertTrue(WifiRig.waitFor(() -> { shadowOf(items).populateItems(); return WifiRig.texts(items).contains("Noisy"); }));
        items.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        WifiRig.idle(1);
        assertTrue(WifiRig.texts(black.getWindow().getDecorView()).contains("黑名单为空"));
        rig.scan(ap("Noisy", "00:11:22:33:77:01", "[ESS]", -50), ap("Quiet", "00:11:22:33:77:02", "[ESS]", -60));
        assertTrue(list(connect).toString(), list(connect).contains("Noisy"));
    }
}

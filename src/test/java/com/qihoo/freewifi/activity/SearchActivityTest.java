package com.qihoo.freewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;

import com.qihoo.wifistore.R;

import hotspot.HotspotServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


import unnamed.HistoryQuery;
import unnamed.TestUser;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void typedWordGetsSuggestionsIsRecordedAndOpensResultPage() throws Exception {
        HotspotServer server = HotspotServer.start();
        server.reset();
        server.store().hotwords.add("wifi密码");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("hotwords", "[{\"title\":\"免费wifi\",\"url\":\"\"}]");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        TestUser.waitFor(() -> search.dataLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, search.hotWordsContainer.getVisibility());

        search.keywordEdit.setText("wifi");
        TestUser.waitFor(() -> search.keywordAdapter.getItemCount(1) > 0);
        assertTrue(server.store().requests.stream().anyMatch(r -> r.host.equals("m.haosou.com")
                && r.path.equals("/suggest/mso") && "wifi".equals(r.p("kw"))));
        assertEquals("wifi密码", search.keywordAdapter.getHistoryItem(1, 0).keyword);

        search.keywordEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.keywordEdit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Intent result = shadowOf(search).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("mso_app(1.1.1)", result.getStringExtra("ua"));
        String url = result.getStringExtra("url");
        assertTrue(url, url.startsWith("http://api.hotspot.example/intf.php") && url.contains("Tool.jumpByUrl")
                && url.contains("m.haosou.com%2Fs%3Fie%3Dutf-8%26src%3D360freewifi%26q%3Dwifi"));
        Cursor rows = RuntimeEnvironment.getApplication().getContentResolver()
                .query(HistoryQuery.CONTENT_URI, null, null, null, null);
        assertTrue(rows.moveToFirst());
        assertEquals("wifi", rows.getString(rows.getColumnIndexOrThrow("keyword")));
        rows.close();

        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        TestUser.waitFor(() -> again.dataLayout.getVisibility() == View.VISIBLE);
        assertEquals("wifi", again.keywordAdapter.getHistoryItem(0, 0).keyword);

        // searching a word from the history counts it again instead of adding a row
        again.keywordAdapter.getItemView(0, 0, null, again.keywordList).findViewById(R.id.keyworditem).performClick();
        rows = RuntimeEnvironment.getApplication().getContentResolver()
                .query(HistoryQuery.CONTENT_URI, null, null, null, null);
        assertEquals(1, rows.getCount());
        rows.moveToFirst();
        assertEquals(2, rows.getLong(rows.getColumnIndexOrThrow("count")));
        rows.close();

        // clearing the history empties the table and the list
        SearchActivity third = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        TestUser.waitFor(() -> third.dataLayout.getVisibility() == View.VISIBLE);
        third.footerView.findViewById(R.id.clearall).performClick();
        TestUser.waitFor(() -> third.keywordAdapter.getItemCount(0) == 0);
        assertEquals(0, third.keywordAdapter.getItemCount(0));
        assertEquals("没有搜索历史！", third.footerInfo.getText().toString());
    }
}

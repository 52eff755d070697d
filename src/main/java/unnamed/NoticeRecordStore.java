/*
 * Keeps one NoticeRecord per SSID inside a single JSON array string under the operator_card_cache
 * preference. Each write loads the whole array with loadEntries, drops the entries with the given
 * SSID, optionally appends the new one and writes the array back, so order follows save time.
 * loadCard reads through findEntry and returns only a card whose record is still fresh; expired
 * records stay stored until they are replaced or removed.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.qihoo.freewifi.Application;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按ssid缓存运营商卡片json，保存在偏好设置中。
 */
public class NoticeRecordStore {

    /**
     * Parses the cached raw JSON with ApiHelper2.parseCardResponse, then overwrites
     * sessionIdCreateTime and forceOfflineTime with the values kept in the record. Returns null
     * when there is no entry, the entry has expired or the card fails to parse.
     */
    public static CardInfo loadCard(String ssid) {
        CardInfo card = null;

        NoticeRecord record = findEntry(ssid);
        if (record != null && record.isValid()){
            card = ApiHelper2.parseCardResponse(record.cardInfo);
            if (card != null) {
                card.sessionIdCreateTime = record.sessionIdCreateTime;
                card.forceOfflineTime = record.forceOfflineTime;
            }
        }

        return card;
    }

    public static NoticeRecord findEntry(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return null;
        }
        Context ctx = Application.getInstance().getBaseContext();
        // Checked before loadEntries, so an empty preference returns without any parsing.
        String curString = PreferenceUtils.getString(ctx, "operator_card_cache", "");
        if (TextUtils.isEmpty(curString)) {
            return null;
        }

        List<NoticeRecord> entries = loadEntries();
        // Returns the first match; saveEntry keeps at most one record per SSID.
        for (NoticeRecord entry : entries) {
            if (ssid.equals(entry.ssid)) {
                return entry;
            }
        }
        return null;
    }


    public static void saveEntry(NoticeRecord entry) {
        if (entry == null) {
            return;
        }

        // Starts at -1, so a non-numeric lifetime also fails the check below.
        int cacheSecond = -1;
        try {
            cacheSecond = Integer.valueOf(entry.cacheSecond);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // A record without a positive lifetime is neither saved nor used to replace an older one
        // for that SSID.
        if (cacheSecond <= 0) { // 缓存卡片json字符串的0秒有效期
            return;
        }

        List<NoticeRecord> entries = loadEntries();
        int count = entries.size();
        // Removing at i shifts later items down, so i and count are both decremented: for [A, B,
        // A] and SSID A, index 0 goes, B is checked at 0, then the second A at 1 goes, leaving
        // [B].
        for (int i = 0; i < count; ++i) { // 删除已经存在的ssid的数据
            NoticeRecord item = entries.get(i);
            if (entry.ssid.equals(item.ssid)) {
                entries.remove(i);
                count--;
                i--;
            }
        }

        try {
            JSONArray json = new JSONArray();
            count = entries.size();
            for (int i = 0; i < count; ++i) {
                JSONObject item = entryToJson(entries.get(i));
                if (item != null) {
                    json.put(item);
                }
            }
            // Appended last, so the newest save ends up at the end of the array.
            JSONObject item = entryToJson(entry);
            if (item != null) {
                json.put(item);
            }

            Context ctx = Application.getInstance().getBaseContext();
            // If building or writing throws, the error is printed and the stored string stays as
            // it was.
            PreferenceUtils.putString(ctx, "operator_card_cache", json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Removes entries the same way saveEntry does but appends nothing; removing the last record
     * writes "[]", which loadEntries later resets to an empty string.
     */
    public static void removeEntry(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return;
        }

        List<NoticeRecord> entries = loadEntries();
        int count = entries.size();
        for (int i = 0; i < count; ++i) { // 删除已经存在的ssid的数据
            NoticeRecord item = entries.get(i);
            if (ssid.equals(item.ssid)) {
                entries.remove(i);
                count--;
                i--;
            }
        }

        try {
            JSONArray json = new JSONArray();
            count = entries.size();
            for (int i = 0; i < count; ++i) {
                JSONObject item = entryToJson(entries.get(i));
                if (item != null) {
                    json.put(item);
                }
            }
            Context ctx = Application.getInstance().getBaseContext();
            PreferenceUtils.putString(ctx, "operator_card_cache", json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static List<NoticeRecord> loadEntries() {
        List<NoticeRecord> entries = new ArrayList<NoticeRecord>();

        Context ctx = Application.getInstance().getBaseContext();
        String curString = PreferenceUtils.getString(ctx, "operator_card_cache", "");
        if (!TextUtils.isEmpty(curString)) {
            try {
                // A parse error keeps the entries read before the bad item, so a partly corrupt
                // array still yields its leading valid records.
                JSONArray curJson = new JSONArray(curString);
                if (curJson.length() <= 0) { // 存储数据为空
                    // An empty array is replaced by an empty string, so later reads skip parsing.
                    PreferenceUtils.putString(ctx, "operator_card_cache", "");
                } else {
                    for (int i = 0, len = curJson.length(); i < len; ++i) {
                        JSONObject jsonItem = curJson.getJSONObject(i);
                        NoticeRecord entryItem = NoticeRecord.fromJson(jsonItem);
                        if (entryItem != null) {
                            entries.add(entryItem);
                        }
                    }
                }
            } catch (JSONException e) { // 数据格式有误，忽略
            }
        }
        return entries;
    }


    /**
     * Null-safe wrapper; toJson itself also returns null for null.
     */
    private static JSONObject entryToJson(NoticeRecord entry) {
        return entry == null ? null : NoticeRecord.toJson(entry);
    }

}

/*
 * Holds one cached operator card for an SSID: the raw card JSON, two session fields copied from
 * the parsed card, and a cache lifetime with its start time in seconds. isValid judges freshness
 * from those two strings, and fromJson and toJson convert the record to and from the JSON object
 * kept by NoticeRecordStore.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeRecord {

    public String ssid;
    public String cardInfo;
    public long sessionIdCreateTime;
    public int forceOfflineTime;
    public String cacheSecond;
    public String cacheStartTime;

    public NoticeRecord() {
    }

    public NoticeRecord(String cardString, CardInfo cardInfo) {
        this.cardInfo = cardString;
        this.ssid = cardInfo.ssid;
        this.cacheSecond = cardInfo.cacheSeconds;
        this.sessionIdCreateTime = cardInfo.sessionIdCreateTime;
        this.forceOfflineTime = cardInfo.forceOfflineTime;
        // The start time is stored in whole seconds as a string, the unit isValid compares
        // against.
        this.cacheStartTime = String.valueOf(System.currentTimeMillis() / 1000);
    }


    /**
     * Valid while fewer than cacheSecond seconds have passed since cacheStartTime: a start of 1000
     * with cacheSecond "60" is valid through second 1059 and not at 1060. Null or non-numeric
     * fields make it invalid.
     */
    public boolean isValid(){
        boolean isValid = false;

        if (cacheStartTime != null && cacheSecond != null){
            long now = System.currentTimeMillis() / 1000; // s
            try {
                long deltaTime = now - Long.valueOf(cacheStartTime);
                // 缓存卡片json的有效性
                long expireTime = Integer.valueOf(cacheSecond);
                isValid = (deltaTime < expireTime); // 有效
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return isValid;
    }


    /**
     * Numeric fields are read as strings and parsed with CommonUtil.
     */
    public static NoticeRecord fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }

        NoticeRecord entry = new NoticeRecord();

        entry.ssid = ApiHelper2.getJsonString(json, "ssid");
        entry.cardInfo = ApiHelper2.getJsonString(json, "card_info");
        entry.cacheSecond = ApiHelper2.getJsonString(json, "cache_second");
        entry.cacheStartTime = ApiHelper2.getJsonString(json, "cache_start_time");
        entry.sessionIdCreateTime = CommonUtil.parseLong(ApiHelper2.getJsonString(json, "session_id_create_time"));
        entry.forceOfflineTime = CommonUtil.parseInt(ApiHelper2.getJsonString(json, "force_offline_time"));

        return entry;
    }


    /**
     * Uses the same key names as fromJson; with org.json, a null field value removes its key
     * rather than storing null.
     */
    public static JSONObject toJson(NoticeRecord entry) {
        if (entry == null) {
            return null;
        }

        JSONObject json = new JSONObject();

        try {
            json.put("ssid", entry.ssid);
            json.put("card_info", entry.cardInfo);
            json.put("cache_second", entry.cacheSecond);
            json.put("cache_start_time", entry.cacheStartTime);
            json.put("session_id_create_time", entry.sessionIdCreateTime);
            json.put("force_offline_time", entry.forceOfflineTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

}

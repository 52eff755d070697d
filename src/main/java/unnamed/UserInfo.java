package unnamed;

import org.json.JSONObject;

/**
 * The "user_info" object of the personal-center reply (User.personalCenter).
 * Values are kept as text; numbers default to "0".
 */
public class UserInfo {

    public String nickname = "";
    public String avatarUrl = "";
    public String sex = "0";
    public String wifiNum = "0";
    public String score = "0";
    public String newMessageCount = "0";
    public String timecardDuration = "0";
    public String remainFreeTime = "0";
    public String timecardRemain = "0";
    public String phone = "";
    /** Shown in the Me tab's "分享的WiFi" slot: how many access points the user shares. */
    public String displayText = "";

    public UserInfo() {
    }

    public UserInfo(JSONObject json) {
        if (json == null) {
            return;
        }
        nickname = json.optString("nickname", nickname);
        avatarUrl = json.optString("avatar_url", avatarUrl);
        sex = number(json, "sex");
        wifiNum = number(json, "wifi_num");
        score = number(json, "score");
        newMessageCount = number(json, "new_message_count");
        timecardDuration = number(json, "timecard_duration");
        remainFreeTime = number(json, "remain_free_time");
        timecardRemain = number(json, "timecard_remain");
        phone = json.optString("phone", phone);
        displayText = json.optString("display_text", displayText);
    }

    private static String number(JSONObject json, String key) {
        String value = json.optString(key, "0");
        if (value == null || value.length() == 0 || "null".equals(value)) {
            return "0";
        }
        return value.trim();
    }
}

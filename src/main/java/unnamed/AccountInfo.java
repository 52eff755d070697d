package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.Application;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已登录用户：360帐号（Q/T、qid、昵称、头像、认证手机）加上本应用的资料
 * （性别、金币、分享的WiFi数、未读消息数）。整体存成JSON（见 AccountManager2.saveAccount）。
 * 免费时长两项数值与帐号分开存在偏好设置里。
 */
public class AccountInfo {

    private static final String KEY_TIMECARD_DURATION = "timecard_duration";
    private static final String KEY_REMAIN_FREE_TIME = "remain_free_time";

    /** 登录来源，用于拼接缓存键 */
    public static class Source {
        public final String name;

        public Source(String name) {
            this.name = name;
        }
    }

    /** 个人资料页用到的帐号数据：uid/sign 为上传头像用的 Q/T */
    public static class UserData {
        public String uid;
        public String sign;
        private final String account;
        private final String nickname;

        UserData(String uid, String sign, String account, String nickname) {
            this.uid = uid;
            this.sign = sign;
            this.account = account;
            this.nickname = nickname;
        }

        public String getAccount() {
            return this.account;
        }

        public String getNickname() {
            return this.nickname;
        }
    }

    private static final Source SOURCE_360 = new Source("360");

    private Account user;
    private int sex;
    private long score;
    private int wifiNum;
    private int newMessageCount;

    public AccountInfo(Account user) {
        this.user = user;
    }

    /**
     * 从 {@link #toJsonString()} 的结果恢复
     */
    public AccountInfo(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            JSONObject userJson = obj.optJSONObject("user");
            if (userJson != null) {
                this.user = new Account(userJson);
            }
            this.sex = obj.optInt("sex", 0);
            this.score = obj.optLong("score", 0L);
            this.wifiNum = obj.optInt("wifi_num", 0);
            this.newMessageCount = obj.optInt("new_message_count", 0);
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad account json", e);
        }
    }

    public String toJsonString() {
        JSONObject obj = new JSONObject();
        try {
            if (this.user != null) {
                obj.put("user", this.user.toJson());
            }
            obj.put("sex", this.sex);
            obj.put("score", this.score);
            obj.put("wifi_num", this.wifiNum);
            obj.put("new_message_count", this.newMessageCount);
        } catch (JSONException e) {
            return "";
        }
        return obj.toString();
    }

    public Account getUser() {
        return this.user;
    }

    public void setUser(Account user) {
        this.user = user;
    }

    public UserData getUserData() {
        if (this.user == null) {
            return new UserData("", "", "", "");
        }
        return new UserData(this.user.query, this.user.ticket, getAccountName(), getNickname());
    }

    public String getUserId() {
        return this.user != null ? this.user.qid : "0";
    }

    /**
     * 显示用的帐号：认证手机号，没有时用用户名/邮箱
     */
    public String getAccountName() {
        if (this.user == null) {
            return "";
        }
        if (!TextUtils.isEmpty(this.user.getSecMobile())) {
            return this.user.getSecMobile();
        }
        if (!TextUtils.isEmpty(this.user.getUsername())) {
            return this.user.getUsername();
        }
        if (!TextUtils.isEmpty(this.user.getLoginEmail())) {
            return this.user.getLoginEmail();
        }
        return this.user.getAccount();
    }

    /**
     * 帐号头像地址（个人资料页和微信分享缩略图以它为图片键）
     */
    public String getAvatarUrl() {
        return this.user != null ? this.user.getAvatarUrl() : null;
    }

    public String getNickname() {
        if (this.user == null) {
            return "";
        }
        if (!TextUtils.isEmpty(this.user.getNickname())) {
            return this.user.getNickname();
        }
        return getAccountName();
    }

    public Source getSource() {
        return SOURCE_360;
    }

    /** 已认证手机号 */
    public boolean isPhoneBound() {
        return this.user != null && !TextUtils.isEmpty(this.user.getSecMobile());
    }

    public int getSex() {
        return this.sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /** 金币数 */
    public long getScore() {
        return this.score;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public void setWifiNum(int wifiNum) {
        this.wifiNum = wifiNum;
    }

    /** 我分享的WiFi数 */
    public int getSharedWifiCount() {
        return this.wifiNum;
    }

    public int getNewMessageCount() {
        return this.newMessageCount;
    }

    public void setNewMessageCount(int count) {
        this.newMessageCount = count;
    }

    /** 已用免费时长(秒) */
    public static long getTimecardDuration() {
        return PreferenceUtils.getLong(Application.getInstance(), KEY_TIMECARD_DURATION, 0L);
    }

    public static void saveTimecardDuration(long seconds) {
        PreferenceUtils.putLong(Application.getInstance(), KEY_TIMECARD_DURATION, seconds);
    }

    /** 剩余免费时长(秒) */
    public static long getRemainFreeTime() {
        return PreferenceUtils.getLong(Application.getInstance(), KEY_REMAIN_FREE_TIME, 0L);
    }

    public static void saveRemainFreeTime(long seconds) {
        PreferenceUtils.putLong(Application.getInstance(), KEY_REMAIN_FREE_TIME, seconds);
    }
}

/*
 * Card record used for connecting and disconnecting, layered on NetCard's timing state.
 * ApiHelper2.parseCardList and fromJson fill its public fields, and toJson writes them out under
 * the keys fromJson reads, optionally without the two password fields. The link mode is also
 * written to preferences whenever it is set and read back by restore, so it outlives the instance.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.Application;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进行连接/断开连接操作时使用的一个card数据结构
 */
public class CardInfo extends NetCard {

    public String passwd;
    public String enPasswd;
    public String status;
    public String ssid;
    /**
     * Session id from the t key; card notice and disconnect send it back as t.
     */
    public String sessionId;
    public String openArea;
    public int linkMode;
    public CardSource cardSource;
    /**
     * Millisecond timestamp set when cardGet receives the card.
     */
    public long sessionIdCreateTime;
    public String cacheSeconds;
    /**
     * md value from the fetch reply's extra; -1 when extra is empty or unparsable.
     */
    public int forceOfflineTime;


    @Override
    public void connect() {
        super.connect();
    }

    /**
     * 获取加密后的密码
     */
    public String getEnPasswd() {
        return enPasswd;
    }

    /**
     * 获取解密后的密码
     */
    public String getPasswd() {
        return decryptPasswd();
    }

    public void setLinkMode(int linkMode) {
        this.linkMode = linkMode;
        PreferenceUtils.putInt(Application.getInstance(), "cardinfo.linkmode", linkMode);
    }

    /**
     * Decrypts passwd on every call, passing the card number as the second argument to
     * CryptoUtils.decrypt; any failure gives an empty string.
     */
    private String decryptPasswd() {
        String passwordStr = "";
        try {
            passwordStr = CryptoUtils.decrypt(passwd, getCardNo());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return passwordStr;
    }

    @Override
    public void restore() {
        super.restore();
        // Reads back the last mode stored by setLinkMode, defaulting to 0; the key is shared by
        // all cards, so it holds whichever card set it last.
        this.linkMode = PreferenceUtils.getInt(Application.getInstance(), "cardinfo.linkmode", 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Leaves out both password fields.
        sb.append("[cardNo: ").append(getCardNo()).append(", ")
                .append("linkMode: ").append(this.linkMode).append(", ")
                .append("openArea: ").append(this.openArea).append(", ")
                .append("status: ").append(this.status).append(", ")
                .append("ssid: ").append(this.ssid).append(", ")
                .append("cardEnum: ").append(this.cardSource).append(", ")
                .append("sessionID: ").append(this.sessionId).append(", ")
                .append("sessionIDCreatedTime: ").append(this.sessionIdCreateTime).append(", ")
                .append("forceOfflineTime: ").append(this.forceOfflineTime).append("]");

        return sb.toString();
    }

    /**
     * status为"0"时返回true
     */
    public boolean isStatusOk() {
        return "0".equals(status);
    }

    public JSONObject toJson() {
        return toJson(true);
    }

    /**
     * false omits passwd and en_passwd from the output.
     */
    public JSONObject toJson(boolean bSaveDandelionEnPasswd) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("wlan_account", getCardNo());
            obj.put("link_mode", linkMode);
            if (bSaveDandelionEnPasswd) {
                obj.put("passwd", passwd);
                obj.put("en_passwd", enPasswd);
            }
            obj.put("auth_area", openArea);
            obj.put("t", sessionId);
            obj.put("status", status);
            obj.put("ssid", ssid);
            obj.put("cache_second", cacheSeconds);
            obj.put("session_id_create_time", sessionIdCreateTime);
            obj.put("force_offline_time", forceOfflineTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    public static CardInfo fromJson(JSONObject obj) {
        CardInfo info = new CardInfo();
        info.setCardNo(ApiHelper2.getJsonString(obj, "wlan_account"));
        // link_mode is fetched as a string and parsed, so a numeric JSON value is handled through
        // its text form.
        info.setLinkMode(CommonUtil.parseInt(ApiHelper2.getJsonString(obj, "link_mode")));
        info.passwd = ApiHelper2.getJsonString(obj, "passwd");
        info.enPasswd = ApiHelper2.getJsonString(obj, "en_passwd");
        info.openArea = ApiHelper2.getJsonString(obj, "auth_area");
        if (TextUtils.isEmpty(info.openArea)) {
            info.openArea = "全国";
        }
        info.sessionId = ApiHelper2.getJsonString(obj, "t");
        info.status = ApiHelper2.getJsonString(obj, "status");
        info.ssid = ApiHelper2.getJsonString(obj, "ssid");
        info.cacheSeconds = ApiHelper2.getJsonString(obj, "cache_second");
        if (TextUtils.isEmpty(info.cacheSeconds)) {
            info.cacheSeconds = "60 * 15";
        }
        info.sessionIdCreateTime = CommonUtil.parseLong(ApiHelper2.getJsonString(obj, "session_id_create_time"));
        info.forceOfflineTime = CommonUtil.parseInt(ApiHelper2.getJsonString(obj, "force_offline_time"));
        return info;
    }

}

package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Terminal and hotspot-login information reported to the operator (ewalk) server:
 * device, app, WLAN, login/logout and location values (all as text).
 */
public class TerminalInfo {
    private String terminalType = "";
    private String imei = "";
    private String ua = "";
    private String screen = "";
    private String osPlatform = "";
    private String osVersion = "";
    private String appVersion = "";
    private String appName = "";
    private String provinceId = "";
    private String channelCode = "";
    private String wlanSsid = "";
    private String wlanRssi = "";
    private String wlanAcName = "";
    private String wlanUserIp = "";
    private String wlanAcIp = "";
    private String wlanNasid = "";
    private String mobileNo = "";
    private String imsi = "";
    private String iccid = "";
    private String loginTime = "";
    private String logoutTime = "";
    private String resUsage = "";
    private String totalFlow = "";
    private String longitude = "";
    private String latitude = "";
    private String cid = "";
    private String lac = "";
    private String lfc = "";
    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType != null ? terminalType : "";
    }
    public void setImei(String imei) {
        this.imei = imei != null ? imei : "";
    }
    public void setUa(String ua) {
        this.ua = ua != null ? ua : "";
    }
    public void setScreen(String screen) {
        this.screen = screen != null ? screen : "";
    }
    public void setOsPlatform(String osPlatform) {
        this.osPlatform = osPlatform != null ? osPlatform : "";
    }
    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion != null ? osVersion : "";
    }
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion != null ? appVersion : "";
    }
    public void setAppName(String appName) {
        this.appName = appName != null ? appName : "";
    }
    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId != null ? provinceId : "";
    }
    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode != null ? channelCode : "";
    }
    public void setWlanSsid(String wlanSsid) {
        this.wlanSsid = wlanSsid != null ? wlanSsid : "";
    }
    public void setWlanRssi(String wlanRssi) {
        this.wlanRssi = wlanRssi != null ? wlanRssi : "";
    }
    public void setWlanAcName(String wlanAcName) {
        this.wlanAcName = wlanAcName != null ? wlanAcName : "";
    }
    public void setWlanUserIp(String wlanUserIp) {
        this.wlanUserIp = wlanUserIp != null ? wlanUserIp : "";
    }
    public void setWlanAcIp(String wlanAcIp) {
        this.wlanAcIp = wlanAcIp != null ? wlanAcIp : "";
    }
    public void setWlanNasid(String wlanNasid) {
        this.wlanNasid = wlanNasid != null ? wlanNasid : "";
    }
    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo != null ? mobileNo : "";
    }
    public void setImsi(String imsi) {
        this.imsi = imsi != null ? imsi : "";
    }
    public void setIccid(String iccid) {
        this.iccid = iccid != null ? iccid : "";
    }
    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime != null ? loginTime : "";
    }
    public void setLogoutTime(String logoutTime) {
        this.logoutTime = logoutTime != null ? logoutTime : "";
    }
    public void setResUsage(String resUsage) {
        this.resUsage = resUsage != null ? resUsage : "";
    }
    public void setTotalFlow(String totalFlow) {
        this.totalFlow = totalFlow != null ? totalFlow : "";
    }
    public void setLongitude(String longitude) {
        this.longitude = longitude != null ? longitude : "";
    }
    public void setLatitude(String latitude) {
        this.latitude = latitude != null ? latitude : "";
    }
    public void setCid(String cid) {
        this.cid = cid != null ? cid : "";
    }
    public void setLac(String lac) {
        this.lac = lac != null ? lac : "";
    }
    public void setLfc(String lfc) {
        this.lfc = lfc != null ? lfc : "";
    }
    /** all values by name, in a fixed order */
    public Map<String, String> toMap() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("terminalType", terminalType);
        map.put("imei", imei);
        map.put("ua", ua);
        map.put("screen", screen);
        map.put("osPlatform", osPlatform);
        map.put("osVersion", osVersion);
        map.put("appVersion", appVersion);
        map.put("appName", appName);
        map.put("provinceId", provinceId);
        map.put("channelCode", channelCode);
        map.put("wlanSsid", wlanSsid);
        map.put("wlanRssi", wlanRssi);
        map.put("wlanAcName", wlanAcName);
        map.put("wlanUserIp", wlanUserIp);
        map.put("wlanAcIp", wlanAcIp);
        map.put("wlanNasid", wlanNasid);
        map.put("mobileNo", mobileNo);
        map.put("imsi", imsi);
        map.put("iccid", iccid);
        map.put("loginTime", loginTime);
        map.put("logoutTime", logoutTime);
        map.put("resUsage", resUsage);
        map.put("totalFlow", totalFlow);
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("cid", cid);
        map.put("lac", lac);
        map.put("lfc", lfc);
        return map;
    }

    /** reads a stored JSON object of string values back into a map (empty on bad data) */
    public static Map parseStoredInfo(String key, String json) {
        Map<String, String> map = new HashMap<String, String>();
        if (json == null || json.length() == 0) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String name = keys.next();
                map.put(name, object.optString(name));
            }
        } catch (JSONException e) {
            CallerLog.error("TerminalInfo", "bad stored " + key + ": " + e);
        }
        return map;
    }

    /** the map as a JSON object text */
    public static String toJson(Map map) {
        JSONObject object = new JSONObject();
        if (map != null) {
            for (Object entry : map.entrySet()) {
                Map.Entry e = (Map.Entry) entry;
                try {
                    object.put(String.valueOf(e.getKey()), e.getValue() != null ? String.valueOf(e.getValue()) : "");
                } catch (JSONException ignored) {
                }
            }
        }
        return object.toString();
    }
}

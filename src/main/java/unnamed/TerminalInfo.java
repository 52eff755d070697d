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
    public String getTerminalType() {
        return terminalType;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType != null ? terminalType : "";
    }
    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei != null ? imei : "";
    }
    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua != null ? ua : "";
    }
    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen != null ? screen : "";
    }
    public String getOsPlatform() {
        return osPlatform;
    }

    public void setOsPlatform(String osPlatform) {
        this.osPlatform = osPlatform != null ? osPlatform : "";
    }
    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion != null ? osVersion : "";
    }
    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion != null ? appVersion : "";
    }
    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName != null ? appName : "";
    }
    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId != null ? provinceId : "";
    }
    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode != null ? channelCode : "";
    }
    public String getWlanSsid() {
        return wlanSsid;
    }

    public void setWlanSsid(String wlanSsid) {
        this.wlanSsid = wlanSsid != null ? wlanSsid : "";
    }
    public String getWlanRssi() {
        return wlanRssi;
    }

    public void setWlanRssi(String wlanRssi) {
        this.wlanRssi = wlanRssi != null ? wlanRssi : "";
    }
    public String getWlanAcName() {
        return wlanAcName;
    }

    public void setWlanAcName(String wlanAcName) {
        this.wlanAcName = wlanAcName != null ? wlanAcName : "";
    }
    public String getWlanUserIp() {
        return wlanUserIp;
    }

    public void setWlanUserIp(String wlanUserIp) {
        this.wlanUserIp = wlanUserIp != null ? wlanUserIp : "";
    }
    public String getWlanAcIp() {
        return wlanAcIp;
    }

    public void setWlanAcIp(String wlanAcIp) {
        this.wlanAcIp = wlanAcIp != null ? wlanAcIp : "";
    }
    public String getWlanNasid() {
        return wlanNasid;
    }

    public void setWlanNasid(String wlanNasid) {
        this.wlanNasid = wlanNasid != null ? wlanNasid : "";
    }
    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo != null ? mobileNo : "";
    }
    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi != null ? imsi : "";
    }
    public String getIccid() {
        return iccid;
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
    public String getLogoutTime() {
        return logoutTime;
    }

    public void setLogoutTime(String logoutTime) {
        this.logoutTime = logoutTime != null ? logoutTime : "";
    }
    public String getResUsage() {
        return resUsage;
    }

    public void setResUsage(String resUsage) {
        this.resUsage = resUsage != null ? resUsage : "";
    }
    public String getTotalFlow() {
        return totalFlow;
    }

    public void setTotalFlow(String totalFlow) {
        this.totalFlow = totalFlow != null ? totalFlow : "";
    }
    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude != null ? longitude : "";
    }
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude != null ? latitude : "";
    }
    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid != null ? cid : "";
    }
    public String getLac() {
        return lac;
    }

    public void setLac(String lac) {
        this.lac = lac != null ? lac : "";
    }
    public String getLfc() {
        return lfc;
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

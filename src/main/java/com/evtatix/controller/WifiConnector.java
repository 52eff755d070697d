package com.evtatix.controller;

import android.content.Context;

import com.evtatix.core.WifiInConstants;
import com.evtatix.net.CmccPortalLogin;
import com.evtatix.net.PortalLogin;
import com.evtatix.net.WifiinPortalLogin;
import com.evtatix.tools.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * Drives the portal login of the wifiin SDK: ChinaUnicom hotspots through PortalLogin,
 * ChinaNet hotspots through WifiinPortalLogin (the "port" is the account's area), CMCC hotspots
 * through CmccPortalLogin.
 * Results are maps of one code to a message: 1005 connected, 1006 disconnected,
 * 1008 disconnect failed, 2001 unsupported hotspot, 2014 no portal page,
 * 2021 portal page not understood, 2022 authentication refused.
 */
public class WifiConnector {

    private static final String TAG = "WifiConnector";

    private Context context;
    private PortalLogin unicomLogin;
    private WifiinPortalLogin chinaNetLogin;
    private CmccPortalLogin cmccLogin;
    private String connectedSsid;

    public void initialize(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static boolean isChinaNet(String ssid) {
        return WifiInConstants.CarrierChinaNet.equals(ssid) || WifiInConstants.CarrierChinaNetEdu.equals(ssid);
    }

    private static boolean isUnicom(String ssid) {
        return WifiInConstants.CarrierChinaUnicom.equals(ssid);
    }

    private static boolean isCmcc(String ssid) {
        return WifiInConstants.CarrierCmcc.equals(ssid) || WifiInConstants.CarrierCmccWeb.equals(ssid)
                || WifiInConstants.CarrierCmccEdu.equals(ssid);
    }

    public Map<Integer, String> connectAp(String userName, String password, String port, String ssid) {
        Map<Integer, String> result = new HashMap<Integer, String>();
        int code;
        String message = "";
        if (isUnicom(ssid)) {
            unicomLogin = new PortalLogin();
            code = unicomLogin.login(context, userName, password, port, ssid);
            message = unicomLogin.takeMessage();
        } else if (isChinaNet(ssid)) {
            chinaNetLogin = new WifiinPortalLogin();
            code = chinaNetLogin.authenticate(context, userName, password, port, ssid);
            message = chinaNetLogin.takeReplyMessage();
        } else if (isCmcc(ssid)) {
            cmccLogin = new CmccPortalLogin();
            code = cmccLogin.login(context, userName, password);
            message = cmccLogin.takeMessage();
        } else {
            result.put(2001, "不是WiFiinSDK 支持的热点");
            return result;
        }
        Logger.debug(TAG, "connect " + ssid + " result " + code);
        if (code == 1 || code == 2) {
            connectedSsid = ssid;
            result.put(1005, "连接成功");
        } else if (code == -3) {
            result.put(2014, "获取Portal认证页面失败");
        } else if (code == -1) {
            result.put(2021, "解析Portal认证页面失败");
        } else {
            result.put(2022, message == null || message.length() == 0 ? "认证失败" : message);
        }
        return result;
    }

    public Map<Integer, String> disconnectAp(Context context) {
        Map<Integer, String> result = new HashMap<Integer, String>();
        boolean ok;
        if (connectedSsid == null) {
            result.put(1008, "当前没有已登录的热点");
            return result;
        }
        if (isUnicom(connectedSsid) && unicomLogin != null) {
            ok = unicomLogin.logout(unicomLogin.logoutUrl);
        } else if (isChinaNet(connectedSsid) && chinaNetLogin != null) {
            ok = chinaNetLogin.logout(connectedSsid);
        } else if (isCmcc(connectedSsid) && cmccLogin != null) {
            ok = cmccLogin.logout(context);
        } else {
            ok = false;
        }
        if (ok) {
            connectedSsid = null;
            result.put(1006, "下线成功");
        } else {
            result.put(1008, "下线失败");
        }
        return result;
    }

    /**
     * Sends again the events kept for this device. The wifiin event server is not
     * known in this build, so the events stay in the SDK store.
     */
    public void retry360Event(Context context, String mac) {
        Logger.debug(TAG, "retry360Event: no wifiin event server, events kept for " + mac);
    }

    /**
     * Fetches the cloud connect switch ("AuthEvent") in the background. The wifiin
     * server is not known in this build: the stored switch stays as it is.
     */
    public void uploadAuthEventAsync() {
        Logger.debug(TAG, "uploadAuthEventAsync: no wifiin server, AuthEvent unchanged");
    }
}

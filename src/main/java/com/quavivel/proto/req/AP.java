package com.quavivel.proto.req;

/**
 * 登录请求中的热点信息.
 */
public class AP {

    private String ssid; // 热点名称

    private String mac; // 热点mac

    private int signal; // 信号强度

    private String cipherType; // 加密方式

    private String password; // 密码

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public String getCipherType() {
        return cipherType;
    }

    public void setCipherType(String cipherType) {
        this.cipherType = cipherType;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}

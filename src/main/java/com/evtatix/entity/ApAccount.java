package com.evtatix.entity;

/** A hotspot account kept as JSON in the SDK preferences (PreferenceHelper.getApAccountList). */
public class ApAccount {

    private String ssid;
    private String password;
    private String port;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPort() {
        return port;
    }
}

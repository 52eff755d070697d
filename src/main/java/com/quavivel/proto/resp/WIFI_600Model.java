/*
 * Plain response model for session setup. It holds a csid and a uid, an optional AP response, and
 * two integer timing values, the initial link timeout and the online time in seconds.
 */
package com.quavivel.proto.resp;

public class WIFI_600Model extends WftResp {

    private String csid; // 树唯一标识C

    private String uid; // 唯一id；

    /**
     * This stays null until setApRes is called, so callers must check it before use.
     */
    private APRes apRes; // ap 消息；

    /**
     * Both int fields default to 0 when the server supplies nothing.
     */
    private int initLinkTimeOut; // 初始连接超时时间（最大时间）

    private int initLeftTime; // 是在线时长（秒） C

    public String getCsid() {
        return csid;
    }

    public void setCsid(String csid) {
        this.csid = csid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public APRes getApRes() {
        return apRes;
    }

    public void setApRes(APRes apRes) {
        this.apRes = apRes;
    }

    public int getInitLinkTimeOut() {
        return initLinkTimeOut;
    }

    public void setInitLinkTimeOut(int initLinkTimeOut) {
        this.initLinkTimeOut = initLinkTimeOut;
    }

    public int getInitLeftTime() {
        return initLeftTime;
    }

    public void setInitLeftTime(int initLeftTime) {
        this.initLeftTime = initLeftTime;
    }

}

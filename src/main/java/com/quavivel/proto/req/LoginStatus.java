package com.quavivel.proto.req;

/**
 * 一次登录的结果（LoginResult 中的一项）.
 */
public class LoginStatus {

    private String uid; // 该次上线的唯一id

    private int status; // LoginResult.LOGIN_STATUS_SUCCESS / LOGIN_STATUS_FAIL / LINK_WIFI_FAIL

    private long ts; // 时间（毫秒）

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}

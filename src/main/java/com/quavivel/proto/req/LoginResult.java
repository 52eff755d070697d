/*
 * Login outcome holding a timestamp and a list of per-item statuses, plus status code constants.
 */
package com.quavivel.proto.req;

import java.util.List;
import java.util.Vector;

public class LoginResult {
    public static final int LOGIN_STATUS_SUCCESS = 0;
    public static final int LOGIN_STATUS_FAIL = 1;
    
    /**
     * 网络链接失败（其它原因）；　
     */
    public static final int LINK_WIFI_FAIL = -1;

    private long ts = 0;

    /**
     * The list is final, so callers share this one thread-synchronised Vector.
     */
    private final List<LoginStatus> statusList = new Vector<LoginStatus>();

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public List<LoginStatus> getStatusList() {
        return statusList;
    }

    /**
     * The setter copies the entries into the existing list, and null just empties it.
     */
    public void setStatusList(List<LoginStatus> statusList) {
        this.statusList.clear();
        if (statusList != null) {
            this.statusList.addAll(statusList);
        }
    }

}

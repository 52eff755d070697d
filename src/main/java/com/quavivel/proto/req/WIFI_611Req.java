/*
 * Request carrying a session uid and a list of upload entries.
 */
package com.quavivel.proto.req;

import java.util.List;
import java.util.Vector;

public class WIFI_611Req extends WftReq {
    private String uid; // 该次上线的唯一id;

    /**
     * The list is final, so getUploadInfoList returns this same Vector.
     */
    private final List<UploadInfo> uploadInfoList = new Vector<UploadInfo>(); // 上传的数据；

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public List<UploadInfo> getUploadInfoList() {
        return uploadInfoList;
    }

    /**
     * The setter replaces the contents by copying, so later changes to the argument list are not
     * seen, and null leaves the list empty.
     */
    public void setUploadInfoList(List<UploadInfo> uploadInfoList) {
        this.uploadInfoList.clear();
        if (uploadInfoList != null) {
            this.uploadInfoList.addAll(uploadInfoList);
        }
    }

}

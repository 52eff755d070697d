package com.quavivel.proto.req;

/**
 * WIFI_611 上传的一条数据：类型、内容和时间.
 */
public class UploadInfo {

    private int type; // 数据类型

    private String content; // 数据内容

    private long ts; // 时间（毫秒）

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}

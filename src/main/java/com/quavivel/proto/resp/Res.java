package com.quavivel.proto.resp;

/**
 * 应答中的资源信息（APRes 中的一项）：地址和说明.
 */
public class Res {

    private String url; // 资源地址

    private String desc; // 说明

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}

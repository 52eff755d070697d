package com.quavivel.proto.req;

/**
 * WIFI_611 上传的一条数据.
 */
public class UploadInfo {
}

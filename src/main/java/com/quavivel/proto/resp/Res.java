package com.quavivel.proto.resp;

/**
 * 应答中的资源信息（APRes 中的一项）.
 */
public class Res {
}

package com.quavivel.proto.req;

/**
 * 
 * 请求类的基类.
 * 
 */
public abstract class WftReq {
}

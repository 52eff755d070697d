package com.quavivel.proto.req;

/**
 * 一次登录的结果（LoginResult 中的一项）.
 */
public class LoginStatus {
}

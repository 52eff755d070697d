package com.evtatix.sdk;

/**
 * 描述：
 * 热点自动连接关闭状态回调函数。
 */
public interface IWifiinWifiCallback {

    /**
     * 连接成功。
     */
    public void onConnectSuccess();

    /**
     * 连接失败。
     * @param errorCode 异常code，例如：
     * - 2001 不是WiFiinSDK 支持的热点。
     * - 2014 当前网络异常。
     * - 2023 热点认证失败。
     * - 2028 帐号或密码为空。
     * @param msg
     */
    public void onConnectError(int errorCode, String msg);

    /**
     * 断开成功。
     */
    public void onDisconnectSuccess();

    /**
     * 断开失败。
     * @param msg
     */
    public void onDisconnectError(String msg);

    /**
     * 发现热点。
     */
    public void wifiFound();

    /**
     * 热点丢失。
     */
    public void wifiLose();
}

package com.evtatix.sdk;

/**
 * 描述：
 * 绑定WiFiin账号状态回调接口。
 */
public interface IWifiinMemberBindCallback {

    /**
     * 
     * 成功。
     */
    public void onSuccess();  

    /**
     * 
     * 失败。
     * @param errorCode
     * @param errorMsg
     */
    public void onFail(int errorCode,String errorMsg);
}

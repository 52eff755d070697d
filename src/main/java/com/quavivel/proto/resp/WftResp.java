package com.quavivel.proto.resp;

/**
 * 应答类的基类：结果码（0 成功）和消息.
 */
public abstract class WftResp {

    private int result; // 结果码

    private String msg; // 结果说明

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

package com.quavivel.proto.resp;

/**
 * 应答类的基类：结果码（0 成功）.
 */
public abstract class WftResp {

    private int result; // 结果码

    public int getResult() {
        return result;
    }
}

/*
 * Response pairing a result with an AP. ap starts as a fresh AP, but res stays null until it is
 * set.
 */
package com.quavivel.proto.resp;

import com.quavivel.proto.req.AP;

public class APRes {

    private Res res;

    private AP ap = new AP();

    public void setAp(AP ap) {
        this.ap = ap;
    }

    public AP getAp() {
        return ap;
    }

    public Res getRes() {
        return res;
    }

    public void setRes(Res res) {
        this.res = res;
    }
}

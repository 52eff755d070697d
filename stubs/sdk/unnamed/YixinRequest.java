// Stand-in for the Yixin SDK base request class (BaseReq) that the app calls; not the real SDK.
package unnamed;

/** A request that the Yixin app sends to this app (delivered to yxapi.AppRegister). */
public class YixinRequest {

    public String transaction;
}

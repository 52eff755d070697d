// Stand-in for the Yixin SDK class that the app calls; not the real SDK.
package im.yixin.sdk.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.YixinRequest;

/**
 * Receiver through which the Yixin app registers this app and hands it requests.
 * Without the Yixin SDK the broadcasts cannot be decoded, so they are ignored and
 * no request ever reaches a(YixinRequest).
 */
public abstract class YXAPIBaseBroadcastReceiver extends BroadcastReceiver {

    /** The app id registered with Yixin. */
    protected abstract String a();

    /** A request sent by the Yixin app. */
    protected abstract void a(YixinRequest request);

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

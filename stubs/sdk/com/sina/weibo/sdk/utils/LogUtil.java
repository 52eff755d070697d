// Stand-in for the Weibo SDK class that the app calls; not the real SDK.
package com.sina.weibo.sdk.utils;

import android.util.Log;

/** Logging of the Weibo SDK. */
public class LogUtil {

    public static void e(String tag, String msg) {
        Log.e(tag, msg == null ? "" : msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg == null ? "" : msg);
    }
}

// Stand-in for the Tencent QQ connect SDK activity (AssistActivity) that the app calls; not the real SDK.
package com.tencent.connect.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.BaseApi;

/**
 * The QQ SDK's go-between activity for login and share. QQ and its SDK are not part
 * of this build: the activity ends at once with RESULT_CANCELED, so the caller's
 * listener gets onCancel; nothing is ever logged in or shared.
 */
public class AssistActivity extends Activity {

    /** Set by the caller for a share through the QQ mobile client. */
    public static boolean a = false;
    /** Set by the caller while a share/login request is running. */
    public static boolean b = false;

    /** The API whose request is starting: no QQ client answers it here. */
    public static void a(BaseApi api) {
    }

    /** A result with no pending listener: nothing of the SDK waits for it here. */
    public static void a(Activity activity, Intent data) {
        b = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b = false;
        setResult(RESULT_CANCELED);
        finish();
    }
}

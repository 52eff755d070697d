/*
 * Logs the action of any broadcast it receives and starts the Wi-Fi service, swallowing every
 * error so onReceive never throws.
 */
package com.qihoo.freewifi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.CallerLog;
import unnamed.CommonUtil;

public class AppStoreUnLockScreenReceiver extends BroadcastReceiver {

	@Override
    public void onReceive(Context paramContext, Intent intent) {
        try {
        	CallerLog.error("startWifiService AppStoreUnLockScreenReceiver ",intent.getAction());
        	CommonUtil.startWifiService();
        } catch (Throwable t) {
        }
    }
}

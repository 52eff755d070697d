/*
 * Logs the action of any received broadcast and starts the Wi-Fi service, ignoring every error so
 * that handling it never throws.
 */
package com.qihoo.freewifi.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.CallerLog;
import unnamed.CommonUtil;

public class BootCompletedReceiver extends BroadcastReceiver {

	@Override
    public void onReceive(Context paramContext,Intent intent) {
        try {
        	CallerLog.error("startWifiService BootCompletedReceiver",intent.getAction());
        	CommonUtil.startWifiService();
        } catch (Throwable t) {
        }
    }
}

/*
 * Logs a description of each received intent and starts the Wi-Fi service; no error is caught
 * here, so a failure propagates out of onReceive.
 */
package com.qihoo.freewifi.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.CommonUtil;
import unnamed.CallerLog;
import unnamed.IntentInfo;

public class PhoneStateReceiver  extends BroadcastReceiver
{
	public PhoneStateReceiver(){}
	
    public void onReceive(final Context context, final Intent intent)
    {
        CallerLog.debug("startWifiService PhoneStateReceiver", "onReceive" + ".intent = " + IntentInfo.describe(intent));
        CommonUtil.startWifiService();
    }
}

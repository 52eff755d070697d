/*
 * Registers the app id with the API client whenever this receiver gets a broadcast, ignoring any
 * exception raised while doing so.
 */
package com.qihoo.freewifi.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.PageStatistics;
import unnamed.PageStatisticsHelper;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			
			// The client is created without an id here and gets it from registerApp.
			PageStatistics api = PageStatisticsHelper.create(context, null);
		    // 将该app注册到微信
		    api.registerApp("YOUR_WECHAT_APP_ID");
		}
		catch (Exception e) {
            
        }
		
	}
}

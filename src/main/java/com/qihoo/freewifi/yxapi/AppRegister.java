/*
 * Supplies the Yixin app id to the SDK's base broadcast receiver and ignores incoming requests.
 */
package com.qihoo.freewifi.yxapi;

import im.yixin.sdk.api.YXAPIBaseBroadcastReceiver;

import unnamed.YixinRequest;

public class AppRegister extends YXAPIBaseBroadcastReceiver {

	// Yixin app id
	@Override
	protected String a()
	{
		return "YOUR_YIXIN_APP_ID";
	}
	

	@Override
	protected void a(YixinRequest req)
	{
		
	}


}

/*
 * Builds the parameter maps for SDK requests. buildBaseParams collects device identity fields, a
 * fixed client version, a timestamp, a native verify code made from the device id and that
 * timestamp, and the app key hash. buildLoginParams adds language, login type and partner fields
 * stored in preferences on top of that base map. The two user-id getters read the stored user id.
 */
package com.evtatix.tools;

import android.content.Context;
import android.widget.Toast;

import com.evtatix.common.util.NetUtil;
import com.evtatix.core.PreferenceHelper;
import com.evtatix.core.WifiInConstants;
import com.evtatix.jni.JNI;

import java.util.HashMap;
import java.util.Map;

public class LogInDataUtils {
	static String TAG = "LogInDataUtils";

	/**
	 * 公共请求参数
	 * @param context
	 */
	public static Map buildBaseParams(Context context) {
		Map params = new HashMap();
		params.put("deviceId",NetUtil.getDeviceId(context));
		params.put("imei",NetUtil.getImei(context));
		params.put("mac",NetUtil.getMacAddress(context));
		// os is sent as the integer 0, not as a string.
		params.put("os",0);
		params.put("osVersion",NetUtil.getOsVersion(context));
		params.put("manufacture",NetUtil.getManufacturer());
		params.put("deviceType",NetUtil.getDeviceType());
		/*************版本号*********************/
		params.put("clientVersion","2.4.4.1005");//版本号
		params.put("promoPlatformCode",WifiInConstants.ClientVersionCode);

		// The time is read once, so the "time" field and the verify code use the same value.
		String time = NetUtil.getCurrentTime();
		params.put("time", time);
		params.put("verify", JNI.getInstance().getVerifyCode(NetUtil.getDeviceId(context), time));
		params.put("signature", JNI.getInstance().getKeyHash(context));

		return params;
	}

	public static void showToast(Context context, String message){
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	public static Map buildLoginParams(Context context) {
		Map params = buildBaseParams(context);
		/*** 登录特定参数 */
		params.put("lang",NetUtil.getLanguage(context));
		/*************loginType */
		params.put("loginType",-1);
		params.put("sdkPartnerKey", PreferenceHelper.getString2(context, "sdkpartnerkey"));
		params.put("sdkPartnerUserId", PreferenceHelper.getString2(context, "sdkpartneruserid"));
		// Overwrites the signature already set by buildBaseParams with a new key hash for the same
		// context.
		params.put("signature",  JNI.getInstance().getKeyHash(context));
		return params;
	}


	public static String getStoredAccount(Context context) {
		String userId = PreferenceHelper.getUserId(context);
		if (userId == "")
			userId = "0";
		return userId;
	}
	public static String getUserId(Context context) {
		String userId = PreferenceHelper.getUserId(context);
		if (userId == "")
			userId = "0";
		return userId;
	}


}

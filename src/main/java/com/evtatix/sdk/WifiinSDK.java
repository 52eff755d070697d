/*
 * Runs hotspot login for carrier SSIDs and reports each outcome through an IWifiinWifiCallback.
 * init must run first: it fills the storage path format with the package name, runs the native
 * verification and builds the WifiConnector. If one of the two caught errors is thrown before the
 * connector is built, controler stays null, and later connect or disConnect calls report error
 * 2014. connect records the address and checks the SSID and decrypted password. Then linkWifiBefor
 * reads a stored "AuthEvent" record, randomOpen applies a 90 percent chance, and linkWIfi calls
 * the connector and maps its result codes to callbacks. ssid is shared state: connect sets it and
 * the failure path reads it.
 */
package com.evtatix.sdk;

import android.content.Context;

import com.evtatix.common.util.NetUtil;
import com.evtatix.common.util.WifiinJsonUtils;
import com.evtatix.controller.WifiConnector;
import com.evtatix.core.WifiInConstants;
import com.evtatix.entity.Address;
import com.evtatix.entity.ServiceDate;
import com.evtatix.jni.JNI;
import com.evtatix.tools.Logger;
import com.evtatix.tools.Utils;

import java.util.HashMap;
import java.util.Map;

public class WifiinSDK {
	private Context mContext = null;
	private String tag = "wifiinSDK";
	private IWifiinWifiCallback mIWifiinWifiCallback;
	/**
	 * Null until init builds it. Each method that uses it checks for null first and falls back to
	 * an empty result map.
	 */
	private WifiConnector controler = null;//连接
	/**
	 * Set by connect only after the name passes the empty check. It is kept even when the
	 * connection later fails.
	 */
	private String ssid = "";

	/**
	 * 初始化方法 sdk使用前一定要调用此方法完成初始化
	 * 
	 * @param mContext
	 * @param wifiCallback 传递一个实现IWifiinWifiCallback回调接口的类对象
	 */
	public void init(final Context mContext, IWifiinWifiCallback wifiCallback) {
		try{
			// The format is replaced in place, so a second init call formats the already filled
			// path again.
			this.mContext = mContext;
			this.mIWifiinWifiCallback = wifiCallback;
            //文件路径初始化
			WifiInConstants.DatabasePathFormat =  String.format(WifiInConstants.DatabasePathFormat, mContext.getPackageName());
			//校验
            JNI.getInstance().verified(this.mContext);
            //初始化连接对象
            controler = new WifiConnector();
            controler.initialize(this.mContext);
		}catch(UnsatisfiedLinkError e){
			// Only these two errors are caught. Other exceptions, such as the one from a null
			// context, reach the caller.
			Logger.error(tag, "===jni init fail==1=");
		}catch(ExceptionInInitializerError e){
			Logger.error(tag, "===jni init fail==2=");
		}
	}
	/**
	 * 连接热点
	 * 
	 * @param carrierName
	 * 虚拟账号的前缀,是指XXXXXXX@XXXXXXX中@前面的字段。
	 * @param password
	 */
	public void connect(String carrierName, String password, final String port, String apName,String province,String district,String city,String street,String street_number,double latitude,double longitude) {
		Logger.error(tag,"传递过来的数据：" + carrierName + "--" + password+"--"+ port+"--"+apName);
		Logger.error(tag,"传递过来的数据：" + province + "--" + district+"--"+ city+"--"+street+"--"+street_number+"--"+latitude+"--"+longitude);
		// Address is static shared state. Clearing it first keeps values from an earlier call out
		// of this one.
		Address.clear();
		Address.setProvince(province);
		Address.setDistrict(district);
		Address.setCity(city);
		Address.setStreet(street);
		Address.setStreetNumber(street_number);
		Address.setLatitude(latitude);
		Address.setLongitude(longitude);
      /*
	    * ssid 不合法
	    */
		if(apName==null||"".equals(apName)){
		  // A null or empty SSID is rejected with the same 2001 code as an unsupported hotspot,
		  // before any decryption.
		  if(mIWifiinWifiCallback != null)
		   mIWifiinWifiCallback.onConnectError(2001,"不是WiFiinSDK 支持的热点");
			return ;
		 }
		 ssid = apName;
	     // decrypt yields an empty string when the native call fails, and that is treated like
	     // null. pwd becomes null, so the later check reports 2028 for a supported hotspot.
	     String pwd = Utils.decrypt(password, false);
	     if(pwd ==null || pwd.length()<=0){
	    	 Logger.error(tag, "密码解密失败");
	    	 pwd=null;
	     }else{
	    	// 带竖线的密码中需包含carrierName，去掉后才是真正的密码
	    	 if(pwd.contains("|")){
	    		 // Example: with carrierName "abc", the decrypted "abc|secret" becomes "secret".
	    		 // Every occurrence of the name and every bar is removed.
	    		 if(pwd.contains(carrierName)){
	    		  pwd=pwd.replace(carrierName, "").replace("|", "");
	    		 }else{
	    			//不进行登陆，直接进行返回
	    			 returnMsg(ssid);
	    			// A barred password without the carrier name ends here through returnMsg,
	    			// which waits three seconds and reports 2023 without connecting.
	    			return;
	    		 }
	    	 }
		  Logger.debug(tag, "密码解密成功");
		}

	     Logger.debug(tag, "开始连接了");
		// 判断是SDK是否支持该热点
		if (!isSupportedAP(apName)) {
			if(mIWifiinWifiCallback != null)
			 mIWifiinWifiCallback.onConnectError(2001,"不是WiFiinSDK 支持的热点");
		} else {
			// An empty string or the literal text "null" counts as missing for each of the three
			// values.
			if (carrierName != null && port != null && pwd != null && carrierName.length()>0 && port.length()>0 && pwd.length()>0 && !"null".equals(carrierName) && !"null".equals(port) && !"null".equals(pwd)) {
				//连接之前执行操作
			linkWifiBefor(carrierName,pwd,port);
			} else {
				//判断回调函数不为空
				if(mIWifiinWifiCallback != null){
				Logger.error(tag, "帐号或密码为空");
				mIWifiinWifiCallback.onConnectError(2028,"帐号或密码为空");
				}
			}
		}
	}
	/**
	 * 断开热点
	 */
	public void disConnect() {
			Map<Integer, String> resultMap = new HashMap<Integer, String>();
				if (controler != null)
				resultMap = controler.disconnectAp(mContext);
			// An empty map means there is no connector or it returned nothing. This is reported
			// through onConnectError with 2014, even though it is a disconnect.
			if (resultMap.size() <= 0) {
				if(mIWifiinWifiCallback != null){
					mIWifiinWifiCallback.onConnectError(2014,"当前网络异常");
				}
			} else {
				for (Integer key : resultMap.keySet()) {
					// Only keys 1006 and 1008 trigger a callback. Any other key is ignored, so the
					// caller may get no callback at all.
					if (key == 1006) {
						if(mIWifiinWifiCallback != null){
							mIWifiinWifiCallback.onDisconnectSuccess();
						}
					} 
					else if (key == 1008) {
						if(mIWifiinWifiCallback != null){
							mIWifiinWifiCallback.onDisconnectError(resultMap.get(key));
						}
					}
				}
			}
	}
	/**
	 * 获取当前ap的ssid
	 * 
	 * @return
	 */
	public String getCurentSSID() {
		// Before any connect call has got past the empty-name check, this returns an empty string.
		return ssid;
	}
	
	
	
	
	/**
	 * 连接WiFiin热点 
	 */
	private void linkWIfi(String carrierName, String password, String port) {
		Map<Integer, String> resultMap = new HashMap<Integer, String>();
		if (controler != null)
		resultMap = controler.connectAp(carrierName, password, port,ssid);
		// Same rule as disConnect: no connector or an empty result gives 2014.
		if (resultMap.size() <= 0) {
			if(mIWifiinWifiCallback != null){
				mIWifiinWifiCallback.onConnectError(2014,"当前网络异常");
			}
		} else {
			for (Integer key : resultMap.keySet()) {
				// 1005 means success. The callback fires first, and then the connector is asked to
				// run its follow-up event calls with the device MAC.
				if (key == 1005) {
					Logger.error(tag," key="+key+"  value="+resultMap.get(key));
					Logger.error(tag, "============使用WiFiin方式连接============");
						if(mIWifiinWifiCallback != null){
							mIWifiinWifiCallback.onConnectSuccess();
						}
					controler.retry360Event(mContext,NetUtil.getMacAddress(mContext));
					controler.uploadAuthEventAsync();
					
				} else {
					// Every other key is passed to the caller unchanged as the error code, with
					// its map value as the message.
					if(mIWifiinWifiCallback != null){
						mIWifiinWifiCallback.onConnectError(key, resultMap.get(key));
						Logger.error(tag," key="+key+"  value="+resultMap.get(key));
					}
				} 
			}
		}
	}
	
	
	/**
	 * 对连接热点的处理，可以实现特定的云控需求
	 * @param carrierName
	 * @param password
	 * @param port
	 */
	private void linkWifiBefor(String carrierName, String password, String port) {
		// AuthEvent holds a ServiceDate as JSON. When it is absent, empty, unparsable or has no
		// fields, the decision falls to randomOpen.
		String portJson = Utils.readPreference(mContext, "AuthEvent");
		if(portJson!=null && !("".equals(portJson))){
			ServiceDate content = WifiinJsonUtils.JsonToObj(portJson, ServiceDate.class);
			if(content!=null&&content.getFields()!=null&&content.getFields().getAuthStatus()==1){
				linkWIfi(carrierName, password, port);
			}else if(content!=null&&content.getFields()!=null&&content.getFields().getAuthStatus()==0){
				 // Status 0 counts down lockNum and fails each call. Example: stored 3 is saved as
				 // 2. Stored 1 or 0 gives 0, so status is reset to 1 and saved, and the next call
				 // connects directly.
				 int lockNum = 0;
				 if(content.getFields().getLockNum()>0){
					 lockNum = content.getFields().getLockNum()-1;
				   }
				if(lockNum > 0){
					content.getFields().setLockNum(lockNum);
					
					Utils.savePreference(mContext, "AuthEvent", WifiinJsonUtils.ObjToJson(content));
				}else{
					content.getFields().setAuthStatus(1);
					content.getFields().setLockNum(lockNum);
					Utils.savePreference(mContext, "AuthEvent", WifiinJsonUtils.ObjToJson(content));
				}
			//返回连接失败
		   returnMsg(ssid);
			}else{
			 // Any authStatus other than 0 or 1 also goes to randomOpen.
			 randomOpen(carrierName, password, port);
			}
		}else{
	 randomOpen(carrierName, password, port);
		}
	}
	
	/**
	 * 按概率去连接热点，或返回连接失败
	 * @param carrierName
	 * @param password
	 * @param port
	 */
	private void randomOpen(String carrierName, String password, String port) {
		// True for about 90 of every 100 calls. The rest report the 2023 failure without
		// connecting.
		if(Utils.randomChance(90)){
			linkWIfi(carrierName, password, port);
		}else{
			//此时要进行返回设置
		 returnMsg(ssid);
		}
	}
	/**
	 * 对于连接失败类型的回调逻辑
	 * 在这些回调中可以实现自己的云控策略
	 * @param ssidName
	 */
	private void returnMsg(String ssidName){
		try {
			// Blocks the calling thread for three seconds before the callback fires. An interrupt
			// ends the wait early and is not re-raised.
			Thread.sleep(3000);
		} catch (InterruptedException e){
		}
		//判断回调函数不为空
		if(mIWifiinWifiCallback != null){
			// All three branches make the same call, so only getCode's text depends on the SSID.
			if(ssidName.equals(Constant.CMCC)){
		  mIWifiinWifiCallback.onConnectError(2023,getCode(ssidName));
			}else if(ssidName.equals(Constant.CMCC_EDU)){
		  mIWifiinWifiCallback.onConnectError(2023,getCode(ssidName));
			}else{
		  mIWifiinWifiCallback.onConnectError(2023,getCode(ssidName));
			}
		}
	}
	
	/**
	 * 根据不同的SSID 返回不同的错误信息 提示
	 * @param str
	 * @return
	 */
	private String getCode(String str){
		// Matches are exact and case-sensitive, unlike isSupportedAP. Any other name, including a
		// differently cased one, gets an empty message.
		String code="";
		if(str.equals(Constant.CMCC)){
			code="获取Portal认证页面失败";
		}else if(str.equals(Constant.CMCC_EDU)){
			code="获取Portal认证页面失败";
		}else if(str.equals(Constant.CMCC_WEB)){
			code="获取Portal认证页面失败";
		}else if(str.equals(Constant.CHINAUNICOM)){
			code="获取Portal认证页面失败";
		}else if(str.equals(Constant.CHINANET)){
			code="user wispr login failed, Auth Reject: 46;No Service response";
		}else if(str.equals(Constant.CHINANET_EDU)){
			code="user wispr login failed, Auth Reject: 46;No Service response";
		}
		return code;
	}
	

	/**
	 * 验证是否是sdk 支持的热点
	 * 
	 * @param ap
	 * @return
	 */
	private static boolean isSupportedAP(String ap) {
		boolean isIn = false;
		if (ap != null) {
				// Case-insensitive match against WifiInConstants.CarrierNames. A null name is
				// never supported.
				for (String item : WifiInConstants.CarrierNames) {
					if (item.equalsIgnoreCase(ap)) {
						return true;
					}
				}
		}
		return isIn;
	}
		
}

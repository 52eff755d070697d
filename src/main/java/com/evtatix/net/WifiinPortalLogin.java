/*
 * Logs a device into a captive Wi-Fi portal over HTTP and logs it out again. authenticate probes a
 * public page with the shared CectHttpClient and follows any meta refresh. It then takes the
 * gateway XML out of an HTML comment, parses it into guideMap, posts the credentials to its
 * LoginURL and parses the reply into loginReplyMap. Each step reads the response body that
 * portalHttp holds after the previous request. logout depends on logoffUrl and appContext, which
 * authenticate sets, and the take methods hand out and then clear what the last login reply left.
 */
package com.evtatix.net;

import android.content.Context;

import com.evtatix.common.util.NetUtil;
import com.evtatix.common.util.WifiinJsonUtils;
import com.evtatix.core.PreferenceHelper;
import com.evtatix.entity.Address;
import com.evtatix.tools.Logger;
import com.evtatix.tools.Utils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import unnamed.HtmlElement;
import unnamed.HtmlElementList;
import unnamed.HtmlParser;

public class WifiinPortalLogin {
     private String tag = "AuthenPortalCect";
    /**
     * Single client for every portal request; callers read getResponseBody after each request, and
     * several steps write a comment-stripped body back before parsing it.
     */
    public CectHttpClient portalHttp = null;
     /**
      * Only read as a gate by the request helpers: when it is not positive they return false
      * without sending anything.
      */
     private int retryLimit = 3;

    /**
     * loginUrl comes from the guide page's LoginURL and logoffUrl from the login reply's
     * LogoffURL; requestLogout sends its GET to logoffUrl.
     */
    public String loginUrl ="";
    public String logoffUrl ="";
     /**
      * Each map is cleared at the start of its parse method, so it holds only the keys of the most
      * recently parsed page.
      */
     private Map<String, String> guideMap = new HashMap<String, String>();
     private Map<String, String> loginReplyMap = new HashMap<String, String>();
     private Map<String, String> logoffReplyMap = new HashMap<String, String>();
     public HttpNetClient guideStore = null ;
     /**
      * Filled by parseLoginXml and kept until takeResponseCode or takeReplyMessage clears them.
      */
     private String responseCode = "";  
     private String replyMessage = "";
     /**
      * Set by authenticate; logout uses it for preferences and event reports, so authenticate must
      * run first.
      */
     private Context appContext = null ;      
     
    public WifiinPortalLogin() {
	portalHttp = new CectHttpClient();
	guideStore = new HttpNetClient();
    }
    
    /**
     * 向引导页中的 LoginURL 提交登录表单。
     * 用户名为 账号 + "@wlan." + 地区码 + 运营商域名，地区码由 locationNameListStr 解析得到。
     */
    private boolean postLogin(String username, String pwd, String locationNameListStr, Context context) {
	 // The literal string "null" counts as no list, like null or empty; "A|B" splits into ["A",
	 // "B"], while a missing list makes resolveLocation return "sh".
	 String [] locationNameList = null;
	 if(locationNameListStr!=null&&!"null".equals(locationNameListStr)&&!"".equals(locationNameListStr)){
		 locationNameList = locationNameListStr.split("\\|");
	 }
	String locationName = resolveLocation(context,locationNameList);
	 List<NameValuePair> nvps = new ArrayList<NameValuePair>();
	 nvps.add(new BasicNameValuePair("UserName", username+"@wlan."+locationName+".chntel.com"));
		
	    nvps.add(new BasicNameValuePair("Password", pwd));
	    nvps.add(new BasicNameValuePair("OriginatingServer", "http://www.baidu.com"));
	    nvps.add(new BasicNameValuePair("button", "login"));
	    nvps.add(new BasicNameValuePair("FNAME", "0"));

	    // If the guide page had no LoginURL, this is null and startsWith throws; authenticate
	    // catches that and returns -1.
	    loginUrl = this.guideMap.get("LoginURL");
	    return (0 < this.retryLimit) ? portalHttp.post(loginUrl.startsWith("https://"), loginUrl, nvps)
		    : false;       	
    }

     private boolean requestLogout(String strUrl){
 	   
 	   // The argument only chooses the https flag; the GET itself goes to logoffUrl.
 	   return ((0 < this.retryLimit) && portalHttp.get(strUrl.startsWith("https"), logoffUrl));
     }
     
     private boolean fetchPage(String strUrl){
    	// The https flag is always false here, whatever the URL's scheme.
    	return ((0 < this.retryLimit) && portalHttp.get(false,strUrl));
    }
     
    private boolean isAlreadyLoggedIn(String respBody){
    	boolean isLoggedIn = false;
    	// Finding this link means the probe reached the real page rather than a portal, so no
    	// login is needed.
    	if(respBody.indexOf("http://news.baidu.com") >= 0){
    		isLoggedIn = true;
    		Logger.debug(this.tag, "Already loginned!~");
    	}
    	return isLoggedIn;
    }
    
    /**
     * 在字符串respBody中，寻找到全字符串“HTTP-EQUIV”,如果找到则跟随其刷新地址
     * @param respBody
     * @return 仅在出现异常时返回 false
     */
    
    private boolean checkEquivRedirect(String respBody){
  	  try{  
  		  // The check ignores case, but a match at index 0 is not counted.
  		  if (respBody.toUpperCase().indexOf("HTTP-EQUIV") > 0){
  			  String tmpUrl = this.extractRefreshUrl(respBody);
  			  // 请求刷新地址，其结果不影响返回值
  			  if (tmpUrl != null){
  				  portalHttp.get(tmpUrl.startsWith("https://"), tmpUrl);
  			  }
              
  		  }
  	  }catch(Exception  e){
 		   e.printStackTrace();
 		   Logger.error(this.tag, "checkEquiv"+e.toString());
 		   return false;
 	  }
  		return true;
    }

     private String extractRefreshUrl(String html) {
	final String headerName = "META";
	final String refreshHeader = "http-equiv";

	String refreshUrl = null;

	final String upperUrlField = "URL=";
	int urlPos;

	HtmlParser pl = HtmlParser.parse(html);
	HtmlElementList headers = pl.select(headerName);

	for (int i = 0, headCount = headers.size(); i < headCount; i++) {
	    HtmlElement header = headers.elementAt(i);

	    if (header.attr(refreshHeader).equalsIgnoreCase("refresh")) {
		String val = header.attr("content");

		// "URL=" is matched case-sensitively, so content with "url=" is skipped and the loop moves
		// on to the next META element.
		urlPos = val.indexOf(upperUrlField);
		if (urlPos != -1) {
		    refreshUrl = val.substring(urlPos + upperUrlField.length());
		    break;
		}
	    }
	}

	return refreshUrl;
    }

     private String stripComments(String response) {
	if (null != response) {
	    // "<html><!--<X/>-->" becomes "<X/>". Only the first "<!--" and first "-->" are used, and
	    // both must lie past index 0, so a body that starts with a comment comes back unchanged.
	    int startComment = response.indexOf("<!--");
	    int endComment = response.indexOf("-->");

	    // 只保留 HTML 注释中的内容
	    if (0 < startComment && 0 < endComment) {
			response = response.substring(startComment + 4, endComment);
			Logger.debug(tag, "process shanghai");
	    }
	}
	return response;
    }

     public int authenticate(Context context,String userName, String password,String topHierarchyLocation , String ssid) {
    	 // Results: 2 already online, 1 logged in, -1 parse failure or exception, -2 login post
    	 // failed or reply code not "50", -3 probe failed.
    	 int retVal = -2;
    	 this.appContext = context ;
    	 try {
	    
	    if (!fetchPage("http://www.baidu.com")) {
			Logger.debug(tag, "Fail to get Guide Page html!");
			retVal = -3;
	    } else if (isAlreadyLoggedIn(portalHttp.getResponseBody())) {
	    	Logger.debug(tag, "Already loginned!~");
	    	retVal = 2;
	    } else if (!checkEquivRedirect(portalHttp.getResponseBody())) {
	    	Logger.debug(tag, "checkEquiv error");
			retVal = -1;
	    } else {
			// The gateway XML sits inside an HTML comment, so the body is unwrapped before the XML
			// parser sees it.
			portalHttp.setResponseBody(stripComments(portalHttp.getResponseBody()));
			// parseGuideXml fails only when parsing throws, for example on ordinary HTML that is
			// not well-formed XML.
			if (!parseGuideXml(new ByteArrayInputStream(portalHttp.getResponseBody().getBytes()), "UTF-8")) {
			    Logger.debug(tag, "parserGuideXML error");
				Map<String, String> mapController = new HashMap<String, String>();
				// The unparsable page, AP MAC, SSID and location are reported so the portal format
				// can be examined.
				mapController.put("LoginPortalPage", portalHttp.getResponseBody());
				mapController.put("LoginPortalApMac",PreferenceHelper.getString2(appContext, "apMacAddr"));
				mapController.put("ApName", ssid);
				mapController.put("LoginPortalLatitude", String.valueOf(Address.getLatitude()));
				mapController.put("LoginPortalLongitude", String.valueOf(Address.getLongitude()));
				mapController.put("Province", Address.getProvince());
				mapController.put("City", Address.getCity());
				mapController.put("LoginPortalAddress", Address.getProvince()+Address.getCity()+Address.getDistrict()+Address.getStreet()+Address.getStreetNumber());
				// 上报无法解析的门户页面及其位置信息
				Utils.reportEvent(appContext,"LoginPortalPage",mapController,NetUtil.getReportParam());
				retVal = -1;
			    }else{
			    	// A failed post leaves retVal at -2.
			    	if (!postLogin(userName, password,topHierarchyLocation,context)) {
    					Logger.debug(tag, "Fail to request Portal authentication!");
					} else{
										// The body is stripped and parsed once, then stripped
										// again and parsed again; only the second parse decides
										// the result, and both update responseCode and
										// replyMessage.
										portalHttp.setResponseBody(stripComments(portalHttp.getResponseBody()));
										parseLoginXml(new ByteArrayInputStream(portalHttp.getResponseBody().getBytes()), "UTF-8");
										portalHttp.setResponseBody(stripComments(portalHttp.getResponseBody()));
										if (!parseLoginXml(new ByteArrayInputStream(portalHttp.getResponseBody().getBytes()), "UTF-8")) {
										    Logger.debug(tag, "parserLoginXML error");
										} else{
										    // Stored for a later logout; requestLogout sends its
										    // GET to this URL.
										    logoffUrl= loginReplyMap.get("LogoffURL");
										    retVal=1;
										}
					}	
			    }				    
			}
    	 } catch (Exception e) {
     		e.printStackTrace();	
     		Logger.error(tag, "catch "+e.toString());
     		retVal = -1;
	}
    	 
	return retVal;
    }
     
     public String takeResponseCode(){
 		String tmpResp = responseCode;
 		// Code "100" swaps in the first letters-then-digits run of replyMessage; for "error E12
 		// occurred" it returns "E12", and for "code 7" it returns "7".
 		if (responseCode.equals("100")) {
 			Pattern patt = Pattern.compile("[a-zA-Z]*\\d{1,}");
 			Matcher mat = patt.matcher(replyMessage);
 			if (mat.find()) {
 				tmpResp = mat.group();
 			}
 		}
 		// Only responseCode is cleared; replyMessage stays until takeReplyMessage.
 		responseCode = "";
 		return tmpResp;
 	}
     /**
      * 对返回的locationNameList进行解析，解析出地点
      * @param locationNameList
      * @return 地区码；列表为空时为 "sh"，未匹配时为 "gd"
      */
     public String resolveLocation(Context context,String [] locationNameList) {
     	 String resultLocationName  = null;
		 // The loop does not break, so the last listed name found in the code map wins, and the
		 // preferences end up holding that name and its code.
		 if(locationNameList!=null&&locationNameList.length>0){
     	 if(resultLocationName==null||"".equals(resultLocationName)){
     		 for(int i=0;i<locationNameList.length;i++){   
     			 // The city-code JSON is converted again on every loop pass.
     			 Map<String,String> codeMap = WifiinJsonUtils.jsonToMap(Utils.getCityCodeJson());
     			 
     			 if(codeMap.containsKey(locationNameList[i])){ 
     				 
     			 		PreferenceHelper.putString(context, "openlocationNet", locationNameList[i]);
     					PreferenceHelper.putString(context, "openlocationCodeNet", codeMap.get(locationNameList[i]));
     					resultLocationName = codeMap.get(locationNameList[i]);
     					}
 			 }
    		}
	 
     	 // A list with no known name falls back to "gd".
     	 if(resultLocationName==null||"".equals(resultLocationName)){
     		resultLocationName = "gd";

     	 } 
     	}else{
     		resultLocationName = "sh";
     	}
     	return resultLocationName;
     }
    /**
     * 解析引导页 XML，结果存入 guideMap
     * @param content
     * @param encoding
     * @return 解析失败时返回 false
     */
   
   public boolean parseGuideXml(InputStream content,String encoding) {
	// Never set to false; the method returns false only when an exception is caught, so an empty
	// guideMap still returns true.
	Boolean retVal = true;
	String tagName = "";

	guideMap.clear();
	try {
	    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();

	    XmlPullParser parser = factory.newPullParser();
	    parser.setInput(content, encoding);
	    int type = parser.getEventType();
	    while (type != XmlPullParser.END_DOCUMENT) {
		// getName is null for text and document events, and the string comparisons below treat
		// null as no match.
		tagName = parser.getName();

		switch (type) {
		case XmlPullParser.START_TAG:
		    if ("Redirect".equals(tagName)) {
		    } else if ("AbortLoginURL".equals(tagName)) {
			// nextText reads the element's text and leaves the parser on its end tag.
			this.guideMap.put("AbortLoginURL", parser.nextText());
		    }else if ("AccessLocation".equals(tagName)) {
			    this.guideMap.put("AccessLocation", parser.nextText());
			} else if ("AccessProcedure".equals(tagName)) {
			    this.guideMap.put("AccessProcedure", parser.nextText());
			} else if ("LocationName".equals(tagName)) {
			    this.guideMap.put("LocationName", parser.nextText());
			} else if ("LoginURL".equals(tagName)) {
			    this.guideMap.put("LoginURL", parser.nextText());
			} else if ("MessageType".equals(tagName)) {
			    this.guideMap.put("MessageType", parser.nextText());
			} else if ("ResponseCode".equals(tagName)) {
			    this.guideMap.put("ResponseCode", parser.nextText());
			}
		    break;
		case XmlPullParser.END_TAG:
		    break;
		}
		type = parser.next();
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    Logger.error(tag, e.toString());
	    return false;
	}
	 // Logged at error level even when parsing succeeds.
	 Logger.error(tag, "guid map.size()="+guideMap.size());
	return retVal;
    }
    public boolean logout(String ssid) {
	boolean retVal = true;
	// The ssid is passed as strUrl, where it only sets the https flag.
	if (requestLogout(ssid)) {
	    String orgHtml = portalHttp.getResponseBody();

	    portalHttp.setResponseBody(stripComments(orgHtml));
	    // Logout succeeds only when the stripped reply carries ResponseCode "150".
	    retVal = parseLogoffXml(new ByteArrayInputStream(portalHttp.getResponseBody().getBytes()), "UTF-8");
	    	if (!retVal){
	    		Map<String, String> mapController = new HashMap<String, String>();
		        mapController.put("LogoutPortalApMac", PreferenceHelper.getString2(appContext, "apMacAddr"));
		        mapController.put("LogoutPortalLatitude", String.valueOf(Address.getLatitude()));
		        mapController.put("LogoutPortalLongitude", String.valueOf(Address.getLongitude()));
		        mapController.put("LogoutPortalAddress", Address.getProvince()+Address.getCity()+Address.getDistrict()+Address.getStreet()+Address.getStreetNumber());
		        // The original, unstripped HTML is reported, not the stripped body that was
		        // parsed.
		        mapController.put("LogoutPortalPage", orgHtml);
	    		Utils.reportEvent(appContext,"LogoutPortalPage",mapController,NetUtil.getReportParam());
	    	}    
	} else {
		Logger.debug(tag, "Fail to logout request!");
	    retVal = false;
	}
	return retVal;
    }
    
    public String takeReplyMessage(){
		String tmpReply = replyMessage;
		// Returns the message from the last login reply and clears it, so a second call returns
		// "".
		replyMessage = "";
		return tmpReply;
    }

    public boolean parseLoginXml(InputStream content,String encoding) {
	 // Succeeds only on ResponseCode "50". The ResponseCode and ReplyMessage fields are updated
	 // even on failure, so takeResponseCode can explain a rejected login.
	 loginReplyMap.clear();
	String tagName = "";

	try {
	    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	    XmlPullParser parser = factory.newPullParser();
	    parser.setInput(content, encoding);

	    int type = parser.getEventType();
	    while (type != XmlPullParser.END_DOCUMENT) {
		tagName = parser.getName();

		switch (type) {
		case XmlPullParser.START_TAG:
		    if ("AuthenticationReply".equals(tagName)) {

		    } else if ("LoginResultsURL".equals(tagName)) {
			this.loginReplyMap.put("LoginResultsURL", parser.nextText());
		    } else if ("LogoffURL".equals(tagName)) {
			this.loginReplyMap.put("LogoffURL", parser.nextText());
		    } else if ("MessageType".equals(tagName)) {
			this.loginReplyMap.put("MessageType", parser.nextText());
		    } else if ("ResponseCode".equals(tagName)) {
			responseCode = parser.nextText();
			this.loginReplyMap.put("ResponseCode", responseCode);
		    } else if ("ReplyMessage".equals(tagName)) {
			replyMessage = parser.nextText();
			this.loginReplyMap.put("ReplyMessage", replyMessage);
		    } else if ("KeepAliveEnable".equals(tagName)) {
			this.loginReplyMap.put("KeepAliveEnable", parser.nextText());
		    }
		    break;
		case XmlPullParser.END_TAG:
		    break;
		}
		type = parser.next();
	    }
	    // A reply without ResponseCode gives null here and counts as failure.
	    return "50".equals(this.loginReplyMap.get("ResponseCode"));
	} catch (Exception e) {
	    e.printStackTrace();
	    Logger.error(tag, e.toString());
	    return false;
	}
    }

     public boolean parseLogoffXml(InputStream content,String encoding) {
	logoffReplyMap.clear();
	String tagName = "";

	try {
	    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	    XmlPullParser parser = factory.newPullParser();
	    parser.setInput(content, encoding);
	    int type = parser.getEventType();
	    while (type != XmlPullParser.END_DOCUMENT) {
		tagName = parser.getName();

		switch (type) {
		case XmlPullParser.START_TAG:
		    if ("LogoffReply".equals(tagName)) {
		    } else if ("MessageType".equals(tagName)) {
			this.logoffReplyMap.put("MessageType", parser.nextText());
		    } else if ("ResponseCode".equals(tagName)) {
			this.logoffReplyMap.put("ResponseCode", parser.nextText());
		    }
		    break;
		case XmlPullParser.END_TAG:
		    break;
		}
		type = parser.next();
	    }
	    // Logoff success is code "150"; any other code or a missing code returns false.
	    return "150".equals(this.logoffReplyMap.get("ResponseCode"));
	} catch (Exception e) {
	    e.printStackTrace();
	    Logger.error(tag, e.toString());
	    return false;
	}
    }
}

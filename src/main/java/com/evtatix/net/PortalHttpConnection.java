package com.evtatix.net;

import com.evtatix.common.util.WifiinJsonUtils;
import com.evtatix.tools.Logger;
import com.evtatix.tools.Utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * 用于PORTAL连接操作的类
 */
public class PortalHttpConnection {
	
	

	private HttpURLConnection connection;
	private String logTag = "UnicomHttp";
	private String lastResult = null;
	public String baseUrl = null;
	private int maxRedirects = 5;
	public String paramName = null;
	public String indexUrl= null;
	
	/**
	 * 打开一个连接
	 * @param https 是否使用SSL连接
	 * @param url 打开的URL完整地址
	 */
	private void openConnection2(boolean https,String url)
	{
		
		try {
			if(https)
			{
				SSLContext Sc =SSLContext.getInstance("TLS");
				Sc.init(null, new TrustManager[] {new PortalTrustManager(this)}, 
						new SecureRandom());
				connection=(HttpsURLConnection)new URL(url).openConnection();
				((HttpsURLConnection)connection).setSSLSocketFactory(Sc.getSocketFactory());
				((HttpsURLConnection)connection).setHostnameVerifier(new AcceptAllHostnameVerifier(this));
			}
			else
			{
				connection=(HttpURLConnection)new URL(url).openConnection();
			}
			HttpURLConnection.setFollowRedirects(false);
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setReadTimeout(5000);
			connection.setConnectTimeout(5000);
			connection.setRequestProperty("Accept-Charset", "UTF-8");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			connection.setRequestProperty("User-Agent", "Chinaunicom /1.0 (Wlan Client;iOS4.1)");
			connection.setInstanceFollowRedirects(false);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(logTag, e.toString());
		}
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String portalbaseurl) {
		this.baseUrl = portalbaseurl;
	}
	
	public boolean sendDataGet(boolean https,String url)
	{
		boolean ret = false;
		try {
			String location = null;
			openConnection2(https,url);
			connection.setRequestMethod("POST");
			connection.connect();
			lastResult = null;
			int respsCode = connection.getResponseCode();
			if (0 < maxRedirects) {
				int idx = 0;
				// follow at most maxRedirects 302 redirects until another status arrives
				while (respsCode != 200 && respsCode == 302 && idx < maxRedirects) {
					location = connection.getHeaderField("Location");
					idx++;
					if (location.indexOf("#?")>0){
						paramName=location.substring(location.indexOf("#?")+2, location.indexOf("="));
					}
					connection.disconnect();
					openConnection2(false,location);
					connection.setRequestMethod("GET");
					connection.connect();
					respsCode = connection.getResponseCode();
				}
				if (200 == respsCode) {
					URL tourl = connection.getURL();
					int port = tourl.getPort();
					indexUrl=tourl.getProtocol() + "://" + tourl.getHost() + ":" + (port == -1 ? 80 : port)+"/index.do?basPushUrl=http://www.baidu.com";
					setBaseUrl(tourl.getProtocol() + "://" + tourl.getHost() + ":" + (port == -1 ? 80 : port));
					BufferedReader bf = new BufferedReader(new InputStreamReader(connection.getInputStream(),"UTF-8"));
					StringBuffer bb = new StringBuffer();
					String line = null;
					setLastResult("");
					while ((line = bf.readLine()) != null) {
						bb.append(new StringBuilder(String.valueOf(line)).append("\r\n").toString());
					}
					setLastResult(bb.toString());
					bf.close();
					connection.getInputStream().close();
					connection.disconnect();
					ret = true ;
				}
			}
		} catch (Exception e) {
			Logger.error(logTag, "sendDataGet exception: "+e.toString());
			e.printStackTrace();
		}

		return ret;
	}
    
	public boolean sendDataPost(boolean https,String url,String param)
	{
		boolean ret = false;
		try {
			String location = null;
			openConnection2(https,url);
			connection.setRequestMethod("POST");
			connection.connect();
			DataOutputStream os = new DataOutputStream(connection.getOutputStream());
			os.write(param.getBytes());
			os.flush();
			os.close();
			lastResult = null;
			int respsCode = connection.getResponseCode();
			if (0 < maxRedirects) {
				int idx = 0;
				// follow at most maxRedirects 302 redirects until another status arrives
				while (respsCode != 200 && respsCode == 302 && idx < maxRedirects) {
					location = connection.getHeaderField("Location");
					idx++;
					connection.disconnect();
					openConnection2(false,location);
					connection.setRequestMethod("GET");
					connection.connect();
					respsCode = connection.getResponseCode();
				}
				if (200 == respsCode) {
					BufferedReader bf = new BufferedReader(new InputStreamReader(connection.getInputStream(),"UTF-8"));
					StringBuffer bb = new StringBuffer();
					String line = null;
					setLastResult("");
					while ((line = bf.readLine()) != null) {
						bb.append(new StringBuilder(String.valueOf(line)).append("\r\n").toString());
					}
					setLastResult(bb.toString());
					bf.close();
					connection.getInputStream().close();
					connection.disconnect();
					ret = true ;
				}
			}
		} catch (Exception e) {
			Logger.error(logTag, "上线时发生异常");
			Logger.error(logTag, e.toString());
			StackTraceElement[] stacks=e.getStackTrace();
			for(StackTraceElement el:stacks)
			{
				Logger.error(logTag, el.toString());
			}
			try {
				if(e.getMessage()!=null && (e.getMessage().indexOf("I/O error during system call")!=-1 || e.getMessage().indexOf("Connection timed out")!=-1))
				{
					if(sendDataGet(false,"http://www.baidu.com") && getLastResult()!=null && getLastResult().indexOf("http://news.baidu.com")!=-1)
					{
						ret=false;
					}
					else
					{
						lastResult="I/O error during system call";
						ret=true;
					}
				}
			} catch(Exception e2){
				Logger.error(logTag, "上线发生异常后再次获得portal页时发生异常");
				Logger.error(logTag, e2.toString());
				ret=false;
			}
		}
		
		return ret;
	}

	public String getLastResult() {
		return lastResult;
	}

	public void setLastResult(String lasthtml) {
		this.lastResult = lasthtml;
	}

	public String fetchAccountAreaDict(String url) {
		try
		{
			String location = null;
			openConnection2(false,url);
            connection.setRequestMethod("POST");
            connection.connect();
            lastResult = null;
			int respsCode = connection.getResponseCode();
            if (0 < maxRedirects) {
				int idx = 0;
				// follow at most maxRedirects 302 redirects until another status arrives
				while (respsCode != 200 && respsCode == 302 && idx < maxRedirects) {
					location = connection.getHeaderField("Location");
					idx++;
					connection.disconnect();
					openConnection2(false,location);
					connection.setRequestMethod("GET");
					connection.connect();
					respsCode = connection.getResponseCode();
				}
	            if (200 == respsCode) {
	            	BufferedReader bf = new BufferedReader(new InputStreamReader(connection.getInputStream(),"UTF-8"));
	            	StringBuffer bb = new StringBuffer();
	            	String line = null;
	            	while ((line = bf.readLine()) != null) {
	            		bb.append(new StringBuilder(String.valueOf(line)).append("\r\n").toString());
	            	}
	                String tmp = bb.toString();
	                if(tmp.contains("<option")) {
	                	tmp = tmp.substring(tmp.indexOf("<option"), tmp.lastIndexOf("option")+7)
	            		.replace("<option value=", "").replace(" selected=\"selected\"", "").replace("\"", "");
	                	String[] sarr = tmp.split("</option>");
	                	Map<String, Object> params=new HashMap<String, Object>();
	                	for(String ss : sarr) {
	                		String[] s2 = ss.split(">");
	                		params.put(s2[1].trim(), s2[0].trim());
	                	}
	                	bf.close();
	    				connection.getInputStream().close();
	    				connection.disconnect();
	            		return WifiinJsonUtils.paramMapToJsonString(params);
	                }
				}
            }
            return Utils.getCityCodeJson();
		}
		catch(Exception e) {
			Logger.error(logTag, "更新开户地字典异常: "+e.toString());
			e.printStackTrace();
			return Utils.getCityCodeJson();
		}
	}
}

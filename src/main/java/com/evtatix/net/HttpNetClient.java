package com.evtatix.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.UnknownHostException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

import com.evtatix.common.util.NetUtil;
import com.evtatix.tools.Logger;
import com.evtatix.tools.Utils;

/**
 * Holds one process-wide client in a static field; every request method rebuilds it first, so
 * whichever call ran last owns it.
 */
public class HttpNetClient {
	static String logTag="NetWorkConnect";
	static HttpClient httpClient=null;

	/**
	 * Builds a fresh client with 5-second connect and read timeouts and redirects off, so a 302
	 * comes back as a status instead of being followed.
	 */
	private void initClient(boolean isHttps,int port){
        // 初始化连接通道参数
        HttpParams curParams = new BasicHttpParams();
        // 设置httpClient链接超时时间为5秒
        HttpConnectionParams.setConnectionTimeout(curParams, 5000);
        // 设置httpClient读取数据流超时时间为5秒
        HttpConnectionParams.setSoTimeout(curParams, 5000);
        // 设置httpClient重定向
        HttpClientParams.setRedirecting(curParams, false);
        // 设置user-agent
        HttpProtocolParams.setUserAgent(curParams, "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_7_4) AppleWebKit/534.56.5 (KHTML, like Gecko) Version/5.1.6 Safari/534.56.5");
        try
        {
            // 构造http链接工厂
            SchemeRegistry curRegistry = new SchemeRegistry();
            // 注册http链接工厂
            curRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            // 注册https链接工厂
            curRegistry.register(new Scheme("https",new SslSocketFactory(), 443));
            // 初始化链接管理器
            ClientConnectionManager curConnectionManager = new SingleClientConnManager(curParams,curRegistry);
			httpClient = new DefaultHttpClient(curConnectionManager, curParams);
        }
        catch (Exception e)
        {
            Logger.error(logTag,e.toString());
        }
	}

	/**
	 * Same settings as initClient; postData builds its client through this one.
	 */
	private void resetClient(boolean isHttps,int port){
		// 初始化连接通道参数
		HttpParams curParams = new BasicHttpParams();
		// 设置httpClient链接超时时间为5秒
		HttpConnectionParams.setConnectionTimeout(curParams, 5000);
		// 设置httpClient读取数据流超时时间为5秒
		HttpConnectionParams.setSoTimeout(curParams, 5000);
		// 设置httpClient重定向
		HttpClientParams.setRedirecting(curParams, false);
		// 设置user-agent
		HttpProtocolParams.setUserAgent(curParams, "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_7_4) AppleWebKit/534.56.5 (KHTML, like Gecko) Version/5.1.6 Safari/534.56.5");
		try
		{
			// 构造http链接工厂
			SchemeRegistry curRegistry = new SchemeRegistry();
			// 注册http链接工厂
			curRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			// 注册https链接工厂
			curRegistry.register(new Scheme("https",new SslSocketFactory(), 443));
			// 初始化链接管理器
			ClientConnectionManager curConnectionManager = new SingleClientConnManager(curParams,curRegistry);
			httpClient = new DefaultHttpClient(curConnectionManager, curParams);
        }
        catch (Exception e)
        {
            Logger.error(logTag,e.toString());
        }
	}


 /**
  * Returns the HTTP status, or with checkNews 200 only when the body contains "news.baidu.com"
  * after its first character, else -1. Any failure also gives -1.
  */
 public int probeStatus(String url,Boolean checkNews){
		int retcode =-1;

		try {
			URI uri = new URI(url);
			initClient(false, uri.getPort());

		    HttpParams params = new BasicHttpParams();
		    HttpConnectionParams.setConnectionTimeout(params, 2000); // for connect timeout
		    HttpConnectionParams.setSoTimeout(params, 2000);         // for read timeout
		    HttpGet httpGet = new HttpGet(uri);


		    HttpResponse response = httpClient.execute(httpGet);

		    HttpEntity resEntity_forCode = response.getEntity();
		    String str_resEntity_forCode = EntityUtils.toString(resEntity_forCode);
		    int statusCode = response.getStatusLine().getStatusCode();

		    if (checkNews){
		    	if(str_resEntity_forCode.indexOf("news.baidu.com") > 0)
                       return 200;
                return -1;
		    }else{
		        return statusCode;
		    }


		} catch(UnknownHostException e2){
			Logger.error(logTag, e2.toString());
		}
		catch(Exception e) {
			Logger.error(logTag, e.toString());
		}
		finally{
			// Shuts the connection manager down after every probe, which is why each call builds a
			// new client first.
			httpClient.getConnectionManager().shutdown();
		}
		return retcode;

	}


public String postData(boolean isHttps,String url,String param){
	    String dstParam=null;
	    // The "?gzip" marker picks the mode for both encrypting the request and decrypting the
	    // reply, so the two always match.
	    if(url != null && url.contains("?gzip")){
			dstParam=Utils.encrypt(param,true);
		}else{
			dstParam=Utils.encrypt(param,false);
		}
		String resultString=null;
		try{
			URI uri = new URI(url);
			resetClient(isHttps,uri.getPort());
			HttpPost httpPost = new HttpPost(uri);
			// 设置请求参数
			 if(dstParam.length() > 0)
			 {
				 httpPost.setEntity(new ByteArrayEntity(dstParam.toString().getBytes()));
			 }
			HttpResponse httpresponse = httpClient.execute(httpPost);
			HttpEntity resEntity = httpresponse.getEntity();
			String responseText = EntityUtils.toString(resEntity);
			// An empty body yields null, the same as a failure, so callers cannot tell them apart.
			if(responseText == null || "".equals(responseText))
			{
				resultString = null;
			} else {
				if(url != null && url.contains("?gzip")){
					resultString = Utils.decrypt(responseText.toString(), true);
				}else{
					resultString = Utils.decrypt(responseText.toString(), false);
				}
			}
		} catch(Exception e){
			// failures yield null
		}
		return resultString;
	}

	/**
	 * True when the plain probe returns 200, or failing that when NetUtil.pingHost returns 0 for
	 * the same host.
	 */
	public boolean isNetworkAvailable(){
		//check network connectivity
		if (probeStatus("http://www.baidu.com",Boolean.valueOf(false)) == 200){
			return true;
		}else{
			//www.baidu.com is refused ,check again the ip connection
			if (NetUtil.pingHost("www.baidu.com")==0){
				return true;
			}else{
                return false;
			}
		}
	}


	/**
	 * Sends param unencrypted and returns the body as text; any failure, including a null url or
	 * param, returns an empty string rather than null.
	 */
	public String postPlain(boolean isHttps,String url,String param){
		String resultString=null;
		try{
			URI uri = new URI(url);
			initClient(isHttps,uri.getPort());
			HttpPost httpPost = new HttpPost(uri);
			// 设置请求参数
			 if(param.length() > 0){
				 httpPost.setEntity(new ByteArrayEntity(param.toString().getBytes()));
			 }
			HttpResponse httpresponse = httpClient.execute(httpPost);
			resultString = readResponseBody(httpresponse);
		}catch(Exception e){
			Logger.error(logTag, e.toString());
			resultString = "";
		}
		return resultString;
	}

	/**
	 * Reads the whole entity into memory and decodes it as UTF-8 whatever charset the response
	 * declares.
	 */
	private String readResponseBody(HttpResponse response) throws IOException {
		InputStream in = null;
		HttpEntity entity = response.getEntity();
		ByteArrayOutputStream bos = null;
		try {
			in = entity.getContent();
			bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			while(true) {
				int len = in.read(buf);
				// read returns -1 at end of stream, which ends the loop.
				if (len <= 0)
					break;
				bos.write(buf, 0, len);
			}
			return  new String(bos.toByteArray(), "UTF-8");
		}
		finally {
			if (in != null) {
				in.close();
			}
			if (bos != null) {
				bos.close();
			}
		}
	}
}

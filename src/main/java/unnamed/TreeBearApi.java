/*
 * Builds signed request URLs for a two-step flow: user.token.get, then user.request.allow with the
 * token and allowInfo, both on the router path. Each parameter list gets the common parameters,
 * then any method-specific ones, and then the signature last, before the URL is set on the
 * callback and queued on AsyncHttpManager.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class TreeBearApi
{
	private static String buildRequestUrl(String subbase, List<NameValuePair> params)
	{
		return UrlParams.buildUrl("open.witown.com", subbase, (List)params);
	}

	private static void addCommonParams(String method, ArrayList<NameValuePair> hashmap)
	{
        UrlParams.addParam(hashmap, "method", method);
        UrlParams.addParam(hashmap, "appKey", "YOUR_APP_KEY");
        UrlParams.addParam(hashmap, "", "1.0");
	}
	
	/**
	 * The signature digests the sorted name+value strings; for example, method=x and appKey=k give
	 * "appKeyk" and "methodx", which join to "appKeykmethodx". It must run after every other
	 * parameter is added, and running it twice would sign the earlier sign pair too.
	 */
	public static void signParams(Context context, List<NameValuePair> hashmap)
	{
        ArrayList<String> nvs = new ArrayList<String>();
        for (NameValuePair nv : hashmap)
        {
            nvs.add(nv.getName() + nv.getValue());
        }
        Collections.sort(nvs);
        StringBuilder sb = new StringBuilder();
        sb.append("");
        for (String nv : nvs)
        {
            sb.append(nv);
        }
        sb.append("");
        hashmap.add(new BasicNameValuePair("sign", SignUtil.digest(sb.toString())));

	}

	public static void requestToken(Context context, String allowInfo, HttpCallback callback)
	{
		ArrayList<NameValuePair> nvs = new ArrayList<NameValuePair>();
		addCommonParams("user.token.get", nvs);
		signParams(context, nvs);
		TokenRequestCallback innerCallback = new TokenRequestCallback(context, allowInfo, callback);
		// The request URL travels on the callback object itself.
		innerCallback.url = buildRequestUrl("router", nvs);
		AsyncHttpManager.getInstance(context).sendRequest(innerCallback);
		
	}
	
	public static void requestAllowance(Context context, String token, String allowInfo, HttpCallback callback)
	{
		ArrayList<NameValuePair> nvs = new ArrayList<NameValuePair>();
		addCommonParams("user.request.allow", nvs);
		UrlParams.addParam(nvs, "token", token);
		UrlParams.addParam(nvs, "allowInfo", allowInfo);
		signParams(context, nvs);
		// This overwrites the URL on the downstream callback, which is the caller's
		// TokenLoginCallback in the token flow.
		callback.url = buildRequestUrl("router", nvs);
		AsyncHttpManager.getInstance(context).sendRequest(callback);
	}
}

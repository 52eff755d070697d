/*
 * Builds GET URLs by appending a fixed set of device, app and network parameters, plus an optional
 * method and a foreground flag, to caller parameters. It also joins name/value pairs into a cookie
 * string. buildSignUrl depends on the Application instance being available, and returns null or an
 * empty string on its two early exits.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.freewifi.Application;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * Sign请求相关
 * 
 */
public class UrlSigner
{
    /**
     * This tag labels the log line that records each built URL.
     */
    private static final String TAG = UrlSigner.class.getSimpleName();

    /**
     * 获取带签名的Get请求
     * 
     * @param baseUrl the base url
     * @param method the method
     * @param rawHttpParams the raw http params
     * @param charset the charset
     * @return the sign url
     */
    public static String buildSignUrl(String baseUrl, String method,
            List<NameValuePair> rawHttpParams, String charset)
    {
        // An empty or null base URL gives null, which differs from the empty string returned when
        // there is no Application.
        if (TextUtils.isEmpty(baseUrl))
        {
            return null;
        }

        if (TextUtils.isEmpty(charset))
        {
            // A missing charset defaults to UTF-8 for the percent-encoding below.
            charset = "UTF-8";
        }
        Application ct = Application.getInstance();
        if (null == ct)
        {
            // With no Application instance no parameters can be gathered, so the result is an
            // empty string.
            Log.e("SignUtils", "ct == null");
            return "";
        }
        // The extra arguments alternate name and value, and they are appended after the caller's
        // parameters. nance carries the current milliseconds, so two calls rarely give the same
        // URL.
        List<NameValuePair> params = buildParams(rawHttpParams, "qid",
                HotspotConfigManager.debugMode ? "0" : HotspotConfigManager.OFF_VALUE, "devtype", "android_hq",
                "nettype", NetworkUtil.getNetType(ct), "manufacturer",
                Build.MANUFACTURER, "model", Build.MODEL, "os",
                Build.VERSION.RELEASE, "channel", AppConfig.getChannel(ct),
                "v", String.valueOf(PackageVersion.getCachedVersionCode(HotspotConfigManager.getContext())), "v_sdk",
                HotspotConfigManager.ON_VALUE, "m2",
                DeviceIdUtil.getDeviceId(ct), "nance",
                String.valueOf(System.currentTimeMillis()));
        if (!TextUtils.isEmpty(method))
        {
            // method is added only when it is non-empty, so it is left out entirely rather than
            // sent blank.
            params.add(new BasicNameValuePair("method", method));
        }
        String current_tp = "0";
        // tp is "1" while the app is in the foreground, and "0" otherwise.
        if (CommonUtil.isAppInForeground(ct))
        {
            current_tp = "1";
        }
        params.add(new BasicNameValuePair("tp", current_tp));
        // URLEncodedUtils joins the pairs as name=value with & between them and percent-encodes
        // them in charset; for example, a model of "A B" becomes model=A+B.
        String ret = baseUrl + "?" + URLEncodedUtils.format(params, charset);
        CallerLog.errorToLogcat(TAG, "getSignUrl ret url = " + ret);

        return ret;
    }

    /**
     * 创建参数.
     * 
     * @param params the params
     * @param sources the sources
     * @return the list
     */
    private static List<NameValuePair> buildParams(List<NameValuePair> params,
            String... sources)
    {
        // A new list is built so the caller's list is never modified, and a null list contributes
        // nothing.
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        if (params != null)
        {
            list.addAll(params);
        }

        if (sources == null || sources.length == 0)
        {
            return list;
        }

        // Pairs are taken two at a time, so sources must have an even length; with an odd count
        // the last name would index past the end.
        for (int i = 0, length = sources.length; i < length; i += 2)
        {
            list.add(new BasicNameValuePair(sources[i], sources[i + 1]));
        }
        return list;
    }

    /**
     * Gets the formated cookies.
     * 
     * @param cookies the cookies
     * @param seperator the seperator
     * @return the formated cookies
     */
    public static String joinCookies(List<NameValuePair> cookies,
            String seperator)
    {
        // A null list is treated as empty, giving an empty string.
        if (null == cookies)
        {
            cookies = new ArrayList<NameValuePair>();
        }
        StringBuilder cookieStringBuilder = new StringBuilder("");
        for (NameValuePair kv : cookies)
        {
            try
            {
                // Every pair is followed by ";", including the last, so pairs a=1 and b=2 give
                // "a=1;b=2;". A null value is appended as the text "null".
                cookieStringBuilder.append(kv.getName()).append("=")
                        .append(kv.getValue()).append(";");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return cookieStringBuilder.toString();
    }
}

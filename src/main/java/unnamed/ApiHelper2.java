/*
 * Wraps the app's HTTP API: each call builds name-value lists, sends them through
 * HttpClient2.request, runs the reply through parseResponseData and handleErrno, and reports to a
 * Callback2 through notifyResult. The four card calls that take a retry flag react to errno 1002
 * by first calling getUserConfig, which may replace UrlBuilder's base URL, and then repeating
 * themselves once with retry false through a retry callback object. getCard tries the in-memory
 * store and the database before fetching, and cardGet stores fetched cards back into
 * NoticeRecordStore. cardNoticeWithRetry and requestTidByM2 turn server timing into a
 * HeartbeatInfo registered with HeartbeatUtils, which sendHeartbeat later uses. handleErrno
 * overwrites result.errno with the body's errno and posts error dialogs or toasts to the main
 * thread.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qihoo.freewifi.Application;
import com.qihoo.wifistore.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络访问
 */
public class ApiHelper2 {

    /**
     * Used by sendHeartbeat when hbSrc is 0; dataHeartUrl below serves every other source.
     */
    public static String heartUrl = "http://beat.hotspot.example/h/";

    public static String dataHeartUrl = "http://beat.hotspot.example/d/";
    /**
     * apiUrl serves only User.getConfig; capiUrl serves card notice, tid and disconnect calls, and
     * card fetches when no delayed card applies.
     */
    public static String apiUrl = "http://gateway.hotspot.example/intf.php";
    public static String capiUrl = "http://client.hotspot.example/intf.php";
    /**
     * Endpoint cardGet uses instead of capiUrl when whetherDelayCard is true.
     */
    public static String chinaNetUrl = "http://wlan.10086.cn/wlanisv/intf.service";

    /**
     * 请求用户配置，返回的url非空时交给UrlBuilder
     * @param callback result callback
     */
    public static void getUserConfig(Callback2 callback) {
        CallerLog.info("ApiHelper", "getUserConfig");
        // The config call sends no parameters, and on success the callback receives no values, so
        // the retry classes only learn that it succeeded.
        HttpResult result = HttpClient2.request(apiUrl, "User.getConfig", null, null, null, null);
        CallerLog.info("ApiHelper", "getUserConfig end:" + result.errno);
        JSONObject data = parseResponse(result);
        if (data == null) {
            notifyResult(result, callback);
        } else {
            // A non-empty url replaces UrlBuilder's base before the callback runs, so a retried
            // request built afterwards already uses the new base.
            String url = data.optString("url");
            if (!TextUtils.isEmpty(url))
                UrlBuilder.setBaseUrl(url);
            notifyResult(result, callback);
        }
    }

    /**
     * Returns without doing anything when callback is null, since every result goes through it.
     * Lookup order is NoticeRecordStore (tagged CACHE), then CardCacheUtil (tagged DATABASE), then
     * a network fetch with retry enabled; cache hits report 0 as the second value, the same
     * isPrompt a fetch gives when extra is empty.
     */
    public static void getCard(WifiNetwork wifi, String country, String province, String city, boolean isNew, Callback2 callback) {
        if (callback == null)
            return;
        if (wifi == null || TextUtils.isEmpty(wifi.getSsid())) {
            callback.onFailure(-1, "ssid null");
            return;
        }
        CardInfo card = NoticeRecordStore.loadCard(wifi.getSsid());
        if (card != null) {
            card.cardSource = CardSource.CACHE;
            callback.onSuccess(card, Integer.valueOf(0));
            CallerLog.info("ApiHelper", "return card from cache");
            return;
        }
        card = CardCacheUtil.getCardInfo(wifi.getSsid());
        if (card != null) {
            card.cardSource = CardSource.DATABASE;
            callback.onSuccess(card, Integer.valueOf(0));
            CallerLog.info("ApiHelper", "return card from db");
            return;
        }
        cardGet(wifi, country, province, city, callback, true, isNew);
    }

    static void cardGet(WifiNetwork wifi, String country, String province, String city, Callback2 callback, boolean retry, boolean isNew) {
        if (wifi == null || TextUtils.isEmpty(wifi.getSsid())) {
            if (callback != null)
                callback.onFailure(-1, "ssid null");
            return;
        }
        CallerLog.info("ApiHelper", "cardGet");

        // Missing location parts are defaulted before the delay check and UrlBuilder.build use
        // them, and these defaulted values are what CardGetRetry carries into the second attempt.
        if (TextUtils.isEmpty(country))
            country = "中国";
        if (TextUtils.isEmpty(province))
            province = "unknown";
        if (TextUtils.isEmpty(city))
            city = "unknown";
        // Delayed mode needs both the connection icon check and the preference; only then does the
        // first list also carry position and ut, and the request go to the alternate endpoint.
        boolean whetherDelayCard = (IconManager.CHINA_MOBILE == IconManager.fromConnection(wifi))
                && PreferenceUtils.isDelayEnabled(Application.getInstance());
        CallerLog.info("ApiHelper", "whetherDelayCard: " + whetherDelayCard);

        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("ssid", wifi.getSsid()));
        nvps.add(new BasicNameValuePair("bssid", wifi.getBssid()));
        nvps.add(new BasicNameValuePair("rssi", String.valueOf(wifi.getSignalLevel(101))));
        nvps.add(new BasicNameValuePair("is_new", isNew ? "1" : "0"));
        if(whetherDelayCard) {
            nvps.add(new BasicNameValuePair("position", UrlBuilder.build(country, province, city, "Card.get")));
            try {
                // ut is the MD5 of the URL-decoded user secret; if decoding throws
                // UnsupportedEncodingException, ut is left out and the request still goes ahead.
                String userSecret = URLDecoder.decode(AccountManager2.getInstance().getUserSecret(), "UTF-8");
                nvps.add(new BasicNameValuePair("ut", Md5Util.md5(userSecret)));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // position is sent in the second list in both modes.
        params.add(new BasicNameValuePair("position", UrlBuilder.build(country, province, city, "Card.get")));
        HttpResult result;
        if (whetherDelayCard) {
            result = HttpClient2.request(chinaNetUrl, "Card.get", nvps, params, null, null);
        } else {
            result = HttpClient2.request(capiUrl, "Card.get", nvps, params, null, null);
        }
        CallerLog.info("ApiHelper", "cardGet end:, errno:" + result.errno);

        JSONObject data = parseResponse(result);
        // Relogin is tested before data because parseResponse returns null for error replies; with
        // retry false, as on the CardGetRetry path, a second 1002 reaches the callback as an
        // ordinary result.
        if (retry && isRelogin(result)) {
            getUserConfig(new CardGetRetry(wifi, country, province, city, callback, isNew));
        } else if (data == null) {
            notifyResult(result, callback);
        } else {
            // extra is parsed as a JSON object string; applyRemainTime and parseMdValue each parse
            // it on their own and each tolerate an empty or malformed value.
            String extraB64 = getJsonString(data, "extra");
            int isPrompt = applyRemainTime(extraB64);
            String encryptedCard = getJsonString(data, "cardinfo");
            // card is null when decryption or parsing fails; it is then neither timed nor stored,
            // and null is still passed as the first value with isPrompt second.
            CardInfo card = parseCardResponse(encryptedCard);
            if (card != null) {
                card.forceOfflineTime = parseMdValue(extraB64);
                // cardNoticeWithRetry later copies this timestamp into the heartbeat's
                // tCreatedTime.
                card.sessionIdCreateTime = System.currentTimeMillis();
                if (HeartbeatUtils.needsReconnect(card)) {
                    HeartbeatUtils.recordHeartbeat(card);
                }
                // Keeping the encrypted string with the parsed card in NoticeRecordStore puts it
                // in the store getCard checks first.
                NoticeRecordStore.saveEntry(new NoticeRecord(encryptedCard, card));
            }
            notifyResult(result, callback, card, Integer.valueOf(isPrompt));
        }
    }


    /**
     * Returns -1 when extra is empty or not valid JSON; otherwise whatever CommonUtil.parseInt
     * makes of the md entry, which getJsonString gives as an empty string when absent.
     */
    private static int parseMdValue(String extraB64) {
        int md = -1;
        if(TextUtils.isEmpty(extraB64))
            return md;
        try {
            JSONObject extra = new JSONObject(extraB64);
            md = CommonUtil.parseInt(getJsonString(extra, "md"));
        } catch (Exception e) {
            return md;
        }
        return md;
    }


    /**
     * Returns is_prompt, or 0 when extra is empty or unparsable. A non-negative remain_time is
     * saved minus the locally used time, e.g. remain_time 3600 with 600 used locally saves 3000; a
     * negative value leaves the saved time untouched.
     */
    private static int applyRemainTime(String extraB64) {
        int isPrompt = 0;
        if(TextUtils.isEmpty(extraB64))
            return isPrompt;
        try {
            JSONObject extra = new JSONObject(extraB64);
            long remainFreeTime = CommonUtil.parseLong(extra.optString("remain_time"));
            if(remainFreeTime >= 0)
                AccountInfo.saveRemainFreeTime(remainFreeTime - TimecardUtils.getLocalUsedTime());
            isPrompt = CommonUtil.parseInt(extra.optString("is_prompt"));
        } catch (Exception e) {
            return isPrompt;
        }
        return isPrompt;
    }

    /**
     * Decrypts with the method name as the second argument and parses the plaintext as a card
     * array; any exception during either step yields null.
     */
    public static CardInfo parseCardResponse(String cardEnc) {
        CardInfo netCard = null;
        try {
            String data = CryptoUtils.decrypt(cardEnc, "Card.get");
            netCard = parseCardList(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netCard;
    }

    /**
     * Reads only the first array element; an empty array or malformed JSON returns null.
     * setLinkMode also writes the mode to preferences, so parsing has that side effect. Empty
     * auth_area and cache_seconds fall back to defaults, and the result is tagged DEFAULT, the
     * source cardNoticeWithRetry requires before saving to the database.
     */
    public static CardInfo parseCardList(String data) {
        CardInfo netCard = null;
        try {
            JSONArray array = new JSONArray(data);
            if (array.length() <= 0)
                return null;
            JSONObject cardInfo = array.getJSONObject(0);
            netCard = new CardInfo();
            netCard.setCardNo(getJsonString(cardInfo, "wlan_account"));
            netCard.setLinkMode(cardInfo.getInt("link_mode"));
            netCard.passwd = getJsonString(cardInfo, "passwd");
            netCard.enPasswd = getJsonString(cardInfo, "en_passwd");
            netCard.openArea = getJsonString(cardInfo, "auth_area");
            if (TextUtils.isEmpty(netCard.openArea)) {
                netCard.openArea = "全国";
            }
            netCard.sessionId = getJsonString(cardInfo, "t");
            netCard.status = getJsonString(cardInfo, "status");
            netCard.ssid = getJsonString(cardInfo, "ssid");
            netCard.cacheSeconds = getJsonString(cardInfo, "cache_seconds");
            if (TextUtils.isEmpty(netCard.cacheSeconds)) {
                netCard.cacheSeconds = "60";
            }
            netCard.cardSource = CardSource.DEFAULT;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return netCard;
    }

    /**
     * <pre>
     * 解析心跳信息：
     * rate(int) 心跳间隔，单位是秒；
     * ct(int) card缓存有效时长（秒）
     * t(string)
     * </pre>
     *
     * @param data 响应中的data
     */
    private static HeartbeatInfo parseTimeInfo(JSONObject data) {
        // rate and ct arrive in seconds and are stored in milliseconds, e.g. rate 300 becomes
        // 300000; absent keys keep HeartbeatInfo's defaults, which callers replace when not
        // positive.
        HeartbeatInfo timeInfo = null;
        try {
            timeInfo = new HeartbeatInfo();
            if (data.has("rate"))
                timeInfo.rate = data.getInt("rate") * 1000;
            if (data.has("ct"))
                timeInfo.logonCardCacheTime = data.getInt("ct") * 1000;
            if (data.has("t"))
                timeInfo.token = data.optString("t");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return timeInfo;
    }

    /**
     * 提示returnnetcard状态结果
     *
     * @param cardInfo NetCard
     * @param param    NoticeParam
     * @param callback Callback2
     */
    public static void cardNotice(CardInfo cardInfo, NoticeParam param, Callback2 callback) {
        // Public entry that allows one relogin retry.
        cardNoticeWithRetry(cardInfo, param, callback, true);
    }

    /**
     * 提示returnnetcard状态结果
     *
     * @param cardInfo NetCard
     * @param param    NoticeParam
     * @param callback Callback2
     * @param retry    是否重试
     */
    static void cardNoticeWithRetry(CardInfo cardInfo, NoticeParam param, Callback2 callback, boolean retry) {
        CallerLog.info("ApiHelper", "cardNotice");
        // cardInfo and param are dereferenced without checks, so both must be non-null; the
        // session id is sent as t.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("t", cardInfo.sessionId));
        params.add(new BasicNameValuePair("res", param.resCode));
        params.add(new BasicNameValuePair("err", param.errCode));
        params.add(new BasicNameValuePair("login_mode", param.loginMode));
        params.add(new BasicNameValuePair("position", UrlBuilder.build(param.country, param.province, param.city, "Card.notice")));
        params.add(new BasicNameValuePair("rssi", param.rssi));
        params.add(new BasicNameValuePair("bssid", param.bssid));
        HttpResult result = HttpClient2.request(capiUrl, "Card.notice", null, params, null, null);
        CallerLog.info("ApiHelper", "cardNotice end:" + result.errno);
        JSONObject data = parseResponse(result);
        if (retry && isRelogin(result)) {
            getUserConfig(new CardNoticeRetry(cardInfo, param, callback));
        } else if (data == null || !("1001".equals(param.resCode))) {
            notifyResult(result, callback);
        } else {
            HeartbeatInfo timeInfo = parseTimeInfo(data);
            if (timeInfo == null)
                notifyResult(result, callback);
            else {
                // Defaults: 5 minutes (300000 ms) for a missing or non-positive rate, and 15
                // minutes (900000 ms) for the card cache time below.
                int rate = timeInfo.rate <= 0 ? 5 * 60 * 1000 : timeInfo.rate;

                HeartbeatInfo heartbeatInfo = new HeartbeatInfo(cardInfo.sessionId, cardInfo.ssid,rate);
                heartbeatInfo.tCreatedTime = cardInfo.sessionIdCreateTime;
                heartbeatInfo.logonCardCacheTime = timeInfo.logonCardCacheTime <= 0 ? 15 * 60 * 1000 : timeInfo.logonCardCacheTime;

                HeartbeatUtils.updateHeartbeat(heartbeatInfo);
                // Only freshly fetched cards are written to CardCacheUtil, so cache and database
                // hits are not saved again; the cache time goes back to seconds, e.g. ct 600
                // becomes 600000 ms and is saved as "600".
                if(cardInfo.cardSource == CardSource.DEFAULT)
                    CardCacheUtil.saveCardInfo(cardInfo, String.valueOf(heartbeatInfo.logonCardCacheTime / 1000), param.resCode);
                notifyResult(result, callback, heartbeatInfo);
            }
        }
    }

    /**
     * Public entry that allows one relogin retry.
     */
    public static void getTidByM2(int type, Callback2 callback) {
        requestTidByM2(type, callback, true);
    }

    /**
     * 获得tid
     *
     * @param type     请求来源，也作为心跳来源
     * @param callback Callback2
     * @param retry    是否重试
     */
    static void requestTidByM2(final int type, Callback2 callback, boolean retry) {
        CallerLog.debug("ApiHelper", "getTidByM2");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("src", String.valueOf(type)));
        // src goes in the first parameter list, unlike cardNotice, which uses the second.
        HttpResult result = HttpClient2.request(capiUrl, "Card.getTidByM2", params, null, null, null);
        CallerLog.debug("ApiHelper", "getTidByM2 resp:" + result.errno);
        JSONObject data = parseResponse(result);
        if (retry && isRelogin(result)) {
            getUserConfig(new TidRetry(type, callback));
        } else if (data == null) {
            notifyResult(result, callback);
        } else {
            HeartbeatInfo timeInfo = parseTimeInfo(data);
            // A reply without a t token is treated as unusable and reported with no values.
            if(timeInfo == null || TextUtils.isEmpty(timeInfo.token))
                notifyResult(result, callback);
            else {
                HeartbeatInfo heartbeatInfo = new HeartbeatInfo();
                heartbeatInfo.token = timeInfo.token;
                // Unlike cardNoticeWithRetry, the creation time is now and hbSrc takes the request
                // type; sendHeartbeat picks heartUrl only when that source is 0.
                heartbeatInfo.tCreatedTime = System.currentTimeMillis();
                heartbeatInfo.hbSrc = type;
                heartbeatInfo.ssid = "ChinaNet";
                heartbeatInfo.rate = timeInfo.rate <= 0 ? 5 * 60 * 1000 : timeInfo.rate;
                heartbeatInfo.logonCardCacheTime = timeInfo.logonCardCacheTime <= 0 ? 15 * 60 * 1000 : timeInfo.logonCardCacheTime;
                HeartbeatUtils.updateHeartbeat(heartbeatInfo);
                notifyResult(result, callback, heartbeatInfo);
            }
        }
    }

    public static void disconnect(CardInfo cardInfo, Callback2 callback) {
        requestDisconnect(cardInfo, callback, true);
    }

    /**
     * 断开连接
     *
     * @param cardInfo NetCard
     * @param callback Callback2
     * @param retry    是否重试
     */
    static void requestDisconnect(CardInfo cardInfo, Callback2 callback, boolean retry) {
        CallerLog.info("ApiHelper", "disConnect");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("t", cardInfo.sessionId));
        params.add(new BasicNameValuePair("linkmode", String.valueOf(cardInfo.linkMode)));
        HttpResult result = HttpClient2.request(capiUrl, "Card.discon", params, null, null, null);
        CallerLog.info("ApiHelper", "disConnect end:" + result.errno);
        // 只解析errno，结果以result.errno为准
        parseResponseData(result, true);
        // Retries once on 1002 like the other card calls; otherwise the callback's single value is
        // whether errno ended as 0.
        if (retry && isRelogin(result))
            getUserConfig(new DisconnectRetry(cardInfo, callback));
        else
            notifyResult(result, callback, result.errno == 0);
    }

    /**
     * 发送心跳
     */
    public static void sendHeartbeat(HeartbeatInfo heartbeatInfo, Context context) {
        // A null heartbeat does nothing. num and nnum come from getElapsedIntervals and
        // getElapsedNanoIntervals, the reply is not read, and the SSID is handed to
        // HttpClient2.request with the context.
        if (heartbeatInfo != null) {
            CallerLog.info("ApiHelper", "heart");
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("t", heartbeatInfo.token));
            params.add(new BasicNameValuePair("num", String.valueOf(heartbeatInfo.getElapsedIntervals())));
            params.add(new BasicNameValuePair("nnum", String.valueOf(heartbeatInfo.getElapsedNanoIntervals())));
            String url;
            if(heartbeatInfo.hbSrc == 0)
                url = UrlBuilder.build(heartUrl, null, params, null);
            else
                url = UrlBuilder.build(dataHeartUrl, null, params, null);

            HttpClient2.request(url, heartbeatInfo.ssid, context);
            CallerLog.info("ApiHelper", "heart end");
        }
    }

    /**
     * 1002 is the only code that starts the getUserConfig-then-retry path, and handleErrno shows
     * no toast for it.
     */
    private static boolean isRelogin(HttpResult result) {
        return result != null && result.errno == 1002;
    }

    /**
     * Nothing is reported when result or callback is null. On success the varargs go through
     * unchanged, so a call with none gives onSuccess an empty array.
     */
    private static void notifyResult(HttpResult result, Callback2 callback, Object... values) {
        if (result != null && callback != null) {
            if (result.hasError()) {
                callback.onFailure(result.errno, result.errmsg);
            } else {
                callback.onSuccess(values);
            }
        }
    }

    public static JSONObject parseResponse(HttpResult result) {
        return parseResponseData(result, false);
    }

    /**
     * Parses only when the transport errno is 0. The body must be a JSON object with an errno; a
     * non-zero body errno returns null. data is extracted only when it is not a string, so a
     * string data yields null with errno 0. Any JSON failure, including a missing errno or data
     * key, sets errno 2000001 so callers see an error.
     */
    public static JSONObject parseResponseData(HttpResult result, boolean isjustParseErrno) {
        JSONObject data = null;
        if (result.errno == 0) {
            String content = result.content;
            try {
                JSONObject wrapJson = new JSONObject(content);
                if (!handleErrno(wrapJson, result)) {
                    if (isjustParseErrno)
                        data = wrapJson;
                    else {
                        Object dataObject = wrapJson.get("data");
                        if (dataObject != null && !(dataObject instanceof String))
                            data = wrapJson.getJSONObject("data");
                    }
                }
            } catch (JSONException e) {
                result.errno = 2000001;
                CallerLog.info("ApiHelper", "json content: " + result.content);
            }
        }
        return data;
    }

    /**
     * Copies the body's errno into result and returns true when it is non-zero, copying errmsg
     * too. Feedback is chosen in order: 9000 to 9999 shows a dialog; 2013, 2006 or 2008 refreshes
     * account state and shows the invalid-account toast; below 1000, negatives included, shows a
     * formatted server-error toast with the code; anything else except 1002 toasts errmsg. Posting
     * to the main looper lets this run from any thread.
     */
    private static final boolean handleErrno(JSONObject wrapJson, HttpResult result) throws JSONException {
        boolean handled;
        result.errno = wrapJson.getInt("errno");
        handled = result.errno != 0;
        if (handled) {
            String errmsg = wrapJson.getString("errmsg");
            result.errmsg = errmsg;
            if (result.errno >= 9000 && result.errno <= 9999) {
                new Handler(Looper.getMainLooper()).post(new ShowDialogTask(errmsg));
            } else if (2013 == result.errno ||
                    2006 == result.errno || 2008 == result.errno) {
                AccountManager2.getInstance().refreshAccountState();
                new Handler(Looper.getMainLooper()).post(new InvalidAccountToast());
            } else if(result.errno < 1000) {
                Context context = Application.getInstance().getBaseContext();
                Resources res = context.getResources();
                String errorMsg = res.getString(R.string.server_inner_error, String.valueOf(result.errno));
                new Handler(Looper.getMainLooper()).post(new ServerErrorToast(errorMsg));
            } else if(1002 != result.errno) {
                new Handler(Looper.getMainLooper()).post(new ErrorToast(errmsg));
            }
        }
        return handled;
    }

    /**
     * Returns "" when the key is absent or getString throws, so callers can test results with
     * TextUtils.isEmpty.
     */
    public static String getJsonString(JSONObject data, String name) {
        String value = "";
        try {
            if (data.has(name))
                value = data.getString(name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return value;
    }

}

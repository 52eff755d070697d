/*
 * Builds and sends the app's server API calls, and parses one server reply. Most request methods
 * collect their inputs into name/value pairs. Many first build a JSON object or array, which
 * CryptoUtils.encrypt turns into a single "params" value, using the API method name as the second
 * argument. The caller's ApiCallback is wrapped in a callback type chosen per call and passed to
 * ApiClient.requestWithRetry with a final argument of true. putLocation adds the stored location
 * fix to several payloads, and uploadPasswords uses appendCheckTime, which reads and then clears a
 * stored preference. parseLobby stands apart and turns a lobby JSON reply into a ScoreState.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.Application;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AsyncApiHelper {

    /**
     * Log tag for every CallerLog message written by this class.
     */
    private static final String TAG = "AsyncApiHelper";

    // Location older than five minutes is sent as zeros
    private static void putLocation(JSONObject json) {
        // The clock is read once, before the stored fix, so the age compared below is the fix's
        // update time against this moment.
        long now = System.currentTimeMillis();
        // Any exception, whether from LocationStore or json.put, is swallowed, so the object may
        // be left holding only some of the three keys.
        try {
            Application app = Application.getInstance();
            // 300000 ms is the five-minute limit, and the limit itself is inclusive. A fix updated
            // 200000 ms ago passes and sends real coordinates; one updated 300001 ms ago sends the
            // zero strings.
            if ((now - LocationStore.getUpdateTime(app)) <= 300000) {
                json.put("lat",
                        String.valueOf(LocationStore.getLatitude(app)));
                json.put("lng",
                        String.valueOf(LocationStore.getLongitude(app)));
                json.put("alt",
                        String.valueOf(LocationStore.getAltitude(app)));
            } else {
                json.put("lat", "0.0");
                json.put("lng", "0.0");
                json.put("alt", "0.0");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sends failed connection attempts as one JSON array with one object per FailInfo. status is
     * fixed at "0" and connect_times at "1". WifiFeedbackCallback receives the original list and
     * the quick-connect flag along with the caller's callback.
     */
    public static void sendFailInfo(ArrayList<FailInfo> resultInfos,
            boolean isQuickConnect, ApiCallback callback) {
        JSONArray jsonArray = new JSONArray();
        for (FailInfo info : resultInfos) {
            JSONObject json = new JSONObject();
            try {
                json.put("mac", info.apInfo.mac);
                json.put("ssid", info.apInfo.ssid);
                json.put("lat", info.apInfo.latitude);
                json.put("lng", info.apInfo.longitude);
                json.put("alt", info.apInfo.encType);
                json.put("err_pwd", info.password);
                json.put("status", "0");
                json.put("connect_times", "1");
                json.put("fail_reason", info.reason);
            } catch (Exception e) {
                CallerLog.error(TAG, "error->" + e.getMessage());
            }
            jsonArray.put(json);
        }

        String params;
        // If serialising or encrypting throws, the method returns without sending anything and
        // without calling back.
        try {
            params = jsonArray.toString();
        } catch (Throwable e) {
            return;
        }
        // This check only fails for null or empty text; even an empty list serialises to "[]",
        // which passes, so the request is still sent.
        if (null != params && params.length() != 0) {
            CallerLog.debug(TAG, "sendFailInfo WiFiFeedback apinfo count = "
                    + jsonArray.length());
            try {
                // The key argument is the API method name, and each method below passes its own
                // name.
                params = CryptoUtils.encrypt(params, "Wifi.feedback");
            } catch (Throwable e) {
                return;
            }
            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
            parameters.add(new BasicNameValuePair(
                    "params", params));
            WifiFeedbackCallback callback2 = new WifiFeedbackCallback(
                    callback, isQuickConnect, resultInfos);
            ApiClient.requestWithRetry(ApiClient.apiUrl, "Wifi.feedback",
                    null, parameters, null, null, callback2, true);
        }
    }

    /**
     * Sends check_update_key in the third argument, the slot that other methods fill with
     * queryParams, and sends no body parameters.
     */
    public static void fetchHotPatch(String checkUpdateKey,
            ApiCallback callback) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("check_update_key",
                checkUpdateKey));
        ForwardCallback2 callback2 = new ForwardCallback2(callback);
        ApiClient.requestWithRetry(ApiClient.apiUrl, "Wifi.getHP", parameters,
                null, null, null, callback2, true);
    }

    /**
     * Requests networks near lat/lon. check_update_key goes in the query list, and the encrypted
     * JSON carries lat, lng, dis (distance) and dishash (hash), with ishash set to "true". A plain
     * "ishash" field of "1" is also sent next to "params".
     */
    public static void fetchNearby(String checkUpdateKey, String lat,
            String lon, String hash, int ishash, int distance,
            ApiCallback callback) {
        CallerLog.debug(TAG, "fetch lat = " + lat + "  lng = " + lon
                + "  precision = " + ishash + "  overlap_distance = " + hash
                + " distance = " + distance);

        List<NameValuePair> queryParams = new ArrayList<NameValuePair>();
        queryParams
                .add(new BasicNameValuePair("check_update_key",
                        checkUpdateKey));

        JSONObject json = new JSONObject();
        try {
            json.put("ishash", "true");
            json.put("lat", lat);
            json.put("lng", lon);
            json.put("dis", distance);
            json.put("dishash", hash);
        } catch (Exception e) {
            CallerLog.error(TAG, "error->" + e.getMessage());
        }
        String paramsJsonStr = json.toString();
        paramsJsonStr = CryptoUtils.encrypt(paramsJsonStr, "Wifi.getNearbyList");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("params",
                paramsJsonStr));
        params.add(new BasicNameValuePair("ishash", "1"));
        NearbyWifiCallback callback2 = new NearbyWifiCallback(callback);
        ApiClient.requestWithRetry(ApiClient.apiUrl, "Wifi.getNearbyList",
                queryParams, params, null, null, callback2, true);
    }

    /**
     * check_update_key, pm (channel) and pf (type) go in the query list. The encrypted body holds
     * mac, ssid, ctype (status), the location from putLocation, signal, msgid (wifiInfo) and
     * enc_type.
     */
    public static void reportWifiInfo(String checkUpdateKey, String wifiInfo,
            WifiNetwork info, String status, String type, String channel,
            ApiCallback callback) {
        List<NameValuePair> queryParams = new ArrayList<NameValuePair>();
        queryParams
                .add(new BasicNameValuePair("check_update_key",
                        checkUpdateKey));
        queryParams.add(new BasicNameValuePair("pm",
                channel));
        queryParams
                .add(new BasicNameValuePair("pf", type));

        JSONObject json = new JSONObject();
        try {
            json.put("mac", info.getBssid());
            json.put("ssid", info.getSsid());
            json.put("ctype", status);
            putLocation(json);
            json.put("signal", info.getSignalLevel(101));
            json.put("msgid", wifiInfo);
            json.put("enc_type", info.getSecurityCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String paramsJsonStr = json.toString();
        paramsJsonStr = CryptoUtils.encrypt(paramsJsonStr, "Wifi.info");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("params",
                paramsJsonStr));

        WifiInfoCallback2 callback2 = new WifiInfoCallback2(callback);
        ApiClient.requestWithRetry(ApiClient.apiUrl, "Wifi.info",
                queryParams, params, null, null, callback2, true);
    }

    /**
     * full is "1" when upload is true and "0" otherwise. Each entry in the encrypted array carries
     * mac, ssid, enc_type, the current location and signal for one network. An empty list is sent
     * as an encrypted "[]".
     */
    public static void uploadPasswords(String checkUpdateKey, boolean upload,
            ArrayList<WifiNetwork> passwords, ApiCallback callback) {
        List<NameValuePair> queryParams = new ArrayList<NameValuePair>();
        queryParams
                .add(new BasicNameValuePair("check_update_key",
                        checkUpdateKey));
        queryParams
                .add(new BasicNameValuePair("full",
                        upload ? "1" : "0"));
        // This runs before the request is built, and it consumes the stored check time even if the
        // request later fails.
        appendCheckTime(queryParams);

        JSONArray jArray = new JSONArray();
        for (WifiNetwork p : passwords) {
            JSONObject json = new JSONObject();
            try {
                json.put("mac", p.getBssid());
                json.put("ssid", p.getSsid());
                json.put("enc_type", p.getSecurityCode());
                // putLocation runs once per entry and reads the clock each time. If the fix
                // crosses the five-minute limit partway through the loop, later entries get zeros.
                putLocation(json);
                json.put("signal", p.getSignalLevel(101));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jArray.put(json);
        }

        String passwordsJsonStr = jArray.toString();
        passwordsJsonStr = CryptoUtils.encrypt(passwordsJsonStr, "Wifi.password");
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("params",
                passwordsJsonStr));

        WifiPasswordCallback callback2 = new WifiPasswordCallback(callback);
        ApiClient.requestWithRetry(ApiClient.apiUrl, "Wifi.password",
                queryParams, parameters, null, null, callback2, true);
    }

    // Sends the stored check time once, then clears it
    private static void appendCheckTime(List<NameValuePair> queryParams) {
        String key = "wifiinfo_check_time";
        Application app = Application.getInstance();
        String time = PreferenceUtils.getString(app, key, "");
        // An empty stored value adds nothing. Because the value is cleared right after being
        // added, a second call before a new time is saved sends no check time.
        if (!TextUtils.isEmpty(time)) {
            queryParams.add(new BasicNameValuePair(key, time));
            PreferenceUtils.putString(app, key, "");
        }
    }

    /**
     * Shares one network's password. The encrypted JSON carries mac, ssid, pwd, location, signal
     * and "type", which is the distance argument written as a decimal string.
     */
    public static void shareWifi(WifiNetwork info, int distance,
            ApiCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("mac", info.getBssid());
            json.put("ssid", info.getSsid());
            json.put("pwd", info.getPassword());
            putLocation(json);
            json.put("signal", info.getSignalLevel(101));
            json.put("type", String.valueOf(distance));
        } catch (Exception e) {
            CallerLog.error(TAG, "error->" + e.getMessage());
        }

        String params = json.toString();
        params = CryptoUtils.encrypt(params, "Wifi.share");
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("params", params));
        RefreshLobbyCallback callback2 = new RefreshLobbyCallback(callback);
        ApiClient.requestWithRetry(ApiClient.apiUrl, "Wifi.share", null,
                parameters, null, null, callback2, true);
    }

    /**
     * Sends mac, ssid and reason as one encrypted JSON object to Wifi.report. A put failure is
     * logged and the partial object is still sent.
     */
    public static void reportFailure(String mac, String ssid, String reason,
            ApiCallback callback) {
        JSONObject json = new JSONObject();
        try {
            json.put("mac", mac);
            json.put("ssid", ssid);
            json.put("reason", reason);
        } catch (Exception e) {
            CallerLog.error(TAG, "error->" + e.getMessage());
        }

        String params = json.toString();
        params = CryptoUtils.encrypt(params, "Wifi.report");
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("params", params));
        PassThroughCallbackB callback2 = new PassThroughCallbackB(callback);
        ApiClient.requestWithRetry(ApiClient.apiUrl, "Wifi.report", null,
                parameters, null, null, callback2, true);
    }

    /**
     * Sends no parameters; UserInfoCallback handles the reply.
     */
    public static void getUserInfo(ApiCallback callback) {
        UserInfoCallback callback2 = new UserInfoCallback(callback);
        ApiClient.requestWithRetry(ApiClient.apiUrl, "User.getInfo", null,
                null, null, null, callback2, true);
    }

    public static void getPersonalCenter(ApiCallback callback) {
        PassThroughCallback callback2 = new PassThroughCallback(callback);
        ApiClient.requestWithRetry(ApiClient.apiUrl, "User.personalCenter",
                null, null, null, null, callback2, true);
    }

    /**
     * The caller chooses the field name, so exactly one key/value pair of its choosing is posted.
     */
    public static void setUserInfo(String key, String value, ApiCallback callback) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair(key, value));
        RelayCallback callback2 = new RelayCallback(callback);
        ApiClient.requestWithRetry(ApiClient.apiUrl, "User.setinfo", null,
                parameters, null, null, callback2, true);
    }

    public static void activateUser(ApiCallback callback) {
        UserActiveCallback callback2 = new UserActiveCallback(callback);
        ApiClient.requestWithRetry(ApiClient.apiUrl, "User.active", null, null,
                null, null, callback2, true);
    }

    /**
     * Both values are sent as decimal strings, time as "time" and lowestTime as "sync_time".
     */
    public static void reportUseTime(long time, long lowestTime,
            ApiCallback callback) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("time", String
                .valueOf(time)));
        parameters.add(new BasicNameValuePair("sync_time", String
                .valueOf(lowestTime)));

        RemainCallback callback2 = new RemainCallback(callback);
        ApiClient.requestWithRetry(ApiClient.apiUrl, "User.useTime", null,
                parameters, null, null, callback2, true);
    }

    public static void signIn(ApiCallback callback) {
        UserSigninCallback callback2 = new UserSigninCallback(callback);
        ApiClient.requestWithRetry(ApiClient.apiUrl, "User.signin", null, null,
                null, null, callback2, true);
    }

    /**
     * The task id is posted under the key "tid".
     */
    public static void completeTask(String id, ApiCallback callback) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("tid", id));
        TaskCompleteCallback callback2 = new TaskCompleteCallback(callback);
        ApiClient.requestWithRetry(ApiClient.apiUrl, "Task.complete", null,
                parameters, null, null, callback2, true);
    }

    /**
     * One id goes out as "tid", and several ids are indexed. For example, {"a","b"} becomes
     * tid[0]=a and tid[1]=b. An empty array sends no parameters at all.
     */
    public static void checkTasks(String[] ids, ApiCallback callback) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        if (ids.length == 1) {
            parameters.add(new BasicNameValuePair("tid", ids[0]));

        } else if (ids.length > 1) {
            for (int i = 0; i < ids.length; i++) {
                parameters.add(new BasicNameValuePair("tid[" + i + "]", ids[i]));
            }
        }
        TaskCheckCallback callback2 = new TaskCheckCallback(callback);
        ApiClient.requestWithRetry(ApiClient.apiUrl, "Task.check", null,
                parameters, null, null, callback2, true);
    }

    /**
     * Posts the id under "id" and wraps the callback in EchoCallback.
     */
    public static void cancelHold(String id, ApiCallback callback) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("id", id));

        EchoCallback callback2 = new EchoCallback(callback);
        ApiClient.requestWithRetry(ApiClient.apiUrl, "Hold.cancel", null,
                parameters, null, null, callback2, true);
    }

    public static void getNewMessages(ApiCallback callback) {
        MessageListCallback callback2 = new MessageListCallback(callback);
        ApiClient.requestWithRetry(ApiClient.apiUrl, "Message.getNewList",
                null, null, null, null, callback2, true);
    }

    public static void getHoldLists(ApiCallback callback) {
        ApListCallback callback2 = new ApListCallback(callback);
        ApiClient.requestWithRetry(ApiClient.apiUrl, "Hold.lists", null, null,
                null, null, callback2, true);
    }

    /**
     * A null or empty id leaves the list null, so no "random" value is sent. Otherwise the id goes
     * in the third argument under "random".
     */
    public static void getLobbyMain(String id, ApiCallback callback) {
        List<NameValuePair> parameters = null;
        if (!TextUtils.isEmpty(id)) {
            parameters = new ArrayList<NameValuePair>();
            parameters.add(new BasicNameValuePair("random", id));

        }
        LobbyMainCallback callback2 = new LobbyMainCallback(callback);
        ApiClient.requestWithRetry(ApiClient.apiUrl, "Lobby.main", parameters,
                null, null, null, callback2, true);
    }

    public static void getLobbyInfo(String mac, String ssid,
            ApiCallback callback) {
        LobbyInfoCallback callback2 = new LobbyInfoCallback(callback);
        ApiClient.requestWithRetry(ApiClient.apiUrl, "Lobby.info", null, null,
                null, null, callback2, true);
    }

    /**
     * Never returns null; it always returns a ScoreState, filled as far as parsing got. Malformed
     * JSON throws right away and yields an untouched state.
     */
    public static ScoreState parseLobby(String arg) {

        ScoreState state = new ScoreState();

        try {

            JSONObject json = new JSONObject(arg);

            // If "banner" is absent, banners is null and the length call throws. The outer catch
            // then ends parsing with nothing set.
            JSONArray banners = json.optJSONArray("banner");

            for (int i = 0; i < banners.length(); ++i) {
                JSONObject info = null;
                // A malformed banner entry is skipped by this inner catch, and the remaining
                // banners are still read.
                try {
                    info = banners.getJSONObject(i);
                    String url = info.optString("url");
                    String img = info.optString("img");
                    String title = info.optString("title");
                    state.addBanner(title, url, img);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // signin and lucky are required. If either is missing, the resulting exception ends
            // parsing but keeps the banners and any earlier fields.
            JSONObject signin = json.optJSONObject("signin");
            // Only a "done" value that parses to 1 counts as done.
            state.signinDone = CommonUtil.parseInt(signin.optString("done")) == 1;
            state.signinReward = CommonUtil.parseInt(signin.optString("reward"));
            state.signinScore = signin.optString("score");
            state.signinDay = signin.optString("day");

            JSONObject lucky = json.optJSONObject("lucky");
            state.luckyDone = CommonUtil.parseInt(lucky.optString("done")) == 1;
            state.luckyCost = CommonUtil.parseInt(lucky.optString("cost"));

            // lottery and exchange are optional, and their fields keep their defaults when absent.
            JSONObject lottery = json.optJSONObject("lottery");
            if (lottery != null) {
                state.lotteryId = CommonUtil.parseLong(lottery.optString("id"));
                state.lotteryDesc = lottery.optString("desc");
                state.lotteryUrl = lottery.optString("url");
            }

            JSONObject exchange = json.optJSONObject("exchange");
            if (exchange != null) {
                state.exchangeId = CommonUtil.parseLong(exchange.optString("id"));
                state.exchangeDesc = exchange.optString("desc");
                state.exchangeUrl = exchange.optString("url");
            }

            // software, playgame and video are required in that order. A missing one stops parsing
            // there, leaving it and any later section unset.
            JSONObject software = json.optJSONObject("software");
            state.softwareId = CommonUtil.parseLong(software.optString("id"));
            state.softwareDesc = software.optString("desc");
            state.softwareUrl = software.optString("url");

            JSONObject playgame = json.optJSONObject("playgame");
            state.playgameId = CommonUtil.parseLong(playgame.optString("id"));
            state.playgameDesc = playgame.optString("desc");
            state.playgameUrl = playgame.optString("url");

            JSONObject video = json.optJSONObject("video");
            state.videoId = CommonUtil.parseLong(video.optString("id"));
            state.videoDesc = video.optString("desc");
            state.videoUrl = video.optString("url");

        } catch (Exception e) {
            e.printStackTrace();
        }

        return state;
    }

    /**
     * The message id goes in the third argument under "msgid", and DelegateCallback receives the
     * reply.
     */
    public static void viewMessage(String id, ApiCallback callback) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("msgid", id));

        DelegateCallback callback2 = new DelegateCallback(callback);
        ApiClient.requestWithRetry(ApiClient.apiUrl, "Dd.view", parameters,
                null, null, null, callback2, true);
    }

    /**
     * Same request shape as viewMessage, but sent to Dd.trigger with BypassCallback.
     */
    public static void triggerMessage(String id, ApiCallback callback) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("msgid", id));

        BypassCallback callback2 = new BypassCallback(callback);
        ApiClient.requestWithRetry(ApiClient.apiUrl, "Dd.trigger", parameters,
                null, null, null, callback2, true);
    }

    public static void inviteUser(ApiCallback callback) {
        ForwardingCallback callback2 = new ForwardingCallback(callback);
        ApiClient.requestWithRetry(ApiClient.apiUrl, "User.invite", null, null,
                null, null, callback2, true);
    }

    public static void getInternetInfo(ApiCallback callback) {
        ForwardingCallbackAlt callback2 = new ForwardingCallbackAlt(callback);
        ApiClient.requestWithRetry(ApiClient.apiUrl, "Internet.getInfo", null,
                null, null, null, callback2, true);
    }

    /**
     * Posts the package name under "packname" for Find.addScore.
     */
    public static void addFindScore(String packname, ApiCallback callback) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("packname",
                packname));
        ValidatedCallback callback2 = new ValidatedCallback(callback);
        ApiClient.requestWithRetry(ApiClient.apiUrl, "Find.addScore", null,
                parameters, null, null, callback2, true);
    }

    /**
     * Tool.trace; not sent while on mobile data.
     */
    public static void reportTrace(ArrayList<CollectItem> items,
            ApiCallback callback) {
        // Each CollectItem becomes one object with its source, ids, key, result, start and end
        // times and param.
        JSONArray jArray = new JSONArray();
        for (CollectItem p : items) {
            JSONObject json = new JSONObject();
            try {
                json.put("src", p.getSource());
                json.put("tid", p.getTid());
                json.put("qid", p.getQid());
                json.put("key", p.getKey());
                json.put("result", p.getResult());
                json.put("stime", p.getStartTime());
                json.put("etime", p.getEndTime());
                json.put("param", p.getParam());
            } catch (Exception e) {
                CallerLog.error(TAG, "WiFiTooltrace error->" + e.getMessage());
            }

            jArray.put(json);
        }

        String params = jArray.toString();
        // The debug log records the array before it is encrypted.
        CallerLog.debug(TAG, "WiFiTooltrace data = " + params);
        params = CryptoUtils.encrypt(params, "Tool.trace");
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("params", params));
        // On mobile data the callback gets error code -99 with a fixed message and no request is
        // made, although the array has already been built and encrypted. Otherwise the data goes
        // to ApiClient.statUrl instead of apiUrl.
        if (NetworkUtil.isMobileConnected(Application.getInstance())) {
            ApiClient.notifyError(callback, -99,
                    "\u6570\u636e\u7f51\u7edc\u72b6\u6001\u4e0b\uff0c\u4e0d\u80fd\u53d1\u9001\u6253\u70b9\u6570\u636e");
        } else {
            WifiTooltraceCallback callback2 = new WifiTooltraceCallback(
                    callback);
            ApiClient.requestWithRetry(ApiClient.statUrl, "Tool.trace", null,
                    parameters, null, null, callback2, true);

        }
    }

    /**
     * Score.addByWifiInfo
     */
    public static void addScoreByWifi(String mac, String bssid,
            ApiCallback callback) {

        JSONObject json = new JSONObject();
        try {
            json.put("mac", mac);
            json.put("ssid", bssid);
        } catch (Exception e) {
            CallerLog.error(TAG, "error->" + e.getMessage());
        }

        String params = json.toString();
        params = CryptoUtils.encrypt(params, "Score.addByWifiInfo");
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("params", params));
        ValidatedCallbackAlt callback2 = new ValidatedCallbackAlt(callback);
        ApiClient.requestWithRetry(ApiClient.apiUrl, "Score.addByWifiInfo",
                null, parameters, null, null, callback2, true);

    }

    /**
     * Speed.setResult
     */
    public static void reportSpeed(WifiNetwork info, String speed,
            ApiCallback callback) {

        JSONObject json = new JSONObject();
        try {
            json.put("mac", info.getBssid());
            json.put("ssid", info.getSsid());
            json.put("speed", speed);
            json.put("signal", info.getSignalLevel(101));
            putLocation(json);
        } catch (Exception e) {
            CallerLog.error(TAG, "error->" + e.getMessage());
        }

        String params = json.toString();
        params = CryptoUtils.encrypt(params, "Speed.setResult");
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("params", params));
        PassThroughCallback2 callback2 = new PassThroughCallback2(callback);
        ApiClient.requestWithRetry(ApiClient.apiUrl, "Speed.setResult", null,
                parameters, null, null, callback2, true);

    }

    /**
     * Speed.getConfig
     */
    public static void getSpeedConfig(String bssid, ApiCallback callback) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>();
        if (!TextUtils.isEmpty(bssid)) {
            parameters.add(new BasicNameValuePair("speed", bssid));
        }
        PassThroughCallbackAlt callback2 = new PassThroughCallbackAlt(callback);
        ApiClient.requestWithRetry(ApiClient.apiUrl, "Speed.getConfig",
                parameters, null, null, null, callback2, true);
    }
}

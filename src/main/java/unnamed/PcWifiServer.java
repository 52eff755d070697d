/*
 * Runs a local HTTP server on port 6842 that lets a web page drive the app. Requests to /cmd are
 * dispatched by handleCommand on the parameter "m" to open screens or report Wi-Fi state, with an
 * optional JSONP callback. Any other path carrying a "u" parameter opens that URL if
 * PcWifiUtil.isTrustedUrl accepts it. init must supply a context and state checker before /cmd
 * does more than answer "no init". Every reply is a 200 text/plain JSON object with "code" and
 * "message".
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.activity.WelcomeActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PcWifiServer extends HttpServer {

    /**
     * Set by init and null until then; handleCommand checks both this and stateChecker before
     * acting.
     */
    private Context context;
    private WifiServiceImpl stateChecker;
    /**
     * Created lazily on the first getInstance call, but the public constructor still allows other
     * instances.
     */
    private static PcWifiServer instance = null;

    public static final PcWifiServer getInstance() {
        if(instance == null) {
            instance = new PcWifiServer();
        }

        return instance;
    }

    /**
     * Call this before requests arrive, or every /cmd request is answered with code 1 "no init".
     */
    public void init(Context applicationContext, WifiServiceImpl checker) {
        context = applicationContext;
        stateChecker = checker;
    }

    @Override
    public void start() {
        // A failure to start, such as the port already being in use, is only logged and not
        // rethrown; the status logged afterwards shows whether the server is running.
        try {
            super.start();
        } catch(Exception e) {
            CallerLog.debug("PCWifiServer", e.getMessage());
        }

        CallerLog.debug("PCWifiServer", "start " + getStatus());
    }

    @Override
    public void stop() {
        super.stop();
        CallerLog.debug("PCWifiServer", "stop " + getStatus());
    }

    public PcWifiServer() {
        super(6842);
    }

    @Override
    public HttpResponse2 serve(HttpRequest4 session) {
        // Any path other than /cmd, compared ignoring case, falls through to the URL-opening
        // branch.
        if(null == session || TextUtils.isEmpty(session.getUri()) || !session.getUri().equalsIgnoreCase("/cmd")) {
            if(session != null && !TextUtils.isEmpty(session.getQueryString()) && session.getParams() != null) {
                CallerLog.debug("PCWifiServer", "serve: " + session.getQueryString());
                if(session.getParams().containsKey("u")) {
                    String result = (String)session.getParams().get("u");
                    if(result != null) {
                        try {
                            // If UTF-8 decoding is unsupported, the undecoded value is kept and
                            // checked as it is.
                            result = URLDecoder.decode(result, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }

                    // The check runs on the decoded value, so a rejected address returns code 2
                    // and nothing is opened.
                    if(!PcWifiUtil.isTrustedUrl(result)) {
                        return this.jsonResult(2, "forbidden");
                    } else {
                        // An openUrl return of 0 maps to code 0; any other value maps to code 1.
                        return PcWifiUtil.openUrl(result) == 0?this.jsonResult(0, "open url success"):this.jsonResult(1, "open url error");
                    }
                }
            }

            // Reached when there is no query string, no params, or no "u" key.
            return this.jsonResult(1, "param error");
        } else {
            return this.handleCommand(session);
        }
    }

    private HttpResponse2 jsonResult(int code, String message) {
        JSONObject json = new JSONObject();

        try {
            json.put("code", code);
            json.put("message", message);
        } catch (JSONException e) {
            Log.d("PCWifiServer", e.getMessage());
        }

        // The HTTP status is 200 even for errors, so callers must read "code".
        return new HttpResponse2(HttpStatus.OK, "text/plain", json.toString());
    }

    private HttpResponse2 jsonpResult(int code, String message, String callback, HttpRequest4 session) {
        JSONObject json = new JSONObject();

        try {
            json.put("code", code);
            json.put("message", message);
            // the device id only goes to the trusted pages that call this server
            if (PcWifiUtil.isTrustedUrl(session.getHeaders().get("referer"))) {
                json.put("m2", DeviceIdUtil.getDeviceId(Application.getInstance()));
            }
        } catch (JSONException e) {
            Log.d("PCWifiServer", e.getMessage());
        }

        // only a plain script identifier is accepted as a callback name
        return TextUtils.isEmpty(callback) || !callback.matches("[\\w$.]+")?new HttpResponse2(HttpStatus.OK, "text/plain", json.toString()):(new HttpResponse2(HttpStatus.OK, "text/plain", callback + "(" + json.toString() + ");"));
    }

    private HttpResponse2 handleCommand(HttpRequest4 session) {
        String callback = "";
        if(session != null && session.getParams() != null && session.getParams().containsKey("callback")) {
            callback = (String)session.getParams().get("callback");
        }

        if(this.stateChecker != null && this.context != null) {
            if(session != null && session.getParams() != null && session.getParams().containsKey("m")) {
                String command = (String)session.getParams().get("m");
                if("show_app".equals(command)) {
                    Intent wifiStm = new Intent(this.context, WelcomeActivity.class);
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when
                    // starting an activity from a non-activity context.
                    wifiStm.setFlags(268435456);
                    this.context.startActivity(wifiStm);
                } else if("show_portal".equals(command)) {
                    this.openActivityWithAction("com.qihoo.wifistore.ACTION_SHOW_PORTAL");
                } else if("show_tab".equals(command)) {
                    int value = 0;
                    // p1 is one-based: p1=2 opens tab 1, and a missing p1 passes -1.
                    if(session.getParams().containsKey("p1")) {
                        value = CommonUtil.parseInt((String)session.getParams().get("p1"));
                    }

                    this.openTab(value - 1);
                } else if("speedtest".equals(command)) {
                    this.openActivityWithAction("com.qihoo.wifistore.ACTION_SPEED_TEST");
                } else if("wifistate".equals(command)) {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }

                        // The checks run in order, so a disabled radio gives 102 before the
                        // connection is considered; enabled but unconnected gives 101.
                        if(!this.stateChecker.isEnabled()) {
                            return this.jsonpResult(102, "wifi disable", callback, session);
                        }

                        if(this.stateChecker.isConnected()) {
                            return this.jsonpResult(100, "wifi connected", callback, session);
                        }

                        return this.jsonpResult(101, "wifi idle", callback, session);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        return this.jsonpResult(1, "exception", callback, session);
                    }
                }
            }

            // Launch commands and unknown or missing "m" values all end here with code 0, without
            // confirming that any activity opened.
            return this.jsonpResult(0, "success", callback, session);
        } else {
            return this.jsonpResult(1, "no init", callback, session);
        }
    }

    private void openActivityWithAction(String action) {
        Intent intent = new Intent(this.context, MainActivity.class);
        // The screen is chosen by this extra on MainActivity; openTab passes a "tab" extra
        // instead.
        intent.putExtra("action", action);
        intent.setFlags(268435456);
        this.context.startActivity(intent);
    }

    private void openTab(int tab) {
        Intent intent = new Intent(this.context, MainActivity.class);
        intent.putExtra("tab", tab);
        intent.setFlags(268435456);
        this.context.startActivity(intent);
    }
}

package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/** Keeps the Weibo access token in the app's preferences between runs. */
public class AccessTokenKeeper {

    private static final String PREFS = "com_weibo_sdk_android";
    private static final String KEY_ACCESS_TOKEN = "access_token";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        if (context == null || token == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_ACCESS_TOKEN, token.getToken());
        editor.commit();
    }

    /** The saved token (not valid when nothing was saved). */
    public static Oauth2AccessToken readAccessToken(Context context) {
        Bundle bundle = new Bundle();
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            bundle.putString(KEY_ACCESS_TOKEN, prefs.getString(KEY_ACCESS_TOKEN, ""));
        }
        return Oauth2AccessToken.parseAccessToken(bundle);
    }
}

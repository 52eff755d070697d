// Stand-in for the Weibo SDK class that the app calls; not the real SDK.
package com.sina.weibo.sdk.openapi.models;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** One Weibo status (the fields the app can read). */
public class Status {

    public String created_at;
    public String id;
    public String text;
    public String source;

    public static Status parse(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            return parse(new JSONObject(jsonString));
        } catch (JSONException e) {
            return null;
        }
    }

    public static Status parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        Status status = new Status();
        status.created_at = json.optString("created_at");
        status.id = json.optString("id");
        status.text = json.optString("text");
        status.source = json.optString("source");
        return status;
    }
}

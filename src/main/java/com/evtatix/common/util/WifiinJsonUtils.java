package com.evtatix.common.util;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** JSON helpers of the wifiin SDK. */
public class WifiinJsonUtils {

    private static final Gson GSON = new Gson();

    private WifiinJsonUtils() {
    }

    /** The object of the given class read from JSON, or null when the text is not valid. */
    public static <T> T JsonToObj(String json, Class<T> type) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String ObjToJson(Object obj) {
        return GSON.toJson(obj);
    }

    /** The top-level members of a JSON object as strings (empty map when not valid). */
    public static Map<String, String> jsonToMap(String json) {
        Map<String, String> map = new HashMap<String, String>();
        if (json == null || json.length() == 0) {
            return map;
        }
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, obj.optString(key));
            }
        } catch (JSONException e) {
            // not a JSON object
        }
        return map;
    }

    /** A map of request parameters as a JSON object text. */
    public static String paramMapToJsonString(Map<String, ?> params) {
        JSONObject obj = new JSONObject();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                try {
                    Object value = entry.getValue();
                    obj.put(entry.getKey(), value == null ? JSONObject.NULL : value);
                } catch (JSONException e) {
                    // null key
                }
            }
        }
        return obj.toString();
    }
}

// Stand-in for the Weibo SDK class that the app calls; not the real SDK.
package com.sina.weibo.sdk.openapi.models;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** A list of statuses: {"statuses":[...],"total_number":n}. */
public class StatusList {

    public ArrayList<Status> statusList;
    public int total_number;

    public static StatusList parse(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(jsonString);
            StatusList list = new StatusList();
            list.total_number = json.optInt("total_number");
            JSONArray array = json.optJSONArray("statuses");
            list.statusList = new ArrayList<Status>();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    Status status = Status.parse(array.optJSONObject(i));
                    if (status != null) {
                        list.statusList.add(status);
                    }
                }
            }
            return list;
        } catch (JSONException e) {
            return null;
        }
    }
}

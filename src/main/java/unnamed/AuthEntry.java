/*
 * Holds one package record and converts it to and from a JSON object with the keys id, sig, pkg
 * and ver.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthEntry {
    public String pkg;
    public String sig;
    public String ver;
    public int id;

    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("id", id);
            obj.put("sig", sig);
            obj.put("pkg", pkg);
            obj.put("ver", ver);
        } catch (JSONException e) {
        }
        return obj;
    }

    public static AuthEntry fromJson(JSONObject obj) {
        AuthEntry entry = new AuthEntry();
        // Absent keys give id 0 and empty strings, so null text fields do not come back as null
        // after a round trip.
        entry.id = obj.optInt("id");
        entry.pkg = obj.optString("pkg");
        entry.sig = obj.optString("sig");
        entry.ver = obj.optString("ver");
        return entry;
    }
}

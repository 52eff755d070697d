/*
 * Carries the fields of a notice report and converts them to and from a JSON object whose keys are
 * snake case, for example resCode as "res_code". toJson and fromJson use the same eight keys, so a
 * param stored by NoticeDBManager is rebuilt field for field when read back.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeParam {
    public String bssid;
    public String city;
    public String country;
    public String errCode;
    public String loginMode;
    public String province;
    public String resCode;
    public String rssi;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // toString leaves out country, so it shows seven of the eight fields.
        builder.append("[resCode: ").append(this.resCode).append(", ").append("errCode: ").append(this.errCode).append(", ").append("loginMode: ").append(this.loginMode).append(", ").append("province: ").append(this.province).append(", ").append("city:").append(this.city).append(", ").append("bssid:").append(this.bssid).append(", ").append("rssi:").append(this.rssi).append("]");
        return builder.toString();
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            // In org.json, put with a null value removes the key instead of storing null, so unset
            // fields are absent from the output.
            object.put("res_code", this.resCode);
            object.put("err_code", this.errCode);
            object.put("login_mode", this.loginMode);
            object.put("country", this.country);
            object.put("province", this.province);
            object.put("city", this.city);
            object.put("rssi", this.rssi);
            object.put("bssid", this.bssid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public static NoticeParam fromJson(JSONObject json) {
        NoticeParam param = new NoticeParam();
        // Each field is read through ApiHelper2.getJsonString with the same key that toJson
        // writes.
        param.resCode = ApiHelper2.getJsonString(json, "res_code");
        param.errCode = ApiHelper2.getJsonString(json, "err_code");
        param.loginMode = ApiHelper2.getJsonString(json, "login_mode");
        param.country = ApiHelper2.getJsonString(json, "country");
        param.province = ApiHelper2.getJsonString(json, "province");
        param.city = ApiHelper2.getJsonString(json, "city");
        param.rssi = ApiHelper2.getJsonString(json, "rssi");
        param.bssid = ApiHelper2.getJsonString(json, "bssid");
        return param;
    }
}

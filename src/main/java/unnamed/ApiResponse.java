/*
 * Parses an API reply of the form {errno, errmsg, data, consume} once, in the constructor, into
 * public fields. isSuccess means errno is 0.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiResponse {
    
    private String rawJson = "";
    
    /**
     * Stays -1 when the JSON has no errno key; hasErrno tells that case apart.
     */
    public int errno = -1;
    public String errmsg = "";
    public boolean hasErrno;
    public Object data = null;
    public Object extra = null;
    public int consumed;
    
    public ApiResponse(String json) {
        this.rawJson = json;
        
        parseJson();
    }

    private void parseJson() {
        try {
            JSONObject json = new JSONObject(rawJson);
            
            hasErrno = json.has("errno");
            if(json.has("errno")) {
                errno = json.getInt("errno");
                // A server-sent -1 is remapped to -100001, so -1 after parsing only means errno
                // was absent.
                if (errno == -1) {
                    errno = -100001;
                }
            }

            if(json.has("errmsg")) {
                errmsg = json.optString("errmsg");
            }
            
            if(json.has("data")) {
                // Keeps the raw JSON value, which may be an object, array or primitive; callers
                // cast it themselves.
                data = json.get("data");
            }
            
            if (json.has("consume")) {
                consumed = json.optInt("consume");
            }
            
        } catch (JSONException e) {
            // Text that is not JSON, including an empty string, gets errno 2000001. Fields set
            // before the failure keep their values.
            errno = 2000001;
        }
    }
    
    public boolean isSuccess() {
        return errno == 0;
    }
    
    public boolean isRawEmpty() {
        return TextUtils.isEmpty(rawJson);
    }
    
    public void setExtra(Object extraObj) {
        extra = extraObj;
    }
    
    @Override
    public String toString() {
        return isRawEmpty() ? "" : rawJson;
    }
}

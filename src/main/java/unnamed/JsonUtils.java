package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** JSON helpers of the open-platform SDK code. */
public class JsonUtils {

    /**
     * Parses a server answer into a JSONObject; "false" / "true" become {"value": …},
     * an empty answer or "null" becomes {}.
     */
    public static JSONObject parseJson(String response) throws JSONException {
        if (response == null) {
            return new JSONObject();
        }
        String text = response.trim();
        if (text.length() == 0 || "null".equals(text)) {
            return new JSONObject();
        }
        if ("false".equals(text) || "true".equals(text)) {
            JSONObject value = new JSONObject();
            value.put("value", Boolean.parseBoolean(text));
            return value;
        }
        return new JSONObject(text);
    }
}

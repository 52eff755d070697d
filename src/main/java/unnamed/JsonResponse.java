/*
 * Turns response text into a JSONObject and hands it to parseJson. parse returns false, without
 * calling parseJson, when the text is not a JSON object.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonResponse
{
  public final boolean parse(String data)
  {
    JSONObject json;
    try {
      json = new JSONObject(data);
    } catch (JSONException e) {
      json = null;
    }
    if (json == null)
      return false;
    parseJson(json);
    return true;
  }

  public abstract void parseJson(JSONObject paramJSONObject);
}

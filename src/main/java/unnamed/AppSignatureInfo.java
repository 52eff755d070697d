/*
 * Holds one id, sig, pkg and ver record. parseJson fills it from JSON and toJson writes it back
 * under the same keys, so a record survives a round trip. toJsonArray turns a list of records into
 * one JSON array string.
 */
package unnamed;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AppSignatureInfo extends JsonResponse
{
  public int id;
  public String sig;
  public String pkg;
  public String version;

  @Override
  public void parseJson(JSONObject json)
  {
    if (json != null)
    {
      id = json.optInt("id");
      sig = json.optString("sig");
      pkg = json.optString("pkg");
      version = json.optString("ver");
    }
  }

  public JSONObject toJson()
  {
    JSONObject json = new JSONObject();
    try
    {
      json.put("id", this.id);
      // org.json drops a key whose value is null, so a null sig, pkg or version is left out and
      // parses back as an empty string.
      json.put("sig", this.sig);
      json.put("pkg", this.pkg);
      json.put("ver", this.version);
    }
    catch (JSONException localJSONException)
    {
    }
    return json;
  }

  public static final String toJsonArray(List<AppSignatureInfo> items)
  {
    JSONArray jsonArray = new JSONArray();
    // An empty list yields an empty JSON array.
    for (AppSignatureInfo item : items)
      jsonArray.put(item.toJson());
    return jsonArray.toString();
  }
}

/*
 * Reads id, flags, values and body from a JSON object, with id going into msgId; missing keys
 * leave 0 or an empty string.
 */
package unnamed;

import org.json.JSONObject;

public final class CommandResponse extends JsonResponse
{
  public int msgId;
  public int flags;
  public int values;
  public String body;

  @Override
  public void parseJson(JSONObject json)
  {
    if (json != null)
    {
      this.msgId = json.optInt("id");
      this.flags = json.optInt("flags");
      this.values = json.optInt("values");
      this.body = json.optString("body");
    }
  }
}

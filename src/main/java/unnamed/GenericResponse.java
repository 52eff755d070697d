/*
 * Parses the error fields, a consume value, and one payload of a chosen type read under a
 * configurable key. The constructor picks the type, a JSON object by default. setDataKey can
 * change the key from "data", and it must be called before parseJson to take effect. Headers and
 * extra parameters are only stored here, as callers set them.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

public class GenericResponse extends ErrorResponse
{
  private String stringValue;
  private JSONObject jsonValue;
  private boolean boolValue;
  private int intValue;
  int consume;
  private Map<String, String> headers;
  private Map<String, String> extraParams;
  private ResponseType responseType;
  private String dataKey = "data";

  public GenericResponse()
  {
    this.responseType = ResponseType.RESPONSE_JSONOBJECT;
  }

  public GenericResponse(ResponseType responseType)
  {
    this.responseType = responseType;
  }

  public void setDataKey(String key)
  {
    // A null key is ignored, so the current key stays.
    if (key != null)
      this.dataKey = key;
  }

  public void setHeaders(Map<String, String> headers)
  {
    this.headers = headers;
  }

  public void setExtraParams(Map<String, String> extraParams)
  {
    this.extraParams = extraParams;
  }

  public String getStringValue()
  {
    return this.stringValue;
  }

  public JSONObject getJsonValue()
  {
    return this.jsonValue;
  }

  public Map<String, String> getHeaders()
  {
    return this.headers;
  }

  @Override
  public void parseJson(JSONObject json)
  {
    super.parseJson(json);
    if (json != null)
    {
      this.consume = json.optInt("consume");
      // Example: with RESPONSE_STRING and key "token", {"errno":0,"token":"abc"} leaves
      // stringValue "abc". A missing key gives, by type, null, false, an empty string or 0.
      switch (this.responseType)
      {
        case RESPONSE_JSONOBJECT:
          this.jsonValue = json.optJSONObject(this.dataKey);
          break;
        case RESPONSE_BOOL:
          this.boolValue = json.optBoolean(this.dataKey);
          break;
        case RESPONSE_STRING:
          this.stringValue = json.optString(this.dataKey);
          break;
        case RESPONSE_INT:
          this.intValue = json.optInt(this.dataKey);
          break;
        default:
          break;
      }
    }
  }
}

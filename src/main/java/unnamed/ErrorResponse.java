/*
 * Base parser for the errno, errmsg and errdetail keys that most response classes extend.
 */
package unnamed;

import org.json.JSONObject;

public class ErrorResponse extends JsonResponse
{
  public int errno;
  public String errnoText;
  public String errMsg;
  public JSONObject errDetail;

  @Override
  public void parseJson(JSONObject json)
  {
    if (json != null)
    {
      // errno is read twice: as an int, which is 0 when missing or not numeric, and as text. For
      // example, "1021001" gives 1021001 and "1021001".
      this.errno = json.optInt("errno");
      this.errnoText = json.optString("errno");
      this.errMsg = json.optString("errmsg");
      // Null unless errdetail is a JSON object.
      this.errDetail = json.optJSONObject("errdetail");
    }
  }
}

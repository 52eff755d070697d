/*
 * Adds a consume value and a nested RegisterResponseData to the error fields; the nested object is
 * created whenever the top-level JSON is non-null.
 */
package unnamed;

import org.json.JSONObject;

public class RegisterResponse extends ErrorResponse
{
  public int consume;
  public RegisterResponseData data;

  @Override
  public void parseJson(JSONObject json)
  {
    super.parseJson(json);
    if (json != null)
    {
      this.consume = json.optInt("consume");
      this.data = new RegisterResponseData();
      this.data.parseJson(json.optJSONObject("data"));
    }
  }
}

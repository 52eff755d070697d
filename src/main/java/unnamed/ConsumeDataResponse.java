/*
 * Adds a consume value and a nested UserInfoResponse; the nested object is created even when
 * "data" is absent, and is then given null to parse.
 */
package unnamed;

import org.json.JSONObject;

public class ConsumeDataResponse extends ErrorResponse
{
  int consume;
  public UserInfoResponse data;

  @Override
  public void parseJson(JSONObject json)
  {
    super.parseJson(json);
    if (json != null)
    {
      this.consume = json.optInt("consume");
      this.data = new UserInfoResponse();
      this.data.parseJson(json.optJSONObject("data"));
    }
  }
}

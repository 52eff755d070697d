/*
 * Adds a consume value and a nested UserInfoResponse read from "user"; the nested object is
 * created even when that key is absent.
 */
package unnamed;

import org.json.JSONObject;

public class UserResponse extends ErrorResponse
{
  int consume;
  public UserInfoResponse user;

  @Override
  public void parseJson(JSONObject json)
  {
    super.parseJson(json);
    if (json != null)
    {
      this.consume = json.optInt("consume");
      this.user = new UserInfoResponse();
      this.user.parseJson(json.optJSONObject("user"));
    }
  }
}

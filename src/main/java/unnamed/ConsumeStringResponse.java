/*
 * Adds a consume value and a data string to the error fields; a missing "data" becomes an empty
 * string.
 */
package unnamed;

import org.json.JSONObject;

public class ConsumeStringResponse extends ErrorResponse
{
  int consume;
  public String data;

  @Override
  public void parseJson(JSONObject json)
  {
    super.parseJson(json);
    if (json != null)
    {
      this.consume = json.optInt("consume");
      this.data = json.optString("data");
    }
  }
}

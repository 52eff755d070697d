/*
 * Adds a consume value and a boolean data flag to the error fields; the flag is false when absent.
 */
package unnamed;

import org.json.JSONObject;

public class ConsumeBoolResponse extends ErrorResponse
{
  public int consume;
  public boolean data;

  @Override
  public void parseJson(JSONObject json)
  {
    super.parseJson(json);
    if (json != null)
    {
      this.consume = json.optInt("consume");
      this.data = json.optBoolean("data");
    }
  }
}

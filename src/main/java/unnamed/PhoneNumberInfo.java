/*
 * Reads a zone and a number string from JSON; missing keys become empty strings.
 */
package unnamed;

import org.json.JSONObject;

public class PhoneNumberInfo extends JsonResponse
{
  public String zone;
  public String number;

  @Override
  public void parseJson(JSONObject json)
  {
    if (json != null)
    {
      this.zone = json.optString("zone");
      this.number = json.optString("number");
    }
  }
}

/*
 * Exchange entry of the lobby config. The "0" defaults apply only without JSON, because optString
 * gives an empty string for a missing key.
 */
package unnamed;

import org.json.JSONObject;

public class ExchangeConfig {

	public String exchangeId = "0";
	public String exchangeHint = "0";
	public String exchangeUrl = "0";

	public ExchangeConfig() {
	}

	public ExchangeConfig(JSONObject jExchange) {
		exchangeId = jExchange.optString("id");
		exchangeHint = jExchange.optString("hint");
		exchangeUrl = jExchange.optString("url");
	}
}

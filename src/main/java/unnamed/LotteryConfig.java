/*
 * Lottery entry of the lobby config. The "0" defaults apply only without JSON, because optString
 * gives an empty string for a missing key.
 */
package unnamed;

import org.json.JSONObject;

public class LotteryConfig {

	public String lotteryId = "0";
	public String lotteryHint = "0";
	public String lotteryUrl = "0";

	public LotteryConfig() {
	}

	public LotteryConfig(JSONObject jLottery) {
		lotteryId = jLottery.optString("id");
		lotteryHint = jLottery.optString("hint");
		lotteryUrl = jLottery.optString("url");
	}

}

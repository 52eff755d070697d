/*
 * Lucky entry, with done and score kept as strings. Absent keys read as empty strings rather than
 * "0".
 */
package unnamed;

import org.json.JSONObject;

public class LuckyConfig {

	public String done = "0";
	public String score = "0";

	public LuckyConfig() {
	}

	public LuckyConfig(JSONObject jLucky) {
		done = jLucky.optString("done");
		score = jLucky.optString("score");
	}

}

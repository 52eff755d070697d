/*
 * Sign-in entry: day and done are read as ints (0 when absent) and next_score as a string (empty
 * when absent).
 */
package unnamed;

import org.json.JSONObject;

public class SignInConfig {

	public int day = 0;
	public int done = 0;
	public String nextScore = "0";

	public SignInConfig() {
	}

	public SignInConfig(JSONObject jSignIn) {
		day = jSignIn.optInt("day");
		done = jSignIn.optInt("done");
		nextScore = jSignIn.optString("next_score");
	}

}

/*
 * Invite entry of the lobby config. The "0" defaults apply only without JSON, because optString
 * gives an empty string for a missing key.
 */
package unnamed;

import org.json.JSONObject;

public class InviteConfig {

	public String inviteId = "0";
	public String inviteHint = "0";
	public String inviteUrl = "0";

	public InviteConfig() {
	}

	public InviteConfig(JSONObject jInvite) {
		inviteId = jInvite.optString("id");
		inviteHint = jInvite.optString("hint");
		inviteUrl = jInvite.optString("url");
	}

}

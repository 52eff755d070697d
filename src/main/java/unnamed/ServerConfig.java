/*
 * Groups the lobby's configuration sections, built from one JSON object. Each section starts as a
 * default instance and is replaced only when its key is present. user_info, sign_in and lucky sit
 * at the top level; lottery, exchange and invite sit inside lobby_config.
 */
package unnamed;

import org.json.JSONObject;

public class ServerConfig {

	public UserInfo userInfo = new UserInfo();
	public SignInConfig signIn = new SignInConfig();
	public LuckyConfig lucky = new LuckyConfig();
	public LotteryConfig lottery = new LotteryConfig();
	public ExchangeConfig exchange = new ExchangeConfig();
	public InviteConfig invite = new InviteConfig();

	public ServerConfig() {
	}

	public ServerConfig(JSONObject jObj) {
		if (jObj.has("user_info")) {
			JSONObject jUserInfo = jObj.optJSONObject("user_info");
			userInfo = new UserInfo(jUserInfo);
		}

		if (jObj.has("sign_in")) {
			JSONObject jSignIn = jObj.optJSONObject("sign_in");
			signIn = new SignInConfig(jSignIn);
		}

		if (jObj.has("lucky")) {
			JSONObject jLucky = jObj.optJSONObject("lucky");
			lucky = new LuckyConfig(jLucky);
		}

		if (jObj.has("lobby_config")) {
			JSONObject jLotteryConfig = jObj.optJSONObject("lobby_config");

			// The three lobby_config children are independent. E.g. lobby_config with only an
			// exchange object replaces exchange and keeps the default lottery and invite.
			if (jLotteryConfig.has("lottery")) {
				JSONObject jLottery = jLotteryConfig.optJSONObject("lottery");
				lottery = new LotteryConfig(jLottery);
			}

			if (jLotteryConfig.has("exchange")) {
				JSONObject jExchange = jLotteryConfig.optJSONObject("exchange");
				exchange = new ExchangeConfig(jExchange);
			}

			if (jLotteryConfig.has("invite")) {
				JSONObject jInvite = jLotteryConfig.optJSONObject("invite");
				invite = new InviteConfig(jInvite);
			}
		}

	}
}

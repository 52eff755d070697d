/*
 * Fills public user-account fields from a JSON object and keeps the object itself in json; a null
 * object leaves every field untouched.
 */
package unnamed;

import org.json.JSONObject;

public class UserInfoResponse extends JsonResponse {

	public String qid;
	public String username;
	public String loginEmail;
	public String nickname;
	public String q;
	public String t;
	public String headPic;
	public int headFlag;
	public PhoneNumberInfo secMobile;
	public String secEmail;
	public String pwdMeta;
	public String serverTag;
	public JSONObject json;
	
	@Override
	public void parseJson(JSONObject jsonObject) {
		if (jsonObject != null) {
			// optString gives "" and optInt gives 0 for missing keys, so an absent key leaves no
			// field null.
			qid = jsonObject.optString("qid");
			username = jsonObject.optString("username");
			loginEmail = jsonObject.optString("loginemail");
			nickname = jsonObject.optString("nickname");
			q = jsonObject.optString("q");
			t = jsonObject.optString("t");
			headPic = jsonObject.optString("head_pic");
			headFlag = jsonObject.optInt("head_flag");
			// A new PhoneNumberInfo is created whenever the object is non-null, even without a
			// secmobile key, and is handed a possibly null object.
			secMobile = new PhoneNumberInfo();
			secMobile.parseJson(jsonObject.optJSONObject("secmobile"));
			secEmail = jsonObject.optString("secemail");
			pwdMeta = jsonObject.optString("pwdmeta");
			serverTag = jsonObject.optString("servertag");
			json = jsonObject;
		}
	}

}

/*
 * Builds a UserIntf.modifyNickName call that carries the new nickname. The constructor registers
 * the single-parameter list with the controller. The Q and T tokens given at construction go out
 * as a cookie, while URI building, encoding and decoding go through the controller.
 */
package unnamed;

import android.content.Context;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ModifyNickNameRequest implements RequestSpec {

	private final Context context;
	private final AddAccountController api;
	private final ArrayList<NameValuePair> params;
	private final String nickname;
	private final String qToken;
	private final String tToken;
	
	public ModifyNickNameRequest(Context context, AddAccountController api, String qToken, String tToken, String nickname) {
		this.context = context;
		this.api = api;
		this.qToken = qToken;
		this.tToken = tToken;
		this.nickname = nickname;
		this.params = new ArrayList<NameValuePair>();
		this.params.add(new BasicNameValuePair("nickname", this.nickname));
		this.api.setup(this.context, "UserIntf.modifyNickName", this.params);
	}
	
	@Override
	public URI getUri() {
		try {
			return api.getUri();
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public String buildCookie(Map<String, String> cookie) {
		// The map argument is not used; the cookie comes only from the stored tokens.
		return "Q=" + qToken + "; T=" + tToken;
	}

	@Override
	public List<NameValuePair> getParams() {
		return api.encodeParams(params);
	}
	
	@Override
	public String decodeResponse(String raw) {
		return api.decodeResponse(raw);
	}

}

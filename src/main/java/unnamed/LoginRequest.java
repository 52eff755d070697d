/*
 * Builds a UserIntf.login call from a username and password. The constructor assembles the full
 * parameter list, hashing the password, and registers it with the controller. The controller then
 * supplies the URI, encodes the parameters and decodes the reply; no cookie is sent.
 */
package unnamed;

import android.content.Context;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginRequest implements RequestSpec {

	private final Context context;
	private final AddAccountController api;
	private final ArrayList<NameValuePair> params;
	private final String username;
	private final String password;
	private final CredentialPair pair;
	
	public LoginRequest(Context context, AddAccountController api, CredentialPair pair, String username, String password, boolean ignoreCaptcha, String head_type) {
		this.context = context;
		this.api = api;
		this.pair = pair;
		this.username = username;
		this.password = password;
		this.params = new ArrayList<NameValuePair>();
		this.params.add(new BasicNameValuePair("username", this.username));
		// The password is sent as its lowercase hex MD5 digest from Md5Util2; a null password
		// becomes an empty string there.
		this.params.add(new BasicNameValuePair("password", Md5Util2.md5(this.password)));
		this.params.add(new BasicNameValuePair("sec_type", "data"));
		this.params.add(new BasicNameValuePair("head_type", head_type));
		this.params.add(new BasicNameValuePair("is_keep_alive", "1"));
		// ignore_captcha is sent only when requested, and never with the value 0.
		if (ignoreCaptcha) {
			this.params.add(new BasicNameValuePair("ignore_captcha", "1"));
		}
		// The sc and uc values are optional and are always added together from the pair.
		if (this.pair != null) {
			this.params.add(new BasicNameValuePair("sc", this.pair.secretCode));
			this.params.add(new BasicNameValuePair("uc", this.pair.userCode));
		}
		this.api.setup(this.context, "UserIntf.login", this.params);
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
		return null;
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

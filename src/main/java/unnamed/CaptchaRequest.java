/*
 * Describes a captcha fetch for UserIntf.getCaptcha. It registers an empty parameter list with the
 * controller at construction and delegates URI building, encoding and decoding to it, sending no
 * cookie.
 */
package unnamed;

import android.content.Context;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class CaptchaRequest implements RequestSpec {

	private final Context context;
	private final AddAccountController api;
	private final ArrayList<NameValuePair> params;
	
	public CaptchaRequest(Context context, AddAccountController api) {
		this.context = context;
		this.api = api;
		this.params = new ArrayList<NameValuePair>();
		this.api.setup(this.context, "UserIntf.getCaptcha", this.params);
	}
	
	@Override
	public URI getUri() {
		// Any failure while building the URI is swallowed and reported as null.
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

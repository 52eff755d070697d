/*
 * Builds a CommonAccount.sendSmsCode call for an account and a condition code. It registers the
 * two parameters with the controller at construction and delegates URI building, encoding and
 * decoding to it, without a cookie.
 */
package unnamed;

import android.content.Context;

import java.net.URI;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SendSmsCodeRequest implements RequestSpec {

	private final Context context;
	private final AddAccountController api;
	private final ArrayList<NameValuePair> params;
	private final String account;
	private final String condition;
	
	public SendSmsCodeRequest(Context context, AddAccountController api, String account, int cond) {
		this.context = context;
		this.api = api;
		this.account = account;
		// Only cond 1 or 2 is accepted, sent as "1" or "2"; any other value throws
		// InvalidParameterException before setup runs, so no request is built.
		if (cond == 1) {
			condition = "1";
		} else if (cond == 2) {
			condition = "2";
		} else {
			throw new InvalidParameterException("invalid parameter cond");
		}
		this.params = new ArrayList<NameValuePair>();
		this.params.add(new BasicNameValuePair("account", this.account));
		this.params.add(new BasicNameValuePair("condition", this.condition));
		this.api.setup(this.context, "CommonAccount.sendSmsCode", this.params);
	}
	
	@Override
	public URI getUri() {
		try {
			return api.getUri();
		} catch (Exception e) {
			// A failure while building the URI is reported as null rather than thrown.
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

/*
 * Builds a CommonAccount.sendActiveEmail call from an account, type and destination URL stored at
 * construction. The parameter list and the controller's setup are produced only inside getParams
 * and rebuilt on each call. Until getParams runs, this request has not set up the controller, and
 * no cookie is ever sent.
 */
package unnamed;

import android.content.Context;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SendActiveEmailRequest implements RequestSpec {

	private final Context context;
	private final AddAccountController api;
	private ArrayList<NameValuePair> params;
	private String account;
	private String type;
	private String destUrl;

	public SendActiveEmailRequest(Context context, AddAccountController api, String account,
			String type, String destUrl) {
		this.context = context;
		this.api = api;
		this.account = account;
		this.type = type;
		this.destUrl = destUrl;
	}

	private final void buildParams() {
		this.params = new ArrayList<NameValuePair>();
		this.params.add(new BasicNameValuePair("account", account));
		this.params.add(new BasicNameValuePair("type", type));
		this.params.add(new BasicNameValuePair("destUrl", destUrl));
		this.api.setup(this.context, "CommonAccount.sendActiveEmail", this.params);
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
		// setup runs here rather than in the constructor, so the controller is configured for this
		// method only once parameters are requested.
		buildParams();
		return api.encodeParams(params);
	}

	@Override
	public String decodeResponse(String raw) {
		return api.decodeResponse(raw);
	}

}

/*
 * Wraps any named API method as a request spec. The constructor copies the caller's parameters and
 * registers them with the controller through setup. The other methods hand URI building, parameter
 * encoding and response decoding to that controller, and add a cookie built from the Q and T
 * tokens.
 */
package unnamed;

import android.content.Context;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class ApiCallRequest implements RequestSpec {

	private final Context context;
	private final AddAccountController api;
	private String qToken;
	private String tToken;
	private ArrayList<NameValuePair> params;
	
	public ApiCallRequest(Context context, AddAccountController api, String apiMethod, ArrayList<NameValuePair> params, Map<String,String> cookies) {
		this.context = context;
		this.api = api;
		// The caller's list is copied into a fresh list, so later additions to the caller's list
		// do not reach this request.
		this.params = new ArrayList<NameValuePair>();
		this.params.addAll(params);
		if (cookies != null) {
			qToken = cookies.get("Q");
			tToken = cookies.get("T");
		}
		this.api.setup(this.context, apiMethod, this.params);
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

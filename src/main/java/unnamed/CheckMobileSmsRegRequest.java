/*
 * Describes a CommonAccount.checkMobileSmsReg call that carries a single randCode parameter. The
 * list is fixed at construction and given to the controller's setup; after that, URI building,
 * encoding and decoding go through the controller, and no cookie is sent.
 */
package unnamed;

import android.content.Context;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CheckMobileSmsRegRequest implements RequestSpec {

	private final Context context;
	private final AddAccountController api;
	private final ArrayList<NameValuePair> params;
	private final String randCode;
	
	public CheckMobileSmsRegRequest(Context context, AddAccountController api, String randCode) {
		this.context = context;
		this.api = api;
		this.randCode = randCode;
		this.params = new ArrayList<NameValuePair>();
		this.params.add(new BasicNameValuePair("randCode", this.randCode));
		// The same list object is later passed to encodeParams in getParams.
		this.api.setup(this.context, "CommonAccount.checkMobileSmsReg", this.params);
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

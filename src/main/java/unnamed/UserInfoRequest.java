/*
 * Builds a CommonAccount.getUserInfo call authenticated by a Q/T cookie. The constructor turns the
 * requested field set into one comma-separated fields parameter and adds the optional head_type
 * and sso_tag parameters. It then registers the list with the controller, which supplies the URI,
 * encoding and decoding.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UserInfoRequest implements RequestSpec {

	private final Context context;
	private final AddAccountController api;
	private final ArrayList<NameValuePair> params;
	private final String qToken;
	private final String tToken;
	private final HashSet<String> fieldSet;
	private final String headType;

	public UserInfoRequest(Context context, AddAccountController api, String q, String t,
			Set<String> fields, String head_type) {
		// Without a tag, no sso_tag parameter is sent.
		this(context, api, q, t, fields, head_type, null);
	}

	public UserInfoRequest(Context context, AddAccountController api, String q, String t,
			Set<String> fields, String head_type, String tag) {
		this.context = context;
		this.api = api;
		qToken = q;
		tToken = t;
		fieldSet = new HashSet<String>();
		// qid is added only when other fields are requested, so an empty or null set sends no
		// fields parameter at all; the set also drops duplicates.
		if (fields != null && fields.size() > 0) {
			fieldSet.add("qid");
			fieldSet.addAll(fields);
		}
		headType = head_type;
		params = new ArrayList<NameValuePair>();
		if (fieldSet.size() > 0) {
			String fieldStr = "";
			// Field order follows HashSet iteration and is not fixed; for example, {"nickname"}
			// yields "qid,nickname" or "nickname,qid".
			for (String f : fieldSet) {
				if (!TextUtils.isEmpty(fieldStr)) {
					fieldStr += ",";
				}
				fieldStr += f;
			}
			params.add(new BasicNameValuePair("fields", fieldStr));
		}
		if (!TextUtils.isEmpty(headType)) {
			params.add(new BasicNameValuePair("head_type", headType));
		}
		if (!TextUtils.isEmpty(tag)) {
			params.add(new BasicNameValuePair("sso_tag", tag));
		}
		this.api.setup(this.context, "CommonAccount.getUserInfo", this.params);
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

/*
 * Builds a CommonAccount.register call whose parameters are gathered in two steps. The constructor
 * stores the controller and the optional sc/uc pair, and one of the two setters records the
 * account, password and registration type. Parameters are assembled, and setup is called on the
 * controller, only inside getParams, so a setter must be called first. Each getParams call
 * rebuilds the list from the current fields.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RegisterRequest implements RequestSpec {

	private final Context context;
	private final AddAccountController api;
	private ArrayList<NameValuePair> params;
	private final CredentialPair pair;
	private String account;
	private String password;
	private String userName;
	private String smsCode;
	private String type;
	private String needActive;
	
	public RegisterRequest(Context context, AddAccountController api, CredentialPair pair) {
		super();
		this.context = context;
		this.api = api;
		this.pair = pair;
		// Defaults to "0", so the SMS path, which never sets it, still sends is_need_active.
		needActive = "0";
	}
	
	public final void setSmsLogin(String account, String password, String code, String userName) {
		this.account = account;
		// The SMS variant sends type "2", plus smscode when the code is non-empty.
		type = "2";
		this.password = password;
		this.userName = userName;
		smsCode = code;
	}
	
	public final void setPasswordLogin(String account, String password, boolean isNeedActive, String userName) {
		this.account = account;
		// Sends type "1"; a code stored by an earlier setSmsLogin call is not cleared and would
		// still be sent.
		type = "1";
		this.password = password;
		this.userName = userName;
		if (isNeedActive)
			needActive = "1";
		else
			needActive = "0";
	}
	
	private final void buildParams() {
		this.params = new ArrayList<NameValuePair>();
		this.params.add(new BasicNameValuePair("account", account));
		this.params.add(new BasicNameValuePair("type", type));
		// Hashed the same way as in login; a null password, as when no setter ran, hashes to an
		// empty string.
		this.params.add(new BasicNameValuePair("password", Md5Util2.md5(password)));
		this.params.add(new BasicNameValuePair("pwdmethod", "1"));
		this.params.add(new BasicNameValuePair("is_need_active", needActive));
		this.params.add(new BasicNameValuePair("is_keep_alive", "1"));
		if (!TextUtils.isEmpty(userName)) {
			this.params.add(new BasicNameValuePair("userName", userName));
		}
		if (!TextUtils.isEmpty(smsCode)) {
			this.params.add(new BasicNameValuePair("smscode", smsCode));
		}
		if (this.pair != null) {
			this.params.add(new BasicNameValuePair("sc", this.pair.secretCode));
			this.params.add(new BasicNameValuePair("uc", this.pair.userCode));
		}
		this.api.setup(this.context, "CommonAccount.register", this.params);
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
		// Rebuilding here means setup always sees the latest setter values.
		buildParams();
		return api.encodeParams(params);
	}

	@Override
	public String decodeResponse(String raw) {
		return api.decodeResponse(raw);
	}

}

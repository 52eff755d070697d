package unnamed;

import android.content.Context;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * Client key of the 360 account server ("from", sign key, crypt key) and the
 * builder of its requests: every account request (LoginRequest,
 * UserInfoRequest, ...) sets up its method here, then asks for the URI, the
 * signed parameters and the decoded response text.
 */
public class AddAccountController {

    public static final String API_URL = "https://login.360.cn/intf.php";

    public final String from;
    public final String signKey;
    public final String cryptKey;
    public String appId;

    private String method;

    public AddAccountController(String from, String signKey, String cryptKey) {
        this.from = from;
        this.signKey = signKey;
        this.cryptKey = cryptKey;
        this.appId = from;
    }

    /** Puts the method name and the client id in front of the request params. */
    public void setup(Context context, String method, ArrayList<NameValuePair> params) {
        this.method = method;
        params.add(0, new BasicNameValuePair("method", method));
        params.add(1, new BasicNameValuePair("from", from));
    }

    public void initRequest(Context context, String method, ArrayList<NameValuePair> params) {
        setup(context, method, params);
    }

    public String getMethod() {
        return method;
    }

    public URI getUri() {
        return URI.create(API_URL);
    }

    /** The params plus their signature: md5 of the sorted name=value strings and the sign key. */
    public List<NameValuePair> encodeParams(ArrayList<NameValuePair> params) {
        ArrayList<NameValuePair> out = new ArrayList<NameValuePair>(params);
        out.add(new BasicNameValuePair("sig", SignatureUtil.signParams(params, signKey)));
        return out;
    }

    public List<NameValuePair> getParams(ArrayList<NameValuePair> params) {
        return encodeParams(params);
    }

    /** Plain JSON is returned as is; anything else is DES-decrypted with the crypt key. */
    public String decodeResponse(String raw) {
        if (raw == null) {
            return null;
        }
        String text = raw.trim();
        if (text.startsWith("{") || text.startsWith("[") || cryptKey == null || cryptKey.length() == 0) {
            return raw;
        }
        String plain = DesCrypto.decrypt(text, cryptKey);
        return plain.length() > 0 ? plain : raw;
    }

    /** GET url of the account server with the given (already signed) params. */
    public URI buildUrl(ArrayList<NameValuePair> params) {
        return URI.create(API_URL + "?" + URLEncodedUtils.format(params, "UTF-8"));
    }
}

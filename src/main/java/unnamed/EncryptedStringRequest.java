/*
 * String request whose body is encrypted on the way out and whose reply is decrypted on the way
 * in, both through CryptoUtils. It returns only a User-agent header.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class EncryptedStringRequest extends BaseRequest {

	public EncryptedStringRequest(int method, String url,
			SuccessCallback<String> listener, ErrorCallback errorListener) {
		super(method, url, listener, errorListener);
	}

	// Encrypts the request body; returns null when encryption fails.
	@Override
	public byte[] getBody() {
		CallerLog.debug("EncryptedStringRequest", "enter getBody() ");
		byte[] body = super.getBody();
		String dst;
		try {
			// Bytes are turned into text with the platform default charset. A null body from super
			// throws NullPointerException, which is caught below, so getBody returns null.
			String src = new String(body);
			dst = CryptoUtils.encrypt(src);
			body = dst.getBytes();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		CallerLog.debug("EncryptedStringRequest", "leave getBody() ");
		return body;
	}
	
	// Decrypts the response body before decoding it with the response charset.
	@Override
	protected ParsedResponse<String> parseNetworkResponse(
			NetworkResponse response) {
		CallerLog.debug("EncryptedStringRequest", "enter parseNetworkResponse() ");
		String dstStr;
		try {
			// Any failure while reading or decrypting becomes an empty RequestError.
			String srcStr = new String(response.data);
			dstStr = CryptoUtils.decrypt(srcStr);
		} catch (Exception e) {
			e.printStackTrace();
			return ParsedResponse.error(new RequestError());
		}
		String parsed;
		try {
			String charset = HttpHeaderParser.parseCharset(response.headers);
			// The decrypted text is re-encoded with the default charset and decoded with the
			// header charset. When the two charsets match, the text comes out unchanged. An
			// unsupported charset name falls back to the default.
			parsed = new String(dstStr.getBytes(), charset);
		} catch (UnsupportedEncodingException e) {
			parsed = new String(dstStr.getBytes());
		}
		CallerLog.debug("EncryptedStringRequest", "leave parseNetworkResponse() ");
		return ParsedResponse.success(parsed,
				HttpHeaderParser.parseCacheHeaders(response));
	}
	
	@Override
	public Map<String, String> getHeaders() {
		// Only User-agent is returned; no cookies or caller headers are added.
		Map<String, String> reqHeaders = new HashMap<String, String>();
		if (AppConfig.debugMode) {
			reqHeaders.put("User-agent", "hotspotapp-debug");
		} else {
			reqHeaders.put("User-agent", "hotspotapp");
		}
		return reqHeaders;
	}
}

/*
 * Base request that turns raw HTTP bytes into a StringResponse holding the decoded body and the
 * response headers, then hands it to its one SuccessCallback. ApiRequest extends it, and
 * ApiResponseListener receives its output.
 */
package unnamed;

import java.io.UnsupportedEncodingException;

class RawStringRequest extends GenericRequest<StringResponse> {

    private final SuccessCallback<StringResponse> listener;

    public RawStringRequest(int method, String url, SuccessCallback<StringResponse> listener,
            ErrorCallback errorListener) {

        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected void deliverResponse(StringResponse response) {
        listener.onSuccess(response);
    }

    @Override
    protected ParsedResponse<StringResponse> parseNetworkResponse(NetworkResponse response) {

        StringResponse resp = new StringResponse();

        try {
            // The charset comes from the response headers. An unsupported name falls back to the
            // platform default.
            String charset = HttpHeaderParser.parseCharset(response.headers);
            
            String str = new String(response.data, charset);
            resp.body = str;
				
        } catch (UnsupportedEncodingException e) {
            resp.body = new String(response.data);
        }
        
        // Headers are kept so ApiClient.isHtmlResponse can inspect Content-Type later.
        resp.putHeaders(response.headers);
        return ParsedResponse.success(resp,
                HttpHeaderParser.parseCacheHeaders(response));
    }

	@Override
	public String toString() {
		return super.toString();
	}
}

package unnamed;

import java.io.UnsupportedEncodingException;

/** A request whose reply is text, decoded with the charset of the reply headers. */
public class BaseRequest extends GenericRequest<String> {

    private final SuccessCallback<String> listener;

    public BaseRequest(int method, String url, SuccessCallback<String> listener, ErrorCallback errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected ParsedResponse<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return ParsedResponse.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        if (listener != null) {
            listener.onSuccess(response);
        }
    }
}

package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of every request that goes through the {@link AppHelper} queue. A worker thread sends
 * it (method, url, {@link #getHeaders()}, {@link #getBody()}), hands the reply to
 * {@link #parseNetworkResponse(NetworkResponse)} and the result is delivered on the main thread
 * to {@link #deliverResponse(Object)} or to the {@link ErrorCallback}.
 */
public abstract class GenericRequest<T> {

    public interface Method {
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
    }

    /** Socket timeout of one request, in ms. */
    public static final int DEFAULT_TIMEOUT_MS = 15000;

    private static final String DEFAULT_PARAMS_ENCODING = "UTF-8";

    private final int method;

    private final String url;

    private final ErrorCallback errorListener;

    public GenericRequest(int method, String url, ErrorCallback errorListener) {
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public int getTimeoutMs() {
        return DEFAULT_TIMEOUT_MS;
    }

    /** Extra request headers; subclasses add User-Agent, Cookie etc. */
    public Map<String, String> getHeaders() {
        return new HashMap<String, String>();
    }

    /** Form fields of a POST/PUT body; null means no body. */
    protected Map<String, String> getParams() {
        return null;
    }

    protected String getParamsEncoding() {
        return DEFAULT_PARAMS_ENCODING;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    /** Body of a POST/PUT request: the form-encoded {@link #getParams()}, or null. */
    public byte[] getBody() {
        Map<String, String> params = getParams();
        if (params != null && params.size() > 0) {
            return encodeParameters(params, getParamsEncoding());
        }
        return null;
    }

    private byte[] encodeParameters(Map<String, String> params, String paramsEncoding) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() == null) {
                    continue;
                }
                if (encodedParams.length() > 0) {
                    encodedParams.append('&');
                }
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                String value = entry.getValue();
                encodedParams.append(URLEncoder.encode(value != null ? value : "", paramsEncoding));
            }
            return encodedParams.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException uee) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, uee);
        }
    }

    /** Runs on a worker thread: turns the raw reply into the result (or an error). */
    protected abstract ParsedResponse<T> parseNetworkResponse(NetworkResponse response);

    /** Runs on the main thread with the parsed result. */
    protected abstract void deliverResponse(T response);

    /** Runs on the main thread when the request failed. */
    public void deliverError(RequestError error) {
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
    }
}

package unnamed;

import com.qihoo.freewifi.fragment.FindFragment;

import java.io.UnsupportedEncodingException;

/**
 * 下载大厅首页HTML，按响应头里的字符集解码
 */
public class FindCharsetRequest extends GenericRequest<String> {

    final FindFragment fragment;
    private final SuccessCallback<String> listener;

    public FindCharsetRequest(FindFragment fragment, int method, String url, FindPageSaveListener listener,
            FindEmptyListener errorListener) {
        super(method, url, errorListener);
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    protected ParsedResponse<String> parseNetworkResponse(NetworkResponse response) {
        String body;
        try {
            body = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            body = new String(response.data);
        }
        return ParsedResponse.success(body, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        this.listener.onSuccess(response);
    }
}

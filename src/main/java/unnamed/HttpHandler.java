package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

/** Worker-thread handler of {@link AsyncHttpManager}: runs the GET of each queued {@link HttpCallback}. */
public class HttpHandler extends Handler {
    private static final String TAG = "AsyncHttpClient";

    public HttpHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.arg1 != 1 || !(msg.obj instanceof HttpCallback)) {
            return;
        }
        HttpCallback callback = (HttpCallback) msg.obj;
        if (callback.url == null) {
            callback.onError(-1, null);
            return;
        }
        HttpClient client = AsyncHttpManager.httpClient;
        try {
            HttpGet get = new HttpGet(callback.url);
            HttpResponse response = client.execute(get);
            int status = response.getStatusLine().getStatusCode();
            String body = response.getEntity() == null ? "" : EntityUtils.toString(response.getEntity(), "UTF-8");
            if (status == 200) {
                callback.onResponse(body);
            } else {
                CallerLog.debug(TAG, "http status " + status + " for " + callback.url);
                callback.onError(status, body);
            }
        } catch (Exception e) {
            CallerLog.debug(TAG, "request failed: " + e);
            callback.onError(-1, e.getMessage());
        }
    }
}

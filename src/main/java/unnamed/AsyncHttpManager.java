/*
 * Lazily created singleton that owns one HTTP client with a 10 s connect and 20 s read timeout,
 * plus a background HandlerThread whose handler receives queued requests. sendRequest checks
 * connectivity first and calls onError(1001, null) instead of queuing when no connected network
 * exists.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class AsyncHttpManager {
	private static AsyncHttpManager instance;
	private HttpHandler handler;
	private ConnectivityManager connectivityManager;
	/**
	 * Static so the handler on the background thread can reach it; each constructor run replaces
	 * it.
	 */
	static HttpClient httpClient;

	private AsyncHttpManager(final Context context) {
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
		HttpConnectionParams.setSoTimeout(httpParams, 20000);
		httpClient = new DefaultHttpClient(httpParams);

		HandlerThread thread = new HandlerThread("AsyncHttpClient");
		thread.start();
		Looper looper = thread.getLooper();
		handler = new HttpHandler(looper);
	}

	/**
	 * Not synchronized; the context from the first call supplies the ConnectivityManager for the
	 * instance's lifetime.
	 */
	public static AsyncHttpManager getInstance(Context context) {
		if (instance == null) {
			instance = new AsyncHttpManager(context);
		}
		return instance;
	}

	public void sendRequest(HttpCallback callback) {
		if (!isNetworkAvailable()) {
			callback.onError(1001, null);
			return;
		}

		Message message = handler.obtainMessage();
		message.obj = callback;
		// The callback travels in obj and arg1 is set to 1; these two values are what HttpHandler
		// receives.
		message.arg1 = 1;
		message.sendToTarget();
	}

	private boolean isNetworkAvailable() {
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetworkInfo == null) {
			return false;
		}
		return activeNetworkInfo.isConnected();
	}
}

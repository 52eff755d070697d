/*
 * Sends a generic API call, named by op, with form arguments and headers. It first checks the
 * network and SupportCheck, then runs a RequestTask. Pre-flight failures and the task's results
 * all arrive as DispatchHandler messages, so the GenericResponseCallback runs on the given looper.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Map;

import org.apache.http.NameValuePair;

/**
 * 与网络请求相关的接口
 */
public class RequestDispatcher
{
	private final Context context;
	private final AddAccountController config;
	/**
	 * Called from DispatchHandler on the looper, not from here.
	 */
	final GenericResponseCallback callback;
	/**
	 * Shared with RequestTask, which posts its results to it.
	 */
	final DispatchHandler handler;
	


public RequestDispatcher(Context inContext, AddAccountController cfg, Looper looper, GenericResponseCallback cb) {
		context = inContext;
		config = cfg;
		handler = new DispatchHandler(this, looper);
		callback = cb;
	}
	

/**
 * Short form: no cookie field names and no data key.
 */
public final void sendRequest(String op, ArrayList<NameValuePair> args, Map<String, String> headers, ResponseType respType) {
	sendRequest(op, args, headers, null, respType, null);
}


/**
 * The network is checked before support, so without a network the caller sees 20100 even if
 * support is also lacking. The early failures carry a fixed user-facing message as obj, which
 * DispatchHandler passes on as the error string.
 */
public final void sendRequest(String op, ArrayList<NameValuePair> args, 
		                      Map<String, String> headers, 
		                      ArrayList<String> cookieFieldNames, 
		                      ResponseType respType,
			                  String key) {
		//没有网络
		if (!NetworkUtils2.isNetworkAvailable(context)) {
			handler.obtainMessage(1, 10001, 20100, "网络异常，连接服务器时出错").sendToTarget();
			return;
		}
		if (!SupportCheck.isSupported()) {
			handler.obtainMessage(1, 10002, 20012,
					"证书错误(手机当前时间错误，请调整手机时间)").sendToTarget();
			return;
		}
		// The headers go both into the request and into the task.
		ApiCallRequest req = new ApiCallRequest(context, config, op, args, headers);
		RequestTask t = new RequestTask(this, context, headers, req, cookieFieldNames, respType, key);
		t.execute();
	}
}

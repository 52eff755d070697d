/*
 * Runs a generic API request and turns its reply into a GenericResponse, built with the response
 * type and data key from the dispatcher. It attaches the reply's headers and cookies, then parses.
 * Success or failure is posted to the dispatcher's handler as a message.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import java.util.List;
import java.util.Map;

class RequestTask extends CookieRequestBase
{
	final RequestDispatcher manager;
	/**
	 * Despite its name, this holds the expected response type, not a listener.
	 */
	final ResponseType callback;
	final String tag;	
	
RequestTask(RequestDispatcher owner, Context inContext, Map headers, RequestSpec inRequest, List inCookies, ResponseType type, String inTag) 
	{
			super(inContext, headers, inRequest, inCookies);
			manager = owner;
			callback = type;
			tag = inTag;
		}

	@Override
	protected void onSuccess(String result) {
		GenericResponse resp;
		// With no type given, the default GenericResponse constructor is used.
		if(callback == null) {
			resp = new GenericResponse();
		} else {
			resp = new GenericResponse(callback);
		}
		// A null key keeps the response's default data key.
		if(tag != null) {
			resp.setDataKey(tag);
		}
		// Headers and cookies are attached before parse, so they are present on both the success
		// and failure paths.
		Map headers = getHeaders();
		Map cookies = getCookies();
		resp.setHeaders(headers);
		resp.setExtraParams(cookies);
		// Only errno 0 after a successful parse counts as success.
		if(resp.parse(result) && resp.errno == 0) {
			Message msg = manager.handler.obtainMessage(0, resp);
			msg.sendToTarget();			
		} else {
			int errNo = resp != null ? resp.errno : 0;
			// The failed response itself goes in obj, so the handler can read its errMsg.
			Message msg = manager.handler.obtainMessage(1, 10000, errNo, resp);
			msg.sendToTarget();
		}
	}
	
	@Override
	public void onError(int code) {
		// Transport failures carry a fixed message string instead of a response.
		Message msg = manager.handler.obtainMessage(1, 10001, code, "请求异常");
		msg.sendToTarget();
	}
}

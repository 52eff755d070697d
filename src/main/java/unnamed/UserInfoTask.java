/*
 * Parses the reply to the send-active-email request as an ErrorResponse. On errno 0 it posts the
 * reply headers as message 0; otherwise it posts message 1 with category 10000, the errno and the
 * server message. Transport failures post category 10001 with the code.
 */
package unnamed;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import java.util.Map;

class UserInfoTask extends CookieRequestBase
{
	final UserInfoManager manager;
	
	
	
UserInfoTask(UserInfoManager mgr, Context inContext, RequestSpec inRequest) {
		super(inContext, inRequest);
		manager = mgr;
	}
	

	@Override
	protected void onSuccess(String result) {
		ErrorResponse resp = new ErrorResponse();
		// Only a successful parse with errno 0 counts as success.
		if (resp.parse(result) && resp.errno == 0) {
			Map<String, String> headers = getHeaders();
			//回调
			manager.handler.obtainMessage(0, headers).sendToTarget();
		} else {
			// An empty server message is sent as null, matching the handler's null-message case.
			int errNo = resp != null ? resp.errno : 0;
			String errMsg =
				resp != null && !TextUtils.isEmpty(resp.errMsg)
				? resp.errMsg
				: null;
			//回调
			Message msg = manager.handler.obtainMessage(1, 10000, errNo, errMsg);
			msg.sendToTarget();
		}
	}
	
	
	@Override
	public void onError(int code) {
		// Transport failure: category 10001, the code from the base request class, and no message.
		manager.handler.obtainMessage(1, 10001, code, null).sendToTarget();
	}
}

/*
 * Delivers the results of a login attempt to the manager's StringCallback on the looper given at
 * construction. The message's what field picks one of three paths: 0 passes a TokenInfo, 1 an
 * error, and 2 a success string. Both LoginManager and LoginTask post to it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LoginHandler extends Handler
{
	final LoginManager manager;
	
	
	
LoginHandler(LoginManager mgr, Looper looper) {
		super(looper);
		manager = mgr;
	}
	

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
			case 0:
				// On 0, obj must be a TokenInfo, or the cast fails.
				manager.callback.onTokenInfo((TokenInfo)msg.obj);
				break;
			case 1:
				// Error messages may carry no text, or an object that is not a String; in both
				// cases the callback gets a null message.
				String errMsg = null;
				if(msg.obj != null && msg.obj instanceof String) {
					errMsg = (String)msg.obj;
				}
				manager.callback.onError(msg.arg1, msg.arg2, errMsg);
				break;
			case 2:
				// LoginTask posts code 2 when the server answers with errno 1042, passing its
				// error message, which may be null.
				manager.callback.onSuccess((String)msg.obj);
				break;
		}
		super.handleMessage(msg);
	}
}

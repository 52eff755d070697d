/*
 * Handler that runs on the looper passed in and turns messages posted by RequestTask into calls on
 * the dispatcher's GenericResponseCallback. The message's what field selects the path, 0 for
 * success and 1 for an error. For errors, arg1 carries a category and arg2 a code.
 * RequestDispatcher also posts its own pre-flight failures here, so every outcome of a request
 * reaches the callback on the same thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DispatchHandler extends Handler
{
	/**
	 * Owning dispatcher; read on each message to reach its callback.
	 */
	final RequestDispatcher manager;
	
	
	
DispatchHandler(RequestDispatcher mgr, Looper looper) {
		super(looper);
		manager = mgr;
	}
	

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
			// Success: obj must be the parsed GenericResponse, or the cast fails.
			case 0:
				manager.callback.onGenericSuccess((GenericResponse)msg.obj);
				break;
			case 1:
				// Error messages carry either the failed GenericResponse, whose errMsg is passed
				// on, or a plain String message, in which case the callback gets a null response.
				if(msg.obj instanceof GenericResponse) {
					GenericResponse resp = (GenericResponse)msg.obj;
					manager.callback.onGenericResult(msg.arg1, msg.arg2, resp.errMsg, resp);
				} else {
					manager.callback.onGenericResult(msg.arg1, msg.arg2, (String)msg.obj, null);
				}
				break;
		}
		super.handleMessage(msg);
	}
	
}

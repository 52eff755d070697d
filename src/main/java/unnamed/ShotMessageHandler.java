/*
 * Delivers avatar upload results to the HeadShotUploader's listener on the given looper. Message 0
 * carries the parsed GenericResponse, and message 1 an error with category, code and either a
 * response or a String.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ShotMessageHandler extends Handler
{
	final HeadShotUploader owner;
	
	
ShotMessageHandler(HeadShotUploader manager, Looper looper) {
		super(looper);
		owner = manager;
	}


	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
			case 0:
				GenericResponse resp = (GenericResponse)msg.obj;
				// Q and T are read from the response headers that ShotRequestTask attached before
				// parsing.
				String q = (String)resp.getHeaders().get("Q");
				String t = (String)resp.getHeaders().get("T");
				// The string value is the one parsed under the "head_shot" data key.
				owner.listener.onSuccess(resp.getStringValue(), q, t);
				break;
			case 1:
				// The handler accepts either form of error obj that ShotRequestTask posts: a
				// failed response or a plain message.
				if(msg.obj instanceof GenericResponse) {
					resp = (GenericResponse)msg.obj;
					owner.listener.onError(msg.arg1, msg.arg2, resp.errMsg);
				} else {
					owner.listener.onError(msg.arg1, msg.arg2, (String)msg.obj);
				}
				break;
		}
		super.handleMessage(msg);
	}
}

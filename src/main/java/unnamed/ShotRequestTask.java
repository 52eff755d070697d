/*
 * Uploads avatar data from a DataInputStream with a given MIME type, through the base task. The
 * reply is parsed as a string value under the data key "head_shot" and posted to the uploader's
 * ShotMessageHandler, as success 0 or as error 1 with category 10000 or 10001.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import java.io.DataInputStream;
import java.util.Map;

class ShotRequestTask extends AsyncRequestTask
{
	final HeadShotUploader owner;
	
ShotRequestTask(HeadShotUploader o, Context inContext, Map<String, String> inHeaders, DataInputStream in, String mimeType, RequestSpec inRequest) {
		super(inContext, inHeaders, in, mimeType, inRequest);
		owner = o;
	}

	@Override
	protected void onSuccess(String result) {
		GenericResponse resp =
			new GenericResponse(ResponseType.RESPONSE_STRING);
		// The key must match the field of the reply that holds the avatar value.
		resp.setDataKey("head_shot");
		// Headers are set before parse so the handler can read Q and T from them on success.
		resp.setHeaders(getHeaders());
		if (resp.parse(result) && resp.errno == 0) {
			Message msg = owner.handler.obtainMessage(0, resp);
			msg.sendToTarget();
		} else {
			//请求返回的是错误的数据
			int errno = resp != null ? resp.errno : 0;
			// The failed response goes in obj so its errMsg reaches the listener.
			Message msg = owner.handler.obtainMessage(1, 10000, errno, resp);
			msg.sendToTarget();
		}
	}
	
	@Override
	public void onError(int code) {
		//请求异常
		Message msg = owner.handler.obtainMessage(1, 10001, code, "请求异常");
		msg.sendToTarget();
	}
}

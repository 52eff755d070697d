/*
 * Validates an avatar upload and either starts an asynchronous upload or reports a failure through
 * ShotMessageHandler. uploadHeadShot checks its arguments first, then the network, then
 * SupportCheck. Each failure posts a what=1 message that carries a category (10002 for bad input
 * or a certificate problem, 10001 for the network) and a specific code. On success it builds an
 * ApiCallRequest for "UserIntf.modifyUserHeadShot", with head_type as a name/value pair and Q/T as
 * post parameters. It then hands the stream and file name to ShotRequestTask, which gets this
 * uploader so it can reach the handler and the listener.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HeadShotUploader {
    private final String headShotKey = "head_shot";
    final ThreeStringCallback listener;
    final ShotMessageHandler handler;
    private final AddAccountController serverConfig;
    private final Context context;

    public HeadShotUploader(Context context, AddAccountController addAccountController, Looper looper,
                            ThreeStringCallback OnShotUploaderListener) {
        this.context = context;
        this.serverConfig = addAccountController;
        // The handler is bound to the caller's looper, so every result, including the synchronous
        // validation errors below, is delivered on that looper's thread rather than returned.
        this.handler = new ShotMessageHandler(this, looper);
        this.listener = OnShotUploaderListener;
    }

    public final void uploadHeadShot(String q, String t, String headShotType,
                                     DataInputStream dataInputStream, String fileName) {
        // Any null argument is rejected before the network is checked, so a null input reports
        // 10002/20015 even when the device is offline.
        if (q == null || t == null || headShotType == null
                || dataInputStream == null || fileName == null) {
            this.handler.obtainMessage(1, 10002, 20015,
                    "无效的参数").sendToTarget();
        } else if (!NetworkUtils2.isNetworkAvailable(this.context)) {
            this.handler.obtainMessage(1, 10001, 20100, "网络异常，连接服务器时出错")
                    .sendToTarget();
        } else if (SupportCheck.isSupported()) {
            // The same postParams map goes to both the request and the task, so both see the Q and
            // T values.
            Map<String, String> postParams = new HashMap<String, String>();
            postParams.put("Q", q);
            postParams.put("T", t);

            ArrayList<NameValuePair> headShotTypeParams = new ArrayList<NameValuePair>();
            headShotTypeParams.add(new BasicNameValuePair("head_type", headShotType));

            RequestSpec request = new ApiCallRequest(this.context,
                    serverConfig, "UserIntf.modifyUserHeadShot"
                    , headShotTypeParams, postParams);
            new ShotRequestTask(this, this.context, postParams, dataInputStream, fileName, request).execute(new Void[0]);
        } else {
            this.handler.obtainMessage(1, 10002, 20012,
                    "证书错误(手机当前时间错误，请调整手机时间)").sendToTarget();
        }
    }
}

/*
 * Shares text to Yixin through a YiXinApi that the constructor creates and registers once per
 * instance. shareText wraps the text in a YXMessage with the app icon as thumbnail. It then sends
 * the message with scene 0 and a time-based transaction id.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.qihoo.wifistore.R;

import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.api.YXTextMessageData;

/**
 * A Helper Class to Share something to Yi Xin
 */
public class YiXinShare {

    private Context context;

    private YiXinApi api;

    public YiXinShare(Context context) {
        this.context = context;
        api = YiXinApiFactory.create(context, "YOUR_YIXIN_APP_ID");
        api.register();
    }

    public void shareText(String title, String descText) {
        // 初始化一个YXTextMessageData对象
        YXTextMessageData textObject = new YXTextMessageData();
        textObject.text = descText;

        // 初始化一个YXMessage对象
        YXMessage msg = new YXMessage(textObject);
        msg.title = title;
        msg.description = descText;
        // The icon is decoded anew on every call before being compressed into thumbnail bytes.
        msg.thumbData = ThumbnailUtil.compress(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon), true);

        // 构造一个Req
        YiXinRequest req = new YiXinRequest();
        req.transaction = makeTransactionId("text");
        req.message = msg;
        req.scene = 0;

        // 调用api接口发送数据到易信
        api.sendRequest(req);
    }

    private String makeTransactionId(String type) {
        // A null type gives just the current millis; otherwise "text" at millis 1000 gives
        // "text1000", and two calls within the same millisecond share an id.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}

/*
 * Sends shares to WeChat and starts the share dialog screen, with one lazily created instance
 * serving callers. Each share method creates a PageStatistics handle with the app id, and shows a
 * toast and returns if WeChat is not installed. Otherwise it registers the id, wraps text or a web
 * page in a message and sends a WeChatRequest with a time-based transaction id. Both web page
 * methods also store the ShareMode in WXEntryActivity.shareScene before sending.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.qihoo.freewifi.activity.ShareDialogActivity;
import com.qihoo.freewifi.wxapi.WXEntryActivity;
import com.qihoo.wifistore.R;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;

/**
 * Provide WeChat Share Function
 */
public class WeChatShare {

    private static WeChatShare instance;

    private WeChatShare() {

    }

    /**
     * No locking is done, so two threads calling at once can each create an instance.
     */
    public static WeChatShare getInstance() {
        if (instance == null) {
            instance = new WeChatShare();
        }
        return instance;
    }

    /**
     * The dialog is skipped only when a ShareDialogActivity instance exists and the app is not in
     * the foreground. In every other case a new ShareDialogActivity is started with fixed url,
     * title, description and source extras.
     */
    public void shareApp(Context context) {
        //如果Dialog正在展示，不需要展示；否则，直接展示
        if (ShareDialogActivity.getInstance() != null &&
                !CommonUtil.isAppInForeground(context)) {
        } else {
            Intent intent = new Intent(context, ShareDialogActivity.class);
            intent.putExtra("url", "http://share.example/wajueji.html");
            intent.putExtra("title", "\u6316\u6398\u673a\u6280\u672f\u54ea\u5bb6\u5f3a\uff1f\u514d\u8d39\u4e0a\u7f51\u6316\u6398\u529f\u80fd\u544a\u8bc9\u4f60\ufffd?");
            intent.putExtra("desc", "\u6211\u6316\u5230\u4e86\ufffd?\u4e2a\u514d\u8d39WiFi\uff0c\u65e0\u9650\u4f7f\u7528\u65f6\u957f\u7f51\u901f\ufffd?\ufffd\u513f\u723d\uff0c\u5206\u4eab\u7ed9\u4f60\u4e86\u5feb\u6765\u7528\u5427\uff01");
            intent.putExtra("from", "crack");
            // A failure to start the activity is printed and swallowed, so the caller gets no
            // signal.
            try {
                context.startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * 分享文本到微信(好友、朋友圈)
     *
     * @param text         文本
     * @param scene        分享类型
     */
    public void shareText(Context context, String text, int scene) {
        // Text sharing checks both that WeChat is installed and that its API is supported, each
        // with its own toast, before registering the app id.
        final PageStatistics statistics = PageStatisticsHelper.create(context, "YOUR_WECHAT_APP_ID");
        // 判断微信是否安装
        if (!statistics.isInstalled()) {
            Toast.makeText(context, "\u8bf7\u60a8\u5148\u5b89\u88c5\u5fae\ufffd?", Toast.LENGTH_SHORT).show();
            return;
        }
        // 判断微信是否支持微信分享
        if (!statistics.isApiSupported()) {
            Toast.makeText(context, "\u60a8\u7684\u5fae\u4fe1\u7248\u672c\u8fc7\u4f4e\uff0c\u6682\u4e0d\u652f\ufffd?", Toast.LENGTH_SHORT).show();
            return;
        }
        // 注册wxapi
        statistics.register("YOUR_WECHAT_APP_ID");
        // 构造一个用于文本传递的媒体对象
        WXMediaMessage.IMediaObject mediaObject = new com.tencent.mm.sdk.openapi.WXTextObject();
        ((WXTextObject) mediaObject).text = text;
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = mediaObject;
        message.description = text;
        // 初始化WeChatRequest对象
        WeChatRequest req = new WeChatRequest();
        req.transaction = makeTransactionId("text");
        req.message = message;
        // The scene value is passed through unchanged from the caller.
        req.scene = scene;
        // 发送分享请求
        statistics.sendRequest(req);
    }

    /**
     * Checks only that WeChat is installed, then launches it without registering the app id.
     */
    public void openWeChat(Context context) {
        final PageStatistics statistics = PageStatisticsHelper.create(context, "YOUR_WECHAT_APP_ID");
        // 判断微信是否安装
        if (!statistics.isInstalled()) {
            Toast.makeText(context, "\u60a8\u8fd8\u672a\u5b89\u88c5\u5fae\u4fe1\uff0c\u8bf7\u5b89\u88c5\u540e\u518d\u5206\ufffd?", Toast.LENGTH_SHORT).show();
            return;
        }
        statistics.launch();
    }

    private String makeTransactionId(String type) {
        // A null type gives just the current millis; otherwise the type is the prefix, so "text"
        // at millis 1000 gives "text1000". Two calls within the same millisecond produce the same
        // id.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 分享网页到微信
     *
     * @param title     网页标题
     * @param desc      描述
     * @param url       网页url
     * @param context   context
     */
    public void shareWebpage(ShareMode shareMode, String title, String desc, String url, Context context) {
        final PageStatistics pageStatistics = PageStatisticsHelper.create(context, "YOUR_WECHAT_APP_ID");
        // 判断微信是否安装
        if (!pageStatistics.isInstalled()) {
            Toast.makeText(context, "\u60a8\u8fd8\u672a\u5b89\u88c5\u5fae\u4fe1\uff0c\u8bf7\u5b89\u88c5\u540e\u518d\u5206\ufffd?", Toast.LENGTH_SHORT).show();
            return;
        }
        pageStatistics.register("YOUR_WECHAT_APP_ID");

        WXMediaMessage.IMediaObject mediaObject = new WXWebpageObject();
        ((WXWebpageObject) mediaObject).webpageUrl = url;

        WXMediaMessage message = new WXMediaMessage(mediaObject);
        message.title = title;
        message.description = desc;

        // The thumbnail is the cached avatar bitmap of the loaded account. With no account or no
        // cached image, setThumbImage receives null.
        AccountInfo accountInfo = AccountManager2.getInstance().loadAccount();
        Bitmap bitmap = null;
        String key = null;
        if (accountInfo != null) {
            key = accountInfo.getAvatarUrl();
            bitmap = bitmap = ImageLoaderHelper.getCachedBitmap(key);
        }
        message.setThumbImage(bitmap);


        WeChatRequest request = new WeChatRequest();
        request.transaction = makeTransactionId("webpage");
        request.message = message;
        // Here the scene is fixed to 1, whereas shareText and shareWebpageWithThumb take it from
        // the caller.
        request.scene = 1;
        WXEntryActivity.shareScene = shareMode;
        pageStatistics.sendRequest(request);
    }

    /**
     * 分享网页到微信
     *
     * @param context   context
     * @param title     网页标题
     * @param desc      描述
     * @param url       网页url
     */
    public void shareWebpageWithThumb(ShareMode shareMode, String title, String desc, String url,
                                      Context context, int scene, String type) {
        final PageStatistics pageStatistics = PageStatisticsHelper.create(context, "YOUR_WECHAT_APP_ID");

        if (!pageStatistics.isInstalled()) {
            Toast.makeText(context, "\u60a8\u8fd8\u672a\u5b89\u88c5\u5fae\u4fe1\uff0c\u8bf7\u5b89\u88c5\u540e\u518d\u5206\ufffd?", Toast.LENGTH_SHORT).show();
            return;
        }
        pageStatistics.register("YOUR_WECHAT_APP_ID");

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = desc;
        // For "invite" and "share", a logged-in user's cached avatar is the thumbnail, with the
        // default portal drawable used when the user is not logged in or no avatar is cached. Any
        // other type sends the app icon as PNG bytes.
        if ("invite".equals(type) || "share".equals(type)) {
            Bitmap thumb;
            if (AccountManager2.getInstance().isLoggedIn()) {
                AccountInfo accountInfo = AccountManager2.getInstance().loadAccount();
                Bitmap bitmap = null;
                String key = null;
                if (accountInfo != null) {
                    key = accountInfo.getAvatarUrl();
                    bitmap = ImageLoaderHelper.getCachedBitmap(key);
                }

                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_default_portal);
                }
                thumb = bitmap;
            } else {
                thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_default_portal);
            }
            message.setThumbImage(thumb);
        } else {
            // true makes compressBitmap recycle the freshly decoded icon once its bytes are taken.
            message.thumbData = compressBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon), true);
        }

        WeChatRequest req = new WeChatRequest();
        req.transaction = makeTransactionId("webpage");
        req.message = message;
        req.scene = scene;
        WXEntryActivity.shareScene = shareMode;
        pageStatistics.sendRequest(req);
    }

    /**
     * Compresses to PNG and recycles img when shouldRecycle is set, so the caller must not use the
     * bitmap afterwards.
     */
    private byte[] compressBitmap(Bitmap img, boolean shouldRecycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        img.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (shouldRecycle) {
            img.recycle();
        }
        byte[] imgBytes = baos.toByteArray();

        try {
            // A failure to close is only printed, since the bytes were already copied out.
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imgBytes;
    }

}

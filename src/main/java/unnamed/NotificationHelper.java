/*
 * Posts status-bar notifications, and optionally a floating banner, describing the current Wi-Fi
 * connection. onStateChanged is the entry point: when not connected it cancels the typed and
 * offline notifications. Otherwise it reads the current network and check result from the service,
 * then shows an offline notification for carrier networks or chooses a typed notification for
 * others. Typed notifications go through showCarrierNotification, which fills the shared remote
 * layout, picks the button colour and intent action, and hands off to postNotification. Three ids
 * are used: 360 for typed, 798 for high-priority and 721 for offline notifications, each cancelled
 * by its own method.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.qihoo.freewifi.activity.NotificationProxyActivity;
import com.qihoo.freewifi.service.WifiService;
import com.qihoo.wifistore.R;

public class NotificationHelper {

    /** 连接热点成功 */
    public final int TYPE_CONNECTED = 1;
    /** 连接无网络 */
    public final int TYPE_DISCONNECTED = 2;
    /** 登录 */
    public final int TYPE_LOGIN = 3;
    /** 分享 */
    public final int TYPE_SHARE = 4;
    /** 热点已经被抢占 */
    public final int TYPE_OCCUPIED = 5;

    private NotificationManager notificationManager;
    private Context context;
    /**
     * Set to 9 by showHighPriorityNotification; cancelHighPriority dismisses the shared banner
     * only while it holds 9.
     */
    private int activeType;

    public NotificationHelper(Context context) {
        this.context = context;
        notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public NotificationManager getNotificationManager() {
        return notificationManager;
    }

    /**
     * Posts under id 798 with the blue button, the content icon and an intent carrying ssid and
     * bssid extras; because type 9 is passed, postNotification then refreshes PreferenceManager.
     */
    public void showHighPriorityNotification(String ssid, String bssid, String error, String detail) {
        String strBtn = context.getString(R.string.notification_connect_high_priority_wifi);
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.notify_remote_view);
        rv.setTextViewText(R.id.notify_title, error);
        rv.setTextViewText(R.id.notify_cotnent_text, detail);
        rv.setViewVisibility(R.id.notify_content_icon, View.VISIBLE);
        rv.setTextViewText(R.id.notify_blue_btn, strBtn);
        showBlueButton(rv);

        Intent intent = new Intent(context, NotificationProxyActivity.class);
        intent.setAction("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_HIGH_PRIORITY");
        intent.putExtra("bssid", bssid);
        intent.putExtra("ssid", ssid);
        // The blue binding uses FLAG_UPDATE_CURRENT, so a pending intent already registered for
        // this action picks up this call's ssid and bssid extras.
        bindBlueClick(rv, intent);

        int showType = 9;
        activeType = showType;
        postNotification(798, showType, error, detail, strBtn, intent, rv);
    }

    /**
     * Also dismisses the banner, because NotifyBanner is one shared instance that may be showing
     * this notification's content.
     */
    public void cancelHighPriority() {
        if (notificationManager != null) {
            notificationManager.cancel(798);
        }

        if (context != null && 9 == activeType) {
            NotifyBanner.getInstance(context).dismiss();
        }
    }

    /**
     * Carrier networks get the offline notification when the check state is 0. Other networks
     * notify only while the app is in the background, and at most once per SSID, tracked in the
     * show_freewifi_notification_mac preference, which stores an SSID.
     */
    public void onStateChanged(WifiState state) {
        if (state != WifiState.CONNECTED) {
            cancelNotification();
            cancelOfflineNotification();
            return;
        }

        // The cast requires this helper to have been built with the WifiService as its context;
        // any other Context throws ClassCastException here.
        WifiService oWifiService = (WifiService)context;
        if (oWifiService == null) {
            return;
        }
        WifiServiceImpl wifiService = oWifiService.getWifiManager();
        if (wifiService == null) {
            return;
        }
        WifiNetwork wi = null;
        try {
            wi = wifiService.getCurrentAccessPoint();
        }
        catch (RemoteException e) {
            e.printStackTrace();
        }
        // A remote failure above leaves wi null, so notifications stay as they are.
        if (wi == null) {
            return;
        }

        if (IconManager.matchesCarrier(wi)){
            // ISP
            CheckResult cr = wifiService.getCurrentCheckResult();
            if (cr.state == 0){
                showOfflineNotification(wi);
            }
            // Recording the carrier SSID replaces the last notified SSID, so switching back to an
            // already notified non-carrier network notifies again.
            if (!TextUtils.isEmpty(wi.getSsid())) {
                PreferenceUtils.putString(context, "show_freewifi_notification_mac", wi.getSsid());
            }
        }else {
            cancelOfflineNotification();
            if (CommonUtil.isAppInForeground(context)) {
                cancelNotification();
                HotspotConfigManager.cancelPushNotification();
            } else {
                
                // Notifies only when this app is the package named here or that package is not
                // installed, and the SSID differs from the last recorded one; reconnecting to
                // "Cafe" after "Cafe" was recorded shows nothing.
                if (("com.qihoo.wifistore".equals(context.getPackageName()) || !PackageUtils.isPackageInstalled("com.qihoo.wifistore", context))
                    && !PreferenceUtils.getString(context, "show_freewifi_notification_mac", "").equals(wi.getSsid())) {

                    CheckResult cr = wifiService.getCurrentCheckResult();
                    // result 0 is checked first, so the state branches run only for a nonzero
                    // result: state 1 shows nothing and state 2 shows the login notification.
                    if (cr.result == 0) {
                        if (cr.hasNoRisk()) {
                            WifiInfo3 info = wi.getExtra();
                            // A missing extra returns before the SSID is recorded, so the next
                            // connected event for this network can try again.
                            if (info == null) {
                                return;
                            }
                            // notifyType values 1 to 5 map to types 4, 6, 7, 8 and 5; any other
                            // value shows nothing but still records the SSID.
                            int notifyType = info.notifyType;
                            if (1 == notifyType) {
                                showTypedNotification(4, wi.getSsid(), info);
                            } else if (3 == notifyType) {
                                showTypedNotification(6, wi.getSsid(), info);
                            } else if (4 == notifyType) {
                                showTypedNotification(7, wi.getSsid(), info);
                            } else if (5 == notifyType) {
                                showTypedNotification(8, wi.getSsid(), info);
                            } else if (2 == notifyType) {
                                showTypedNotification(5, wi.getSsid(), info);
                            }
                        } else {
                            showTypedNotification(1, wi.getSsid(), null);
                        }
                    } else if (cr.state == 1) {

                    } else if (cr.state == 2) {
                        showTypedNotification(3, wi.getSsid(), null);
                    }

                    if (!TextUtils.isEmpty(wi.getSsid())) {
                        PreferenceUtils.putString(context, "show_freewifi_notification_mac", wi.getSsid());
                    }

                }
            }
        }

    }


    /**
     * Formats info3.name into the subtitle and uses info3.notifyText as content. Only type 6 and
     * unknown types display these, since types 4, 5, 7 and 8 read info3 directly and types 1 and 3
     * pass null.
     */
    private void showTypedNotification(int type, String ssid, WifiInfo3 info3) {
        String subText = null;
        String content = null;
        if (info3 != null) {
            subText = context.getString(R.string.notification_connect_safe, info3.name);
            content = info3.notifyText;
        }
        showCarrierNotification(type, ssid, null, subText, content, info3);
    }

    /**
     * Fills the remote layout for types 1 to 9 and always posts under id 360. Types 4, 5, 7 and 8
     * dereference info, so callers must pass one. For those types the banner gets
     * info.floatButtonText while the notification button shows info.group.
     */
    private void showCarrierNotification(int type, String ssid, String bssid, String error,
            String detail, WifiInfo3 info) {
        String showTitle = null;
        String showContent = null;
        String showButton = null;
        // button text handed to the floating banner
        String floatButton = null;

        Intent intent = new Intent(context, NotificationProxyActivity.class);
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.notify_remote_view);

        if (1 == type){
            showTitle = context.getString(R.string.notification_conntected, ssid);
            showContent = context.getString(R.string.notification_risk_sub);
            showButton = context.getString(R.string.wifi_detail);
            intent.setAction("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_RISK");
            bindOrangeClick(rv, intent);
            floatButton = showButton;
        } else if (2 == type) {
            showTitle = context.getString(R.string.notification_conntected, ssid);
            showContent = context.getString(R.string.notification_no_internet_sub);
            showButton = context.getString(R.string.disconnect);
            intent.setAction("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_NO_INTERNET");
            bindOrangeClick(rv, intent);
            floatButton = showButton;
        } else if (3 == type) {
            showTitle = context.getString(R.string.notification_conntected, ssid);
            showContent = context.getString(R.string.notification_login_sub);
            showButton = context.getString(R.string.login);
            intent.setAction("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_LOGIN");
            bindOrangeClick(rv, intent);
            floatButton = showButton;
        } else if (4 == type){
            showTitle = context.getString(R.string.notification_connect_safe, info.name);
            showContent = info.notifyText;
            floatButton = info.floatButtonText;
            showButton = info.group;
            intent.setAction("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_SHARE");
            bindOrangeClick(rv, intent);
        } else if (5 == type) {
            showTitle = context.getString(R.string.notification_connect_safe, info.name);
            showContent = info.notifyText;
            floatButton = info.floatButtonText;
            showButton = info.group;
            intent.setAction("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_OCCUPIED");
            bindBlueClick(rv, intent);
        } else if (6 == type){
            // Type 6 binds no click intent and leaves showButton null, so the blue button chosen
            // below gets null text.
            showTitle = error;
            showContent = detail;
        } else if (7 == type){
            showTitle = context.getString(R.string.notification_connect_safe, info.name);
            showContent = info.notifyText;
            floatButton = info.floatButtonText;
            showButton = info.group;
            String couponUrl = info.couponUrl;
            // A non-empty coupon URL selects the coupon action, and shop partners get that action
            // without the url extra; an empty URL falls back to the surf action.
            if (!TextUtils.isEmpty(couponUrl)){
                intent.setAction("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_COUPON");
                if (!info.isShopPartner()) {
                    intent.putExtra("url", couponUrl);
                }
            } else {
                intent.setAction("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_SURF");
            }

            bindBlueClick(rv, intent);
        } else if (8 == type) {
            showTitle = context.getString(R.string.notification_connect_safe, info.name);
            showContent = info.notifyText;
            floatButton = info.floatButtonText;
            showButton = info.group;
            intent.setAction("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_SURF");
            bindBlueClick(rv, intent);
        } else if (9 == type){
            showTitle = error;
            showContent = detail;
        } else {
            showTitle = error;
            showContent = detail;
        }

        rv.setTextViewText(R.id.notify_title, showTitle);
        rv.setTextViewText(R.id.notify_cotnent_text, showContent);

        if (9 == type) {
            rv.setViewVisibility(R.id.notify_content_icon, View.VISIBLE);
        } else {
            rv.setViewVisibility(R.id.notify_content_icon, View.GONE);
        }

        // Types 1 to 4 get the orange button and 5 to 9 the blue one; any other type leaves both
        // buttons as the layout defines them.
        if (1 == type
                || 2 == type
                || 3 == type
                || 4 == type) {
            showOrangeButton(rv);
            rv.setTextViewText(R.id.notify_orange_btn, showButton);
        } else if (5 == type
                || 6 == type
                || 7 == type
                || 8 == type
                || 9 == type) {
            showBlueButton(rv);
            rv.setTextViewText(R.id.notify_blue_btn, showButton);
        }
        postNotification(360, type, showTitle, showContent,
                floatButton, intent, rv);
    }

    /**
     * 发送Notification，并按设置显示浮动提示
     */
    private void postNotification(int msgId, int type, String title, String content,
            String button, Intent intent, RemoteViews rv) {
        // The status-bar notification depends on the notice setting and the banner on the
        // float-bar setting, checked independently, so either one can appear alone.
        if (PreferenceUtils.isNoticeEnabled()) {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                    .setOngoing(false)
                    .setAutoCancel(true)
                    .setTicker(title)
                    .setSmallIcon(R.drawable.statusbar_conn_safe);
            Notification n = mBuilder.build();
            n.contentView = rv;
            try{
                notificationManager.notify(msgId, n);
                
                // The refresh runs only after notify returns; if notify throws, the exception is
                // swallowed and the refresh is skipped.
                if (9 == type){
                    PreferenceManager.getInstance(context).refresh();
                }
            } catch (Exception e){
                
            }
        }

        if (PreferenceUtils.isNoticeFloatBarEnabled()) {
            NotifyBanner.getInstance(context).show(type, title, content, button, intent);
        }
    }

    private void showBlueButton(RemoteViews rv) {
        rv.setViewVisibility(R.id.notify_blue_btn, View.VISIBLE);
        rv.setViewVisibility(R.id.notify_orange_btn, View.GONE);
    }

    private void showOrangeButton(RemoteViews rv) {
        rv.setViewVisibility(R.id.notify_orange_btn, View.VISIBLE);
        rv.setViewVisibility(R.id.notify_blue_btn, View.GONE);
    }

    /**
     * Requests share code 0 and the same activity, so pending intents differ only by action, and
     * FLAG_UPDATE_CURRENT replaces the extras of an existing one with the same action. The intent
     * fires from the button and from the whole layout.
     */
    private void bindBlueClick(RemoteViews rv, Intent intent) {
        int iReqCode = 0;
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, iReqCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(R.id.notify_blue_btn, mPendingIntent);
        rv.setOnClickPendingIntent(R.id.notify_layout, mPendingIntent);
    }

    private void bindOrangeClick(RemoteViews rv, Intent intent) {
        int iReqCode = 0;
        // Flags 0 reuse an existing matching pending intent as it is, old extras included; the
        // orange intents here carry no extras.
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, iReqCode, intent, 0);
        rv.setOnClickPendingIntent(R.id.notify_orange_btn, mPendingIntent);
        rv.setOnClickPendingIntent(R.id.notify_layout, mPendingIntent);
    }

    /**
     * Dismisses the banner whatever type it is showing, since NotifyBanner is one shared instance.
     */
    public void cancelNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(360);
        }
        if (context != null){
            NotifyBanner.getInstance(context).dismiss();
        }
    }

    /** Shows the notification for the current state again. */
    public void start() {
        // Re-runs the full state evaluation, so it can post notifications just as a real state
        // change would.
        onStateChanged(WifiCore.getInstance(context).getState());
    }

    /**
     * Leaves the offline (721) and high-priority (798) notifications in place.
     */
    public void stop() {
        cancelNotification();
    }

    public void cancelOfflineNotification() {
        if (notificationManager != null) {
            notificationManager.cancel(721);
        }
    }
    
    /**
     * Posts under 721 directly, bypassing the notice and float-bar settings and the banner; the
     * content text is the name of the descriptor that fromConnection returns.
     */
    private void showOfflineNotification(WifiNetwork wifiNetwork) {
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.notify_remote_view);
        final String showTitle = context.getString(R.string.notification_connect_operator);

        String strBtn = context.getString(R.string.offline);
        String strContent = IconManager.fromConnection(wifiNetwork).name;

        Intent intent = new Intent(context, NotificationProxyActivity.class);
        intent.setAction("com.qihoo.freewifi.ACTION_WIFI_NOTIFICATION_OFFLINE");

        bindBlueClick(rv, intent);
        rv.setTextViewText(R.id.notify_cotnent_text, strContent);
        rv.setTextViewText(R.id.notify_blue_btn, strBtn);
        rv.setTextViewText(R.id.notify_title, showTitle);
        showBlueButton(rv);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setOngoing(false)
                .setAutoCancel(true)
                .setTicker(showTitle)
                .setSmallIcon(R.drawable.statusbar_conn_safe);

        Notification n = mBuilder.build();
        n.contentView = rv;

        // Assignment replaces the builder's flags and drops auto-cancel, so the notification
        // survives user clearing until cancelOfflineNotification removes id 721.
        n.flags = Notification.FLAG_NO_CLEAR;

        try {
            notificationManager.notify(721, n);
        } catch (Exception e) {

        }
    }
}

/*
 * Shows Wi-Fi state on a home-screen app widget. onReceive reads status, name, count and speeds
 * from the custom update broadcast and passes them to updateWidgetView. That method builds fresh
 * views from the wifiwidget layout, picks an icon and label for each status code, and pushes them
 * to all instances of this provider. onUpdate only logs and defers to the base class, so the shown
 * content comes from the update broadcast.
 */
package com.qihoo.freewifi.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.qihoo.wifistore.R;

public class freewifiwidget extends AppWidgetProvider {

    private final String tag = "freewifitag";

    /**
     * Builds a new RemoteViews on each call, so any view not set here falls back to its layout
     * default. updateAppWidget then replaces the views of every widget instance of this provider
     * at once.
     */
    public static void updateWidgetView(Context p_context, int p_wifi_status, String p_wifiinfo, int p_count, int p_upspeed, int p_downspeed) {
        AppWidgetManager awm = AppWidgetManager.getInstance(p_context);
        RemoteViews remoteview = new RemoteViews(p_context.getPackageName(),
                R.layout.wifiwidget);

        // The count text is cleared first so it only shows in the status-1 branch with a positive
        // count. For example, status 0 arriving after status 1 with 5 networks leaves it blank.
        remoteview.setTextViewText(R.id.wifinum, "");

        switch (p_wifi_status) {
            case 0:
                remoteview.setImageViewResource(R.id.wifistatimg, R.drawable.icon_crack_failed);
                remoteview.setTextViewText(R.id.name, "WiFi未开启");
                break;
            case 1:
                // Status 1 with a count of 0 or less shows the invalid icon and no count. A count
                // of 3 gives the label "3个免费网络" and the count text "3".
                if (p_count <= 0) {
                    remoteview.setImageViewResource(R.id.wifistatimg, R.drawable.icon_invalid);
                    remoteview.setTextViewText(R.id.name, "WiFi无网络");
                } else {
                    remoteview.setImageViewResource(R.id.wifistatimg, R.drawable.id_default);
                    remoteview.setTextViewText(R.id.name, String.format("%d个免费网络", p_count));
                    remoteview.setTextViewText(R.id.wifinum, String.format("%d", p_count));
                }
                break;
            case 2:
                remoteview.setImageViewResource(R.id.wifistatimg, R.drawable.id_default);
                remoteview.setTextViewText(R.id.name, "正在连接...");
                break;
            case 3: {
                remoteview.setImageViewResource(R.id.wifistatimg, R.drawable.id_default);
                remoteview.setTextViewText(R.id.name, p_wifiinfo);
            }
            break;
            case 4: {
                remoteview.setImageViewResource(R.id.wifistatimg, R.drawable.icon_invalid);
                remoteview.setTextViewText(R.id.name, "需要登录");
            }
            break;
            case 7: {
                remoteview.setImageViewResource(R.id.wifistatimg, R.drawable.icon_invalid);
                remoteview.setTextViewText(R.id.name, "无法上网");
            }
            break;
            case 6: {
                remoteview.setImageViewResource(R.id.wifistatimg, R.drawable.icon_invalid);
                remoteview.setTextViewText(R.id.name, "有风险");
            }
            break;
            // Any other code, including 5 and the -1 that onReceive uses when the extra is
            // missing, leaves icon and label at their layout defaults. Only the cleared count text
            // is applied.
            default:
                break;
        }

        awm.updateAppWidget(
                new ComponentName(p_context, freewifiwidget.class), remoteview);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the custom action is handled here. Every intent, including system widget updates,
        // still reaches super.onReceive so the base class can dispatch onUpdate and the other
        // callbacks.
        if (intent.getAction().equals("com.qihoo.freewifi.action.freewifiwiget_update")) {
            // A missing type extra becomes -1, which matches no case, and a missing count becomes
            // 0.
            int wifitype = intent.getIntExtra("wifi_widget_type", -1);
            String wifiname = intent.getStringExtra("wifi_widget_name");
            int wificount = intent.getIntExtra("wifi_widget_count", 0);
            int wifi_uspeed = intent.getIntExtra("wifi_widget_uspeed", 0);
            int wifi_dspeed = intent.getIntExtra("wifi_widget_dspeed", 0);
            updateWidgetView(context, wifitype, wifiname, wificount, wifi_uspeed, wifi_dspeed);
        }

        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        Log.d(tag, "onUpdate");
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

}

package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import cn.u360.lightapp.activity.LightAppLayout;
import cn.u360.lightapp.ui.OnlineWebView;

/**
 * Receives "cn.u360.lightapp.PACKAGE_FINISH" for a {@link LightAppLayout}: an app package was
 * handled (downloaded/installed), so every light-app page in the layout is sent its app status again.
 */
public class PackageFinishReceiver extends BroadcastReceiver {
    final LightAppLayout layout;

    public PackageFinishReceiver(LightAppLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !LightAppLayout.ACTION_PACKAGE_FINISHED.equals(intent.getAction())) {
            return;
        }
        refresh(layout);
    }

    private static void refresh(View view) {
        if (view instanceof OnlineWebView) {
            OnlineWebView.onStatusRequested((OnlineWebView) view);
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                refresh(group.getChildAt(i));
            }
        }
    }
}

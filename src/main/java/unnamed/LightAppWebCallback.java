package unnamed;

import android.text.TextUtils;

import cn.u360.lightapp.activity.AppDetailLayout;
import cn.u360.lightapp.activity.LightAppLayout;

/**
 * Callback of the tab pages of a {@link LightAppLayout}: a message from a page is the URL of an
 * app's detail page, which replaces the tabs until Back is pressed (see LightAppLayout.dispatchKeyEvent).
 */
public class LightAppWebCallback implements WebCallback {
    final LightAppLayout layout;

    public LightAppWebCallback(LightAppLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        AppDetailLayout detail = new AppDetailLayout(layout.getContext(), message);
        layout.detailLayout = detail;
        if (layout.pagerLayout != null) {
            layout.removeView(layout.pagerLayout);
        }
        layout.addView(detail, 0);
    }

    @Override
    public void onDownloadUrl(String url) {
        // The tab pages have no bottom download bar; nothing to show here.
    }
}

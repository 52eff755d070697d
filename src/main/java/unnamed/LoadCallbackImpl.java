package unnamed;

import cn.u360.lightapp.ui.OnlineWebView;

/** Reloads the light-app page of an {@link OnlineWebView} when its loading view asks for it. */
public class LoadCallbackImpl implements LoadCallback {
    final OnlineWebView view;

    public LoadCallbackImpl(OnlineWebView view) {
        this.view = view;
    }

    @Override
    public void onLoadRequested() {
        OnlineWebView.onLoadAppUrl(view);
    }
}

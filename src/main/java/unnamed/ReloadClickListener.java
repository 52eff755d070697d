package unnamed;

import android.view.View;

import cn.u360.lightapp.ui.OnlineWebView;

/** "Reload" on the error view of the light-app page: loads the page again. */
public class ReloadClickListener implements View.OnClickListener {

    final OnlineWebView view;

    public ReloadClickListener(OnlineWebView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        OnlineWebView.onLoadAppUrl(view);
    }
}

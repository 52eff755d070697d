package unnamed;

import android.view.View;

import cn.u360.lightapp.ui.OnlineLoadingView;

/** "Retry" on the error view of the light-app loading view: asks its load callback to load the page again. */
public class OnlineRetryClickListener implements View.OnClickListener {
    final OnlineLoadingView loadingView;

    public OnlineRetryClickListener(OnlineLoadingView loadingView) {
        this.loadingView = loadingView;
    }

    @Override
    public void onClick(View v) {
        if (OnlineLoadingView.getLoadCallback(loadingView) != null) {
            loadingView.post(new OnlineLoadingRunnable(this));
        }
    }
}

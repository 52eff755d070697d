/*
 * Task that asks the load callback of the holder's loading view to request a new load.
 */
package unnamed;

import cn.u360.lightapp.ui.OnlineLoadingView;

class OnlineLoadingRunnable implements Runnable {

    final OnlineRetryClickListener holder;

    OnlineLoadingRunnable(OnlineRetryClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        OnlineLoadingView.getLoadCallback(holder.loadingView).onLoadRequested();
    }
}

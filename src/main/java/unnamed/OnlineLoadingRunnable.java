package unnamed;

import cn.u360.lightapp.ui.OnlineLoadingView;

class OnlineLoadingRunnable implements Runnable {

    final RetryClickListener holder;

    OnlineLoadingRunnable(RetryClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        OnlineLoadingView.getLoadCallback(holder.loadingView).onLoadRequested();
    }
}

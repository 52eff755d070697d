package unnamed;

import android.view.View;

import cn.u360.lightapp.activity.AppDetailActivity;

/** The back part of the app-detail title bar closes the page. */
public class DetailTitleClickListener implements View.OnClickListener {
    final AppDetailActivity activity;

    public DetailTitleClickListener(AppDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

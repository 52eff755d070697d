package unnamed;

import android.view.View;

import com.qihoo.freewifi.activity.DownloadListActivity;

/** Back button of the download list header. */
public class HeaderBackClickListener implements View.OnClickListener {
    final DownloadListActivity activity;

    public HeaderBackClickListener(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

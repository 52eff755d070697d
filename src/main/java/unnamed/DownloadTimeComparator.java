package unnamed;

import com.qihoo.freewifi.activity.DownloadListActivity;

import java.util.Comparator;

/** Orders download rows newest first. */
public class DownloadTimeComparator implements Comparator<DownloadItem> {
    final DownloadListActivity activity;

    public DownloadTimeComparator(DownloadListActivity activity, Object unused) {
        this.activity = activity;
    }

    @Override
    public int compare(DownloadItem a, DownloadItem b) {
        if (a.createTime == b.createTime) {
            return 0;
        }
        return a.createTime > b.createTime ? -1 : 1;
    }
}

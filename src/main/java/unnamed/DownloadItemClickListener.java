package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo.freewifi.activity.DownloadListActivity;

import java.io.File;
import java.util.ArrayList;

/** Opens (installs) a finished download when its row is tapped. */
public class DownloadItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadListActivity activity;

    public DownloadItemClickListener(DownloadListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList<DownloadItem> items = DownloadListActivity.getDownloadItems(activity);
        if (items == null || position < 0 || position >= items.size()) {
            return;
        }
        DownloadItem item = items.get(position);
        if (item.progress >= 100 && item.filePath != null && new File(item.filePath).exists()) {
            FileOpenUtil.openDownloadedFile(activity, item.filePath, item.url);
        }
    }
}

package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.freewifi.activity.DownloadListActivity;

import java.util.ArrayList;

/** Rows of the download list: file name, and progress or size. Rows are built in code. */
public class DownloadListAdapter extends BaseAdapter {
    private final DownloadListActivity activity;
    private final Context context;

    public DownloadListAdapter(DownloadListActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    private ArrayList<DownloadItem> items() {
        ArrayList<DownloadItem> items = DownloadListActivity.getDownloadItems(activity);
        return items == null ? new ArrayList<DownloadItem>() : items;
    }

    @Override
    public int getCount() {
        return items().size();
    }

    @Override
    public Object getItem(int position) {
        return items().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row;
        TextView title;
        TextView status;
        if (convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == 2) {
            row = (LinearLayout) convertView;
            title = (TextView) row.getChildAt(0);
            status = (TextView) row.getChildAt(1);
        } else {
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            title = new TextView(context);
            title.setTextColor(Color.parseColor("#333333"));
            title.setTextSize(16);
            status = new TextView(context);
            status.setTextColor(Color.parseColor("#999999"));
            status.setTextSize(13);
            row.addView(title);
            row.addView(status);
        }
        DownloadItem item = (DownloadItem) getItem(position);
        title.setText(item.fileName);
        if (item.progress >= 100) {
            status.setText("已下载 " + Formatter.formatFileSize(context, item.totalBytes));
        } else {
            status.setText("正在下载 " + item.progress + "%");
        }
        return row;
    }
}

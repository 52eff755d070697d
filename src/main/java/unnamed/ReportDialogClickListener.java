/*
 * Handles taps in the report dialog by the tapped ReportItem's itemId. ID 1 opens a fixed web page
 * in WebActivity, and ID 2 reports the network as phishing through the dialog. The dialog is
 * dismissed after any tap, including unknown IDs.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo.freewifi.activity.WebActivity;
import com.qihoo.freewifi.fragment.AccessPointReportDialog;

public class ReportDialogClickListener implements AdapterView.OnItemClickListener {
    final AccessPointReportDialog dialog;

    public ReportDialogClickListener(AccessPointReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        ReportItem item = (ReportItem) AccessPointReportDialog.getAdapter(this.dialog).getItem(position);
        switch ((int) item.itemId) {
            case 1:
                // The dialog's activity is used as context, so the dialog must still be attached
                // when tapped.
                WebActivity.openUrl(this.dialog.getActivity(), "http://share-portal.example/cancle_share_wifi.html", "取消WiFi分享");
                break;
            case 2:
                AccessPointReportDialog.reportPhishing(this.dialog);
                break;
            default:
                break;
        }
        this.dialog.dismissAllowingStateLoss();
    }
}

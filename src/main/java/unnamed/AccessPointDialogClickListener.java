/*
 * Sends taps in the access-point action dialog to static operations on AccessPointDialog. The
 * operation is chosen by the itemId of the AccessPointDialogItem at the tapped position in the
 * dialog's adapter. Every path then reaches the final dismiss, so each action starts before the
 * dialog closes.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.freewifi.fragment.AccessPointDialog;
import com.qihoo.wifistore.R;

public class AccessPointDialogClickListener implements AdapterView.OnItemClickListener {
	final AccessPointDialog dialog;

	public AccessPointDialogClickListener(AccessPointDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		AccessPointDialogAdapter adapter = AccessPointDialog.getAdapter(this.dialog);
		AccessPointDialogItem item = (AccessPointDialogItem) adapter.getItem(position);
		// Unknown IDs fall to default and only dismiss the dialog.
		switch ((int) item.itemId) {
		case R.id.connect_directly:
			AccessPointDialog.handOffToMain(this.dialog);
			break;
		case R.id.ignore_network:
			AccessPointDialog.forgetPassword(this.dialog);
			break;
		case R.id.detail:
			AccessPointDialog.openDetailPage(this.dialog);
			break;
		case R.id.disconnect:
			this.dialog.dismissAllowingStateLoss();
			AccessPointDialog.disconnectAccessPoint(this.dialog);
			break;
		case R.id.try_auto_connect:
			AccessPointDialog.runBackgroundTask(this.dialog);
			break;
		// The dialog's context is cast to MainActivity, so this path needs the dialog hosted by
		// that activity. Its connect fragment then opens password entry for this dialog's network.
		case R.id.input_connect:
			((MainActivity) AccessPointDialog.contextOf(this.dialog)).getConnectFragment().showConnectDialog(
					AccessPointDialog.getAccessPoint(this.dialog));
			break;
		default:
			break;
		}

		this.dialog.dismissAllowingStateLoss();
	}
}

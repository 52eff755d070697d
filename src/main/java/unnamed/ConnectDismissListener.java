package unnamed;

import android.content.DialogInterface;

import com.qihoo.freewifi.fragment.ConnectFragment;

/**
 * 只有5G热点时的提示框：知道了
 */
public class ConnectDismissListener implements DialogInterface.OnClickListener {

    final ConnectFragment fragment;

    public ConnectDismissListener(ConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

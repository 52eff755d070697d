package unnamed;

import android.content.DialogInterface;

import com.qihoo.freewifi.Application;
import com.qihoo.freewifi.fragment.ConnectFragment;

/**
 * "没有可用的网络"对话框：确定则打开移动数据
 */
public class ConnectGprsDialogListener implements DialogInterface.OnClickListener {

    final ConnectFragment fragment;

    public ConnectGprsDialogListener(ConnectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            boolean opened = MobileDataUtil.setMobileData(Application.getInstance(), true);
            PreferenceUtils.putBoolean(Application.getInstance(), "gprs_is_opening", opened);
        }
    }
}

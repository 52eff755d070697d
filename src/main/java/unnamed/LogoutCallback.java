package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.qihoo.freewifi.account.activity.AccountProfileActivity;

/** Buttons of the "log out" dialog of the profile page: OK logs the account out and closes the page. */
public class LogoutCallback implements DialogInterface.OnClickListener {
    final AccountProfileActivity activity;

    public LogoutCallback(AccountProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            AccountManager2.getInstance().refreshAccountState();
            Toast.makeText(activity, "已退出登录", Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
}

/*
 * Copies a fixed account name to the clipboard through the legacy text ClipboardManager and
 * confirms the copy with a long toast.
 */
package unnamed;

import android.text.ClipboardManager;
import android.view.View;
import android.widget.Toast;

import com.qihoo.freewifi.activity.AboutActivity;

public class WechatCopyClickListener implements View.OnClickListener {
    final AboutActivity activity;

    public WechatCopyClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ((ClipboardManager) activity.getSystemService("clipboard")).setText("example-account");
        Toast.makeText(activity, "微信帐号名已复制到手机剪贴板", Toast.LENGTH_LONG).show();
    }
}

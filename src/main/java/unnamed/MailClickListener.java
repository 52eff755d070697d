/*
 * When clicked, opens a mail app addressed to the contact's e-mail; when no app accepts the mailto
 * intent, it shows a hint instead.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.qihoo.freewifi.barcode.VcardScanResultActivity;
import com.qihoo.wifistore.R;

public class MailClickListener implements View.OnClickListener {

  final VcardScanResultActivity activity;
  final VcardModel model;

  public MailClickListener(VcardScanResultActivity vcardScanResultActivity, VcardModel model) {
    this.activity = vcardScanResultActivity;
    this.model = model;
  }

  @Override
  public void onClick(View view) {
    try {
      Uri data = Uri.parse("mailto:" + model.getEmail());
      // ACTION_SENDTO with a mailto URI lets only apps that handle mail addresses receive the
      // intent.
      Intent intent = new Intent(Intent.ACTION_SENDTO, data);
      // 新的activity不保留在返回栈中
      intent.addFlags(0x40000000);
      activity.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      e.printStackTrace();
      HintManager.getInstance().showText(activity.getApplicationContext(), activity.getString(R.string.mail_app_not_found));
    }
  }

}

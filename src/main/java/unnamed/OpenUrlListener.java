/*
 * Opens the contact's web address in a viewer, then closes the result screen with an OK result.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.qihoo.freewifi.barcode.VcardScanResultActivity;

public class OpenUrlListener implements View.OnClickListener {

  final VcardScanResultActivity activity;
  final VcardModel model;

  public OpenUrlListener(VcardScanResultActivity vcardScanResultActivity, VcardModel model) {
    this.activity = vcardScanResultActivity;
    this.model = model;
  }

  @Override
  public void onClick(View view) {
    String url = model.getUrl();
    if (!url.startsWith("http://") && !url.startsWith("https://")) {
      url = "http://" + url;
    }
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    activity.startActivity(intent);
    activity.setResult(Activity.RESULT_OK);
    activity.finish();
  }

}

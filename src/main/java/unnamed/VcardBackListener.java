/*
 * Click listener that passes a tap to the result activity's onBackPressed, so it acts as that
 * activity's back handling does.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.barcode.VcardScanResultActivity;

public class VcardBackListener implements View.OnClickListener {

  final VcardScanResultActivity activity;

  public VcardBackListener(VcardScanResultActivity vcardScanResultActivity) {
    this.activity = vcardScanResultActivity;
  }

  @Override
  public void onClick(View view) {
    activity.onBackPressed();
  }

}

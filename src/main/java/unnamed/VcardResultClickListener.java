/*
 * Click listener that hands the contact model captured at construction to the result activity's
 * handleVcard, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.barcode.VcardScanResultActivity;

public class VcardResultClickListener implements View.OnClickListener {

  final VcardScanResultActivity activity;
  final VcardModel model;

  public VcardResultClickListener(VcardScanResultActivity vcardScanResultActivity, VcardModel model) {
    this.activity = vcardScanResultActivity;
    this.model = model;
  }

  @Override
  public void onClick(View view) {
    activity.handleVcard(model);
  }

}

/*
 * Callback told by ScanResultHandler when a BarcodeScanView enters its scanning state.
 */
package unnamed;

import com.qihoo.freewifi.barcode.BarcodeScanView;

public interface OnScanStartListener
{

    public abstract void onScanStart(BarcodeScanView barcodescanview);
}

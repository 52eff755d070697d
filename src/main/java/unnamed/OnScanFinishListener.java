/*
 * Callback told by ScanResultHandler when a BarcodeScanView's scan finishes.
 */
package unnamed;

import com.qihoo.freewifi.barcode.BarcodeScanView;

public interface OnScanFinishListener
{

    public abstract void onScanFinish(BarcodeScanView barcodescanview);
}

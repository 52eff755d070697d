/*
 * Callback told when a BarcodeScanView reports a scan error, along with an integer code.
 */
package unnamed;

import com.qihoo.freewifi.barcode.BarcodeScanView;

public interface OnScanErrorListener
{

    public abstract void onScanError(BarcodeScanView barcodescanview, int i);
}

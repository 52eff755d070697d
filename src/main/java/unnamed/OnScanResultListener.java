/*
 * Callback receiving each DecodeResult that ScanResultHandler delivers for a BarcodeScanView.
 */
package unnamed;

import com.qihoo.freewifi.barcode.BarcodeScanView;

public interface OnScanResultListener
{

    public abstract void onScanResult(BarcodeScanView barcodescanview, DecodeResult decoderesult);
}

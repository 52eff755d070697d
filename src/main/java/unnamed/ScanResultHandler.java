/*
 * Delivers scan events to a BarcodeScanView's listeners on the thread that created this handler,
 * choosing the event by message code. The result, start, finish and error codes each call the
 * matching listener when one is set. The start code first switches the view to its scanning state,
 * the error code paints the background black and passes arg1 as the error code, and one more code
 * clears the background.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.qihoo.freewifi.barcode.BarcodeScanView;

public class ScanResultHandler extends Handler
{

    final BarcodeScanView barcodeView;

    public ScanResultHandler(BarcodeScanView barcodescanview)
    {
        super();
        barcodeView = barcodescanview;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 3:
            if(BarcodeScanView.getScanResult(barcodeView) != null)
                BarcodeScanView.getScanResult(barcodeView).onScanResult(barcodeView, (DecodeResult)message.obj);
            break;
        case 14:
            BarcodeScanView.setCurrentState(barcodeView, BarcodeScanView.getScanningState(barcodeView));
            if(BarcodeScanView.getScanStart(barcodeView) != null)
                BarcodeScanView.getScanStart(barcodeView).onScanStart(barcodeView);
            break;
        case 15:
            if(BarcodeScanView.getScanFinish(barcodeView) != null)
                BarcodeScanView.getScanFinish(barcodeView).onScanFinish(barcodeView);
            break;
        case 18:
            // -16777216 is opaque black as an ARGB int, and the 0 used below is fully transparent.
            barcodeView.setBackgroundColor(-16777216);
            CallerLog.debug("BarcodeScanView", "MSG_SCAN_ERROR setBackgroundColor(Color.BLACK)");
            if(BarcodeScanView.getScanError(barcodeView) != null)
                BarcodeScanView.getScanError(barcodeView).onScanError(barcodeView, message.arg1);
            break;
        case 19:
            barcodeView.setBackgroundColor(0);
            break;
        default:
            break;
        }
    }
}

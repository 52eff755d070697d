/*
 * Forwards each camera preview frame to the view's DecodeHandler as a what-4 message carrying the
 * frame bytes and the cropped area.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Message;

import com.qihoo.freewifi.barcode.BarcodeScanView;

public class PreviewFrameCallback
    implements Camera.PreviewCallback
{

    final BarcodeScanView barcodeView;

    public PreviewFrameCallback(BarcodeScanView barcodescanview)
    {
        barcodeView = barcodescanview;
    }

    @Override
    public void onPreviewFrame(byte abyte0[], Camera camera)
    {
        CallerLog.debug("BarcodeScanView", "onPreviewFrame");
        // A frame still waiting to be decoded is discarded, so the decoder only sees the newest
        // frame.
        if(BarcodeScanView.getDecodeHandler(barcodeView).hasMessages(4))
            BarcodeScanView.getDecodeHandler(barcodeView).removeMessages(4);
        Message message = BarcodeScanView.getDecodeHandler(barcodeView).obtainMessage(4, abyte0);
        Bundle bundle = new Bundle();
        // This key must match the one DecodeHandler uses to read the Rect.
        bundle.putParcelable("croppedArea", BarcodeScanView.getCroppedArea(barcodeView));
        message.setData(bundle);
        message.sendToTarget();
    }
}

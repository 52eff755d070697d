/*
 * Runs barcode decoding on the Looper it is given, one camera preview frame per message. A frame
 * message carries the raw bytes and a cropped Rect. A successful decode is sent to the view's scan
 * handler, while a miss asks the camera manager for another frame, so scanning continues until
 * something decodes. A second message code changes the decoder type.
 */
package unnamed;

import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qihoo.freewifi.barcode.BarcodeScanView;
import com.qihoo360.barcode.libs.IBarcodeInfo;

public class DecodeHandler extends Handler
{

    final BarcodeScanView barcodeView;
    private BarcodeDecoder decoder;

    public DecodeHandler(BarcodeScanView barcodescanview, Looper looper)
    {
        super(looper);
        barcodeView = barcodescanview;
        // The decoder library is initialised with the view's Context and this class loader before
        // the BarcodeDecoder instance is created.
        BarcodeDecoder.init(barcodescanview.getContext(), getClass().getClassLoader());
        decoder = new BarcodeDecoder(null);
        decoder.getDecoder().setType(2);
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 4:
        {
            CallerLog.warn("kcc", "handlerMessage--> decodeStart");
            byte[] data = (byte[])message.obj;
            Rect rect = (Rect)message.getData().get("croppedArea");
            Camera.Size size = BarcodeScanView.getCameraManager(barcodeView).getPreviewSize();
            DecodeResult result;
            try
            {
                IBarcodeInfo ibarcodeinfo = decoder.getDecoder().decode(data, size.width, size.height, rect);
                if(ibarcodeinfo != null)
                    result = new DecodeResult(ibarcodeinfo);
                else
                    result = null;
            }
            catch(Exception exception1)
            {
                exception1.printStackTrace();
                result = null;
            }
            if(result != null)
            {
                Message message1 = BarcodeScanView.getScanHandler(barcodeView).obtainMessage(3, result);
                message1.sendToTarget();
                // Frames still queued after a hit are dropped, so no second result is reported for
                // the same scan.
                removeMessages(4);
            } else
            {
                // A decode that fails or throws requests the next preview frame, so scanning
                // continues.
                BarcodeScanView.getCameraManager(barcodeView).requestPreviewFrame();
            }
            CallerLog.warn("kcc", "handlerMessage--> decodeEnd");
            break;
        }
        case 10:
            decoder.getDecoder().setType(((Integer)message.obj).intValue());
            break;
        default:
            break;
        }
    }

}

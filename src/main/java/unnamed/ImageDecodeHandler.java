/*
 * Decodes a barcode from a picked image on the looper it is given and reports back through the
 * activity's UI handler. The constructor initialises the decoder library and starts with type 2. A
 * message 2 carrying the image Uri is decoded once and, if nothing is found, once more with the
 * other type. The outcome is then posted as message 3, with null when nothing was found or
 * decoding threw.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qihoo.freewifi.barcode.BarcodeScanActivity;
import com.qihoo360.barcode.libs.IBarcodeInfo;

public class ImageDecodeHandler extends Handler {
	final BarcodeScanActivity activity;
	private int decodeType = 2;
	private BarcodeDecoder decoder;

	public ImageDecodeHandler(BarcodeScanActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
		BarcodeDecoder.init(activity.getApplicationContext(), getClass()
				.getClassLoader());
		decoder = new BarcodeDecoder(null);
		decoder.getReader().setType(decodeType);
	}

	// Switches the decoder between type 2 and type 1
	private void toggleDecodeType() {
		if (decodeType == 2)
			decodeType = 1;
		else {
			decodeType = 2;
		}
		decoder.getReader().setType(decodeType);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 2:
			IBarcodeInfo info = null;
			try {
				info = decoder.getReader().decode(
						this.activity.getApplicationContext(),
						this.activity.getContentResolver(), (Uri) msg.obj);
				Logger.debug("BarcodeScanActivity", "decodeType:" + decodeType
						+ "  " + info);
				if (info == null) {
					// The toggled type stays in effect for later messages, so the next image is
					// tried first with whichever type was used last.
					toggleDecodeType();
					info = decoder.getReader().decode(
							this.activity.getApplicationContext(),
							this.activity.getContentResolver(), (Uri) msg.obj);
				}
				Logger.debug("BarcodeScanActivity", "decodeType:" + decodeType
						+ "  " + info);
			} catch (Exception e) {
				e.printStackTrace();
			}
			DecodeResult result = null;
			if (info != null) {
				result = new DecodeResult(info);
			}
			BarcodeScanActivity.getUiHandler(this.activity).obtainMessage(3,
					result).sendToTarget();
			break;
		}
	}

}

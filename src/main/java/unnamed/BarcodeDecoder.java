package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.qihoo360.barcode.libs.IBarcodeInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Barcode / QR code decoding (with ZXing) for the scan page: camera preview
 * frames (getDecoder().decode(yuv, w, h, crop)) and pictures from the gallery
 * (getReader().decode(ctx, resolver, uri)). setType picks what to look for:
 * 2 = QR codes, 1 = one-dimensional barcodes. Returns null when nothing is found.
 */
public class BarcodeDecoder {

    /** Kinds of code for setType. */
    public static final int TYPE_BARCODE = 1;
    public static final int TYPE_QRCODE = 2;

    private static Context appContext;

    private final MultiFormatReader reader = new MultiFormatReader();
    private int type = TYPE_QRCODE;

    /** Prepares the decoder library (kept for the scan pages; ZXing needs no loading). */
    public static void init(Context context, ClassLoader classLoader) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public BarcodeDecoder(Object options) {
        setType(type);
    }

    /** The camera-frame decoder (this object). */
    public BarcodeDecoder getDecoder() {
        return this;
    }

    /** The picture decoder (this object). */
    public BarcodeDecoder getReader() {
        return this;
    }

    public synchronized void setType(int type) {
        this.type = type;
        List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
        if (type == TYPE_BARCODE) {
            formats.add(BarcodeFormat.EAN_13);
            formats.add(BarcodeFormat.EAN_8);
            formats.add(BarcodeFormat.UPC_A);
            formats.add(BarcodeFormat.UPC_E);
            formats.add(BarcodeFormat.CODE_128);
            formats.add(BarcodeFormat.CODE_39);
            formats.add(BarcodeFormat.CODE_93);
            formats.add(BarcodeFormat.ITF);
            formats.add(BarcodeFormat.CODABAR);
        } else {
            formats.add(BarcodeFormat.QR_CODE);
        }
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    /** Decodes a camera preview frame (NV21 luminance first), limited to the crop rectangle if given. */
    public synchronized IBarcodeInfo decode(byte[] data, int width, int height, Rect crop) {
        if (data == null || width <= 0 || height <= 0) {
            return null;
        }
        int left = 0;
        int top = 0;
        int w = width;
        int h = height;
        if (crop != null && crop.width() > 0 && crop.height() > 0) {
            left = Math.max(0, crop.left);
            top = Math.max(0, crop.top);
            w = Math.min(crop.width(), width - left);
            h = Math.min(crop.height(), height - top);
        }
        try {
            return decode(new PlanarYUVLuminanceSource(data, width, height, left, top, w, h, false));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Decodes a picture (scaled down to at most about 1024 px a side). */
    public IBarcodeInfo decode(Context context, ContentResolver resolver, Uri uri) throws Exception {
        if (resolver == null || uri == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = resolver.openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            in.close();
        }
        int sample = 1;
        while (bounds.outWidth / sample > 1024 || bounds.outHeight / sample > 1024) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        in = resolver.openInputStream(uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, opts);
        } finally {
            in.close();
        }
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        bitmap.recycle();
        synchronized (this) {
            return decode(new RGBLuminanceSource(w, h, pixels));
        }
    }

    private IBarcodeInfo decode(LuminanceSource source) {
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return new IBarcodeInfo.SimpleBarcodeInfo(result.getText(), result.getBarcodeFormat().name());
        } catch (NotFoundException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}

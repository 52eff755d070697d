package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Image request (the Volley ImageRequest of the push code): GETs an image and
 * decodes it, scaled down to fit maxWidth x maxHeight (0 = no limit).
 */
public class aP extends GenericRequest<Bitmap> {

    private static final Object DECODE_LOCK = new Object();

    private final SuccessCallback<Bitmap> listener;
    private final int maxWidth;
    private final int maxHeight;
    private final Bitmap.Config decodeConfig;

    public aP(String url, SuccessCallback<Bitmap> listener, int maxWidth, int maxHeight,
            Bitmap.Config decodeConfig, ErrorCallback errorListener) {
        super(GenericRequest.Method.GET, url, errorListener);
        this.listener = listener;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.decodeConfig = decodeConfig;
    }

    @Override
    protected ParsedResponse<Bitmap> parseNetworkResponse(NetworkResponse response) {
        synchronized (DECODE_LOCK) {
            try {
                Bitmap bitmap = decode(response.data);
                if (bitmap == null) {
                    return ParsedResponse.error(new RequestError(response));
                }
                return ParsedResponse.success(bitmap, HttpHeaderParser.parseCacheHeaders(response));
            } catch (OutOfMemoryError e) {
                return ParsedResponse.error(new RequestError(e));
            }
        }
    }

    private Bitmap decode(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = decodeConfig;
        if (maxWidth == 0 && maxHeight == 0) {
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int actualWidth = options.outWidth;
        int actualHeight = options.outHeight;
        int desiredWidth = resizedDimension(maxWidth, maxHeight, actualWidth, actualHeight);
        int desiredHeight = resizedDimension(maxHeight, maxWidth, actualHeight, actualWidth);

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize(actualWidth, actualHeight, desiredWidth, desiredHeight);
        Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (decoded != null && desiredWidth > 0 && desiredHeight > 0
                && (decoded.getWidth() > desiredWidth || decoded.getHeight() > desiredHeight)) {
            Bitmap scaled = Bitmap.createScaledBitmap(decoded, desiredWidth, desiredHeight, true);
            if (scaled != decoded) {
                decoded.recycle();
            }
            return scaled;
        }
        return decoded;
    }

    /** keeps the aspect ratio while fitting into the maximum size */
    private static int resizedDimension(int maxPrimary, int maxSecondary, int actualPrimary, int actualSecondary) {
        if (maxPrimary == 0 && maxSecondary == 0) {
            return actualPrimary;
        }
        if (maxPrimary == 0) {
            double ratio = (double) maxSecondary / (double) actualSecondary;
            return (int) (actualPrimary * ratio);
        }
        if (maxSecondary == 0) {
            return maxPrimary;
        }
        double ratio = (double) actualSecondary / (double) actualPrimary;
        int resized = maxPrimary;
        if (resized * ratio > maxSecondary) {
            resized = (int) (maxSecondary / ratio);
        }
        return resized;
    }

    private static int sampleSize(int actualWidth, int actualHeight, int desiredWidth, int desiredHeight) {
        if (desiredWidth <= 0 || desiredHeight <= 0) {
            return 1;
        }
        double ratio = Math.min((double) actualWidth / desiredWidth, (double) actualHeight / desiredHeight);
        float n = 1.0f;
        while ((n * 2) <= ratio) {
            n *= 2;
        }
        return (int) n;
    }

    @Override
    protected void deliverResponse(Bitmap response) {
        if (listener != null) {
            listener.onSuccess(response);
        }
    }
}

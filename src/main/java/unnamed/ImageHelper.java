/*
 * Loads images stored as classpath resources into bitmaps scaled for the screen, and can wrap them
 * as nine-patch drawables using padding read from their nine-patch chunk. Decoding always treats
 * the source as density 240 and scales to a static target density. That target is 240 until init
 * replaces it with the device density. A static helper also builds a bordered shape from two color
 * strings.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

public class ImageHelper {
    private static ImageHelper instance = null;
    /**
     * Shared by all instances; decodes made before init are therefore not rescaled.
     */
    private static int targetDensity = 240;

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse; the second
     * color fills the shape and the first draws a 5-pixel stroke.
     */
    public static GradientDrawable createProgressShape(String firstColor, String secondColor, int cornerRadius) {
        int firstColorInt = Color.parseColor(firstColor);
        int secondColorInt = Color.parseColor(secondColor);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(secondColorInt);
        shape.setCornerRadius(20.0F);
        shape.setStroke(5, firstColorInt);
        return shape;
    }

    public static ImageHelper getInstance() {
        if(instance == null) {
            instance = new ImageHelper();
        }

        return instance;
    }

    private static int getInt(byte[] data, int offset) {
        // Assembles four bytes little-endian, so the byte at offset is the lowest and the one at
        // offset + 3 the highest.
        return data[offset] << 0 | data[offset + 1] << 8 | data[offset + 2] << 16 | data[offset + 3] << 24;
    }

    public static void readPaddingFromChunk(byte[] chunk, Rect c) {
        // The four padding values sit back to back at offsets 12, 16, 20 and 24, in the order
        // left, right, top, bottom.
        int offset = 12;
        c.left = getInt(chunk, offset);
        offset += 4;
        c.right = getInt(chunk, offset);
        offset += 4;
        c.top = getInt(chunk, offset);
        offset += 4;
        c.bottom = getInt(chunk, offset);
    }

    public Bitmap getImageFromSrcFile(String targetname) {
        if(!TextUtils.isEmpty(targetname)) {
            Bitmap face = null;
            DataInputStream din = null;
            ByteArrayOutputStream baos = null;

            try {
                BitmapFactory.Options size = new BitmapFactory.Options();
                // Example: with a target of 480 against the source density of 240, the decoded
                // bitmap comes out at twice its stored pixel size.
                size.inTargetDensity = targetDensity;
                size.inDensity = 240;
                din = new DataInputStream(this.getClass().getResourceAsStream(targetname));
                baos = new ByteArrayOutputStream();
                byte[]  bytes = new byte[4096];
                int read = 0;
                byte[] data;
                // Copies the resource in 4096-byte blocks until end of stream, so the whole file
                // is in memory before decoding.
                while((read = din.read(bytes)) != -1) {
                    baos.write(bytes, 0, read);
                }

                data = baos.toByteArray();
                face = BitmapFactory.decodeByteArray(data, 0, data.length, size);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, such as a resource that cannot be found or read, yields null, and
                // the finally block still closes both streams.
                return null;
            } finally {
                try {
                    if(din != null) {
                        din.close();
                    }

                    if(baos != null) {
                        baos.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            return face;
        } else {
            return null;
        }
    }

    public NinePatchDrawable getNineDrawableFromSrcFile(Context context, String srcFileName) {
        Bitmap bmp = this.getImageFromSrcFile(srcFileName);
        if(bmp != null) {
            byte[] chunk = bmp.getNinePatchChunk();
            Rect rect = new Rect();
            readPaddingFromChunk(chunk, rect);
            return new NinePatchDrawable(context.getResources(), bmp, chunk, rect, (String)null);
        }


        return null;
    }

    public ImageHelper() {
    }

    public void init(Context appContext) {
        // Call once with an application context before loading images, so bitmaps match the
        // device's screen density.
        targetDensity = appContext.getResources().getDisplayMetrics().densityDpi;
    }
}

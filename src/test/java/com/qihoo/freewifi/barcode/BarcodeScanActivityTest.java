package com.qihoo.freewifi.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.qihoo.wifistore.R;

import com.qihoo.freewifi.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import hotspot.HotspotServer;
import unnamed.PreferenceUtils;
import unnamed.WifiConnectionManager;
import unnamed.WifiRig;

@RunWith(RobolectricTestRunner.class)
public class BarcodeScanActivityTest {

    /** Opens the scanner and lets the camera surface come up, as the device does. */
    private static BarcodeScanActivity openScanner() {
        BarcodeScanActivity scan = Robolectric.buildActivity(BarcodeScanActivity.class).setup().get();
        SurfaceView surface = (SurfaceView) BarcodeScanActivity.getScanView(scan).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return scan;
    }

    private static Intent awaitResultPage(Activity scan) throws InterruptedException {
        for (int i = 0; i < 200 && shadowOf(scan).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return shadowOf(scan).getNextStartedActivity();
    }

    private static BitMatrix encode(String text, BarcodeFormat format, int w, int h) throws Exception {
        return new MultiFormatWriter().encode(text, format, w, h,
                java.util.Collections.singletonMap(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8"));
    }

    /** Shows a QR code with the text to the camera of a new scanner; returns the page the scanner opens. */
    private static Intent cameraScan(String content) throws Exception {
        BarcodeScanActivity scan = openScanner();
        Field cameraField = BarcodeScanView.CameraManager.class.getDeclaredField("camera");
        cameraField.setAccessible(true);
        Camera camera = (Camera) cameraField.get(BarcodeScanView.getCameraManager(BarcodeScanActivity.getScanView(scan)));
        Camera.Size size = camera.getParameters().getPreviewSize();
        int side = Math.min(size.width, size.height) / 2;
        BitMatrix qr = encode(content, BarcodeFormat.QR_CODE, side, side);
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 0xFF);
        java.util.Arrays.fill(nv21, size.width * size.height, nv21.length, (byte) 0x80);
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (qr.get(x, y)) {
                    nv21[(y + (size.height - side) / 2) * size.width + x + (size.width - side) / 2] = 0;
                }
            }
        }
        shadowOf(camera).invokePreviewCallback(nv21);
        Intent page = awaitResultPage(scan);
        assertTrue(scan.isFinishing());
        return page;
    }

    /** QR codes in camera frames open the text / contact pages; a product barcode from the gallery opens its product page. */
    @Test
    public void cameraQrCodesShowTextAndContactAndGalleryBarcodeShowsProductPage() throws Exception {
        Intent text = cameraScan("http://m.search.example/qr");
        assertEquals(TextScanResultActivity.class.getName(), text.getComponent().getClassName());
        assertEquals("http://m.search.example/qr", text.getStringExtra(TextScanResultActivity.EXTRA_TEXT));

        Intent card = cameraScan("BEGIN:VCARD\nVERSION:3.0\nFN:张三\nTEL;TYPE=CELL:13800000000\nEND:VCARD");
        assertEquals(VcardScanResultActivity.class.getName(), card.getComponent().getClassName());
        VcardScanResultActivity contact = Robolectric.buildActivity(VcardScanResultActivity.class, card).setup().get();
        assertTrue(WifiRig.texts(contact.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("张三", "13800000000")));

        BarcodeScanActivity gallery = openScanner();
        gallery.findViewById(R.id.title_right_button).performClick();
        Intent pick = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        BitMatrix ean = encode("6901234567892", BarcodeFormat.EAN_13, 400, 160);
        Bitmap picture = Bitmap.createBitmap(400, 160, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 160; y++) {
            for (int x = 0; x < 400; x++) {
                picture.setPixel(x, y, ean.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File png = new File(gallery.getCacheDir(), "ean.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        Intent product = awaitResultPage(gallery);
        assertEquals(BarCodeScanResultActivity.class.getName(), product.getComponent().getClassName());
        BarCodeScanResultActivity page = Robolectric.buildActivity(BarCodeScanResultActivity.class, product).setup().get();
        WebView web = findWebView(page.getWindow().getDecorView());
        assertTrue(shadowOf(web).getLastLoadedUrl(),
                shadowOf(web).getLastLoadedUrl().startsWith("http://barcode-api.kuaipai.cn/360/show/6901234567892.do?signature="));
    }

    /** A "WIFI:S:..;P:..;T:..;;" QR code of a free network in range has the app connect to it. */
    @Test
    public void wifiQrCodeConnectsToTheNetwork() throws Exception {
        HotspotServer server = HotspotServer.start();
        server.reset();
        server.store().addAp("00:11:22:33:44:03", "HomeShare", "sharedpw1", "");
        WifiRig rig = new WifiRig();
        Robolectric.buildActivity(MainActivity.class).setup();
        WifiRig.idle(1);
        rig.scan(WifiRig.ap("HomeShare", "00:11:22:33:44:03", "[WPA2-PSK-CCMP][ESS]", -55));
        assertTrue(WifiRig.waitFor(() -> !WifiConnectionManager.getInstance(rig.app).getFreeList(false).isEmpty()));

        assertEquals("", PreferenceUtils.getString(rig.app, "user_connect_wifi_ssid", ""));
        Intent page = cameraScan("WIFI:S:HomeShare;T:WPA;P:sharedpw1;;");
        TextScanResultActivity result = Robolectric.buildActivity(TextScanResultActivity.class, page).setup().get();
        WifiRig.idle(1);
        assertEquals("00:11:22:33:44:03", PreferenceUtils.getString(rig.app, "user_connect_wifi_ssid", ""));
        assertTrue(WifiRig.texts(result.getWindow().getDecorView()).contains("WIFI:S:HomeShare;T:WPA;P:sharedpw1;;"));
    }

    private static WebView findWebView(android.view.View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }
}

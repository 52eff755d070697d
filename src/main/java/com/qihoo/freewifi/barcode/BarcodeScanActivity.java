package com.qihoo.freewifi.barcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.qihoo.wifistore.R;

import unnamed.BarcodeScanClickListener;
import unnamed.BarcodeScanErrorListener;
import unnamed.BarcodeScanHandler;
import unnamed.CameraWrapper;
import unnamed.CustomDialog;
import unnamed.DecodeResult;
import unnamed.FoldCallback;
import unnamed.FoldFinishListener;
import unnamed.ImageDecodeHandler;
import unnamed.LoadingDialog;
import unnamed.OnScanResultListener;
import unnamed.ScanDecodeResultListener;
import unnamed.ScanHideLoadingListener;
import unnamed.ScanModeRadioListener;
import unnamed.ScanPreparedListener;
import unnamed.ScanRestartListener;
import unnamed.TorchToggleListener;

/**
 * Barcode / QR code scanner. The camera preview unfolds once the camera is ready,
 * frames are decoded until a code is found (or a picture from the gallery is
 * decoded), then the view folds and the matching result page opens:
 * contact cards → VcardScanResultActivity, product barcodes → BarCodeScanResultActivity,
 * anything else → TextScanResultActivity.
 */
public class BarcodeScanActivity extends Activity {

    private static final int REQUEST_PICK_IMAGE = 0;
    private static final int MSG_DECODE_IMAGE = 2;
    private static final long SCAN_TIMEOUT = 5 * 60 * 1000L;

    private static final int MODE_QRCODE_ID = 0x7f0fd101;
    private static final int MODE_BARCODE_ID = 0x7f0fd102;

    private UnfoldableView foldView;
    private BarcodeScanView scanView;
    private View loadingView;
    private LoadingDialog loadingDialog;
    private CustomDialog errorDialog;
    private Handler uiHandler;
    private HandlerThread imageThread;
    private ImageDecodeHandler imageHandler;
    private OnScanResultListener decodeResultListener;
    private FoldCallback unfoldProgressListener;
    private DecodeResult result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        uiHandler = new BarcodeScanHandler(this);
        decodeResultListener = new ScanDecodeResultListener(this);
        unfoldProgressListener = new ScanRestartListener(this);
        loadingDialog = new LoadingDialog(this, "正在识别…");
        setContentView(buildContent());
        uiHandler.sendEmptyMessageDelayed(4, SCAN_TIMEOUT);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private View buildContent() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        foldView = new UnfoldableView(this);
        scanView = new BarcodeScanView(this);
        foldView.addView(scanView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(foldView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        scanView.setOnScanStartListener(new ScanHideLoadingListener(this));
        scanView.setOnScanFinishListener(new ScanPreparedListener(this));
        scanView.setOnScanErrorListener(new BarcodeScanErrorListener(this));
        scanView.setOnDecodeResultListener(decodeResultListener);

        BarcodeScanClickListener clickListener = new BarcodeScanClickListener(this);
        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(0x80000000);
        TextView back = new TextView(this);
        back.setId(R.id.back);
        back.setText("〈 返回");
        back.setTextColor(Color.WHITE);
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        back.setPadding(dp(12), 0, dp(12), 0);
        back.setGravity(Gravity.CENTER_VERTICAL);
        back.setOnClickListener(clickListener);
        titleBar.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        TextView title = new TextView(this);
        title.setText("扫一扫");
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView album = new TextView(this);
        album.setId(R.id.title_right_button);
        album.setText("相册");
        album.setTextColor(Color.WHITE);
        album.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        album.setPadding(dp(12), 0, dp(12), 0);
        album.setGravity(Gravity.CENTER_VERTICAL);
        album.setOnClickListener(clickListener);
        titleBar.addView(album, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(titleBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48),
                Gravity.TOP));

        LinearLayout bottomBar = new LinearLayout(this);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setGravity(Gravity.CENTER);
        bottomBar.setBackgroundColor(0x80000000);
        RadioGroup modes = new RadioGroup(this);
        modes.setOrientation(RadioGroup.HORIZONTAL);
        RadioButton qr = new RadioButton(this);
        qr.setId(MODE_QRCODE_ID);
        qr.setText("二维码");
        qr.setTextColor(Color.WHITE);
        RadioButton bar = new RadioButton(this);
        bar.setId(MODE_BARCODE_ID);
        bar.setText("条形码");
        bar.setTextColor(Color.WHITE);
        modes.addView(qr);
        modes.addView(bar);
        modes.check(MODE_QRCODE_ID);
        modes.setOnCheckedChangeListener(new ScanModeRadioListener(this));
        bottomBar.addView(modes);
        CheckBox torch = new CheckBox(this);
        torch.setText("闪光灯");
        torch.setTextColor(Color.WHITE);
        torch.setOnCheckedChangeListener(new TorchToggleListener(this));
        LinearLayout.LayoutParams torchLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        torchLp.leftMargin = dp(24);
        bottomBar.addView(torch, torchLp);
        root.addView(bottomBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(56),
                Gravity.BOTTOM));

        ProgressBar progress = new ProgressBar(this);
        loadingView = progress;
        root.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    private ImageDecodeHandler imageDecoder() {
        if (imageHandler == null) {
            imageThread = new HandlerThread("barcode-image");
            imageThread.start();
            imageHandler = new ImageDecodeHandler(this, imageThread.getLooper());
        }
        return imageHandler;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            scanView.setAutoPrepareMode(false);
            scanView.stopScan();
            loadingDialog.show();
            imageDecoder().obtainMessage(MSG_DECODE_IMAGE, uri).sendToTarget();
        }
    }

    @Override
    public void onBackPressed() {
        result = null;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        uiHandler.removeCallbacksAndMessages(null);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        if (imageThread != null) {
            imageThread.quit();
        }
        super.onDestroy();
    }

    private void onResult(int source, DecodeResult decodeResult) {
        if (decodeResult == null || isFinishing()) {
            return;
        }
        uiHandler.removeMessages(4);
        result = decodeResult;
        scanView.stopScan();
        final FoldFinishListener finishListener = new FoldFinishListener(this);
        foldView.setOnFoldListener(new FoldCallback() {
            @Override
            public void onFinished() {
                finishListener.onFoldFinish();
            }
        });
        foldView.fold();
    }

    private void openResultPage() {
        if (result == null) {
            return;
        }
        String text = result.getText() == null ? "" : result.getText();
        String format = result.getFormat() == null ? "" : result.getFormat();
        Class<?> page;
        String upper = text.toUpperCase();
        if (upper.startsWith("BEGIN:VCARD") || upper.startsWith("MECARD:")) {
            page = VcardScanResultActivity.class;
        } else if (!"QR_CODE".equals(format) && text.trim().matches("[0-9]{6,14}")) {
            page = BarCodeScanResultActivity.class;
        } else {
            page = TextScanResultActivity.class;
        }
        Intent intent = new Intent(this, page);
        intent.putExtra(TextScanResultActivity.EXTRA_TEXT, text);
        intent.putExtra(TextScanResultActivity.EXTRA_FORMAT, format);
        startActivity(intent);
    }

    public static CameraWrapper getCameraWrapper(BarcodeScanActivity activity) {
        CameraWrapper wrapper = activity.scanView.getCameraWrapper();
        return wrapper != null ? wrapper : new CameraWrapper(null);
    }

    public static OnScanResultListener getDecodeResultListener(BarcodeScanActivity activity) {
        return activity.decodeResultListener;
    }

    public static CustomDialog getErrorDialog(BarcodeScanActivity activity) {
        return activity.errorDialog;
    }

    public static void setErrorDialog(BarcodeScanActivity activity, CustomDialog dialog) {
        activity.errorDialog = dialog;
    }

    public static UnfoldableView getFoldView(BarcodeScanActivity activity) {
        return activity.foldView;
    }

    public static FoldCallback getUnfoldProgressListener(BarcodeScanActivity activity) {
        return activity.unfoldProgressListener;
    }

    public static LoadingDialog getLoadingDialog(BarcodeScanActivity activity) {
        return activity.loadingDialog;
    }

    public static View getLoadingView(BarcodeScanActivity activity) {
        return activity.loadingView;
    }

    public static BarcodeScanView getScanView(BarcodeScanActivity activity) {
        return activity.scanView;
    }

    public static Handler getUiHandler(BarcodeScanActivity activity) {
        return activity.uiHandler;
    }

    /** A code was found: source 1 = picture, 2 = camera. */
    public static void handleDecodeResult(BarcodeScanActivity activity, int source, DecodeResult decodeResult) {
        activity.onResult(source, decodeResult);
    }

    public static void onScanModeChanged(BarcodeScanActivity activity, int checkedId) {
        activity.scanView.setDecodeType(checkedId == MODE_BARCODE_ID ? 1 : 2);
    }

    public static boolean shouldShowResult(BarcodeScanActivity activity) {
        return activity.result != null;
    }

    public static void showResult(BarcodeScanActivity activity) {
        activity.openResultPage();
    }

    public static void startScan(BarcodeScanActivity activity) {
        activity.scanView.startScan();
    }
}

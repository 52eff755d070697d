package com.qihoo.freewifi.barcode;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import unnamed.CallerLog;
import unnamed.CameraWrapper;
import unnamed.DecodeHandler;
import unnamed.OnScanErrorListener;
import unnamed.OnScanFinishListener;
import unnamed.OnScanResultListener;
import unnamed.OnScanStartListener;
import unnamed.PreviewFrameCallback;
import unnamed.ScanResultHandler;

/**
 * Camera preview with the scan frame on top. When the preview surface is ready the
 * camera is opened and previewed ("prepared", OnScanFinishListener); startScan() then
 * feeds preview frames to the decoder thread (DecodeHandler) until a code is found
 * (OnScanResultListener). Camera errors go to OnScanErrorListener
 * (1 = the camera cannot be opened, 2 = the preview cannot start).
 */
public class BarcodeScanView extends FrameLayout implements SurfaceHolder.Callback {

    private static final String TAG = "BarcodeScanView";

    public static final int ERROR_OPEN_CAMERA = 1;
    public static final int ERROR_START_PREVIEW = 2;

    static final int MSG_DECODE = 4;
    static final int MSG_SET_TYPE = 10;
    static final int MSG_SCAN_START = 14;
    static final int MSG_PREPARED = 15;
    static final int MSG_SCAN_ERROR = 18;
    static final int MSG_PREVIEW_SHOWN = 19;

    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARED = 1;
    public static final int STATE_SCANNING = 2;

    /** The camera of the view: preview and one-shot frames for the decoder. */
    public class CameraManager {
        private Camera camera;
        private CameraWrapper wrapper;
        private boolean previewing;

        boolean open(SurfaceHolder holder) {
            try {
                camera = Camera.open();
                if (camera == null) {
                    return false;
                }
                wrapper = new CameraWrapper(camera);
            } catch (Throwable e) {
                CallerLog.debug(TAG, "open camera failed: " + e);
                camera = null;
                return false;
            }
            try {
                camera.setPreviewDisplay(holder);
                int rotation = Surface.ROTATION_0;
                WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                if (wm != null && wm.getDefaultDisplay() != null) {
                    rotation = wm.getDefaultDisplay().getRotation();
                }
                int w = getWidth();
                int h = getHeight();
                wrapper.setOrientation(rotation);
                wrapper.setPreviewSize(Math.max(w, h), Math.min(w, h));
                wrapper.setAutoFocus();
                camera.startPreview();
                previewing = true;
                return true;
            } catch (Throwable e) {
                CallerLog.debug(TAG, "start preview failed: " + e);
                previewing = false;
                return false;
            }
        }

        boolean isOpen() {
            return camera != null;
        }

        boolean isPreviewing() {
            return camera != null && previewing;
        }

        public void requestPreviewFrame() {
            if (camera != null && previewing && currentState == STATE_SCANNING) {
                try {
                    camera.setOneShotPreviewCallback(new PreviewFrameCallback(BarcodeScanView.this));
                    camera.autoFocus(null);
                } catch (Throwable e) {
                    CallerLog.debug(TAG, "requestPreviewFrame: " + e);
                }
            }
        }

        public Camera.Size getPreviewSize() {
            return camera == null ? null : camera.getParameters().getPreviewSize();
        }

        public CameraWrapper getWrapper() {
            return wrapper;
        }

        void close() {
            if (camera != null) {
                try {
                    camera.setOneShotPreviewCallback(null);
                    camera.stopPreview();
                } catch (Throwable e) {
                    // already stopped
                }
                camera.release();
            }
            camera = null;
            wrapper = null;
            previewing = false;
        }
    }

    private final CameraManager cameraManager = new CameraManager();
    private final Handler scanHandler = new ScanResultHandler(this);
    private SurfaceView surfaceView;
    private DefaultScanCursorView cursorView;
    private HandlerThread decodeThread;
    private DecodeHandler decodeHandler;
    private int currentState = STATE_IDLE;
    private boolean autoPrepareMode = true;
    private boolean surfaceReady;
    private boolean surfaceLost;
    private int decodeType = 2;

    private OnScanStartListener scanStartListener;
    private OnScanFinishListener scanFinishListener;
    private OnScanResultListener scanResultListener;
    private OnScanErrorListener scanErrorListener;

    public BarcodeScanView(Context context) {
        super(context);
        init(context);
    }

    public BarcodeScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cursorView = new DefaultScanCursorView(context);
        addView(cursorView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
    }

    private void ensureDecoder() {
        if (decodeThread == null) {
            decodeThread = new HandlerThread("barcode-decode");
            decodeThread.start();
            decodeHandler = new DecodeHandler(this, decodeThread.getLooper());
            decodeHandler.obtainMessage(MSG_SET_TYPE, Integer.valueOf(decodeType)).sendToTarget();
        }
    }

    public void setOnScanStartListener(OnScanStartListener l) {
        scanStartListener = l;
    }

    /** Told when the camera is ready ("prepared"). */
    public void setOnScanFinishListener(OnScanFinishListener l) {
        scanFinishListener = l;
    }

    public void setOnDecodeResultListener(OnScanResultListener l) {
        scanResultListener = l;
    }

    public void setOnScanErrorListener(OnScanErrorListener l) {
        scanErrorListener = l;
    }

    /** Whether the preview restarts by itself when the surface comes back. */
    public void setAutoPrepareMode(boolean auto) {
        this.autoPrepareMode = auto;
    }

    /** 2 = QR codes, 1 = barcodes. */
    public void setDecodeType(int type) {
        decodeType = type;
        if (decodeHandler != null) {
            decodeHandler.obtainMessage(MSG_SET_TYPE, Integer.valueOf(type)).sendToTarget();
        }
    }

    public CameraWrapper getCameraWrapper() {
        return cameraManager.getWrapper();
    }

    public void startScan() {
        if (!cameraManager.isPreviewing()) {
            return;
        }
        ensureDecoder();
        scanHandler.sendEmptyMessage(MSG_SCAN_START);
        currentState = STATE_SCANNING;
        cursorView.startScan();
        cameraManager.requestPreviewFrame();
    }

    public void restartScan() {
        if (!cameraManager.isOpen() && surfaceReady) {
            prepare();
            return;
        }
        startScan();
    }

    public void stopScan() {
        currentState = cameraManager.isPreviewing() ? STATE_PREPARED : STATE_IDLE;
        if (decodeHandler != null) {
            decodeHandler.removeMessages(MSG_DECODE);
        }
        cursorView.stopScan();
    }

    private void prepare() {
        if (cameraManager.isOpen()) {
            return;
        }
        if (!cameraManager.open(surfaceView.getHolder())) {
            boolean opened = cameraManager.isOpen();
            cameraManager.close();
            Message msg = scanHandler.obtainMessage(MSG_SCAN_ERROR);
            msg.arg1 = opened ? ERROR_START_PREVIEW : ERROR_OPEN_CAMERA;
            msg.sendToTarget();
            return;
        }
        currentState = STATE_PREPARED;
        scanHandler.sendEmptyMessage(MSG_PREVIEW_SHOWN);
        scanHandler.sendEmptyMessage(MSG_PREPARED);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (autoPrepareMode || !surfaceLost) {
            prepare();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        surfaceLost = true;
        if (decodeHandler != null) {
            decodeHandler.removeMessages(MSG_DECODE);
        }
        cameraManager.close();
        currentState = STATE_IDLE;
    }

    @Override
    protected void onDetachedFromWindow() {
        cameraManager.close();
        if (decodeThread != null) {
            decodeThread.quit();
            decodeThread = null;
            decodeHandler = null;
        }
        scanHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    /** The scan frame in preview-frame coordinates (the preview is landscape). */
    private Rect computeCroppedArea() {
        Camera.Size size = cameraManager.getPreviewSize();
        Rect frame = cursorView.getFrameRect();
        int vw = getWidth();
        int vh = getHeight();
        if (size == null || frame.isEmpty() || vw <= 0 || vh <= 0) {
            return null;
        }
        Rect crop;
        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (portrait) {
            crop = new Rect(frame.top * size.width / vh, (vw - frame.right) * size.height / vw,
                    frame.bottom * size.width / vh, (vw - frame.left) * size.height / vw);
        } else {
            crop = new Rect(frame.left * size.width / vw, frame.top * size.height / vh,
                    frame.right * size.width / vw, frame.bottom * size.height / vh);
        }
        if (!crop.intersect(0, 0, size.width, size.height)) {
            return null;
        }
        return crop;
    }

    public static CameraManager getCameraManager(BarcodeScanView view) {
        return view.cameraManager;
    }

    public static Rect getCroppedArea(BarcodeScanView view) {
        return view.computeCroppedArea();
    }

    public static DecodeHandler getDecodeHandler(BarcodeScanView view) {
        view.ensureDecoder();
        return view.decodeHandler;
    }

    public static Handler getScanHandler(BarcodeScanView view) {
        return view.scanHandler;
    }

    public static OnScanErrorListener getScanError(BarcodeScanView view) {
        return view.scanErrorListener;
    }

    public static OnScanFinishListener getScanFinish(BarcodeScanView view) {
        return view.scanFinishListener;
    }

    public static OnScanResultListener getScanResult(BarcodeScanView view) {
        return view.scanResultListener;
    }

    public static OnScanStartListener getScanStart(BarcodeScanView view) {
        return view.scanStartListener;
    }

    public static int getScanningState(BarcodeScanView view) {
        return STATE_SCANNING;
    }

    public static void setCurrentState(BarcodeScanView view, int state) {
        view.currentState = state;
    }
}

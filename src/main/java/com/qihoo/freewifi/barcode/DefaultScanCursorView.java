package com.qihoo.freewifi.barcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import unnamed.CursorExpandAnimation;
import unnamed.CursorShrinkAnimation;
import unnamed.CursorSweepAnimation;

/**
 * The scan frame drawn over the camera preview: the area outside the frame is
 * dimmed, the frame has corner marks and a scan line sweeps up and down inside it.
 * The frame grows from a small rectangle (expand) when scanning starts and shrinks
 * back when it stops.
 */
public class DefaultScanCursorView extends View {

    private final Rect collapsedRect = new Rect();
    private final Rect expandedRect = new Rect();
    private final Rect currentRect = new Rect();
    private final Rect scanLineRect = new Rect();
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap scanLine;
    private CursorSweepAnimation sweepAnimation;
    private boolean scanning;

    public DefaultScanCursorView(Context context) {
        super(context);
        init();
    }

    public DefaultScanCursorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        maskPaint.setColor(0x99000000);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(0x80FFFFFF);
        framePaint.setStrokeWidth(1);
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerPaint.setColor(0xFF2D98A5);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int side = (int) (Math.min(w, h) * 0.7f);
        int left = (w - side) / 2;
        int top = (h - side) / 2;
        if (top > dp(60)) {
            top -= dp(30);
        }
        expandedRect.set(left, top, left + side, top + side);
        int small = side / 8;
        int cx = expandedRect.centerX();
        int cy = expandedRect.centerY();
        collapsedRect.set(cx - small, cy - small, cx + small, cy + small);
        currentRect.set(scanning ? expandedRect : collapsedRect);
        createScanLine(side);
    }

    private void createScanLine(int width) {
        if (width <= 0) {
            return;
        }
        int height = Math.max(2, dp(3));
        scanLine = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scanLine);
        Paint paint = new Paint();
        paint.setShader(new LinearGradient(0, 0, width, 0,
                new int[]{0x002D98A5, 0xFF2D98A5, 0x002D98A5}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, height, paint);
    }

    /** The frame area in view coordinates when fully open. */
    public Rect getFrameRect() {
        return new Rect(expandedRect);
    }

    /** Grows the frame, then sweeps the scan line until stopScan(). */
    public void startScan() {
        scanning = true;
        clearAnimation();
        CursorExpandAnimation expand = new CursorExpandAnimation(this);
        expand.setDuration(300);
        sweepAnimation = new CursorSweepAnimation(this, expand);
        sweepAnimation.setDuration(3000);
        sweepAnimation.setRepeatCount(Animation.INFINITE);
        sweepAnimation.setInterpolator(new LinearInterpolator());
        expand.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (scanning && sweepAnimation != null) {
                    sweepAnimation.startLoop();
                    startAnimation(sweepAnimation);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(expand);
    }

    /** Stops the scan line and shrinks the frame. */
    public void stopScan() {
        scanning = false;
        if (sweepAnimation != null) {
            sweepAnimation.stopLoop();
        }
        clearAnimation();
        scanLineRect.setEmpty();
        CursorShrinkAnimation shrink = new CursorShrinkAnimation(this);
        shrink.setDuration(300);
        shrink.setFillAfter(true);
        startAnimation(shrink);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        Rect r = currentRect;
        canvas.drawRect(0, 0, w, r.top, maskPaint);
        canvas.drawRect(0, r.top, r.left, r.bottom, maskPaint);
        canvas.drawRect(r.right, r.top, w, r.bottom, maskPaint);
        canvas.drawRect(0, r.bottom, w, h, maskPaint);
        canvas.drawRect(r, framePaint);
        int len = Math.min(dp(16), r.width() / 3);
        int thick = dp(3);
        canvas.drawRect(r.left, r.top, r.left + len, r.top + thick, cornerPaint);
        canvas.drawRect(r.left, r.top, r.left + thick, r.top + len, cornerPaint);
        canvas.drawRect(r.right - len, r.top, r.right, r.top + thick, cornerPaint);
        canvas.drawRect(r.right - thick, r.top, r.right, r.top + len, cornerPaint);
        canvas.drawRect(r.left, r.bottom - thick, r.left + len, r.bottom, cornerPaint);
        canvas.drawRect(r.left, r.bottom - len, r.left + thick, r.bottom, cornerPaint);
        canvas.drawRect(r.right - len, r.bottom - thick, r.right, r.bottom, cornerPaint);
        canvas.drawRect(r.right - thick, r.bottom - len, r.right, r.bottom, cornerPaint);
        if (scanning && scanLine != null && !scanLineRect.isEmpty()) {
            canvas.drawBitmap(scanLine, null, scanLineRect, null);
        }
    }

    public static Rect getCollapsedRect(DefaultScanCursorView view) {
        return view.collapsedRect;
    }

    public static Rect getExpandedRect(DefaultScanCursorView view) {
        return view.expandedRect;
    }

    public static Rect getCurrentRect(DefaultScanCursorView view) {
        return view.currentRect;
    }

    public static Bitmap getScanLine(DefaultScanCursorView view) {
        if (view.scanLine == null) {
            view.createScanLine(Math.max(1, view.expandedRect.width()));
        }
        return view.scanLine;
    }

    public static Rect getScanLineRect(DefaultScanCursorView view) {
        return view.scanLineRect;
    }
}

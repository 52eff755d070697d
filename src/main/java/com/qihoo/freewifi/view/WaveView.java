package com.qihoo.freewifi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import unnamed.WaveRefreshRunnable;

/**
 * Two moving sine waves filling the view from waveHeight down to the bottom.
 * The fill level is "progress" percent of the height; a runnable posted while
 * the view is attached moves the waves.
 */
public class WaveView extends View {

    private static final float PHASE_STEP = 0.15f;

    private final Paint abovePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint belowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path abovePath = new Path();
    private final Path belowPath = new Path();

    private int progress = 90;
    private int waveHeight = -1;
    private float phase = 0f;
    private WaveRefreshRunnable refreshRunnable;

    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        abovePaint.setStyle(Paint.Style.FILL);
        abovePaint.setColor(0xFF2D98A5);
        belowPaint.setStyle(Paint.Style.FILL);
        belowPaint.setColor(0x802D98A5);
    }

    /** Fill level in percent (0..100). */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public static int getProgress(WaveView view) {
        return view.progress;
    }

    public static void setWaveHeight(WaveView view, int height) {
        view.waveHeight = height;
    }

    public static void advanceWavePhase(WaveView view) {
        view.phase += PHASE_STEP;
        if (view.phase > Math.PI * 2) {
            view.phase -= (float) (Math.PI * 2);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (refreshRunnable == null) {
            refreshRunnable = new WaveRefreshRunnable(this, null);
        }
        removeCallbacks(refreshRunnable);
        post(refreshRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (refreshRunnable != null) {
            removeCallbacks(refreshRunnable);
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        int level = waveHeight >= 0 ? waveHeight : (int) (height * (1.0f - progress / 100.0f));
        float amplitude = Math.max(2f, Math.min(height / 20f, 8 * getResources().getDisplayMetrics().density));
        double omega = 2 * Math.PI / width * 1.5;
        buildWave(belowPath, width, height, level, amplitude, omega, phase + (float) (Math.PI / 2));
        buildWave(abovePath, width, height, level, amplitude, omega, phase);
        canvas.drawPath(belowPath, belowPaint);
        canvas.drawPath(abovePath, abovePaint);
    }

    private static void buildWave(Path path, int width, int height, int level, float amplitude,
                                  double omega, float phase) {
        path.reset();
        path.moveTo(0, height);
        for (int x = 0; x <= width; x += 4) {
            float y = (float) (level + amplitude * Math.sin(omega * x + phase));
            path.lineTo(x, y);
        }
        path.lineTo(width, height);
        path.close();
    }
}

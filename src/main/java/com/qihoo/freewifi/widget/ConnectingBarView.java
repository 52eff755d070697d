package com.qihoo.freewifi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import unnamed.ConnectingBarHandler;
import unnamed.WifiNetwork;

/**
 * Thin progress bar shown while connecting to an access point. setProgress(ap, max)
 * runs the bar up to max percent; below 100 it starts over (repeating) until a new
 * value comes; at 100 it finishes and hides itself; 0 stops it.
 */
public class ConnectingBarView extends View {

    private static final int MSG_STEP = 42;
    private static final long FRAME_DELAY = 30;
    private static final int STEP_SIZE = 1;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint();
    private final Handler handler = new ConnectingBarHandler(this);

    private int currentProgress = 0;
    private int displayedProgress = 0;
    private int maxProgress = 0;
    private boolean repeating = false;
    private WifiNetwork accessPoint;

    public ConnectingBarView(Context context) {
        super(context);
        init();
    }

    public ConnectingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ConnectingBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        barPaint.setColor(0xFF2D98A5);
        trackPaint.setColor(0x1A2D98A5);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                getResources().getDisplayMetrics());
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    public void setProgress(WifiNetwork ap, int value) {
        this.accessPoint = ap;
        if (value <= 0) {
            resetState();
            invalidate();
            return;
        }
        if (value > 100) {
            value = 100;
        }
        maxProgress = value;
        if (currentProgress > maxProgress) {
            currentProgress = maxProgress;
        }
        if (!handler.hasMessages(MSG_STEP)) {
            handler.sendMessageDelayed(handler.obtainMessage(MSG_STEP), FRAME_DELAY);
        }
    }

    public WifiNetwork getAccessPoint() {
        return accessPoint;
    }

    private void resetState() {
        handler.removeMessages(MSG_STEP);
        currentProgress = 0;
        displayedProgress = 0;
        maxProgress = 0;
        repeating = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeMessages(MSG_STEP);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        canvas.drawRect(0, 0, width, height, trackPaint);
        float right = width * displayedProgress / 100f;
        canvas.drawRect(0, 0, right, height, barPaint);
    }

    public static int getCurrentProgress(ConnectingBarView view) {
        return view.currentProgress;
    }

    public static void setCurrentProgress(ConnectingBarView view, int progress) {
        view.currentProgress = progress;
    }

    public static int getMaxProgress(ConnectingBarView view) {
        return view.maxProgress;
    }

    public static int getStepSize(ConnectingBarView view) {
        return STEP_SIZE;
    }

    public static long getFrameDelay() {
        return FRAME_DELAY;
    }

    public static Handler getHandler(ConnectingBarView view) {
        return view.handler;
    }

    public static void setDisplayedProgress(ConnectingBarView view, int progress) {
        view.displayedProgress = progress;
        view.invalidate();
    }

    public static void setRepeating(ConnectingBarView view, boolean repeating) {
        view.repeating = repeating;
    }

    public static void resetState(ConnectingBarView view) {
        view.resetState();
    }
}

package com.qihoo.freewifi.barcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.FoldAnimation;
import unnamed.FoldCallback;
import unnamed.FoldState;
import unnamed.UnfoldAnimation;

/**
 * Frame whose content is revealed from the middle outwards ("unfold") or
 * hidden towards the middle ("fold"), like two shutters. clipFromTop is half
 * the height of the visible middle band. Starts folded.
 */
public class UnfoldableView extends FrameLayout {

    private final Paint shutterPaint = new Paint();
    private FoldState foldState = FoldState.FOLDED;
    private int clipFromTop = 0;
    private FoldCallback foldCallback;
    private FoldCallback unfoldCallback;

    public UnfoldableView(Context context) {
        super(context);
        init();
    }

    public UnfoldableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        shutterPaint.setColor(Color.BLACK);
        setWillNotDraw(false);
    }

    public FoldState getState() {
        return foldState;
    }

    /** Called when an unfold has finished. */
    public void setOnUnfoldProgressListener(FoldCallback callback) {
        this.unfoldCallback = callback;
    }

    /** Called when a fold has finished. */
    public void setOnFoldListener(FoldCallback callback) {
        this.foldCallback = callback;
    }

    public void unfold() {
        if (foldState == FoldState.UNFOLDED || foldState == FoldState.ISUNFOLDING) {
            return;
        }
        clearAnimation();
        startAnimation(new UnfoldAnimation(this));
    }

    public void fold() {
        if (foldState == FoldState.FOLDED || foldState == FoldState.ISFOLDING) {
            if (foldState == FoldState.FOLDED && foldCallback != null) {
                foldCallback.onFinished();
            }
            return;
        }
        clearAnimation();
        startAnimation(new FoldAnimation(this));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (foldState == FoldState.UNFOLDED) {
            return;
        }
        int w = getWidth();
        int h = getHeight();
        int top = h / 2 - clipFromTop;
        int bottom = h / 2 + clipFromTop;
        if (top > 0) {
            canvas.drawRect(0, 0, w, top, shutterPaint);
        }
        if (bottom < h) {
            canvas.drawRect(0, bottom, w, h, shutterPaint);
        }
    }

    public static FoldCallback getFoldCallback(UnfoldableView view) {
        return view.foldCallback;
    }

    public static FoldCallback getUnfoldCallback(UnfoldableView view) {
        return view.unfoldCallback;
    }

    public static void setClipFromTop(UnfoldableView view, int clip) {
        view.clipFromTop = clip < 0 ? 0 : clip;
    }

    public static void setFoldState(UnfoldableView view, FoldState state) {
        view.foldState = state;
        view.invalidate();
    }
}

package com.qihoo.freewifi.widget;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import unnamed.DrawerHandler;

/**
 * Sliding drawer at the bottom of its parent that stops at two steps: half open
 * and fully open. The first child is the handle, the second the content.
 * A tap on the handle moves to the next step; dragging the handle and letting
 * go settles on the nearest step.
 */
public class TwoStepSlidingDrawer extends ViewGroup {

    public static final int STATE_CLOSED = 0;
    public static final int STATE_HALF_OPEN = 1;
    public static final int STATE_OPENED = 2;

    private static final int MSG_ANIMATE = 1000;
    private static final int FRAME_DELAY = 16;
    private static final float VELOCITY = 1500f; // px per second

    private final Handler handler = new DrawerHandler(this);
    private View handleView;
    private View contentView;

    private int state = STATE_CLOSED;
    private int handleTop = -1;
    private int targetTop;
    private int targetState;
    private boolean animating;
    private long lastFrameTime;

    private boolean tracking;
    private float touchDownY;
    private int touchDownTop;
    private boolean moved;

    public TwoStepSlidingDrawer(Context context) {
        super(context);
    }

    public TwoStepSlidingDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TwoStepSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() >= 2) {
            handleView = getChildAt(0);
            contentView = getChildAt(1);
        }
    }

    private void ensureChildren() {
        if ((handleView == null || contentView == null) && getChildCount() >= 2) {
            handleView = getChildAt(0);
            contentView = getChildAt(1);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ensureChildren();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (handleView != null) {
            measureChild(handleView, widthMeasureSpec, heightMeasureSpec);
            int contentHeight = Math.max(0, height - handleView.getMeasuredHeight());
            contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    private int topForState(int s) {
        int height = getHeight();
        int handleHeight = handleView == null ? 0 : handleView.getMeasuredHeight();
        int closed = height - handleHeight;
        if (s == STATE_OPENED) {
            return 0;
        } else if (s == STATE_HALF_OPEN) {
            return closed / 2;
        }
        return closed;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        ensureChildren();
        if (handleView == null) {
            return;
        }
        if (handleTop < 0 || (changed && !animating && !tracking)) {
            handleTop = topForState(state);
        }
        layoutChildren();
    }

    private void layoutChildren() {
        int width = getWidth();
        int handleWidth = handleView.getMeasuredWidth();
        int handleLeft = (width - handleWidth) / 2;
        int handleHeight = handleView.getMeasuredHeight();
        handleView.layout(handleLeft, handleTop, handleLeft + handleWidth, handleTop + handleHeight);
        int contentTop = handleTop + handleHeight;
        contentView.layout(0, contentTop, width, contentTop + contentView.getMeasuredHeight());
        contentView.setVisibility(handleTop >= topForState(STATE_CLOSED) ? View.INVISIBLE : View.VISIBLE);
    }

    private void moveTo(int top) {
        int min = topForState(STATE_OPENED);
        int max = topForState(STATE_CLOSED);
        handleTop = Math.max(min, Math.min(max, top));
        layoutChildren();
        invalidate();
    }

    public int getState() {
        return state;
    }

    public void animateToState(int newState) {
        ensureChildren();
        if (handleView == null) {
            return;
        }
        targetState = newState;
        targetTop = topForState(newState);
        animating = true;
        lastFrameTime = SystemClock.uptimeMillis();
        handler.removeMessages(MSG_ANIMATE);
        handler.sendMessageDelayed(handler.obtainMessage(MSG_ANIMATE), FRAME_DELAY);
    }

    /** Next step after a tap: closed -> half open -> opened -> closed. */
    public void animateToggle() {
        animateToState((state + 1) % 3);
    }

    /** One frame of the running animation (called by DrawerHandler). */
    public static void doAnimation(TwoStepSlidingDrawer drawer) {
        drawer.stepAnimation();
    }

    private void stepAnimation() {
        if (!animating) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        float dt = (now - lastFrameTime) / 1000f;
        lastFrameTime = now;
        int step = Math.max(1, (int) (VELOCITY * dt));
        int top = handleTop;
        if (top < targetTop) {
            top = Math.min(targetTop, top + step);
        } else if (top > targetTop) {
            top = Math.max(targetTop, top - step);
        }
        moveTo(top);
        if (handleTop == targetTop) {
            animating = false;
            state = targetState;
        } else {
            handler.sendMessageDelayed(handler.obtainMessage(MSG_ANIMATE), FRAME_DELAY);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (handleView == null || animating) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float y = event.getY();
            float x = event.getX();
            if (y >= handleView.getTop() && y <= handleView.getBottom()
                    && x >= handleView.getLeft() && x <= handleView.getRight()) {
                tracking = true;
                moved = false;
                touchDownY = event.getRawY();
                touchDownTop = handleTop;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!tracking) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE: {
                int dy = (int) (event.getRawY() - touchDownY);
                if (Math.abs(dy) > 8) {
                    moved = true;
                }
                if (moved) {
                    moveTo(touchDownTop + dy);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                tracking = false;
                if (!moved) {
                    animateToggle();
                } else {
                    int nearest = STATE_CLOSED;
                    int best = Integer.MAX_VALUE;
                    for (int s = STATE_CLOSED; s <= STATE_OPENED; s++) {
                        int d = Math.abs(topForState(s) - handleTop);
                        if (d < best) {
                            best = d;
                            nearest = s;
                        }
                    }
                    animateToState(nearest);
                }
                break;
            }
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeMessages(MSG_ANIMATE);
        animating = false;
        super.onDetachedFromWindow();
    }
}

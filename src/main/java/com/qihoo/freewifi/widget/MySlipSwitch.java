/*
 * Draws an on/off slide switch from four bitmaps and reports taps to a listener. setImageResource
 * must run before the view is measured or drawn, because onMeasure and onDraw read the bitmaps and
 * the rects it builds. A touch sets touching and currentX so the slider is drawn under the finger.
 * Release clears touching and hands the opposite of the current state to the listener.
 */
package com.qihoo.freewifi.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.qihoo.wifistore.R;

import unnamed.OnSwitchListener;

public class MySlipSwitch extends View implements View.OnTouchListener {

    private Bitmap onSlider;
    private Bitmap offSlider;
    private Bitmap onBackground;
    private Bitmap offBackground;
    private Rect onRect;
    private Rect offRect;

    private float currentX;
    private int navbarHeight = 0;
    private float downX;
    private boolean touching = false;
    private OnSwitchListener switchListener;
    private boolean switchState = false;
    private boolean hasListener = false;

    public MySlipSwitch(Context context) {
        super(context);
        initView();
    }

    public MySlipSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOnTouchListener(this);
        navbarHeight = (int) getResources().getDimension(R.dimen.navbar_height);
    }

    public void setImageResource(int offBackgroundId, int onBackgroundId, int onSliderId,int offSliderId) {
        offBackground = BitmapFactory.decodeResource(getResources(), offBackgroundId);
        onBackground = BitmapFactory.decodeResource(getResources(), onBackgroundId);
        onSlider = BitmapFactory.decodeResource(getResources(), onSliderId);
        offSlider = BitmapFactory.decodeResource(getResources(), offSliderId);
        
        // The rects hold the slider's resting spots: flush right when on and flush left when off,
        // both sized from onSlider. For example, a 100-wide background and a 40-wide slider give
        // onRect.left 60 and offRect.left 0.
        onRect = new Rect(onBackground.getWidth() - onSlider.getWidth(), 0,
                onBackground.getWidth(), onSlider.getHeight());
        offRect = new Rect(0, 0, onSlider.getWidth(),
                onSlider.getHeight());
    }

    /**
     * Unlike setChecked, this does not invalidate, so the new state shows only on the next redraw.
     */
    public void setSwitchState(boolean on) {
        switchState = on;
    }

    public void setChecked(boolean on) {
        switchState = on;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final Paint paint = new Paint();
        float left = 0;
        // Centers the bitmaps vertically in the navbar-height box; for example, a height of 48 and
        // a 30-high background give top 9.
        int top = (navbarHeight - offBackground.getHeight()) / 2;
        if (switchState) {
            canvas.drawBitmap(onBackground, 0, top, paint);
        } else {
            canvas.drawBitmap(offBackground, 0, top, paint);
        }
        
        if (touching) {
            // While touched, the slider is centered on the finger. With the 100/40 sizes, x 30
            // gives left 10, and any x past 100 pins it at 60.
            if (currentX > offBackground.getWidth()) {
                left = offBackground.getWidth() - onSlider.getWidth();
            } else {
                left = currentX - onSlider.getWidth() / 2;
            }
        } else {
            if (switchState) {
                left = onRect.left;
            } else {
                left = offRect.left;
            }
        }
        
        // Clamps left into 0..(background width - slider width), so x 5 (left -15) lands at 0.
        if (left < 0) {
            left = 0;
        } else if (left > offBackground.getWidth() - onSlider.getWidth()) {
            left = offBackground.getWidth() - onSlider.getWidth();
        }
      
        if (switchState) {
            canvas.drawBitmap(onSlider, left, top, paint);
        } else {
        	canvas.drawBitmap(offSlider, left, top, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        navbarHeight = (int) getResources().getDimension(R.dimen.navbar_height);
        // Width comes from the off background and height from the navbar dimension; the measure
        // specs are not consulted.
        setMeasuredDimension(offBackground.getWidth(), navbarHeight);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            touching = true;
            downX = event.getX();
            currentX = downX;
            break;
        case MotionEvent.ACTION_UP:
            touching = false;
            boolean oldState = switchState;
            boolean newState = !switchState;

            // the listener gets the requested state; the switch itself is updated by the caller
            if (hasListener && oldState != newState) {
                switchListener.onSwitchChanged(v, newState);
            }
            break;
        default:
            break;
        }
        // Returning true consumes ACTION_DOWN, which keeps the later ACTION_UP coming to this
        // listener.
        return true;
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        switchListener = listener;
        // Setting a listener enables the onSwitchChanged call made on ACTION_UP.
        hasListener = true;
    }
}

package com.qihoo.freewifi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.CheckedChangeListener;
import unnamed.SimpleListCheckAnimationListener;
import unnamed.SimpleListCheckClickListener;
import unnamed.SimpleListCheckGestureListener;
import unnamed.SimpleListCheckTouchListener;

/**
 * A settings row: a title on the left (android:text in the layout) and an on/off
 * switch on the right. Tapping the row or flinging the switch toggles it and
 * tells the CheckedChangeListener.
 */
public class SimpleListCheck extends RelativeLayout {

    private static final int COLOR_ON = 0xFF2D98A5;
    private static final int COLOR_OFF = 0xFFCCCCCC;

    private TextView titleView;
    private RelativeLayout trackView;
    private View checkIcon;
    private boolean checked;
    private CheckedChangeListener checkedChangeListener;
    private GestureDetector gestureDetector;

    public SimpleListCheck(Context context) {
        super(context);
        init(context, null);
    }

    public SimpleListCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SimpleListCheck(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        CharSequence title = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            title = a.getText(0);
            a.recycle();
        }
        int padding = toDp(this, 16);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(0xFF333333);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        if (title != null) {
            titleView.setText(title);
        }
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        titleLp.addRule(RelativeLayout.CENTER_VERTICAL);
        titleLp.leftMargin = padding;
        addView(titleView, titleLp);

        trackView = new RelativeLayout(context);
        RelativeLayout.LayoutParams trackLp = new RelativeLayout.LayoutParams(toDp(this, 60), toDp(this, 30));
        trackLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        trackLp.addRule(RelativeLayout.CENTER_VERTICAL);
        trackLp.rightMargin = padding;
        addView(trackView, trackLp);

        checkIcon = new View(context);
        GradientDrawable knob = new GradientDrawable();
        knob.setShape(GradientDrawable.OVAL);
        knob.setColor(Color.WHITE);
        knob.setStroke(toDp(this, 1), 0xFFBBBBBB);
        checkIcon.setBackgroundDrawable(knob);
        trackView.addView(checkIcon, iconParams(false));

        gestureDetector = new GestureDetector(context, new SimpleListCheckGestureListener(this));
        trackView.setOnTouchListener(new SimpleListCheckTouchListener(this));
        setOnClickListener(new SimpleListCheckClickListener(this));
        updateTrack();
    }

    private RelativeLayout.LayoutParams iconParams(boolean on) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(toDp(this, 30), toDp(this, 30));
        lp.leftMargin = on ? toDp(this, 30) : 0;
        return lp;
    }

    private void updateTrack() {
        GradientDrawable track = new GradientDrawable();
        track.setCornerRadius(toDp(this, 15));
        track.setColor(checked ? COLOR_ON : COLOR_OFF);
        trackView.setBackgroundDrawable(track);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, true);
    }

    public void setChecked(boolean checked, boolean animate) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        updateTrack();
        if (animate && getWidth() > 0) {
            int distance = toDp(this, 30);
            TranslateAnimation animation = new TranslateAnimation(0, checked ? distance : -distance, 0, 0);
            animation.setDuration(150);
            animation.setAnimationListener(new SimpleListCheckAnimationListener(this));
            checkIcon.startAnimation(animation);
        } else {
            checkIcon.clearAnimation();
            checkIcon.setLayoutParams(iconParams(checked));
        }
    }

    public void setOnChangeListener(CheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    public static View getCheckIcon(SimpleListCheck check) {
        return check.checkIcon;
    }

    public static CheckedChangeListener getCheckedChangeListener(SimpleListCheck check) {
        return check.checkedChangeListener;
    }

    public static GestureDetector getGestureDetector(SimpleListCheck check) {
        return check.gestureDetector;
    }

    public static boolean isChecked(SimpleListCheck check) {
        return check.checked;
    }

    public static int toDp(SimpleListCheck check, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                check.getResources().getDisplayMetrics());
    }
}

package com.qihoo.freewifi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Navigation bar of a tab page: a title on the left and a button on the right
 * (its icon set with setRightIcon, its word given as android:text in the layout),
 * with a small badge icon over the button.
 */
public class ViewHeader extends LinearLayout {

    private TextView leftView;
    private FrameLayout rightContainer;
    private TextView rightView;
    private ImageView rightIconView;

    public ViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public ViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        rightView.setText(a.getText(0));
        a.recycle();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        leftView = new TextView(context);
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        leftView.setTextColor(Color.WHITE);
        leftView.setGravity(Gravity.CENTER_VERTICAL);
        leftView.setSingleLine(true);
        addView(leftView, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));

        rightContainer = new FrameLayout(context);
        addView(rightContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        rightView = new TextView(context);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        rightView.setTextColor(Color.WHITE);
        rightView.setGravity(Gravity.CENTER);
        rightView.setCompoundDrawablePadding(dp(4));
        rightView.setPadding(dp(12), 0, dp(12), 0);
        rightView.setClickable(true);
        rightContainer.addView(rightView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        rightIconView = new ImageView(context);
        FrameLayout.LayoutParams badgeLp = new FrameLayout.LayoutParams(dp(10), dp(10),
                Gravity.TOP | Gravity.RIGHT);
        badgeLp.topMargin = dp(10);
        badgeLp.rightMargin = dp(10);
        rightContainer.addView(rightIconView, badgeLp);
    }

    public void setLeftText(String text) {
        leftView.setText(text);
    }

    public TextView getLeftView() {
        return leftView;
    }

    /** The right-hand button. */
    public TextView getRightView() {
        return rightView;
    }

    /** The small badge over the right-hand button. */
    public ImageView getRightIconView() {
        return rightIconView;
    }

    public void setRightIcon(int resId) {
        rightView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        rightContainer.setVisibility(View.VISIBLE);
    }
}

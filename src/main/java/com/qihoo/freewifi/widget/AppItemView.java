package com.qihoo.freewifi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The recommended-app card of the speed test result: a title line, then the
 * app icon, the app name and an install button.
 */
public class AppItemView extends LinearLayout {

    private TextView titleView;
    private ImageView iconView;
    private TextView appNameView;
    private Button installButton;

    public AppItemView(Context context) {
        super(context);
        initView(context);
    }

    public AppItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        int pad = dp(12);
        setPadding(pad, pad, pad, pad);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setTextColor(0xFF666666);
        addView(titleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rowLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowLp.topMargin = dp(8);
        addView(row, rowLp);

        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        row.addView(iconView, new LayoutParams(dp(48), dp(48)));

        appNameView = new TextView(context);
        appNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        appNameView.setTextColor(0xFF333333);
        appNameView.setSingleLine(true);
        LayoutParams nameLp = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        nameLp.leftMargin = dp(10);
        row.addView(appNameView, nameLp);

        installButton = new Button(context);
        row.addView(installButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ImageView getIconView() {
        return iconView;
    }

    public TextView getAppNameView() {
        return appNameView;
    }

    public Button getInstallButton() {
        return installButton;
    }

    /** Same button as getInstallButton(). */
    public Button getButton() {
        return installButton;
    }
}

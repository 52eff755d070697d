package com.qihoo.freewifi.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One task row of "my score": optional icon, title with a small tip next to it,
 * a description line, and on the right the coin reward. markDone() greys the
 * row out once the task is completed.
 */
public class ScoreOptionItem extends LinearLayout {

    private ImageView iconView;
    private TextView titleView;
    private TextView tipView;
    private TextView descView;
    private TextView rewardView;

    public ScoreOptionItem(Context context) {
        super(context);
        initView(context);
    }

    public ScoreOptionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        setClickable(true);
        int pad = dp(12);
        setPadding(dp(16), pad, dp(16), pad);

        iconView = new ImageView(context);
        iconView.setVisibility(View.GONE);
        LayoutParams iconLp = new LayoutParams(dp(40), dp(40));
        iconLp.rightMargin = dp(12);
        addView(iconView, iconLp);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        addView(texts, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setOrientation(HORIZONTAL);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        texts.addView(titleRow, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTextColor(0xFF333333);
        titleRow.addView(titleView);

        tipView = new TextView(context);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tipView.setTextColor(0xFFFF8800);
        LayoutParams tipLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipLp.leftMargin = dp(6);
        titleRow.addView(tipView, tipLp);

        descView = new TextView(context);
        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        descView.setTextColor(0xFF999999);
        LayoutParams descLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        descLp.topMargin = dp(4);
        texts.addView(descView, descLp);

        rewardView = new TextView(context);
        rewardView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        rewardView.setTextColor(0xFFFF8800);
        rewardView.setGravity(Gravity.CENTER);
        LayoutParams rewardLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rewardLp.leftMargin = dp(8);
        addView(rewardView, rewardLp);
    }

    public ImageView getIconView() {
        return iconView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public TextView getTipView() {
        return tipView;
    }

    /** The small label next to the title (same view as getTipView()). */
    public TextView getSubtitleView() {
        return tipView;
    }

    public TextView getDescView() {
        return descView;
    }

    public TextView getRewardView() {
        return rewardView;
    }

    /** The coin value on the right (same view as getRewardView()). */
    public TextView getValueView() {
        return rewardView;
    }

    /** Shows the task as completed. */
    public void markDone() {
        titleView.setTextColor(0xFF999999);
        rewardView.setTextColor(0xFFBBBBBB);
        tipView.setTextColor(0xFFBBBBBB);
    }
}

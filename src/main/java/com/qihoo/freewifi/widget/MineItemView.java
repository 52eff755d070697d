/*
 * Builds a settings-style row by inflating a fixed layout into this RelativeLayout and caching its
 * child views. Callers set the icon, the trailing "go" icon, the title and the subtitle through
 * setters, or reach the mark and subtitle views directly. Every setter writes to a view cached in
 * initView, so it relies on the constructor having run.
 */
package com.qihoo.freewifi.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.wifistore.R;

public class MineItemView extends RelativeLayout {

    private ImageView iconView;
    private TextView titleView;
    private TextView subtitleView;
    private ImageView goView;
    private ImageView markView;
    private TextView subtitleGreenView;

    public MineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflated row is created detached and then added here as this view's only child,
        // after the cached fields are set.
        addView(initView());
    }

    private ViewGroup initView() {
        // Inflating with this view as parent but attachToRoot false gives the root layout params
        // from this view without adding it, so the addView call adds it exactly once.
        ViewGroup parent = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(R.layout.mine_item_layout, this, false);
        iconView = (ImageView) parent.findViewById(R.id.mine_item_icon);
        titleView = (TextView) parent.findViewById(R.id.mine_item_title);
        subtitleView = (TextView) parent.findViewById(R.id.mine_item_subtitle);
        goView = (ImageView) parent.findViewById(R.id.mine_item_go);
        markView = (ImageView) parent.findViewById(R.id.mine_item_mark);
        subtitleGreenView = (TextView) parent.findViewById(R.id.mine_item_subtitlegreen);
        return parent;
    }

    /**
     * Callers show, hide or change the mark image themselves through the returned view.
     */
    public ImageView getMarkView() {
        return markView;
    }

    public void setIcon(int icon) {
        iconView.setImageResource(icon);
    }

    public void setIcon(Drawable drawable) {
        iconView.setImageDrawable(drawable);
    }

    public void setGoIcon(int icon) {
        goView.setImageResource(icon);
    }

    public void setGoIcon(Drawable drawable) {
        goView.setImageDrawable(drawable);
    }

    /**
     * Resolves the string resource id to text and delegates, so both overloads end in the same
     * setText call.
     */
    public void setTitle(int title) {
        final String t = getResources().getString(title);
        setTitle(t);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setSubtitle(int subtitle) {
        final String t = getResources().getString(subtitle);
        setSubtitle(t);
    }

    public void setSubtitle(CharSequence subtitle) {
        subtitleView.setText(subtitle);
    }

    public TextView getSubtitleView() {
        return subtitleView;
    }

    public TextView getSubtitleGreenView() {
        return subtitleGreenView;
    }

}

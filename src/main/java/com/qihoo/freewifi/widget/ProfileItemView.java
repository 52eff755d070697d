/*
 * Inflates a profile row layout into this RelativeLayout and exposes its icon, title, subtitle,
 * content and arrow views through getters, leaving all text and images to callers.
 */
package com.qihoo.freewifi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.wifistore.R;

public class ProfileItemView extends RelativeLayout {

    private ImageView iconView;
    private TextView  titleView;
    private TextView  subtitleView;
    private TextView  contentView;
    private ImageView arrowView;

    public ProfileItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The row is inflated detached and added as the only child; each getter returns null if
        // the layout lacks that id.
        addView(initView());
    }

    private ViewGroup initView() {
        ViewGroup parent = (ViewGroup) LayoutInflater.from(getContext())
                .inflate(R.layout.profile_item_layout, this, false);
        iconView = (ImageView) parent.findViewById(R.id.profile_item_icon);
        titleView = (TextView) parent.findViewById(R.id.profile_item_title);
        subtitleView = (TextView) parent.findViewById(R.id.profile_item_subtitle);
        arrowView = (ImageView) parent.findViewById(R.id.profile_item_arrow);
        contentView = (TextView) parent.findViewById(R.id.profile_item_content);
        return parent;
    }

    public ImageView getIconView() {
        return iconView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    /**
     * The getter names differ from the fields: the value view is the content view, the action view
     * is the subtitle view, and the indicator view is the arrow.
     */
    public TextView getValueView() {
        return contentView;
    }

    public TextView getActionView() {
        return subtitleView;
    }

    public ImageView getIndicatorView() {
        return arrowView;
    }

}

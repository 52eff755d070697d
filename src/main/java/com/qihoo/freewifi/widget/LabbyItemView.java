/*
 * Compound list item that inflates an icon, a title, two subtitles and a mark image into itself.
 * It offers setters for the icon, the title and the left subtitle.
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

public class LabbyItemView extends RelativeLayout {
	
	private ImageView iconView;  //标签图标
	private TextView titleView;  //标签主标题
	private TextView subtitleView;
	private TextView subtitleRightView;
	private ImageView markView;

	/**
	 * The child views are inflated inside the constructor, so every setter works right after
	 * construction.
	 */
	public LabbyItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.addView(this.initViews());
	}
	
	private ViewGroup initViews() {
		// Inflating with attachToRoot false and then adding the result in the constructor keeps
		// the XML root's layout params.
		ViewGroup item = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.labby_item_layout, this, false);
		iconView = (ImageView) item.findViewById(R.id.labby_item_icon);
		titleView = (TextView) item.findViewById(R.id.labby_item_title);
		subtitleView = (TextView) item.findViewById(R.id.labby_item_subtitle);
		markView = (ImageView) item.findViewById(R.id.labby_item_mark);
		subtitleRightView = (TextView) item.findViewById(R.id.labby_item_subtitleright);
		return item;
	}

	public void setIcon(int resId) {
		this.iconView.setImageResource(resId);
	}

	public void setIcon(Drawable drawable) {
		this.iconView.setImageDrawable(drawable);
	}

	/**
	 * The resource-id overloads resolve the string and delegate to the CharSequence setters.
	 */
	public void setTitle(int titleId) {
		this.setTitle(this.getResources().getString(titleId));
	}

	public void setTitle(CharSequence charSequence) {
		this.titleView.setText(charSequence);
	}

	public void setSubtitle(int subtitleId) {
		this.setSubtitle(this.getResources().getString(subtitleId));
	}

	public void setSubtitle(CharSequence charSequence) {
		this.subtitleView.setText(charSequence);
	}

	/**
	 * The right subtitle has no setter; callers change it through the view returned here.
	 */
	public TextView getSubtitleRightView() {
		return this.subtitleRightView;
	}
}

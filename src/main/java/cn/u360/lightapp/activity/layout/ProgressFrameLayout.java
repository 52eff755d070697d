package cn.u360.lightapp.activity.layout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.DimenConfig;

public class ProgressFrameLayout extends FrameLayout {
	private FrameLayout progressFill = null;
	private FrameLayout progressTrack = null;
	private TextView progressText = null;

	public ProgressFrameLayout(Context context) {
		super(context);
		init(context);
	}

	public ProgressFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ProgressFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		if (context == null) {
			return;
		}

		setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		progressTrack = new FrameLayout(context);
		progressTrack.setBackgroundColor(Color.parseColor("#C7C7C7"));
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		params.setMargins(DimenConfig.getmDimens6(), DimenConfig.getmDimens4(), DimenConfig.getmDimens6(), DimenConfig.getmDimens4());
		progressTrack.setLayoutParams(params);
		addView(progressTrack);

		progressFill = new FrameLayout(context);
		progressFill.setBackgroundColor(Color.parseColor("#22AC38"));
		params = new LayoutParams(0, 0);
		progressFill.setLayoutParams(params);
		progressTrack.addView(progressFill);

		progressText = new TextView(context);
		progressText.setTextColor(Color.WHITE);
		progressText.setTextSize(18);
		params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		progressText.setLayoutParams(params);
		progressTrack.addView(progressText);
	}

	public void setProgress(int progress) {
		if (progress >= 0 && progress <= 100) {
			View track = (View) progressFill.getParent();
			int width = track.getWidth();
			int height = track.getHeight();

			int w = width * progress / 100;
			LayoutParams params = new LayoutParams(w, height);
			progressFill.setLayoutParams(params);
			progressText.setText(progress + "%");
		}
	}

	public void setMessage(String text) {
		if (TextUtils.isEmpty(text)) {
			return;
		}
		progressText.setText(text);
	}
}

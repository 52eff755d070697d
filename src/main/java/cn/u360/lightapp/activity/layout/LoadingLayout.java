package cn.u360.lightapp.activity.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.DimenConfig;
import unnamed.ImageHelper;

public class LoadingLayout extends LinearLayout {
	private Context context;
	private RelativeLayout container;
	private LinearLayout loadingPanel;

	private Bitmap loadingBitmap;

	public LoadingLayout(Context context) {
		super(context);
		if (context == null) {
			return;
		}
		this.context = context;

		loadingBitmap = ImageHelper.getInstance().getImageFromSrcFile("loading.dat");
		container = createContainer();
		loadingPanel = createLoadingPanel();
		container.addView(loadingPanel);
		addView(container);
	}

	public RelativeLayout createContainer() {
		RelativeLayout container = new RelativeLayout(context);
		container.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		container.setGravity(Gravity.CENTER);
		container.setBackgroundColor(Color.parseColor("#00000000"));
		return container;
	}

	@SuppressLint("NewApi")
	public LinearLayout createLoadingPanel() {
		LinearLayout loadingPanel = new LinearLayout(context);
		loadingPanel.setLayoutParams(new LinearLayout.LayoutParams(DimenConfig.getmWebviewMinW(), LayoutParams.WRAP_CONTENT));
		loadingPanel.setPadding(0, DimenConfig.getmLoadingProgressPaddingW(), 0, DimenConfig.getmLoadingProgressPaddingW());
		loadingPanel.setOrientation(LinearLayout.VERTICAL);
		loadingPanel.setBackgroundDrawable(createPanelBackground());

		ImageView progress = new ImageView(context);
		LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		progress.setLayoutParams(params);
		progress.setImageBitmap(loadingBitmap);
		progress.setId(32785);
		loadingPanel.addView(progress);

		TextView text = new TextView(context);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		params.setMargins(0, DimenConfig.getmDimens10(), 0, 0);
		text.setLayoutParams(params);
		text.setGravity(Gravity.CENTER);
		text.setSingleLine();
		text.setTextColor(Color.parseColor("#ffffffff"));
		text.setTextSize(16);
		text.setText("正在努力加载中......");
		text.setId(32786);
		loadingPanel.addView(text);

		return loadingPanel;
	}

	public GradientDrawable createPanelBackground() {
		int panelBorderColor = Color.parseColor("#CCCCCC");
		int panelFillColor = Color.parseColor("#80c1c1c1");
		GradientDrawable panelBackground = new GradientDrawable();
		panelBackground.setColor(panelFillColor);
		panelBackground.setCornerRadius(20);
		panelBackground.setStroke(5, panelBorderColor);
		return panelBackground;
	}

	public void releaseBitmap() {
		if (loadingBitmap != null && !loadingBitmap.isRecycled()) {
			loadingBitmap.recycle();
			loadingBitmap = null;
		}
	}
}

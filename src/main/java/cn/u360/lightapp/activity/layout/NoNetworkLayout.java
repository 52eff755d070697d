package cn.u360.lightapp.activity.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.u360.lightapp.ui.OnlineLoadingProgressView;

import unnamed.DimenConfig;
import unnamed.ImageHelper;

public class NoNetworkLayout extends RelativeLayout {
	private View shadowView;
	private OnlineLoadingProgressView loadingView;
	private RelativeLayout refreshContainer;
	private Context context;
	private Bitmap noNetworkBitmap;

	public NoNetworkLayout(Context context) {
		super(context);
		if (context == null) {
			return;
		}

		noNetworkBitmap = ImageHelper.getInstance().getImageFromSrcFile("no_network.dat");
		this.context = context;
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		loadingView = createLoadingView();
		refreshContainer = createRefreshContainer();
		shadowView = createShadowView();

		addView(loadingView);
		addView(refreshContainer);
		addView(shadowView);
	}

	public Bitmap getBitmap() {
		return noNetworkBitmap;
	}

	public OnlineLoadingProgressView createLoadingView() {
		OnlineLoadingProgressView loadingView = new OnlineLoadingProgressView(context);
		loadingView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		loadingView.setGravity(Gravity.CENTER);
		loadingView.setId(32787);
		return loadingView;
	}

	public RelativeLayout createRefreshContainer() {
		int CONTAINER_ID = 32788;

		RelativeLayout container = new RelativeLayout(context);
		container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		container.setGravity(Gravity.CENTER);
		container.setVisibility(View.GONE);
		container.setId(CONTAINER_ID);

		LinearLayout hintPanel = createHintPanel();
		container.addView(hintPanel);
		return container;
	}

	public LinearLayout createHintPanel() {
		LinearLayout hintPanel = new LinearLayout(context);
		hintPanel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		hintPanel.setId(32789);
		hintPanel.setPadding(0, 0, 0, DimenConfig.getmLoadingProgressPaddingW());
		hintPanel.setGravity(Gravity.CENTER_HORIZONTAL);
		hintPanel.setOrientation(LinearLayout.VERTICAL);
		hintPanel.setClickable(true);

		ImageView progress = new ImageView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		progress.setLayoutParams(params);
		progress.setImageBitmap(noNetworkBitmap);
		progress.setId(32790);

		hintPanel.addView(progress);

		TextView refreshText = new TextView(context);
		params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, DimenConfig.getmDimens10(), 0, 0);
		refreshText.setLayoutParams(params);
		refreshText.setTextColor(Color.parseColor("#666664"));
		refreshText.setTextSize(16);
		refreshText.setText("网络不给力，请稍后再试！");
		refreshText.setId(32791);
		hintPanel.addView(refreshText);

		refreshText = new TextView(context);
		refreshText.setLayoutParams(params);
		refreshText.setTextColor(Color.parseColor("#666664"));
		refreshText.setTextSize(16);
		refreshText.setText("轻触刷新");
		refreshText.setId(32792);
		hintPanel.addView(refreshText);
		return hintPanel;
	}

	public View createShadowView() {
		int[] colors = new int[] { 0xc0c0c0c0, 0x00000000 };
		GradientDrawable shapeDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		shapeDrawable.setShape(GradientDrawable.RECTANGLE);

		View view = new View(context);
		view.setBackgroundDrawable(shapeDrawable);

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, DimenConfig.getmDimens6());
		view.setVisibility(View.VISIBLE);
		view.setId(32793);
		params.addRule(ALIGN_PARENT_TOP);
		view.setLayoutParams(params);
		return view;
	}

	public void release() {
		if (loadingView != null) {
			loadingView.release();
		}
		if (noNetworkBitmap != null && !noNetworkBitmap.isRecycled()) {
			noNetworkBitmap.recycle();
		}
	}
}

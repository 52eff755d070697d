/*
 * A full-area overlay that switches between a loading panel with a spinner and an error panel with
 * a retry button, built from a no-network page layout added in init. init finds the panels and
 * views once. showLoading, showError and hideView then toggle their visibility, and isLoading
 * reports whether the spinner view is visible. The retry listener and the load callback are kept
 * here for helper classes, which read the callback through the static getLoadCallback. release
 * frees the page layout and the background bitmap, so it belongs at the end of the view's use.
 */
package cn.u360.lightapp.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.u360.lightapp.activity.layout.NoNetworkLayout;

import unnamed.LoadCallback;
import unnamed.OnlineRetryClickListener;

public class OnlineLoadingView extends RelativeLayout{

	private OnlineLoadingProgressView progressView = null;
	private String loadingText = null;
	private Bitmap background = null;
	private View errorPanel = null;
	private View retryButton = null;
	private ImageView errorImage = null;
	private TextView errorText = null;
	private View loadingPanel = null;
    NoNetworkLayout pageLayout;


	//加载回调
	private LoadCallback loadCallback = null;
	public Context context = null;
	/**
	 * Static form so that helper classes holding only a view reference can read the private
	 * callback.
	 */
	public static LoadCallback getLoadCallback(OnlineLoadingView view) {
		return view.loadCallback;
	}
	public void setLoadCallback(LoadCallback loadCallback) {
		this.loadCallback = loadCallback;
	}

	public OnlineLoadingView(Context pContext) {
		this(pContext, null);
	}
	public OnlineLoadingView(Context pContext, AttributeSet pAwsB) {
		this(pContext, pAwsB, 0);
	}
	public OnlineLoadingView(Context pContext, AttributeSet pAttrs, int pDef) {
		super(pContext, pAttrs, pDef);
		if (isInEditMode()) {
			return;
		}		
		init(pContext);
	}

	public void init(Context context) {
		this.context = context;
        pageLayout = new NoNetworkLayout(this.context);
        addView(pageLayout);
        progressView = (OnlineLoadingProgressView) pageLayout.findViewById(R.id.progressView);
		loadingText = "正在努力加载中......";

		errorPanel = pageLayout.findViewById(R.id.error_panel);
		retryButton = pageLayout.findViewById(R.id.retry_button);
		loadingPanel = pageLayout.findViewById(R.id.loading_panel); 
		errorImage = (ImageView) pageLayout.findViewById(R.id.error_image); 
		errorText = (TextView) pageLayout.findViewById(R.id.error_text);
	}
	
	/**
	 * Field initialisers run after the super constructor and before init, so this listener, built
	 * with this view, already exists when showError first attaches it.
	 */
	private OnClickListener retryClickListener = new OnlineRetryClickListener(OnlineLoadingView.this);
	
	public void showLoading(boolean isOpaque){
		setVisibility(VISIBLE);
		if (progressView != null) {
			// Opaque mode paints a solid white backdrop that hides the page beneath; otherwise the
			// background is fully transparent and the page shows through.
			if (isOpaque) {
				progressView.setBackgroundColor(Color.parseColor("#ffffffff"));
			} else {
				progressView.setBackgroundColor(Color.parseColor("#00000000"));
			}
			progressView.setVisibility(VISIBLE);
			progressView.showLoading(loadingText);
		}
		
		// errorPanel guards both panels: when it is null, neither it nor loadingPanel is touched.
		if (errorPanel != null) {
			errorPanel.setVisibility(View.GONE);
			loadingPanel.setVisibility(View.VISIBLE);
		}
	}
	
	public boolean isLoading() {
		// Reads only progressView's own visibility, which showLoading sets VISIBLE and showError
		// sets GONE; hideView changes only this overlay's visibility.
		return progressView != null && progressView.getVisibility() == View.VISIBLE;
	}
	
	public void showError(){
		setVisibility(VISIBLE);
		if (progressView != null) {
			progressView.setVisibility(GONE);
			progressView.hideLoading();
		}
		if (errorPanel != null) {
			// Reads pageLayout, so this runs only before release, which nulls it; without a bitmap
			// the error image keeps its current background.
			if(pageLayout.getBitmap()!=null){
		          errorImage.setBackgroundDrawable(new BitmapDrawable(pageLayout.getBitmap()));
			}
			errorText.setText("网络不给力，请稍后再试！");
			errorPanel.setVisibility(View.VISIBLE);
			loadingPanel.setVisibility(View.GONE);
			// The retry listener is attached again on every error display.
			retryButton.setOnClickListener(retryClickListener);
		}
	}
	
	public void hideView(){
		setVisibility(GONE);
		if (progressView != null) {
			progressView.hideLoading();
		}
	}
	
    /**
     * The page layout frees its resources and the reference is dropped. The bitmap is recycled
     * only if it is set and not yet recycled, and is then nulled, so a second release does
     * nothing.
     */
    public void release(){
	     if(pageLayout!=null){
				pageLayout.release();
				pageLayout = null;
			}
	     if(background!=null&&!background.isRecycled()){
	    	 background.recycle();
	    	  background = null;
	     }
	}
}

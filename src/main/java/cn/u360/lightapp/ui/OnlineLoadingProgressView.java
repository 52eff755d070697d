/*
 * Wraps an inflated loading layout and drives its spinner and message text. setup builds the
 * layout, finds the spinner and text views, and prepares one reusable rotation. showLoading and
 * hideLoading restart or stop that rotation and show or hide the whole view, and release frees the
 * layout's bitmap. In the layout editor setup is skipped, so the child layout is only built at run
 * time.
 */
package cn.u360.lightapp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.u360.lightapp.activity.layout.LoadingLayout;

public class OnlineLoadingProgressView extends RelativeLayout {
	private Context context;
	LoadingLayout loadingLayout;

	private View spinner;
	private TextView messageText;
	private Animation rotateAnimation;

	public OnlineLoadingProgressView(Context context) {
		this(context, null);
	}

	public OnlineLoadingProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public OnlineLoadingProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (isInEditMode()) {
			return;
		}
		setup(context);
	}
	
	private void setup(Context context) {
		this.context = context;
		loadingLayout = new LoadingLayout(this.context);
        addView(loadingLayout);
        spinner = loadingLayout.findViewById(R.id.loading_spinner);
        messageText = (TextView) loadingLayout.findViewById(R.id.loading_text);
        
        // endless counter-clockwise spin around the view's centre
        rotateAnimation = new RotateAnimation(360f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f);
        // One full turn every 500 ms at constant speed, because the interpolator is linear; a
        // repeat count of -1 is Animation.INFINITE, so it turns until cleared.
        rotateAnimation.setDuration(500);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(-1);
	}
	
	public void release(){
	     if(loadingLayout!=null){
				loadingLayout.releaseBitmap();
			}
	}
	
	public void showLoading(String msg) {
		// A null msg keeps whatever text was shown last.
		if(msg!=null){
			messageText.setText(msg);
		}
        // Reset and clear before starting, so a second call restarts the spin from its first frame
        // instead of continuing the earlier run.
        rotateAnimation.reset();
        spinner.clearAnimation();
        spinner.startAnimation(rotateAnimation);
		setVisibility(VISIBLE);
	}
	
	public void hideLoading() {
        rotateAnimation.reset();
        spinner.clearAnimation();
		setVisibility(GONE);
	}
	
}

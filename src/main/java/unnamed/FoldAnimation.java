/*
 * Animates an unfoldable view closing over 500 ms by shrinking its clip offset from half the view
 * height down to zero. It marks the view as folding at start and folded at the end, then runs the
 * fold callback if one is set.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.qihoo.freewifi.barcode.UnfoldableView;

public class FoldAnimation extends Animation implements Animation.AnimationListener {
	
	final UnfoldableView view;

	public FoldAnimation(UnfoldableView view) {
		super();
		this.view = view;
		this.setDuration(500);
		this.setAnimationListener(this);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		// Example: height 400 at interpolated time 0.25 gives 200 × 0.75 = 150; at time 1 the
		// offset is 0.
		int cclipFromTop = (int) (view.getHeight() / 2 * (1 - interpolatedTime));
		UnfoldableView.setClipFromTop(view, cclipFromTop);
		view.invalidate();
	}

	@Override
	public void onAnimationStart(Animation animation) {
		UnfoldableView.setFoldState(view, FoldState.ISFOLDING);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		UnfoldableView.setFoldState(view, FoldState.FOLDED);
		if (UnfoldableView.getFoldCallback(view) != null)
			UnfoldableView.getFoldCallback(view).onFinished();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}

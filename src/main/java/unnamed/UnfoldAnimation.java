/*
 * Animates an unfoldable view opening over 500 ms by growing its clip offset from zero to one past
 * half the view height. It marks the view as unfolding at start and unfolded at the end, then runs
 * the unfold callback if one is set.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.qihoo.freewifi.barcode.UnfoldableView;

public class UnfoldAnimation extends Animation implements Animation.AnimationListener {
	
	final UnfoldableView view;

	public UnfoldAnimation(UnfoldableView view) {
		super();
		this.view = view;
		this.setDuration(500);
		this.setAnimationListener(this);
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		super.applyTransformation(interpolatedTime, t);
		// Example: height 400 at interpolated time 0.5 gives 201 × 0.5 = 100 after truncation; at
		// time 1 it reaches 201.
		int clipFromTop = (int) ((view.getHeight() / 2 + 1) * interpolatedTime);
		UnfoldableView.setClipFromTop(view, clipFromTop);
		view.invalidate();
	}

	@Override
	public void onAnimationStart(Animation animation) {
		UnfoldableView.setFoldState(view, FoldState.ISUNFOLDING);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		UnfoldableView.setFoldState(view, FoldState.UNFOLDED);
		if (UnfoldableView.getUnfoldCallback(view) != null)
			UnfoldableView.getUnfoldCallback(view).onFinished();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}

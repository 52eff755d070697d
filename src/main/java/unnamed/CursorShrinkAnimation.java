/*
 * Animates the scan cursor back from its expanded rectangle to its collapsed one. It uses the same
 * per-edge linear interpolation as the expand animation, running in the opposite direction.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.qihoo.freewifi.barcode.DefaultScanCursorView;

public class CursorShrinkAnimation extends Animation {
	final DefaultScanCursorView view;

	public CursorShrinkAnimation(DefaultScanCursorView defaultScanCursorView) {
		this.view = defaultScanCursorView;
	}

	protected void applyTransformation(float interpolatedTime, Transformation l) {
		super.applyTransformation(interpolatedTime, l);
		int diffLeft = DefaultScanCursorView.getCollapsedRect(this.view).left - DefaultScanCursorView.getExpandedRect(this.view).left;
		int diffTop = DefaultScanCursorView.getCollapsedRect(this.view).top - DefaultScanCursorView.getExpandedRect(this.view).top;
		int diffRight = DefaultScanCursorView.getCollapsedRect(this.view).right - DefaultScanCursorView.getExpandedRect(this.view).right;
		int diffBottom = DefaultScanCursorView.getCollapsedRect(this.view).bottom - DefaultScanCursorView.getExpandedRect(this.view).bottom;
		// Starts from the expanded edges, e.g. expanded top 40 and collapsed top 100 give 40 + 60
		// * 0.5 = 70 at the midpoint.
		DefaultScanCursorView.getCurrentRect(this.view).set((int) (((float) diffLeft) * interpolatedTime) + DefaultScanCursorView.getExpandedRect(this.view).left, (int) (((float) diffTop) * interpolatedTime) + DefaultScanCursorView.getExpandedRect(this.view).top, (int) (((float) diffRight) * interpolatedTime) + DefaultScanCursorView.getExpandedRect(this.view).right, (int) (((float) diffBottom) * interpolatedTime) + DefaultScanCursorView.getExpandedRect(this.view).bottom);
		this.view.invalidate();
	}
}

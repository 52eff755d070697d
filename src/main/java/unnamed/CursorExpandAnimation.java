/*
 * Animates the scan cursor from its collapsed rectangle to its expanded one. On each frame it
 * moves every edge of the view's current rectangle in a straight line between the two, then
 * redraws the view.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.qihoo.freewifi.barcode.DefaultScanCursorView;

public class CursorExpandAnimation extends Animation {
	final DefaultScanCursorView view;

	public CursorExpandAnimation(DefaultScanCursorView defaultScanCursorView) {
		this.view = defaultScanCursorView;
	}

	protected void applyTransformation(float interpolatedTime, Transformation l) {
		super.applyTransformation(interpolatedTime, l);
		// Per-edge distance to travel, e.g. collapsed left 100 and expanded left 40 give diffLeft
		// -60.
		int diffLeft = DefaultScanCursorView.getExpandedRect(this.view).left - DefaultScanCursorView.getCollapsedRect(this.view).left;
		int diffTop = DefaultScanCursorView.getExpandedRect(this.view).top - DefaultScanCursorView.getCollapsedRect(this.view).top;
		int diffRight = DefaultScanCursorView.getExpandedRect(this.view).right - DefaultScanCursorView.getCollapsedRect(this.view).right;
		int diffBottom = DefaultScanCursorView.getExpandedRect(this.view).bottom - DefaultScanCursorView.getCollapsedRect(this.view).bottom;
		// Each edge is collapsed + diff * time, truncated to int; with left diff -60 at time 0.5
		// the left edge is 100 - 30 = 70.
		DefaultScanCursorView.getCurrentRect(this.view).set((int) (((float) diffLeft) * interpolatedTime) + DefaultScanCursorView.getCollapsedRect(this.view).left, (int) (((float) diffTop) * interpolatedTime) + DefaultScanCursorView.getCollapsedRect(this.view).top, (int) (((float) diffRight) * interpolatedTime) + DefaultScanCursorView.getCollapsedRect(this.view).right, (int) (((float) diffBottom) * interpolatedTime) + DefaultScanCursorView.getCollapsedRect(this.view).bottom);
		this.view.invalidate();
	}
}

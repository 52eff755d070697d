/*
 * Drives an AccessPointOptionFragment's state from its enter and exit animations, telling them
 * apart by identity against the animation objects the fragment stores. Enter start marks the
 * option panel as showing on the controller; exit start sets the animating flag and marks it
 * hidden. Exit end clears the flag and either hands off to the dismiss listener or closes the
 * fragment. Enter end starts the loading image's frame animation and may call onEnterFinished.
 * Animations matching neither are ignored.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.view.animation.Animation;

import com.qihoo.freewifi.fragment.AccessPointOptionFragment;

public class OptionAnimationListener implements Animation.AnimationListener {

    final AccessPointOptionFragment fragment;

    public OptionAnimationListener(AccessPointOptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The check uses ==, so only these exact instances match; a newly created Animation would
        // not be recognised.
        if (AccessPointOptionFragment.getEnterAnimation(this.fragment) == animation) {
            if (AccessPointOptionFragment.getController(this.fragment) != null) {
                AccessPointOptionFragment.getController(this.fragment).setOptionShowing(true);
            }
        } else if (AccessPointOptionFragment.getExitAnimation(this.fragment) == animation) {
            // The animating flag is set only on exit; the enter animation never touches it.
            AccessPointOptionFragment.setAnimating(this.fragment, true);
            if (AccessPointOptionFragment.getController(this.fragment) != null) {
                AccessPointOptionFragment.getController(this.fragment).setOptionShowing(false);
            }
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (AccessPointOptionFragment.getExitAnimation(this.fragment) == animation) {
            AccessPointOptionFragment.setAnimating(this.fragment, false);
            // When a dismiss listener is set, closing is left to it; close runs only as the
            // fallback.
            if (AccessPointOptionFragment.getDismissListener(this.fragment) != null) {
                AccessPointOptionFragment.getDismissListener(this.fragment).onDismissed();
            } else {
                this.fragment.close();
            }
        } else if (AccessPointOptionFragment.getEnterAnimation(this.fragment) == animation) {
            // The image's drawable must be an AnimationDrawable, or the cast throws.
            if (AccessPointOptionFragment.getLoadingImage(this.fragment) != null) {
                ((AnimationDrawable) AccessPointOptionFragment.getLoadingImage(this.fragment).getDrawable()).start();
            }
            if (AccessPointOptionFragment.getController(this.fragment) != null) {
                // onEnterFinished runs when the controller state is nonzero, or when a tip view
                // exists but is not shown. With state 0 it is skipped if the tip view is visible,
                // and also if there is no tip holder.
                if (AccessPointOptionFragment.getController(this.fragment).getState() != 0
                        || (AccessPointOptionFragment.getController(this.fragment).getTipHolder() != null
                        && AccessPointOptionFragment.getController(this.fragment).getTipHolder().getTipView() != null
                        && !AccessPointOptionFragment.getController(this.fragment).getTipHolder().getTipView().isShown())) {
                    this.fragment.onEnterFinished();
                }
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

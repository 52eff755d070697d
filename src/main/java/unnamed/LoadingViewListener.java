/*
 * Shows the mark view on the fragment's message item when a state starts and hides it when that
 * state stops, so the mark is visible only between onStart and onStop.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.fragment.MineFragment;

public class LoadingViewListener implements StateListener {

    final MineFragment fragment;

    public LoadingViewListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        MineFragment.getMessageItem(fragment).getMarkView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onStop() {
        MineFragment.getMessageItem(fragment).getMarkView().setVisibility(View.GONE);
    }
}

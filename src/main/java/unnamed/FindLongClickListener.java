/*
 * Long-click listener that consumes every long press on its view by returning true and does
 * nothing else.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.fragment.FindFragment;

public class FindLongClickListener implements View.OnLongClickListener {

    final FindFragment fragment;

    public FindLongClickListener(FindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}

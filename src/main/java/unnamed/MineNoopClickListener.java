/*
 * View click handler whose click does nothing; it only keeps the fragment given at construction.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.fragment.MineFragment;

public class MineNoopClickListener implements View.OnClickListener{

    final MineFragment fragment;

    public MineNoopClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}

/*
 * View click handler that opens the exchange screen through the config manager, using the
 * fragment's activity at click time.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.fragment.MineFragment;

public class MineLoginClickListener implements View.OnClickListener{

    final MineFragment fragment;

    public MineLoginClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ConfigManager.getInstance().openExchange(fragment.getActivity());
    }
}

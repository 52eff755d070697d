/*
 * Forwards each click on the views it is attached to into AccessPointOptionFragment.handleClick,
 * passing the clicked view along.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.fragment.AccessPointOptionFragment;

public class OptionClickListener implements View.OnClickListener {
	final AccessPointOptionFragment fragment;

	public OptionClickListener(AccessPointOptionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		AccessPointOptionFragment.handleClick(this.fragment, v);
	}
}

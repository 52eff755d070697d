/*
 * Click listener that closes the activity hosting the given detail fragment, so tapping the
 * attached view ends that whole screen.
 */
package unnamed;

import android.view.View;

import com.qihoo.freewifi.fragment.AccessPointDetailFragment;

public class BackClickListener implements View.OnClickListener {

  final AccessPointDetailFragment fragment;

  public BackClickListener(AccessPointDetailFragment accessPointDetailFragment) {
    this.fragment = accessPointDetailFragment;
  }

  @Override
  public void onClick(View view) {
    fragment.getActivity().finish();
  }

}

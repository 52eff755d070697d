/*
 * Runnable that asks the shared connection manager to connect to the captured access point, with a
 * prompt shown in the fragment's activity.
 */
package unnamed;

import com.qihoo.freewifi.fragment.OptionNeedLoginFragment;

public class ConnectTask implements Runnable {
    final OptionNeedLoginFragment fragment;
    final WifiNetwork accessPoint;

    public ConnectTask(OptionNeedLoginFragment fragment,
                       WifiNetwork accessPoint) {
        this.fragment = fragment;
        this.accessPoint = accessPoint;
    }

    @Override
    public void run() {
        // getActivity() is read when the task runs, not when it is built.
        WifiConnectionManager.peekInstance().connectWithPrompt(
                fragment.getActivity(), accessPoint);
    }
}

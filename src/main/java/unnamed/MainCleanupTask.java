/*
 * When run, reloads the main activity's lobby fragment; the activity reference is its only state.
 */
package unnamed;

import com.qihoo.freewifi.activity.MainActivity;

public class MainCleanupTask implements Runnable {

    final MainActivity activity;

    public MainCleanupTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.getLobbyFragment(this.activity).reload();
    }
}

/*
 * When run, refreshes the view of the main activity's mine fragment; the activity reference is its
 * only state.
 */
package unnamed;

import com.qihoo.freewifi.activity.MainActivity;

public class MainDelayedTask implements Runnable {

    final MainActivity activity;

    public MainDelayedTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.getMineFragment(this.activity).refreshView();
    }
}

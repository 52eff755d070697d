/*
 * Counts taps on an About screen view within a sliding 30-second window. Once five recent taps are
 * recorded and PreferenceUtils.toggleLog returns true, the list is cleared, further taps are
 * blocked for 30 seconds and the shown version is refreshed.
 */
package unnamed;

import android.os.SystemClock;
import android.view.View;

import com.qihoo.freewifi.activity.AboutActivity;

public class EasterEggClickListener implements View.OnClickListener {
    final AboutActivity activity;

    public EasterEggClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        // Taps are ignored until the lockout time set after a successful toggle has passed.
        if (now <= AboutActivity.getLastClickTime(activity))
            return;
        // Walks backwards so that removing entries older than 30 seconds does not shift the
        // indexes still to visit.
        int i = AboutActivity.getClickTimes(activity).size() - 1;
        while (true) {
            if (i < 0) {
                AboutActivity.getClickTimes(activity).add(Long.valueOf(now));
                // For example, taps at 0, 5, 10, 15 and 20 s give five entries and trigger; a
                // later tap at 40 s would first drop the entries before 10 s.
                if (AboutActivity.getClickTimes(activity).size() >= 5 && PreferenceUtils.toggleLog(activity)) {
                    AboutActivity.getClickTimes(activity).clear();
                    AboutActivity.setLastClickTime(activity, SystemClock.elapsedRealtime() + 30000L);
                    AboutActivity.refreshVersion(activity);
                }
                return;
            }
            long prevTime = ((Long) AboutActivity.getClickTimes(activity).get(i)).longValue();
            if (prevTime < now - 30000L) {
                AboutActivity.getClickTimes(activity).remove(i);
            }
            i--;
        }
    }
}

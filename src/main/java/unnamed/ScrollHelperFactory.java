/*
 * Picks a ScrollHelper by platform API level: 16 and above get the JellyBean variant, 14 and 15
 * the ICS variant, and anything older the base one.
 */
package unnamed;

import android.os.Build;
import android.view.View;

public class ScrollHelperFactory {
    public final static ScrollHelper create(View view) {
        if (Build.VERSION.SDK_INT >= 16) {
            return new ScrollHelperJellyBean(view);
        } else if (Build.VERSION.SDK_INT >= 14) {
            return new ScrollHelperIcs(view);
        } else {
            return new ScrollHelperBase(view);
        }
    }
}

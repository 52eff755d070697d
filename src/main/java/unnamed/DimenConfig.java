package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Sizes (px) used by the light-app layouts, worked out from the screen density. */
public class DimenConfig {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    static int dp(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int getmDimens4() {
        return dp(4);
    }

    public static int getmDimens6() {
        return dp(6);
    }

    public static int getmDimens10() {
        return dp(10);
    }

    public static int getmDimens50() {
        return dp(50);
    }

    public static int getmLoadingProgressPaddingW() {
        return dp(30);
    }

    /** The web views fill at least the screen. */
    public static int getmWebviewMinW() {
        return metrics().widthPixels;
    }

    public static int getmWebviewMinH() {
        return metrics().heightPixels;
    }
}

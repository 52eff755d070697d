package unnamed;

import android.content.res.Resources;

/** Sizes (px) of the light-app title bar and tab bar, worked out from the screen density. */
public class DimensUtils {

    private static int dp(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getmScreenX() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getmDimens5() {
        return dp(5);
    }

    public static int getmDimens10() {
        return dp(10);
    }

    public static int getmTitleH() {
        return dp(48);
    }

    public static int getmTabBarH() {
        return dp(40);
    }

    public static int getmTabPaddingL() {
        return dp(10);
    }

    public static int getmIndicatorH() {
        return dp(3);
    }

    public static int getmDividerW() {
        return dp(1);
    }

    public static int getmDividerH() {
        return dp(20);
    }
}

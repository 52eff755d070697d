package unnamed;

/** Pages of the four light-app tabs. */
public class TabUrls {

    public static final String FIRST = "http://u.apps.example/layout_sdk/tab.php?tab=1";

    public static final String SECOND = "http://u.apps.example/layout_sdk/tab.php?tab=2";

    public static final String THIRD = "http://u.apps.example/layout_sdk/tab.php?tab=3";

    public static final String FOURTH = "http://u.apps.example/layout_sdk/tab.php?tab=4";
}

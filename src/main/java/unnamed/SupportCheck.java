/*
 * Feature-support check that unconditionally reports true.
 */
package unnamed;

public class SupportCheck {

    // 是否支持该功能（始终支持）
    public static final boolean isSupported() {
        return true;
    }
}

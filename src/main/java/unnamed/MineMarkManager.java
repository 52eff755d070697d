package unnamed;

/**
 * "我的"标签上的未读消息标记。消息数和监听者都由 {@link WifiMessageManager} 保存，
 * 这里只是它的另一个入口，两处看到的是同一个实例。
 */
public final class MineMarkManager {

    private MineMarkManager() {
    }

    public static WifiMessageManager getInstance() {
        return WifiMessageManager.getInstance();
    }
}

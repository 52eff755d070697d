package unnamed;

/**
 * 大厅页关心的金币状态变化。作为 {@link ConfigListener} 注册到 ConfigManager，
 * 状态变化转给 {@link #onStateChanged}，出错转给 {@link #onResult}。
 */
public interface ScoreStateListener extends ConfigListener {

    void onStateChanged(ScoreState state);

    void onResult(int result, String message);

    @Override
    default void onStatusChanged(ScoreState state) {
        onStateChanged(state);
    }

    @Override
    default void onError(int code, String message) {
        onResult(code, message);
    }
}

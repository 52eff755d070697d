package unnamed;

/** Listener of {@link ConfigManager}: the score/check-in state was refreshed, or the refresh failed. */
public interface ConfigListener {

    void onStatusChanged(ScoreState state);

    void onError(int code, String message);
}

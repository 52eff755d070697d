package unnamed;

/**
 * Records the results of the QQ connect calls (action, time, sizes, error code, url).
 * The reports are written to the log; there is no report server.
 */
public class ReportManager {

    private static final String TAG = "ReportManager";

    private static ReportManager instance;

    public static synchronized ReportManager getInstance() {
        if (instance == null) {
            instance = new ReportManager();
        }
        return instance;
    }

    public void report(String action, long startTime, long requestSize, long responseSize,
            int errorCode, String url, boolean sampled) {
        CallerLog.debug(TAG, "report action=" + action + " time=" + startTime + " req=" + requestSize
                + " resp=" + responseSize + " code=" + errorCode + " url=" + url + " sampled=" + sampled);
    }
}

package unnamed;

/** One operator card session known to the heartbeat alarms (see CardRegistry). */
public class CardEntry {

    public final String token;
    /** Time after which the operator forces the session offline, s (0 = none). */
    public long expireTime;
    /** When the session started, ms since the epoch. */
    public long startTime;

    public CardEntry(String token, long expireTime, long startTime) {
        this.token = token;
        this.expireTime = expireTime;
        this.startTime = startTime;
    }

    /** Seconds since the session started. */
    public long getElapsed() {
        long elapsed = (System.currentTimeMillis() - startTime) / 1000L;
        return elapsed < 0 ? 0 : elapsed;
    }
}

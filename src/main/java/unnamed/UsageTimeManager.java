package unnamed;

/**
 * How much free time the user has used: the usage level of the used time
 * ({@link TimecardUtils#getUsedTime()}, seconds) against the lower / upper limit.
 */
public class UsageTimeManager {

    /** lower and upper bound of normal usage, in seconds */
    public static class TimeLimit {
        public final long lowerSeconds;
        public final long upperSeconds;

        public TimeLimit(long lowerSeconds, long upperSeconds) {
            this.lowerSeconds = lowerSeconds;
            this.upperSeconds = upperSeconds;
        }
    }

    /** a usage level with its display label */
    public static class UsageLevel {
        private final String label;

        UsageLevel(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    static final UsageLevel LIGHT = new UsageLevel("轻度使用");
    static final UsageLevel NORMAL = new UsageLevel("正常使用");
    static final UsageLevel HEAVY = new UsageLevel("重度使用");

    private static UsageTimeManager instance;

    public final TimeLimit timeLimit = new TimeLimit(10 * 3600L, 30 * 3600L);

    public static synchronized UsageTimeManager getInstance() {
        if (instance == null) {
            instance = new UsageTimeManager();
        }
        return instance;
    }

    public UsageLevel getCurrent() {
        long used = TimecardUtils.getUsedTime();
        if (used < timeLimit.lowerSeconds) {
            return LIGHT;
        }
        if (used <= timeLimit.upperSeconds) {
            return NORMAL;
        }
        return HEAVY;
    }
}

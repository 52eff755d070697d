package unnamed;

/** Sends the locally counted free-time usage to the server (same as {@link TimecardUtils#synUsedTime()}). */
public class TimeStore {

    public static void synUsedTime() {
        TimecardUtils.synUsedTime();
    }
}

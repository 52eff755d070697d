/*
 * Keeps the account's free-time balance in seconds and formats it for display. consumeTime moves
 * elapsed seconds from the remaining balance to the used total and adds them to a per-user pending
 * counter; disconnect derives those seconds from a stored start timestamp. synUsedTime reports the
 * pending counter and re-reports every row of a local usage table, which the two callbacks fill on
 * failure and empty on success. getLocalUsedTime sums the counter and the table so that the server
 * balance can be corrected. A user id of "0" turns off both the counter and the table.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;

import com.qihoo.freewifi.Application;

import java.text.DecimalFormat;

public class TimecardUtils {
    public static void setUsedTime(long seconds) {
        AccountInfo.saveTimecardDuration(seconds);
    }

    private static void setRemainTime(long seconds) {
        AccountInfo.saveRemainFreeTime(seconds);
    }

    // Used seconds, rounded up to a whole minute
    public static long getUsedTime() {
        long used = AccountInfo.getTimecardDuration();
        long result = used;
        if (used % 60L > 0L) {
            // 61 s gives 61 + 60 - 1 = 120 s; exact minutes such as 120 s are unchanged.
            result = used + 60L - used % 60L;
        }
        return result;
    }

    // Remaining seconds, rounded down to a whole minute
    private static long getRemainSeconds() {
        // Negative balances, which consumeTime can produce, clamp to 0 before rounding; 125 s
        // gives 120 s.
        long remain = Math.max(0L, AccountInfo.getRemainFreeTime());
        long result = remain;
        if (remain % 60L > 0L) {
            result = remain - remain % 60L;
        }
        return result;
    }

    public static long getRemainMinutes() {
        return getRemainSeconds() / 60L;
    }

    public static String getRemainText() {
        long minutes = getRemainSeconds() / 60L;
        // When no balance is known and nobody is logged in, falls back to a stored string of
        // seconds parsed by CommonUtil.parseLong.
        if (minutes <= 0L && !AccountManager2.getInstance().isLoggedIn()) {
            minutes = CommonUtil.parseLong(PreferenceUtils.getString(Application.getInstance(), "timecard_remain", "0")) / 60L;
        }
        String text;
        // Under an hour shows minutes only; otherwise hours plus any leftover minutes, so 90 gives
        // 1 hour 30 minutes and 0 gives 0 hours.
        if (minutes > 0L && minutes < 60L) {
            text = minutes + "分钟";
        } else {
            int hours = (int) minutes / 60;
            int rest = (int) minutes % 60;
            if (rest <= 0) {
                text = hours + "小时";
            } else {
                text = hours + "小时";
                text += rest + "分钟";
            }
        }
        return text;
    }

    public static String[] getRemainParts() {
        String[] parts = new String[2];

        long minutes = getRemainSeconds() / 60L;
        if (minutes <= 0L && !AccountManager2.getInstance().isLoggedIn()) {
            minutes = CommonUtil.parseLong(PreferenceUtils.getString(Application.getInstance(), "timecard_remain", "0")) / 60L;
        }

        // Returns a number and a unit word; for zero only the number is set and the unit entry
        // stays null.
        if (minutes == 0L) {
            parts[0] = "0";
            return parts;
        } else if (minutes > 0L && minutes < 60L) {
            parts[0] = new StringBuilder().append(String.valueOf(minutes)).append("").toString();
            parts[1] = new StringBuilder().append("分钟").append("").toString();
            return parts;
        } else {
            int hours = (int) minutes / 60;
            int rest = (int) minutes % 60;
            if (rest <= 0) {
                parts[0] = new StringBuilder().append(String.valueOf(hours)).append("").toString();
                parts[1] = new StringBuilder().append("小时").append("").toString();
                return parts;
            } else {
                // Uneven hours are shown as a decimal with at most one fraction digit, so 90
                // minutes gives 1.5 and 100 minutes gives 1.7.
                parts[0] = new DecimalFormat("#.#").format((double) minutes / 60.0D);
                parts[1] = new StringBuilder().append("小时").append("").toString();
                return parts;
            }
        }
    }

    public static String getUsedText() {
        String text = "0小时";
        // Uses the rounded-up used time. The text always holds at least one unit word, starting as
        // 0 hours, and the span builder depends on that.
        long minutes = getUsedTime() / 60L;
        if (minutes > 0L) {
            if (minutes < 60L) {

                String count = Long.toString(minutes);
                String unit = "分钟";
                text = new StringBuilder().append(count).append(unit).append("").toString();
            } else {
                int hours = (int) minutes / 60;
                int rest = (int) minutes % 60;
                if (rest <= 0) {

                    String hourText = String.valueOf(hours);
                    String unit = "小时";
                    text = new StringBuilder().append(hourText).append(unit).append("").toString();
                    return text;
                }

                String hourText = String.valueOf(hours);
                String unit = "小时";
                text = new StringBuilder().append(hourText).append(unit).append(rest).append("分钟").toString();
            }

        }

        return text;
    }

    // Shows the unit words of the used time in a smaller size
    public static SpannableStringBuilder buildUsedTimeSpan(Context context) {
        String text = getUsedText();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Each unit word is two characters long, hence the +2 ends; flag 33 is
        // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE. The last branch covers minute-only text.
        if (text.contains("小时") && text.contains("分钟")) {
            int hourIndex = text.indexOf("小时");
            int minuteIndex = text.indexOf("分钟");
            builder.setSpan(new AbsoluteSizeSpan(CommonUtil.dpToPixels(12, context)), hourIndex, hourIndex + 2, 33);
            builder.setSpan(new AbsoluteSizeSpan(CommonUtil.dpToPixels(12, context)), minuteIndex, minuteIndex + 2, 33);
        } else if (text.contains("小时") && !text.contains("分钟")) {
            int hourIndex = text.indexOf("小时");
            builder.setSpan(new AbsoluteSizeSpan(CommonUtil.dpToPixels(12, context)), hourIndex, hourIndex + 2, 33);
        } else {
            int minuteIndex = text.indexOf("分钟");
            builder.setSpan(new AbsoluteSizeSpan(CommonUtil.dpToPixels(12, context)), minuteIndex, minuteIndex + 2, 33);
        }

        return builder;
    }

    public static void synUsedTime() {
        long duration = getUsedToSync();
        CallerLog.debug("TimecardUtils", "synUsedNow call " + String.valueOf(duration));
        // The counter is zeroed before the asynchronous report, so time consumed meanwhile starts
        // a new batch; if the report fails, UsedTimeSyncCallback stores this batch in the table
        // under its timestamp.
        if (duration > 0L) {
            setUsedToSync(0L);
            long time = System.currentTimeMillis();
            CallerLog.debug("TimecardUtils", "synUsedNow: d " + String.valueOf(duration) + ",t " + String.valueOf(time));
            AsyncApiHelper.reportUseTime(duration, time, new UsedTimeSyncCallback(time, duration));
        }

        String userId = AccountManager2.getInstance().getUserId();
        if (!"0".equals(userId)) {
            UsetimeQuery query = new UsetimeQuery();
            query.setQids(new String[]{userId});
            UsetimeCursor cursor = query.query(Application.getInstance().getContentResolver());
            if (cursor != null) {
                // Each stored row is reported again with its original time, and
                // RemoveUsetimeCallback deletes it only on success, so a row can be sent on every
                // sync until the server accepts it.
                while (cursor.moveToNext()) {
                    long rowDuration = cursor.getDuration();
                    long rowTime = cursor.getTime();
                    CallerLog.debug("TimecardUtils", "synUsedNow table: d " + String.valueOf(rowDuration) + ",t " + String.valueOf(rowTime));
                    AsyncApiHelper.reportUseTime(rowDuration, rowTime, new RemoveUsetimeCallback(rowTime));
                }
                cursor.close();
            }
        }
    }

    private static void setUsedToSync(long seconds) {
        String userId = AccountManager2.getInstance().getUserId();
        // Pending seconds are stored per user id; for id "0" the write is dropped.
        if (!"0".equals(userId)) {
            PreferenceUtils.putLong(Application.getInstance(), "timecard_used_tosyn_" + userId, seconds);
        }
    }

    public static void consumeTime(long seconds) {
        // Only 1 to 1800 seconds are accepted per call; larger or non-positive spans are ignored
        // entirely. The remaining balance is not floored here and can go negative.
        if (seconds > 0L && seconds <= 1800L) {
            long value = AccountInfo.getTimecardDuration();
            value += seconds;
            setUsedTime(value);
            value = AccountInfo.getRemainFreeTime();
            value -= seconds;
            setRemainTime(value);
            value = getUsedToSync();
            value += seconds;
            setUsedToSync(value);
        }
    }

    /**
     * Stores the millisecond start from which disconnect measures the session; disconnect treats 0
     * as unset.
     */
    public static void setUsedToSyncTime(long time) {
        PreferenceUtils.putLong(Application.getInstance(), "timecard_used_tosyn_time_l", time);
    }

    public static long getUsedToSyncTime() {
        return PreferenceUtils.getLong(Application.getInstance(), "timecard_used_tosyn_time_l", 0L);
    }

    public static void setConnectTime(long time) {
        PreferenceUtils.putLong(Application.getInstance(), "timecard_connect_time", time);
    }

    public static long getConnectTime() {
        return PreferenceUtils.getLong(Application.getInstance(), "timecard_connect_time", 0L);
    }

    static long getUsedToSync() {
        long seconds = 0L;
        String userId = AccountManager2.getInstance().getUserId();
        if (!"0".equals(userId))
            seconds = PreferenceUtils.getLong(Application.getInstance(), "timecard_used_tosyn_" + userId, 0L);

        return seconds;
    }

    public static long getLocalUsedTime() {
        // Seconds the server has not yet acknowledged: the pending counter plus the durations of
        // every stored row for the current user.
        long used = getUsedToSync();
        String userId = AccountManager2.getInstance().getUserId();
        if (!"0".equals(userId)) {
            UsetimeQuery query = new UsetimeQuery();
            query.setQids(new String[]{userId});

            UsetimeCursor cursor = query.query(Application.getInstance().getContentResolver());
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    used += cursor.getDuration();
                }
                cursor.close();
            }
        }

        CallerLog.debug("TimecardUtils", new StringBuilder().append("getLocalUsedTime:").append(used).toString());

        return used;
    }

    public static void disconnect() {
        CallerLog.debug("TimecardUtils", "diconnect");
        setConnectTime(0L);
        long syncTime = getUsedToSyncTime();
        long now = System.currentTimeMillis();
        // Elapsed milliseconds become whole seconds: a start 600000 ms ago consumes 600 s, while
        // more than 1800 s is dropped by consumeTime. The start is reset afterwards, so a second
        // call consumes nothing.
        if (syncTime > 0L) {
            consumeTime((now - syncTime) / 1000L);
        }
        setUsedToSyncTime(0L);
    }

    public static void debugTime() {
        CallerLog.debug("TimecardUtils", "debugTime getUsedToSynTime: " + getUsedToSyncTime());
        CallerLog.debug("TimecardUtils", "debugTime getUsedToSyn: " + getUsedToSync());
        CallerLog.debug("TimecardUtils", "debugTime getUsed_Second: " + getUsedTime());
        CallerLog.debug("TimecardUtils", "debugTime Remain_Second: " + getRemainSeconds() + " min:" + getRemainSeconds() / 60L);
    }

    static boolean addUsetimeToTable(String qid, long duration, long time) {
        boolean added = false;
        // Rows need a real user id and a positive duration and time. The time acts as a unique
        // key, so a batch with an already stored timestamp is not added and false is returned.
        if (!"0".equals(qid) && duration > 0L && time > 0L) {
            UsetimeQuery query = new UsetimeQuery();
            query.setTimes(new long[]{time});
            UsetimeCursor cursor = query.query(Application.getInstance().getContentResolver());
            if (cursor != null) {
                // A record with this time is already stored
                if (cursor.getCount() > 0) {
                    cursor.close();
                    return added;
                }
                cursor.close();
            }

            CallerLog.debug("TimecardUtils", "addUsetimeToTable->qid:" + qid + ",duration:" + duration + ",time:" + time);
            UsetimeValues values = new UsetimeValues();
            values.setQid(qid);
            values.setDuration(duration);
            values.setTime(time);
            // True only when the insert returns a non-null result.
            return values.insert(Application.getInstance().getContentResolver()) != null;
        } else {
            return added;
        }
    }

    static boolean removeUsetimeFromTable(long time) {
        UsetimeQuery query = new UsetimeQuery();
        query.setTimes(new long[]{time});
        // Deletes every row with this time, whatever its user, and reports whether at least one
        // was removed.
        return query.delete(Application.getInstance().getContentResolver()) > 0;
    }
}

/*
 * Tracks a card's connection state and charges used time to TimecardUtils once a minute. connect
 * and restore start a java.util.Timer that runs a TickTask every 60000 ms, and onTimerTick
 * consumes the time since the last sync point and stores a new one, or ends the session when no
 * minutes remain. A receiver for date, time and time-zone broadcasts is registered while
 * connected; disconnect cancels the timer, calls TimecardUtils.disconnect and unregisters the
 * receiver. Only card number, connect time, duration and state travel through a Parcel.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcel;
import android.os.Parcelable;

import com.qihoo.freewifi.Application;

import java.util.Timer;
import java.util.TimerTask;

/**
 * {@link NetCard} holds the connection state and time statistics.
 */
public class NetCard implements Parcelable {

    public static Parcelable.Creator<NetCard> CREATOR = new NetCardCreator();
    protected WifiNetwork wifi;
    private String cardNo;
    /**
     * Wall-clock milliseconds of the connect; restore reloads it from TimecardUtils.
     */
    long connectTime;
    /**
     * 1 means connected for isConnected; disconnect sets 2, and it stays 0 until connect, restore
     * or a Parcel sets it.
     */
    public int state;
    private long duration;
    private Timer timer = null;
    private TimerTask timerTask = null;
    private boolean receiverRegistered = false;
    private Runnable timeoutAction;

    /**
     * Created once per card, so the same instance is both registered and unregistered.
     */
    private final BroadcastReceiver timeReceiver = new TimeChangeReceiver(this);

    public NetCard() {

    }

    public NetCard(Parcel source) {
        readFromParcel(source);
    }

    public void setTimeoutAction(Runnable r) {
        this.timeoutAction = r;
    }

    public void connect() {
        CallerLog.debug("NetCard", "connect " + cardNo);
        state = 1;
        connectTime = now();
        TimecardUtils.setConnectTime(connectTime);
        // A delay of 0 makes the first tick run right away.
        restartTimer(0);
        registerTimeReceiver();
    }

    public void setWifi(WifiNetwork wifi) {
        this.wifi = wifi;
    }

    /**
     * True when a positive sync point is stored, the same condition under which restore resumes
     * timing.
     */
    public static boolean hasSyncTime() {
        CallerLog.debug("NetCard", "getUsedToSynTime(): " + TimecardUtils.getUsedToSync());
        return TimecardUtils.getUsedToSync() > 0;
    }

    public void restore() {
        CallerLog.debug("NetCard", "restore");
        // Acts only when a sync point exists. Whole minutes since it are charged now and the next
        // tick is set for the next minute boundary: sync at T and now T+150000 give elapsed 150000
        // and timeLeft 30000, so 120 s are consumed, the sync point moves to T+120000 and the
        // first tick comes after 30000 ms.
        long usedTimeToSyncServer = TimecardUtils.getUsedToSync();
        if (usedTimeToSyncServer > 0) {
            long now = now();
            long timeElapsed = now - usedTimeToSyncServer;
            long timeLeft = timeElapsed % 60000L;
            long timeToSyncServer = timeElapsed - timeLeft;

            recordCutTime(timeToSyncServer, now - timeLeft);
            CallerLog.debug("NetCard", "timeElapsed: " + timeElapsed + " timeLeft: " + timeLeft + " time2Cut: " + timeToSyncServer + " now: " + now);
            state = 1;
            connectTime = TimecardUtils.getConnectTime();
            restartTimer(60000L - timeLeft);
            registerTimeReceiver();
        }
    }

    public boolean isConnected() {
        return state == 1;
    }

    public long getDuration() {
        updateDuration();
        CallerLog.debug("NetCard", "getDuration: " + duration + " min: " + DateFormats.formatTime(duration));
        return duration;
    }

    private void updateDuration() {
        // Duration advances only while connected with a known connect time; otherwise the last
        // stored value is returned.
        if (isConnected() && connectTime > 0) {
            duration = now() - connectTime;
        }
    }

    public void disconnect() {
        CallerLog.debug("NetCard", "disconnect " + cardNo);
        updateDuration();
        state = 2;
        duration = 0;
        resetState();
        TimecardUtils.debugTime();
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // readFromParcel must read these four values in this same order.
        dest.writeString(cardNo);
        dest.writeLong(connectTime);
        dest.writeLong(duration);
        dest.writeInt(state);
    }

    protected void readFromParcel(Parcel in) {
        cardNo = in.readString();
        connectTime = in.readLong();
        duration = in.readLong();
        state = in.readInt();
    }

    /**
     * @param delay milliseconds before the first {@link TickTask} runs
     */
    void restartTimer(long delay) {
        cancelTimer();
        scheduleTimer(delay);
    }

    private void scheduleTimer(long delay) {
        // cancelTimer nulls the Timer, so a restart always gets a fresh one; a cancelled
        // java.util.Timer rejects new tasks.
        if (timer == null) {
            timer = new Timer();
        }
        timerTask = new TickTask(this);
        timer.schedule(timerTask, delay, 60000L);
    }

    /**
     * Called on each scheduled {@link TickTask}'s invocation.
     * <p/>
     * To save time statistics.
     */
    void onTimerTick() {
        long remainMinutes = TimecardUtils.getRemainMinutes();
        // With no minutes left, a set timeoutAction runs and only the timer stops; without one the
        // card disconnects itself and also asks WifiConnectionManager to drop the connection.
        if (remainMinutes <= 0) {
            CallerLog.debug("NetCard", "no minute: " + wifi);
            if (timeoutAction != null) {
                timeoutAction.run();
                cancelTimer();
            } else {
                disconnect();
                WifiConnectionManager.peekInstance().disconnect();
            }
        } else {
            final long now = now();
            long lastRecord = TimecardUtils.getUsedToSync();
            // Charges from the last sync point, or from connectTime if none; a negative span, such
            // as after the clock moves back, is charged as one full minute. Example: a sync point
            // 61000 ms ago consumes 61 s and moves the sync point to now.
            long timeElapsed = now - (lastRecord <= 0 ? connectTime : lastRecord);
            recordCutTime(timeElapsed < 0 ? 60000L : timeElapsed, now);
        }
    }

    static long now() {
        return System.currentTimeMillis();
    }

    private void recordCutTime(long timeCut, long timeSync) {
        CallerLog.debug("NetCard", "cut time: " + timeCut + ", timeSync: " + timeSync + ", cardNum: " + this.cardNo);
        // A zero span changes nothing; otherwise milliseconds are truncated to seconds, so 1500 ms
        // consumes 1 s while the sync point still advances to timeSync.
        if (timeCut != 0) {
            TimecardUtils.consumeTime(timeCut / 1000L);
            TimecardUtils.setUsedToSyncTime(timeSync);
        }
    }

    private void resetState() {
        cancelTimer();
        TimecardUtils.disconnect();
        unregisterTimeReceiver();
    }

    private void cancelTimer() {
        CallerLog.debug("NetCard", "cancelTimer");
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
            CallerLog.debug("NetCard", "access timertask cancel");
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
            CallerLog.debug("NetCard", "access timer cancel");
        }
    }

    private void registerTimeReceiver() {
        // The flag prevents registering the same receiver twice across connect and restore.
        if (!receiverRegistered) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
            Application.getInstance().registerReceiver(timeReceiver, intentFilter);
            receiverRegistered = true;
            CallerLog.debug("NetCard", "registerTimeReceiver");
        }
    }

    final void unregisterTimeReceiver() {
        // Checked first because unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        if (receiverRegistered) {
            Application.getInstance().unregisterReceiver(timeReceiver);
            receiverRegistered = false;
            CallerLog.debug("NetCard", "unregisterTimeReceiver");
        }
    }

}

package com.qihoo.freewifi.nb.operators.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AlarmCheckTask;
import unnamed.AlarmHeartbeatTask;
import unnamed.CallerLog;
import unnamed.CardEntry;
import unnamed.CardRegistry;
import unnamed.HeartbeatInfo;
import unnamed.HeartbeatUtils;

/**
 * Receives the heartbeat alarms of an operator card session set by HeartbeatUtils
 * (action ...nb.operators.action.HEARTBEAT, extra "code" 100 = heartbeat alarm,
 * 101 = check tick, extra "hb_object" = the HeartbeatInfo). AlarmCheckTask decides
 * what to do; the heartbeat itself is sent by AlarmHeartbeatTask.
 */
public class AlarmReceiver extends BroadcastReceiver {

    public static final String ACTION_HEARTBEAT = "com.qihoo.freewifi.nb.operators.action.HEARTBEAT";
    public static final int CODE_HEARTBEAT = 100;
    public static final int CODE_CHECK = 101;

    private static final String TAG = "AlarmReceiver";
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION_HEARTBEAT.equals(intent.getAction())) {
            return;
        }
        int code = intent.getIntExtra("code", 0);
        HeartbeatInfo heartbeat = null;
        try {
            heartbeat = (HeartbeatInfo) intent.getSerializableExtra("hb_object");
        } catch (Exception e) {
            CallerLog.debug(TAG, "bad heartbeat extra: " + e);
        }
        if (heartbeat == null || (code != CODE_HEARTBEAT && code != CODE_CHECK)) {
            return;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        EXECUTOR.execute(new AlarmCheckTask(this, heartbeat, code, this.context));
    }

    /** No session known for the token yet (e.g. the process restarted): register it, then go on. */
    public static void handleMissingCard(AlarmReceiver receiver, int now, int type, HeartbeatInfo heartbeat) {
        CardEntry entry = CardRegistry.getInstance().register(heartbeat);
        if (entry == null) {
            return;
        }
        if (type == CODE_HEARTBEAT) {
            handleHeartbeatAlarm(receiver, now, entry, heartbeat);
        } else if (type == CODE_CHECK) {
            handleCheckAlarm(receiver, now, entry, heartbeat);
        }
    }

    /** The operator's force-offline time is reached: the heartbeat stops. */
    public static void handleCardExpired(AlarmReceiver receiver, Context context) {
        CallerLog.info(TAG, "card expired, stop heartbeat");
        HeartbeatUtils.stopHeartbeat();
        CardRegistry.getInstance().clear();
    }

    /** The periodic alarm: record it and send the heartbeat. */
    public static void handleHeartbeatAlarm(AlarmReceiver receiver, int now, CardEntry entry, HeartbeatInfo heartbeat) {
        CallerLog.debug(TAG, "heartbeat alarm at " + now + " for " + entry.token);
        HeartbeatUtils.updateHeartbeat(heartbeat);
        new AlarmHeartbeatTask(receiver, heartbeat, receiver.context).run();
    }

    /** The frequent check tick: sends the heartbeat only if the alarm was missed (e.g. while asleep). */
    public static void handleCheckAlarm(AlarmReceiver receiver, int now, CardEntry entry, HeartbeatInfo heartbeat) {
        if (HeartbeatUtils.isHeartbeatMatch(heartbeat)) {
            CallerLog.debug(TAG, "heartbeat overdue at " + now + ", sending now");
            handleHeartbeatAlarm(receiver, now, entry, heartbeat);
        }
    }
}

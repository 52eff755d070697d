package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The operator card sessions being kept alive by heartbeats, by session token. */
public class CardRegistry {

    private static CardRegistry instance;

    private final Map<String, CardEntry> entries = new HashMap<String, CardEntry>();

    public static synchronized CardRegistry getInstance() {
        if (instance == null) {
            instance = new CardRegistry();
        }
        return instance;
    }

    /** Records the session of a started heartbeat (expiry = its force-offline time). */
    public synchronized CardEntry register(HeartbeatInfo info) {
        if (info == null || info.token == null) {
            return null;
        }
        long start = info.startHeartbeatTime > 0 ? info.startHeartbeatTime : System.currentTimeMillis();
        CardEntry entry = new CardEntry(info.token, info.forceOfflineTime, start);
        entries.put(info.token, entry);
        return entry;
    }

    public synchronized CardEntry findByToken(String token) {
        return token == null ? null : entries.get(token);
    }

    public synchronized void remove(String token) {
        if (token != null) {
            entries.remove(token);
        }
    }

    public synchronized void clear() {
        entries.clear();
    }
}

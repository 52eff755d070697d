/*
 * Holds one key/value pair plus the millisecond time it was created or last read, and converts to
 * and from JSON with the same three fields. Equality and hash use only the key, which lets a queue
 * find and remove an entry by its key. compareTo orders entries by timestamp, so a priority queue
 * keeps the oldest entry at its head.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User-specific Metadata Structure, ordered by last access time
 */
public final class UserDataEntry implements Comparable {

    public String key;
    public String value;

    public long timestamp;

    @Override
    public int compareTo(Object another) {
        return this.compareEntries((UserDataEntry) another);
    }

    public UserDataEntry(String key, String value) {
        this.key = key;
        this.value = value;
        this.timestamp = System.currentTimeMillis();
    }

    public UserDataEntry(JSONObject object) {
        if (object == null) {
            throw new RuntimeException("Invalid Parameter - JSONObject is null!");
        }

        this.key = object.optString("key");
        this.value = object.optString("value");
        // A missing timestamp loads as 0, which makes such an entry the oldest and the first to be
        // evicted.
        this.timestamp = object.optLong("timestamp");
    }

    public JSONObject toJson() throws JSONException {
        final JSONObject object = new JSONObject();
        object.put("key", this.key);
        object.put("value", this.value);
        object.put("timestamp", this.timestamp);

        return object;
    }

    public void refreshTimestamp() {
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * compares by timestamp; entries with the same key are equal
     * @return >0, newer or another is null; =0, same key or same timestamp; <0, older
     */
    public int compareEntries(UserDataEntry another) {
        int result = 1;

        if (another != null) {
            // Equal keys return 0 whatever their times. Otherwise an older entry returns -1, a
            // newer one 1, and identical times 0.
            if (this.key.equals(another.key)) {
                result = 0;
            }
            else if (this.timestamp > another.timestamp) {
                result = 1;
            }
            else if (this.timestamp == another.timestamp) {
                // both the same timestamp
                result = 0;
            }
            else {
                result = -1;
            }
        }

        return result;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;

        if (o != null) {
            if (o instanceof UserDataEntry) {
                final UserDataEntry another = (UserDataEntry) o;
                result = this.key.equals(another.key);
            }
            else if (o instanceof String) {
                // A plain String is compared directly with the key, so a key string can be used
                // where an entry is expected.
                final String anotherKey = (String) o;
                result = this.key.equals(anotherKey);
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public String toString() {
        return this.key + "/" + this.value;
    }
}

/*
 * Defines the content URI and column list used to query the access point table of a content
 * provider. It also keeps a set of the bare column names. PROJECTION qualifies each column with
 * the table name, while KNOWN_COLUMNS holds the same 22 names without the prefix.
 */
package unnamed;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.HashSet;
import java.util.Set;

public class AccessPointContract implements BaseColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://com.qihoo.wifistore.provider/accesspoint");
    /**
     * The id column gets an explicit alias so the result cursor carries it under the BaseColumns
     * name _id, however the qualified name would otherwise be reported.
     */
    public static final String[] PROJECTION = new String[]{"accesspoint._id AS _id", "accesspoint.bssid", "accesspoint.ssid", "accesspoint.pwd", "accesspoint.security_type", "accesspoint.longitude", "accesspoint.latitude", "accesspoint.address", "accesspoint.belonging_to", "accesspoint.contact", "accesspoint.heartbeat_time", "accesspoint.average_speed", "accesspoint.test_speed", "accesspoint.is_puglic_wifi", "accesspoint.is_fishing_wifi", "accesspoint.is_fake_wifi", "accesspoint.is_dns_normal", "accesspoint.success_rate", "accesspoint.shared_switch", "accesspoint.shared_by_me", "accesspoint.connect_times", "accesspoint.update_time"};
    /**
     * Filled once by the static block below; each entry matches a PROJECTION column minus its
     * table prefix.
     */
    private static final Set<String> KNOWN_COLUMNS = new HashSet<>();

    static {
        KNOWN_COLUMNS.add("_id");
        KNOWN_COLUMNS.add("bssid");
        KNOWN_COLUMNS.add("ssid");
        KNOWN_COLUMNS.add("pwd");
        KNOWN_COLUMNS.add("security_type");
        KNOWN_COLUMNS.add("longitude");
        KNOWN_COLUMNS.add("latitude");
        KNOWN_COLUMNS.add("address");
        KNOWN_COLUMNS.add("belonging_to");
        KNOWN_COLUMNS.add("contact");
        KNOWN_COLUMNS.add("heartbeat_time");
        KNOWN_COLUMNS.add("average_speed");
        KNOWN_COLUMNS.add("test_speed");
        KNOWN_COLUMNS.add("is_puglic_wifi");
        KNOWN_COLUMNS.add("is_fishing_wifi");
        KNOWN_COLUMNS.add("is_fake_wifi");
        KNOWN_COLUMNS.add("is_dns_normal");
        KNOWN_COLUMNS.add("success_rate");
        KNOWN_COLUMNS.add("shared_switch");
        KNOWN_COLUMNS.add("shared_by_me");
        KNOWN_COLUMNS.add("connect_times");
        KNOWN_COLUMNS.add("update_time");
    }
}

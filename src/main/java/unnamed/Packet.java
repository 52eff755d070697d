package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One packet received by the push socket client: named header fields ("op", "ack", "addr", …)
 * and, for message packets (op 3), the message entries.
 */
public class Packet {
    private final Map<String, String> fields = new HashMap<String, String>();
    private final List<Record> entries = new ArrayList<Record>();

    public void put(String name, String value) {
        fields.put(name, value);
    }

    public void addEntry(Record record) {
        entries.add(record);
    }

    /** The header field, or null when absent. */
    public String get(String name) {
        return fields.get(name);
    }

    public List<Record> getEntries() {
        return entries;
    }
}

/*
 * Holder of four public string fields, all null after construction.
 */
package unnamed;

public class TextRecord {
    public String key;
    public String label;
    public String value;
    public String data;

    private TextRecord() {
    }

    public TextRecord(TextRecordSource source) {
        this();
    }
}

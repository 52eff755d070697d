package unnamed;

/** One message entry of a push packet: its text (a JSON push message). */
public class Record {

    private final String text;

    public Record(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public String toString() {
        return text;
    }
}

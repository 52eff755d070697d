package unnamed;

/** One row of the "md" table of {@link MdStore} (forced-offline record of an operator session). */
public class MdRecord {
    public String ssid;
    /** Session key (column t). */
    public String key;
    public long startTime;
    public int md;
    public int type;
    public long amTime;
    public long hdlTime;
}

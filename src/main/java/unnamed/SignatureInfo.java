/*
 * Holds a hash, a bit set of flags, a version and a tag for a package, with tests for the four low
 * flag bits. fromString builds one from a string's hashCode alone, with zero flags and version and
 * an empty tag, and marks it parsed. The constructor leaves it unparsed.
 */
package unnamed;

public class SignatureInfo {
    private final int flags;
    private final int hash;
    private int parsed = 0;
    private final String tag;
    private final int version;

    public SignatureInfo(int hash, int flags, int version, String tag) {
        this.hash = hash;
        this.flags = flags;
        this.version = version;
        this.tag = tag;
    }

    public static SignatureInfo fromString(String md) {
        if (md == null) {
            return null;
        }
        SignatureInfo info = new SignatureInfo(md.hashCode(), 0, 0, "");
        info.parsed = 1;
        return info;
    }

    public int getHash() {
        return this.hash;
    }

    public int getFlags() {
        return this.flags;
    }

    public int getVersion() {
        return this.version;
    }

    public String getTag() {
        return this.tag;
    }

    public boolean hasFlag1() {
        return (this.flags & 1) != 0;
    }

    public boolean hasFlag2() {
        return (this.flags & 2) != 0;
    }

    public boolean hasFlag4() {
        return (this.flags & 4) != 0;
    }

    public boolean hasFlag8() {
        return (this.flags & 8) != 0;
    }

    public boolean isParsed() {
        return (this.parsed & 1) != 0;
    }

    /**
     * The static form of hasFlag1 for a raw flags value; for example, 5 has bit 1 set and 4 does
     * not.
     */
    public static final boolean isFlag1Set(int flags) {
        return (flags & 1) != 0;
    }
}

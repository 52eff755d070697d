/*
 * Describes one package found by the service scan: its name, the version and required values from
 * its metadata tag, and three timestamps. Equality and hashing use only the package name. Two
 * descriptors of the same package with different versions or times therefore count as equal in
 * sets and maps.
 */
package unnamed;

public class PackageDescriptor {
    public final String packageName;
    public final int version;
    public final int required;
    public final long installTime;
    public final long modifyTime;
    public final long createTime;

    public PackageDescriptor(String packageName, int version, int required, long installTime, long modifyTime, long createTime) {
        if (packageName == null) {
            // The name is rejected here because hashCode and equals dereference it without a
            // check.
            throw new IllegalArgumentException("packageName cannot be null");
        }
        this.packageName = packageName;
        this.version = version;
        this.required = required;
        this.installTime = installTime;
        this.modifyTime = modifyTime;
        this.createTime = createTime;
    }

    @Override
    public int hashCode() {
        return packageName.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o == this) {
            result = true;
        } else if (!(o instanceof PackageDescriptor)) {
            result = false;
        } else {
            PackageDescriptor n = (PackageDescriptor) o;
            result = packageName.equals(n.packageName);
        }
        return result;
    }

    @Override
    public String toString() {
        return "Desc {packageName=" + packageName + ", ver=" + version + ", required=" + required + ", install=" + installTime + ", modify=" + modifyTime + ", created=" + createTime + "}";
    }
}

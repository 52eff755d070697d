package unnamed;

/** A mounted storage volume (its root path). */
public class StorageVolume {

    public String path;
}

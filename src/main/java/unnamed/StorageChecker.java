package unnamed;

import android.os.Environment;

/** Whether the external storage (sd card) is mounted and writable. */
public class StorageChecker {

    public static boolean isAvailable() {
        try {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        } catch (Exception e) {
            return false;
        }
    }
}

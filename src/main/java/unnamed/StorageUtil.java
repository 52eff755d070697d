package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.qihoo.freewifi.Application;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Storage locations: the external storage root (sdcard) when it is mounted, otherwise the app's
 * own files directory; free space; volumes; small text files.
 */
public class StorageUtil {

    private static final String TAG = "StorageUtil";

    public static boolean isExternalStorageMounted() {
        try {
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        } catch (Exception e) {
            return false;
        }
    }

    /** The sdcard root, or null when it is not mounted. */
    public static File getStorageCard() {
        if (!isExternalStorageMounted()) {
            return null;
        }
        return Environment.getExternalStorageDirectory();
    }

    /** Root used for the app's files: the sdcard root, else the app's files directory. */
    private static File getRootFile() {
        File card = getStorageCard();
        if (card != null) {
            return card;
        }
        Context context = Application.getInstance();
        if (context != null) {
            return context.getFilesDir();
        }
        return null;
    }

    public static String getExternalStoragePath() {
        File root = getRootFile();
        return root != null ? root.getAbsolutePath() : "";
    }

    /** Root path with a trailing separator. */
    public static String getRootDir() {
        return getExternalStoragePath() + File.separator;
    }

    /** Path of a file under the storage root, e.g. "ql/hb"; null when there is no root. */
    public static String getStoragePath(String relativePath) {
        File root = getRootFile();
        if (root == null) {
            return null;
        }
        return new File(root, relativePath).getAbsolutePath();
    }

    /** Path of a backup copy under the app's own files directory; null without a context. */
    public static String getBackupPath(String relativePath) {
        Context context = Application.getInstance();
        if (context == null || context.getFilesDir() == null) {
            return null;
        }
        return new File(context.getFilesDir(), relativePath).getAbsolutePath();
    }

    /** Creates (empty) the file {@code <root><dir><name>}, making the directories; null on failure. */
    public static File createFile(String dir, String name) {
        File root = getRootFile();
        if (root == null || TextUtils.isEmpty(name)) {
            return null;
        }
        try {
            File folder = new File(root, dir != null ? dir : "");
            if (!folder.exists() && !folder.mkdirs()) {
                return null;
            }
            File file = new File(folder, name);
            if (!file.exists() && !file.createNewFile()) {
                return null;
            }
            return file;
        } catch (IOException e) {
            CallerLog.error(TAG, "createFile " + e);
            return null;
        }
    }

    /** Free bytes on the file system that holds the path (or its nearest existing parent). */
    @SuppressWarnings("deprecation")
    public static long getAvailableSize(Context context, String path) {
        File file = !TextUtils.isEmpty(path) ? new File(path) : getRootFile();
        while (file != null && !file.exists()) {
            file = file.getParentFile();
        }
        if (file == null) {
            return 0L;
        }
        try {
            StatFs stat = new StatFs(file.getAbsolutePath());
            if (Build.VERSION.SDK_INT >= 18) {
                return stat.getAvailableBytes();
            }
            return (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
        } catch (Exception e) {
            return file.getUsableSpace();
        }
    }

    /** Mounted storage volumes (paths). */
    public static ArrayList<StorageVolume> getStorageVolumes(Context context) {
        ArrayList<StorageVolume> volumes = new ArrayList<StorageVolume>();
        if (context == null) {
            return volumes;
        }
        try {
            StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            Method getPaths = sm.getClass().getMethod("getVolumePaths");
            Method getState = sm.getClass().getMethod("getVolumeState", String.class);
            String[] paths = (String[]) getPaths.invoke(sm);
            if (paths != null) {
                for (String path : paths) {
                    Object state = getState.invoke(sm, path);
                    if (Environment.MEDIA_MOUNTED.equals(state)) {
                        StorageVolume volume = new StorageVolume();
                        volume.path = path;
                        volumes.add(volume);
                    }
                }
            }
        } catch (Throwable e) {
            // hidden API not reachable: fall back to the app-specific external directories
            try {
                File[] dirs = context.getExternalFilesDirs(null);
                if (dirs != null) {
                    for (File dir : dirs) {
                        if (dir != null) {
                            StorageVolume volume = new StorageVolume();
                            volume.path = dir.getAbsolutePath();
                            volumes.add(volume);
                        }
                    }
                }
            } catch (Throwable t) {
            }
        }
        return volumes;
    }

    public static String readText(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            return new String(StreamUtils.readAll(in), "UTF-8");
        } finally {
            in.close();
        }
    }

    public static void writeText(String text, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            out.write((text != null ? text : "").getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }
}

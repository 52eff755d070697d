/*
 * Chooses a writable storage root once and builds the file paths the app uses under it. The
 * constructor tries the primary external storage first, then the volumes from StorageUtil, then
 * volumes reported by StorageManager through reflection, and finally the app's external files or
 * cache directory. It then sets two paths: basePath, which is the root plus "/360freewifi/", and
 * cachePath, which is the bare root. Later calls read these paths without checking storage again.
 * getFilePath gives a free file name inside the download folder, getFile gives a path under the
 * base, and listFiles lists the folder's contents.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.qihoo.freewifi.Application;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ApkFileStorage {
    private static ApkFileStorage instance = null;
    private String basePath;
    private String cachePath;

    /**
     * Builds the shared instance only when none exists yet; getInstance calls this while holding
     * the class lock.
     */
    public static void init() {
        if (instance == null) {
            instance = new ApkFileStorage();
        }
    }

    public static synchronized ApkFileStorage getInstance() {
        // The first caller pays for the storage probing in the constructor, which can create and
        // delete files on several volumes.
        if (instance == null) {
            init();
        }
        return instance;
    }

    // Picks the first writable storage root, falling back to the app's own directories.
    public ApkFileStorage() {
        String rootPath = null;
        try {
            // "mounted" is the value of Environment.MEDIA_MOUNTED, so primary external storage is
            // used whenever it is mounted and nothing else is probed.
            if (Environment.getExternalStorageState().equals("mounted")) {
                rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
            if (rootPath == null) {
                // Only reached when primary storage is not mounted; the first volume that passes
                // the probe-file test becomes the root.
                ArrayList<StorageVolume> volumes = StorageUtil.getStorageVolumes(Application.getInstance());
                try {
                    if (volumes.size() > 0) {
                        for (int i = 0; i < volumes.size(); i++) {
                            String testPath = null;
                            if (volumes.get(i).path.endsWith(File.separator)) {
                                testPath = ((StorageVolume) volumes.get(i)).path + "\u6d4b\u8bd5\u6210\u529f.txt";
                            } else {
                                testPath = ((StorageVolume) volumes.get(i)).path + File.separator + "\u6d4b\u8bd5\u6210\u529f.txt";
                            }
                            // a volume counts as writable if a probe file can be created there
                            File testFile = new File(testPath);
                            // Deleting any leftover probe first means the exists() check below
                            // reflects this write, not a file left by an earlier run.
                            if (testFile.exists()) {
                                testFile.delete();
                            }
                            try {
                                testFile.createNewFile();
                                if (testFile.exists()) {
                                    testFile.delete();
                                    rootPath = ((StorageVolume) volumes.get(i)).path;
                                    break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // With an empty volume list, StorageManager's volume paths and states are
                        // read by reflection; if any reflective call throws, the outer catch below
                        // runs and rootPath stays null.
                        StorageManager sm2 = (StorageManager) Application.getInstance().getSystemService(Context.STORAGE_SERVICE);
                        String[] paths = (String[]) sm2.getClass().getMethod("getVolumePaths", new Class[0]).invoke(sm2, new Object[0]);
                        for (int j = 0; j < paths.length; j++) {
                            String state = (String) sm2.getClass().getMethod("getVolumeState", new Class[]{String.class}).invoke(sm2, new Object[]{paths[j]});
                            if (state.equals("mounted")) {
                                String testPath = null;
                                if (paths[j].endsWith(File.separator)) {
                                    testPath = paths[j] + "\u6d4b\u8bd5\u6210\u529f.txt";
                                } else {
                                    testPath = paths[j] + File.separator + "\u6d4b\u8bd5\u6210\u529f.txt";
                                }
                                File testFile = new File(testPath);
                                if (testFile.exists()) {
                                    testFile.delete();
                                }
                                try {
                                    testFile.createNewFile();
                                    if (testFile.exists()) {
                                        testFile.delete();
                                        rootPath = paths[j];
                                        break;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            // When no volume passes, the root falls back to the app-specific external files dir,
            // or to the internal cache dir when that is null.
            if (rootPath == null) {
                if (Application.getInstance().getExternalFilesDir(null) != null) {
                    rootPath = Application.getInstance().getExternalFilesDir(null).getAbsolutePath();
                } else {
                    rootPath = Application.getInstance().getCacheDir().getAbsolutePath();
                }
            }
            // Removes one trailing separator before appending, e.g. root "/sdcard/" gives basePath
            // "/sdcard/360freewifi/", and root "/sdcard" gives the same result.
            basePath = (rootPath == null ? "" : rootPath.endsWith(File.separator) ? rootPath.substring(0, rootPath.length() - 1) : rootPath) + "/360freewifi/";
            if (rootPath == null) {
                rootPath = "";
            } else if (!rootPath.endsWith(File.separator)) {
                rootPath = rootPath + File.separator;
            }
            // cachePath is the root itself with a trailing separator, e.g. "/sdcard/", not the
            // 360freewifi folder. If an exception reaches the outer catch before this line, both
            // fields keep their null defaults.
            cachePath = rootPath;
        } catch (Exception e52) {
            e52.printStackTrace();
        }
    }

    /**
     * Creates the folder if needed, then returns fileName unchanged when neither it nor the same
     * name with ".lm" exists; otherwise it bumps a "(n)" counter and recurses until a free name is
     * found.
     */
    private String makeUniqueName(String filePath, String fileName, long fileSize) {
        File f = new File(filePath);
        if (!f.exists()) {
            f.mkdirs();
        }
        File newFile = new File(filePath, fileName);
        if (newFile.exists() || new File(filePath, fileName + ".lm").exists()) {
            int dupNo = 0;
            // -3 marks "no (n) found"; it can never equal fileName.length() or lastIndexOf("."),
            // which is at least -1, so a name without a counter goes to the else branch.
            int start = -3;
            int end = -3;
            Matcher matcher = Pattern.compile("\\(\\d+\\)").matcher(fileName);
            while (matcher.find()) {
                // The last "(n)" in the name wins. Digits beyond int range make Integer.valueOf
                // throw NumberFormatException.
                dupNo = Integer.valueOf(matcher.group().replace("(", "").replace(")", "")).intValue();
                start = matcher.start();
                end = matcher.end();
            }
            String newFileName;
            // Counter at the end or just before the last dot: "a(1).apk" becomes "a(2).apk",
            // because replaceFirst on "(1).apk" swaps the first "1". "a(9).apk" becomes
            // "a(10).apk".
            if (end == fileName.length() || end == fileName.lastIndexOf(".")) {
                newFileName = fileName.substring(0, start) + fileName.substring(start, fileName.length()).replaceFirst("" + dupNo, "" + (dupNo + 1));
            } else {
                // No counter in a usable place: "(1)" goes before the last dot, so "a.apk" becomes
                // "a(1).apk", and "a" with no dot becomes "a(1)".
                start = fileName.lastIndexOf(".");
                if (start < 0) {
                    newFileName = fileName + "(1)";
                } else {
                    newFileName = fileName.substring(0, start) + "(1)" + fileName.substring(start, fileName.length());
                }
            }
            fileName = makeUniqueName(filePath, newFileName, fileSize);
        }
        return fileName;
    }

    public String getFilePath(TaskInfo taskInfo) {
        String filePath = basePath.endsWith(File.separator) ? basePath : basePath + "/";
        // basePath built by the constructor already ends in "/", so the check only matters if it
        // was set some other way.
        String tmpFileName = makeUniqueName(filePath + TaskInfo.defaultFolder, taskInfo.getFileName(), taskInfo.size);
        return basePath + TaskInfo.defaultFolder + "/" + tmpFileName;
    }

    /**
     * Returns true when the file was already absent, so callers treat "nothing to delete" as
     * success.
     */
    public boolean deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            return file.delete();
        }
        return true;
    }

    public List<File> listFiles() {
        String filePath = basePath;
        if (!basePath.endsWith(File.separator)) {
            filePath = basePath + "/";
        }
        return SizeFormatter.listFiles(new File(filePath + TaskInfo.defaultFolder));
    }

    /**
     * An empty or null basePath gives a path at the filesystem root, e.g. "/icon.png".
     */
    public File getFile(Context context, String iconName) {
        if (TextUtils.isEmpty(basePath)) {
            return new File(File.separator + iconName);
        }
        if (basePath.endsWith(File.separator)) {
            return new File(basePath + iconName);
        }
        return new File(basePath + File.separator + iconName);
    }

    public String getCachePath() {
        // Returns "" when no root was recorded; otherwise the result always ends with a separator.
        if (TextUtils.isEmpty(cachePath)) {
            return "";
        }
        if (cachePath.endsWith(File.separator)) {
            return cachePath;
        }
        return cachePath + File.separator;
    }
}

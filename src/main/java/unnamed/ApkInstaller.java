package unnamed;

import java.io.DataOutputStream;
import java.io.InputStream;

/**
 * Silent apk install through "pm install -r" run as root. Devices without root
 * answer false, and the caller then opens the system installer.
 */
public class ApkInstaller {

    private static ApkInstaller instance;

    public static synchronized ApkInstaller getInstance() {
        if (instance == null) {
            instance = new ApkInstaller();
        }
        return instance;
    }

    /** Installs the apk (blocking) and tells the listener whether it worked. */
    public void install(String apkPath, InstallResultListener listener) {
        boolean ok = false;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("su");
            DataOutputStream out = new DataOutputStream(process.getOutputStream());
            out.writeBytes("pm install -r \"" + apkPath.replace("\"", "\\\"") + "\"\n");
            out.writeBytes("exit\n");
            out.flush();
            out.close();
            StringBuilder sb = new StringBuilder();
            InputStream in = process.getInputStream();
            byte[] buf = new byte[256];
            int n;
            while ((n = in.read(buf)) != -1) {
                sb.append(new String(buf, 0, n));
            }
            ok = process.waitFor() == 0 && sb.toString().contains("Success");
        } catch (Exception e) {
            ok = false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
        if (listener != null) {
            listener.onInstallResult(ok);
        }
    }
}

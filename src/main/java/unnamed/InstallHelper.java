package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import java.io.File;

/**
 * Installs a downloaded APK through the helper service of 360 AppStore
 * ({@code com.qihoo.appstore.zhushouhelper.IZhushouHelperService}, see {@link ZhushouHelper}),
 * which can install without the system installer UI. {@link #isReady()} is true only once that
 * service is bound; otherwise the caller installs with the system installer.
 */
public class InstallHelper {

    private static final String TAG = "InstallHelper";

    public static final String APPSTORE_PACKAGE = "com.qihoo.appstore";

    public static final String SERVICE_ACTION = "com.qihoo.appstore.zhushouhelper.IZhushouHelperService";

    /** Command passed to the helper's startTask for a local APK. */
    static final String CMD_INSTALL = "install";

    /** Result of {@link #install(String, InstallCallback)}. */
    public interface InstallCallback {
        void onInstallResult(String filePath, boolean accepted);
    }

    private static InstallHelper instance;

    private Context context;

    private volatile ZhushouHelper helper;

    private boolean binding;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            helper = ZhushouHelperStub.asInterface(service);
            CallerLog.debug(TAG, "helper service connected");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            helper = null;
            binding = false;
            CallerLog.debug(TAG, "helper service disconnected");
        }
    };

    public static synchronized InstallHelper getInstance() {
        if (instance == null) {
            instance = new InstallHelper();
        }
        return instance;
    }

    /** Binds the AppStore helper service when AppStore is installed. */
    public synchronized void init(Context context) {
        if (context == null || binding) {
            return;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (!CommonUtil.isPackageInstalled(this.context, APPSTORE_PACKAGE)) {
            return;
        }
        try {
            Intent intent = new Intent(SERVICE_ACTION);
            intent.setPackage(APPSTORE_PACKAGE);
            binding = this.context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            binding = false;
            CallerLog.error(TAG, "bind failed " + e);
        }
    }

    public boolean isReady() {
        return helper != null;
    }

    /** Hands the APK to the helper service; the callback tells whether it took the task. */
    public void install(String filePath, InstallCallback callback) {
        boolean accepted = false;
        ZhushouHelper service = helper;
        if (service != null && filePath != null) {
            try {
                String name = new File(filePath).getName();
                accepted = service.startTask(0, name, "", filePath, name, CMD_INSTALL, filePath, true, false);
            } catch (RemoteException e) {
                CallerLog.error(TAG, "install failed " + e);
            } catch (RuntimeException e) {
                CallerLog.error(TAG, "install failed " + e);
            }
        }
        if (callback != null) {
            callback.onInstallResult(filePath, accepted);
        }
    }

    public synchronized void release() {
        if (context != null && binding) {
            try {
                context.unbindService(connection);
            } catch (Exception e) {
            }
        }
        binding = false;
        helper = null;
    }
}

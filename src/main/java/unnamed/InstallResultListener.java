package unnamed;

/** Result of a (silent) APK install: true = installed. */
public interface InstallResultListener {
    void onInstallResult(boolean success);
}

/*
 * Runs one update check off the UI thread for an UpdateChecker and acts on the result back on the
 * UI thread. onPreExecute marks a check as running in the shared static flag and, unless the
 * checker's isManual flag is set, shows a progress dialog. doInBackground fetches the version
 * info. onPostExecute clears the flag, closes the dialog and then shows a toast, a notification,
 * the upgrade dialog or nothing. The task reads and writes the checker's fields directly, and it
 * sets updateInfo before calling the checker's show methods, which read it.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.Toast;

class CheckVersionTask extends AsyncTask<Void, Void, DownloadApkInfo> {

    final UpdateChecker checker;

    CheckVersionTask(UpdateChecker updateChecker) {
        checker = updateChecker;
    }

    @Override
    protected DownloadApkInfo doInBackground(Void... params) {
        return fetchVersionInfo(params);
    }

    /**
     * 检查版本
     */
    protected DownloadApkInfo fetchVersionInfo(Void... params) {
        CallerLog.error("checkVersion", "auto update enter");
        DownloadApkInfo info = null;
        try {
            // Any exception from the request is swallowed and leaves info null, which
            // onVersionChecked handles the same way as a network failure.
            info = ApkDownloader.requestVersionInfo(checker.context,
                    "com.qihoo.wifistore", "man_release",
                    AppConfig.load(checker.context));
        } catch (Exception e) {/* do nothing */
        }
        return info;
    }

    @Override
    public void onPostExecute(DownloadApkInfo info) {
        onVersionChecked(info);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        UpdateChecker.isChecking = true;
        if (!checker.isManual) {
            checker.progressDialog = LoadingDialog2
                    .create(checker.context);
            checker.progressDialog.setMessage("正在检查更新...");
            checker.progressDialog.show();
        }
    }

    public void onVersionChecked(DownloadApkInfo info) {
        UpdateChecker.isChecking = false;
        // The dialog exists only when onPreExecute created it, which happens only when isManual
        // was false.
        if (checker.progressDialog != null && checker.progressDialog.isShowing()) {
            checker.progressDialog.dismiss();
        }

        if (info == null) {
            if (!checker.isManual) {
                Toast.makeText(checker.context, "请检查网络状态",
                        Toast.LENGTH_SHORT).show();
            }
            return;
        }

        try {
            if (info.getDownloadUrl() == null) {
                return;
            }
            if (info.getDownloadUrl().length() <= 0) {
                if (!checker.isManual) {
                    Toast.makeText(checker.context, "没有检测到新版本~",
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                // When isManual is true, a version code equal to the stored one (default 0) ends
                // the method, so the same update is announced only once.
                int lastvc = PreferenceUtils.getInt(checker.context,
                        "update_user_last_version_code", 0);

                if (info.getVersionCode() == lastvc
                        && checker.isManual) {
                    return;
                }
                if (checker.isManual) {
                    PreferenceUtils
                            .putInt(checker.context,
                                    "update_user_last_version_code",
                                    info.getVersionCode());
                }
                checker.updateInfo = info;
                // Forced updates always surface, as a notification when isNotify is set and as a
                // dialog otherwise. Non-forced updates show a dialog only without isNotify, so a
                // notify-mode check of a non-forced update shows nothing.
                if (checker.updateInfo.isForceUpdate()) {
                    if (checker.isNotify) {
                        checker.showNotification();
                    } else {
                        checker.showUpgradeDialog();
                    }
                } else if (!checker.isNotify) {
                    checker.showUpgradeDialog();
                }
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
}

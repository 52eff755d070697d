/*
 * Receives the outcome of a download started by UpdateChecker.downloadUpdate. Every outcome clears
 * the checker's updateInfo. Errors and success also release the downloader; errors show a toast
 * chosen by code, and success installs the archive.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.qihoo.wifistore.R;

import java.io.File;

class UpdateDownloadListener implements DownloadCallback
{
	final UpdateChecker checker;
	final DownloadApkInfo info;

	UpdateDownloadListener(UpdateChecker checker, DownloadApkInfo info)
	{
		this.checker = checker;
		this.info = info;
	}

	@Override
	public void onCancel()
	{
		this.checker.updateInfo = null;
	}

	@Override
	public void onError(int errorCode)
	{
		ApkDownloader.finishDownload();
		this.checker.updateInfo = null;
		int messageId;
		// Codes map to string resources in groups; unlisted codes get the generic download error
		// message.
		switch (errorCode)
		{
		case 1:
		case 5:
			messageId = R.string.download_error_savefile;
			break;
		case 2:
		case 3:
			messageId = R.string.download_error_connection;
			break;
		case 7:
			messageId = R.string.download_error_validatefile;
			break;
		default:
			messageId = R.string.download_error;
			break;
		}
		Toast.makeText(this.checker.context, this.checker.context.getString(messageId), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSuccess()
	{
		ApkDownloader.finishDownload();
		this.checker.updateInfo = null;
		File apkFile = ApkDownloader.getApkFile(this.info);
		Object value = this.checker.context.getPackageManager();
		if (value != null)
		{
			// Each lookup can yield null, which ends the method without installing; the archive's
			// declared package name must match the fixed name below.
			value = ((PackageManager)value).getPackageArchiveInfo(apkFile.getAbsolutePath(), 1);
			if (value != null)
			{
				value = ((PackageInfo)value).applicationInfo;
				if (value != null)
				{
					value = ((ApplicationInfo)value).packageName;
					// Install only an archive of this application
					if ((value != null) && (((String)value).equals("com.qihoo.wifistore")))
						PackageUtils.installApk(this.checker.context, apkFile);
				}
			}
		}
	}
}

/*
 * Handles the reply to the score request sent when a recorded package is installed. Any delivered
 * reply, successful or not, first removes the package from the manager's localPaths, so a later
 * install event for it sends no new request; onError leaves the entry in place.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.account.activity.ScoreResultActivity;

class InstallResultCallback
    implements ApiCallback
{

    final AppDownloadManager manager;
    final LocalAppInfo event;

    InstallResultCallback(AppDownloadManager appdownloadmanager, LocalAppInfo localappinfo)
    {
        manager = appdownloadmanager;
        event = localappinfo;
    }

    @Override
    public void onError(int i, String s)
    {
    }

    @Override
    public void onSuccess(ApiResponse apiresponse)
    {
        manager.removeLocalPath(event.packageName);
        if (apiresponse.isSuccess())
        {
            String score = String.valueOf(apiresponse.data);
            // Empty, "-1", "-2" and "-3" are ignored; any other value is parsed and added to the
            // account's current score, so 20 with a score of 100 sets 120.
            if (!TextUtils.isEmpty(score) && !score.equals("-1") && !score.equals("-2") && !score.equals("-3"))
            {
                AccountManager2.getInstance().updateRemainTime(CommonUtil.parseInt(score) + (int)AccountManager2.getInstance().loadAccount().getScore());
                ScoreResultActivity.startScoreResultNewTask(manager.context, score);
            }
        }
    }
}

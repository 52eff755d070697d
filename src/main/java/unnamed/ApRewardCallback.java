/*
 * Handles the server reply to a reward claim for the connected access point. Both callbacks first
 * clear the fragment's claiming flag and loading indicator, then choose a result from the returned
 * count or error code. A positive count opens the score result screen, adds the count to the
 * cached account score and returns home after a two-second delay. Every other outcome returns home
 * at once.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.Toast;

import com.qihoo.freewifi.account.activity.ScoreResultActivity;
import com.qihoo.freewifi.fragment.OptionCheckAccessPointFragment;
import com.qihoo.freewifi.widget.FreeApListViewHeader;

public class ApRewardCallback implements ApiCallback {
    final OptionCheckAccessPointFragment fragment;
    final WifiNetwork accessPoint;

    public ApRewardCallback(OptionCheckAccessPointFragment fragment, WifiNetwork connectedAp) {
        this.fragment = fragment;
        this.accessPoint = connectedAp;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // Cleared before any branch runs, so a new claim can start whatever the outcome is.
        OptionCheckAccessPointFragment.setClaiming(fragment, false);
        OptionCheckAccessPointFragment.dismissLoadingFor(fragment);
        int count = 0;
        if (response.isSuccess()) {
            // The payload is turned into text and parsed, so a number and a numeric string are
            // handled the same way; the count drives both the branch below and the final go-home
            // check.
            count = CommonUtil.parseInt(String.valueOf(response.data));
            // -1 and -3 still mark the access point as shared, just as a reward does, but each
            // shows its own notice. Being non-positive, they also reach the immediate return home.
            if (count == -1) {
                FreeApListViewHeader.markShared(OptionCheckAccessPointFragment.getMainActivity(fragment), accessPoint);
                Toast.makeText(OptionCheckAccessPointFragment.getMainActivity(fragment), "此WiFi不存在", Toast.LENGTH_SHORT).show();
            } else if (count == -3) {
                FreeApListViewHeader.markShared(OptionCheckAccessPointFragment.getMainActivity(fragment), accessPoint);
                Toast.makeText(OptionCheckAccessPointFragment.getMainActivity(fragment), "此WIFI今天透支了", Toast.LENGTH_SHORT).show();
            } else if (count > 0) {
                FreeApListViewHeader.markShared(OptionCheckAccessPointFragment.getMainActivity(fragment), accessPoint);
                ScoreResultActivity.startScoreResult(OptionCheckAccessPointFragment.getMainActivity(fragment), String.valueOf(count));
                // The two-second delay lets the score result screen open before the fragment goes
                // home. The task is posted on a view, so it runs on the UI thread.
                OptionCheckAccessPointFragment.getShareButton(fragment).postDelayed(new ApRewardDelayTask(ApRewardCallback.this), 2000);
                AccountInfo info = AccountManager2.getInstance().loadAccount();
                if (info != null) {
                    // Adds the reward locally, e.g. a score of 120 with a count of 30 stores 150.
                    // This is skipped when no account is cached.
                    AccountManager2.getInstance().updateRemainTime(info.getScore() + count);
                }
            } else {
                Toast.makeText(OptionCheckAccessPointFragment.getMainActivity(fragment), "领取失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(OptionCheckAccessPointFragment.getMainActivity(fragment), "领取失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }

        // count stays 0 when the response failed, so this covers failures, -1, -3, zero and other
        // negatives; positive counts leave through the delayed task instead.
        if (count <= 0) {
            OptionCheckAccessPointFragment.goHomeFor(fragment);
        }
    }

    @Override
    public void onError(int code, String message) {
        OptionCheckAccessPointFragment.setClaiming(fragment, false);
        OptionCheckAccessPointFragment.dismissLoadingFor(fragment);
        // Error 5011 still marks the access point as shared and then falls through to the message
        // choice.
        if (code == 5011) {
            FreeApListViewHeader.markShared(OptionCheckAccessPointFragment.getMainActivity(fragment), accessPoint);
        }

        // 2006 shows the portal dialog instead of a toast. Otherwise the server message is shown,
        // or a generic retry message when it is empty.
        if (code == 2006) {
            OptionCheckAccessPointFragment.showPortalDialogFor(fragment);
        } else if (TextUtils.isEmpty(message)) {
            Toast.makeText(OptionCheckAccessPointFragment.getMainActivity(fragment), "领取失败，请稍后重试", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(OptionCheckAccessPointFragment.getMainActivity(fragment), message, Toast.LENGTH_SHORT).show();
        }
        OptionCheckAccessPointFragment.goHomeFor(fragment);
    }
}

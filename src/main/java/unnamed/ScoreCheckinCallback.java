package unnamed;

import android.view.View;
import android.widget.Toast;

import com.qihoo.freewifi.account.activity.ScoreResultActivity;
import com.qihoo.freewifi.fragment.MineFragment;

import org.json.JSONObject;

/**
 * Handles the reply to a daily check-in. On success it adds the awarded score to the cached
 * account, opens the score result screen and writes the streak and the next day's reward into the
 * tip. It then records the check-in and swaps the sign button for the exchange button. On error it
 * restores the sign button and the saved tip text and shows a failure toast.
 */
public class ScoreCheckinCallback implements ApiCallback {
    final MineFragment fragment;

    public ScoreCheckinCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        CallerLog.debug("Lobby", "data = " + response.data);
        // A reply that is not a success changes nothing on screen and shows no message.
        if (response.isSuccess()) {
            JSONObject data = (JSONObject)response.data;
            // "50" is kept only when the payload is null. With a payload it is replaced by
            // next_score, which optString returns as an empty string when the key is missing.
            String checkinScore = "50";
            if (data != null) {
                String score = data.optString("score_add");
                checkinScore = data.optString("next_score");
                // The new total is score_add plus the cached score, e.g. 20 added to 300 stores
                // 320.
                AccountManager2.getInstance().updateRemainTime(
                        CommonUtil.parseInt(score) + (int) AccountManager2.getInstance().loadAccount().getScore());

                ScoreResultActivity.startScoreResult(fragment.getActivity(), score);

                MineFragment.getCheckInTip(fragment).setText("已连签 " + data.optString("day")
                        + " 天，明天签到送 " + checkinScore + " 金币");
            }

            // Runs even when the payload is null, passing the next reward, e.g. 50 in the fallback
            // case.
            ConfigManager.getInstance().markSuccess(CommonUtil.parseInt(checkinScore));
            // Fully opaque ARGB colour set on the completed tip.
            MineFragment.getCheckInTip(fragment).setTextColor(0xff888999);
            MineFragment.getSignButton(fragment).setClickable(false);
            MineFragment.getSignButton(fragment).setVisibility(View.GONE);
            MineFragment.getExchangeButton(fragment).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(int code, String message) {
        MineFragment.getSignButton(fragment).setClickable(true);
        MineFragment.getSignButton(fragment).setVisibility(View.VISIBLE);

        // The tip's tag holds the text to restore; nothing is restored unless the tag is a String.
        Object oldTip = MineFragment.getCheckInTip(fragment).getTag();
        if (oldTip instanceof String) {
            MineFragment.getCheckInTip(fragment).setText((String)oldTip);
        }

        ToastUtil.show(fragment.getActivity(), "签到失败", Toast.LENGTH_SHORT);
    }
}

/*
 * Handles the lobby-state API reply for the main activity. It updates the new-message count and
 * the mine tab mark, then decides whether to mark the lobby tab for a newer lobby message. When
 * the ad id is newer than the stored one, it records the id and sends message 100 with the ad
 * image and link to the activity handler, where AdMessageHandler passes them to showAd. Errors are
 * ignored.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;

import com.qihoo.freewifi.activity.MainActivity;
import com.qihoo.wifistore.R;

public class MainMessageCallback implements ApiCallback {

    final MainActivity activity;

    public MainMessageCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        // A failed reply, or one without the LobbyState extra, changes nothing.
        if (!response.isSuccess() || response.extra == null) {
            return;
        }
        final LobbyState message = (LobbyState) response.extra;
        WifiMessageManager.getInstance().setNewMessageCount(message.haveMessage);
        this.activity.setViewVisible(R.id.icon_mine_mark, message.haveMessage > 0);
        long prevLobbyMsgId = PreferenceUtils.getLong(this.activity, "lobby_message_id_last", 0L);
        // A newer lobby message is only flagged when the lobby is not currently showing content
        if (message.haveLobbyMessage <= prevLobbyMsgId ||
                (MainActivity.getLobbyFragment(this.activity) != null && MainActivity.getLobbyFragment(this.activity).getView() != null)) {
            // Storing the id here records it as seen, so later replies with the same id take this
            // branch too.
            PreferenceUtils.putLong(this.activity, "lobby_message_id_last", message.haveLobbyMessage);
        } else {
            this.activity.setViewVisible(R.id.icon_lobby_mark, true);
            MainActivity.setLobbyMessageId(this.activity, message.haveLobbyMessage);
        }
        long lastAdId = PreferenceUtils.getLong(this.activity, "ad_id_last", 0L);
        // The comparison is strictly greater. With ad_id_last at 5, an adId of 6 sends the ad
        // once, and later replies carrying 6 do nothing.
        if (message.adId > lastAdId) {
            PreferenceUtils.putLong(this.activity, "ad_id_last", message.adId);
            Bundle data = new Bundle();
            data.putString("img", message.adImg);
            data.putString("url", message.adUrl);
            Message m = new Message();
            m.what = 100;
            m.setData(data);
            MainActivity.getHandler(this.activity).sendMessage(m);
        }
    }

    @Override
    public void onError(int errno, String errmsg) {
    }
}

/*
 * Handles the time card query reply. An empty or missing payload is ignored; otherwise the payload
 * is parsed into a ServerConfig and stored in the config manager. The remaining time card value is
 * saved to preferences, and the fragment redrawn, only when that value is present and parses to
 * zero or more.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.fragment.MineFragment;

import org.json.JSONObject;

public class MineTimeCardQueryCallback implements ApiCallback {

    final MineFragment fragment;

    public MineTimeCardQueryCallback(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ApiResponse rsp) {
        // A null payload and an empty string both mean there is nothing to do. Any other payload
        // that is not a JSONObject fails the cast below.
        if (((rsp.data instanceof String) && TextUtils.isEmpty((String)rsp.data)) || rsp.data == null) {
            return;
        }

        ServerConfig config = new ServerConfig((JSONObject)rsp.data);
        ConfigManager.getInstance().setServerConfig(config);
        if (!TextUtils.isEmpty(String.valueOf(config.userInfo.phone))) {
        }

        // For example, "3600" is saved and shown, while "-1" stops here after the config has
        // already been stored.
        if (config == null || config.userInfo == null
                || config.userInfo.timecardRemain == null
                || CommonUtil.parseLong(config.userInfo.timecardRemain) < 0) {
            return;
        }

        PreferenceUtils.putString(fragment.getActivity(), "timecard_remain", config.userInfo.timecardRemain);

        fragment.refreshView();
        MineFragment.updateCheckInFor(fragment, config);
    }

    @Override
    public void onError(int code, String message) {
    }
}

/*
 * Marks the "user_active_by_qid" preference true and then forwards the response. Errors pass
 * through unchanged.
 */
package unnamed;

import com.qihoo.freewifi.Application;

final class UserActiveCallback implements ApiCallback {
    final ApiCallback callback;

    UserActiveCallback(ApiCallback apiCallback) {
        this.callback = apiCallback;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        // Every call to onSuccess sets the flag, whether or not the response reports success.
        PreferenceUtils.putBoolean(Application.getInstance().getBaseContext(), "user_active_by_qid", true);
        ApiClient.notifyResult(this.callback, apiResponse);
    }

    @Override
    public void onError(int i, String str) {
        ApiClient.notifyError(this.callback, i, str);
    }
}

/*
 * Receives the result of a cancel-hold API call. On success the manor activity reloads its data;
 * on error the server's message is shown as a short toast.
 */
package unnamed;

import android.widget.Toast;

class ManorStopCallback implements ApiCallback {
  final ManorStopConfirmListener listener;

  ManorStopCallback(ManorStopConfirmListener listener) {
    this.listener = listener;
  }

  @Override
  public void onSuccess(ApiResponse response) {
    listener.adapter.activity.loadManorData();
  }

  @Override
  public void onError(int err, String errMsg) {
    ToastUtil.show(listener.adapter.activity, "" + errMsg, Toast.LENGTH_SHORT);
  }
}

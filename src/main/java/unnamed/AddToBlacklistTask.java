/*
 * Blacklists the network shown on an AccessPointDetailFragment off the main thread and confirms
 * with a toast. The background step first disconnects if the network's SSID equals the current
 * one. It then disables the network's saved ID and adds the SSID to WifiConnectionManager's
 * blacklist. The result step shows the toast and calls notifyConnecting only on success. The
 * fragment is held through a WeakReference, and each step checks that it is still reachable.
 */
package unnamed;

import android.os.AsyncTask;
import android.widget.Toast;

import com.qihoo.freewifi.fragment.AccessPointDetailFragment;
import com.qihoo.wifistore.R;

import java.lang.ref.WeakReference;

public class AddToBlacklistTask extends AsyncTask<Void, Void, Boolean> {
   private WeakReference<AccessPointDetailFragment> fragmentRef;

   private AddToBlacklistTask() {
   }

   /**
    * create is the only way in, and it sets fragmentRef before the task can be executed.
    */
   public static AddToBlacklistTask create(AccessPointDetailFragment fragment) {
      AddToBlacklistTask task = new AddToBlacklistTask();
      task.fragmentRef = new WeakReference<>(fragment);
      return task;
   }

   @Override
   protected Boolean doInBackground(Void... params) {
      return addToBlacklist(params);
   }

   @Override
   protected void onPostExecute(Boolean result) {
      showResult(result);
   }

   protected Boolean addToBlacklist(Void... params) {
      boolean success = false;

      // If the fragment has been collected, nothing is changed and the result is false.
      if (fragmentRef.get() != null) {
         WifiNetwork netWork = AccessPointDetailFragment.getAccessPoint(fragmentRef.get());

         if (netWork == null) {
            return false;
         }

         // 如果要加入黑名单的wifi 是当当前连接wifi 则断掉
         WifiNetwork wifiNetwork = WifiConnectionManager.peekInstance().getCurrentAccessPoint();

         if (wifiNetwork != null) {
            // The match is by SSID, not BSSID, so a different access point with the same name also
            // triggers the disconnect.
            if (netWork.getSsid().equals(wifiNetwork.getSsid())) {
               WifiConnectionManager.peekInstance().disconnect();
            }
         }
         // 取消自动连接
         WifiConnectionManager.peekInstance().disableNetwork(netWork.getNetworkId());
         // 加入黑名单
         success = WifiConnectionManager.peekInstance().addToBlacklist(netWork.getSsid());
      }

      return success;
   }

   protected void showResult(Boolean success) {
      super.onPostExecute(success);

      // A failure stays silent, with no toast and no notification.
      if (!success) {
         return;
      }

      // getActivity is null once the fragment is detached, and then both the toast and the
      // notification are skipped.
      if (fragmentRef != null && fragmentRef.get() != null
         && fragmentRef.get().getActivity() != null) {
         ToastUtil.show(fragmentRef.get().getActivity(), R.string.add_to_black_success,
            Toast.LENGTH_SHORT);

         // 重新通知连接界面状态变化
         WifiConnectionManager.peekInstance().notifyConnecting();
      }
   }
}

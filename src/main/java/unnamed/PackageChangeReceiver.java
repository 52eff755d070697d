/*
 * Receives the package broadcasts that ServiceScanner registers for and makes it rebuild its
 * service list. The intent is ignored, so every matching broadcast triggers a full rescan.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PackageChangeReceiver extends BroadcastReceiver {
    final ServiceScanner scanner;

    PackageChangeReceiver(ServiceScanner scanner) {
        this.scanner = scanner;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        this.scanner.reload();
    }
}

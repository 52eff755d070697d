/*
 * Handles the server reply to a partner Wi-Fi lookup. It parses the JSON array into WifiInfo3
 * entries and caches each by MAC in the manager. Shop partners are saved to the partner database,
 * then the manager's access point list is rebuilt in place and listeners are told of a new scan.
 */
package unnamed;

import com.qihoo.freewifi.nb.list.PartnerWiFiDBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

class PartnerListCallback implements ApiCallback {

    final WifiListManager manager;
    final HashMap map;

    PartnerListCallback(WifiListManager wifiListManager, HashMap hashMap) {
        manager = wifiListManager;
        map = hashMap;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        if (response != null && response.isSuccess()) {
            String json = (String) response.extra;
            JSONArray array = null;
            try {
                // A malformed body leaves array null, which is still passed to parseWifiInfos.
                array = new JSONArray(json);
            } catch (JSONException e) {
            }
            ArrayList records = new ArrayList();
            List<WifiInfo3> list = WifiListManager.parseWifiInfos(manager, array);
            Iterator iterator = list.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                WifiInfo3 info = (WifiInfo3) iterator.next();
                manager.serverInfoCache.put(info.mac, info);
                if (info.isShopPartner()) {
                    // Each shop partner's MAC must have an Integer in the map given at
                    // construction; the partner id string goes through CommonUtil.parseInt.
                    records.add(
                            new WifiRecord(CommonUtil.parseInt(info.shopPartnerId), ((Integer) map
                                    .get(info.mac)).intValue(), info.mac, info.ssid));
                }
            } while (true);
            if (!records.isEmpty()) {
                PartnerWiFiDBHelper.getInstance()
                        .insertPartnerWiFis(records);
            }
            ArrayList rebuilt = WifiListManager.rebuildAccessPoints(manager, manager.accessPoints);
            // Clearing and refilling keeps the same list object the manager holds instead of
            // replacing it.
            manager.accessPoints.clear();
            manager.accessPoints.addAll(rebuilt);
            manager.dispatchWifiScanned();
        }
    }

    @Override
    public void onError(int i, String s) {
        CallerLog.debug("NBListManager", (new StringBuilder()).append("onError:").append(i)
                .toString());
    }
}

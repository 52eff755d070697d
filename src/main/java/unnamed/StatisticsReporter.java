package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.qihoo.freewifi.service.WifiService;

import org.json.JSONObject;

/**
 * On a Wi-Fi connection, records a "conn" trace event with the connected network
 * (ssid, bssid, rssi, link speed) in the statistics table; UploadManager sends the
 * table with Tool.trace.
 */
public class StatisticsReporter {

    private final WifiService service;

    public StatisticsReporter(WifiService service) {
        this.service = service;
    }

    public void report() {
        WifiManager wifiManager = (WifiManager) service.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager != null ? wifiManager.getConnectionInfo() : null;
        if (info == null || info.getNetworkId() == -1) {
            return;
        }
        JSONObject param = new JSONObject();
        try {
            param.put("ssid", WifiNetwork.stripQuotes(info.getSSID()));
            param.put("mac", info.getBSSID());
            param.put("rssi", info.getRssi());
            param.put("speed", info.getLinkSpeed());
        } catch (Exception e) {
        }
        CollectItem item = new CollectItem("2", "conn", System.currentTimeMillis(), StatsStore.generateId(service));
        item.setParam(param);
        StatsStore.insertEvent(service, item);
    }
}

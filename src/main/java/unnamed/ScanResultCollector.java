/*
 * Reduces a scan to one result per SSID. add groups results by SSID in a MultiValueMap, and
 * getResults returns the entry with the highest signal level for each SSID, in the order each was
 * first added.
 */
package unnamed;

import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ScanResultCollector {

    final WifiListManager manager;
    private MultiValueMap<String, ScanResult> results;

    public ScanResultCollector(WifiListManager wifiListManager) {
        manager = wifiListManager;
        results = new MultiValueMap<>(this);
    }

    public void add(ScanResult scanResult) {
        // Results sharing an SSID land in one group, so access points broadcasting the same name
        // collapse to a single entry.
        results.put(scanResult.SSID, scanResult);
    }

    public List<ScanResult> getResults() {
        List<ScanResult> list = new ArrayList<>();
        Iterator<String> iterator = results.keys().iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            String s = iterator.next();
            ScanResult scanResult = pickStrongest(results.get(s));
            if (scanResult != null) {
                list.add(scanResult);
            }
        } while (true);
        return list;
    }

    private ScanResult pickStrongest(List<ScanResult> list) {
        ScanResult result;
        if (list.size() == 1) {
            result = list.get(0);
        } else {
            ScanResult strongest = null;
            Iterator<ScanResult> iterator = list.iterator();
            do {
                if (!iterator.hasNext()) {
                    break;
                }
                ScanResult candidate = iterator.next();
                // Strict greater-than keeps the first of equal levels. With levels of -70 and -55
                // dBm, -55 wins, since values closer to zero are stronger.
                if (strongest == null || candidate.level > strongest.level) {
                    strongest = candidate;
                }
            } while (true);
            result = strongest;
        }
        return result;
    }
}

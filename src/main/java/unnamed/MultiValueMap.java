/*
 * Groups values under keys while remembering the order in which keys first appeared, so callers
 * can walk keys() in insertion order and fetch each key's values.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class MultiValueMap<K, V> {

    final ScanResultCollector collector;
    private final List<K> keyList;
    private final HashMap<K, List<V>> map;

    MultiValueMap(ScanResultCollector scanResultCollector) {
        collector = scanResultCollector;
        keyList = new ArrayList<>();
        map = new HashMap<>();
    }

    public List<V> get(K key) {
        List<V> list = map.get(key);
        // An unseen key yields a fresh empty list that is not stored, so adding to it leaves the
        // map unchanged.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public List<K> keys() {
        return keyList;
    }

    public void put(K key, V value) {
        List<V> list = map.get(key);
        if (list == null) {
            list = new ArrayList<>(3);
            map.put(key, list);
        }
        list.add(value);
        if (!keyList.contains(key)) {
            keyList.add(key);
        }
    }
}

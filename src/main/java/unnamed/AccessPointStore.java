/*
 * Keeps access point records keyed by BSSID, loading all rows into an in-memory cache with
 * LoadAccessPointsTask and then serving lookups from that cache. Until the load finishes, loaded
 * is false: lookups go straight to the provider, and insert, update and delete requests are
 * dropped. Each write is handed to a background task that gets this store as its reference and
 * reads context and cache directly. Listeners are told once the first load completes, and again
 * whenever a new listener is added after loading.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccessPointStore {

    /** 数据库访问对象 */
    Context context;

    /** 缓存MAC地址和信息关联的键值对 */
    HashMap<String, AccessPoint2> cache;

    /** 是否已经从数据库加载数据 */
    boolean loaded = false;
    
    /**
     * Created lazily by addListener; stays null until the first listener arrives.
     */
    private List<AccessPointListener> listeners;

    public AccessPointStore(Context context) {
        cache = new HashMap<String, AccessPoint2>();
        this.context = context;

        // The load starts at once; if execute throws, the error is swallowed and loaded stays
        // false, so every lookup keeps going to the database.
        try {
            LoadAccessPointsTask task = new LoadAccessPointsTask(this);
            task.execute();
        } catch (Throwable e) {

        }
    }
    
    /**
     * A listener already in the list is not added twice. Adding one after the load has finished
     * calls notifyListChanged, which notifies every listener, not only the new one.
     */
    public void addListener(AccessPointListener listener){
        if(null == listeners){
            listeners = new ArrayList<AccessPointListener>();
        }
        if(!listeners.contains(listener)){
            listeners.add(listener);
            if(loaded)notifyListChanged();
        }
    }
    
    public void notifyListChanged(){
        if(null == listeners)return ;
        for(AccessPointListener listener2: listeners){
            listener2.onAccessPointsChanged();
        }
    }

    /**
     * Before loading, nothing happens. After loading, the BSSID is removed from the cache right
     * away and DeleteAccessPointTask then deletes the database row on a worker thread.
     */
    public void updateAccessPoint(WifiNetwork update) {
        if(null == update || null == update.getBssid())return ;
        if(loaded){
            evictFromCache(update.getBssid());
            DeleteAccessPointTask task = new DeleteAccessPointTask(this);
            task.execute(AccessPoint2.fromNetwork(update));
        }
        
    }

    /**
     * Empty or null BSSIDs are ignored.
     */
    public void evictFromCache(String bssid) {
        if(TextUtils.isEmpty(bssid))return ;
        if(cache.containsKey(bssid))cache.remove(bssid);
    }
    /**
     * A null password is replaced with an empty string before the point is passed to
     * UpdateAccessPointTask.
     */
    public void insertAccessPoint(WifiNetwork network) {
        if(null == network || null == network.getBssid())return ;
        if (loaded) {
            AccessPoint2 point = AccessPoint2.fromNetwork(network);
            if(null == point.password)point.password = "";
            UpdateAccessPointTask task = new UpdateAccessPointTask(this);
            task.execute(new AccessPoint2[] {point});
        }
    }

    public AccessPoint2 getAccessPoint(WifiNetwork network) {
        return (null == network || null == network.getBssid()) ? null : findAccessPoint(network.getBssid());
    }

    /**
     * Before loading, this runs a provider query on the calling thread. After loading, only the
     * cache is read, so a BSSID not in the cache returns null without a database query.
     */
    public AccessPoint2 findAccessPoint(String bssid) {
        AccessPoint2 result = null ;
        if (!loaded) {
            result = queryAccessPoint(bssid);
           
        } else {
            result = cache.get(bssid);
        }
        
        return result;
    }
    
    /**
     * Like insertAccessPoint, it fills a null password with an empty string, then passes the point
     * to BssidCheckTask; calls made before loading are ignored.
     */
    public void deleteAccessPoint(WifiNetwork network){
        if(null == network || null == network.getBssid())return ;
        if (loaded) {
            AccessPoint2 point = AccessPoint2.fromNetwork(network);
            if(null == point.password)point.password = "";
            BssidCheckTask task = new BssidCheckTask(this);
            task.execute(new AccessPoint2[] {point});
        }
    }
    /**
     * Queries rows with a matching bssid and builds a record from the first row only. An empty
     * BSSID, a null cursor or no rows all give null, and the cursor is closed whenever one is
     * returned.
     */
    private AccessPoint2 queryAccessPoint(String bssid){
        if(TextUtils.isEmpty(bssid))return null ;
        AccessPointProvider provider = new AccessPointProvider();

        AccessPointCursor result = provider.query(
                context.getContentResolver(), null, "bssid=?",
                new String[] {
                    bssid
                }, null);

        AccessPoint2 point = null;
        if (result != null) {
            if (result.moveToFirst()) {
                point = AccessPoint2.fromCursor(result);

            }
            result.close();
        }
        return point ;
    }
    /**
     * Turns the int flags back into booleans by comparing with 1; any other value, such as 2,
     * becomes false.
     */
    static AccessPointValues toValues(AccessPoint2 point){
        AccessPointValues values = new AccessPointValues();
        values.setBssid(point.bssid);
        values.setSsid(point.ssid);
        values.setPassword(point.password);
        values.setSpeed(point.speed);
        values.setShared(point.shared == 1);
        values.setConnectTimes(point.connectTimes);
        values.setSharedByMe(point.sharedByMe == 1);
        return values ;
    }
}

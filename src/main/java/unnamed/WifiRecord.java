/*
 * Plain record of a network's signal level, priority, SSID, BSSID and a millisecond timestamp.
 */
package unnamed;

public class WifiRecord {

    public String ssid ;
    public String bssid ;
    public int priority ;
    public int level ;
    public long timestamp ;
    
    /**
     * Stamps the record with the current time in milliseconds when it is created.
     */
    public WifiRecord(int level0,int priority0,String ssid0,String bssid0){
        level = level0 ;
        priority = priority0 ;
        ssid = ssid0 ;
        bssid = bssid0 ;
        timestamp = System.currentTimeMillis();
    }
    /**
     * Takes the timestamp from the caller, for example when restoring a record saved earlier.
     */
    public WifiRecord(int level0,int priority0,long timestamp0,String ssid0,String bssid0){
        level = level0 ;
        priority = priority0 ;
        ssid = ssid0 ;
        bssid = bssid0 ;
        timestamp = timestamp0 ;
    }
}

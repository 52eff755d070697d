/*
 * Holds one access point record (BSSID, SSID, password, speed text, flags and a connect count) and
 * builds it either from a WifiNetwork or from the current row of a database Cursor. The boolean
 * flags are stored as ints, 1 for true and 0 for false, matching how AccessPointStore.toValues
 * later turns them back into booleans.
 */
package unnamed;

import android.database.Cursor;

public class AccessPoint2 {

    public String bssid;
    public String ssid;
    public String password;
    public int shared ;
    public String speed ;
    public int connectTimes ;
    public int sharedByMe ;
    
    /**
     * Copies each getter into the matching field: speed comes from getKey, shared from
     * isValidated, connectTimes from getQuality and sharedByMe from isSaved, with each boolean
     * turned into 1 or 0.
     */
    public static AccessPoint2 fromNetwork(WifiNetwork network){
        AccessPoint2 point = new AccessPoint2();
        point.bssid = network.getBssid();
        point.ssid = network.getSsid();
        point.password = network.getPassword();
        point.speed = network.getKey() ;
        point.shared = network.isValidated()?1:0;
        point.connectTimes = network.getQuality();
        point.sharedByMe = network.isSaved()?1:0;
        return point ;
    }
    /**
     * Reads the row the cursor points at by column name and does not move the cursor. Any
     * Throwable while reading a column makes the method return null, so callers must null-check
     * the result.
     */
    public static AccessPoint2 fromCursor(Cursor cursor){
        AccessPoint2 point = null;
        try{
        point = new AccessPoint2();
        point.bssid = cursor.getString(cursor
                .getColumnIndex("bssid"));
        point.ssid = cursor.getString(cursor
                .getColumnIndex("ssid"));
        point.password = cursor.getString(cursor
                .getColumnIndex("pwd"));
        
        point.speed = cursor.getString(cursor.getColumnIndex("test_speed")) ;
        point.shared = cursor.getInt(cursor.getColumnIndex("shared_switch"));
        point.connectTimes = cursor.getInt(cursor.getColumnIndex("connect_times"));
        point.sharedByMe = cursor.getInt(cursor.getColumnIndex("shared_by_me"));
        }catch(Throwable t){
            point = null ;
        }
        return point ;
    }
    /**
     * Shows only the SSID and password. For SSID "Home" and password "abc" the result is "{ Home
     * abc }", with two spaces between the values.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append('{').append(' ').append(ssid);
        builder.append(' ').append(' ').append(password).append(' ').append('}');
        return builder.toString();
    }
}

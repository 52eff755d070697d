package unnamed;

public class WifiRecord {

    // A partner WiFi cached in PartnerWiFiDBHelper (columns partner_id, mac, ssid, security_type, update_time).
    public String mac ;
    public String ssid ;
    public int partnerId ;
    public int securityType ;
    public long updateTime ;
    
    public WifiRecord(int partnerId0,int securityType0,String mac0,String ssid0){
        partnerId = partnerId0 ;
        securityType = securityType0 ;
        mac = mac0 ;
        ssid = ssid0 ;
        updateTime = System.currentTimeMillis();
    }
    public WifiRecord(int partnerId0,int securityType0,long updateTime0,String mac0,String ssid0){
        partnerId = partnerId0 ;
        securityType = securityType0 ;
        mac = mac0 ;
        ssid = ssid0 ;
        updateTime = updateTime0 ;
    }
}

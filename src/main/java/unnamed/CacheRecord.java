/*
 * Holds one row of the cache table: the ssid key, the card JSON as stored by CardCacheUtil
 * (encrypted), the dtime validity span and the stime save time in seconds, both as strings, and
 * the last notice.
 */
package unnamed;

public class CacheRecord
{
    private String ssid;
    private String cinfo;
    private String dtime;
    private String stime;
    private String lastNotice;

    /**
     * Used by CacheStore.queryCard, which fills the fields through the setters.
     */
    CacheRecord()
    {
    }


    CacheRecord(String ssid, String cinfo, String dtime, String stime, String lastNotice)
    {
        this.ssid = ssid;
        this.cinfo = cinfo;
        this.dtime = dtime;
        this.stime = stime;
        this.lastNotice = lastNotice;
    }


    public String getSsid()
    {
        return ssid;
    }


    public void setSsid(String ssid)
    {
        this.ssid = ssid;
    }


    public String getCinfo()
    {
        return cinfo;
    }


    public void setCinfo(String cinfo)
    {
        this.cinfo = cinfo;
    }


    public String getDtime()
    {
        return dtime;
    }


    public void setDtime(String dtime)
    {
        this.dtime = dtime;
    }


    public String getStime()
    {

        return stime;
    }


    public void setStime(String stime)
    {
        this.stime = stime;
    }

    public String getLastNotice()
    {
        return lastNotice;
    }


    public void setLastNotice(String lastNotice)
    {
        this.lastNotice = lastNotice;
    }

}

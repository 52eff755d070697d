/*
 * A click awaiting its connection result: the access point, the event id used as tid, its BSSID
 * taken at construction, and the click time.
 */
package unnamed;

public class PendingApClick
{
  private final long timeoutMs = 60000L;
  public WifiNetwork accessPoint;
  public String tid;
  public String bssid;
  public long clickTime;

  /**
   * The access point must be non-null because its BSSID is read here.
   */
  public PendingApClick(WifiNetwork paramaccessPoint, String paramString)
  {
    this.accessPoint = paramaccessPoint;
    this.tid = paramString;
    this.bssid = paramaccessPoint.getBssid();
    this.clickTime = System.currentTimeMillis();
  }

  public boolean isExpired()
  {
    // True once more than 60,000 ms have passed since construction; at exactly 60,000 the click is
    // still pending.
    return System.currentTimeMillis() - this.clickTime > 60000L;
  }

  @Override
  public String toString()
  {
    return String.format("{tid:%s, bssid:%s, stime:%s, ap:%s}", new Object[] { this.tid, this.bssid, Long.valueOf(this.clickTime), this.accessPoint.toString() });
  }
}

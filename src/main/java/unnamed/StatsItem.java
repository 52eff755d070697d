/*
 * Holds one UI statistics record for UiStats; the time is taken when the object is built and the
 * device type is always android.
 */
package unnamed;

public class StatsItem
{
  public String cid;
  public String devType;
  public String extra;
  public String key;
  public String payload;
  public long time;

  /**
   * Arguments in order are key, cid, extra and payload.
   */
  public StatsItem(String paramString1, String paramString2, String paramString3, String paramString4)
  {
    this.key = paramString1;
    this.cid = paramString2;
    this.extra = paramString3;
    this.payload = paramString4;
    this.time = System.currentTimeMillis();
    this.devType = "android";
  }

  @Override
  public String toString()
  {
    return String.format("{key:%s, devtype:%s, time:%d, cid:%s, c:%s, s:%s}", new Object[] { this.key, this.devType, Long.valueOf(this.time), this.cid, this.extra, this.payload });
  }
}

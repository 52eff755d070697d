/*
 * Records UI clicks, screen entries and list refreshes as src "4" events: each entry point builds
 * a StatsItem with its fixed key, and send turns it into a JSON payload inside a CollectItem with
 * a fresh id. Events are kept only when the trace preference enables src "4".
 */
package unnamed;

import com.qihoo.freewifi.Application;

import org.json.JSONObject;

public class UiStats
{
  public static void recordClick(String paramString1, String paramString2, String paramString3)
  {
    record("ui_click", paramString1, paramString2, paramString3);
  }

  public static void recordEnter(String paramString1, String paramString2, String paramString3)
  {
    record("ui_enter", paramString1, paramString2, paramString3);
  }

  public static void recordListRefresh(String paramString1, String paramString2, String paramString3)
  {
    record("ui_list_refresh", paramString1, paramString2, paramString3);
  }

  /**
   * The key comes first, followed by the caller's three strings as cid, extra and payload.
   */
  private static void record(String paramString1, String paramString2, String paramString3, String paramString4)
  {
    StatsItem localStatsItem = new StatsItem(paramString1, paramString2, paramString3, paramString4);
    send(localStatsItem);
  }

  private static void send(StatsItem paramStatsItem)
  {
    // extra is stored under "c" and payload under "s"; a failing put drops the keys after it, but
    // the event is still inserted.
    JSONObject localJSONObject = new JSONObject();
    try
    {
      CallerLog.debug("CollectFunc", " CollectFuncItem -> " + paramStatsItem.toString());
      localJSONObject.put("devtype", paramStatsItem.devType);
      localJSONObject.put("time", paramStatsItem.time);
      localJSONObject.put("cid", paramStatsItem.cid);
      localJSONObject.put("c", paramStatsItem.extra);
      localJSONObject.put("s", paramStatsItem.payload);
    }
    catch (Exception localException)
    {
    }
    String str1 = StatsStore.generateId(Application.getInstance());
    long l = System.currentTimeMillis();
    // The StatsItem key, such as ui_click, becomes the CollectItem key, while its own timestamp
    // stays in the payload as time.
    CollectItem localCollectItem = new CollectItem("4", paramStatsItem.key, l, str1);
    if (localCollectItem != null)
    {
      localCollectItem.setParam(localJSONObject);
      StatsStore.insertEvent(Application.getInstance(), localCollectItem);
    }
  }
}

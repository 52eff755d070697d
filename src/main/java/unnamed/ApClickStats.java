/*
 * Tracks access-point clicks and their later connection outcomes as statistics events. recordClick
 * first reports any pending click older than a minute with result 4, then saveClick stores a new
 * PendingApClick with a fresh id and writes an ap_click event. reportResult matches an outcome to
 * pending clicks by BSSID and writes ap_result events under the same id, so a click and its result
 * share one tid. All events use src "2" and go through StatsStore.insertEvent, and pendingClicks
 * is static, unsynchronized state shared by these calls.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.Application;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ApClickStats
{
  /**
   * Clicks awaiting a result, in click order, so older entries sit at lower indexes.
   */
  private static List<PendingApClick> pendingClicks = new ArrayList();

  /**
   * Walks the list from newest to oldest: each entry with the same BSSID gets paramInt and is
   * removed, and once a match has been seen every older entry is closed with 4. Example: with [X,
   * Y, Z] where only Z matches, Z gets paramInt, then Y and X get 4, leaving the list empty. A
   * null access point does nothing.
   */
  public static void reportResult(WifiNetwork paramaccessPoint, int paramInt)
  {
    if (paramaccessPoint != null)
    {
      String str1 = paramaccessPoint.getBssid();
      boolean bool = false;
      // Clicks older than the matching one are reported with result 4
      for (int i = -1 + pendingClicks.size(); i >= 0; i--)
      {
        PendingApClick localPendingApClick = (PendingApClick)pendingClicks.get(i);
        if (str1.equals(localPendingApClick.bssid))
        {
          sendResultEvent(localPendingApClick.accessPoint, localPendingApClick.tid, paramInt);
          pendingClicks.remove(i);
          bool = true;
        }
        else if (bool)
        {
          sendResultEvent(localPendingApClick.accessPoint, localPendingApClick.tid, 4);
          if ((i >= 0) && (i < pendingClicks.size()))
            pendingClicks.remove(i);
        }
      }
      // A result of 1 with no pending click is still reported, under a new id, with position set
      // to 2 before the event is built.
      if ((!bool) && (1 == paramInt))
      {
        String str2 = "";
        if (TextUtils.isEmpty(str2))
          str2 = StatsStore.generateId(Application.getInstance());
        paramaccessPoint.position = 2;
        sendResultEvent(paramaccessPoint, str2, paramInt);
      }
    }
  }

  /**
   * Builds the ap_result payload; a failing put leaves out the keys after it, but the event is
   * still logged.
   */
  private static void sendResultEvent(WifiNetwork paramaccessPoint, String paramString, int paramInt)
  {
    JSONObject localJSONObject = new JSONObject();
    try
    {
      localJSONObject.put("mac", paramaccessPoint.getBssid());
      localJSONObject.put("ssid", paramaccessPoint.getSsid());
      localJSONObject.put("signal", paramaccessPoint.getSignalLevel(101));
      localJSONObject.put("type", paramaccessPoint.position);
      localJSONObject.put("wifitype", wifiType(paramaccessPoint));
      localJSONObject.put("result", paramInt);
    }
    catch (Exception localException)
    {
    }
    logEvent(localJSONObject, paramString);
  }

  /**
   * Logs a caller-built payload as an ap_result event under a fresh id.
   */
  public static void reportExtras(JSONObject paramJSONObject)
  {
    String str = StatsStore.generateId(Application.getInstance());
    logEvent(paramJSONObject, str);
  }

  /**
   * Wraps the payload in a src "2", ap_result CollectItem stamped with the current time; it is
   * stored only if the trace preference enables src "2".
   */
  public static void logEvent(JSONObject paramJSONObject, String paramString)
  {
    long l = System.currentTimeMillis();
    CollectItem localCollectItem = new CollectItem("2", "ap_result", l, paramString);
    if (localCollectItem != null)
    {
      localCollectItem.setParam(paramJSONObject);
      StatsStore.insertEvent(Application.getInstance(), localCollectItem);
    }
  }

  /**
   * Null access points and those with an empty BSSID are ignored, so no pending entry holds an
   * empty BSSID.
   */
  public static void recordClick(WifiNetwork paramaccessPoint)
  {
    if (paramaccessPoint != null)
    {
      if (pendingClicks == null)
        pendingClicks = new ArrayList();
      if (!TextUtils.isEmpty(paramaccessPoint.getBssid()))
      {
        int j = pendingClicks.size();
        int k = 0;
        while (k < j)
        {
          PendingApClick localPendingApClick = (PendingApClick)pendingClicks.get(k);
          if (localPendingApClick.isExpired())
          {
            sendResultEvent(localPendingApClick.accessPoint, localPendingApClick.tid, 4);
            pendingClicks.remove(k);
            // Stepping k and j back keeps the index on the element that shifted into the removed
            // slot; for three entries with index 0 expired, k goes to -1 then 0 and j drops to 2.
            k--;
            j--;
          }
          k++;
        }
        saveClick(paramaccessPoint);
      }
    }
  }

  /**
   * The id stored in the pending entry is the tid of this ap_click event, and reportResult reuses
   * it for the matching ap_result.
   */
  private static void saveClick(WifiNetwork paramaccessPoint)
  {
    String str;
    if (paramaccessPoint != null)
    {
      str = StatsStore.generateId(Application.getInstance());
      pendingClicks.add(new PendingApClick(paramaccessPoint, str));
      JSONObject localJSONObject = new JSONObject();
      try
      {
        localJSONObject.put("mac", paramaccessPoint.getBssid());
        localJSONObject.put("ssid", paramaccessPoint.getSsid());
        localJSONObject.put("signal", paramaccessPoint.getSignalLevel(101));
        localJSONObject.put("type", paramaccessPoint.position);
      }
      catch (Exception localException)
      {
      }
      long l = System.currentTimeMillis();
      CollectItem localCollectItem = new CollectItem("2", "ap_click", l, str);
      if (localCollectItem != null)
      {
        localCollectItem.setParam(localJSONObject);
        StatsStore.insertEvent(Application.getInstance(), localCollectItem);
      }
    }
  }

  /**
   * Checks run in a fixed order, so a carrier type wins over the state and security checks: 21, 22
   * or 23 for the three carrier types, 31 for state SHUREN, 1 for security code 0, 2 when
   * validated, otherwise 3.
   */
  private static int wifiType(WifiNetwork paramaccessPoint)
  {
    SecurityType localSecurityType = IconManager.fromConnection(paramaccessPoint);
    if (IconManager.CHINA_TELECOM == localSecurityType)
      return 21;
    if (IconManager.CHINA_MOBILE == localSecurityType)
      return 22;
    if (IconManager.CHINA_UNICOM == localSecurityType)
      return 23;
    if (IconManager.SHUREN.equals(paramaccessPoint.getStateInfo()))
      return 31;
    if (paramaccessPoint.getSecurityCode() == 0)
      return 1;
    if (paramaccessPoint.isValidated())
      return 2;
    return 3;
  }
}

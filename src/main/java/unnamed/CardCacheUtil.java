/*
 * Caches card info for each network in the cache table through one static CacheStore. saveCardInfo
 * encrypts the card's JSON and decides, by comparing with the currently valid cached card, whether
 * to insert, replace the row, or only update the last notice. Each read decrypts, parses and then
 * checks isValid, which treats a record as expired once more than dtime seconds have passed since
 * stime, and deletes it as a side effect. Decrypt, encrypt and parse failures are printed and
 * become null.
 */
package unnamed;

import android.text.TextUtils;

import com.qihoo.freewifi.Application;

import org.json.JSONException;
import org.json.JSONObject;

public class CardCacheUtil
{
    /**
     * Built when the class is first loaded, so Application.getInstance() must already return a
     * context by then.
     */
    private static CacheStore store = new CacheStore(Application.getInstance());


    public static void saveCardInfo(CardInfo cardInfo, String dtime, String lastNotice)
    {
        CallerLog.debug("CacheCardUtil", "save dutime : " + dtime + " , " + cardInfo
                + ", " + lastNotice);
        if (cardInfo == null || cardInfo.getCardNo() == null)
        {
            return;
        }

        String cinfoStr = cardInfo.toJson().toString();
        cinfoStr = encrypt(cinfoStr);

        //本次保存的信息
        CacheRecord cache =
                new CacheRecord(cardInfo.ssid, cinfoStr, dtime, String.valueOf(System
                        .currentTimeMillis() / 1000), lastNotice);

        //原来保存过的信息
        CardInfo cacheCardInfo = getCardInfo(cardInfo.ssid);

        if (cacheCardInfo == null)
        {  //没有以前的信息，直接插入本次的
            store.insertCard(cache);
        }
        else if (!cardInfo.getCardNo().equals(cacheCardInfo.getCardNo()))
        {   //清除以前的再插入
            store.deleteCard(cardInfo.ssid);
            store.insertCard(cache);
        }
        else
        {  //更新最近通知
            // The same card keeps its cinfo, stime and dtime, so the expiry window is not
            // extended.
            store.updateLastNotice(cardInfo.ssid, lastNotice);
        }
    }


    public static void deleteCardInfo(String bssid)
    {
        CallerLog.debug("CacheCardUtil", "delete : " + bssid);
        store.deleteCard(bssid);
    }


    public static void updateDtime(String bssid, String dtime)
    {
        CallerLog.debug("CacheCardUtil", "updateDtime : " + bssid + ", durian : " + dtime);

        // Durations accumulate: a stored "600" plus "300" gives "900". A missing row counts as 0,
        // but the update then matches no row. Non-numeric text throws NumberFormatException.
        String queryDuration = store.queryDtime(bssid);
        if (queryDuration == null)
        {
            queryDuration = "0";
        }
        Long nDtime = Long.valueOf(queryDuration);
        nDtime = nDtime + Long.valueOf(dtime);
        store.updateDtime(bssid, String.valueOf(nDtime));
    }


    public static CardInfo getCardInfo(String bssid)
    {
        CallerLog.debug("CacheCardUtil", "getCardInfo : " + bssid);
        String queryCinfo = store.queryCinfo(bssid);
        CardInfo cardInfo = null;
        if (queryCinfo != null)
        {
            cardInfo = parseCardInfo(decrypt(queryCinfo));
            if (cardInfo != null && isValid(cardInfo))
            {
                return cardInfo;
            }
        }
        return null;
    }


    /**
     * Returns the notice only when the key equals the card number of a record that is still valid;
     * an empty key or bssid gives null.
     */
    public static String getLastNotice(String key, String bssid)
    {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(bssid))
        {
            return null;
        }

        String lastNotice = null;
        CacheRecord cardCache = store.queryCard(bssid);
        if (cardCache != null && cardCache.getCinfo() != null)
        {
            CardInfo cardInfo = parseCardInfo(decrypt(cardCache.getCinfo()));
            if (cardInfo != null && isValid(cardInfo) && key.equals(cardInfo.getCardNo()))
            {
                lastNotice = cardCache.getLastNotice();
            }
        }

        return lastNotice;
    }


    private static boolean isValid(CardInfo cardInfo)
    {
        boolean isValid = false;

        if (cardInfo != null)
        {
            final String queryDtime = store.queryDtime(cardInfo.ssid);
            final String queryStime = store.queryStime(cardInfo.ssid);
            if (queryDtime != null && queryStime != null)
            {
                try
                {
                    long cTime = System.currentTimeMillis() / 1000;
                    Long nStime = Long.valueOf(queryStime);
                    // A dtime that is not an int, or an unparsable stime, is caught below, leaving
                    // the record invalid but not deleted; a missing time also returns false
                    // without deleting.
                    int nDtime = Integer.valueOf(queryDtime);
                    // For example, with stime 1000 and dtime 3600, the record is valid at second
                    // 4500 (3500 < 3600) and deleted at second 4600.
                    if (cTime - nStime < nDtime)
                    {
                        isValid = true;
                    }
                    if (!isValid)
                    {
                        store.deleteCard(cardInfo.ssid);
                    }
                }
                catch (NumberFormatException e)
                {
                    e.printStackTrace();
                }
                CallerLog.debug("CacheCardUtil", "isValid : " + isValid);
            }
        }
        return isValid;
    }


    private static String decrypt(String str)
    {
        String decryptStr = null;

        CallerLog.debug("CacheCardUtil", "desDecrypt");
        try
        {
            decryptStr = CryptoUtils.decrypt(str, "CacheCardUtil");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return decryptStr;
    }


    private static String encrypt(String str)
    {
        String encryptStr = null;
        CallerLog.debug("CacheCardUtil", "desEncrypt");
        try
        {
            encryptStr = CryptoUtils.encrypt(str, "CacheCardUtil");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return encryptStr;
    }


    private static CardInfo parseCardInfo(String str)
    {
        CardInfo cardInfo = null;
        CallerLog.debug("CacheCardUtil", "parseCardInfo");
        try
        {
            JSONObject json = new JSONObject(str);
            // An empty JSON object yields null, not an empty card.
            if (json != null && json.length() > 0)
            {
                cardInfo = CardInfo.fromJson(json);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        return cardInfo;
    }
}

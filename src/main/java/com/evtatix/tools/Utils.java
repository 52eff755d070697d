/*
 * Helpers shared across the SDK. Preference reads and writes open a new PrefStore on
 * WifiInConstants.DatabasePathFormat, so they use whatever path WifiinSDK.init wrote there.
 * encrypt and decrypt wrap native calls and turn failures into an empty string. reportEvent stores
 * an event with the MAC address and stored token. randomChance draws a percentage, and
 * getCityCodeJson returns a fixed province-to-code map.
 */
package com.evtatix.tools;

import android.content.Context;

import com.evtatix.common.util.NetUtil;
import com.evtatix.common.util.PrefStore;
import com.evtatix.core.PreferenceHelper;
import com.evtatix.core.WifiInConstants;
import com.evtatix.entity.EventBean;
import com.evtatix.jni.JNI;

import java.util.Map;
import java.util.Random;

public class Utils {
    /**
     * 获取本地存储
     * 
     * @param context
     * @param key
     * @return
     */
    public static String readPreference(Context context, String key) {
        // A new store is built on every call; nothing is cached between reads.
        PrefStore pre = new PrefStore(context,
                WifiInConstants.DatabasePathFormat);
        return pre.getString(key);
    }

    /**
     * 加密算法
     * 
     * @param value
     * @param symmetric
     * @return
     */
    public static String encrypt(String value, boolean symmetric) {
        String content = "";
        try {
            // Failure leaves the empty string, not null, so callers must test for emptiness.
            content = JNI.getInstance().getEncrypt(value, symmetric);
        } catch (Exception e) {
            Logger.error("Utils", e.toString());
        } catch (UnsatisfiedLinkError e) {
            Logger.error("Utils", e.toString());
        }
        return content;
    }

    /**
     * 存储本地数据
     * 
     * @param context
     * @param keyName
     * @param keyValue
     */
    public static void savePreference(Context context, String keyName,
            String keyValue) {
        PrefStore pre = new PrefStore(context,
                WifiInConstants.DatabasePathFormat);
        pre.putString(keyName, keyValue);
    }

    /**
     * 事件上报方法
     * 
     * @param context
     * @param lable
     *            标识
     * @param hashMap
     *            键值对
     * @param fromEventType
     *            事件时间
     */
    public static void reportEvent(Context context, String lable,
            Map<String, String> hashMap, String fromEventType) {
        // size() >= 0 always holds, so only a null context or map stops the report, and an empty
        // map is still saved.
        if (context != null && hashMap != null && hashMap.size() >= 0) {
            EventBean bean = new EventBean();
            bean.setName(lable);
            bean.setDesc(hashMap);
            // The fromEventType argument is what gets stored as the event time.
            bean.setTime(fromEventType);
            PrefStore pre = new PrefStore(context,
                    WifiInConstants.DatabasePathFormat);
            pre.saveEvent(NetUtil.getMacAddress(context),
                    PreferenceHelper.getString2(context, "STRING_TOKEN"), bean,
                    context);
        }
    }

    public static boolean randomChance(int n) {
        Random r = new Random();
        // nextInt(100) gives 0 to 99, so the result is true for n of the 100 values. 90 gives
        // about 90 percent, 0 is never true and 100 or more is always true.
        int n100 = r.nextInt(100);
        if (n100 < n)
            return true;
        else
            return false;
    }

    /**
     * 解密算法
     * 
     * @param value
     * @param symmetric
     * @return
     */
    public static String decrypt(String value, boolean symmetric) {
        String content = "";
        try {
            // Both Exception and UnsatisfiedLinkError are caught, and either returns the empty
            // string. WifiinSDK.connect treats that as a failed decryption.
            content = JNI.getInstance().getDecrypt(value, symmetric);
        } catch (Exception e) {
            Logger.error("Utils", e.toString());
        } catch (UnsatisfiedLinkError e) {
            Logger.error("Utils", e.toString());
        }
        return content;
    }
    /**
     * 获取城市码json串
     * @return
     */
    
    public static String getCityCodeJson(){
    	// Returns the same constant literal on every call.
    	return "{\"北京\":\"bj\",\"重庆\":\"cq\",\"新疆\":\"xj\",\"广东\":\"gd\",\"天津\":\"tj\",\"浙江\":\"zj\",\"澳门\":\"am\",\"广西\":\"gx\",\"内蒙古\":\"nm\",\"宁夏\":\"nx\",\"江西\":\"jx\",\"安徽\":\"ah\",\"贵州\":\"gz\",\"陕西\":\"sn\",\"辽宁\":\"ln\",\"山西\":\"sx\",\"青海\":\"qh\",\"四川\":\"sc\",\"江苏\":\"js\",\"河北\":\"he\",\"西藏\":\"xz\",\"福建\":\"fj\",\"吉林\":\"jl\",\"上海\":\"sh\",\"海南\":\"hi\",\"湖北\":\"hb\",\"云南\":\"yn\",\"湖南\":\"hn\",\"甘肃\":\"gs\",\"山东\":\"sd\",\"河南\":\"ha\",\"黑龙江\":\"hl\",\"全国\":\"qg\",\"全国中心\":\"zx\"}";
    }
}

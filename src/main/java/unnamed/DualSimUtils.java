/*
 * Queries and drives a dual-SIM helper library entirely through reflection, loading its classes by
 * name from the context's class loader. init calls the library's entry point, and on any failure
 * it clears a shared flag that makes isDualEnabled return false from then on; the other methods do
 * not check that flag. Slot queries map SIM_1 to card index 0 and SIM_2 to index 1. Every
 * reflective failure is swallowed and becomes false or a no-op.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;

import java.lang.reflect.Method;

public class DualSimUtils {

	/**
	 * Starts true, so isDualEnabled still tries reflection if init was never called; only a failed
	 * init sets it false, and nothing resets it.
	 */
	private static boolean IS_AVALIABLE = true;
	
	public static void init(Context context) {
		if (null == context)
			throw new RuntimeException("Invalid Parameters - Context is null!");
		try {
			Class<?> entryClz = context.getClassLoader().loadClass("com.qihoo360.mobilesafe.dual.DualMainEntry");
			Class<?> hostUtilsClz = context.getClassLoader().loadClass("com.qihoo360.mobilesafe.dual.IHostAppUtils");
			Method init = entryClz.getMethod("init", Context.class, hostUtilsClz);
			// The host-utilities argument is passed as null.
			init.invoke(null, context, null);
		} catch (Exception e) {
			IS_AVALIABLE = false;
		}
	}
	
	public static boolean isSupported(Context context) {
		if (null == context)
			throw new RuntimeException("Invalid Parameters - Context is null!");
		try {
			Class<?> clazz = context.getClassLoader().loadClass("com.qihoo360.mobilesafe.dual.DualMainEntry");
			if (clazz != null) {
				return true;
			}
		} catch (Exception e) {
		}
        return false;
	}
	
	public static boolean isDualEnabled(Context context) {
		if (false == IS_AVALIABLE)
			return false;
		if (null == context)
			throw new RuntimeException("Invalid Parameters - Context is null!");
		try {
			Class<?> entryClz = context.getClassLoader().loadClass("com.qihoo360.mobilesafe.dual.DualMainEntry");
			Method getEnvMethod = entryClz.getMethod("getDualEnv");
			Object dualEnv = getEnvMethod.invoke(null);
			Class<?> dualEnvClz = getEnvMethod.getReturnType();
			Method getCardCountMethod = dualEnvClz.getMethod("getCardCount");
			Object obj = getCardCountMethod.invoke(dualEnv);
			// Dual mode counts as enabled only when the reported card count is exactly the Integer
			// 2.
			if (obj instanceof Integer && (Integer)obj == 2)
				return true;
			return false;
		} catch (Exception e) {
		}
		return false;
	}
	
	public static int getSimCount(Context context) {
		int result = 0;
		if (isSimReady(context, SimSlot.SIM_1)) {
			result += 1;
		}
		// The second slot is counted only in dual mode. A ready second card with dual mode off
		// gives at most 1; both cards ready with dual mode on gives 2.
		if (isDualEnabled(context) && isSimReady(context, SimSlot.SIM_2)) {
			result += 1;
		}
		return result;
	}
	
	public static boolean isSimReady(Context context, SimSlot simNo) {
		if (null == context || null == simNo)
			throw new RuntimeException("Invalid Parameters - Context or SimNo is null!");
		try {
			Class<?> entryClz = context.getClassLoader().loadClass("com.qihoo360.mobilesafe.dual.DualMainEntry");
			Method getCardMethod = entryClz.getMethod("getPhoneCard", Context.class, int.class);
			Object phoneCard = null;
			if (SimSlot.SIM_1 == simNo) {
				phoneCard = getCardMethod.invoke(null, context, 0);
			} else {
				phoneCard = getCardMethod.invoke(null, context, 1);
			}
			Class<?> phoneCardClz = getCardMethod.getReturnType();
			Method getStatusMethod = phoneCardClz.getMethod("getCardState");
			Object obj = getStatusMethod.invoke(phoneCard);
			// A slot is ready only when its card state is the integer 5; any other value, a
			// non-Integer result or a reflection failure gives false.
			return (obj instanceof Integer ? (Integer)obj == 5 : false);
		} catch (Exception e) {
		}
		return false;
	}
	
	public static void sendSms(Context context, String number, String content, PendingIntent receiver, SimSlot simNo) {
		// Blank means null or whitespace-only, as defined by StringUtils.isEmpty; the pending
		// intent is not checked and may be null.
		if (null == context || StringUtils.isEmpty(number) || StringUtils.isEmpty(content) || null == simNo)
			throw new RuntimeException("Invalid Parameters - Context or receiver or content or SimNo is null!");
		// Nothing is sent, and no error is raised, when the slot is not ready or the reflective
		// send fails.
		if (isSimReady(context, simNo)) {
			try {
				Class<?> utilsClz = context.getClassLoader().loadClass("com.qihoo360.mobilesafe.adaption.DualUtils");
				Method sendMethod = utilsClz.getMethod("sendSms", Context.class, String.class, String.class, PendingIntent.class, int.class);
				if (SimSlot.SIM_1 == simNo) {
					sendMethod.invoke(null, context, number, content, receiver, 0);
				} else {
					sendMethod.invoke(null, context, number, content, receiver, 1);
				}
			} catch (Exception e) {
			}
		}
	}
}

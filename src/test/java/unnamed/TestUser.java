package unnamed;

import android.os.Bundle;

import com.qihoo.freewifi.Application;

import hotspot.HotspotServer;
import hotspot.Store;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowLooper;

/** Test side: a fresh app process with (or without) the account the app keeps after a 360 login. */
public final class TestUser {
    public static final String QID = "20001";

    private TestUser() {
    }

    /** Drops the process-wide singletons a new process would not have (they outlive one test). */
    public static void freshProcess() {
        for (Class<?> c : new Class<?>[]{AccountManager2.class, ConfigManager.class, WifiMessageManager.class}) {
            try {
                Field f = c.getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Stores the account as AccountManager2 does after a login (DES-encrypted pref login_account_id),
     *  then starts a new process, which reads it back from the pref. */
    public static Store.User login(HotspotServer server, String nickname, String secMobile) {
        freshProcess();
        Store.User user;
        synchronized (server.store()) {
            // intf.php carries no qid (qid=0): the server knows the user by the device id m2
            server.store().deviceQid.put(DeviceIdUtil.getDeviceId(Application.getInstance()), QID);
            user = server.store().user(QID);
            user.nickname = nickname;
            user.phone = secMobile;
        }
        Bundle data = new Bundle();
        data.putString("key_username", "tester");
        data.putString("key_nickname", nickname);
        data.putString("key_secmobile", secMobile);
        AccountInfo info = new AccountInfo(new Account("tester", QID, "Qtoken", "Ttoken", false, data));
        AccountManager2.getInstance().saveAccount(info);
        freshProcess();
        if (AccountManager2.getInstance().loadAccount() == null) {
            throw new AssertionError("stored account not read back");
        }
        return user;
    }

    /** Runs the main looper until the condition holds (network replies come from other threads). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        ShadowLooper.idleMainLooper();
    }
}

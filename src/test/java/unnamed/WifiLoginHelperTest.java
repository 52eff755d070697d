package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quavivel.proto.resp.WIFI_600Model;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 12: Quavivel partner login, through WifiLoginHelper's public API (nothing in the app calls it). */
@RunWith(RobolectricTestRunner.class)
public class WifiLoginHelperTest {

    @Test
    public void portalPageIsParsedAndLoginResultReachesListener() {
        final List<Integer> results = new ArrayList<Integer>();
        WifiLoginHelper helper = new WifiLoginHelper(new LoginListener() {
            @Override
            public void onLoginResult(int result, WIFI_600Model response) {
                results.add(result);
            }
        });
        String page = "<html><body><a href=\"http://portal/login?ssid=Cafe%20Free&apmac=00:11:22:33:44:55&rssi=70\">go</a>"
                + "<form><input type=\"hidden\" name=\"ciphertype\" value=\"open\"></form></body></html>";
        helper.login(RuntimeEnvironment.getApplication(), page);
        // the page names an AP: the session takes its SSID; the partner server is not part of the app -> -2
        assertEquals("Cafe Free", WifiSession.getInstance().getSsid());
        helper.login(RuntimeEnvironment.getApplication(), "<html><body>no access point here</body></html>");
        assertEquals("[-2, -1]", results.toString());

        assertTrue(WifiLoginHelper.isLoginSuccess("<HTML><HEAD><TITLE>Success</TITLE></HEAD><BODY>Success</BODY></HTML>"));
        assertFalse(WifiLoginHelper.isLoginSuccess("<html><head><title>Portal</title></head><body>Login</body></html>"));
    }
}

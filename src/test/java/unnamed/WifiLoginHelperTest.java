package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The check that a probe page is Apple's "Success" page (the partner login itself has no caller, job 12). */
@RunWith(RobolectricTestRunner.class)
public class WifiLoginHelperTest {

    @Test
    public void onlyTheSuccessPageCountsAsLoggedIn() {
        assertTrue(WifiLoginHelper.isLoginSuccess("<HTML><HEAD><TITLE>Success</TITLE></HEAD><BODY>Success</BODY></HTML>"));
        assertFalse(WifiLoginHelper.isLoginSuccess("<html><head><title>Portal</title></head><body>Login</body></html>"));
    }
}

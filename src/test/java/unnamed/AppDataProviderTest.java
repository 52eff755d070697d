package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.qihoo.freewifi.provider.spdb.SharedPrefProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppDataProviderTest {

    /** Settings go through the shared-preference provider (one row a key). */
    @Test
    public void preferencesGoThroughTheirProvider() {
        Context app = RuntimeEnvironment.getApplication();
        ContentResolver cr = app.getContentResolver();
        assertFalse(PreferenceUtils.hasPreference(app, "show_floater_switch"));
        assertTrue(PreferenceUtils.getBoolean(app, "show_floater_switch", true));
        PreferenceUtils.putBoolean(app, "show_floater_switch", true);
        PreferenceUtils.putBoolean(app, "show_floater_switch", false);
        assertTrue(PreferenceUtils.hasPreference(app, "show_floater_switch"));
        assertFalse(PreferenceUtils.getBoolean(app, "show_floater_switch", true));
        try (Cursor c = cr.query(SharedPrefProvider.CONTENT_URI, null, "key=?", new String[]{"show_floater_switch"}, null)) {
            assertEquals(1, c.getCount());
        }
        PreferenceUtils.putString(app, "n_dot", "x");
        assertEquals(7, PreferenceUtils.getInt(app, "n_dot", 7));
    }
}

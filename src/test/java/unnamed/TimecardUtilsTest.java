package unnamed;

import static org.junit.Assert.assertEquals;

import hotspot.HotspotServer;
import hotspot.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Usage counted on the device is uploaded (User.useTime); when the upload fails it is kept and sent later. */
@RunWith(RobolectricTestRunner.class)
public class TimecardUtilsTest {

    @Test
    public void unsyncedUsageIsUploadedOrKeptUntilTheNextSync() {
        HotspotServer server = HotspotServer.start();
        server.reset();
        final Store.User user = TestUser.login(server, "sync", "");
        user.remainFreeTime = 1800;
        final java.util.List<String> refused = new java.util.concurrent.CopyOnWriteArrayList<>();
        HotspotServer.Handler down = req -> {
            if (!"User.useTime".equals(req.p("method"))) return null;
            refused.add(req.p("time"));
            return HotspotServer.Resp.of(500, "text/plain", "down");
        };
        server.hosts.put("api.hotspot.example", down);
        try {
            TimecardUtils.consumeTime(90);
            TimecardUtils.synUsedTime();
            TestUser.waitFor(() -> !refused.isEmpty());
            TestUser.waitFor(() -> TimecardUtils.getLocalUsedTime() == 90);
        } finally {
            server.hosts.remove("api.hotspot.example", down);
        }
        assertEquals("90", refused.get(0));
        assertEquals(0, user.usedTime);

        TimecardUtils.synUsedTime(); // the kept row goes up now and leaves the table
        TestUser.waitFor(() -> TimecardUtils.getLocalUsedTime() == 0);
        assertEquals(90, user.usedTime);
        assertEquals(1710, user.remainFreeTime);
    }
}

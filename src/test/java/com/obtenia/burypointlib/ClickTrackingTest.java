package com.obtenia.burypointlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.jalvitra.welreno_atk4.Driver;
import com.obtenia.ydlcommon.utils.PreferenceUtils;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** Tracked events go to the push server, whose address the app's start takes from the Java host. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ClickTrackingTest {

    @After
    public void serverDown() {
        server.StubServer.stop();
    }

    @Test
    public void pagesShownReachThePushServerOnceABatchIsFull() throws InterruptedException {
        // The servers are up before the application starts, as they would be for a device.
        Driver.startServer();
        Driver driver = new Driver();
        PreferenceUtils.putValue("showGuidePage", "hasShow");
        PreferenceUtils.putValue("hasAgreeSecret", "true");
        driver.launch();
        driver.click("允许");
        // Each tab left is a page event with how long it was shown; twenty make a batch.
        for (int i = 0; i < 20; i++) {
            driver.click(i % 2 == 0 ? "我的" : "测评");
        }
        List<JsonObject> events = new ArrayList<>();
        for (int i = 0; i < 50 && events.size() < 20; i++) {
            Thread.sleep(100);
            events.clear();
            for (JsonObject packet : server.StubServer.push().packets()) {
                if (packet.get("type").getAsString().equals("event")) {
                    events.add(packet.getAsJsonObject("body"));
                }
            }
        }
        assertTrue(events.size() >= 20);
        JsonObject mine = null;
        for (JsonObject event : events) {
            if (event.get("event").getAsString().equals("VestMineFragment")) {
                mine = event;
            }
        }
        assertNotNull(mine);
        assertTrue(mine.getAsJsonArray("values").get(0).getAsString().startsWith("duration:"));
        assertEquals(String.valueOf(ClickTracker.TYPE_PAGE), mine.getAsJsonArray("values").get(1).getAsString());
    }
}

/*
 * Checks push handling through the Driver against the stub server, which records the packets the
 * app sends to its push server. One test waits for the first packet of a signed-out start; two
 * open a notification with type 2 and check the pager's selected page, once over a running main
 * screen and once with no app running.
 */
package com.obtenia.vestframework.functions.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvitra.welreno_atk4.Driver;
import com.obtenia.vestframework.activity.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Push: a signed-out start registers with the push server; an opened notification of type 2 selects its tab, also
 * when it starts the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Driver driver = new Driver();

    @Before
    public void serverUp() {
        Driver.startServer();
    }

    @After
    public void serverDown() {
        server.StubServer.stop();
    }

    @Test
    public void aSignedOutStartRegistersWithThePushServer() throws InterruptedException {
        driver.launchToMain();
        // Polls up to 50 times at 100 ms, about five seconds, until any packet arrives; the first
        // one must be the registration.
        for (int i = 0; i < 50 && server.StubServer.push().packets().isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals("register", server.StubServer.push().packets().get(0).get("type").getAsString());
    }

    @Test
    public void anOpenedNotificationOfType2SelectsItsTab() {
        driver.launchToMain();
        driver.openNotification("{\"type\":\"2\"}");
        assertTrue(driver.current() instanceof MainActivity);
        assertEquals(2, ((android.support.v4.view.ViewPager) driver.find("@id/viewPager")).getCurrentItem());
    }

    @Test
    public void aNotificationOfType2OpenedWhileTheAppIsNotRunningOpensItsTab() {
        driver.openNotification("{\"type\":\"2\"}");
        // Only MainActivity is recorded, so the notification starts the app straight into the main
        // screen without the splash.
        assertEquals(java.util.Collections.singletonList(MainActivity.class.getName()), driver.activities());
        assertEquals(2, ((android.support.v4.view.ViewPager) driver.find("@id/viewPager")).getCurrentItem());
    }
}

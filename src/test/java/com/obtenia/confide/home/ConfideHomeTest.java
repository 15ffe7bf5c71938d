package com.obtenia.confide.home;

import static org.junit.Assert.assertTrue;

import com.jalvitra.welreno_atk4.Driver;
import com.obtenia.ydlcommon.utils.PreferenceUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The confide home, opened by its link once the main screen is up, lists the server's listeners. */
@RunWith(RobolectricTestRunner.class)
public class ConfideHomeTest {
    private final Driver driver = new Driver();

    @After
    public void serverDown() {
        driver.close();
        server.StubServer.stop();
    }

    @Test
    public void linkOpensTheHomeWithTheListenersOfTheServer() throws InterruptedException {
        Driver.startServer();
        String listener = server.StubServer.store().confide.listeners.get(0).intro;
        PreferenceUtils.putValue("showGuidePage", "hasShow");
        PreferenceUtils.putValue("hasAgreeSecret", "true");
        driver.openLink("ydl-user://confide/home");
        driver.click("允许");
        // The main screen routes its link two seconds after it opens, off the main thread.
        for (int i = 0; i < 50 && !driver.texts().contains(listener); i++) {
            Thread.sleep(100);
            driver.settle();
        }
        assertTrue(driver.current() instanceof ConfideHomeActivity);
        assertTrue(driver.texts().contains(listener));
    }
}

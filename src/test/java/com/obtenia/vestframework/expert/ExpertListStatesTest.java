/*
 * Launches the app while the stub server is down and checks that the first tab shows a retry state
 * instead of the list, then brings the server up and checks that retry fills the list.
 */
package com.obtenia.vestframework.expert;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvitra.welreno_atk4.Driver;
import com.obtenia.ydlcommon.utils.PreferenceUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The state views of the expert list (the first tab): the error state while the server is away, retry loads the list. */
@RunWith(RobolectricTestRunner.class)
public class ExpertListStatesTest {
    private final Driver driver = new Driver();

    @After
    public void serverDown() {
        server.StubServer.stop();
    }

    @Test
    public void errorStateWhileTheServerIsAwayAndRetryLoadsTheList() {
        Driver.startServer();
        // Starting and then at once stopping the server leaves nothing answering when the app
        // launches.
        server.StubServer.stop();
        PreferenceUtils.putValue("showGuidePage", "hasShow");
        PreferenceUtils.putValue("hasAgreeSecret", "true");
        driver.launch();
        driver.click("允许");
        assertTrue(driver.texts().contains("重新加载"));
        assertFalse(driver.texts().contains("王一"));

        // The server must be up again before the retry click, or the retry would fail the same
        // way.
        Driver.startServer();
        driver.click("重新加载");
        assertTrue(driver.texts().contains("王一"));
    }
}

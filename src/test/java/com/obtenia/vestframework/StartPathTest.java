package com.obtenia.vestframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jalvitra.welreno_atk4.Driver;
import com.obtenia.vestframework.activity.MainActivity;
import com.obtenia.vestframework.activity.SplashActivity;
import com.obtenia.vestframework.base.VestApplication;
import com.obtenia.ydlcommon.base.BaseApp;
import com.obtenia.ydlcommon.utils.PreferenceUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The program's start, as a user meets it: splash, privacy agreement, permissions, guide, main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    private final Driver driver = new Driver();

    @org.junit.Before
    public void serverUp() {
        Driver.startServer();
    }

    @org.junit.After
    public void serverDown() {
        server.StubServer.stop();
    }

    @Test
    public void launcherOpensWithTheApplicationInitialised() {
        driver.launch();
        assertTrue(driver.app() instanceof VestApplication);
        assertNotNull(BaseApp.getInstance().getGlobalConfig());
        assertEquals(SplashActivity.class.getName(), driver.activities().get(0));
    }

    @Test
    public void laterLaunchGoesStraightToMain() {
        PreferenceUtils.putValue("showGuidePage", "hasShow");
        PreferenceUtils.putValue("hasAgreeSecret", "true");
        driver.launch();
        driver.click("允许");
        assertTrue(driver.current() instanceof MainActivity);
    }
}

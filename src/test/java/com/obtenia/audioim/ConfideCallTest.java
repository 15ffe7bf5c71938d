package com.obtenia.audioim;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvitra.welreno_atk4.Driver;
import com.obtenia.confide.api.IConfideService;
import com.obtenia.ydlcommon.modular.ServiceLocator;
import com.obtenia.ydlcommon.utils.PreferenceUtils;
import com.welreno.user.UserInfoCache;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A confide dial (as the pages' bridge asks for it) rings the listener on the call screen; the failed call hangs up. */
@RunWith(RobolectricTestRunner.class)
public class ConfideCallTest {
    private final Driver driver = new Driver();

    @After
    public void serverDown() {
        // What the app keeps in memory would outlive this test in the JVM, unlike in a new process.
        driver.close();
        UserInfoCache.INSTANCE.saveUserResponse(null);
        server.StubServer.stop();
    }

    @Test
    public void theDialReachesTheCallScreenWhichHangsUpTheFailedCall() {
        Driver.startServer();
        PreferenceUtils.putValue("showGuidePage", "hasShow");
        PreferenceUtils.putValue("hasAgreeSecret", "true");
        driver.launch();
        driver.click("允许");
        driver.signInWithSms("13800000000");

        ServiceLocator.INSTANCE.getService(IConfideService.class).connectionJava(1, 1, driver.current(), null, null);
        driver.settle();
        assertTrue(driver.current() instanceof AudioHomeActivity);
        assertTrue(driver.texts().contains("林夕"));
        assertTrue(driver.texts().contains("语音通话服务不可用"));

        driver.waitFor(2000);
        assertFalse(driver.current() instanceof AudioHomeActivity);
    }
}

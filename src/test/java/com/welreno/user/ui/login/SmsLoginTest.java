package com.welreno.user.ui.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvitra.welreno_atk4.Driver;
import com.obtenia.ydlcommon.utils.PreferenceUtils;
import com.welreno.user.UserInfoCache;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Signing in from the login screen with the code the server sent by SMS. */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {
    private final Driver driver = new Driver();

    @After
    public void serverDown() {
        // What the app keeps in memory would outlive this test in the JVM, unlike in a new process.
        driver.close();
        UserInfoCache.INSTANCE.saveUserResponse(null);
        server.StubServer.stop();
    }

    @Test
    public void theSmsCodeSignsTheUserIn() {
        Driver.startServer();
        PreferenceUtils.putValue("showGuidePage", "hasShow");
        PreferenceUtils.putValue("hasAgreeSecret", "true");
        driver.launch();
        driver.click("允许");
        assertFalse(UserInfoCache.INSTANCE.isLoggedIn());
        driver.signInWithSms("13800000000");
        assertTrue(UserInfoCache.INSTANCE.isLoggedIn());
        assertTrue(driver.current() instanceof com.obtenia.vestframework.activity.MainActivity);
    }
}

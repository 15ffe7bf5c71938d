package com.welreno.im.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvitra.welreno_atk4.Driver;
import com.obtenia.ydlcommon.utils.PreferenceUtils;
import com.welreno.user.UserInfoCache;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message tab's notices: a prompt to sign in while signed out, the server's channels once signed in. */
@RunWith(RobolectricTestRunner.class)
public class NoticePageTest {
    private final Driver driver = new Driver();

    @After
    public void serverDown() {
        // What the app keeps in memory would outlive this test in the JVM, unlike in a new process.
        driver.close();
        UserInfoCache.INSTANCE.saveUserResponse(null);
        server.StubServer.stop();
    }

    @Test
    public void noticesShowOnceSignedIn() {
        Driver.startServer();
        PreferenceUtils.putValue("showGuidePage", "hasShow");
        PreferenceUtils.putValue("hasAgreeSecret", "true");
        driver.launch();
        driver.click("允许");
        driver.click("消息");
        driver.click("@id/im2_tab_notice");
        assertFalse(driver.texts().contains("系统消息"));

        driver.signInWithSms("13800000000");
        driver.click("消息");
        driver.click("@id/im2_tab_notice");
        assertTrue(driver.texts().contains("系统消息"));
        assertTrue(driver.texts().contains("活动通知"));
    }
}

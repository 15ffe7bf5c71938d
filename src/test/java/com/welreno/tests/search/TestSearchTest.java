package com.welreno.tests.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvitra.welreno_atk4.Driver;
import com.obtenia.ydlcommon.utils.PreferenceUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tests search, opened from the tests tab: a top search lists the server's tests that match it. */
@RunWith(RobolectricTestRunner.class)
public class TestSearchTest {
    private final Driver driver = new Driver();

    @After
    public void serverDown() {
        server.StubServer.stop();
    }

    @Test
    public void aTopSearchListsTheMatchingTests() {
        Driver.startServer();
        PreferenceUtils.putValue("showGuidePage", "hasShow");
        PreferenceUtils.putValue("hasAgreeSecret", "true");
        driver.launch();
        driver.click("允许");
        driver.click("测评");
        driver.click("@id/rl_search");
        assertTrue(driver.current() instanceof TestSearchActivity);

        driver.click("焦虑");
        assertTrue(driver.texts().contains("焦虑自评量表"));
        assertFalse(driver.texts().contains("MBTI职业性格测试"));
    }
}

package com.welreno.tests.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvitra.welreno_atk4.Driver;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tests search, opened from the tests tab: it lists the hot tests; a top search lists the server's tests that match it. */
@RunWith(RobolectricTestRunner.class)
public class TestSearchTest {
    private final Driver driver = new Driver();

    @After
    public void serverDown() {
        server.StubServer.stop();
    }

    @Before
    public void searchPage() {
        Driver.startServer();
        driver.launchToMain();
        driver.click("测评");
        driver.click("@id/rl_search");
        assertTrue(driver.current() instanceof TestSearchActivity);
    }

    @Test
    public void theHotTestsAreTheServersRecommendedTests() {
        // The two most taken tests of the server's recommended section.
        assertTrue(driver.texts().contains("MBTI职业性格测试"));
        assertTrue(driver.texts().contains("九型人格测试"));
    }

    @Test
    public void aTopSearchListsTheMatchingTests() {
        driver.click("焦虑");
        assertTrue(driver.texts().contains("焦虑自评量表"));
        assertFalse(driver.texts().contains("MBTI职业性格测试"));
    }
}

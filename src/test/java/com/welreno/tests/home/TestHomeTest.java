package com.welreno.tests.home;

import static org.junit.Assert.assertTrue;

import com.jalvitra.welreno_atk4.Driver;
import com.welreno.tests.list.view.TestCategoryListActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The tests tab: the footer under its last page opens the categories. */
@RunWith(RobolectricTestRunner.class)
public class TestHomeTest {
    private final Driver driver = new Driver();

    @Before
    public void testsTab() {
        Driver.startServer();
        driver.launchToMain();
        driver.click("测评");
    }

    @After
    public void serverDown() {
        server.StubServer.stop();
    }

    @Test
    public void theFooterUnderTheLastPageOpensTheCategories() {
        // The recommended tests come in three pages, each asked for by reaching the end of the list.
        for (int page = 1; page <= 3; page++) {
            driver.scrollToEnd("@id/recyclerview");
        }
        driver.click("查看全部测评");
        assertTrue(driver.current() instanceof TestCategoryListActivity);
    }
}

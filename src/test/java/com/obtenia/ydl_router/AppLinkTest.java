/*
 * Each test starts the stub server, takes the app to its main screen, and opens ydl-user links
 * through the Driver. Tab links must keep MainActivity on top and move its pager, while page links
 * open their own activity.
 */
package com.obtenia.ydl_router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvitra.welreno_atk4.Driver;
import com.obtenia.vestframework.activity.MainActivity;
import com.welreno.tests.home.TestHomeActivity;
import com.welreno.tests.list.view.TestListActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Links opened while the main screen is up: no permission dialog comes between (the permissions were granted at the
 * start), a tab's link selects that tab, a page's link opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLinkTest {
    private final Driver driver = new Driver();

    @Before
    public void mainScreen() {
        Driver.startServer();
        // Launches straight to the main screen, so each link opens over MainActivity.
        driver.launchToMain();
    }

    @After
    public void serverDown() {
        server.StubServer.stop();
    }

    @Test
    public void aTabsLinkSelectsThatTab() {
        driver.openLink("ydl-user://tests/home");
        assertTrue(driver.current() instanceof MainActivity);
        // tests/home selects pager page 1 and message/list selects page 2, without leaving
        // MainActivity.
        assertEquals(1, ((android.support.v4.view.ViewPager) driver.find("@id/viewPager")).getCurrentItem());
        driver.openLink("ydl-user://message/list");
        assertTrue(driver.current() instanceof MainActivity);
        assertEquals(2, ((android.support.v4.view.ViewPager) driver.find("@id/viewPager")).getCurrentItem());
    }

    @Test
    public void aPagesLinkOpensThePage() {
        driver.openLink("ydl-user://ceshi/list");
        assertTrue(driver.current() instanceof TestListActivity);
        // Goes back to the main screen so the second link also opens from there.
        driver.back();
        driver.openLink("ydl-user://ceshi/home");
        assertTrue(driver.current() instanceof TestHomeActivity);
    }
}

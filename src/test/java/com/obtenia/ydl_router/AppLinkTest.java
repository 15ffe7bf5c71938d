package com.obtenia.ydl_router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalvitra.welreno_atk4.Driver;
import com.obtenia.vestframework.activity.MainActivity;
import com.welreno.tests.list.view.TestListActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Links opened while the main screen is up: a tab's link selects that tab, a page's link opens it. */
@RunWith(RobolectricTestRunner.class)
public class AppLinkTest {
    private final Driver driver = new Driver();

    @Before
    public void mainScreen() {
        Driver.startServer();
        driver.launchToMain();
    }

    @After
    public void serverDown() {
        server.StubServer.stop();
    }

    private void open(String link) {
        driver.openLink(link);
        driver.click("允许");
    }

    @Test
    public void theTestsHomeLinkSelectsTheTestsTab() {
        open("ydl-user://tests/home");
        assertTrue(driver.current() instanceof MainActivity);
        assertEquals(1, ((android.support.v4.view.ViewPager) driver.find("@id/viewPager")).getCurrentItem());
    }

    @Test
    public void theTestListLinkOpensTheList() {
        open("ydl-user://ceshi/list");
        assertTrue(driver.current() instanceof TestListActivity);
    }
}

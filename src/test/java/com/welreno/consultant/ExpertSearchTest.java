/*
 * Exercises expert search on the 找专家 tab against the stub server: a typed keyword, a hot word, a
 * category link, the filter panel's reset, and paging. mainScreen only starts the server and sets
 * the start-up flags; each test calls launch() itself, so a test can add experts to the store
 * before the app asks for them. serverDown closes the driver and stops the server.
 */
package com.welreno.consultant;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.CheckBox;
import com.jalvitra.welreno_atk4.Driver;
import com.obtenia.ydl_router.manager.UrlRouter;
import com.obtenia.ydlcommon.utils.PreferenceUtils;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The expert search: from the 找专家 tab's search box, its hot search and its links; the tab's filter panel and paging. */
@RunWith(RobolectricTestRunner.class)
public class ExpertSearchTest {
    private final Driver driver = new Driver();

    @Before
    public void mainScreen() {
        Driver.startServer();
        PreferenceUtils.putValue("showGuidePage", "hasShow");
        PreferenceUtils.putValue("hasAgreeSecret", "true");
    }

    @After
    public void serverDown() {
        driver.close();
        server.StubServer.stop();
    }

    private void launch() {
        driver.launch();
        driver.click("允许");
    }

    @Test
    public void aKeywordTypedInTheHotSearchListsTheMatchingExperts() {
        launch();
        driver.click("@id/tv_search");
        assertTrue(driver.current() instanceof HotSearchActivity);
        // 职场 matches 陈思 but not 王一, so the list shows only matching experts.
        driver.type("@id/et_search", "职场");
        driver.click("搜索");
        assertTrue(driver.current() instanceof ExpertSearchActivity);
        List<String> shown = driver.texts();
        assertTrue(shown.contains("陈思"));
        assertFalse(shown.contains("王一"));
    }

    @Test
    public void aHotWordListsThatExpert() {
        launch();
        driver.click("@id/tv_search");
        // Tapping a hot word searches for that name.
        driver.click("周明远");
        assertTrue(driver.current() instanceof ExpertSearchActivity);
        assertTrue(driver.texts().contains("周明远"));
        assertFalse(driver.texts().contains("王一"));
    }

    @Test
    public void aCategoryLinkListsThatCategory() {
        launch();
        // The category=2 link opens the search already filtered to 婚恋.
        UrlRouter.Companion.router("ydl-user://consult/list?category=2");
        driver.settle();
        assertTrue(driver.current() instanceof ExpertSearchActivity);
        List<String> shown = driver.texts();
        assertTrue(shown.contains("婚恋"));
        assertTrue(shown.contains("周明远"));
        assertFalse(shown.contains("王一"));
    }

    @Test
    public void resetClearsThePicksOfTheFilterPanel() {
        launch();
        driver.click("@id/tvFilter");
        driver.waitFor(300);
        driver.click("注册督导师");
        // The checkbox is checked after the tap and cleared by 重置; 确定 then lists experts again.
        assertTrue(((CheckBox) driver.find("注册督导师")).isChecked());
        driver.click("重置");
        assertFalse(((CheckBox) driver.find("注册督导师")).isChecked());
        driver.click("确定");
        assertTrue(driver.texts().contains("周明远"));
    }

    @Test
    public void aFailedPageIsAskedAgainOnTheNextScrollToTheEnd() {
        addExperts();
        launch();
        // With the server down, the page-2 request fails and 新人5 does not appear.
        server.StubServer.stop();
        scrollToEnd();
        assertFalse(driver.texts().contains("新人5"));

        Driver.startServer();
        // The experts are added to the store again once the server is back up.
        addExperts();
        RecyclerView list = (RecyclerView) driver.find("@id/rvExperts");
        // Scrolling back to the top first makes the next scroll reach the end afresh and ask for
        // page 2 again.
        list.scrollToPosition(0);
        driver.waitFor(100);
        scrollToEnd();
        assertTrue(driver.texts().contains("新人5"));
    }

    /** Five more experts than the six of the server, with fewer orders: the eleventh comes on page 2. */
    private static void addExperts() {
        for (int i = 1; i <= 5; i++) {
            server.ExpertStore.Expert e = new server.ExpertStore.Expert("20" + i, "新人" + i, "110000", "110105", 100, 10, "心理咨询师");
            // Orders run from 5 for 新人1 down to 1 for 新人5, so 新人5 has the fewest.
            e.orders = 6 - i;
            server.StubServer.store().experts.add(e);
        }
    }

    private void scrollToEnd() {
        RecyclerView list = (RecyclerView) driver.find("@id/rvExperts");
        // The scroll is done twice: reaching the end can load more rows, and the second scroll
        // goes to the new end. Each scroll is followed by a 100 ms wait.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        driver.waitFor(100);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        driver.waitFor(100);
    }
}

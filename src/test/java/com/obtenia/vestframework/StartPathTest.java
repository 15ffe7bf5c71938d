/*
 * Drives the app's launch under Robolectric through a Driver and checks each step a user meets,
 * with the stub server started before and stopped after every test. Preferences written before
 * launch let a test skip the agreement and guide, so only the permission prompt stands before the
 * main screen. The tab, deep-link and decline tests inspect the current activity, the recorded
 * activity list and the shown fragment.
 */
package com.obtenia.vestframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.jalvitra.welreno_atk4.Driver;
import com.obtenia.vestframework.activity.GuideActivity;
import com.obtenia.vestframework.activity.MainActivity;
import com.obtenia.vestframework.activity.SplashActivity;
import com.obtenia.vestframework.base.VestApplication;
import com.obtenia.vestframework.expert.fragment.CustomExpertSearchFragment;
import com.obtenia.vestframework.fragment.VestMineFragment;
import com.obtenia.ydlcommon.base.BaseApp;
import com.obtenia.ydlcommon.utils.PreferenceUtils;
import com.welreno.user.ui.login.RegisterAndLoginActivity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import com.welreno.im.ui.fragment.NewMultiMessageFragment;
import com.welreno.tests.home.NewTestHomeFragment;
import java.security.Permission;
import java.util.LinkedHashMap;
import java.util.Map;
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
        // The first activity the driver records is the splash screen, so the launcher entry opens
        // it.
        assertEquals(SplashActivity.class.getName(), driver.activities().get(0));
    }

    @Test
    public void firstLaunchGoesThroughAgreementAndPermissionsToTheGuide() {
        driver.launch();
        driver.click("同意");
        driver.click("允许");
        assertTrue(driver.current() instanceof GuideActivity);
    }

    @Test
    public void laterLaunchGoesStraightToMain() {
        driver.launch();
        driver.click("同意");
        driver.click("允许");
        driver.click("立即体验");
        // The second launch shows that what the first run stored outlives driver.close(): it skips
        // the agreement and guide and opens MainActivity.
        driver.close();
        driver.launch();
        assertTrue(driver.current() instanceof MainActivity);
    }

    @Test
    public void eachTabOpensItsFragment() {
        PreferenceUtils.putValue("showGuidePage", "hasShow");
        PreferenceUtils.putValue("hasAgreeSecret", "true");
        driver.launch();
        driver.click("允许");
        // A LinkedHashMap keeps the tabs in this click order, and the label doubles as the
        // assertion message so that a failure names the tab.
        Map<String, Class<?>> tabs = new LinkedHashMap<>();
        tabs.put("测评", NewTestHomeFragment.class);
        tabs.put("消息", NewMultiMessageFragment.class);
        tabs.put("我的", VestMineFragment.class);
        tabs.put("找专家", CustomExpertSearchFragment.class);
        for (Map.Entry<String, Class<?>> tab : tabs.entrySet()) {
            driver.click(tab.getKey());
            assertEquals(tab.getKey(), tab.getValue(), shownTab().getClass());
        }
    }

    private Fragment shownTab() {
        // Finds the first ViewPager in the window and asks its adapter for the fragment at the
        // current position, which must be resumed and have a shown view.
        ViewPager pager = find(driver.current().getWindow().getDecorView(), ViewPager.class);
        Fragment shown = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertTrue(shown.isResumed() && shown.getView().isShown());
        return shown;
    }

    /**
     * Depth-first search from view that returns the first view of the given type, checking a view
     * before its children, and returns null when none matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void deepLinkOpensItsScreenAfterTheStart() throws InterruptedException {
        PreferenceUtils.putValue("showGuidePage", "hasShow");
        PreferenceUtils.putValue("hasAgreeSecret", "true");
        driver.openLink("ydl-user://mine/login");
        driver.click("允许");
        // The main screen routes its link two seconds after it opens, off the main thread.
        for (int i = 0; i < 50 && !(driver.current() instanceof RegisterAndLoginActivity); i++) {
            Thread.sleep(100);
            driver.settle();
        }
        assertTrue(driver.current() instanceof RegisterAndLoginActivity);
        // MainActivity must still be among the recorded activities, so the linked screen opened on
        // top of the main screen.
        assertTrue(driver.activities().contains(MainActivity.class.getName()));
    }

    @Test
    public void decliningTheAgreementEndsTheAppBeforeMain() {
        boolean[] exited = {false};
        SecurityManager before = System.getSecurityManager();
        // The host's part: the app ends its process on decline; here that exit is only recorded.
        System.setSecurityManager(new SecurityManager() {
            // checkExit records that an exit was asked for and then throws, so the exit call never
            // ends the test JVM.
            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("exit " + status);
            }

            // Allowing every other permission keeps the rest of the app running and lets the
            // finally block restore the previous manager.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            driver.launch();
            driver.click("不同意");
            driver.click("不同意并退出");
        } finally {
            // Restoring in finally puts the old manager back even when a click fails.
            System.setSecurityManager(before);
        }
        assertTrue(exited[0]);
        assertFalse(driver.activities().contains(MainActivity.class.getName()));
    }
}

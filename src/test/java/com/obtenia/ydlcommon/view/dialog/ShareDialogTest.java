/*
 * Launches past the guide, the agreement and the permission prompt, then opens the user centre's
 * share entry. It checks the four channels listed, and that picking one closes the dialog.
 */
package com.obtenia.ydlcommon.view.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvitra.welreno_atk4.Driver;
import com.obtenia.ydlcommon.utils.PreferenceUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The share dialog, as the user centre's "分享" entry opens it: its channels, and a choice closes it. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {
    private final Driver driver = new Driver();

    @After
    public void serverDown() {
        server.StubServer.stop();
    }

    @Test
    public void shareEntryShowsTheChannelsAndAChoiceClosesIt() {
        Driver.startServer();
        PreferenceUtils.putValue("showGuidePage", "hasShow");
        PreferenceUtils.putValue("hasAgreeSecret", "true");
        driver.launch();
        driver.click("允许");
        driver.click("我的");
        driver.click("分享");
        // All four channels must be shown at once.
        assertTrue(driver.texts().containsAll(java.util.Arrays.asList("微信", "朋友圈", "QQ", "QQ空间")));

        driver.click("微信");
        // Choosing 微信 closes the dialog, so the other channels' labels are gone.
        assertFalse(driver.texts().contains("朋友圈"));
    }
}

package com.obtenia.confide.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import com.jalvitra.welreno_atk4.Driver;
import com.obtenia.confide.api.IConfideService;
import com.obtenia.ydlcommon.modular.ServiceLocator;
import com.obtenia.ydlcommon.utils.PreferenceUtils;
import com.welreno.uikit.business.session.activity.YDLP2PMessageActivity;
import com.welreno.user.UserInfoCache;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The confide home, opened by its link once the main screen is up, lists the server's listeners; a listener's intro offers a chat. */
@RunWith(RobolectricTestRunner.class)
public class ConfideHomeTest {
    private final Driver driver = new Driver();

    @After
    public void serverDown() {
        driver.close();
        UserInfoCache.INSTANCE.saveUserResponse(null);
        server.StubServer.stop();
    }

    @Test
    public void linkOpensTheHomeWithTheListenersOfTheServer() throws InterruptedException {
        String listener = openHome();
        assertTrue(driver.current() instanceof ConfideHomeActivity);
        assertTrue(driver.texts().contains(listener));
    }

    @Test
    public void aFurtherPageKeepsItsRowsWhenAListenersStateChanges() throws InterruptedException {
        openHome();
        RecyclerView.Adapter<?> rows = ((RecyclerView) driver.find("@id/rv_list")).getAdapter();
        int firstPage = rows.getItemCount();
        driver.scrollToEnd("@id/rv_list");
        for (int i = 0; i < 50 && rows.getItemCount() == firstPage; i++) {
            Thread.sleep(100);
            driver.settle();
        }
        int bothPages = rows.getItemCount();
        assertTrue(bothPages > firstPage);
        // A play state change rebuilds the list from the rows the screen keeps.
        ((ConfideHomeActivity) driver.current()).updateItemState(1, 0, 0, false);
        assertEquals(bothPages, rows.getItemCount());
    }

    /** Opens the home by its link and waits for its list; returns the intro of the first listener. */
    private String openHome() throws InterruptedException {
        Driver.startServer();
        String listener = server.StubServer.store().confide.listeners.get(0).intro;
        PreferenceUtils.putValue("showGuidePage", "hasShow");
        PreferenceUtils.putValue("hasAgreeSecret", "true");
        driver.openLink("ydl-user://confide/home");
        driver.click("允许");
        // The main screen routes its link two seconds after it opens, off the main thread.
        for (int i = 0; i < 50 && !driver.texts().contains(listener); i++) {
            Thread.sleep(100);
            driver.settle();
        }
        return listener;
    }

    @Test
    public void aListenersChatButtonOpensAChatWithThatListener() {
        // The IM server and the user client outlive earlier tests of the JVM (their accounts and host).
        com.netease.nimlib.sdk.local.ImServer.get().reset();
        com.welreno.user.http.UserHttpClient.Companion.reset();
        Driver.startServer();
        driver.launchToMain();
        driver.signInWithSms("13800000000");
        ServiceLocator.INSTANCE.getService(IConfideService.class).openConfideHome(driver.current());
        driver.settle();
        driver.click("林夕");
        driver.click("取消");
        driver.click("私聊");
        assertTrue(driver.current() instanceof YDLP2PMessageActivity);
        assertEquals("60001", driver.current().getIntent().getStringExtra("account"));
        assertTrue(driver.texts().contains("林夕"));
    }
}

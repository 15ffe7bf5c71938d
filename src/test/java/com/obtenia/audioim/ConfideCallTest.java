package com.obtenia.audioim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvitra.welreno_atk4.Driver;
import com.obtenia.confide.api.IConfideService;
import com.obtenia.ydlcommon.modular.ServiceLocator;
import com.welreno.user.UserInfoCache;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A confide dial (as the pages' bridge asks for it) rings the listener on the call screen; nobody answers for the
 * listener here, so 挂断 or the 50 s limit ends the call.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfideCallTest {
    private static final String LISTENER = "60001";
    private final Driver driver = new Driver();

    @Before
    public void signedIn() {
        // The IM server and the user client outlive earlier tests of the JVM (their accounts and host).
        com.netease.nimlib.sdk.local.ImServer.get().reset();
        com.welreno.user.http.UserHttpClient.Companion.reset();
        Driver.startServer();
        driver.launchToMain();
        driver.signInWithSms("13800000000");
    }

    @After
    public void serverDown() {
        // What the app keeps in memory would outlive this test in the JVM, unlike in a new process.
        driver.close();
        RxJavaPlugins.reset();
        UserInfoCache.INSTANCE.saveUserResponse(null);
        server.StubServer.stop();
    }

    /** Dials the listener with confide id 1; the call screen's request rings at the listener's account. */
    private void dial() {
        ServiceLocator.INSTANCE.getService(IConfideService.class).connectionJava(1, 1, driver.current(), null, null);
        driver.settle();
        assertTrue(driver.current() instanceof AudioHomeActivity);
        assertTrue(driver.texts().contains("林夕"));
        assertEquals(1, RtmClient.RtmHolder.instance().ringing(LISTENER).size());
    }

    @Test
    public void hangingUpWhileItRingsEndsTheCall() {
        dial();
        driver.click("挂断");
        assertTrue(driver.texts().contains("已挂断"));
        assertTrue(RtmClient.RtmHolder.instance().ringing(LISTENER).isEmpty());

        driver.waitFor(2000);
        assertFalse(driver.current() instanceof AudioHomeActivity);
    }

    @Test
    public void leavingTheScreenWhileItRingsEndsTheCall() {
        dial();
        driver.back();
        assertFalse(driver.current() instanceof AudioHomeActivity);
        assertTrue(RtmClient.RtmHolder.instance().ringing(LISTENER).isEmpty());
    }

    @Test
    public void theLimitEndsAnUnansweredCall() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        dial();
        clock.advanceTimeBy(49, TimeUnit.SECONDS);
        driver.settle();
        assertEquals(1, RtmClient.RtmHolder.instance().ringing(LISTENER).size());

        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        driver.settle();
        assertTrue(driver.texts().contains("暂时无法接通，建议稍后尝试"));
        assertTrue(RtmClient.RtmHolder.instance().ringing(LISTENER).isEmpty());
        driver.waitFor(2000);
        assertFalse(driver.current() instanceof AudioHomeActivity);
    }
}

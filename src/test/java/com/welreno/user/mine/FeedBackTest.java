/*
 * Robolectric tests of the feedback form, opened through the app's IAppService after a fresh
 * launch against the stub server. One test first submits a form with only a phone number, which is
 * refused with a toast and stores nothing, then adds content and reaches the success page. The
 * other writes a 1600×1200 PNG, picks it as the form's image, and waits for the success page.
 */
package com.welreno.user.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import com.jalvitra.welreno_atk4.Driver;
import com.obtenia.ydlcommon.modular.ServiceLocator;
import com.obtenia.ydlcommon.utils.PreferenceUtils;
import com.welreno.user.api.service.IAppService;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback, opened as the app's service opens it: sent to the server (with a picture picked), or held back while the form lacks a field. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {
    private final Driver driver = new Driver();

    @After
    public void serverDown() {
        driver.close();
        server.StubServer.stop();
    }

    /**
     * Each test calls this first. It starts the stub server before launch(), so the app talks to a
     * fresh store.
     */
    private void openFeedBack() {
        Driver.startServer();
        PreferenceUtils.putValue("showGuidePage", "hasShow");
        PreferenceUtils.putValue("hasAgreeSecret", "true");
        driver.launch();
        driver.click("允许");
        ServiceLocator.INSTANCE.getService(IAppService.class).feedBackIntent(driver.current());
        driver.settle();
        assertTrue(driver.current() instanceof FeedBackActivity);
    }

    @Test
    public void aFilledFormReachesTheServerAndAnEmptyOneIsHeldBack() {
        openFeedBack();

        driver.type("@id/et_input_phone", "13800000000");
        driver.click("提交");
        assertEquals("请输入内容哦", ShadowToast.getTextOfLatestToast());
        // The refused form must store nothing on the server, not only show the toast.
        assertTrue(server.StubServer.store().feedbacks.isEmpty());

        driver.type("@id/et_feed_back", "很好用");
        driver.click("提交");
        assertTrue(driver.current() instanceof FeedBackSuccessActivity);
        assertEquals("很好用", server.StubServer.store().feedbacks.get(0).get("content"));
    }

    @Test
    public void aFeedbackWithAPictureReachesTheServer() throws Exception {
        openFeedBack();
        // A large image, so its upload takes a while; the success page is polled for up to 50
        // times at 100 ms below.
        File picture = File.createTempFile("feedback", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        driver.click("@id/iv_add_imag");
        driver.pick(picture);
        driver.type("@id/et_input_phone", "13800000000");
        driver.type("@id/et_feed_back", "截图里的页面打不开");
        driver.click("提交");
        for (int i = 0; i < 50 && !(driver.current() instanceof FeedBackSuccessActivity); i++) {
            driver.waitFor(100);
        }
        assertTrue(driver.current() instanceof FeedBackSuccessActivity);
        assertTrue(server.StubServer.store().feedbacks.get(0).get("images").startsWith("<file "));
    }
}

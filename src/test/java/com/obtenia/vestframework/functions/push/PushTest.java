package com.obtenia.vestframework.functions.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import cn.jpush.android.api.JPushInterface;
import com.jalvitra.welreno_atk4.Driver;
import com.obtenia.vestframework.activity.MainActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Push: a signed-out start registers with the push server; an opened notification of type 2 selects its tab. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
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

    @Test
    public void aSignedOutStartRegistersWithThePushServer() throws InterruptedException {
        for (int i = 0; i < 50 && server.StubServer.push().packets().isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertEquals("register", server.StubServer.push().packets().get(0).get("type").getAsString());
    }

    @Test
    public void anOpenedNotificationOfType2SelectsItsTab() {
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        opened.setPackage(driver.app().getPackageName());
        opened.putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"2\"}");
        driver.app().sendBroadcast(opened);
        driver.settle();
        assertTrue(driver.current() instanceof MainActivity);
        assertEquals(2, ((android.support.v4.view.ViewPager) driver.find("@id/viewPager")).getCurrentItem());
    }
}

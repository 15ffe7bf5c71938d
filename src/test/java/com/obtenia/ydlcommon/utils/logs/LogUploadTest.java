/*
 * Logs a line and then broadcasts a JPush message-received intent whose JSON action is upload_log.
 * The test polls until the stub server's store has recorded an uploaded log.
 */
package com.obtenia.ydlcommon.utils.logs;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import cn.jpush.android.api.JPushInterface;
import com.jalvitra.welreno_atk4.Driver;
import com.obtenia.ydlcommon.utils.ToastHelper;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log upload: a pushed "upload_log" command sends the app's log files to the server. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {

    @After
    public void serverDown() {
        server.StubServer.stop();
    }

    @Test
    public void pushedCommandUploadsTheLogFiles() throws InterruptedException {
        Driver driver = new Driver();
        Driver.startServer();
        ToastHelper.getInstance().logMessage("a line for the upload");
        // Gives the logged line time to be written before the upload is asked for.
        Thread.sleep(300);

        // The broadcast is limited to the app's own package and carries the command in JPush's
        // message extra.
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(driver.app().getPackageName());
        push.putExtra(JPushInterface.EXTRA_MESSAGE, "{\"action\":\"upload_log\"}");
        driver.app().sendBroadcast(push);
        List<String> uploaded = server.StubServer.store().uploadedLogs;
        // Polls up to 50 times 100 ms, about 5 s, idling the main looper each time. It stops as
        // soon as an upload has arrived.
        for (int i = 0; i < 50 && uploaded.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertFalse(uploaded.isEmpty());
    }
}

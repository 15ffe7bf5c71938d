package com.jalvitra.welreno_atk4;

import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The start command (see README): boots the app as Android would — the manifest's Application,
 * then its launcher activity — and drives it with the steps given in -Dsteps, separated by ';':
 * {@code link:URI}, {@code push:JSON} (opens a push notification with those extras), {@code route:/path}, {@code click:TEXT} or {@code click:@id/NAME}, {@code longclick:TEXT} (a long press),
 * {@code type:@id/NAME=TEXT}, {@code scroll:@id/NAME} (swipes that list to its end), {@code back}, {@code wait:MILLIS}, {@code signin:PHONE} (the SMS code sign-in,
 * with the code the server sent), {@code code:PHONE} (types the code the server last sent to PHONE into the
 * shown code page), {@code js:NAME.method=JSON} (the shown page's script calling the JavaScript
 * interface NAME that the app registered on its WebView). After each step it prints the
 * screen and saves its picture under target/screens (or -Dscreens).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppRunner {

    @Test
    public void run() throws Exception {
        File dir = new File(System.getProperty("screens", "target/screens"));
        // The servers are up before the application starts (the Driver starts it).
        Driver.startServer();
        Driver driver = new Driver();
        String steps = System.getProperty("steps", "").trim();
        if (!steps.startsWith("link:") && !steps.startsWith("push:")) {
            driver.launch();
            driver.show(dir);
        }
        for (String step : steps.isEmpty() ? new String[0] : steps.split(";")) {
            step = step.trim();
            System.out.println("> " + step);
            String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
            try {
                if (step.startsWith("link:")) {
                    driver.openLink(arg);
                } else if (step.startsWith("push:")) {
                    driver.openNotification(arg);
                } else if (step.startsWith("route:")) {
                    com.alibaba.android.arouter.launcher.ARouter.getInstance().build(arg).navigation(driver.current());
                    driver.settle();
                } else if (step.startsWith("click:")) {
                    driver.click(arg);
                } else if (step.startsWith("longclick:")) {
                    driver.longClick(arg);
                } else if (step.startsWith("type:")) {
                    driver.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
                } else if (step.startsWith("scroll:")) {
                    driver.scrollToEnd(arg);
                } else if (step.equals("back")) {
                    driver.back();
                } else if (step.startsWith("signin:")) {
                    driver.signInWithSms(arg);
                } else if (step.startsWith("code:")) {
                    driver.typeSmsCode(arg);
                } else if (step.startsWith("js:")) {
                    int eq = arg.indexOf('=');
                    System.out.println("   returned " + driver.callJs(eq < 0 ? arg : arg.substring(0, eq), eq < 0 ? null : arg.substring(eq + 1)));
                } else if (step.startsWith("pick:")) {
                    driver.pick(new File(arg));
                } else if (step.startsWith("wait:")) {
                    driver.waitFor(Long.parseLong(arg));
                } else {
                    System.out.println("   unknown step: " + step);
                }
            } catch (RuntimeException e) {
                System.out.println("   step failed: " + e);
            }
            driver.show(dir);
        }
    }
}

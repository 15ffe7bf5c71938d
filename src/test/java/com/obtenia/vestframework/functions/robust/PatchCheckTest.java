/*
 * Seeds the stub server with patches, starts the application through a new Driver and waits for
 * its background patch check to finish. Two patches are keyed to this build's hash, one of them
 * with a wrong MD5, and one to a different key. The test then reads the server's request log and
 * Robolectric's captured Android log to see which patches were fetched and how each verification
 * ended.
 */
package com.obtenia.vestframework.functions.robust;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalvitra.welreno_atk4.Driver;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowLog;

/** The start's patch check: it sends the build's hash, fetches the patches the server holds for it and checks each. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PatchCheckTest {

    @After
    public void serverDown() {
        server.StubServer.stop();
    }

    /** The hash the build wrote into the app's assets. */
    private static String apkHash() throws Exception {
        Properties config = new Properties();
        // The properties file is read from the test class path and names the merged assets
        // directory; robust.apkhash there holds the hash, trimmed of surrounding whitespace.
        try (InputStream in = PatchCheckTest.class.getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
            config.load(in);
        }
        return new String(Files.readAllBytes(new File(config.getProperty("android_merged_assets"), "robust.apkhash").toPath()), StandardCharsets.UTF_8).trim();
    }

    private static boolean served(String text) {
        return server.StubServer.log().stream().anyMatch(l -> l.contains(text));
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void theHeldPatchesOfThisBuildAreFetchedAndChecked() throws Exception {
        Driver.startServer();
        String hash = apkHash();
        server.StubServer.Store store = server.StubServer.store();
        store.addPatch(hash, "fix-1.jar", "patched classes".getBytes(StandardCharsets.UTF_8));
        // A file that is not what its MD5 says.
        store.addPatch(hash, "fix-2.jar", "other classes".getBytes(StandardCharsets.UTF_8)).put("patch_md5", "0123456789abcdef0123456789abcdef");
        store.addPatch("another build", "fix-3.jar", "patched classes".getBytes(StandardCharsets.UTF_8));

        // The application starts: its startup runs the patch check in the background.
        new Driver();
        // Polls up to 100 times at 100 ms, about ten seconds, until fix-2.jar's outcome is logged.
        for (int i = 0; i < 100 && !logged("patch fix-2.jar"); i++) {
            Thread.sleep(100);
        }
        assertTrue(served("/site/upgrade [appHash"));
        assertFalse(served("Companion"));
        assertTrue(served("GET /patches/fix-1.jar"));
        assertTrue(logged("patch fix-1.jar verified"));
        assertTrue(logged("patch fix-2.jar failed verification"));
        // The patch filed under another key is never requested.
        assertFalse(served("fix-3.jar"));
    }
}

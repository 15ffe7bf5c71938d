package com.obtenia.ydlcommon.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.security.Permission;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

/** The environment check at start: a device that is an emulator is warned and the app ends a second later. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentGuardTest {

    @Test
    public void anEmulatorIsWarnedAndEndedAPlainDeviceIsNot() throws InterruptedException {
        assertFalse(checkExits());

        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1/1:userdebug/dev-keys");
        assertTrue(checkExits());
        assertNotNull(ShadowToast.getLatestToast());
    }

    private static boolean checkExits() throws InterruptedException {
        boolean[] exited = {false};
        SecurityManager before = System.getSecurityManager();
        // The host's part: the app ends its process; here that exit is only recorded.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            EnvironmentGuard.checkEnvironment();
            Thread.sleep(1300);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setSecurityManager(before);
        }
        return exited[0];
    }
}

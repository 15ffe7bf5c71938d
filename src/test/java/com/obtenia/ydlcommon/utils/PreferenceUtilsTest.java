/*
 * Writes and clears one key in the default preference file and in a file named "user". It checks
 * that each file keeps its own value and that a missing value reads as "".
 */
package com.obtenia.ydlcommon.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings the start path and the modules keep (agreement, guide shown, user data). */
@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilsTest {

    @Test
    public void valuesAreKeptPerFileAndAnUnsetKeyReadsEmpty() {
        // An unset key reads as "", not null.
        assertEquals("", PreferenceUtils.getValue("hasAgreeSecret"));
        PreferenceUtils.putValue("hasAgreeSecret", "true");
        // The three-argument form names the file, so the same key is stored separately in "user".
        PreferenceUtils.putValue("user", "hasAgreeSecret", "no");
        assertEquals("true", PreferenceUtils.getValue("hasAgreeSecret"));
        assertEquals("no", PreferenceUtils.getValue("user", "hasAgreeSecret"));

        // Putting null makes the key read "" again, and the copy in "user" is untouched.
        PreferenceUtils.putValue("hasAgreeSecret", null);
        assertEquals("", PreferenceUtils.getValue("hasAgreeSecret"));
        assertEquals("no", PreferenceUtils.getValue("user", "hasAgreeSecret"));
    }
}

/*
 * Feeds OaidHelper a sequence of identifier SDK answers through its OnSupport callback and checks
 * which id getOaid reports after each one; the answers are IdSupplier objects built by a small
 * factory in the test.
 */
package com.obtenia.devicesidlib;

import static org.junit.Assert.assertEquals;

import com.bun.miitmdid.supplier.IdSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device id that the identifier SDK's answers leave. */
@RunWith(RobolectricTestRunner.class)
public class OaidHelperTest {

    @Test
    public void anIdOnceObtainedIsKeptThroughEmptyAnswers() {
        OaidHelper helper = new OaidHelper();
        // An unsupported answer with no supplier, arriving before any id, leaves the empty string.
        helper.OnSupport(false, null);
        assertEquals("", helper.getOaid());
        helper.OnSupport(true, answer("a1b2"));
        assertEquals("a1b2", helper.getOaid());
        // Unsupported answers whose id is empty or null must not replace the id already held.
        helper.OnSupport(false, answer(""));
        helper.OnSupport(false, answer(null));
        assertEquals("a1b2", helper.getOaid());
    }

    private static IdSupplier answer(String oaid) {
        return new IdSupplier() {
            @Override
            public boolean isSupported() {
                return oaid != null && !oaid.isEmpty();
            }

            @Override
            public String getOAID() {
                return oaid;
            }

            @Override
            public String getVAID() {
                return "";
            }

            @Override
            public String getAAID() {
                return "";
            }
        };
    }
}

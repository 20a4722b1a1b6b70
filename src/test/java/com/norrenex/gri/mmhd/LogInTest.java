/*
 * Drives the log-in form through Screen.logsIn against the test server, first with a wrong
 * password and then with the right one.
 */
package com.norrenex.gri.mmhd;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class LogInTest {

    @Test
    public void wrongPasswordShowsTheAnswerAndStoresNothingGoodOneStoresTheUserAndOpensTheHome() throws Exception {
        assertFalse(Screen.logsIn("asha@example.com", "asha124"));
        assertEquals("wrong email or password", ShadowToast.getTextOfLatestToast());
        // A failed log-in must leave "mypre" without an email, so MainActivity would still show
        // log-in.
        assertFalse(Screen.mypre().contains("email"));
        // The right password must finish the activity and store both values exactly as typed.
        assertTrue(Screen.logsIn("asha@example.com", "asha123"));
        assertEquals("asha@example.com", Screen.mypre().getString("email", null));
        assertEquals("asha123", Screen.mypre().getString("password", null));
    }
}

/*
 * Checks MainActivity's two starts: with no stored email it shows the log-in fragment; with one it
 * opens the network screen and starts MyService.
 */
package com.norrenex.gri.mmhd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void signedOutShowsLogInSignedInTheHomeAndStartsMyService() {
        MainActivity activity = Screen.start(null, null);
        // Prints the log-in screen's visible text to the test output; it asserts nothing.
        System.out.print(Screen.text(activity.getWindow().getDecorView()));
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.frame) instanceof LogIn_Fragment);
        activity = Screen.start("asha@example.com", "asha123");
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.contentContainer) instanceof Networkshow);
        assertEquals(MyService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());
    }
}

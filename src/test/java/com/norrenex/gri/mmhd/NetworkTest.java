/*
 * Tests the home's network list and Otpget's password change, both against the test server whose
 * calls Screen.served reads back.
 */
package com.norrenex.gri.mmhd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @Test
    public void listShowsTheLevelsAndATapShowsTheLevelsName() throws Exception {
        MainActivity activity = Screen.start("asha@example.com", "asha123");
        // The network screen opens by default for a signed-in user, and its view is the
        // RecyclerView itself.
        RecyclerView list = (RecyclerView) activity.getFragmentManager().findFragmentById(R.id.contentContainer).getView();
        // Each row gives its level and then its active users, one line each.
        Screen.waitFor(() -> Screen.text(list).equals("Level 1\n4\nLevel 2\n9\n"));
        // Child 1 is the second row, so the dialog must name Level 2.
        list.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Level 2", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void otpgetRefusesUnequalPasswordsElsePostsOverHttpsAndStoresIt() throws Exception {
        Otpget otpget = (Otpget) Screen.open(Screen.start("ravi@example.com", "ravi123"), Otpget.class);
        otpget.editTextnewpassword.setText("ravi456");
        otpget.editTextcnfrmpassword.setText("ravi457");
        otpget.buttonchange.performClick();
        assertEquals("Password Not matched", otpget.editTextcnfrmpassword.getError().toString());
        // A requestQueue that is still null shows that the mismatch stopped before any request.
        assertNull(otpget.requestQueue);
        otpget.editTextcnfrmpassword.setText("ravi456");
        otpget.buttonchange.performClick();
        Screen.waitFor(otpget.requestQueue);
        // Served calls are logged as scheme, path and parameter map.
        assertTrue(Screen.served("https /api/password.php {password=ravi456, email=ravi@example.com}"));
        assertEquals("success", ShadowToast.getTextOfLatestToast());
        assertEquals("ravi456", Screen.mypre().getString("password", null));
    }
}

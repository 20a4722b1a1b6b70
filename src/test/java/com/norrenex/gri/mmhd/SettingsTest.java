/*
 * Tests the Settings screen. Each row opens its screen, and Back returns to Settings. Bank details
 * show and can be edited. A password reset is refused until both the old password and the
 * confirmation are right. Log-out tells the server, clears the user and starts MainActivity again.
 */
package com.norrenex.gri.mmhd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Set by open, which each test calls first.
     */
    MainActivity activity;

    void open(String email, String password) {
        activity = Screen.start(email, password);
        Screen.open(activity, Settings.class);
    }

    /**
     * Taps a view by id, lets the click's transaction run, and returns what the content container
     * then holds.
     */
    Fragment tap(int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
        return activity.getFragmentManager().findFragmentById(R.id.contentContainer);
    }

    @Test
    public void eachRowOpensItsScreenAndBackReturns() throws Exception {
        open("asha@example.com", "asha123");
        // rows and screens are parallel arrays: the row at index i must open screens[i].
        int[] rows = {R.id.main, R.id.main2, R.id.main3, R.id.main5, R.id.main6};
        Class<?>[] screens = {MyProfile.class, Aboutus.class, Blancehistory.class, Howtouse.class, AdvertiseWithUs.class};
        for (int i = 0; i < rows.length; i++) {
            Fragment screen = tap(rows[i]);
            assertEquals(screens[i], screen.getClass());
            if (screen instanceof MyProfile) {
                assertEquals("asha@example.com\n", Screen.text(screen.getView()));
            } else if (screen instanceof Blancehistory) {
                // Balance history loads from the server, so it is polled instead of read at once.
                Screen.waitFor(() -> Screen.text(screen.getView()).equals("Credit 500\n2026-11-05\nDebit 200\n2026-11-21\n"));
            }
            // Each row's screen must be on the back stack, so popping returns to Settings for the
            // next row.
            assertTrue(activity.getFragmentManager().popBackStackImmediate());
            assertTrue(activity.getFragmentManager().findFragmentById(R.id.contentContainer) instanceof Settings);
        }
        tap(R.id.support);
        // The support row shows an address in an alert dialog instead of opening a screen.
        assertEquals("support@app-server.example", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void bankDetailsShowAndAnEditSavesThem() throws Exception {
        open("asha@example.com", "asha123");
        Userbankdetailshow show = (Userbankdetailshow) tap(R.id.main7);
        // The five fields come first; the last line is the edit button's text.
        Screen.waitFor(() -> Screen.text(show.getView()).equals("State Bank\nMG Road, Pune\nAsha Rao\n123456789012\nSBIN0000123\nEdit\n"));
        assertTrue(Screen.served("https /api/show_bankdetail.php {email=asha@example.com}"));
        Bankdetails edit = (Bankdetails) tap(R.id.editbutton);
        edit.bankname.setText("Canara Bank");
        edit.branchaddress.setText("FC Road");
        edit.holdername.setText("Asha R");
        edit.accountno.setText("998877");
        edit.ifsccode.setText("CNRB0456");
        // Saving pops back, so the container must show the details screen reloaded with the new
        // values.
        tap(R.id.save_button);
        Screen.waitFor(() -> Screen.text(activity.findViewById(R.id.contentContainer))
                .equals("Canara Bank\nFC Road\nAsha R\n998877\nCNRB0456\nEdit\n"));
    }

    @Test
    public void resetPasswordRefusesAWrongOldPasswordOrConfirmationElsePostsOverHttpsAndStoresIt() throws Exception {
        open("meena@example.com", "meena123");
        Resetpassword reset = (Resetpassword) tap(R.id.main8);
        // Three attempts in turn: a wrong old password, then a confirmation that does not match,
        // then a valid one.
        String[][] tries = {{"meena124", "meena456", "meena456"}, {"meena123", "meena123", "meena456"}, {"meena123", "meena456", "meena456"}};
        for (String[] entered : tries) {
            // Checked before each click, so the first two attempts must not have created a queue.
            assertNull(reset.requestQueue);
            reset.editTextoldpassword.setText(entered[0]);
            reset.editTextnewpassword.setText(entered[1]);
            reset.editTextcnfrmpassword.setText(entered[2]);
            reset.button.performClick();
        }
        Screen.waitFor(reset.requestQueue);
        assertTrue(Screen.served("https /api/password.php {password=meena456, email=meena@example.com}"));
        assertEquals("success", ShadowToast.getTextOfLatestToast());
        assertEquals("meena456", Screen.mypre().getString("password", null));
    }

    @Test
    public void logOutTellsTheServerClearsTheUserAndStartsOver() throws Exception {
        open("asha@example.com", "asha123");
        tap(R.id.main9);
        // Polled, because the log-out request finishes in the background.
        Screen.waitFor(() -> Screen.served("https /api/logout.php {email=asha@example.com}"));
        assertFalse(Screen.mypre().contains("email"));
        // Log-out must start MainActivity again, which shows log-in because no email is stored.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
    }
}

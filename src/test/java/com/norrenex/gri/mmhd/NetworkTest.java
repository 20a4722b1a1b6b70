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
        RecyclerView list = (RecyclerView) activity.getFragmentManager().findFragmentById(R.id.contentContainer).getView();
        Screen.waitFor(() -> Screen.text(list).equals("Level 1\n4\nLevel 2\n9\n"));
        list.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Level 2", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    Otpget change(String password, String confirm) {
        MainActivity activity = Screen.start("ravi@example.com", "ravi123");
        Otpget otpget = (Otpget) Screen.open(activity, Otpget.class);
        otpget.editText.setText(password);
        otpget.editText1.setText(confirm);
        otpget.buttonchange.performClick();
        return otpget;
    }

    @Test
    public void otpgetChangesThePassword() throws Exception {
        Otpget otpget = change("ravi456", "ravi456");
        Screen.waitFor(otpget.requestQueue);
        assertEquals("password changed", ShadowToast.getTextOfLatestToast());
        assertTrue(Screen.logsIn("ravi@example.com", "ravi456"));
    }

    @Test
    public void otpgetPostsNothingForUnequalPasswords() {
        Otpget otpget = change("ravi456", "ravi457");
        assertEquals("Password Not matched", otpget.editText1.getError().toString());
        assertNull(otpget.requestQueue);
    }
}
